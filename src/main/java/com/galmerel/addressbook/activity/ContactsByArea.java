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
import com.galmerel.addressbook.adapter.SimpleListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.AreaRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the areas of the saved city with their contact counts; SimpleListAdapter opens an area's
 * contacts. With bloodGroup set (UserListByBGp) the counts are those of that blood group.
 */
public class ContactsByArea extends AppCompatActivity {

	protected String bloodGroup;
	private ArrayList<AreaRespoPojo.Result> listName;
	private SimpleListAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private TextView txtNoData;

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
			SpannableString s = new SpannableString(bloodGroup == null ? "Contacts by Area" : "Blood Group " + bloodGroup);
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getSupportActionBar().setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CityVillage mCity = AppUtill.getUserSelectedCity(this);
		if (mCity != null) {
			getAreaByCity(mCity.getId());
		}
	}

	protected void getAreaByCity(String cityId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cityid", cityId);
			if (bloodGroup != null) {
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
						AreaRespoPojo areaRespoPojo = new Gson().fromJson(jsonObject.toString(), AreaRespoPojo.class);
						if (areaRespoPojo.getResult() != null && areaRespoPojo.getResult().size() > 0) {
							listName = (ArrayList<AreaRespoPojo.Result>) areaRespoPojo.getResult();
							mAdapter = new SimpleListAdapter(ContactsByArea.this, listName, bloodGroup != null, bloodGroup == null ? "" : bloodGroup);
							mRecyclerView.setAdapter(mAdapter);
							mRecyclerView.setVisibility(View.VISIBLE);
							txtNoData.setVisibility(View.GONE);
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mRecyclerView.setVisibility(View.GONE);
				txtNoData.setVisibility(View.VISIBLE);
			}
		}, "https://api.addressbook.example/V2/service.php?action=getareabycity", params);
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

	private List<AreaRespoPojo.Result> filter(ArrayList<AreaRespoPojo.Result> models, String query) {
		final String lowerCaseQuery = query.toLowerCase();
		final List<AreaRespoPojo.Result> filteredModelList = new ArrayList<>();
		for (AreaRespoPojo.Result model : models) {
			if (model.getAreaname().toLowerCase().contains(lowerCaseQuery)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}
}
