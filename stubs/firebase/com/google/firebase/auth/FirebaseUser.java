// Stand-in for the Firebase SDK's com.google.firebase.auth.FirebaseUser, which is not served in the version the code calls.
package com.google.firebase.auth;

/** The signed-in user; the code only asks for it. */
public class FirebaseUser {
    FirebaseUser() {
    }
}
