package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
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
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.CityListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.CityRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cities of the state in "StateId" with their counts. CityListAdapter handles a tap:
 * it saves the city and opens the dashboard, or with "ISFROM_BG" returns the city's id.
 */
public class CitySelectActivity extends AppCompatActivity {

	private ArrayList<CityRespoPojo.Result> listName;
	private CityListAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private TextView txtNoData;
	private boolean isFromBG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_by_cast);
		txtNoData = (TextView) findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		try {
			SpannableString s = new SpannableString("Select City");
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getSupportActionBar().setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		isFromBG = getIntent().getBooleanExtra("ISFROM_BG", false);
		getCityList(getIntent().getStringExtra("StateId"), getIntent().getStringExtra("BG"));
	}

	private void getCityList(String stateId, String bloodGroup) {
		JSONObject params = new JSONObject();
		try {
			params.put("stateid", stateId);
			if (isFromBG) {
				params.put("bloodgroup", bloodGroup);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
		AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
			@Override
			public void serviceCallback(int flag, JSONObject jsonObject) {
				pd.dismiss();
				try {
					if (jsonObject != null && jsonObject.getString("status").equalsIgnoreCase("true")) {
						CityRespoPojo cityRespoPojo = new Gson().fromJson(jsonObject.toString(), CityRespoPojo.class);
						if (cityRespoPojo.getResult() != null && cityRespoPojo.getResult().size() > 0) {
							listName = (ArrayList<CityRespoPojo.Result>) cityRespoPojo.getResult();
							mAdapter = new CityListAdapter(CitySelectActivity.this, listName, isFromBG);
							mRecyclerView.setAdapter(mAdapter);
							return;
						}
					} else if (jsonObject != null) {
						AppUtill.alertWithOk(CitySelectActivity.this, jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mRecyclerView.setVisibility(View.GONE);
				txtNoData.setVisibility(View.VISIBLE);
			}
		}, "https://api.addressbook.example/V2/service.php?action=getcitybystate", params);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.addressbook_search, menu);
		SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if (mAdapter != null) {
					mAdapter.animateTo(filter(listName, newText));
					mRecyclerView.scrollToPosition(0);
				}
				return true;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private List<CityRespoPojo.Result> filter(ArrayList<CityRespoPojo.Result> models, String query) {
		final String lowerCaseQuery = query.toLowerCase();
		final List<CityRespoPojo.Result> filteredModelList = new ArrayList<>();
		for (CityRespoPojo.Result model : models) {
			if (model.getName().toLowerCase().contains(lowerCaseQuery)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}
}
