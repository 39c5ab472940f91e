/*
 * Lists the locally stored students as checkable inbox receivers in the default contact layout.
 * newInstance puts the already checked receivers into the arguments. onViewCreated sets up the
 * list and calls initData, which turns each student into a receiver, refills the adapter and
 * reapplies the saved search.
 */
package com.ixlavio.scolarit.coba.fragment.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseInboxContactFragment;
import com.ixlavio.scolarit.coba.callbacks.InboxContactCheckListener;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.InfoStudent;

import java.util.ArrayList;
import java.util.List;

public class InboxContactChildrenFragment extends BaseInboxContactFragment implements InboxContactCheckListener {

	private static final String TAG = InboxContactChildrenFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_inbox_contact_default, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	/**
	 * The checked receivers go into the arguments under EXTRA_LIST_INBOX_RECEIVER, the same key
	 * the other contact fragments use.
	 */
	public static InboxContactChildrenFragment newInstance(ArrayList<InboxReceiver> checkedItems) {
		InboxContactChildrenFragment fragment = new InboxContactChildrenFragment();

		Bundle args = new Bundle();
		args.putParcelableArrayList("EXTRA_LIST_INBOX_RECEIVER", checkedItems);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mCurrentSelectedPeriod = Prefs.getString("PREF_USER_PERIOD_SCHEDULE", "");
		initRecyclerView();
		// The flag is true here, but this initData ignores it and reads only the database.
		initData(true);
	}

	@Override
	protected void initData(boolean onlyShowCache) {
		// Children are built from the locally stored students, no network update
		List<InfoStudent> studentList = DatabaseManager.getInstance().getInfoStudents();
		// mData is emptied first, so a second call to initData does not add every student
		// again.
		mData.clear();
		for (InfoStudent student : studentList) {
			InboxReceiver receiver = new InboxReceiver();
			// The label is the name, then a comma and the first name: name X and first name Y give
			// "X, Y". The receiver id is the student id.
			receiver.setName(student.getName() + ", " + student.getFirstname());
			receiver.setId(student.getId());
			mData.add(receiver);
		}

		// The adapter is cleared before the refill so it matches mData exactly. The search runs
		// afterwards so a saved query filters the new rows.
		mAdapter.clear();
		mAdapter.addAll(mData);
		mAdapter.notifyDataSetChanged();
		performSearchWithSavedQuery();
	}

}
