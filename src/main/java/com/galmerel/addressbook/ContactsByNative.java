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
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.adapter.SimpleListAdapterNative;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.NativeListPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the list of natives fetched from the server once on create, in a RecyclerView backed by
 * SimpleListAdapterNative. The fetched list is kept in listName so the toolbar search view can
 * filter it as the user types. The filter does a case-insensitive substring match on the native
 * name and passes the result to the adapter's animateTo. A "no data" text replaces the list when
 * the reply is null, when the list is empty, or when the server reports failure with a message.
 */
public class ContactsByNative extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SimpleListAdapterNative mAdapter;
    /**
     * Null until the first successful load; filter reads it on every text change.
     */
    public ArrayList<NativeListPojo.NativePOjo> listName;
    private LinearLayoutManager mLayoutManager;
    private TextView txtNoData;
    private Context mContext;
    /**
     * Set in onCreateOptionsMenu and used by onBackPressed to drop focus.
     */
    private SearchView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_by_cast);
        mContext = ContactsByNative.this;
        txtNoData = (TextView)findViewById(R.id.tvNoData);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The list is set up before the request starts so the callback only has to attach an
        // adapter.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(ContactsByNative.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            SpannableString s = new SpannableString("Contacts By Native");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Update the action bar title with the TypefaceSpan instance
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fetch starts from onCreate, so each new instance of the screen loads the list again.
        getNativeList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Focus is cleared after super.onBackPressed, so the activity is already finishing when
        // the search view loses focus.
        search.clearFocus();
    }

    /**
     * Issues a GET with request code 1 under a progress dialog. The callback dismisses the dialog
     * and maps the reply with Gson only after checking the raw "status" string. Exceptions while
     * starting the request are printed, and nothing is shown to the user.
     */
    public void getNativeList(){

        try {
            final ProgressDialog pd = ProgressDialog.show(ContactsByNative.this,
                    "", "Loading...");
            // ProgressDialog.show already displays the dialog, so this check only re-shows it if
            // it has been closed in between.
            if (!pd.isShowing())
                pd.show();
            AppUtill.getJsonWithHTTPGET(ContactsByNative.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int reqCode, JSONObject responseObj) {
                    pd.dismiss();
                    try {
                        if (responseObj != null) {
                            // The status is compared ignoring case; a status other than true or
                            // false leaves the screen as it is.
                            if (responseObj.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                NativeListPojo nativeListPojo = gson.fromJson(responseObj.toString(), NativeListPojo.class);
                                ArrayList<NativeListPojo.NativePOjo> list = nativeListPojo.getResult();
                                if(list != null && list.size() > 0){
                                    // The list is stored before the adapter is built, so filtering
                                    // starts from the full list.
                                    ContactsByNative.this.listName = list;
                                    mAdapter = new SimpleListAdapterNative(ContactsByNative.this, list, false, "");
                                    mRecyclerView.setAdapter(mAdapter);
                                }else {
                                    // An empty or missing result list swaps the list for the "no
                                    // data" text.
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            }else if (responseObj.getString("status").equalsIgnoreCase("false")) {
                                // A false status hides the list only when the message is
                                // non-empty; with an empty message the empty list stays in place.
                                String msg = responseObj.optString("message");
                                if (msg != null && msg.length() > 0){
                                    mRecyclerView.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // A null reply also shows the "no data" text.
                            mRecyclerView.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, "https://addressbook.example/app/V2/service.php?action=getnativelist");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so the search focus is cleared there too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addressbook_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = (SearchView) menu.findItem(R.id.search).getActionView();
        // The searchable info is set from this activity's own component name.
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView handle a submit in its default way;
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Typing before the list has loaded passes a null list, and the exception is
                    // printed and ignored below.
                    final List<NativeListPojo.NativePOjo> filteredModelList = filter(listName, newText);
                    // Without an adapter, meaning nothing was loaded, the filtered list is
                    // dropped.
                    if (mAdapter != null && mRecyclerView != null){
                        mAdapter.animateTo(filteredModelList);
                        // The list jumps back to the top after each change so the first match is
                        // visible.
                        mRecyclerView.scrollToPosition(0);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        return true;

    }

    /**
     * Returns the entries whose native name contains the query, ignoring case, in the original
     * order. An empty query matches every entry, and a query such as "AN" keeps any name
     * containing "an".
     */
    public List<NativeListPojo.NativePOjo> filter(ArrayList<NativeListPojo.NativePOjo> models_list, String query) {
        query = query.toLowerCase();
        final List<NativeListPojo.NativePOjo> filteredList = new ArrayList<>();
        for (NativeListPojo.NativePOjo userList : models_list) {
            final String text = userList.getNative_name().toLowerCase();
            if (text.contains(query)) {
                filteredList.add(userList);
            }
        }
        return filteredList;
    }
}
