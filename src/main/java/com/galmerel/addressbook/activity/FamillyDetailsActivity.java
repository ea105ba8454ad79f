package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online family details of the user in "userId": the offline screen's layout, modes and
 * actions, with the details loaded from the server. In MYDETAILS mode it also opens the user's
 * businesses, matrimonial profiles and jobs.
 */
public class FamillyDetailsActivity extends OfflineFamillyDtlsActivity {

    @Override
    protected void loadData() {
        if (getIntent().getBooleanExtra("MYDETAILS", false)) {
            // In this mode showData reloads the stored user's details from the server.
            showData(AppUtill.getUserDetailsPOJO(this).getResult());
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userid", getIntent().getStringExtra("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
            @Override
            public void serviceCallback(int flag, JSONObject jsonResolt) {
                pd.dismiss();
                if (jsonResolt != null) {
                    try {
                        if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                            SignUpRes res = new Gson().fromJson(jsonResolt.toString(), SignUpRes.class);
                            showData(res.getResult());
                        } else {
                            AppUtill.alertWithOk(FamillyDetailsActivity.this, jsonResolt.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://api.addressbook.example/V2/service.php?action=getuserdetails", params);
    }

    @Override
    protected void showData(SignUpRes.SignUpResult result) {
        super.showData(result);
        if (getIntent().getBooleanExtra("MYDETAILS", false)) {
            final String userId = getIntent().getStringExtra("userId");
            showButton(R.id.buttonMyBusiness, new Intent(this, UserBusinessListActivity.class).putExtra("UserID", userId));
            showButton(R.id.buttonMyMatrimonial, new Intent(this, UserMatrimonialListActivity.class).putExtra("UserID", userId));
            showButton(R.id.buttonMyJob_vacancy, new Intent(this, MyJobListActivity.class).putExtra("UserID", userId).putExtra("JobType", "vacancy"));
            showButton(R.id.buttonMyJob_resume, new Intent(this, MyJobListActivity.class).putExtra("UserID", userId).putExtra("JobType", "resume"));
        }
    }

    private void showButton(int id, final Intent intent) {
        View button = findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        });
    }
}
