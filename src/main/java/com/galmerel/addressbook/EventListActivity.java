/*
 * Shows a paged list of events for the user's selected city. getEvent posts the city id, a skip
 * offset and a page size of 100 through AppUtill.getJsonWithHTTPPost. Its callback parses the
 * reply with Gson and hands each page to setData, which creates the adapter on the first page and
 * appends to it afterwards. The scroll listener allows swipe-to-refresh only at the very top. It
 * requests the next page when the last loaded row becomes fully visible and the server reports
 * more events. refreshUI resets the offsets, counters and adapter and reloads. It runs on a swipe
 * and when the add screen returns RESULT_OK. The add button appears only when an "ADMINID" extra
 * is present.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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

import com.galmerel.addressbook.adapter.EventListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.GetEventResPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventListActivity extends AppCompatActivity {

    private String adminId;

    private TextView tvNoeVent, txtTotalDataCount;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mRefreshList;
    private EventListAdapter mAdapter;
    private View linListContainer;
    private Context mContext;
    private ProgressDialog pd;
    private FloatingActionButton fab;
    /**
     * Offset sent as "skip"; it grows by the size of each page received.
     */
    private int mSkipCount =0;
    /**
     * Page size sent as "totalrecord" and also the threshold for enabling load-more.
     */
    private final int TOTALRECORDS = 100;
    private int totalUserDataFromServer =0;// get total data count
    private int lodedDataCount =0;// total loaded data count in recyclerview
    private ArrayList<GetEventResPojo.EventPojo> dataList;
    /**
     * Set only after the first page, true only when that page came back full.
     */
    private boolean loadMoreEnable = true;
    /**
     * Refreshed on every scroll event before the load-more and refresh checks use them.
     */
    int visibleItemCount,totalItemCount, firstVisibleItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mContext = this;
        // One dialog is reused for every request, and its showing state also blocks duplicate
        // load-more requests.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setTitle("");

        fab = (FloatingActionButton) findViewById(R.id.fab);

        adminId = getIntent().getStringExtra("ADMINID");

        // The add button is offered only when an admin id was passed in.
        if (adminId  != null) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult ignores this request code and reloads on any RESULT_OK.
                startActivityForResult(new Intent(EventListActivity.this, AddEventActivity.class).putExtra("ADMINID", adminId), 1);
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvNoeVent = (TextView) findViewById(R.id.tvNoeVent);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        txtTotalDataCount = (TextView)findViewById(R.id.tv_totalLoadedRecord);
        linListContainer = findViewById(R.id.linListContainer);
        // Until a first page arrives, the list is hidden and the no-event text shows.
        linListContainer.setVisibility(View.GONE);
        tvNoeVent.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        try {
            SpannableString s = new SpannableString("Events");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same reset as refreshUI, so the first reply takes the first-page path in getEvent.
        dataList = new ArrayList<>();
        mSkipCount =0;
        mAdapter = null;
        totalUserDataFromServer =0;
        lodedDataCount =0;

        CityVillage selectedCity = AppUtill.getUserSelectedCity(mContext);
        if (selectedCity != null) {
            // With no selected city no request is sent and the no-event text stays.
            getEvent(selectedCity.getId(),true);
        }

        mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
        mRefreshList.setOnRefreshListener(onListingRefreshListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshUI();
        }
    }

    /**
     * Clears the list and reloads the events of the selected city
     */
    public void refreshUI() {
        dataList = new ArrayList<>();
        mSkipCount = 0;
        mAdapter = null;
        // Detaching the old adapter makes the next setData build a fresh one instead of appending
        // to stale rows.
        mRecyclerView.setAdapter(null);
        totalUserDataFromServer = 0;
        lodedDataCount = 0;
        CityVillage selectedCity = AppUtill.getUserSelectedCity(mContext);
        if (selectedCity != null) {
            // A refresh runs without the progress dialog.
            getEvent(selectedCity.getId(),false);
        }
    }


    /**
     * Event search service calling using selected city id
     *
     * @param cityId - selected city id
     * @param isNeedDialog - show dialog
     */
    private void getEvent(String cityId,boolean isNeedDialog) {
        /**
         * BODY
         * cityid
         * skip
         * totalrecord = "100";
         */
        JSONObject jsObjBody = new JSONObject();
        try {
            jsObjBody.put("cityid", cityId);
            // Numbers are sent as strings, e.g. "skip":"100" and "totalrecord":"100".
            jsObjBody.put("skip", ""+mSkipCount);
            jsObjBody.put("totalrecord", ""+TOTALRECORDS);

            // A zero offset means a first page, so dataList is emptied and the reply takes the
            // first-page branch.
            if (mSkipCount <=0) {
                dataList = new ArrayList<>();
            }
            // The dialog is shown only when asked for and not already visible.
            if(!pd.isShowing() && isNeedDialog) {
                pd.show();
            }
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject response) {
                    // The dialog and the swipe spinner are stopped for every reply, null included.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    mRefreshList.setRefreshing(false); // Refreshing Stop
                    if (response != null) {
                        try {
                            // Success is the string "true" in "status", in any letter case.
                            if (response.getString("status").equalsIgnoreCase("true")) {

                                GetEventResPojo pojoData = new Gson().fromJson(response.toString(), GetEventResPojo.class);

                                if (pojoData.getResult() != null && pojoData.getResult().size() >0) {
                                    // Only the first page goes into dataList; later pages go to
                                    // the adapter through setData.
                                    if (dataList != null && dataList.size() == 0) {
                                        // first page
                                        totalUserDataFromServer = totalUserDataFromServer + pojoData.getEventcount();
                                        for (int i = 0; i < pojoData.getResult().size(); i++) {
                                            dataList.add(pojoData.getResult().get(i));
                                            if (i == pojoData.getResult().size() - 1) { // after the last item, show the list
                                                // The next offset becomes the first page's size,
                                                // e.g. 100 results make the next skip 100.
                                                mSkipCount = dataList.size();

                                                // A full page of 100 implies more may exist, while
                                                // e.g. 37 results turn load-more off for good, since
                                                // later pages never set this flag.
                                                if(dataList.size() >= TOTALRECORDS){
                                                    loadMoreEnable = true;
                                                }
                                                else {
                                                    loadMoreEnable = false;
                                                }

                                                // setData runs once, after the last item of the
                                                // first page has been added.
                                                setData(dataList);
                                            }
                                        }
                                    } else {
                                        ArrayList<GetEventResPojo.EventPojo> listArr = pojoData.getResult();

                                        if (listArr != null && listArr.size() > 0) {
                                            // Later pages advance the offset by their own size,
                                            // e.g. 100 + 100 gives 200.
                                            mSkipCount = mSkipCount + listArr.size();
                                            setData(listArr);
                                        }
                                    }

                                } else if (lodedDataCount == 0) {
                                    // An empty first page hides the list and shows the no-event text.
                                    mRecyclerView.setVisibility(View.GONE);
                                    tvNoeVent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                response.getString("message");
                            }
                        } catch (JSONException e) {
                            // A malformed reply leaves the list and counters as they were.
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://addressbook.example/service/V2/service.php?action=getevent", jsObjBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item)
    {
        // Handle item selection
        if (menu_item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(menu_item);
        }
    }

    /**
     * Shows the loaded events in the list
     *
     * @param searchResult
     */
    private void setData(ArrayList<GetEventResPojo.EventPojo> searchResult) {
        // Any call shows the list and hides the no-event text, even before the size check below.
        linListContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        tvNoeVent.setVisibility(View.GONE);

        if(searchResult != null && searchResult.size() >0){
            // The running total drives the label, e.g. two pages of 100 out of 250 show "200/250".
            lodedDataCount = lodedDataCount + searchResult.size();
            txtTotalDataCount.setText(lodedDataCount + "/" + totalUserDataFromServer);
            if (mAdapter == null) {
                // The first page's list becomes the adapter's backing data; later pages go through
                // addData.
                mAdapter = new EventListAdapter(this, searchResult,adminId);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.addData(searchResult);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The count label appears only once the server has reported a positive total.
        if (totalUserDataFromServer >0) {
            txtTotalDataCount.setVisibility(View.VISIBLE);
        }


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

            // The top of the first child is negative once the list scrolls past its start; 0 is
            // used when no rows exist.
            int scrolledDistanceOfRecyclerView = (mRecyclerView==null || visibleItemCount==0)?
                    0:
                    mRecyclerView.getChildAt(0).getTop();

            // Pull-to-refresh is allowed only while the first row is fully at the top, so
            // scrolling up inside the list does not trigger it.
            if(firstVisibleItem==0 && scrolledDistanceOfRecyclerView>=0)
                mRefreshList.setEnabled(true);
            else
                mRefreshList.setEnabled(false);

            if (mRefreshList.isEnabled() &&
                    mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && mRefreshList.isRefreshing())
            {
                // Stops a drag while a refresh is running.
                mRecyclerView.stopScroll();
            }

            if (totalUserDataFromServer >0 && totalUserDataFromServer > lodedDataCount) {
                // Loads more when the server total exceeds the loaded count and the last loaded
                // item is fully visible, unless the dialog shows that a page is still on its way.
                if(mLayoutManager.findLastCompletelyVisibleItemPosition() == lodedDataCount-1 && loadMoreEnable && !pd.isShowing()) {
                    CityVillage selectedCity = AppUtill.getUserSelectedCity(mContext);
                    if(selectedCity != null) {
                        getEvent(selectedCity.getId(), true);
                    }
                }
            }

        }
    };

    /**
     * OnRefreshListener
     */
    private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once, and refreshUI reloads without a dialog.
            mRefreshList.setRefreshing(false);
            refreshUI();
        }
    };



}
