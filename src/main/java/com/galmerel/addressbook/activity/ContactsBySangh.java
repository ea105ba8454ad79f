/*
 * Shows a searchable list of sanghs for the sect in the launching intent and the city the user has
 * saved. initUi reads the sect extra, sets up the list and toolbar, and requests data only when a
 * city exists. The callback turns a successful JSON reply into listName and a new adapter, and
 * shows the no-data text for empty, failed or missing replies. The search view from
 * onCreateOptionsMenu filters listName by sangh name and passes the result to the adapter, so it
 * works only after a non-empty reply.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.SimpleListAdapterSangh;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.SanghRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsBySangh extends AppCompatActivity {

	private TextView txtNoData;
	private RecyclerView mRecyclerView;
	private SimpleListAdapterSangh mAdapter;
	/**
	 * Replaced in initUi by the intent extra before the request is built.
	 */
	private String selectedSects = "1";
	private Context mContext;
	/**
	 * Unfiltered list from the last non-empty reply, and the source for every search.
	 */
	public ArrayList<SanghRespoPojo.Result> listName;
	private SearchView search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the surname screen's layout, which needs the same tvNoData, my_recycler_view and
		// toolbar ids.
		setContentView(R.layout.activity_contacts_by_cast);
		mContext = this;
		initUi();

	}

	private void initUi() {
		// Read at the top of initUi, because getSanghBySects sends it as religioussect.
		selectedSects = getIntent().getStringExtra("SelectedSects");
		txtNoData = (TextView) findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		mRecyclerView.setHasFixedSize(true);

		// use a linear layout manager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		try {
			SpannableString s = new SpannableString("Contacts by Sangh");
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getSupportActionBar().setTitle(s);
		}catch (Exception e) {
			e.printStackTrace();
		}

		CityVillage mCity = AppUtill.getUserSelectedCity(mContext);
		// With no saved city no request is made, and the screen keeps its layout defaults.
		if (mCity != null) {
			getSanghBySects(mCity.getId());
		}
	}

	public void getSanghBySects(String cityID) {
		JSONObject params = new JSONObject();
		try {
			params.put("religioussect", selectedSects);
			params.put("cityid", cityID);

			// Dismissed in the callback, so it covers the whole network wait.
			final ProgressDialog pd = ProgressDialog.show(ContactsBySangh.this, "", "Loading...");
			if (!pd.isShowing()) {
				pd.show();
			}

			AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
				@Override
				public void serviceCallback(int flag, JSONObject result) {
					// Dismissed before parsing, so a JSONException below still closes the dialog.
					pd.dismiss();
					ArrayList<SanghRespoPojo.Result> list;
					try {
						if (result != null) {
							// Only "true" or "false" (case ignored) change the screen. Any other
							// status leaves it untouched.
							if (result.getString("status").equalsIgnoreCase("true")) {
								Gson mGson = new Gson();

								SanghRespoPojo mSanghRespoObj = mGson.fromJson(result.toString(), SanghRespoPojo.class);

								// The cast expects an ArrayList, matching listName and filter's
								// parameter.
								list = (ArrayList<SanghRespoPojo.Result>) mSanghRespoObj.getResult();

								if (list != null && list.size() > 0) {
									// The stored list and the adapter's list are the same object.
									listName = list;
									mAdapter = new SimpleListAdapterSangh(ContactsBySangh.this, list);
									mRecyclerView.setAdapter(mAdapter);
								} else {
									mRecyclerView.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							} else if (result.getString("status").equalsIgnoreCase("false")) {
								String msg = result.optString("message");
								// optString returns an empty string when there is no message, so a
								// bare "false" status hides nothing.
								if (msg != null && msg.length() > 0) {
									mRecyclerView.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							}
						} else {
							mRecyclerView.setVisibility(View.GONE);
							txtNoData.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, "https://addressbook.example/V2/service.php?action=getsangbysect", params);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Up arrow is routed through onBackPressed so that the search focus is cleared too.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.addressbook_search, menu);
		final SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final MenuItem searchItem = menu.findItem(R.id.search);

		// Stored so onBackPressed can clear focus on it.
		search = (SearchView) searchItem.getActionView();
		search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String query) {
				try {
					// A null listName before the reply makes filter throw, and the catch below
					// swallows it; a null adapter skips the update.
					final List<SanghRespoPojo.Result> filteredModelList = filter(listName, query);
					if (mAdapter != null && mRecyclerView != null) {
						mAdapter.animateTo(filteredModelList);
						mRecyclerView.scrollToPosition(0);
					}
				} catch(NullPointerException e) {
					e.printStackTrace();
				} catch(Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// False leaves submission to the SearchView default, since changes already filter.
				return false;
			}
		});
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, on the view created in onCreateOptionsMenu.
		search.clearFocus();
	}

	/**
	 * Keeps entries whose getSanghname contains the lowercased query, in their original order; an
	 * empty query keeps all of them.
	 */
	public List<SanghRespoPojo.Result> filter(ArrayList<SanghRespoPojo.Result> models, String query) {
		final String lowerCaseQuery = query.toLowerCase();

		final List<SanghRespoPojo.Result> filteredModelList = new ArrayList<>();
		for (SanghRespoPojo.Result model : models) {
			final String text = model.getSanghname().toLowerCase();
			if (text.contains(lowerCaseQuery)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

}
