/*
 * When Firebase issues a new instance ID token, this service reads it, logs it and posts it to the
 * app server. The post also carries the stored user id, the Android ID, a device-type marker and
 * the saved city name. It runs through a background helper with an empty callback, so the server's
 * reply is ignored and failures only print stack traces.
 */
package com.galmerel.addressbook.fcm;

import android.provider.Settings;
import android.util.Log;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Send the Instance ID token to the app server.
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        try {
            JSONObject mJsonObject = new JSONObject();
            try {
                // Has its own catch so that an error reading the stored user only drops userid;
                // the token is still sent without it.
                if (AppUtill.getUserDetailsPOJO(this) != null && AppUtill.getUserDetailsPOJO(this).getResult() != null
                        && AppUtill.getUserDetailsPOJO(this).getResult().getUser() != null) {
                    mJsonObject.put("userid", AppUtill.getUserDetailsPOJO(this).getResult().getUser().getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mJsonObject.put("devicetoken", refreshedToken);
            mJsonObject.put("androiduniqueid", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            // The fixed marker "A" is sent with every registration from this service.
            mJsonObject.put("devicetype", "A");
            // Throws if no city is saved; the outer catch then logs the error and the token is not
            // sent.
            mJsonObject.put("cityname", AppUtill.getUserSelectedCity(this).getName());
            // The callback body is empty, so neither success nor an error status is acted on, and
            // a failed post is not retried here.
            AppUtill.getJsonWithHTTPPostBackground(getApplicationContext(), new ServiceCallBack() {
                @Override
                public void serviceCallback(int mStatus, JSONObject mJsonObject) {
                }
            }, "https://directory-service.example/app/V2/service.php?action=devicetoken", mJsonObject);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
