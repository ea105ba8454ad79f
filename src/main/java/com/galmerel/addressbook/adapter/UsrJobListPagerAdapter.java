/*
 * Supplies two tabs for a user: position 0 builds the job advertisement fragment and position 1
 * the resume fragment, both for the same user id. The tab titles come from an array in that order,
 * and any other position throws.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerel.addressbook.fragment.JobVacancyFragment;
import com.galmerel.addressbook.fragment.ResumeFragment;

public class UsrJobListPagerAdapter extends FragmentPagerAdapter {

	private final int PAGES = 2;

	private String[] titles;

	private Context mContext;
	private Activity mActivity;
	private String usrId;

	public UsrJobListPagerAdapter(FragmentManager fm, Context mContext, String usrId) {
		super(fm);

		this.mContext = mContext;
		// The context must be an Activity, or this cast throws.
		mActivity = (Activity) mContext;
		this.usrId = usrId;

		titles = new String[] { "Post Job Advertisement", "Post My Resume" };
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return JobVacancyFragment.newInstance(usrId);
		case 1:
			return ResumeFragment.newInstance(usrId);
		default:
			throw new IllegalArgumentException("The item position should be less or equal to:" + PAGES);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return PAGES;
	}
}
