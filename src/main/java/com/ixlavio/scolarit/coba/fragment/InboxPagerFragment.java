/*
 * Shows the inbox as one tab per locally stored folder and keeps local folder and message data in
 * step with the server. initData builds the tabs from the database, then calls startUpdate.
 * startUpdate refreshes the folder list when UpdateManager allows it and then runs
 * syncMessageList. That step fetches the server's message numbers per folder and deletes, on a
 * background thread, local messages the server no longer lists. It then rebuilds the tabs on the
 * UI thread.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxFolder;
import com.ixlavio.scolarit.coba.model.network.NetworkMessageList;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

public class InboxPagerFragment extends BaseFragment {
    private static final String TAG = InboxPagerFragment.class.getName();
    @Bind(R.id.tabs)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    public InboxPagerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_inbox_pager, container, false);
        ButterKnife.bind(this, rootView);
        setFeature(Constants.FEATURE.EMAILS);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackGA(R.string.ga_screen_fragment_inbox);
    }

    @Override
    protected void reloadWithNewUser() {
        super.reloadWithNewUser();
        initData();
    }

    private void initData() {
        List<InboxFolder> folderList = mDatabaseManager.getInboxFolders();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Defaults used when the fragment has no arguments.
        int folderId = -1;
        String messageKey = "";
        boolean forceUpdate = false;
        if (getArguments() != null){
            folderId = getArguments().getInt("EXTRA_FOLDER_ID");
            messageKey = getArguments().getString("EXTRA_INBOX_MESSAGE_KEY");
            forceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");
        }
        for (InboxFolder folder : folderList) {
            // Only the requested folder's tab gets the force flag and message key, so only that
            // tab may force its first network load or open a message.
            if (folder.getId() == folderId) {
                adapter.addFragment(InboxFragment.newInstance(folder.getId(), forceUpdate, messageKey), folder.getName(), "");
            } else {
                adapter.addFragment(InboxFragment.newInstance(folder.getId()), folder.getName(), "");
            }
        }

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Not forced, so UpdateManager decides whether the folders and the message list are
        // refreshed now.
        startUpdate(false);
    }

    /**
     * Refresh the folder list if needed, then sync the message list
     *
     * @param force If set to true it will force the syncing
     */
    private boolean startUpdate(final boolean force) {
        boolean startUpdate = false;

        // The folder refresh runs first. On success it continues into syncMessageList, which also
        // hides this dialog; on error the message-list sync is skipped.
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_FOLDER, force)) {
            startUpdate = true;
            showProgressDialog();
            mNetworkManager.getInboxFolders(new GenericNetworkCallback<List<NetworkInboxFolder>>() {
                @Override
                public void onNetworkResult(List<NetworkInboxFolder> data) {
                    syncMessageList(force);
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    if (!handleServiceNotAvailable(error)) {
                        showSnackBar(R.string.general_update_error);
                    }
                }
            });
        } else {
            startUpdate = syncMessageList(force);
        }
        return startUpdate;
    }

    private boolean syncMessageList(boolean force) {
        // Hides any dialog left from the folder step before deciding whether a message-list call
        // runs.
        hideProgressDialog();
        boolean startUpdate = false;
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INBOX_MESSAGE_LIST, force)) {
            startUpdate = true;
            showProgressDialog();
            mNetworkManager.getMessageList(new GenericNetworkCallback<List<NetworkMessageList>>() {
                @Override
                public void onNetworkResult(final List<NetworkMessageList> data) {
                    // Pruning runs off the UI thread because it reads and may delete messages for
                    // every folder in the response.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            for (NetworkMessageList messageList : data) {
                                // Each entry holds one folder's server message numbers as a
                                // comma-separated string. For example, "12,15,20" keeps local
                                // messages 12, 15 and 20 and removes a local message 13.
                                List<String> serverIdList = new ArrayList<String>(Arrays.asList(messageList.getMessageList().split(",")));
                                List<InboxMessage> inboxMessageList = mDatabaseManager.getAllMessages(messageList.getFolderId());
                                for (InboxMessage message : inboxMessageList) {
                                    if (!serverIdList.contains(String.valueOf(message.getMessageNumber()))) {
                                        mDatabaseManager.removeInboxMessage(message);
                                    }
                                }
                            }
                            // Without an attached activity the UI refresh is skipped. Otherwise
                            // initData rebuilds the tabs from the pruned data and calls
                            // startUpdate(false) again; the TimerTask is used only as a Runnable.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        initData();
                                    }
                                });
                            }
                        }
                    };
                    thread.start();
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    if (!handleServiceNotAvailable(error)) {
                        showSnackBar(R.string.general_update_error);
                    }
                }
            });
        }
        return startUpdate;
    }

    @OnClick(R.id.fab)
    void onFabClick(){
        Intent intent = new Intent(getActivity(), WriteMessageActivity.class);
        // Uses NORMAL mode, unlike the EDIT_DRAFT mode InboxFragment passes when opening a draft.
        intent.putExtra("EXTRA_INBOX_MODE", Constants.INBOX_MODE.NORMAL.name());
        startActivity(intent);
    }
}
