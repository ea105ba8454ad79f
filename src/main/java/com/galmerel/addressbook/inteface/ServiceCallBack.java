package com.galmerel.addressbook.inteface;

import org.json.JSONObject;

/**
 * Receives the reply of a server call: the caller's request code (or the HTTP status where the
 * call takes no code) and the parsed reply, or null when the call failed.
 */
public interface ServiceCallBack {
    void serviceCallback(int code, JSONObject jsonObject);
}
