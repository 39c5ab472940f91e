/*
 * Shows the department receivers for the schedule period stored in preferences. It tries a network
 * refresh first and otherwise shows the cached list. initData asks startUpdate whether a refresh
 * may start. If one starts, the adapter is left as it is, the updating text is shown and this
 * fragment is passed as the network callback. If not, the receivers for the period are read from
 * the database, the empty text is toggled and the adapter is refilled.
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

public class InboxContactDepartmentFragment extends BaseInboxContactFragment implements InboxContactCheckListener {

	private static final String TAG = InboxContactDepartmentFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_inbox_contact_default, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	public static InboxContactDepartmentFragment newInstance(ArrayList<InboxReceiver> checkedItems) {
		InboxContactDepartmentFragment fragment = new InboxContactDepartmentFragment();

		Bundle args = new Bundle();
		args.putParcelableArrayList("EXTRA_LIST_INBOX_RECEIVER", checkedItems);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The period has to be set before initData, because both the update check and the cache
		// query are keyed by it. A missing preference gives an empty period.
		mCurrentSelectedPeriod = Prefs.getString("PREF_USER_PERIOD_SCHEDULE", "");
		initRecyclerView();
		initData(false);
	}

	@Override
	protected void initData(boolean onlyShowCache) {
		// The order matters: when onlyShowCache is true, startUpdate is not called at all, so no
		// request starts and the cache is shown at once.
		if (!onlyShowCache && startUpdate(false)) {
			showEmptyText(true);
			mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
		} else {
			// mData is replaced by the query result, and the adapter is rebuilt from it below.
			mData = mDatabaseManager.getInboxDepartmentReceivers(mCurrentSelectedPeriod);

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

	/**
	 * Returns true only when UpdateManager allows a refresh for this period. force is passed
	 * straight through, and this class calls it only with false.
	 */
	private boolean startUpdate(boolean force) {
		boolean success = false;

		if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_RECEIVER_DEPARTMENT, force, mCurrentSelectedPeriod)) {
			success = true;
			showEmptyText(true);
			mEmptyListText.setText(R.string.general_updating);
			mNetworkManager.getInboxReceiversDepartment(mCurrentSelectedPeriod, this);
		}

		return success;
	}

}
