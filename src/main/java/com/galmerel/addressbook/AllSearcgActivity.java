/*
 * Runs a global contact search screen. The toolbar's search view opens expanded as soon as the
 * menu is built, and each submitted query goes to the server as an HTTP POST. The matching users
 * are then listed in a RecyclerView. Control passes from onQueryTextSubmit to searchData, whose
 * asynchronous callback parses the JSON reply with Gson and either calls setData to build the list
 * or shows the server's message in an alert. The search field is set when the menu is created, and
 * the search callbacks and the up button use it to hide the keyboard.
 */
package com.galmerel.addressbook;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

import com.galmerel.addressbook.adapter.AddressListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.UserResponsePojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllSearcgActivity extends AppCompatActivity {

    /**
     * Looked up and configured only in setData, so it stays null until the first successful
     * search.
     */
    private RecyclerView mRecyclerView;
    /**
     * Assigned in onCreateOptionsMenu; the keyboard-hiding calls in the submit listener, the
     * search callback and the up-button handler all pass it as the focused view.
     */
    SearchView search;
    private RecyclerView.LayoutManager mLayoutManager;
    private int curPos;
    /**
     * Twenty-entry colour palette filled from colour resources in setData and handed to the list
     * adapter.
     */
    private int projColor[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_searcg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Any failure while styling the title is printed and ignored, so the screen still opens
        // with the default title.
        try {
            SpannableString s = new SpannableString("Global Search");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Update the action bar title with the TypefaceSpan instance
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addressbook_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The action view of the search menu item is kept in the field so later callbacks can hide
        // the keyboard through it.
        search = (SearchView) menu.findItem(R.id.search).getActionView();

        search.setQueryHint(getString(R.string.search_Contacts));
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only a submitted query triggers a server call; typing alone does nothing, so one
                // request is sent per submit.
                searchData(s);
                AppUtill.hideKeyboard(search, AllSearcgActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling,
                // because this screen does not filter as the user types.
                return false;
            }


        });
        // Expanding is posted to the view's queue so it runs after the menu has been laid out,
        // which opens the search field without a tap.
        search.post(new Runnable() {
            @Override
            public void run() {
                search.onActionViewExpanded();
            }
        });
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the query as a JSON body with a single "name" key and shows a blocking progress dialog
     * until the callback arrives. JSON or other exceptions while building the request are printed,
     * and nothing is shown to the user.
     */
    private void searchData(String query) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", query);

            final ProgressDialog pd = ProgressDialog.show(AllSearcgActivity.this,
                    "", "Loading...");


            // Request code 1 is passed through to serviceCallback as reqCode; this callback does
            // not read it.
            AppUtill.getJsonWithHTTPPost(AllSearcgActivity.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int reqCode, JSONObject responseObj) {
                    // The dialog is dismissed first, so it closes whether or not the reply can be
                    // used.
                    pd.dismiss();
                    // A null response, for example when the request fails, leaves the screen
                    // unchanged with no message.
                    if (responseObj != null) {
                        Gson gson = new Gson();
                        UserResponsePojo userResponsePojo = gson.fromJson(responseObj.toString(), UserResponsePojo.class);
                        // Results are shown only when status equals "TRUE" ignoring case and the
                        // result list has at least one entry; an empty list falls through to the
                        // alert.
                        if (userResponsePojo != null && userResponsePojo.getStatus().equalsIgnoreCase("TRUE") && userResponsePojo.getResult() != null && userResponsePojo.getResult().size() > 0) {
                            setData(userResponsePojo);
                            AppUtill.hideKeyboard(search, AllSearcgActivity.this);
                        } else {
                            try {
                                // Shows the server's message; if the reply could not be mapped,
                                // the exception is printed instead of shown.
                                AppUtill.alertWithOk(AllSearcgActivity.this, userResponsePojo.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "https://addressbook.example/app/V2/service.php?action=searchuser_new", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(UserResponsePojo userResponsePojo) {


        // The palette is rebuilt on every search; its order follows the colour resources one to
        // twenty.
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
        // The recycler view and a new LinearLayoutManager are set up here on each call, so each
        // search replaces the earlier list.
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(AllSearcgActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (userResponsePojo != null && userResponsePojo.getResult() != null && userResponsePojo.getResult().size() > 0) {

            // The results are copied into a new list, so the adapter does not hold the parsed
            // response's own list.
            ArrayList arrayList = new ArrayList<>(userResponsePojo.getResult());
            AddressListAdapter mAdapter = new AddressListAdapter(AllSearcgActivity.this, arrayList, projColor);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            AppUtill.hideKeyboard(search, AllSearcgActivity.this);
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
