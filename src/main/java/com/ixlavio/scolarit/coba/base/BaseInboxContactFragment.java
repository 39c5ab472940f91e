/*
 * Base for fragments that show a list of inbox contacts, each row with a check box. The checked
 * list comes from the fragment arguments. onCheck changes it when a row widget reports a change,
 * and getCheckList exposes it. Subclasses implement initData. The fragment is also the network
 * callback, and both success and error reload through initData(true). performSearch filters mData
 * by name and remembers the query, so performSearchWithSavedQuery can apply it again later.
 */
package com.ixlavio.scolarit.coba.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.InboxContactCheckListener;
import com.ixlavio.scolarit.coba.events.ResetSearchEvent;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxReceiver;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.TextUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.InboxContactWidget;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseInboxContactFragment extends BaseFragment implements InboxContactCheckListener, GenericNetworkCallback<List<NetworkInboxReceiver>> {

    private static final String TAG = BaseInboxContactFragment.class.getName();
    protected GenericRecyclerAdapter<InboxReceiver> mAdapter;
    protected List<InboxReceiver> mData;
    /**
     * Taken from the arguments in onCreate and iterated without null checks, so the argument must
     * be present.
     */
    protected List<InboxReceiver> mCheckedItems;
    /**
     * Last query passed to performSearch, kept so it can be applied again after the data changes.
     */
    private String mSearchText;
    protected String mCurrentSelectedPeriod;
    @Bind(R.id.empty_list)
    public TextView mEmptyListText;
    @Bind(R.id.recycler_view)
    public RecyclerView mRecycler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = new ArrayList<>();
        // Requires arguments that hold EXTRA_LIST_INBOX_RECEIVER, since onCheck and manageView
        // both use this list.
        mCheckedItems = getArguments().getParcelableArrayList("EXTRA_LIST_INBOX_RECEIVER");
    }

    protected void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new GenericRecyclerAdapter<InboxReceiver>(getActivity()) {

            @Override
            public GenericWidgetView<InboxReceiver> getItemView(ViewGroup parent, int viewType) {
                return new InboxContactWidget(getActivity());
            }

            @Override
            public void manageView(InboxReceiver data, ViewHolder holder, int position) {
                InboxContactWidget widget = (InboxContactWidget) holder.widgetView;
                // Even positions (0, 2, 4 and so on) get the dark background, which shades
                // alternate rows.
                widget.setDarkBackground(position % 2 == 0);
                widget.setCheckListener(BaseInboxContactFragment.this);
                // The check state is looked up by id for each bind, so a recycled widget shows
                // this row's state rather than the one it had before.
                widget.setCheck(containsReceiver(mCheckedItems, data), false);
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    public List<InboxReceiver> getCheckList() {
        return mCheckedItems;
    }

    /**
     * forceRefresh is true after every network reply, whether it succeeded or failed.
     */
    protected abstract void initData(boolean forceRefresh);

    protected void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNetworkResult(List<NetworkInboxReceiver> data) {
        // The payload is ignored; initData(true) reloads the list instead.
        initData(true);
    }

    @Override
    public void onNetworkError(NetworkError error) {
        Logg.d(TAG, "onReceiverUpdateError");
        // The list is shown instead of the empty text before the reload.
        showEmptyText(false);

        initData(true);
        // The generic update error snackbar appears only when the service-unavailable alert was
        // not shown.
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }
    }

    @Override
    public void onCheck(InboxReceiver inboxReceiver, boolean checked) {
        // Matching is by id, so an id is added only once. Because of that, unchecking needs to
        // remove only the first entry with a matching id.
        if (checked && !containsReceiver(mCheckedItems, inboxReceiver)) {
            mCheckedItems.add(inboxReceiver);
        } else if (!checked) {
            for (int i = 0; i < mCheckedItems.size(); i++) {
                InboxReceiver receiver = mCheckedItems.get(i);
                if (compareReceiver(receiver, inboxReceiver)) {
                    mCheckedItems.remove(i);
                    break;
                }
            }
        }
    }

    public static boolean compareReceiver(InboxReceiver receiver1, InboxReceiver receiver2) {
        // A receiver with a null id never matches anything, not even itself.
        return receiver1 != null && receiver2 != null && receiver1.getId() != null && receiver2.getId() != null && receiver1.getId().equals(receiver2.getId());
    }

    public static boolean containsReceiver(List<InboxReceiver> list, InboxReceiver receiver) {
        // Linear scan over the list; manageView runs it for every bound row.
        boolean found = false;
        for (InboxReceiver item : list) {
            if (compareReceiver(item, receiver)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void performSearchWithSavedQuery() {
        // A null or empty saved query is skipped, so the list stays unfiltered.
        if (mSearchText != null && !mSearchText.isEmpty()) {
            performSearch(mSearchText);
        }
    }

    public void performSearch(String newText) {
        mSearchText = newText;
        if (mData != null) {
            // The query and each name are lowercased and passed through the same
            // TextUtils.removeDiacriticalMarks before a substring test; for example, "ANN" becomes
            // "ann" and matches "Joanna".
            String lowerText = TextUtils.removeDiacriticalMarks(mSearchText.toLowerCase());
            Collator myCollator = Collator.getInstance();
            myCollator.setStrength(Collator.PRIMARY);
            List<InboxReceiver> filteredData = new ArrayList<>();
            for (InboxReceiver receiver : mData) {
                if (TextUtils.removeDiacriticalMarks(receiver.getName().toLowerCase()).contains(lowerText)) {
                    filteredData.add(receiver);
                }
            }
            // The adapter's contents are replaced by the matches, while mData keeps the full list
            // for the next search.
            mAdapter.clear();
            mAdapter.addAll(filteredData);
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void resetSearch() {
        // Posted to the bus, so clearing the search is left to whichever subscribers handle
        // ResetSearchEvent.
        mEventManager.postToBus(new ResetSearchEvent());
    }

}
