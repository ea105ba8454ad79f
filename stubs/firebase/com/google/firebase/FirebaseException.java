// Stand-in for the Firebase SDK's com.google.firebase.FirebaseException, which is not served in the version the code calls.
package com.google.firebase;

public class FirebaseException extends Exception {
}
