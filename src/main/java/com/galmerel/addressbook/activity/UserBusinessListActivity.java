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
import com.galmerel.addressbook.adapter.BusinessListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the businesses of the user passed under "UserID". On the stored user's own list an add
 * button opens AddBusinessActivity, and the list reloads when a business was added.
 */
public class UserBusinessListActivity extends AppCompatActivity {

    private static final int ADD_BUSINESS_REQUEST_CODE = 1320;

    private String userId;
    private RecyclerView mRecyclerView;
    private TextView txtNoData;
    private SwipeRefreshLayout mRefreshList;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        userId = getIntent().getStringExtra("UserID");

        SignUpRes user = AppUtill.getUserDetailsPOJO(this);
        boolean isOwnList = user != null && userId != null && userId.equalsIgnoreCase(user.getResult().getUser().getId());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString(isOwnList ? "My Businesses" : "Businesses");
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
                getBusinessList(false);
            }
        });

        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        if (isOwnList) {
            fabAdd.setImageResource(android.R.drawable.ic_input_add);
            fabAdd.setVisibility(View.VISIBLE);
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(UserBusinessListActivity.this, AddBusinessActivity.class)
                            .putExtra("UserId", userId), ADD_BUSINESS_REQUEST_CODE);
                }
            });
        } else {
            fabAdd.setVisibility(View.GONE);
        }

        getBusinessList(true);
    }

    private void getBusinessList(boolean loading) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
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
                ArrayList<BusinessRespoPojo.Result> list = null;
                if (jsonObject != null && jsonObject.optString("status").equalsIgnoreCase("true")) {
                    BusinessRespoPojo pojo = new Gson().fromJson(jsonObject.toString(), BusinessRespoPojo.class);
                    list = (ArrayList<BusinessRespoPojo.Result>) pojo.getResult();
                }
                if (list != null && list.size() > 0) {
                    mRecyclerView.setAdapter(new BusinessListAdapter(UserBusinessListActivity.this, list));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        }, "http://directory.example/api/V2/service.php?action=getbusinessbyuser", mainObject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_BUSINESS_REQUEST_CODE && resultCode == RESULT_OK) {
            getBusinessList(true);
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
