/*
 * Shows one form for a job vacancy or a resume, with its labels, hidden fields and title chosen by
 * the type. In edit mode the form is filled from the passed job. On save it checks the required
 * fields, builds a JSON body and posts it to the add or update action. The saveReply callback
 * closes the progress dialog and, on success, returns the saved job and finishes.
 * AddMatrimonialActivity also uses saveReply and the static setText/text helpers.
 */
package com.galmerel.addressbook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.JobDetailResPojo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new job of the type passed under "Type" ("vacancy" or "resume") for the user under
 * "UserId", or edits the job passed as Gson JSON under "JobDetailData". A new job goes to the
 * saved city. On success the saved job comes back as JSON under "JobData" with RESULT_OK.
 */
public class AddJobActivity extends AppCompatActivity {

    private String jobType;
    private String userId;
    private JobDetailResPojo.Result data;
    private CityVillage city;

    private EditText edtName, edtJobTitle, edtCategory, edtCompany, edtJobTime, edtDescription,
            edtMinExp, edtMaxExp, edtMinSalary, edtMaxSalary, edtAddress, edtWebsite, edtMobile, edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_job);
        jobType = getIntent().getStringExtra("Type");
        userId = getIntent().getStringExtra("UserId");
        // A missing extra gives Gson a null string, which parses to null, so a null data means a
        // new job and a non-null one means edit mode.
        data = new Gson().fromJson(getIntent().getStringExtra("JobDetailData"), JobDetailResPojo.Result.class);
        // The type is compared without regard to case; any other value, null included, gets the
        // vacancy labels and layout.
        boolean isResume = "resume".equalsIgnoreCase(jobType);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String title;
        if (data != null) {
            title = isResume ? "Edit Resume" : "Edit Job";
        } else {
            title = isResume ? "Post My Resume" : "Post Job Advertisement";
        }
        SpannableString s = new SpannableString(title);
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        edtName = (EditText) findViewById(R.id.ed_name);
        edtJobTitle = (EditText) findViewById(R.id.ed_jobtitle);
        edtCategory = (EditText) findViewById(R.id.ed_category);
        edtCompany = (EditText) findViewById(R.id.ed_company);
        edtJobTime = (EditText) findViewById(R.id.ed_jobtime);
        edtDescription = (EditText) findViewById(R.id.ed_description);
        edtMinExp = (EditText) findViewById(R.id.ed_minexp);
        edtMaxExp = (EditText) findViewById(R.id.ed_maxexp);
        edtMinSalary = (EditText) findViewById(R.id.ed_minsalary);
        edtMaxSalary = (EditText) findViewById(R.id.ed_maxsalary);
        edtAddress = (EditText) findViewById(R.id.ed_address);
        edtWebsite = (EditText) findViewById(R.id.ed_website);
        edtMobile = (EditText) findViewById(R.id.ed_mobile);
        edtEmail = (EditText) findViewById(R.id.ed_email);

        // A resume names its candidate, has one experience figure and current/expected salaries.
        if (isResume) {
            ((TextView) findViewById(R.id.tv_jobtitle_label)).setText("Resume title");
            ((TextView) findViewById(R.id.tv_company_label)).setText("Current employer");
            ((TextView) findViewById(R.id.tv_minexp_label)).setText("Current experience (years)");
            ((TextView) findViewById(R.id.tv_minsalary_label)).setText("Current salary (Rs. per month)");
            ((TextView) findViewById(R.id.tv_maxsalary_label)).setText("Expected salary (Rs. per month)");
            // Hidden fields are still read at save time, so a resume sends an empty or previously
            // loaded "maxexpirence" and a vacancy sends its "name" the same way.
            findViewById(R.id.tv_maxexp_label).setVisibility(View.GONE);
            edtMaxExp.setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_name_label).setVisibility(View.GONE);
            edtName.setVisibility(View.GONE);
        }

        TextView txtCity = (TextView) findViewById(R.id.tv_city);
        // In edit mode the job's own city is shown and the saved city is never read, so city stays
        // null; saveJob relies on this.
        if (data != null) {
            txtCity.setText(data.getCity());
            setText(edtName, data.getName());
            setText(edtJobTitle, data.getJobtitle());
            setText(edtCategory, data.getCategoryname());
            setText(edtCompany, data.getCompanyname());
            setText(edtJobTime, data.getJobTimeCategory());
            setText(edtDescription, data.getDescription());
            setText(edtMinExp, data.getMinExpirence());
            setText(edtMaxExp, data.getMaxExpirence());
            setText(edtMinSalary, data.getMinsalary());
            setText(edtMaxSalary, data.getMaxsalary());
            setText(edtAddress, data.getAddress());
            setText(edtWebsite, data.getWebsite());
            setText(edtMobile, data.getPhoneno());
            setText(edtEmail, data.getEmail());
        } else {
            city = AppUtill.getUserSelectedCity(this);
            if (city != null) {
                txtCity.setText(city.getName());
            }
        }

        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveJob(v);
            }
        });
    }

    /**
     * A null value leaves the field's current text, so missing server fields do not become the
     * text "null".
     */
    public static void setText(EditText editText, String value) {
        if (value != null) {
            editText.setText(value);
        }
    }

    /**
     * Because the text is trimmed, a field holding only spaces counts as empty in validation and
     * is sent as "".
     */
    public static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void saveJob(View view) {
        String validationMsg = "";
        // Only the first missing field is reported and focused: a blank title is flagged before a
        // blank category, which is checked only once the title is filled.
        if (text(edtJobTitle).length() == 0) {
            validationMsg = "resume".equalsIgnoreCase(jobType) ? "Resume title Required" : "Job title Required";
            edtJobTitle.requestFocus();
        } else if (text(edtCategory).length() == 0) {
            validationMsg = "Category Required";
            edtCategory.requestFocus();
        }
        if (validationMsg.length() > 0) {
            Snackbar.make(view, validationMsg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        // A new job needs a city id to post to, so with no saved city the request is never built.
        if (data == null && city == null) {
            AppUtill.alertWithOk(this, "Please select your city first.");
            return;
        }
        AppUtill.hideKeyboard(this);

        JSONObject jsonObject = new JSONObject();
        try {
            // An update is keyed by jobid and sends no city, so an edited job keeps the city it
            // already has.
            if (data != null) {
                jsonObject.put("jobid", data.getJobid());
            } else {
                jsonObject.put("cityid", city.getId());
                jsonObject.put("city", city.getName());
            }
            jsonObject.put("userid", userId);
            jsonObject.put("jobtype", jobType);
            jsonObject.put("name", text(edtName));
            jsonObject.put("jobtitle", text(edtJobTitle));
            jsonObject.put("categoryname", text(edtCategory));
            jsonObject.put("companyname", text(edtCompany));
            jsonObject.put("jobtimecategory", text(edtJobTime));
            jsonObject.put("description", text(edtDescription));
            jsonObject.put("minexpirence", text(edtMinExp));
            jsonObject.put("maxexpirence", text(edtMaxExp));
            jsonObject.put("minsalary", text(edtMinSalary));
            jsonObject.put("maxsalary", text(edtMaxSalary));
            jsonObject.put("address", text(edtAddress));
            jsonObject.put("website", text(edtWebsite));
            jsonObject.put("phoneno", text(edtMobile));
            jsonObject.put("email", text(edtEmail));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is dismissed by the saveReply callback, which dismisses it first on every
        // reply, including a null one.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        String url = data != null
                ? "https://jobs-service.example/V2/service.php?action=updatejob"
                : "https://jobs-service.example/V2/service.php?action=addjob";
        // Request code 1 is passed through but the callback ignores it.
        AppUtill.getJsonWithHTTPPost(this, 1, saveReply(this, pd, "JobData"), url, jsonObject);
    }

    /**
     * The reply to a form's save: on "true" RESULT_OK, with the saved item (the first of "result",
     * when it is a list) as JSON under key; otherwise the server's message shows.
     */
    public static ServiceCallBack saveReply(final Activity activity, final ProgressDialog pd, final String key) {
        return new ServiceCallBack() {
            @Override
            public void serviceCallback(int requestCode, JSONObject json) {
                // Dismissed before anything else, so the dialog also closes when the reply is null
                // or its JSON can't be read; in those cases the form stays open with its input.
                pd.dismiss();
                if (json != null) {
                    try {
                        if (json.getString("status").equalsIgnoreCase("true")) {
                            Intent intent = new Intent();
                            // optJSONArray gives null when "result" is missing or is not an array,
                            // so success then finishes with no extra. Example:
                            // {"status":"true","message":"Saved","result":[{"jobid":"7"}]} puts
                            // {"jobid":"7"} under key.
                            JSONArray result = json.optJSONArray("result");
                            if (result != null && result.length() > 0) {
                                intent.putExtra(key, result.getJSONObject(0).toString());
                            }
                            AppUtill.customToast(activity, json.getString("message"), "true");
                            activity.setResult(RESULT_OK, intent);
                            activity.finish();
                        } else {
                            AppUtill.alertWithOk(activity, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, which returns no result, so the caller gets
            // RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
