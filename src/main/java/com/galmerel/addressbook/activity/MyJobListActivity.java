package com.galmerel.addressbook.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the jobs of the type passed under "JobType" ("vacancy" or "resume") that the user passed
 * under "UserID" posted. Reloads when the details screen opened from a row (request 700) comes
 * back.
 */
public class MyJobListActivity extends JobListActivity {

    @Override
    protected JSONObject listRequest() throws JSONException {
        JSONObject mainObject = new JSONObject();
        mainObject.put("userid", userId);
        mainObject.put("type", jobType);
        return mainObject;
    }

    @Override
    protected String listUrl() {
        return "https://jobs-service.example/api/V2/service.php?action=getjobbyuser";
    }
}
