package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.JobListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.JobListRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved city's jobs of the type passed under "JobType" ("vacancy" or "resume"). Reloads
 * when the details screen opened from a row (request 700) comes back.
 */
public class JobListActivity extends AppCompatActivity {

    protected String jobType;
    private RecyclerView mRecyclerView;
    private TextView txtNoData;
    private SwipeRefreshLayout mRefreshList;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        jobType = getIntent().getStringExtra("JobType");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString("resume".equalsIgnoreCase(jobType) ? "Resumes" : "Job Vacancies");
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setTitle("");
        txtNoData = (TextView) findViewById(R.id.tvNoData);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJobList(false);
            }
        });

        getJobList(true);
    }

    /** The request for the list, or null when there is nothing to ask for (no saved city). */
    protected JSONObject listRequest() throws JSONException {
        CityVillage city = AppUtill.getUserSelectedCity(this);
        if (city == null) {
            return null;
        }
        JSONObject mainObject = new JSONObject();
        mainObject.put("cityid", city.getId());
        mainObject.put("jobtype", jobType);
        return mainObject;
    }

    protected String listUrl() {
        return "http://jobs-service.example/V2/service.php?action=getjobbycity";
    }

    protected boolean isOwnList() {
        return false;
    }

    private void getJobList(boolean loading) {
        JSONObject mainObject = null;
        try {
            mainObject = listRequest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mainObject == null) {
            mRefreshList.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            return;
        }
        if (loading && !pd.isShowing()) {
            pd.show();
        }
        AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
            @Override
            public void serviceCallback(int responseCode, JSONObject jsonObject) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                mRefreshList.setRefreshing(false);
                ArrayList<JobListRespoPojo.Result> list = null;
                if (jsonObject != null && jsonObject.optString("status").equalsIgnoreCase("true")) {
                    JobListRespoPojo pojo = new Gson().fromJson(jsonObject.toString(), JobListRespoPojo.class);
                    list = (ArrayList<JobListRespoPojo.Result>) pojo.getResult();
                }
                if (list != null && list.size() > 0) {
                    mRecyclerView.setAdapter(new JobListAdapter(JobListActivity.this, list, isOwnList()));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        }, listUrl(), mainObject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 700) {
            getJobList(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
