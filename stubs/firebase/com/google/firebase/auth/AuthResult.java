// Stand-in for the Firebase SDK's com.google.firebase.auth.AuthResult, which is not served in the version the code calls.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
