// Stand-in for the Firebase SDK's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException, which is not served in the version the code calls.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
}
