/*
 * Lets the user pick several cities of one state for a matrimonial search. onCreate requests the
 * cities of the state id from the intent and, on success, shows them through
 * CityMultiselectListAdapter, keeping the list in listName for the search box. Done and Back both
 * call the adapter's mergeSelectedCities; Done then joins the shared
 * SearchMatrimonialActivity.selectedCity list into comma-separated id and name strings, stores
 * them through AppUtill and finishes with RESULT_OK. Back instead finishes and opens
 * SearchStateListActivity.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.CityMultiselectListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.CityRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityMultiSelectActivity extends AppCompatActivity {
	/**
	 * Full city list from the last successful load, read by the search filter; it stays null until
	 * rows arrive.
	 */
	public ArrayList<CityRespoPojo.Result> listName;
	private CityMultiselectListAdapter cityAdapter;

	private RecyclerView mRecyclerView;
	private Button btnDone;
	private TextView txtNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_multiselect);
		txtNoData = (TextView) findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		btnDone=(Button)findViewById(R.id.btn_Done);

		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		/** Retrieve the toolbar from the layout */
		Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mtoolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		try {
			SpannableString s = new SpannableString("Select City");
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Update the action bar title with the TypefaceSpan instance
			this.getSupportActionBar().setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent in=getIntent();

		// The request only starts here; its rows are shown later, in the callback.
		getSearchMatriCityDataList(in.getStringExtra("StateId"));

		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Lets the adapter publish the checked cities into SearchMatrimonialActivity.selectedCity
				if(cityAdapter!=null){
					cityAdapter.mergeSelectedCities();
				}
				// If no city is selected, Done does nothing and the screen stays open.
				if(SearchMatrimonialActivity.selectedCity!=null && SearchMatrimonialActivity.selectedCity.size()>0){
					StringBuffer sbCityId=new StringBuffer("");
					StringBuffer sbCityName=new StringBuffer("");
					// Ids and names are joined in list order with commas only between items, so
					// cities (4, "North") and (9, "South") give "4,9" and "North,South".
					for(int i=0;i<SearchMatrimonialActivity.selectedCity.size();i++){
						sbCityId.append(SearchMatrimonialActivity.selectedCity.get(i).getId());
						sbCityName.append(SearchMatrimonialActivity.selectedCity.get(i).getName());
						if(i<SearchMatrimonialActivity.selectedCity.size()-1){
							sbCityId.append(",");
							sbCityName.append(",");
						}
						else if(i==SearchMatrimonialActivity.selectedCity.size()-1){
							AppUtill.setSearchSelectedCityIdList(CityMultiSelectActivity.this,sbCityId.toString());
							AppUtill.setSearchSelectedCityList(CityMultiSelectActivity.this,sbCityName.toString());
							CityMultiSelectActivity.this.setResult(RESULT_OK);
							CityMultiSelectActivity.this.finish();
						}
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The selection is merged before leaving, so it is kept when the user backs out.
		if(cityAdapter!=null){
			cityAdapter.mergeSelectedCities();
		}
		// Back does not simply return to the caller: it finishes and starts a new
		// SearchStateListActivity.
		CityMultiSelectActivity.this.finish();
		startActivity(new Intent(CityMultiSelectActivity.this,SearchStateListActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.addressbook_search, menu);
		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
		search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				try {
					// Before the cities arrive listName is null, the loop in filter throws, and
					// the catch leaves the list as it is.
					List<CityRespoPojo.Result> filteredModelList = filter(listName, newText);
					if(cityAdapter!=null && mRecyclerView!=null) {
						cityAdapter.animateTo(filteredModelList);
						mRecyclerView.scrollToPosition(0);
					}
				}catch(NullPointerException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
				return true;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				CityMultiSelectActivity.this.onBackPressed();  // Implemented by activity
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the matrimonial cities of the given state into the list.
	 * @param stateId id of the selected state
	 */
	private void getSearchMatriCityDataList(String stateId){
		JSONObject jsonObj=new JSONObject();
		try {
			jsonObj.put("stateid",stateId);
			// The dialog belongs to this one call and is dismissed first in the callback, whatever
			// the reply.
			final ProgressDialog pd = ProgressDialog
					.show(CityMultiSelectActivity.this, "", "Loading...");
			AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
				@Override
				public void serviceCallback(int responseCode, JSONObject jsonObject) {
					pd.dismiss();
					if(jsonObject!=null){
						try {
							String strStatus=jsonObject.getString("status");
							// Only a "true" status, compared ignoring case, fills the list; for
							// any other status a missing "message" throws JSONException, which is
							// caught and leaves the screen unchanged.
							if(strStatus.equalsIgnoreCase("true")){
								Gson gson=new Gson();
								CityRespoPojo villRespoPojo=gson.fromJson(jsonObject.toString(), CityRespoPojo.class);
								ArrayList<CityRespoPojo.Result> resultList=(ArrayList<CityRespoPojo.Result>)villRespoPojo.getResult();
								// Each successful load with rows gets a new adapter; an empty one
								// hides the list and the Done button and shows the no-data text.
								if(resultList!=null && resultList.size()>0){
									listName=resultList;
									cityAdapter = new CityMultiselectListAdapter(CityMultiSelectActivity.this, resultList);
									mRecyclerView.setAdapter(cityAdapter);
								}else{
									mRecyclerView.setVisibility(View.GONE);
									btnDone.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							}else{
								String strMessage=jsonObject.getString("message");
								if(strMessage!=null){
									mRecyclerView.setVisibility(View.GONE);
									btnDone.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						// A null reply hides the list and the Done button as well.
						mRecyclerView.setVisibility(View.GONE);
						btnDone.setVisibility(View.GONE);
						txtNoData.setVisibility(View.VISIBLE);
					}
				}
			}, "https://addressbook.example/V2/service.php?action=getcitybymatrimonial", jsonObj);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/***
	 * Filters the given cities by name for the search box.
	 * @param models cities to filter
	 * @param query search text
	 * @return cities whose name contains the query
     */
	public List<CityRespoPojo.Result> filter(ArrayList<CityRespoPojo.Result> models, String query) {
		// Case-insensitive substring match on the city name only; an empty query keeps every city,
		// since every string contains the empty string.
		query = query.toLowerCase();
		final List<CityRespoPojo.Result> filteredModelList = new ArrayList<>();
		for (CityRespoPojo.Result model : models) {
			final String text = model.getName().toLowerCase();
			if (text.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}
}
