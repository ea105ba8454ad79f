/*
 * Shows the businesses of one category in the user's selected city as a paged, searchable list.
 * onCreate reads the category id and name from the launching intent and requests the first page;
 * the scroll listener asks for further pages, and the swipe-refresh listener resets paging through
 * refreshUI. getBusinessList posts the category, city, skip offset and page size, and its callback
 * either fills dataList for a first page or passes later pages to setData. setData grows listName
 * and the adapter, and the search box filters listName and hands the matches to the adapter.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.galmerel.addressbook.adapter.BusinessListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListActivity extends AppCompatActivity {
	private Context mContext;
	private RecyclerView mRecyclerView;
	private TextView txtNoData;
	private BusinessListAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private ArrayList<BusinessRespoPojo.Result> dataList;
	/**
	 * Rows handed to setData since the last reset, and the list the search filter reads; on the
	 * first page it is the same list object given to the adapter, and later pages are appended to
	 * it.
	 */
	public ArrayList<BusinessRespoPojo.Result> listName;

	private SearchView search;
	private SwipeRefreshLayout mRefreshList;
	/**
	 * One dialog shared by every request; while it is showing, the scroll listener starts no new
	 * page.
	 */
	private ProgressDialog pd;

	/**
	 * Offset sent as "skip", counting rows received since the last reset; after a full first page
	 * of 20 it is 20, so the next request asks for rows from offset 20 on.
	 */
	private int mSkipCount = 0;
	private final int TOTALRECORDS = 20;
	/**
	 * Cleared when the first page brings fewer than TOTALRECORDS rows or any page comes back
	 * empty, which stops the scroll listener from asking for more; refreshUI sets it again.
	 */
	private boolean loadMoreEnable = true;
	private String strCatId, strCatNm;
	/**
	 * Written by the scroll listener on each onScrolled call.
	 */
	int visibleItemCount, totalItemCount, firstVisibleItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_list);
		mContext=this;
		pd = new ProgressDialog(mContext);
		pd.setMessage("Loading...");
		pd.setTitle("");

//	    ----------Go to home page button-----------------
		FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fab);
		fabHome.setVisibility(View.GONE);
		txtNoData = (TextView) findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		mRefreshList=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		strCatId=getIntent().getStringExtra("CategoryID");
		strCatNm = getIntent().getStringExtra("CategoryName");
		// Without a category id nothing is requested and the list stays empty.
		if (strCatId != null) {
			dataList = new ArrayList<BusinessRespoPojo.Result>();
			mSkipCount = 0;
			mAdapter = null;
			CityVillage cityVillage =AppUtill.getUserSelectedCity(mContext);
			// With no selected city no request is made.
			if (cityVillage != null) {
				// The first load passes true, so the progress dialog is shown.
				getBusinessList(strCatId, cityVillage.getId(), true);
			}
		}

		/** Retrieve the toolbar from the layout */
		Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mtoolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// If the intent carries no category name, the SpannableString constructor throws, the
		// catch swallows it and the title is left as it was.
		try {
			SpannableString s = new SpannableString(strCatNm);
			s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Update the action bar title with the TypefaceSpan instance
			this.getSupportActionBar().setTitle(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listeners are attached only after the first request has been started.
		mRecyclerView.addOnScrollListener(onLoadMoreScrollListener);
		mRefreshList.setOnRefreshListener(onListingRefreshListener);
	}

	private RecyclerView.OnScrollListener onLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			visibleItemCount = mRecyclerView.getChildCount();
			totalItemCount = mLayoutManager.getItemCount();
			firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
			int scrollPos=0;
			if (mRecyclerView != null && visibleItemCount != 0) {
				// The top of the first child is negative while that row is partly scrolled off,
				// for example -30 with firstVisibleItem 0, which keeps pull-to-refresh disabled
				// until the row is fully back in view.
				scrollPos = mRecyclerView.getChildAt(0).getTop();
			}
			// Pull-to-refresh is only allowed while the list is scrolled to the very top
			mRefreshList.setEnabled((firstVisibleItem == 0 && scrollPos >= 0));
			// A drag that begins while a refresh spinner is running is stopped.
			if(mRefreshList.isEnabled() && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && mRefreshList.isRefreshing()) {
				mRecyclerView.stopScroll();
			}
			// Asks for the next page once the last fully visible row is the last row of dataList,
			// as long as loadMoreEnable is set and no page is still on its way (its dialog shows).
			if(mLayoutManager.findLastCompletelyVisibleItemPosition()==dataList.size()-1){
				if(loadMoreEnable && !pd.isShowing()){
					if(strCatId!=null){
							CityVillage cityVillage = AppUtill.getUserSelectedCity(mContext);
							if (cityVillage != null) {
								getBusinessList(strCatId, cityVillage.getId(), true);
							}
					}
				}
			}
		}
	};
	private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// The spinner is turned off at once, and refreshUI passes false, so a pull-to-refresh
			// shows no dialog either.
			mRefreshList.setRefreshing(false);
			refreshUI();
		}
	};

	/**
	 * Resets paging to offset 0, drops the adapter so setData builds a new one, turns loading more
	 * back on and starts a fresh dataList, then requests the first page again.
	 */
	public void refreshUI(){
		mSkipCount = 0;
		mAdapter = null;
		loadMoreEnable = true;
		mRefreshList.setEnabled(true);
		dataList = new ArrayList<BusinessRespoPojo.Result>();
		if(strCatId!=null){
				CityVillage cityVillage=AppUtill.getUserSelectedCity(mContext);
				if(cityVillage!=null){
					getBusinessList(strCatId,cityVillage.getId(),false);
				}
		}
	}

	public void getBusinessList(String strCatId,String cityId,boolean loading){
		JSONObject mainObject=new JSONObject();
		try {
			mainObject.put("categoryid", strCatId);
			mainObject.put("cityid", cityId);
			// Skip and page size are sent as strings, not numbers.
			mainObject.put("skip", ""+ mSkipCount);
			mainObject.put("totalrecord", "" + TOTALRECORDS);
			// A request from offset 0 throws away the rows collected so far, so its reply takes
			// the first-page branch of the callback.
			if(mSkipCount<=0){
				dataList=new ArrayList<BusinessRespoPojo.Result>();
			}
			if(!pd.isShowing() && loading)
			pd.show();
			AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
				@Override
				public void serviceCallback(int responseCode, JSONObject jsonObject) {
					// Dialog and spinner are cleared before the reply is looked at, so they end on
					// every reply, including a null one.
					if(pd.isShowing()){
						pd.dismiss();
					}
					mRefreshList.setRefreshing(false);
					try{
						if(jsonObject!=null){
							String strStatus=jsonObject.getString("status");
							// Status is compared, ignoring case, with "true" and "false"; any
							// other value leaves the screen unchanged.
							if(strStatus.equalsIgnoreCase("true") ){
								Gson gson=new Gson();
								BusinessRespoPojo pojo=gson.fromJson(jsonObject.toString(),BusinessRespoPojo.class);
								if(pojo.getResult()!=null && pojo.getResult().size()>0){
									// An empty dataList marks a first page: rows are copied in one
									// by one, and at the last one the offset becomes the row count
									// and paging stays on only for a full page, so 20 rows give
									// skip 20 with more enabled, while 7 rows give skip 7 and
									// paging stops.
									if(dataList!=null && dataList.size()==0) {
										for (int i = 0; i < pojo.getResult().size(); i++) {
											dataList.add(pojo.getResult().get(i));
											if (i == (pojo.getResult().size() - 1)) {
												mSkipCount = dataList.size();
												if (dataList.size() >= TOTALRECORDS)
													loadMoreEnable = true;
												else
													loadMoreEnable = false;
												setData(dataList);
											}
										}
									}else {
										// A later page moves the offset forward by its size and
										// goes to setData, which appends it to listName and to the
										// adapter.
										ArrayList<BusinessRespoPojo.Result> resultList = (ArrayList<BusinessRespoPojo.Result>) pojo.getResult();
										if (resultList != null && resultList.size() > 0) {
											mSkipCount += resultList.size();
											setData(resultList);
										}
									}
								}else{
									// An empty page ends paging. It hides the list only when nothing
									// has been loaded yet; rows from earlier pages stay.
									loadMoreEnable = false;
									if(mSkipCount==0){
										mRecyclerView.setVisibility(View.GONE);
										txtNoData.setVisibility(View.VISIBLE);
									}
								}
							}
							else if(strStatus.equalsIgnoreCase("false")){
								// A "false" status hides the list only when it carries a non-empty
								// message and nothing has been loaded yet.
								String strMsg=jsonObject.optString("message");
								if(strMsg!=null && strMsg.length()>0){
									if(mSkipCount==0){
										mRecyclerView.setVisibility(View.GONE);
										txtNoData.setVisibility(View.VISIBLE);
									}
								}
							}
						}else{
							// A null reply hides the list even when earlier pages are on screen.
							mRecyclerView.setVisibility(View.GONE);
							txtNoData.setVisibility(View.VISIBLE);
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, "https://addressbook.example/V2/service.php?action=getbusinessbycategory", mainObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no adapter, listName becomes the given list and a new adapter is set on the view;
	 * otherwise the rows are appended to listName and passed to the adapter's addData. Visibility
	 * is switched only when the list has rows.
	 */
	private void setData(ArrayList<BusinessRespoPojo.Result> resultList){
		if(mAdapter==null) {
			listName=resultList;
		}else {
			listName.addAll(resultList);
		}
		if(resultList != null && resultList.size()>0) {
			mRecyclerView.setVisibility(View.VISIBLE);
			txtNoData.setVisibility(View.GONE);
			if(mAdapter==null) {
				mAdapter = new BusinessListAdapter(this, resultList);
				mRecyclerView.setAdapter(mAdapter);
			}else{
				mAdapter.addData(resultList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// search is assigned in onCreateOptionsMenu.
		search.clearFocus();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.addressbook_search, menu);
		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		search = (SearchView) menu.findItem(R.id.search).getActionView();
		search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				try {
					// The filter always runs over listName, so clearing the query brings back
					// every loaded row.
					List<BusinessRespoPojo.Result> filteredModelList = filter(listName, newText);
					if(mAdapter!=null && mRecyclerView!=null) {
						mAdapter.animateTo(filteredModelList);
						mRecyclerView.scrollToPosition(0);
					}
				}catch(NullPointerException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
				// Returning true marks each text change as handled here, while submit returns
				// false and leaves it to the SearchView.
				return true;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				BusinessListActivity.this.onBackPressed();  // Implemented by activity
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Case-insensitive substring match on name, title, description and short description. The
	 * first three are joined with spaces, but the short description follows the description
	 * directly, so a query "bak" matches a row named "City Bakery".
	 */
	public List<BusinessRespoPojo.Result> filter(List<BusinessRespoPojo.Result> models, String query) {
		query = query.toLowerCase();
		final List<BusinessRespoPojo.Result> filteredModelList = new ArrayList<>();
		for (BusinessRespoPojo.Result model : models) {
			final String text = model.getName().toLowerCase()+" "+model.getTitle().toLowerCase()+" "+model.getDescription().toLowerCase()+model.getShortdescription().toLowerCase();
			if (text.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}


}
