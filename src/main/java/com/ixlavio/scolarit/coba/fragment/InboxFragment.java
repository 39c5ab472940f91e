/*
 * Shows one inbox folder's messages as a paged list. Pages of 20 are read from the local database,
 * and the network is asked for more when the local data runs short. onCreateView reads the
 * arguments, onViewCreated builds the adapter, and onResume starts a first load, so the adapter
 * exists before any load runs. Scrolling near the end and pull-to-refresh both go through initData
 * and startUpdate. Network results come back through onNetworkResult, which rereads the database.
 * mState lets only one load run at a time, and END stops further paging.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.InboxMessageActivity;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.MessageWidget;

import java.util.List;

public class InboxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GenericNetworkCallback<Integer> {
    private static final String TAG = InboxFragment.class.getName();
    /**
     * A page read that returns this many rows is taken to mean more local rows may follow, so no
     * network call is made for it.
     */
    private static final int MAX_MESSAGE_TO_LOAD = 20;

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.empty_list)
    TextView mEmptyListText;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private GenericRecyclerAdapter<InboxMessage> mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Only READY lets a scroll load another page. FIRST_LOAD and MORE_LOAD mark a load in flight,
     * and END stops paging until the next onResume.
     */
    private LOADING_STATE mState = LOADING_STATE.READY;
    private int mFolderId;
    /**
     * Consumed once: it is cleared as soon as a network update starts.
     */
    private boolean mForceUpdate;
    /**
     * Key of a message to open once its row exists locally; null or empty opens nothing.
     */
    private String mMessageKeyToOpen;

    public InboxFragment() {

    }

    /**
     * 0 = ready
     * 1 = First Load
     * 2 = Load more
     * 3 = End
     */
    private enum LOADING_STATE {
        READY,
        FIRST_LOAD,
        MORE_LOAD,
        END
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        ButterKnife.bind(this, rootView);
        mState = LOADING_STATE.READY;
        mFolderId = getArguments().getInt("EXTRA_FOLDER_ID");
        mForceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");
        mMessageKeyToOpen = getArguments().getString("EXTRA_INBOX_MESSAGE_KEY");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from an empty list in FIRST_LOAD, which also clears an END state
        // left by earlier paging.
        mAdapter.clear();
        mState = LOADING_STATE.FIRST_LOAD;
        initData(true);
    }

    public static InboxFragment newInstance(int index) {
        InboxFragment fragment = new InboxFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_FOLDER_ID", index);
        fragment.setArguments(args);
        return fragment;
    }

    public static InboxFragment newInstance(int index, boolean forceUpdate, String messageKey) {
        InboxFragment fragment = new InboxFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_FOLDER_ID", index);
        args.putBoolean("EXTRA_FORCE_UPDATE", forceUpdate);
        args.putString("EXTRA_INBOX_MESSAGE_KEY", messageKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * synchronized together with the READY check keeps two scroll events from starting overlapping
     * page loads.
     */
    private synchronized void loadMoreMessages(){
        if (mState != LOADING_STATE.READY)
            return;
        Logg.e(TAG, "load more messages");
        mState = LOADING_STATE.MORE_LOAD;
        initData(false);
    }

    private void showEmptyText(boolean emptyList) {
        mEmptyListText.setVisibility(emptyList ? View.VISIBLE: View.GONE);
        mRecycler.setVisibility(!emptyList ? View.VISIBLE: View.GONE);
    }

    /**
     * Appends the next database page at an offset equal to the current item count, clearing first
     * on a first load or when force is set. Example: in FIRST_LOAD with 7 local rows the page is
     * short, so startUpdate is tried. If it starts, the method returns and stays in FIRST_LOAD
     * until onNetworkResult; otherwise it falls back to READY. With 20 rows and no force flag, the
     * state becomes READY and no network call is made.
     */
    private void initData(boolean force) {
        if (mState == LOADING_STATE.FIRST_LOAD || force) {
            mAdapter.clear();
        }
        List<InboxMessage> data = mDatabaseManager.getInboxMessages(mFolderId, mAdapter.getItemCount(), MAX_MESSAGE_TO_LOAD);
        Logg.i(TAG, "initData data=" + data.size() + " mAdapter.getItemCount()=" + mAdapter.getItemCount() + " folder=" + mFolderId + " mState=" + mState + " mForceUpdate=" + mForceUpdate);
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

        // A full page was found locally, so more messages can be loaded later
        if (data.size() == MAX_MESSAGE_TO_LOAD && !mForceUpdate) {
            mState = LOADING_STATE.READY;
        }

        if (mState == LOADING_STATE.MORE_LOAD || mState == LOADING_STATE.FIRST_LOAD) {
            if (startUpdate(mForceUpdate)) {
                mForceUpdate = false;
                return;
            }
            mState = LOADING_STATE.READY;
        }

        // Reached only when no network update was started, so the empty text never hides a list
        // that is still loading.
        if (mAdapter.getItemCount() == 0) {
            showEmptyText(true);
            mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
        }
    }

    /**
     * MORE_LOAD starts at the current item count and any other state starts at 0, and the value
     * sent is one less. So 40 loaded items send 39, and a first load sends -1. UpdateManager
     * decides per folder and position whether the call may run.
     */
    private boolean startUpdate(boolean force) {
        int index = mState == LOADING_STATE.MORE_LOAD ? mAdapter.getItemCount() : 0;
        boolean startUpdate = false;
        Logg.e(TAG, "startUpdate force=" + force + " mFolderId=" + mFolderId);
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_MESSAGE, force, String.valueOf(mFolderId), String.valueOf(index - 1))) {
            mNetworkManager.getInboxMessages(mFolderId, index - 1, this);
            showProgressBar(true);
            startUpdate = true;
        }
        return startUpdate;
    }

    @Override
    public void onNetworkResult(Integer result) {
        // Results for a different folder id are ignored.
        if (result == mFolderId) {
            showProgressBar(false);
            if (mState == LOADING_STATE.MORE_LOAD) {
                // If the network round produced no rows beyond those already shown, the state
                // becomes END and scrolling stops loading.
                List<InboxMessage> morData = mDatabaseManager.getInboxMessages(mFolderId, mAdapter.getItemCount(), MAX_MESSAGE_TO_LOAD);
                if (morData.isEmpty()) {
                    mState = LOADING_STATE.END;
                    Logg.w(TAG, "NoMoreMessages for " + mFolderId);
                }
            }

            // clearData is read before the reset, so a first load rebuilds the list from the
            // start. initData then runs in READY or END, so it only reads the database and starts
            // no new request.
            boolean clearData = mState == LOADING_STATE.FIRST_LOAD;
            if (mState != LOADING_STATE.END) {
                mState = LOADING_STATE.READY;
            }
            initData(clearData);
            updateFinish();
        }
    }

    @Override
    public void onNetworkError(NetworkError error) {
        // Returning to READY lets scrolling retry. The list is shown instead of the empty text,
        // and the snack bar appears only if handleServiceNotAvailable did not handle the error.
        mState = LOADING_STATE.READY;
        showProgressBar(false);
        showEmptyText(false);
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }
    }

    private void updateFinish() {
        // Opens the requested message once its data has arrived, once only.
        if (mMessageKeyToOpen != null && !mMessageKeyToOpen.isEmpty()) {
            InboxMessage inboxMessage = mDatabaseManager.getInboxMessage(mMessageKeyToOpen);
            if (inboxMessage != null) {
                mMessageKeyToOpen = null;
                openMessage(inboxMessage);
            }
        }
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                int itemCount = mAdapter.getItemCount();
                int position = mLayoutManager.findLastVisibleItemPosition();
                // Example: 20 items with position 13 last visible leaves 7, which is under 8, so a
                // page is requested; loadMoreMessages ignores it unless the state is READY.
                if (itemCount - position < 8) {
                    loadMoreMessages();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter = new GenericRecyclerAdapter<InboxMessage>(getContext()) {
            @Override
            public GenericWidgetView<InboxMessage> getItemView(ViewGroup viewGroup, int itemViewType) {
                return new MessageWidget(getContext());
            }

            @Override
            public void manageClickListeners(final InboxMessage data, View whichView, int position) {
                whichView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMessage(data);
                    }
                });
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    private void openMessage(InboxMessage data) {
        // The read flag is written to the database before leaving, so the onResume reload picks it
        // up.
        mDatabaseManager.setInboxMessagesAsRead(data);

        Intent intent;
        // Messages in the draft folder open in the editor in EDIT_DRAFT mode; all others open in
        // the reader, and both receive the message key.
        if (data.getInboxFolder().getId() == Constants.INBOX_FOLDER.DRAFT.getId()) {
            intent = new Intent(getActivity(), WriteMessageActivity.class);
            intent.putExtra("EXTRA_INBOX_MODE", Constants.INBOX_MODE.EDIT_DRAFT.name());
        } else {
            intent = new Intent(getActivity(), InboxMessageActivity.class);
        }
        intent.putExtra("EXTRA_INBOX_MESSAGE_KEY", data.getKey());
        startActivity(intent);
    }

    /**
     * Set the spinner visibility to the given show parameter
     * @param show True if you want to show the spinner or False if you want to
     * hide it
     */
    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void onRefresh() {
        // Always forces a network call from the start of the folder. Its result returns through
        // onNetworkResult with clearData true.
        mState = LOADING_STATE.FIRST_LOAD;
        startUpdate(true);
    }
}
