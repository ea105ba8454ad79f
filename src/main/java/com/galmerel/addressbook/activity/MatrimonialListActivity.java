package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.MatrimonialListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the profiles matching the search criteria passed as JSON under "SearchObj".
 */
public class MatrimonialListActivity extends AppCompatActivity {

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
			SpannableString s = new SpannableString("Matrimonial");
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getSupportActionBar().setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject searchObj;
		try {
			searchObj = new JSONObject(getIntent().getStringExtra("SearchObj"));
		} catch (JSONException e) {
			searchObj = new JSONObject();
		}
		searchMatrimonial(searchObj);
	}

	private void searchMatrimonial(JSONObject searchObj) {
		final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
		AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
			@Override
			public void serviceCallback(int flag, JSONObject jsonObject) {
				pd.dismiss();
				try {
					if (jsonObject != null && jsonObject.getString("status").equalsIgnoreCase("true")) {
						MatrimonialPojo pojo = new Gson().fromJson(jsonObject.toString(), MatrimonialPojo.class);
						if (pojo.getResult() != null && pojo.getResult().size() > 0) {
							mRecyclerView.setAdapter(new MatrimonialListAdapter(MatrimonialListActivity.this,
									(ArrayList<MatrimonialPojo.Result>) pojo.getResult()));
							return;
						}
					} else if (jsonObject != null) {
						AppUtill.alertWithOk(MatrimonialListActivity.this, jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mRecyclerView.setVisibility(View.GONE);
				txtNoData.setVisibility(View.VISIBLE);
			}
		}, "https://api.addressbook.example/V2/service.php?action=searchmatrimonial", searchObj);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
