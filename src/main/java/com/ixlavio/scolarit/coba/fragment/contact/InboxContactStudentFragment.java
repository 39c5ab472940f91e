/*
 * Lists the student receivers of one session, chosen from a spinner, within the schedule period
 * stored in preferences. onViewCreated calls initSessions. That method may first refresh the
 * sessions over the network, then calls itself again without a refresh to read the sessions from
 * the database and fill the spinner. The initial setup and every spinner selection call initData,
 * which either starts a receiver refresh for the period and session or shows the cached receivers.
 * mSessionList and mCurrentSelectedSessionKey are shared by the spinner listener, initData and
 * startUpdate.
 */
package com.ixlavio.scolarit.coba.fragment.contact;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseInboxContactFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.InboxContactCheckListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InboxContactStudentFragment extends BaseInboxContactFragment implements InboxContactCheckListener {

	private static final String TAG = InboxContactStudentFragment.class.getName();

	@Bind(R.id.spinner) AppCompatSpinner mSpinner;

	/**
	 * Kept in the same order as the spinner items, so a spinner position indexes straight into
	 * this list.
	 */
	private List<Session> mSessionList;
	/**
	 * Key of the session whose receivers are shown. It starts as the first session and changes
	 * with the spinner. It stays unset while no session exists.
	 */
	private String mCurrentSelectedSessionKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_inbox_contact_spinner, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	public static InboxContactStudentFragment newInstance(ArrayList<InboxReceiver> checkedItems) {
		InboxContactStudentFragment fragment = new InboxContactStudentFragment();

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
		initSessions(true);
	}

	private void initSessions(boolean tryPerformUpdate) {
		// With tryPerformUpdate false the update check is skipped, so each callback below recurses
		// only once and cannot loop.
		if (tryPerformUpdate && UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.SESSION, false, mCurrentSelectedPeriod, UserHelper.getSelectedUserKey())) {
			mNetworkManager.getSessions(mCurrentSelectedPeriod, UserHelper.getSelectedUserKey(), new GenericNetworkCallback<List<NetworkSession>>() {
				@Override
				public void onNetworkResult(List<NetworkSession> data) {
					// Both outcomes hide the progress dialog and rebuild from the database. The
					// returned list itself is not read here.
					hideProgressDialog();
					initSessions(false);
				}

				@Override
				public void onNetworkError(NetworkError error) {
					hideProgressDialog();
					// On error the sessions are reloaded from cache, so earlier sessions stay
					// available.
					showSnackBar(R.string.general_update_error);
					initSessions(false);
				}
			});

			showProgressDialog();
		} else {
			// Sessions are read for the current period and the selected user.
			mSessionList = mDatabaseManager.getSessionList(mCurrentSelectedPeriod, UserHelper.getSelectedUserKey());
			Logg.d(TAG, "setupViewPager sessionList=" + mSessionList);

			List<String> items = new ArrayList<>();

			for (int i = 0; i < mSessionList.size(); i++) {
				Session session = mSessionList.get(i);
				// Teachers also see the group: title T, code C and group G give "T (C-G)", while
				// other users get "T (C)".
				items.add(Utils.getUserType() == Utils.USER_TYPE.TEACHER ? session.getTitle() + " (" + session.getCode() + "-" + session.getGroup() + ")" : session.getTitle() + " (" + session.getCode() + ")");

				// The first session becomes the default key, matching the spinner's starting
				// position 0.
				if (i == 0) mCurrentSelectedSessionKey = session.getSessionKey();
			}

			// Without an attached activity no adapter can be built, so the spinner stays empty and
			// no receivers load.
			if (getActivity() != null) {
				ArrayAdapter<String> mDataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
				mDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpinner.setAdapter(mDataAdapter);
				mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Choosing another session reloads the receivers for it, which may start a
						// new refresh for the new key.
						mCurrentSelectedSessionKey = mSessionList.get(position).getSessionKey();
						initData(false);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

				initData(false);
			}
		}
	}

	@Override
	protected void initData(boolean onlyShowCache) {
		if (!onlyShowCache && startUpdate(false)) {
			showEmptyText(true);
			mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
		} else {
			// Queried by the period and the current session key, the same pair that startUpdate
			// checks.
			mData = mDatabaseManager.getInboxStudentReceivers(mCurrentSelectedPeriod, mCurrentSelectedSessionKey);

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

		// The update check is keyed by both period and session, so switching sessions asks again
		// for the new pair.
		if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_RECEIVER_STUDENT, force, mCurrentSelectedPeriod, mCurrentSelectedSessionKey)) {
			success = true;
			showEmptyText(true);
			mEmptyListText.setText(R.string.general_updating);
			mNetworkManager.getInboxReceiversStudent(mCurrentSelectedPeriod, mCurrentSelectedSessionKey, this);
		}

		return success;
	}

}
