package com.galmerel.addressbook.activity;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.model.SignUpRes;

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
        mainObject.put("userid", getIntent().getStringExtra("UserID"));
        mainObject.put("type", jobType);
        return mainObject;
    }

    @Override
    protected String listUrl() {
        return "https://jobs-service.example/api/V2/service.php?action=getjobbyuser";
    }

    @Override
    protected boolean isOwnList() {
        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        String userId = getIntent().getStringExtra("UserID");
        return user != null && userId != null && userId.equalsIgnoreCase(user.getResult().getUser().getId());
    }
}
