/*
 * Lets the user search students by name and lists the results. onCreateView inflates and binds the
 * views and decides, from six student features, whether result rows may open a selection dialog;
 * onViewCreated then sets up the list and the search field. A search starts from either the button
 * or the keyboard's Search action, needs at least two characters, shows a progress dialog and
 * calls the network manager. Its callbacks hide the dialog and then either refill the list or
 * report the error. Each row widget calls back into onSendMail and onShowFollowUp through this
 * fragment as its listener.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.FollowUpActivity;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.SearchWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkSearch;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.SearchSelectionDialog;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WEditText;
import com.ixlavio.scolarit.coba.widget.SearchWidget;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements GenericNetworkCallback<List<NetworkSearch>>, SearchWidgetListener {

    private GenericRecyclerAdapter<NetworkSearch> mAdapter;
    /**
     * Set once in onCreateView and read each time a row is bound; when false, rows get no click
     * listener from this fragment.
     */
    private boolean mCanDisplayStudent = false;

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;

    @Bind(R.id.empty_list)
    TextView mEmptyListText;

    @Bind(R.id.search_edit_text)
    WEditText mSearchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding has to happen here because onViewCreated, which runs afterwards, dereferences
        // the bound fields in initRecyclerView and initSearchText.
        ButterKnife.bind(this, root);
        trackGA(R.string.ga_screen_fragment_search);

        List<Constants.FEATURE> studentFeatureList = new ArrayList<>();
        studentFeatureList.add(Constants.FEATURE.INFO_INFO);
        studentFeatureList.add(Constants.FEATURE.INFO_REPONDANT);
        studentFeatureList.add(Constants.FEATURE.INFO_MEDICAL);
        studentFeatureList.add(Constants.FEATURE.AGENDA);
        studentFeatureList.add(Constants.FEATURE.SESSION);
        studentFeatureList.add(Constants.FEATURE.SUIVI);

        // The flag is OR-accumulated, so one enabled feature is enough: for example, with only
        // SUIVI enabled for students it ends up true.
        for (Constants.FEATURE feature : studentFeatureList) {
            mCanDisplayStudent |= NavigationManager.enabledForStudent(feature);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initSearchText();
    }

    private void initSearchText() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GenericRecyclerAdapter<NetworkSearch>(getActivity()) {
            @Override
            public GenericWidgetView<NetworkSearch> getItemView(ViewGroup parent, int viewType) {
                return new SearchWidget(getActivity());
            }

            @Override
            public void manageView(NetworkSearch data, ViewHolder holder, int position) {
                SearchWidget widget = (SearchWidget) holder.widgetView;
                // Listener and background are set on every bind because holders are reused across
                // positions; even positions (0, 2, 4) get the dark background, giving alternating
                // row shading.
                widget.setListener(SearchFragment.this);
                widget.setDarkBackground(position % 2 == 0);
            }

            @Override
            public void manageClickListeners(final NetworkSearch data, View v, int position) {
                if (mCanDisplayStudent) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is built per tap, carrying the row's data captured when
                            // the view was bound.
                            final SearchSelectionDialog dialog = new SearchSelectionDialog(getActivity());
                            dialog.setData(data);
                            dialog.show();
                        }
                    });
                }
            }

        };
        mRecycler.setAdapter(mAdapter);
    }

    @OnClick(R.id.search_button)
    void onSearchButton() {
        startSearch();
    }

    private void startSearch() {
        String name = mSearchEditText.getText().toString();

        // The check uses the raw text length, spaces included: "a" triggers the minimum-length
        // alert, while "a " is sent as a search.
        if (name.length() >= 2) {
            showProgressDialog();
            mNetworkManager.searchStudent(name, this);
        } else {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.search_min_search)
                    , R.string.general_ok, null);
        }
    }

    @Override
    public void onNetworkResult(List<NetworkSearch> data) {
        hideProgressDialog();
        // The list is cleared first, so a null result ends with an empty list and the empty-list
        // text visible, the same as an empty result.
        mAdapter.clear();
        if (data != null) {
            mAdapter.addAll(data);
            mEmptyListText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mEmptyListText.setVisibility(View.VISIBLE);
        }
        // One full refresh after clearing and refilling, rather than per-item notifications.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        hideProgressDialog();
        // handleServiceNotAvailable reports whether it dealt with the error; the generic
        // update-error snackbar appears only when it did not.
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }
    }

    @Override
    public void onSendMail(NetworkSearch data) {
        // At least one of emails or send-message must be both enabled and allowed for the current
        // context; otherwise the tap does nothing.
        if ((NavigationManager.enabled(Constants.FEATURE.EMAILS) && NavigationManager.allowed(getContext(), Constants.FEATURE.EMAILS)) ||
                (NavigationManager.enabled(Constants.FEATURE.SEND_MESSAGE) && NavigationManager.allowed(getContext(), Constants.FEATURE.SEND_MESSAGE))) {

            Intent intent = new Intent(getContext(), WriteMessageActivity.class);
            ArrayList<InboxReceiver> receiverList = new ArrayList<>();
            InboxReceiver inboxReceiver = new InboxReceiver();
            // The recipient is identified by the student's NoSeqWeb number, and the name comes
            // from the formatter string with surname first.
            inboxReceiver.setId(String.valueOf(data.getNoSeqWeb()));
            inboxReceiver.setName(getString(R.string.student_list_name_formatter, data.getName(), data.getFirstname()));
            receiverList.add(inboxReceiver);
            // The receiver list, holding exactly one student, is passed as a parcelable extra
            // under this key string.
            intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", receiverList);
            startActivity(intent);
        }
    }

    @Override
    public void onShowFollowUp(NetworkSearch data) {
        Intent intent = new Intent(getContext(), FollowUpActivity.class);
        // Unlike onSendMail, this path has no feature check; it passes the student's key and
        // school as two extras.
        intent.putExtra("EXTRA_STUDENT_KEY", data.getKey());
        intent.putExtra("EXTRA_STUDENT_SCHOOL_KEY", data.getSchool());
        startActivity(intent);
    }

}
