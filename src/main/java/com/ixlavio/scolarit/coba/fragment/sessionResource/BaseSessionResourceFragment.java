/*
 * Provides the shared logic for screens that list the resources of one session. It binds a list
 * and an empty-state text, loads the session by the key in its arguments, and asks the subclass
 * for resources through loadData. It then sorts them newest first, fills a shared adapter and
 * switches between the list and the empty text. Subclasses choose which resources loadData returns
 * and what open does with a tapped one, while sending mail always writes to the resource's
 * teacher. onViewCreated sets up the RecyclerView before initData, so mAdapter exists by the time
 * data is added.
 */
package com.ixlavio.scolarit.coba.fragment.sessionResource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.SessionResourceWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.SessionResourceWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * BaseSessionResourceFragment contains common logic between document and links session resource fragments
 */
public abstract class BaseSessionResourceFragment extends BaseFragment implements SessionResourceWidgetListener {
    private static final String TAG = BaseSessionResourceFragment.class.getName();

    @Bind(R.id.recycler_view) RecyclerView mRecycler;
    @Bind(R.id.empty_list) TextView mEmptyListText;

    protected GenericRecyclerAdapter<SessionResource> mAdapter;
    private List<SessionResource> mSessionResources;
    /**
     * Set in initData before loadData is called, so subclasses can read it inside loadData.
     */
    protected Session mSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_session_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initData();
    }

    protected void initData() {
        // The key is put in the arguments by each subclass's newInstance under this same name.
        String sessionKey = getArguments().getString("EXTRA_SESSION_KEY");
        mSession = mDatabaseManager.getSessionByKey(sessionKey);

        mSessionResources = loadData();

        // newest first
        Collections.sort(mSessionResources, new Comparator<SessionResource>() {
            @Override
            public int compare(SessionResource s1, SessionResource s2) {
                // Comparing s2 to s1 reverses the natural order, so later dates come first. A
                // resource dated Wednesday is placed before one dated Monday.
                return s2.getDate().compareTo(s1.getDate());
            }
        });
        // clear before addAll replaces the shown items instead of appending to them when initData
        // runs again.
        mAdapter.clear();
        mAdapter.addAll(mSessionResources);
        mAdapter.notifyDataSetChanged();

        changeEmptyListVisibility();
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new GenericRecyclerAdapter<SessionResource>(getActivity()) {

            @Override
            public GenericWidgetView<SessionResource> getItemView(final ViewGroup parent, final int viewType) {
                SessionResourceWidget widget = new SessionResourceWidget(getActivity());

                return widget;
            }

            @Override
            public void manageView(final SessionResource data, final ViewHolder holder, final int position) {
                final SessionResourceWidget widget = (SessionResourceWidget) holder.widgetView;
                // Even positions (0, 2, 4) get the dark background, so rows alternate.
                widget.setDarkBackground(position % 2 == 0);
                // The fragment itself is the widget listener, so taps inside a row arrive at
                // onSendMail and onOpen below.
                widget.setListener(BaseSessionResourceFragment.this);
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    protected abstract List<SessionResource> loadData();

    protected void changeEmptyListVisibility() {
        // A null or empty list both count as no data, which shows the empty text and hides the
        // list.
        final boolean hasData = mSessionResources != null && !mSessionResources.isEmpty();
        mEmptyListText.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mRecycler.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendMail(SessionResource sessionResource) {
        // At least one of the two messaging features must be both enabled and allowed. Otherwise
        // the tap does nothing.
        if ((NavigationManager.enabled(Constants.FEATURE.EMAILS)  && NavigationManager.allowed(getActivity(), Constants.FEATURE.EMAILS)) ||
                (NavigationManager.enabled(Constants.FEATURE.SEND_MESSAGE) && NavigationManager.allowed(getActivity(), Constants.FEATURE.SEND_MESSAGE))) {

            Intent intent = new Intent(getContext(), WriteMessageActivity.class);

            // The message gets a single receiver, the resource's teacher, built from its id and
            // name.
            ArrayList<InboxReceiver> receiverList = new ArrayList<>();
            Logg.e(TAG, "onSendMail sessionResource=" + sessionResource);

            InboxReceiver inboxReceiver = new InboxReceiver();
            inboxReceiver.setId(sessionResource.getTeacherId());
            inboxReceiver.setName(sessionResource.getTeacherName());
            receiverList.add(inboxReceiver);

            // WriteMessageActivity reads the receivers from this extra key.
            intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", receiverList);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onOpen(SessionResource sessionResource) {
        // The base class only forwards the tap, and each subclass decides how the resource is
        // opened.
        open(sessionResource);
    }

    protected abstract void open(SessionResource sessionResource);
}
