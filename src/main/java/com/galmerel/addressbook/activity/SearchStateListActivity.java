package com.galmerel.addressbook.activity;

import com.galmerel.addressbook.adapter.SearchStateMultiselectAdapter;
import com.galmerel.addressbook.model.master.State;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the matrimonial search's city choice: lists the states; a tap opens the cities of
 * that state in CityMultiSelectActivity.
 */
public class SearchStateListActivity extends StateSelectActivity {

	private SearchStateMultiselectAdapter mAdapter;

	@Override
	protected void showStates(ArrayList<State> states) {
		mAdapter = new SearchStateMultiselectAdapter(this, states);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void filterStates(List<State> states) {
		mAdapter.animateTo(states);
	}
}
