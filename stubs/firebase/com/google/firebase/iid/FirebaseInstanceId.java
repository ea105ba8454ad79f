// Stand-in for the Firebase SDK's com.google.firebase.iid.FirebaseInstanceId, which is not served in the version the code calls.
package com.google.firebase.iid;

import java.util.UUID;

/** Gives this app process one random push token. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
