package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.JobListRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the saved city's jobs of the type passed under "JobType" ("vacancy" or "resume"). Reloads
 * when a screen it started for request 700 (a row's details, the add button) comes back. The
 * lists of one user's jobs, businesses and matrimonial profiles load through the same steps.
 */
public class JobListActivity extends AppCompatActivity {

    protected String jobType;
    protected String userId;
    private RecyclerView mRecyclerView;
    private TextView txtNoData;
    private SwipeRefreshLayout mRefreshList;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        jobType = getIntent().getStringExtra("JobType");
        userId = getIntent().getStringExtra("UserID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString(listTitle());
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
                getList(false);
            }
        });

        final Intent add = isOwnList() ? addIntent() : null;
        if (add != null) {
            FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
            fabAdd.setImageResource(android.R.drawable.ic_input_add);
            fabAdd.setVisibility(View.VISIBLE);
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(add, 700);
                }
            });
        }

        getList(true);
    }

    protected String listTitle() {
        return "resume".equalsIgnoreCase(jobType) ? "Resumes" : "Job Vacancies";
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
        return "https://jobs-service.example/V2/service.php?action=getjobbycity";
    }

    /** The adapter of the rows of a "true" reply, or null when it has none. */
    protected RecyclerView.Adapter listAdapter(JSONObject jsonObject) {
        ArrayList<JobListRespoPojo.Result> list = (ArrayList<JobListRespoPojo.Result>) new Gson().fromJson(jsonObject.toString(), JobListRespoPojo.class).getResult();
        return list == null || list.isEmpty() ? null : new JobListAdapter(this, list, isOwnList());
    }

    /** The form that the add button of the stored user's own list opens, or null for no button. */
    protected Intent addIntent() {
        return null;
    }

    /** Whether "UserID" names the stored user. */
    protected boolean isOwnList() {
        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        return user != null && userId != null && userId.equalsIgnoreCase(user.getResult().getUser().getId());
    }

    protected void getList(boolean loading) {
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
                RecyclerView.Adapter adapter = null;
                try {
                    if (jsonObject != null && jsonObject.getString("status").equalsIgnoreCase("true")) {
                        adapter = listAdapter(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    mRecyclerView.setAdapter(adapter);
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
            getList(true);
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
