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
import com.galmerel.addressbook.adapter.MatrimonialListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the matrimonial profiles of the user passed under "UserID", whatever their review state.
 * On the stored user's own list an add button opens AddMatrimonialActivity. The list reloads each
 * time the screen is shown.
 */
public class UserMatrimonialListActivity extends AppCompatActivity {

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
        SpannableString s = new SpannableString(isOwnList ? "My Matrimonial" : "Matrimonial");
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
                getMatrimonialList(false);
            }
        });

        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        if (isOwnList) {
            fabAdd.setImageResource(android.R.drawable.ic_input_add);
            fabAdd.setVisibility(View.VISIBLE);
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserMatrimonialListActivity.this, AddMatrimonialActivity.class)
                            .putExtra("UserId", userId));
                }
            });
        } else {
            fabAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMatrimonialList(true);
    }

    private void getMatrimonialList(boolean loading) {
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
                ArrayList<MatrimonialPojo.Result> list = null;
                if (jsonObject != null && jsonObject.optString("status").equalsIgnoreCase("true")) {
                    MatrimonialPojo pojo = new Gson().fromJson(jsonObject.toString(), MatrimonialPojo.class);
                    list = (ArrayList<MatrimonialPojo.Result>) pojo.getResult();
                }
                if (list != null && list.size() > 0) {
                    mRecyclerView.setAdapter(new MatrimonialListAdapter(UserMatrimonialListActivity.this, list, userId));
                    mRecyclerView.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        }, "http://api.addressbook.example/V2/service.php?action=getmatrimonialbyuser", mainObject);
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
