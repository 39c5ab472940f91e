/*
 * Shows the parent receivers. It refreshes them from the network when UpdateManager allows and
 * otherwise shows the copy in the database. The refresh is keyed by the user id stored in
 * preferences, not by the period, and the cache query takes no key. When a refresh starts,
 * initData only shows the updating text and passes this fragment as the network callback.
 * Otherwise the cached list fills mData and the adapter, and the saved search is reapplied.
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
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.network.UpdateManager;

import java.util.ArrayList;

public class InboxContactParentFragment extends BaseInboxContactFragment implements InboxContactCheckListener {

	private static final String TAG = InboxContactParentFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_inbox_contact_default, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	public static InboxContactParentFragment newInstance(ArrayList<InboxReceiver> checkedItems) {
		InboxContactParentFragment fragment = new InboxContactParentFragment();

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
		initData(false);
	}

	@Override
	protected void initData(boolean onlyShowCache) {
		// When onlyShowCache is true, the update check is skipped. When startUpdate returns true,
		// the adapter keeps whatever it held before.
		if (!onlyShowCache && startUpdate(false)) {
			showEmptyText(true);
			mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
		} else {
			// The query takes no period or user key, unlike the refresh check in startUpdate.
			mData = mDatabaseManager.getInboxParentReceivers();

			if (!mData.isEmpty()) {
				showEmptyText(false);
			} else {
				showEmptyText(true);
				mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
			}

			mAdapter.clear();
			mAdapter.addAll(mData);
			mAdapter.notifyDataSetChanged();
			performSearchWithSavedQuery();
		}
	}

	private boolean startUpdate(boolean force) {
		boolean success = false;

		// force is passed straight through, and this class calls startUpdate only with false.
		if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_RECEIVER_PARENT, force, getStudentKey())) {
			success = true;
			showEmptyText(true);
			mEmptyListText.setText(R.string.general_updating);
			mNetworkManager.getInboxReceiversParent(getStudentKey(), this);
		}

		return success;
	}

	/**
	 * Read from preferences on every call, so the check and the request get the same stored value
	 * unless it changes in between. A missing entry gives an empty key.
	 */
	private String getStudentKey() {
		return Prefs.getString("PREF_USER_ID", "");
	}

}
