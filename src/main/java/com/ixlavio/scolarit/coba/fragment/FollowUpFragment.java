/*
 * Lists the follow-up entries stored for the current user with their summed points, and refreshes
 * them from the network when UpdateManager allows. onViewCreated builds the adapter and sets up
 * the refresh listener and add button. It then calls initData, which reads the database, fills the
 * list and may call startUpdate. A network result calls initData again, so the list always comes
 * from the database. Adding, editing or deleting an entry ends in startUpdate with force set,
 * through onActivityResult or the delete callback, and tapping a row opens either the editor or a
 * read-only dialog.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.AddFollowUpActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.FollowUpWidgetListener;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUp;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.FollowUpDialog;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.FollowUpWidget;

import java.util.List;

public class FollowUpFragment extends BaseFragment implements GenericNetworkCallback<List<NetworkFollowUp>>,
        SwipeRefreshLayout.OnRefreshListener, FollowUpWidgetListener {

    private static final String TAG = FollowUpFragment.class.getName();

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.empty_list)
    TextView mEmptyListText;
    @Bind(R.id.fab)
    FloatingActionButton mAddButton;

    @Bind(R.id.points_text)
    TextView mPointsText;

    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-shot flag from the arguments; startUpdate clears it, so only the first initData may
     * force an update. newInstance does not set it, so its instances read false.
     */
    private boolean mForceUpdate;

    private GenericRecyclerAdapter<FollowUp> mAdapter;

    /**
     * School id passed on to AddFollowUpActivity for both adding and editing.
     */
    private int mStudentSchool;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_up, container, false);
        ButterKnife.bind(this, rootView);

        setFeature(Constants.FEATURE.SUIVI);

        trackGA(R.string.ga_screen_fragment_followup);

        // Get arguments
        if (getArguments() != null) {
            // Without arguments mStudentSchool stays 0 and mForceUpdate stays false.
            mStudentSchool = getArguments().getInt("EXTRA_STUDENT_SCHOOL_KEY", 0);
            mForceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");

        }
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initData fills mAdapter, so initRecyclerView must run before it.
        initRecyclerView();
        initViews();
        initData();
    }

    /**
     * Create fragment instance with arguments
     */
    public static FollowUpFragment newInstance(String studentKey, int studentSchool) {
        FollowUpFragment fragment = new FollowUpFragment();

        // Add arguments
        Bundle args = new Bundle();
        args.putString("EXTRA_STUDENT_KEY", studentKey);
        args.putInt("EXTRA_STUDENT_SCHOOL_KEY", studentSchool);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE_ADD_FOLLOW_UP is used for both adding and editing a follow-up, and either
        // one triggers a forced refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_ADD_FOLLOW_UP) {
            // Follow-up saved, refresh the list
            startUpdate(true);
        }
    }

    @Override
    protected void reloadWithNewUser() {
        super.reloadWithNewUser();
        // A user switch reloads the list for the new getCurrentUser and may start an update for
        // that user.
        initData();
    }

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The fab is shown or hidden once, at view creation, from
        // ScolarITFactory.canUserAddFollowUp.
        mAddButton.setVisibility(ScolarITFactory.canUserAddFollowUp() ? View.VISIBLE : View.GONE);
    }

    /**
     * Init Recycler view and Adapter
     */
    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GenericRecyclerAdapter<FollowUp>(getActivity()) {
            @Override
            public GenericWidgetView<FollowUp> getItemView(final ViewGroup parent, final int viewType) {
                return new FollowUpWidget(getActivity());
            }

            @Override
            public void manageView(final FollowUp data, final ViewHolder holder, final int position) {
                FollowUpWidget widget = (FollowUpWidget) holder.widgetView;
                // Widgets are recycled, so the listener and background are set again on every
                // bind. Positions 0, 2 and 4 get the dark background, while 1 and 3 get the light
                // one.
                widget.setListener(FollowUpFragment.this);
                widget.setDarkBackground(position % 2 == 0); // Alternate colors in list
            }

            @Override
            public void manageClickListeners(final FollowUp data, final View v, final int position) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Editing needs both a teacher user and an editable entry. A teacher
                        // tapping a non-editable entry, and any other user, gets the read-only
                        // FollowUpDialog.
                        if (Utils.getUserType() == Utils.USER_TYPE.TEACHER
                                && data.isEditable()) {
                            Intent intent = new Intent(getContext(), AddFollowUpActivity.class);
                            intent.putExtra("EXTRA_FOLLOWUP_KEY", data.getKey());
                            intent.putExtra("EXTRA_STUDENT_KEY", getCurrentUser());
                            intent.putExtra("EXTRA_STUDENT_SCHOOL_KEY", mStudentSchool);
                            startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FOLLOW_UP);
                        } else {
                            FollowUpDialog dialog = new FollowUpDialog(getActivity());
                            dialog.setData(data);
                            dialog.show();
                        }

                    }
                });
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Check if fragment is allowed to make network request and make one if its allowed
     *
     * @param force : passed to UpdateManager to force the update
     * @return true if request is started
     */
    private boolean startUpdate(boolean force) {
        boolean updateStarted = false;
        // Clears the one-shot force flag whatever the outcome.
        mForceUpdate = false;

        // The current user key is both the value UpdateManager checks and the student whose
        // follow-ups are requested. This method does not show the spinner; initData does, while
        // onRefresh relies on the swipe indicator.
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.FOLLOW_UP, force, getCurrentUser())) {
            mNetworkManager.getStudentFollowUpList(getCurrentUser(), this);
            updateStarted = true;
        }
        return updateStarted;
    }

    /**
     * Retreive data from database and setup the adapter
     */
    private void initData() {
        List<FollowUp> data = mDatabaseManager.getFollowUpList(getCurrentUser());

        // Sums getPointsCount over every entry. For example, three entries with 2, 0 and 3 points
        // show "5", and an empty list shows "0".
        int points = 0;
        for (FollowUp followUp : data) {
            points += followUp.getPointsCount();
        }
        mPointsText.setText(String.valueOf(points));

        Logg.d(TAG, "data=" + data);
        // Visibility follows the local data right away; only the message text depends on whether
        // an update starts.
        showEmptyText(data.isEmpty());

        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

        // With empty data the message reads "updating" when a request started and "empty list"
        // when none is allowed.
        if (startUpdate(mForceUpdate)) {
            showProgressBar(true);
            if (data.isEmpty()) {
                mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
            }
        } else {
            // Update is not authorized
            if (data.isEmpty()) {
                mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            }
        }
    }

    /**
     * Show empty text and hide recycler view if list is empty
     */
    private void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Show or hide the progressbar
     */
    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void onNetworkResult(List<NetworkFollowUp> data) {
        // The received list is not used. initData reloads from the database and may start another
        // update if UpdateManager allows it.
        showProgressBar(false);

        // Retreive data from database and setup the adapter
        initData();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        showProgressBar(false);
        // After an error the empty text is shown when the list is empty, so the error text set below
        // is visible.
        showEmptyText(mAdapter.getItemCount() == 0);

        // handleServiceNotAvailable deals with some errors itself; the generic snackbar appears
        // only when it returns false.
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }

        mEmptyListText.setText(mLangUtils.getString(R.string.general_update_error));
    }

    @Override
    public void onRefresh() {
        // Forces an update without calling showProgressBar. The swipe gesture shows the indicator,
        // and once a request has started, onNetworkResult or onNetworkError hides it.
        startUpdate(true);
    }

    @OnClick(R.id.fab)
    public void onAddFollowUpClick() {
        // Carries no EXTRA_FOLLOWUP_KEY, unlike the edit path in the row click handler.
        Intent intent = new Intent(getContext(), AddFollowUpActivity.class);
        intent.putExtra("EXTRA_STUDENT_KEY", getCurrentUser());
        intent.putExtra("EXTRA_STUDENT_SCHOOL_KEY", mStudentSchool);
        startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FOLLOW_UP);
    }

    /**
     * Called by a row widget through FollowUpWidgetListener. A confirmation comes first; only
     * pressing OK shows the progress dialog and asks the server to remove the entry by its key.
     */
    @Override
    public void onDeleteClick(final FollowUp followUp) {
        showAlertDialog(R.string.general_delete, mLangUtils.getString(R.string.followup_delete_message), R.string.general_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Start removing follow up
                        showProgressDialog();
                        mNetworkManager.removeFollowUp(followUp.getKey(), new GenericNetworkCallback<NetworkGenericResponse>() {
                            @Override
                            public void onNetworkResult(final NetworkGenericResponse data) {
                                // On success the list is refreshed by a forced update rather than
                                // by removing the row locally.
                                hideProgressDialog();

                                // Data removed, update list
                                startUpdate(true);
                            }

                            @Override
                            public void onNetworkError(final NetworkError error) {
                                // On failure the list is left as it was and a snackbar reports the
                                // error.
                                hideProgressDialog();
                                showSnackBar(R.string.general_update_error);
                            }
                        });
                    }
                });
    }
}
