/*
 * Lists the job vacancies of one user in a pull-to-refresh list. onCreateView reads the user id,
 * and setView finds the views and builds a blocking progress dialog. When the device is online and
 * the id is present, setView loads with the dialog; a swipe goes through refreshUI and loads
 * without it. getJobVacancyList posts the id and type "vacancy" to the same action that
 * ResumeFragment uses. The response is parsed with Gson, shown through JobListAdapter, and its
 * count is written into the first tab of UserJobListPagerActivity; an empty, failed or offline
 * result shows the no-data text instead.
 */
package com.galmerel.addressbook.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.UserJobListPagerActivity;
import com.galmerel.addressbook.adapter.JobListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.pojo.JobListRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JobVacancyFragment extends Fragment {

	/**
	 * The user whose vacancies are listed, read from the arguments that newInstance sets.
	 */
	private String strUserId;
	private View v;
	private SwipeRefreshLayout mRefreshList;
	private RecyclerView mRecyclerView;
	private Context mContext;
	private Activity mAct;
	private LinearLayoutManager mLayoutManager;
	private ArrayList<JobListRespoPojo.Result> dataList;
	private JobListAdapter mAdapter;
	/**
	 * Sent as the request's "type" field; this value is the only thing that separates this list
	 * from the resume list on the same endpoint.
	 */
	private final String TYPE = "vacancy";
	/**
	 * Built in setView, so getJobVacancyList must not run before onCreateView.
	 */
	private ProgressDialog pd;
	private TextView txtNoData;
	public static final String MODULE = "JobVacancyFragment";
	public static String TAG = "";

	/**
	 * The swipe spinner is stopped right away, and the reload then runs with no visible indicator.
	 */
	private SwipeRefreshLayout.OnRefreshListener onListingRefreshListener =new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mRefreshList.setRefreshing(false);
			refreshUI();
		}
	};

	/**
	 * The id goes into the arguments bundle, which a recreated fragment gets back.
	 */
	public static JobVacancyFragment newInstance(String strId)
	{
		JobVacancyFragment fragMain = new JobVacancyFragment();
		Bundle args = new Bundle();
		args.putString("strUserId", strId);
		fragMain.setArguments(args);
		return fragMain;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.content_job_list, container, false);
		mContext = getActivity();
		mAct = getActivity();
		// This key must match the one written by newInstance.
		strUserId = getArguments().getString("strUserId");
		setView();
		return v;
	}

	private void setView() {
		txtNoData =(TextView)v.findViewById(R.id.tvNoData);
		mRecyclerView = (RecyclerView)v.findViewById(R.id.my_recycler_view);
		mRefreshList = (SwipeRefreshLayout)v.findViewById(R.id.swipeRefreshLayout);
		mLayoutManager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(mLayoutManager);
		pd = new ProgressDialog(mContext);
		pd.setMessage("Loading...");
		pd.setTitle("");
		// A dialog that cannot be cancelled blocks the back key until the response callback
		// dismisses it.
		pd.setCancelable(false);

		// When offline, no request is made and the no-data text replaces the list.
		if(AppUtill.isConnectingToInternet(mContext)){
			if(strUserId!=null){
				getJobVacancyList(strUserId,true);
			}
		}else{
			txtNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
		setOnClickListener();
	}

	private void setOnClickListener() {
		mRefreshList.setOnRefreshListener(onListingRefreshListener);
	}

	/**
	 * The list is reset to empty before reloading, so getDataCount returns 0 until the new
	 * response arrives. The old adapter stays attached to the RecyclerView until the new one
	 * replaces it.
	 */
	public void refreshUI() {
		mAdapter=null;
		mRefreshList.setEnabled(true);
		dataList= new ArrayList<JobListRespoPojo.Result>();


		if(AppUtill.isConnectingToInternet(mContext)){
			if(strUserId!=null){
				getJobVacancyList(strUserId,false);
			}
		}else{
			txtNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns 0 before any load and right after a refresh; after a response with five results it
	 * returns 5.
	 */
	public int getDataCount(){
		if(dataList!=null)
			return dataList.size();
		else
			return 0;
	}

	public void getJobVacancyList(String memberId,final boolean isProgress) {
		JSONObject mJsonObjectRequestData = new JSONObject();
		try {
			mJsonObjectRequestData.put("userid",memberId);
			mJsonObjectRequestData.put("type",TYPE); 		

			// The dialog appears only for the first load, and only if it is not already showing,
			// so back-to-back calls do not stack dialogs.
			if (!pd.isShowing() && isProgress) {
				pd.show(); 
			}

			AppUtill.getJsonWithHTTPPost(mAct, 1, new ServiceCallBack() {
				@Override
				public void serviceCallback(int codeStatus, JSONObject responseResultObj) {
					// The dialog and spinner are cleared first, so they stop for every outcome,
					// including a null response or a parse error.
					if (pd.isShowing()) {
						pd.dismiss();
					}
					mRefreshList.setRefreshing(false);
					try {
						if(responseResultObj!=null){
							String status =responseResultObj.getString("status");
							// "status" is compared as text, ignoring case, so both "true" and
							// "TRUE" count as success.
							if(status.equalsIgnoreCase("true")){
								Gson gson = new Gson();
								JobListRespoPojo mData = gson.fromJson(responseResultObj.toString(), JobListRespoPojo.class);
								// With three results, the list is shown and tab 0 reads "Job
								// Vacancies (3)". A missing or empty result hides the list and
								// leaves the tab title unchanged.
								if(mData.getResult()!=null && mData.getResult().size()>0){
									dataList=(ArrayList<JobListRespoPojo.Result>) mData.getResult();
									// A new adapter is built on every successful response instead
									// of updating the old one.
									mAdapter = new JobListAdapter(mAct, dataList,true);
									mRecyclerView.setAdapter(mAdapter);
									mRecyclerView.setVisibility(View.VISIBLE);
									txtNoData.setVisibility(View.GONE);
									// show the count in the tab title
									UserJobListPagerActivity.slidingTabMain.getTabAt(0).setText("Job Vacancies ("+dataList.size()+")");
								}
								else{
									mRecyclerView.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							}else if(status.equalsIgnoreCase("false")){
								String msg = responseResultObj.optString("message");
								if(msg!=null && msg.length()>0){
									mRecyclerView.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE); 
								}
							}
						}else{
							mRecyclerView.setVisibility(View.GONE);
							txtNoData.setVisibility(View.VISIBLE); 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, "https://jobs-service.example/api/V2/service.php?action=getjobbyuser", mJsonObjectRequestData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
