// Stand-in for the Firebase SDK's com.google.firebase.auth.FirebaseAuth, which is not served in the version the code calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/** Holds the signed-in user; signing in with a phone credential always succeeds. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        final FirebaseUser user = new FirebaseUser();
        currentUser = user;
        return new Task<AuthResult>(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
