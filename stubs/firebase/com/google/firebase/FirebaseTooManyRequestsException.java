// Stand-in for the Firebase SDK's com.google.firebase.FirebaseTooManyRequestsException, which is not served in the version the code calls.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
}
