/*
 * Shows the business categories for the user's selected city in a three-column grid. onCreate sets
 * up the toolbar and grid and, only when a selected city is stored, calls getBusinessCatgry with
 * its id. The POST reply is parsed with Gson and either passed to setData, which builds a new
 * adapter each time, or turned into the no-data text. With no stored city no request is made, and
 * the screen keeps its layout defaults. filter is a separate helper that searches a given list by
 * category name.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.galmerel.addressbook.adapter.BDCategoryAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.BDCategoryPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BDCategryListActivity extends AppCompatActivity {
    private Context mContext;
    /**
     * Becomes the same list object as mDataList once a reply with rows arrives; null until then.
     */
    public ArrayList<BDCategoryPojo.Result> listName;
    private ProgressDialog pd;
    private TextView txtNoData;
    private RecyclerView mRecyclerViewCatist;
    private BDCategoryAdapter mAdapter;
    private ArrayList<BDCategoryPojo.Result> mDataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd_category);
        mContext=this;
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading...");
        pd.setTitle("");
        txtNoData=(TextView)findViewById(R.id.tvNoData);
        mRecyclerViewCatist=(RecyclerView)findViewById(R.id.mRecyclerView_bd_category);
        mRecyclerViewCatist.setHasFixedSize(true);
        mRecyclerViewCatist.setLayoutManager(new GridLayoutManager(this,3));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            String catgryTitle=getString(R.string.title_catgry_list);
            SpannableString ss2 = new SpannableString(catgryTitle);
            ss2.setSpan(new TypefaceSpan("defaultfont.otf"), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(ss2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CityVillage cityObj=AppUtill.getUserSelectedCity(mContext);
        if(cityObj!=null)
        {
            getBusinessCatgry(cityObj.getId());
        }
    }


    /**
     * Sends one request for the given city id with the progress dialog shown. The callback
     * dismisses the dialog before parsing, so it clears even when the reply lacks a status field
     * and JSONException is only printed.
     */
    public void getBusinessCatgry(String cityid)
    {
        JSONObject mJsonObjectNE = new JSONObject();
        try {
            mJsonObjectNE.put("cityid",cityid);
            if (!pd.isShowing()) {
                pd.show();
            }


            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int responseCode, JSONObject jsonObject) {
                    if(pd.isShowing()) {
                        pd.dismiss();
                    }

                    try {
                        if (jsonObject != null) {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                BDCategoryPojo mCategoryPojo = gson.fromJson(jsonObject.toString(), BDCategoryPojo.class);
                                if(mCategoryPojo.getResult()!=null && mCategoryPojo.getResult().size()>0) {
                                    // The Gson result is cast to ArrayList and kept as both
                                    // mDataList and listName, replacing any earlier list.
                                    mDataList= (ArrayList<BDCategoryPojo.Result>) mCategoryPojo.getResult();
                                    listName=mDataList;
                                    setData(mDataList);
                                }
                                else
                                {
                                    mRecyclerViewCatist.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            } else if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                                // A false status changes the view only if it carries a non-empty
                                // message; a status that is neither true nor false leaves the
                                // screen unchanged.
                                String msg = jsonObject.optString("message");
                                if (msg != null && msg.length() > 0) {
                                    mRecyclerViewCatist.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else
                        {
                            // A null reply hides the grid and shows the no-data text.
                            mRecyclerViewCatist.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, "https://directory.example/api/V2/service.php?action=getbussinesscategory", mJsonObjectNE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter for every non-empty list, so each reply redraws the grid from scratch;
     * a null or empty list leaves the current adapter in place.
     */
    private void setData(ArrayList<BDCategoryPojo.Result> mList)
    {
        if (mList != null && mList.size() > 0) {
                mAdapter = new BDCategoryAdapter(BDCategryListActivity.this, mList);
                mRecyclerViewCatist.setAdapter(mAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns a new list of the models whose category name contains query, ignoring case through
     * default-locale toLowerCase, in input order, and leaves models unchanged. Example: query
     * "Shop" keeps "Coffee shop" and "Shoppers" and drops "Bakery". An empty query keeps every
     * model, since every string contains the empty string; query and each category name must be
     * non-null.
     */
    public List<BDCategoryPojo.Result> filter(ArrayList<BDCategoryPojo.Result> models, String query) {
        query = query.toLowerCase();

        final List<BDCategoryPojo.Result> filteredModelList = new ArrayList<>();
        for (BDCategoryPojo.Result model : models) {
            final String text = model.getCategoryname().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
