/*
 * Shows a paged list of user records fetched by HTTP POST. The TYPE intent extra picks both the
 * toolbar title and the service action, and ADMINID is passed to the list adapter. onCreate builds
 * the views and asks for the first page. getData posts the stored user's id, state and city with a
 * skip offset and a page size, and its callback merges the reply into dataList and passes rows to
 * setData. A scroll listener asks for the next page when the last row becomes fully visible, while
 * pull-to-refresh and onActivityResult reset mSkipCount, mAdapter, dataList and loadMoreEnable
 * before reloading from offset zero.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.galmerel.addressbook.adapter.AddressListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.UserResponsePojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnApprovedAddresList extends AppCompatActivity {

    /**
     * Twenty resolved colours passed to the adapter; being static, it is shared by every instance
     * of this activity and rebuilt on each setData call.
     */
    private static int[] projColor;
    private RecyclerView mRecyclerView;
    private AddressListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Every row received since the last reset, in arrival order; the reply handler treats an empty
     * dataList as the sign that a reply is a first page.
     */
    private ArrayList<UserResponsePojo.Result> dataList;
    /**
     * Written by the scroll listener on each onScrolled callback.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Stays true while the latest page came back full; false stops the scroll listener from asking
     * for more until a reset sets it back to true.
     */
    private boolean loadMoreEnable = true;
    private SwipeRefreshLayout mRefreshList;
    private ProgressDialog pd;
    private TextView txtNoData;
    /**
     * ADMINID is only passed to the adapter; TYPE must be present, since getData calls
     * equalsIgnoreCase on it each time it runs.
     */
    private String adminId, aproved_type;

    // Enables pull-to-refresh only at the top and loads the next page at the end of the list
    private RecyclerView.OnScrollListener onLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = mRecyclerView.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            // With no attached children there is no first row to measure, so 0 is used; otherwise
            // a negative top means the first row is partly scrolled off.
            int topRowVerticalPosition = (mRecyclerView == null || visibleItemCount == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
            // Example: first visible position 0 with top -12 disables refresh, so a downward drag
            // scrolls the list back up instead of starting a refresh.
            mRefreshList.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
            if (mRefreshList.isEnabled() && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && mRefreshList.isRefreshing()) {
                mRecyclerView.stopScroll();
            }
            // The dialog stays up until the reply, so a page is asked for once
            if (mLayoutManager.findLastCompletelyVisibleItemPosition() == dataList.size() - 1 && loadMoreEnable && !pd.isShowing()) {
                getData(true);
            }
        }


    };
    private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is cleared at once, and refreshUI reloads without the progress dialog,
            // so neither indicator shows during the reload.
            mRefreshList.setRefreshing(false);
            refreshUI();
        }
    };
    /**
     * Page size sent as totalrecord; a reply with at least this many rows is taken to mean more
     * may follow.
     */
    private final int TOTALRECORDS = 100;
    /**
     * Count of rows received so far, sent as skip; a value of 0 also lets the empty-state checks
     * treat the reply as a first page.
     */
    private int mSkipCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unapproved_addres_list);
        mContext=this;
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading...");
        pd.setTitle("");
        adminId=getIntent().getStringExtra("ADMINID");
        aproved_type=getIntent().getStringExtra("TYPE");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        txtNoData=(TextView)findViewById(R.id.tvNoData);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Maps TYPE to a title: 0, 1 and 2 get their own label, and any other value leaves the
        // title empty.
        try {
            String title="";
            if(aproved_type.equalsIgnoreCase("0"))
            {
             title="In Review List";
            }else  if(aproved_type.equalsIgnoreCase("1"))
            {
                title="Approved List";
            }
            else if(aproved_type.equalsIgnoreCase("2"))
            {
                title="Rejected List";
            }
            SpannableString ss2 = new SpannableString(title);
            ss2.setSpan(new TypefaceSpan("defaultfont.otf"), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(ss2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets paging state and requests offset 0 with the progress dialog shown.
        mSkipCount=0;
        mAdapter=null;
        dataList=new ArrayList<>();
        getData(true);
        mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
        mRefreshList.setOnRefreshListener(onListingRefreshListener);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow acts as Back; other items go to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Posts one page request at offset mSkipCount and handles the reply in the callback. If no
     * user record is stored, the body is sent as an empty JSON object. The callback dismisses the
     * dialog and the refresh spinner before parsing, so both clear even when a missing status
     * field throws JSONException, which is only printed.
     */
    private void getData(boolean isShowProgess) {
        SignUpRes mUserPojo = AppUtill.getUserDetailsPOJO(mContext);
        JSONObject mJsonObject = new JSONObject();
        try {
            if (mUserPojo != null) {
                mJsonObject.put("userid", "" + mUserPojo.getResult().getUser().getId());
                mJsonObject.put("state", mUserPojo.getResult().getUser().getState());
                mJsonObject.put("relation", "0");
                mJsonObject.put("cityname",mUserPojo.getResult().getUser().getCity());
                mJsonObject.put("skip", ""+mSkipCount);
                mJsonObject.put("totalrecord",""+TOTALRECORDS);
            }
            // An offset of zero means a fresh load, so earlier rows are dropped before the request
            // goes out.
            if(mSkipCount<=0) {
                dataList = new ArrayList<>();
            }
            String actionUrl="";
            if (!pd.isShowing() && isShowProgess) {
                pd.show();
            }
            // Only TYPE 2 selects the rejected-list action; 0, 1 and every other value post to the
            // unapproved-users action.
            if(aproved_type.equalsIgnoreCase("0")) {
                actionUrl="https://directory.example/api/V2/service.php?action=getunapproveusers";
            }else if(aproved_type.equalsIgnoreCase("2"))
            {
                actionUrl="https://directory.example/api/V2/service.php?action=getrejectedlist";
            }
            else
            {
                actionUrl="https://directory.example/api/V2/service.php?action=getunapproveusers";
            }
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int responseCode, JSONObject jsonObject) {
                    if(pd.isShowing()) {
                        pd.dismiss();
                    }
                    mRefreshList.setRefreshing(false);
                    try {
                        if (jsonObject != null) {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                UserResponsePojo mUserResponsePojo = gson.fromJson(jsonObject.toString(), UserResponsePojo.class);
                                if (mUserResponsePojo.getResult() != null && mUserResponsePojo.getResult().size() > 0) {
                                    // An empty dataList marks a first page: the loop copies each
                                    // row, and on the last index sets the offset and the
                                    // more-pages flag and passes the whole list to setData once.
                                    if(dataList!=null && dataList.size()==0) {
                                        for (int i = 0; i < mUserResponsePojo.getResult().size(); i++) {
                                            dataList.add(mUserResponsePojo.getResult().get(i));
                                            if (i == mUserResponsePojo.getResult().size() - 1) {
                                                mSkipCount = dataList.size();
                                                // Example: a first page of 100 rows sets mSkipCount
                                                // to 100 and keeps paging on; 37 rows set it to 37
                                                // and stop further requests.
                                                if (dataList.size() >= TOTALRECORDS)
                                                    loadMoreEnable = true;
                                                else
                                                    loadMoreEnable = false;

                                                setData(dataList);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // Later pages: only the new rows go to setData, which
                                        // appends them to the existing adapter. Example: after 100
                                        // rows, a reply of 40 makes the offset 140 and turns
                                        // paging off, since 40 is below 100.
                                        ArrayList<UserResponsePojo.Result> mResults= (ArrayList<UserResponsePojo.Result>) mUserResponsePojo.getResult();
                                        if(mResults!=null && mResults.size()>0)
                                        {
                                            mSkipCount=mSkipCount+mResults.size();
                                            dataList.addAll(mResults);
                                            loadMoreEnable = mResults.size() >= TOTALRECORDS;
                                            setData(mResults);
                                        }

                                    }
                                }
                                else if(mSkipCount==0)
                                {
                                    // An empty result shows the no-data text only on a first page;
                                    // an empty later page leaves the list and loadMoreEnable as
                                    // they are.
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } else if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                                // A false status hides the list only when it carries a non-empty
                                // message and no rows have been loaded yet.
                                String msg = jsonObject.optString("message");
                                if (msg != null && msg.length() > 0) {
                                    if(mSkipCount==0)
                                    {
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                        else
                        {
                            // A null reply shows the no-data text whatever the offset, even when
                            // rows were already loaded.
                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, actionUrl, mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging, drops the adapter so setData builds a new one, and reloads the first page
     * without the progress dialog.
     */
    public void refreshUI() {
        mSkipCount=0;
        mAdapter=null;
        loadMoreEnable=true;
        mRefreshList.setEnabled(true);

        dataList=new ArrayList<>();

        getData(false);
    }
    /**
     * Builds the colour palette, then either creates the adapter from mList or appends mList to
     * the existing one and redraws. The first-page path passes dataList itself, while later pages
     * pass only their new rows for appending. A null or empty mList changes nothing on screen.
     */
    private void setData(ArrayList<UserResponsePojo.Result> mList) {
        projColor = new int[20];
        projColor[0] = getResources().getColor(R.color.color_1);
        projColor[1] = getResources().getColor(R.color.color_2);
        projColor[2] = getResources().getColor(R.color.color_3);
        projColor[3] = getResources().getColor(R.color.color_4);
        projColor[4] = getResources().getColor(R.color.color_5);
        projColor[5] = getResources().getColor(R.color.color_6);
        projColor[6] = getResources().getColor(R.color.color_7);
        projColor[7] = getResources().getColor(R.color.color_8);
        projColor[8] = getResources().getColor(R.color.color_9);
        projColor[9] = getResources().getColor(R.color.color_10);
        projColor[10] = getResources().getColor(R.color.color_11);
        projColor[11] = getResources().getColor(R.color.color_12);
        projColor[12] = getResources().getColor(R.color.color_13);
        projColor[13] = getResources().getColor(R.color.color_14);
        projColor[14] = getResources().getColor(R.color.color_15);
        projColor[15] = getResources().getColor(R.color.color_16);
        projColor[16] = getResources().getColor(R.color.color_17);
        projColor[17] = getResources().getColor(R.color.color_18);
        projColor[18] = getResources().getColor(R.color.color_19);
        projColor[19] = getResources().getColor(R.color.color_20);

        if (mList != null && mList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtNoData.setVisibility(View.GONE);
                if(mAdapter==null) {
                    mAdapter = new AddressListAdapter(UnApprovedAddresList.this, mList, projColor, adminId);
                    mRecyclerView.setAdapter(mAdapter);
                }
                else
                {
                    mAdapter.addData(mList);
                    mAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSkipCount=0;
        mAdapter=null;
        loadMoreEnable=true;
        mRefreshList.setEnabled(true);

        dataList=new ArrayList<>();

        getData(false);
    }
}
