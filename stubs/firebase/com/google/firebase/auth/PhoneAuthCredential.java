// Stand-in for the Firebase SDK's com.google.firebase.auth.PhoneAuthCredential, which is not served in the version the code calls.
package com.google.firebase.auth;

/** A verification id with the code the user typed, made by {@link PhoneAuthProvider#getCredential}. */
public class PhoneAuthCredential {
    PhoneAuthCredential() {
    }
}
