/*
 * Lists the resumes of one user in a pull-to-refresh list, mirroring JobVacancyFragment apart from
 * the request type and the tab it updates. onCreateView reads the user id, and setView finds the
 * views, builds a blocking progress dialog, and loads with it when the device is online. A swipe
 * calls refreshUI, which clears the data and reloads without the dialog. getResumeList posts the
 * id with type "resume". Its callback parses the reply with Gson into JobListRespoPojo and fills a
 * JobListAdapter, then writes the count into the second tab of UserJobListPagerActivity; otherwise
 * it shows the no-data text.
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

public class ResumeFragment extends Fragment {

	/**
	 * The user whose resumes are listed, read from the arguments that newInstance sets.
	 */
	private String strUserId;
	private View v;
	private SwipeRefreshLayout  mRefreshList;
	private RecyclerView mRecyclerView;
	private Context mContext;
	private Activity mAct;
	private LinearLayoutManager mLayoutManager;
	private ArrayList<JobListRespoPojo.Result> dataList;
	private JobListAdapter mAdapter;
	/**
	 * Sent as "type"; the same action returns resumes for this value and vacancies for "vacancy".
	 */
	private final String TYPE = "resume";
	/**
	 * Created in setView, so getResumeList depends on onCreateView having run first.
	 */
	private ProgressDialog pd;
	private TextView txtNoData;
	public static final String MODULE = "ResumeFragment";
	public static String TAG = "";

	/**
	 * Clearing the spinner before refreshUI means the swipe reload runs without any indicator.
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
	public static ResumeFragment newInstance(String strId)
	{
		ResumeFragment fragMain = new ResumeFragment();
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
		// The key must match the one newInstance writes.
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
		// Because the dialog is not cancellable, only the response callback can close it.
		pd.setCancelable(false);

		// When offline, no request is sent and the no-data text is shown.
		if(AppUtill.isConnectingToInternet(mContext)){
			if(strUserId!=null){
				getResumeList(strUserId,true);
			}
		}else{
			txtNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
		setOnClickListener();
	}

	/**
	 * Returns 0 before the first response and after a refresh; a response with four entries makes
	 * it 4.
	 */
	public int getDataCount(){
		if(dataList!=null)
			return dataList.size();
		else
			return 0;
	}

	private void setOnClickListener() {
		mRefreshList.setOnRefreshListener(onListingRefreshListener);
	}

	/**
	 * Resets the list to empty first, so counts read during the reload are 0. The previous adapter
	 * stays on screen until a new response replaces it.
	 */
	public void refreshUI() {
		mAdapter=null;
		mRefreshList.setEnabled(true);
		dataList= new ArrayList<JobListRespoPojo.Result>();


		if(AppUtill.isConnectingToInternet(mContext)){
			if(strUserId!=null){
				getResumeList(strUserId,false);
			}
		}else{
			txtNoData.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}

	}

	public void getResumeList(String memberId, final boolean isProgress) {
		JSONObject mJsonObjectRequestData = new JSONObject();
		try {
			mJsonObjectRequestData.put("userid",memberId);
			mJsonObjectRequestData.put("type",TYPE); 		

			// Only the initial load asks for the dialog, and the isShowing check keeps a second
			// call from showing it twice.
			if (!pd.isShowing() && isProgress) {
				pd.show(); 
			}

			AppUtill.getJsonWithHTTPPost(mAct, 1, new ServiceCallBack() {
				@Override
				public void serviceCallback(int codeStatus, JSONObject responseResultObj) {
					// The dialog and spinner are cleared before any parsing, so they stop whether
					// the reply is valid, null or malformed.
					if (pd.isShowing()) {
						pd.dismiss();
					}
					mRefreshList.setRefreshing(false);
					try {
						if(responseResultObj!=null){
							String result =responseResultObj.getString("status");
							// Case-insensitive text comparison, so "True" is also treated as
							// success.
							if(result.equalsIgnoreCase("true")){
								Gson gson = new Gson();
								JobListRespoPojo mData = gson.fromJson(responseResultObj.toString(), JobListRespoPojo.class);
								// With two results, tab 1 reads "Resume (2)". A missing or empty
								// result hides the list and leaves the tab text unchanged.
								if(mData.getResult()!=null && mData.getResult().size()>0){
									dataList=(ArrayList<JobListRespoPojo.Result>) mData.getResult();
									// A fresh adapter is created for every successful reply.
									mAdapter = new JobListAdapter(mAct, dataList,true);
									mRecyclerView.setAdapter(mAdapter);
									mRecyclerView.setVisibility(View.VISIBLE);
									txtNoData.setVisibility(View.GONE);
									// show the count in the tab title
									UserJobListPagerActivity.slidingTabMain.getTabAt(1).setText("Resume ("+dataList.size()+")");
								}
								else{
									mRecyclerView.setVisibility(View.GONE);
									txtNoData.setVisibility(View.VISIBLE);
								}
							}else if(result.equalsIgnoreCase("false")){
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
