/*
 * Shows a paged, searchable list of contacts from a web service for one filter mode, and can save
 * that set into the local user and member databases. onCreate picks the mode from the first
 * non-null intent extra among area, area with blood group, surname and sangh. Each getUsersBy*
 * method posts str_ID, the selected city and a skip offset, and its callback passes the page to
 * setData, which owns the adapter and the loaded/total counter. The scroll listener asks for the
 * next page when the last loaded row is fully visible and fewer rows are loaded than the server's
 * count. Swipe refresh resets the paging fields and reloads from offset zero. The download menu
 * item confirms, calls a syncContactsBy* method, and insertSyncedDataInDatabase applies deletions
 * and then upserts users and members on a background thread.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.AddressListAdapter;
import com.galmerel.addressbook.database.MemberDBHelper;
import com.galmerel.addressbook.database.UserDBHelper;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.Deletemainmember;
import com.galmerel.addressbook.model.Deletemember;
import com.galmerel.addressbook.model.GetListResPojo;
import com.galmerel.addressbook.model.OtherMemberPojo;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.UserPojo;
import com.galmerel.addressbook.model.pojo.UserResponsePojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedAddresList extends AppCompatActivity{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshList;
    /**
     * txtTotalDataCount shows "loaded/total" and appears only once the server has reported a
     * nonzero total. txtNoData takes the list's place whenever a reply carries no rows.
     */
    private TextView txtTotalDataCount, txtNoData;
    /**
     * One dialog serves every list and download request. On the download path it stays up until
     * the database write has finished.
     */
    private ProgressDialog pd;
    /**
     * Rows gathered for the current filter. It is replaced by a new empty list before each
     * first-page request, and a reply callback treats an empty dataList as a first page. After the
     * first setData call it is the same object as listName, so later pages appended to listName
     * also grow it.
     */
    private ArrayList<UserResponsePojo.Result> dataList;
    private LinearLayoutManager mLayoutManager;
    private AddressListAdapter mAdapter;
    private Context mContext;
    /**
     * Sum of usercount from first-page replies since the last reset. It stays 0 until such a reply
     * arrives, and while it is 0 no further page is requested and the counter stays hidden.
     */
    private int totalUserDataFromServer=0;
    /**
     * Rows handed to setData since the last reset. It is compared with totalUserDataFromServer to
     * decide whether more pages remain.
     */
    private int lodedDataCount=0;
    /**
     * Twenty colour values, rebuilt by setData and passed to the adapter when the adapter is
     * created.
     */
    private int[] projColor;
    //skip offset for paging
    private int mSkipCount = 0;
    /**
     * Public list that the search filter runs over. On the first page setData points it at
     * dataList, and later pages are appended to it, so it holds every loaded row.
     */
    public ArrayList<UserResponsePojo.Result> listName;
    //records requested per page
    private final int TOTALRECORDS=100;
    /**
     * Set only from the size of a first page, and reset to true by refreshUI. Later pages leave it
     * unchanged.
     */
    private boolean loadMoreEnable=true;
    /**
     * These are static, so their values outlive one instance and are shared by every instance.
     * onCreate overwrites all six from the intent, and getStringExtra gives null for a missing
     * extra. The first non-null among str_AREA, str_AREAByBg, str_CAST and str_SANGH selects the
     * mode everywhere it is tested. str_ID is the id sent with each request.
     */
    public static String str_AREA,str_AREAByBg,str_BloodGrp,str_ID,
            str_CAST,str_SANGH;
    /**
     * Scroll metrics, rewritten on every onScrolled call.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Orders rows by name with String.compareTo, which is case-sensitive, so ASCII uppercase
     * letters sort before lowercase ones. A null name throws NullPointerException.
     */
    public static class SortByName implements Comparator<UserResponsePojo.Result> {

        @Override
        public int compare(UserResponsePojo.Result o, UserResponsePojo.Result t1) {
            return o.getName().compareTo(t1.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approved_addres_list);

        mContext = this;

        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading...");
        pd.setTitle("");

        // All six extras are read on every creation, so a mode left in the static fields by an
        // earlier instance is cleared unless this intent sets it again.
        str_AREA = getIntent().getStringExtra("AREA");
        str_AREAByBg = getIntent().getStringExtra("AREAByBloodGrp");
        str_BloodGrp = getIntent().getStringExtra("SelectedBgp");
        str_CAST = getIntent().getStringExtra("CAST");
        str_SANGH = getIntent().getStringExtra("SANGH");
        str_ID = getIntent().getStringExtra("ID");

        txtNoData = (TextView)findViewById(R.id.tvNoData);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRefreshList = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        txtTotalDataCount = (TextView) findViewById(R.id.tv_totalLoadedRecord);

        // The layout manager also supplies the item positions that the scroll listener checks.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Stays empty when no mode extra is present, giving a blank toolbar title. In that case no
        // request is sent either.
        String title="";

        // The branch order sets priority: an intent that carries both AREA and CAST is treated as
        // an area list.
        if(str_AREA !=null){
            title= str_AREA+" Contacts";

            // Each branch clears the paging state before its first request, so the reply takes the
            // first-page path: dataList is empty and mAdapter is null, so a new adapter will be
            // built.
            dataList = new ArrayList<>();
            mSkipCount = 0;
            mAdapter = null;
            totalUserDataFromServer = 0;
            lodedDataCount=0;

            // Without a selected city no request is sent and nothing is loaded.
            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                // true shows the progress dialog while this first page is fetched.
                getUsersByArea(city.getId(),true);
            }
        }else if(str_AREAByBg !=null){
            // The title uses the selected blood group, not the AREAByBloodGrp extra that chose
            // this branch.
            title= str_BloodGrp+" Contacts";

            dataList = new ArrayList<>();
            mSkipCount = 0;
            mAdapter = null;
            totalUserDataFromServer = 0;
            lodedDataCount=0;

            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                // Sends str_BloodGrp together with str_ID, which goes under the areaid key.
                getUsersByBloodGrp_Area(str_BloodGrp,city.getId(),true);
            }
        }else if(str_CAST !=null){
            title= str_CAST+" Contacts";

            dataList = new ArrayList<>();
            mSkipCount = 0;
            mAdapter = null;
            totalUserDataFromServer = 0;
            lodedDataCount=0;

            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                getUsersBySurname(city.getId(),true);
            }
        }else if(str_SANGH !=null){
            title= str_SANGH+" Contacts";

            dataList = new ArrayList<>();
            mSkipCount = 0;
            mAdapter = null;
            totalUserDataFromServer = 0;
            lodedDataCount=0;

            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                getUsersBySangh(city.getId(),true);
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // These calls rely on the action bar installed by setSupportActionBar just above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            // Initialize a new SpannableString with a default font
            SpannableString s = new SpannableString(title);
            // The span covers the whole title. If building or setting it throws, the exception is
            // printed and the title keeps its previous value.
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set the title and use the SpannableString
            // container with the formatted title
            getSupportActionBar().setTitle(s);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Paging and pull-to-refresh both run through these two listeners, defined below.
        mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
        mRefreshList.setOnRefreshListener(onListingRefreshListener);

    }

    /*
  OnScrollListener for listing loadmore
   */

    private RecyclerView.OnScrollListener onLoadMoreScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView rView,
                                         int scrollState) {
            super.onScrollStateChanged(rView, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // visibleItemCount is the number of attached child views, which can include partly
            // visible rows.
            visibleItemCount = mRecyclerView.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            //if recycleview on top then swipe refresh will enable.
            int topRowVerticalPosition = (mRecyclerView == null || visibleItemCount == 0 ) ? 0 : mRecyclerView.getChildAt(0).getTop();
            // Pull-to-refresh is allowed only at the very top, so a downward drag in the middle of
            // the list scrolls instead of refreshing.
            mRefreshList.setEnabled(firstVisibleItem ==0 && topRowVerticalPosition >= 0);
            if (mRefreshList.isEnabled()) {
                // While a refresh is already running, a new drag is stopped so the list does not
                // scroll under the refresh spinner.
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {


                    if (mRefreshList.isRefreshing() )
                        mRecyclerView.stopScroll();
                }
            }

            // A further page is requested only when the server has reported a total, fewer rows
            // than that are loaded, and the last loaded row is fully on screen. For example, with
            // a total of 250 and 100 rows loaded, reaching row 99 asks for skip 100.
            if (totalUserDataFromServer>0 && totalUserDataFromServer > lodedDataCount
                    && mLayoutManager.findLastCompletelyVisibleItemPosition() == dataList.size() - 1) {
                // The dialog stays up until the reply, so a page is asked for once
                if(loadMoreEnable && !pd.isShowing()){

                    // Same mode order as onCreate. The city is looked up again on each request
                    // instead of being kept from onCreate.
                    if(str_AREA !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            getUsersByArea(city.getId(),true);
                        }
                    }else if(str_AREAByBg !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            getUsersByBloodGrp_Area(str_BloodGrp, city.getId(),true);
                        }
                    }else if(str_CAST !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            getUsersBySurname(city.getId(),true);
                        }
                    }else if(str_SANGH !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            getUsersBySangh(city.getId(),true);
                        }
                    }

                }
            }
        }
    };

    /*
    OnRefreshListener for listing refresh
     */

    private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // The swipe spinner is stopped at once, and refreshUI reloads without the dialog, so
            // no indicator shows until the rows arrive.
            mRefreshList.setRefreshing(false);
            refreshUI();
        }
    };

    /**
     * Resets every paging field to its start state and requests the first page again for the
     * current mode. mAdapter is cleared so that setData builds a new adapter instead of appending
     * to the old one. loadMoreEnable is reset because an earlier short page may have turned it
     * off.
     */
    public void refreshUI(){

        mSkipCount = 0;
        mAdapter = null;
        loadMoreEnable=true;
        mRefreshList.setEnabled(true);

        totalUserDataFromServer = 0;
        lodedDataCount=0;

        if(str_AREA !=null){

            dataList = new ArrayList<>();
            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                // false skips the progress dialog for this reload.
                getUsersByArea(city.getId(),false);
            }
        }else if(str_AREAByBg !=null){

            dataList = new ArrayList<>();
            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                getUsersByBloodGrp_Area(str_BloodGrp, city.getId(),false);
            }
        }else if(str_CAST !=null){

            dataList = new ArrayList<>();
            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                getUsersBySurname(city.getId(),false);
            }
        }else if(str_SANGH !=null){

            dataList = new ArrayList<>();
            CityVillage city = AppUtill.getUserSelectedCity(mContext);
            if(city !=null){

                getUsersBySangh(city.getId(),false);
            }
        }



    }

    /**
     * Requests one page of contacts for str_ID and cityID, starting at mSkipCount and asking for
     * TOTALRECORDS rows, with both numbers sent as strings. The reply either starts the list, when
     * dataList is empty, or is appended as a later page. Empty or null replies show the no-data
     * view.
     */
    public void getUsersByArea(String cityID,boolean isProgress){

        JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("areaid", str_ID);
            jObjRequest.put("cityid", cityID);
            jObjRequest.put("skip", mSkipCount+"");
            jObjRequest.put("totalrecord", TOTALRECORDS+"");

            // A zero offset marks a first page, so stale rows are dropped and the reply will take
            // the first-page branch.
            if(mSkipCount<=0){
                dataList = new ArrayList<>();
            }

            // The dialog is shown only when the caller asks for it and it is not already up.
            if(!pd.isShowing() && isProgress){
                pd.show();
            }

            // requestCode 1 is passed through to the callback, which does not use it. The URL and
            // the request body are the last two arguments.
            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    // The dialog and the swipe spinner are cleared before the reply is examined,
                    // so they end on every outcome, including a JSONException below.
                    if(pd.isShowing()){
                        pd.dismiss();
                    }

                    mRefreshList.setRefreshing(false);

                    try {
                        if(jsonObject!=null){

                            // status is compared case-insensitively as a string. A reply without
                            // it throws JSONException, which is printed and leaves the list as it
                            // was.
                            if(jsonObject.getString("status").equalsIgnoreCase("true")){

                                // The reply is parsed again with Gson into UserResponsePojo, which
                                // supplies the result rows and usercount.
                                UserResponsePojo pojo = new Gson().fromJson(jsonObject.toString(),UserResponsePojo.class);
                                if(pojo.getResult() !=null && pojo.getResult().size()>0){

                                    // An empty dataList marks the first page since the last reset.
                                    // For example, 100 rows with usercount 250 give skip 100,
                                    // load-more on and a counter of 100/250. 40 rows with
                                    // usercount 40 give skip 40 and load-more off.
                                    if(dataList !=null && dataList.size()==0){

                                        totalUserDataFromServer = totalUserDataFromServer + pojo.getUsercount();
                                        for (int i = 0; i < pojo.getResult().size(); i++) {

                                            dataList.add(pojo.getResult().get(i));

                                            // The work after the loop sits in its last iteration,
                                            // so it runs once, after every row is in dataList.
                                            if(i==pojo.getResult().size()-1){

                                                mSkipCount=dataList.size();
                                                if(dataList.size()>=TOTALRECORDS){
                                                    loadMoreEnable=true;
                                                }else{
                                                    loadMoreEnable=false;
                                                }
                                                setData(dataList);
                                            }
                                        }
                                    }else{

                                        // A later page passes its own list to setData, which
                                        // appends it to listName (and so to dataList) and to the
                                        // adapter. For example, a second page of 100 after skip
                                        // 100 moves skip to 200 and the counter to 200/250.
                                        ArrayList<UserResponsePojo.Result> list = (ArrayList<UserResponsePojo.Result>) pojo.getResult();

                                        if (list !=null && list.size()>0) {
                                            mSkipCount=mSkipCount + list.size();
                                            setData(list);
                                        }
                                    }

                                }else{
                                    // An empty result hides the list and shows the no-data text,
                                    // whichever page was asked for.
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            }else if(jsonObject.getString("status").equalsIgnoreCase("false")){

                                // optString gives an empty string when message is absent. A false
                                // status shows the no-data text only for a first page that has a
                                // non-empty message; otherwise the screen is left as it was.
                                String msg = jsonObject.optString("message");
                                if(msg !=null && msg.length()>0){

                                    if(mSkipCount==0){
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else{

                            // A null reply is shown the same way as a reply with no rows.
                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=getuserbyarea",jObjRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging flow as getUsersByArea, with the blood group added beside str_ID.
     */
    public void getUsersByBloodGrp_Area(String bloodGrp, String cityID,boolean isProgress){

        JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("bloodgroup", bloodGrp);
            jObjRequest.put("areaid", str_ID);
            jObjRequest.put("cityid", cityID);
            jObjRequest.put("skip", mSkipCount+"");
            jObjRequest.put("totalrecord", TOTALRECORDS+"");

            if(mSkipCount<=0){
                dataList = new ArrayList<>();
            }

            if(!pd.isShowing() && isProgress){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if(pd.isShowing()){
                        pd.dismiss();
                    }

                    mRefreshList.setRefreshing(false);

                    try {
                        if(jsonObject!=null){

                            if(jsonObject.getString("status").equalsIgnoreCase("true")){

                                UserResponsePojo pojo = new Gson().fromJson(jsonObject.toString(),UserResponsePojo.class);
                                if(pojo.getResult() !=null && pojo.getResult().size()>0){

                                    if(dataList !=null && dataList.size()==0){

                                        // usercount is read only from first pages, so later pages
                                        // never change the total shown in the counter.
                                        totalUserDataFromServer = totalUserDataFromServer + pojo.getUsercount();
                                        for (int i = 0; i < pojo.getResult().size(); i++) {

                                            dataList.add(pojo.getResult().get(i));

                                            if(i==pojo.getResult().size()-1){

                                                mSkipCount=dataList.size();
                                                if(dataList.size()>=TOTALRECORDS){
                                                    loadMoreEnable=true;
                                                }else{
                                                    loadMoreEnable=false;
                                                }
                                                setData(dataList);
                                            }
                                        }
                                    }else{

                                        ArrayList<UserResponsePojo.Result> list = (ArrayList<UserResponsePojo.Result>) pojo.getResult();

                                        if (list !=null && list.size()>0) {
                                            mSkipCount=mSkipCount + list.size();
                                            setData(list);
                                        }
                                    }

                                }else{
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            }else if(jsonObject.getString("status").equalsIgnoreCase("false")){

                                String msg = jsonObject.optString("message");
                                if(msg !=null && msg.length()>0){

                                    if(mSkipCount==0){
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else{

                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=getuserbybloodgroup",jObjRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging flow as getUsersByArea, except that str_ID is sent under surnameid.
     */
    public void getUsersBySurname(String cityID,boolean isProgress){

        JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("surnameid", str_ID);
            jObjRequest.put("cityid", cityID);
            jObjRequest.put("skip", mSkipCount+"");
            jObjRequest.put("totalrecord", TOTALRECORDS+"");

            if(mSkipCount<=0){
                dataList = new ArrayList<>();
            }

            if(!pd.isShowing() && isProgress){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if(pd.isShowing()){
                        pd.dismiss();
                    }

                    mRefreshList.setRefreshing(false);

                    try {
                        if(jsonObject!=null){

                            if(jsonObject.getString("status").equalsIgnoreCase("true")){

                                UserResponsePojo pojo = new Gson().fromJson(jsonObject.toString(),UserResponsePojo.class);
                                if(pojo.getResult() !=null && pojo.getResult().size()>0){

                                    if(dataList !=null && dataList.size()==0){

                                        totalUserDataFromServer = totalUserDataFromServer + pojo.getUsercount();
                                        for (int i = 0; i < pojo.getResult().size(); i++) {

                                            dataList.add(pojo.getResult().get(i));

                                            if(i==pojo.getResult().size()-1){

                                                mSkipCount=dataList.size();
                                                if(dataList.size()>=TOTALRECORDS){
                                                    loadMoreEnable=true;
                                                }else{
                                                    loadMoreEnable=false;
                                                }
                                                setData(dataList);
                                            }
                                        }
                                    }else{

                                        ArrayList<UserResponsePojo.Result> list = (ArrayList<UserResponsePojo.Result>) pojo.getResult();

                                        if (list !=null && list.size()>0) {
                                            mSkipCount=mSkipCount + list.size();
                                            setData(list);
                                        }
                                    }

                                }else{
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            }else if(jsonObject.getString("status").equalsIgnoreCase("false")){

                                String msg = jsonObject.optString("message");
                                if(msg !=null && msg.length()>0){

                                    if(mSkipCount==0){
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else{

                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=getuserbysurname",jObjRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging flow as getUsersByArea, except that str_ID is sent under sanghid.
     */
    public void getUsersBySangh(String cityID,boolean isProgress){

        JSONObject jObjRequest = new JSONObject();
        try {
            jObjRequest.put("sanghid", str_ID);
            jObjRequest.put("cityid", cityID);
            jObjRequest.put("skip", mSkipCount+"");
            jObjRequest.put("totalrecord", TOTALRECORDS+"");

            if(mSkipCount<=0){
                dataList = new ArrayList<>();
            }

            if(!pd.isShowing() && isProgress){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if(pd.isShowing()){
                        pd.dismiss();
                    }

                    mRefreshList.setRefreshing(false);

                    try {
                        if(jsonObject!=null){

                            if(jsonObject.getString("status").equalsIgnoreCase("true")){

                                UserResponsePojo pojo = new Gson().fromJson(jsonObject.toString(),UserResponsePojo.class);
                                if(pojo.getResult() !=null && pojo.getResult().size()>0){

                                    if(dataList !=null && dataList.size()==0){

                                        totalUserDataFromServer = totalUserDataFromServer + pojo.getUsercount();
                                        for (int i = 0; i < pojo.getResult().size(); i++) {

                                            dataList.add(pojo.getResult().get(i));

                                            if(i==pojo.getResult().size()-1){

                                                mSkipCount=dataList.size();
                                                if(dataList.size()>=TOTALRECORDS){
                                                    loadMoreEnable=true;
                                                }else{
                                                    loadMoreEnable=false;
                                                }
                                                setData(dataList);
                                            }
                                        }
                                    }else{

                                        ArrayList<UserResponsePojo.Result> list = (ArrayList<UserResponsePojo.Result>) pojo.getResult();

                                        if (list !=null && list.size()>0) {
                                            mSkipCount=mSkipCount + list.size();
                                            setData(list);
                                        }
                                    }

                                }else{
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }

                            }else if(jsonObject.getString("status").equalsIgnoreCase("false")){

                                String msg = jsonObject.optString("message");
                                if(msg !=null && msg.length()>0){

                                    if(mSkipCount==0){
                                        mRecyclerView.setVisibility(View.GONE);
                                        txtNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }else{

                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=getuserbysangh",jObjRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a batch of rows and updates the counter. With no adapter yet, the batch becomes
     * listName and a new AddressListAdapter is built over it. Otherwise the batch is appended to
     * listName and, through addData, to the adapter. The parameter shadows the field, so a plain
     * listName below means the batch.
     */
    private void setData(ArrayList<UserResponsePojo.Result> listName) {

        if (mAdapter == null) {

            // On a first page the batch is dataList itself, which ties the two fields to one list.
            this.listName= listName;

        } else {
            this.listName.addAll( listName);
        }

        // The colours are rebuilt on every call, but they reach the adapter only when it is first
        // created.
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

        if(listName !=null && listName.size()>0){

            // The counter adds each batch size, so batches of 100, 100 and 50 show 100/250,
            // 200/250 and then 250/250.
            lodedDataCount = lodedDataCount + listName.size();
            txtTotalDataCount.setText(lodedDataCount+"/"+totalUserDataFromServer);
            mRecyclerView.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);

            if(mAdapter == null){

                mAdapter = new AddressListAdapter(ApprovedAddresList.this,listName,projColor);
                mRecyclerView.setAdapter(mAdapter);

            } else {

                mAdapter.addData(listName);
                // Rebinds all rows, not only the appended range.
                mAdapter.notifyDataSetChanged();
            }
        }

        // The counter becomes visible once a total is known and is not hidden here. The search
        // listener hides it while a query is typed.
        if(totalUserDataFromServer>0){
            txtTotalDataCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Picks the menu by mode: the blood-group list gets the search-only menu, and every other mode
     * gets the one with a download item. The search view then filters the loaded rows as its text
     * changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        if(str_AREAByBg != null){
            inflater.inflate(R.menu.addressbook_search, menu);
        }else{
            inflater.inflate(R.menu.addressbook_search_download, menu);
        }

        final MenuItem downloadView = menu.findItem(R.id.download);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        // The search item is expected to host a SearchView action view. Its searchable settings
        // come from this activity's component.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                try{
                    // Filters listName, which holds every row loaded so far. Before any page has
                    // loaded, listName is null, so iterating it throws NullPointerException, which
                    // the handler below prints.
                    final List<UserResponsePojo.Result> filteredModelList = filter(listName, query);


                    if(mAdapter !=null && mRecyclerView !=null){
                        // animateTo hands the filtered rows to the adapter, and the list jumps to
                        // the top so the first match is in view.
                        mAdapter.animateTo(filteredModelList);
                        mRecyclerView.scrollToPosition(0);
                    }

                    // Download is offered only while the query matches at least one row.
                    if(filteredModelList.size()>0){
                        downloadView.setVisible(true);
                    }else{
                        downloadView.setVisible(false);
                    }

                    searchView.requestFocus();
                    // The counter describes the full list, not the matches, so it is hidden while
                    // a query is typed and shown again once the text is cleared.
                    if(query.equals("")){
                        txtTotalDataCount.setVisibility(View.VISIBLE);
                    }else{
                        txtTotalDataCount.setVisibility(View.GONE);
                    }
                }catch (NullPointerException ex){
                    ex.printStackTrace();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

                // true tells the SearchView that the change was handled.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back. Download first asks for confirmation, quoting the server total rather
        // than the number of matches, and on yes downloads the full set for the current mode.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if(id == R.id.download){

            AlertDialog.Builder builder = new AlertDialog.Builder(ApprovedAddresList.this);
            builder.setTitle("BMJS");
            builder.setMessage(getString(R.string.msg_confirm_download)+" "+ totalUserDataFromServer +" family details ?");
            builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Only the area, surname and sangh modes have a download call. The order
                    // matches onCreate, so area wins when several extras are set.
                    if(str_AREA !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            syncContactsByArea(str_ID,city.getId());
                        }
                    }
                    else if(str_CAST !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            syncContactsBySurname(str_ID,city.getId());
                        }
                    }else if(str_SANGH !=null){
                        CityVillage city = AppUtill.getUserSelectedCity(mContext);
                        if(city !=null){

                            syncContactsBySangh(str_ID,city.getId());
                        }
                    }
                }
            });
            // No simply closes the dialog.
            builder.setNegativeButton(getString(android.R.string.no), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        // The download case also falls through to the superclass after showing the dialog, and
        // that result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive substring match. Each row's name, surname and getFathername text are joined
     * with spaces, and the area is appended directly after getFathername, so one query can span
     * fields: "b c" matches a name ending in b followed by a surname starting with c. An empty
     * query matches every row, and a null field throws NullPointerException.
     */
    public List<UserResponsePojo.Result> filter(List<UserResponsePojo.Result> models, String query) {
        query = query.toLowerCase();

        final List<UserResponsePojo.Result> filteredModelList = new ArrayList<>();
        // Matching rows keep their order from the input list, and the input list is not changed.
        for (UserResponsePojo.Result model : models) {
            final String text = model.getName().toLowerCase()+" "+model.getSurname().toLowerCase()
                    +" "+model.getFathername().toLowerCase()+model.getArea().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Posts the area id and the city id to the area download action and shows the dialog. On a
     * TRUE status the dialog is handed to insertSyncedDataInDatabase, which dismisses it after
     * writing. Any other status, or a null reply, dismisses it here.
     */
    public void syncContactsByArea(String areaId, String cityID){

        JSONObject jObjGetList = new JSONObject();
        try {
            jObjGetList.put("areaid", areaId);
            jObjGetList.put("cityid", cityID);

            if(!pd.isShowing()){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if (jsonObject != null){

                        // Gson reads status, results, deletion lists and datetime from the reply
                        // into GetListResPojo.
                        GetListResPojo getListResPojo = new Gson().fromJson(jsonObject.toString(), GetListResPojo.class);
                        if(getListResPojo.getStatus().equalsIgnoreCase("TRUE")) {

                            insertSyncedDataInDatabase(getListResPojo, pd);
                        } else {

                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    } else if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=downloaduserbyarea",jObjGetList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sangh counterpart of syncContactsByArea, sending the id under sanghid.
     */
    public void syncContactsBySangh(String sanghId, String cityID){

        JSONObject jObjGetList = new JSONObject();
        try {
            jObjGetList.put("sanghid", sanghId);
            jObjGetList.put("cityid", cityID);

            if(!pd.isShowing()){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if (jsonObject != null){

                        GetListResPojo getListResPojo = new Gson().fromJson(jsonObject.toString(), GetListResPojo.class);
                        if(getListResPojo.getStatus().equalsIgnoreCase("TRUE")) {

                            insertSyncedDataInDatabase(getListResPojo, pd);
                        } else {

                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    } else if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=downloaduserbysangh",jObjGetList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Surname counterpart of syncContactsByArea, sending the id under surnameid.
     */
    public void syncContactsBySurname(String surnameId, String cityID){

        JSONObject jObjGetList = new JSONObject();
        try {
            jObjGetList.put("surnameid", surnameId);
            jObjGetList.put("cityid", cityID);

            if(!pd.isShowing()){
                pd.show();
            }

            AppUtill.getJsonWithHTTPPost(ApprovedAddresList.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int requestCode, JSONObject jsonObject) {

                    if (jsonObject != null){

                        GetListResPojo getListResPojo = new Gson().fromJson(jsonObject.toString(), GetListResPojo.class);
                        if(getListResPojo.getStatus().equalsIgnoreCase("TRUE")) {

                            insertSyncedDataInDatabase(getListResPojo, pd);
                        } else {

                            if(pd.isShowing()){
                                pd.dismiss();
                            }
                        }

                    } else if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            },"https://addressbook.example/api/V2/service.php?action=downloaduserbysurname",jObjGetList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a downloaded set to the local databases in an AsyncTask run on THREAD_POOL_EXECUTOR,
     * so it does not wait behind tasks queued on the default serial executor. The steps run in
     * order: remove deleted main members with their member rows, remove deleted members, then
     * upsert every user and member in the result. Because inserts run last, an id in both a
     * deletion list and the results ends up present. onPostExecute then runs on the main thread.
     */
    private void insertSyncedDataInDatabase(final GetListResPojo getListResPojo, final ProgressDialog pd){

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {

                Log.d("MainMem Delete","Start");

                ArrayList<Deletemainmember> deletemainmemberArrayList =(ArrayList<Deletemainmember>) getListResPojo.getDeletemainmember();
                if(deletemainmemberArrayList !=null && deletemainmemberArrayList.size()>0){

                    // One helper serves the whole loop and is closed after it.
                    UserDBHelper dbHelper = new UserDBHelper(mContext);

                    for (int i = 0; i < deletemainmemberArrayList.size(); i++) {

                        // Only main members already stored locally are removed. Each removal also
                        // clears that user's member rows through a MemberDBHelper opened and
                        // closed for that id.
                        if(dbHelper.getUserCountFromDB(deletemainmemberArrayList.get(i).getMainmeberid())>0){
                            dbHelper.removeTableRecord(deletemainmemberArrayList.get(i).getMainmeberid());

                            MemberDBHelper memberDBHelper = new MemberDBHelper(mContext);
                            memberDBHelper.removeTableRecordsByUser(deletemainmemberArrayList.get(i).getMainmeberid());
                            memberDBHelper.closeDatabase();
                        }

                    }

                    dbHelper.closeDatabase();

                }

                Log.d("MainMem Delete","Complete");

                Log.d("Mem Delete","Start");

                // Member deletions come from a separate list keyed by member id, and one helper
                // serves all of them.
                ArrayList<Deletemember> deletemembers =(ArrayList<Deletemember>) getListResPojo.getDeletemember();
                if(deletemembers !=null && deletemembers.size()>0){

                    MemberDBHelper memberDBHelper = new MemberDBHelper(mContext);

                    for (int i = 0; i < deletemembers.size(); i++) {
                        memberDBHelper.removeTableRecordsByMember(deletemembers.get(i).getMemberid());
                    }

                    memberDBHelper.closeDatabase();

                }

                Log.d("Mem Delete","Complete");

                ArrayList<SignUpRes.SignUpResult> listSignUp = (ArrayList<SignUpRes.SignUpResult>)getListResPojo.getResult();

                // Users and members are first collected from every result, then written in one
                // pass after the last result.
                ArrayList<UserPojo> arrayListUsers = new ArrayList<>();
                ArrayList<OtherMemberPojo> arrayListMembers = new ArrayList<>();

                if (listSignUp != null && listSignUp.size() > 0) {

                    for (int j = 0; j < listSignUp.size(); j++) {

                        arrayListUsers.add(listSignUp.get(j).getUser());

                        ArrayList<OtherMemberPojo> memPojo = listSignUp.get(j).getMember();

                        if (memPojo != null && memPojo.size() > 0) {

                            for (int k = 0; k < memPojo.size(); k++) {

                                // Each member is tagged with its parent user's id, because the
                                // member lookup below matches on user id and member id together.
                                memPojo.get(k).setUserid(listSignUp.get(j).getUser().getId());
                                // The addAll sits in the last iteration, so the list is added
                                // once, after every member has been tagged.
                                if (k == memPojo.size() - 1) {
                                    arrayListMembers.addAll(memPojo);
                                }
                            }
                        }

                        // after the last result, write all collected users and members
                        if (j == listSignUp.size() - 1) {
                            Log.d("Download","Complete");
                            Log.d("Database Insert","Start");

                            if (arrayListUsers.size() > 0) {

                                UserDBHelper dbHelper = new UserDBHelper(mContext);
                                for (int i = 0; i < arrayListUsers.size(); i++) {

                                    // Upsert by id: an existing user is updated and a new one is
                                    // added.
                                    if(dbHelper.getUserCountFromDB(arrayListUsers.get(i).getId())>0){

                                        dbHelper.updateUser(arrayListUsers.get(i));
                                    }else{
                                        dbHelper.addUser(arrayListUsers.get(i));
                                    }
                                }

                                dbHelper.closeDatabase();
                            }

                            if (arrayListMembers.size() > 0) {

                                MemberDBHelper memberDBHelper = new MemberDBHelper(mContext);

                                for (int i = 0; i < arrayListMembers.size(); i++) {

                                    // Members are matched on the pair of user id and member id, so
                                    // the same member id under a different user becomes a separate
                                    // row.
                                    if(memberDBHelper.getMemberCountFromDB(arrayListMembers.get(i).getUserid(),arrayListMembers.get(i).getId())>0){
                                        memberDBHelper.updateMember(arrayListMembers.get(i));
                                    }else{
                                        memberDBHelper.addMember(arrayListMembers.get(i));
                                    }
                                }

                                memberDBHelper.closeDatabase();
                            }

                        }
                    }
                }

                // With no results, only the deletions are applied, and onPostExecute still runs.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The dialog is dismissed only here, after all writes are done.
                if(pd.isShowing()){
                    pd.dismiss();
                }

                // The alert and the stored date follow every run that reaches this point, however
                // many rows were written.
                AppUtill.alertWithOk(mContext,"Contacts "+"Download Successfully.\nYou can check offline saved contacts from Settings.");
                // The datetime from the reply is stored as the last update time.
                AppUtill.setLastUpdatedDate(ApprovedAddresList.this,getListResPojo.getDatetime());

                Log.d("Database Insert","Complete");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
}
