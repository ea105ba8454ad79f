/*
 * Lists the users stored on the device, each paired with their stored members, in a searchable,
 * color-coded list. onCreate sets up the toolbar, shows a progress dialog and starts a background
 * task. The task reads every user, then each user's members by user id, and wraps each pair in a
 * SignUpResult. onPostExecute dismisses the dialog and calls setData, which saves the results in
 * the static listName, builds a twenty-color palette and attaches the adapter, or shows the
 * no-data text. The search view filters listName across user fields and member names.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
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

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.DownloadedDataListAdapter;
import com.galmerel.addressbook.database.MemberDBHelper;
import com.galmerel.addressbook.database.UserDBHelper;
import com.galmerel.addressbook.model.OtherMemberPojo;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.UserPojo;

import java.util.ArrayList;
import java.util.List;

public class DownloadedDataList extends AppCompatActivity {


	private TextView txtNoData;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private DownloadedDataListAdapter mAdapter;
	private Context mContext;
	/**
	 * Static, so it is shared by every instance of this activity; each setData call replaces it.
	 */
	public static ArrayList<SignUpRes.SignUpResult> listName;
	/**
	 * Twenty colors, from color_1 to color_20, handed to the adapter.
	 */
	private int[] projColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_data_list);
		mContext = this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		try {

			SpannableString s = new SpannableString(getString(R.string.title_activity_approved_addres_list));
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			getSupportActionBar().setTitle(s);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Shown on the UI thread before the task starts; onPostExecute dismisses it.
		final ProgressDialog pd = ProgressDialog.show(mContext, "", "Loading...");

		// THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
		// the serial queue. The empty string argument is never read.
		new AsyncTask<String, Void, ArrayList<SignUpRes.SignUpResult>>() {

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected ArrayList<SignUpRes.SignUpResult> doInBackground(String... params) {
				UserDBHelper db = new UserDBHelper(mContext);
				ArrayList<UserPojo> usersResult = db.getUserListFromDB();
				// The user database is closed before the member helper is opened, so only one
				// helper is in use at a time.
				db.closeDatabase();
				ArrayList<SignUpRes.SignUpResult> mainListSignUpResult = new ArrayList<>();
				MemberDBHelper mDB = new MemberDBHelper(mContext);

				// Issues one member query per user; five users mean five getMemberListFromDB
				// calls. A user gets an entry whatever the member query returns.
				for (int i = 0; i < usersResult.size(); i++) {
					ArrayList<OtherMemberPojo> mList = mDB.getMemberListFromDB(usersResult.get(i).getId());
					SignUpRes res = new SignUpRes();
					// SignUpResult is an inner class, so it needs an enclosing SignUpRes instance.
					SignUpRes.SignUpResult obj = res.new SignUpResult(usersResult.get(i), mList);
					mainListSignUpResult.add(obj);
				}
				mDB.closeDatabase();
				return mainListSignUpResult;
			}

			@Override
			protected void onPostExecute(ArrayList<SignUpRes.SignUpResult> result) {
				super.onPostExecute(result);
				// Runs on the UI thread, so setData can touch views directly.
				pd.dismiss();
				setData(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	private void setData(ArrayList<SignUpRes.SignUpResult> result) {
		listName = result;

		// Fixed size of twenty matches the twenty color resources read below.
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

		// Views are looked up here, after loading. Until then mRecyclerView and mAdapter are null,
		// and the search listener's null check skips the update.
		txtNoData = (TextView) findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		mRecyclerView.setHasFixedSize(true);

		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		// A null or empty result both lead to the no-data text.
		if (listName != null && listName.size() > 0) {
			mAdapter = new DownloadedDataListAdapter(DownloadedDataList.this, listName, projColor);
			mRecyclerView.setAdapter(mAdapter);
		} else {
			mRecyclerView.setVisibility(View.GONE);
			txtNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.addressbook_search, menu);
		final SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final MenuItem searchItem = menu.findItem(R.id.search);

		// Kept in a local variable, because nothing else in this activity refers to the view.
		SearchView search = (SearchView) searchItem.getActionView();
		search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String query) {
				try {
					// If listName is still null the loop in filter throws, and the catches below
					// absorb the exception.
					final List<SignUpRes.SignUpResult> filteredModelList = filter(listName, query);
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
				return false;
			}
		});

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// The up arrow is treated as a back press.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Matches a lowercased query against each user's combined text first, then against their
	 * members' names. Results keep the order of models, and an empty query keeps every user.
	 */
	public List<SignUpRes.SignUpResult> filter(List<SignUpRes.SignUpResult> models, String query) {
		final String lowerCaseQuery = query.toLowerCase();

		final List<SignUpRes.SignUpResult> filteredModelList = new ArrayList<>();

		for (SignUpRes.SignUpResult model : models) {

			// Name, surname and father name are separated by spaces, but the later fields are
			// joined with no separator, so a query can span them. For example, an area "east"
			// followed by address1 "road" gives "eastroad", which the query "troa" matches.
			final String text = (model.getUser().getName().toLowerCase()
					+ " "
					+ model.getUser().getSurname().toLowerCase()
					+ " "
					+ model.getUser().getFathername().toLowerCase()
					+ model.getUser().getArea().toLowerCase()
					+ model.getUser().getAddress1().toLowerCase()
					+ model.getUser().getAddress2().toLowerCase()
					+ model.getUser().getPincode().toLowerCase()
					+ model.getUser().getEmail().toLowerCase()
					+ model.getUser().getPhone().toLowerCase()
					+ model.getUser().getNative().toLowerCase());
			if (text.contains(lowerCaseQuery)) {
				filteredModelList.add(model);
			} else if(model.getMember()!=null && model.getMember().size()>0) {
				int memberSize = model.getMember().size();
				for(int i=0;i<memberSize;i++) {
					// Each member's name, surname and father name are joined with single spaces,
					// so "a b" matches a member named "Ana" with the surname "Bose".
					String memName = model.getMember().get(i).getName().toLowerCase()
							+" "+
							model.getMember().get(i).getSurname().toLowerCase()
							+" "+
							model.getMember().get(i).getFathername().toLowerCase();
					if(memName.contains(lowerCaseQuery)) {
						filteredModelList.add(model);
						// Stops at the first matching member, so each user is added at most once.
						break;
					}
				}
			}
		}
		return filteredModelList;
	}
}
