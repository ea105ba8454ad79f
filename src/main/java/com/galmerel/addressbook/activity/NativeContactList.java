/*
 * Shows a paged, searchable list of users for one native value, which the launching intent passes
 * in as JSON. onCreate decodes that value, wires up the views and sends the first request.
 * getUsersByNative posts the skip offset, page size and native name, and its callback passes each
 * page to setData, which feeds the AddressListAdapter and the loaded/total label. The scroll
 * listener asks for the next page when the last row is fully visible, and a swipe refresh resets
 * all paging state through refreshUI before reloading. Search text filters listName, the list
 * setData keeps, and gives the matches to the adapter's animateTo.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.AddressListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.NativeListPojo;
import com.galmerel.addressbook.model.pojo.UserResponsePojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeContactList extends AppCompatActivity {

    private Context mContext;
    /**
     * Holds the first page's rows; after setData runs on that page, listName points at this same
     * object, so later pages appended to listName also grow this list, which the scroll check
     * compares against.
     */
    private ArrayList<UserResponsePojo.Result> dataList;
    private SwipeRefreshLayout mRefreshList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Offset sent as "skip"; it equals the number of rows received since the last reset, so each
     * request starts where the previous page ended.
     */
    private int mSkipCount = 0;
    /**
     * Page size sent as "totalrecord"; a first page shorter than this turns paging off.
     */
    private final int TOTALRECORDS = 100;
    private TextView txtNoData;
    private AddressListAdapter mAdapter;
    /**
     * Decoded in onCreate; it supplies both the toolbar title and the native_name sent with every
     * request.
     */
    private NativeListPojo.NativePOjo nativePOjo;

    private ProgressDialog pd;
    private TextView txtTotalDataCount;
    /**
     * Adds the server's usercount once per first page; refreshUI zeroes it, so it holds one server
     * total at a time.
     */
    private int totalUserDataFromServer = 0;
    /**
     * Grows by each page's size in setData and is shown as the numerator of the loaded/total
     * label.
     */
    private int lodedDataCount = 0;
    private boolean loadMoreEnable = true;

    /**
     * Twenty colours rebuilt on every setData call but passed to the adapter only when it is
     * created.
     */
    private int[] projColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved_addres_list);
        Gson gson = new Gson();
        // The "NativePOjo" extra must hold JSON for a NativePOjo, since nativePOjo is used without
        // a null check at the title step below.
        nativePOjo = gson.fromJson(getIntent().getStringExtra("NativePOjo"), NativeListPojo.NativePOjo.class);
        mContext = this;
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading...");
        pd.setTitle("");
        txtNoData = (TextView) findViewById(R.id.tvNoData);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        txtTotalDataCount = (TextView) findViewById(R.id.tv_totalLoadedRecord);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        String nativeTitle = nativePOjo.getNative_name();
        // The first page loads with the progress dialog shown; while the dialog is up, the scroll
        // listener will not request another page.
        getUsersByNative(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            SpannableString s = new SpannableString(nativeTitle);
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Update the action bar title with the TypefaceSpan instance
            getSupportActionBar().setTitle(s);
        } catch (Exception o) {
            o.printStackTrace();
        }
        mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
        mRefreshList.setOnRefreshListener(onListingRefreshListener);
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
            // The top of the first attached child is zero or more only when the list sits fully at
            // its start.
            int topRowVerticalPosition = (mRecyclerView == null || visibleItemCount == 0) ? 0 : mRecyclerView.getChildAt(0).getTop();
            // Swipe-to-refresh is allowed only at the very top, so pulling down mid-list scrolls
            // up instead of reloading.
            mRefreshList.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

            /* Stop dragging the list while a refresh is running */
            if (mRefreshList.isEnabled() && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && mRefreshList.isRefreshing()) {
                mRecyclerView.stopScroll();
            }

            // Load the next page only when all of these hold: the server reported more users than
            // are loaded, the last loaded row is fully visible, paging is still enabled, no page
            // is still on its way (its dialog shows), and a user-selected city exists.
            if ((totalUserDataFromServer > 0 && totalUserDataFromServer > lodedDataCount) && mLayoutManager.findLastCompletelyVisibleItemPosition() == dataList.size() - 1 && (loadMoreEnable && !pd.isShowing() && AppUtill.getUserSelectedCity(mContext) != null)) {
                // With 250 users on the server and 100 loaded, showing row 99 fully sends
                // skip=100; the dialog this shows then blocks repeat requests until the reply
                // arrives.
                getUsersByNative(true);
            }

        }
    };

    private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is hidden at once; the reload below runs without the progress dialog.
            mRefreshList.setRefreshing(false);
            refreshUI();
        }
    };
    int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Puts paging back to its start: skip 0 makes getUsersByNative build a fresh dataList, and a
     * null adapter makes setData create a new adapter and make listName that new list.
     */
    public void refreshUI() {
        mSkipCount = 0;
        mAdapter = null;
        loadMoreEnable = true;
        mRefreshList.setEnabled(true);
        totalUserDataFromServer = 0;
        lodedDataCount = 0;
        getUsersByNative(false);

    }

    /**
     * getUsersByNative
     */
    public void getUsersByNative(boolean isProgressBarEnable) {
        JSONObject json = new JSONObject();
        try {
            // Every value is sent as a string built by concatenation, including the two numbers.
            json.put("skip", "" + mSkipCount);
            json.put("totalrecord", "" + TOTALRECORDS);
            json.put("native_name", "" + nativePOjo.getNative_name());
            // Only a request from offset zero replaces dataList; the callback then treats an empty
            // dataList as the signal for a first page.
            if (mSkipCount <= 0) {
                dataList = new ArrayList<>();
            }

            if (!pd.isShowing() && isProgressBarEnable)
                pd.show();

            AppUtill.getJsonWithHTTPPost(NativeContactList.this, 1, new ServiceCallBack() {

                @Override
                public void serviceCallback(int status, JSONObject obj) {
                    // The dialog is dismissed before any parsing, so the load-more guard opens
                    // again even if the reply is null, false or throws.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    mRefreshList.setRefreshing(false);
                    try {
                        if (obj != null) {
                            // A "status" field of "true" (any case) is the only success path; if
                            // the field is missing, getString throws a JSONException, which is
                            // caught below with the view left as it was.
                            if (obj.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                UserResponsePojo bean = gson.fromJson(obj.toString(), UserResponsePojo.class);
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    // First page: the server total is taken from it, and the whole
                                    // page is copied into dataList before setData runs.
                                    if (dataList != null && dataList.size() == 0) {
                                        totalUserDataFromServer = totalUserDataFromServer + bean.getUsercount();

                                        for (int i = 0; i < bean.getResult().size(); i++) {
                                            dataList.add(bean.getResult().get(i));
                                            // setData runs once, after the last row is copied. For
                                            // example, 100 rows give mSkipCount 100 and keep
                                            // paging on, while 40 rows give 40 and stop it.
                                            if (i == bean.getResult().size() - 1) {
                                                mSkipCount = dataList.size();
                                                if (dataList.size() >= TOTALRECORDS)
                                                    loadMoreEnable = true;
                                                else
                                                    loadMoreEnable = false;
                                                setData(dataList);
                                            }
                                        }
                                    } else {
                                        // Later pages: only the offset advances, and setData
                                        // appends the rows to listName and the adapter;
                                        // loadMoreEnable is not touched here.
                                        ArrayList<UserResponsePojo.Result> tmp = (ArrayList<UserResponsePojo.Result>) bean.getResult();
                                        if (tmp != null && tmp.size() > 0) {
                                            mSkipCount = mSkipCount + tmp.size();
                                            setData(tmp);
                                        }
                                    }
                                } else {
                                    // An empty result on any page hides the list and shows the
                                    // no-data text.
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } else if (obj.getString("status").equalsIgnoreCase("false")) {
                                String msg = obj.optString("message");
                                if (msg != null && msg.length() > 0) {
                                    // A failure message hides the list only when no page has
                                    // loaded yet; otherwise rows already shown stay on screen.
                                    if (mSkipCount == 0) {
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException jsonexp) {
                        jsonexp.printStackTrace();
                    }
                }

            }, "https://service.example/api/V2/service.php?action=getuserbynative", json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<UserResponsePojo.Result> listName;

    /**
     * Receives either the whole first page (the activity's dataList) or one later page; the
     * adapter's presence decides whether listName is replaced or extended.
     */
    private void setData(ArrayList<UserResponsePojo.Result> dataList) {
        if (mAdapter == null) {
            listName = dataList;
        } else {
            listName.addAll(dataList);
        }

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

        if (dataList != null && dataList.size() > 0) {
            // After pages of 100, 100 and 50 against a server total of 250, the label reads
            // 100/250, then 200/250, then 250/250, and the scroll check then stops asking.
            lodedDataCount = lodedDataCount + dataList.size();
            txtTotalDataCount.setText(lodedDataCount + "/" + totalUserDataFromServer);
            mRecyclerView.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new AddressListAdapter(NativeContactList.this, dataList, projColor);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // Later pages reach the adapter through addData followed by a full redraw.
                mAdapter.addData(dataList);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The count label stays hidden until a first page has reported a positive total.
        if (totalUserDataFromServer > 0) {
            txtTotalDataCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addressbook_search, menu);

        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setSearchableInfo(manager.getSearchableInfo(getComponentName()));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    // If no page has loaded yet, listName is null, so iterating it in filter
                    // throws a NullPointerException, which is caught below.
                    final List<UserResponsePojo.Result> filteredModelList = filter(listName, query);
                    if (mAdapter != null && mRecyclerView != null) {
                        mAdapter.animateTo(filteredModelList);
                        mRecyclerView.scrollToPosition(0);
                    }
                    search.requestFocus();
                    // The loaded/total label is shown only while the query is empty, because it
                    // does not describe the filtered rows.
                    if (query.equals("")) {
                        txtTotalDataCount.setVisibility(View.VISIBLE);
                    } else {
                        txtTotalDataCount.setVisibility(View.GONE);
                    }
                } catch (NullPointerException nlp) {
                    nlp.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Orders rows by name with String.compareTo, which is case-sensitive.
     */
    public static class SortByName implements Comparator<UserResponsePojo.Result> {

        @Override
        public int compare(UserResponsePojo.Result result, UserResponsePojo.Result result2) {
            return result.getName().compareTo(result2.getName());
        }
    }

    /**
     * Matching ignores case because the query and every field are lowercased; an empty query
     * matches every row.
     */
    public List<UserResponsePojo.Result> filter(List<UserResponsePojo.Result> models, String query) {
        query = query.toLowerCase();

        final List<UserResponsePojo.Result> filteredModelList = new ArrayList<>();
        for (UserResponsePojo.Result model : models) {
            final String name = model.getName().toLowerCase();
            final String surname = model.getSurname().toLowerCase();
            final String father_name = model.getFathername().toLowerCase();
            final String area = model.getArea().toLowerCase();
            // Father name and area are joined without a space, so "ram" and "pune" become
            // "rampune" and a query can match across that joint.
            String fullname = name + " " + surname + " " + father_name + area;
            if (fullname.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


}
