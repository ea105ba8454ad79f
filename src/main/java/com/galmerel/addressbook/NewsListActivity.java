/*
 * Shows a paged news list fetched from the news service. It adds pages as the user scrolls to the
 * end and reloads from the start on pull-to-refresh. onCreate and refreshUI reset the paging state
 * and call getNewsData, whose callback either fills the first page into dataList or, for later
 * pages, passes the received rows straight to setData. The callback, setData and the scroll
 * listener share the fields mSkipCount, totalUserDataFromServer, lodedDataCount and
 * loadMoreEnable, and the listener uses them to decide when to ask for the next page. The progress
 * dialog also marks a request in flight, so a page is not requested twice.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.adapter.NewsListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.NewsPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListActivity extends AppCompatActivity {
    private Context mContext;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NewsListAdapter mAdapter;
    private TextView tvNoeVent;
    private SwipeRefreshLayout mRefreshList;
    private ProgressDialog pd;
    private View linListContainer;

    private TextView txtTotalDataCount;

    /**
     * Offset sent as "skip" in the next request. After each reply it is set to the number of rows
     * received so far, so 0 means the next reply is handled as a first page.
     */
    private int mSkipCount = 0;
    /**
     * Page size sent as "totalrecord". A first page with fewer rows than this turns load-more off.
     */
    private final int TOTALRECORDS = 100;

    /**
     * Holds only the first page's rows, because later pages go straight to the adapter. Its size
     * stays non-zero after the first reply, which routes later replies to the append branch.
     */
    private  ArrayList<NewsPojo.Result>dataList;

    /**
     * Total reported by the server as newscount with the first page. While it is 0, load-more is
     * blocked.
     */
    private int totalUserDataFromServer = 0;
    /**
     * Rows handed to the adapter so far. setData counts them, and the scroll listener compares
     * them with the server total and the last visible position.
     */
    private int lodedDataCount = 0;
    private boolean loadMoreEnable = true;

    /**
     * Scratch values rewritten on every scroll event by onLoadMoreScrollListener.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mContext = this;
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setTitle("");

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        txtTotalDataCount = (TextView)findViewById(R.id.tv_totalLoadedRecord);

        tvNoeVent = (TextView)findViewById(R.id.tvNoeVent);
        linListContainer = findViewById(R.id.linListContainer);

        // The list stays hidden behind the "No Records" text until setData receives rows.
        linListContainer.setVisibility(View.GONE);
        tvNoeVent.setText("No Records");
        tvNoeVent.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The title span is built inside try, so any failure only leaves the default title.
        try {
            SpannableString s = new SpannableString("News/Gallery");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging state starts from zero, and a null adapter makes the first setData call create a
        // new one.
        dataList= new ArrayList<>();
        mSkipCount = 0;
        mAdapter = null;
        totalUserDataFromServer = 0;
        lodedDataCount = 0;
        // The first load shows the blocking progress dialog.
        getNewsData(true);
        mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
        mRefreshList.setOnRefreshListener(onListingRefreshListener);
    }

    /**
     * Reloads for pull-to-refresh with the same reset as onCreate but without the dialog. Clearing
     * mAdapter makes the next setData replace the adapter instead of appending to it.
     */
    public void refreshUI() {
        dataList= new ArrayList<>();
        mSkipCount = 0;
        mAdapter = null;
        totalUserDataFromServer = 0;
        lodedDataCount = 0;
        getNewsData(false);
    }


    private RecyclerView.OnScrollListener onLoadMoreScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = mRecyclerView.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            // With no children the top offset counts as 0, so an empty list still allows refresh.
            int topRowVerticalPosition =
                    (mRecyclerView == null || visibleItemCount == 0) ?
                            0 : mRecyclerView.getChildAt(0).getTop();

            // Pull-to-refresh is only allowed while the list is scrolled to the very top
            mRefreshList.setEnabled((firstVisibleItem == 0) &&
                    (topRowVerticalPosition >= 0));
            // While a refresh is running, a drag at the top is stopped so the list does not scroll
            // under the refresh indicator.
            if(mRefreshList.isEnabled()){
                if((mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)){
                    if(mRefreshList.isRefreshing()){
                        mRecyclerView.stopScroll();
                    }
                }
            }

            // The next page is requested only when the server total is known, more rows exist than
            // are loaded, and the last fully visible row is the last loaded one. For example, with
            // 100 of 250 loaded, reaching position 99 sends a request with skip 100.
            if (totalUserDataFromServer > 0) {
                if ((totalUserDataFromServer > lodedDataCount)) {
                    if ((mLayoutManager.findLastCompletelyVisibleItemPosition() == lodedDataCount - 1)) {
                        // The dialog stays up until the reply, so a page is asked for once
                        if (loadMoreEnable && !pd.isShowing()) {
                            getNewsData(true);

                        }
                    }
                }
            }

        }
    };

    private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once, and refreshUI then reloads without a dialog.
            mRefreshList.setRefreshing(false);
                refreshUI();
        }
    };

    /**
     * Posts the skip and page size to the news endpoint and handles the reply asynchronously.
     * isProgressShow decides whether the blocking dialog appears.
     */
    private void getNewsData(boolean isProgressShow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("skip", mSkipCount);
            jsonObject.put("totalrecord", TOTALRECORDS);
            // A zero offset means a first-page load, so dataList is emptied and the reply goes to
            // the first-page branch.
            if(mSkipCount<=0){
                dataList= new ArrayList<>();
            }
            if (!pd.isShowing() && isProgressShow) {
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(NewsListActivity.this, 1, new ServiceCallBack() {

                @Override
                public void serviceCallback(int requestCode, JSONObject response) {
                    // The dialog and the swipe indicator are both cleared before the reply is
                    // inspected, so they also close on null or failed replies.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    mRefreshList.setRefreshing(false);
                    if (response != null) {
                        try {
                            if (response.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                NewsPojo model = gson.fromJson(response.toString(), NewsPojo.class);
                                if (model.getResult() != null && model.getResult().size()>0) {

                                    // Handles the first page. For example, 100 rows with newscount
                                    // 250 give a total of 250, skip 100, load-more on and the
                                    // label "100/250". A page of 40 rows would turn load-more off.
                                    if(dataList!=null && dataList.size()==0){

                                        totalUserDataFromServer = totalUserDataFromServer + model.getNewscount();
                                        for (int i = 0; i < model.getResult().size(); i++) {
                                            dataList.add(model.getResult().get(i));

                                            // The paging state and setData run once, after the
                                            // last row is copied.
                                            if (i == model.getResult().size() - 1) {
                                                mSkipCount = dataList.size();
                                                if (dataList.size() >= TOTALRECORDS) {
                                                    loadMoreEnable = true;
                                                }else {
                                                    loadMoreEnable = false;
                                                }
                                                setData(dataList);
                                            }
                                        }
                                    }else {

                                        // Handles a later page. For example, 100 more rows move
                                        // skip from 100 to 200, and setData shows "200/250".
                                        ArrayList<NewsPojo.Result> result = (ArrayList<NewsPojo.Result>) model.getResult();
                                        if(result!=null && result.size()>0){
                                            mSkipCount=mSkipCount + result.size();
                                            setData( result);

                                        }

                                    }
                                }
                            } else {
                                String message = response.getString("message");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://api.addressbook.example/V2/service.php?action=getnews", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Makes the list visible and adds the rows to the loaded count and the "loaded/total" label.
     * It then either creates the adapter with the rows or appends them to the existing one.
     */
    private void setData(ArrayList<NewsPojo.Result> result){
        linListContainer.setVisibility(View.VISIBLE);
        tvNoeVent.setVisibility(View.GONE);
        if (result != null && result.size() > 0) {
            lodedDataCount = lodedDataCount + result.size();
            String label = lodedDataCount + "/" + totalUserDataFromServer;
            txtTotalDataCount.setText(label);
            if (mAdapter == null) {
                mAdapter = new NewsListAdapter(NewsListActivity.this, result);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.addData(result);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The count label stays hidden until a server total greater than zero is known.
        if (totalUserDataFromServer > 0) {
            txtTotalDataCount.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
