/*
 * Shows the teacher receivers for the schedule period stored in preferences. It uses the network
 * when UpdateManager allows a refresh and the database otherwise. initData asks startUpdate first.
 * A started refresh only shows the updating text and passes this fragment as the callback. The
 * list is refilled from the cached receivers only when no refresh starts. The update check, the
 * request and the cache query all get the same empty second argument.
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

public class InboxContactTeacherFragment extends BaseInboxContactFragment implements InboxContactCheckListener {

	private static final String TAG = InboxContactTeacherFragment.class.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_inbox_contact_default, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	public static InboxContactTeacherFragment newInstance(ArrayList<InboxReceiver> checkedItems) {
		InboxContactTeacherFragment fragment = new InboxContactTeacherFragment();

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
		// When onlyShowCache is true, the update check is skipped. onViewCreated passes false, so
		// opening the view tries a refresh first.
		if (!onlyShowCache && startUpdate(false)) {
			showEmptyText(true);
			mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
		} else {
			// mData is replaced, not cleared, and the adapter is rebuilt from the new list below.
			// An empty result shows the empty-list text instead.
			mData = mDatabaseManager.getInboxTeacherReceivers(mCurrentSelectedPeriod, "");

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
	 * Returns true only when UpdateManager allows a refresh. force is passed straight through, and
	 * this class calls it only with false.
	 */
	private boolean startUpdate(boolean force) {
		boolean success = false;

		if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_RECEIVER_OTHER, force, mCurrentSelectedPeriod, "")) {
			success = true;
			showEmptyText(true);
			mEmptyListText.setText(R.string.general_updating);
			mNetworkManager.getInboxReceiversOther(mCurrentSelectedPeriod, "", this);
		}

		return success;
	}

}
