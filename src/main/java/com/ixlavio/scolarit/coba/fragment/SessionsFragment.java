/*
 * Shows the sessions of one semester, chosen in a spinner, as a list read from the local database,
 * and refreshes semesters and sessions from the network when UpdateManager allows. onViewCreated
 * builds the list and may start a semester download, and onResume fills the spinner from the
 * stored semesters. Choosing a spinner item reloads that semester's sessions, which can start a
 * session download; its result reloads the list again. The shared flag mUpdatingFromNetwork stops
 * a second request of either kind from starting while one is running. Taps on a session widget
 * open the message, evaluation, student list, lesson or resource screens, each behind
 * NavigationManager permission checks.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.EvaluationActivity;
import com.ixlavio.scolarit.coba.activity.LessonsActivity;
import com.ixlavio.scolarit.coba.activity.SessionResourceActivity;
import com.ixlavio.scolarit.coba.activity.StudentListActivity;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.SessionWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.Semester;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.Teacher;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkSemester;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.SessionWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the spinner selection listener, pull-to-refresh listener, session download
 * callback and session widget listener, so all these events run on this one instance.
 */
public class SessionsFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener, GenericNetworkCallback<List<NetworkSession>>, SessionWidgetListener {

    @Bind(R.id.spinner)
    AppCompatSpinner mSpinner;
    @Bind(R.id.recycler_view)
    RecyclerView     mRecycler;
    @Bind(R.id.empty_list)
    TextView         mEmptyListText;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the sessions of the selected semester; its item count also serves as the emptiness
     * check during semester updates.
     */
    private GenericRecyclerAdapter<Session> mAdapter;
    private List<Semester>                  mSemesterList;
    /**
     * Key of the chosen semester: it comes first from the arguments, then from each spinner
     * selection; while it is null, initSemesters falls back to the stored period preference.
     */
    private String                          mCurrentSelectedSemester;
    /**
     * True while a semester or session request is outstanding; it is set before each request and
     * cleared in every result and error callback.
     */
    private boolean      mUpdatingFromNetwork;
    private static final String TAG = SessionsFragment.class.getName();
    /**
     * Set only from the arguments, passed to every row widget, and when non-null it makes
     * evaluations open with the current user as student.
     */
    private String mStudentKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View                    rootView  = inflater.inflate(R.layout.fragment_sessions, container, false);
        // Must run before the next line, which uses the bound swipe layout.
        ButterKnife.bind(this, rootView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        setFeature(Constants.FEATURE.SESSION);

        // Arguments can be absent, and then both keys stay null; newInstance sets only the student
        // key, so the semester falls back to the preference.
        if (getArguments() != null) {
            mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY", null);
            mCurrentSelectedSemester = getArguments().getString("EXTRA_SELECTED_PERIOD", null);
        }
        Logg.d(TAG, "session mStudentKey=" + mStudentKey);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        // Forces a semester refresh only when the arguments ask for it; otherwise UpdateManager
        // decides whether one is due.
        startSemesterUpdate(getArguments() != null && getArguments().getBoolean("EXTRA_FORCE_UPDATE", false));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the semesters from the database on every resume, which replaces the spinner
        // adapter and resets the selection.
        initSemesters();
    }

    @Override
    protected void reloadWithNewUser() {
        super.reloadWithNewUser();

        // Reloads the list for the semester shown in the spinner, now read for the new current
        // user.
        refreshList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackGA(R.string.ga_screen_fragment_sessions);
    }

    public static SessionsFragment newInstance(String studentKey) {
        SessionsFragment fragment = new SessionsFragment();

        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString, which works because a String
        // is serializable.
        args.putSerializable("EXTRA_STUDENT_KEY", studentKey);
        fragment.setArguments(args);

        return fragment;
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new GenericRecyclerAdapter<Session>(getActivity()) {

            @Override
            public GenericWidgetView<Session> getItemView(ViewGroup parent, int viewType) {
                return new SessionWidget(SessionsFragment.this.getActivity());
            }

            @Override
            public void manageView(final Session data, final GenericRecyclerAdapter.ViewHolder holder, int position) {
                final SessionWidget sessionWidgetView = (SessionWidget) holder.widgetView;
                sessionWidgetView.setStudentKey(mStudentKey);
                // Alternates the background by position, so rows 0, 2 and 4 are dark and rows 1
                // and 3 are light.
                sessionWidgetView.setDarkBackground(position % 2 == 0);
                sessionWidgetView.setListener(SessionsFragment.this);
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Shows the cached sessions for semesterKey at once, then asks UpdateManager whether a network
     * update is due. If one is due and none is running, it requests sessions, and the result calls
     * refreshList, which re-enters here. The empty text reads "updating" while an update is due
     * and "empty" otherwise.
     */
    private void initSessionData(String semesterKey) {
        List<Session> data = mDatabaseManager.getSessionList(semesterKey, getCurrentUser());
        String currentUserKey;

        Logg.d(TAG, "data=" + data);
        showEmptyText(data.isEmpty());
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

        currentUserKey = getCurrentUser();
        Logg.d(TAG, "initSessionData currentUserKey=" + currentUserKey);
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.SESSION, false, semesterKey, currentUserKey)) {
            // A due update is not started twice; the empty-list text below still changes even when
            // a request is already running.
            if (!mUpdatingFromNetwork) {
                mUpdatingFromNetwork = true;
                mNetworkManager.getSessions(semesterKey, currentUserKey, this);
                showProgressDialog();
            }
            if (data.isEmpty()) {
                mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
            }
        }

        else {
            if (data.isEmpty()) {
                mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            }
        }
    }

    /**
     * Swaps the empty message and the list, so exactly one of the two is visible.
     */
    private void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    /**
     * The selection index defaults to 0, and the last semester that matches wins. It matches the
     * chosen key, or, when no key is chosen, the stored period preference. Example: with keys A,
     * B, C, no chosen key and preference B, index 1 is selected.
     */
    private void initSemesters() {
        int                        spinnerSelection = 0;
        ArrayAdapter<String>       dataAdapter;
        ArrayList<String>          objects;

        mSemesterList = mDatabaseManager.getSemesterList();
        Logg.d(TAG, "setupViewPager mCurrentSelectedSemester=" + mCurrentSelectedSemester + " / semesterList=" + mSemesterList);

        objects = new ArrayList<>();
        for (int i = 0; i < mSemesterList.size(); i++) {
            Semester             semester;

            semester = mSemesterList.get(i);
            objects.add(semester.getDescription());
            if (semester.getKey().equals(mCurrentSelectedSemester) ||
                    (mCurrentSelectedSemester == null && semester.getKey().equals(Prefs.getString("PREF_USER_PERIOD_SCHEDULE", "")))) {
                spinnerSelection = i;
            }
        }
        // The adapter needs a context, so the spinner is left untouched while the fragment has no
        // activity.
        if (getActivity() != null) {
            dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, objects);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(dataAdapter);
            // Sessions are loaded from onItemSelected, not here, so the list follows whatever the
            // spinner reports as selected.
            mSpinner.setOnItemSelectedListener(this);
            if (!mSemesterList.isEmpty()) {
                mSpinner.setSelection(spinnerSelection);
            }

            else {
                mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            }
        }
    }

    @Override
    public void onNetworkResult(List<NetworkSession> data) {
        showProgressBar(false);
        mUpdatingFromNetwork = false;
        hideProgressDialog();

        refreshList();
        updateFinish();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        // showEmptyText(false) shows the list view even when it has no rows.
        mUpdatingFromNetwork = false;
        showEmptyText(false);
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }
        showProgressBar(false);
        hideProgressDialog();
    }

    private void updateFinish() {
        String evaluationKey;

        // An evaluation key passed in the arguments opens that evaluation once sessions have
        // loaded. The key is then removed, so this happens only after the first such update.
        if (getArguments() != null) {
            evaluationKey = getArguments().getString("EXTRA_EVALUATION_KEY");
            Logg.w(TAG, "updateFinish evaluationKey=" + evaluationKey);
            if (evaluationKey != null && !evaluationKey.isEmpty()) {
                getArguments().remove("EXTRA_EVALUATION_KEY");
                openEvaluationActivity(evaluationKey);
            }
        }
    }

    /**
     * Downloads semesters when allowed. A forced call first marks sessions as not updated, for the
     * next initSessionData check. While any request is running it does nothing, and the running
     * request's callbacks are what stop the refresh indicator.
     */
    private void startSemesterUpdate(boolean force) {
        Logg.e(TAG, "startSemesterUpdate force=" + force);
        if (!mUpdatingFromNetwork) {
            if (force) {
                UpdateManager.setNotUpdated(UpdateManager.FEATURE.SESSION);
            }
            if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.SEMESTER, force)) {
                mUpdatingFromNetwork = true;
                mNetworkManager.getSemesters(new GenericNetworkCallback<List<NetworkSemester>>() {
                    @Override
                    public void onNetworkResult(List<NetworkSemester> data) {
                        mUpdatingFromNetwork = false;
                        showProgressBar(false);
                        hideProgressDialog();
                        // Rebuilding the spinner from the newly stored semesters leads to the
                        // session load through the spinner selection.
                        initSemesters();
                    }

                    @Override
                    public void onNetworkError(NetworkError error) {
                        mUpdatingFromNetwork = false;
                        showProgressBar(false);
                        hideProgressDialog();
                        if (mAdapter.getItemCount() == 0) {
                            mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
                        }
                        if (!handleServiceNotAvailable(error)) {
                            showSnackBar(R.string.general_update_error);
                        }
                    }
                });
                // Shows "updating" in place of an empty list while the semesters are fetched.
                if (mAdapter.getItemCount() == 0) {
                    showEmptyText(true);
                    mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
                }
                showProgressDialog();
            }
        }
    }

    /**
     * Finds the semester whose description matches the spinner's selected text and loads its
     * sessions. Matching is by description, so when two semesters share a description the first in
     * the list wins. When no description matches, nothing loads.
     */
    private void refreshList() {
        for (Semester semester : mSemesterList) {
            if (mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()).toString().equals(semester.getDescription())) {
                initSessionData(semester.getKey());
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with mSemesterList because the spinner items were built from it in the
        // same order.
        mCurrentSelectedSemester = mSemesterList.get(position).getKey();
        refreshList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh forces the semester download and resets the session update state.
        startSemesterUpdate(true);
    }

    @Override
    public void onSendMail(Session session) {
        // Messaging is offered when email or send-message is enabled for at least one user and
        // allowed here. Each teacher of the session becomes one receiver.
        if ((NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.EMAILS)
                && NavigationManager.allowed(getActivity(), Constants.FEATURE.EMAILS))
                || (NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SEND_MESSAGE)
                && NavigationManager.allowed(getActivity(), Constants.FEATURE.SEND_MESSAGE))) {
            Intent intent = new Intent(getContext(), WriteMessageActivity.class);
            ArrayList<InboxReceiver> receiverList;

            receiverList = new ArrayList<>();
            for (Teacher teacher : session.getTeacherList()) {
                InboxReceiver        inboxReceiver;

                inboxReceiver = new InboxReceiver();
                inboxReceiver.setId(teacher.getId());
                inboxReceiver.setName(teacher.getName());

                receiverList.add(inboxReceiver);
            }

            intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", receiverList);

            getContext().startActivity(intent);
        }
    }

    @Override
    public void onGoEvaluation(Session session) {
        openEvaluationActivity(session.getSessionKey());
    }

    /**
     * The same key fills both the evaluation and session extras. The current user is sent as the
     * student key for parents, or whenever a student key was passed in.
     */
    private void openEvaluationActivity(String sessionKey) {
        if (NavigationManager.allowed(getActivity(), Constants.FEATURE.EVALUATIONS)) {
            Intent               i;

            i = new Intent(getActivity(), EvaluationActivity.class);
            i.putExtra("EXTRA_EVALUATION_KEY", sessionKey);
            i.putExtra("EXTRA_SESSION_KEY", sessionKey);
            if (Utils.getUserType() == Utils.USER_TYPE.PARENT || mStudentKey != null) {
                i.putExtra("EXTRA_STUDENT_KEY", getCurrentUser());
            }
            startActivity(i);
        }
    }

    @Override
    public void onStudentList(Session session) {
        if (NavigationManager.allowed(getActivity(), Constants.FEATURE.STUDENT_LIST)) {
            Intent               i;

            i = new Intent(getActivity(), StudentListActivity.class);
            // Uses getKey, whereas onGoEvaluation passes getSessionKey.
            i.putExtra("EXTRA_EVALUATION_KEY", session.getKey());
            i.putExtra("EXTRA_SESSION_KEY", session.getKey());
            startActivity(i);
        }
    }

    @Override
    public void onGoLessons(Session session) {
        if (NavigationManager.allowed(getActivity(), Constants.FEATURE.LECON)) {
            Intent                i;

            i = new Intent(getActivity(), LessonsActivity.class);
            i.putExtra("EXTRA_SESSION_KEY", session.getKey());
            // Unlike openEvaluationActivity, only the parent user type adds the student key here.
            if (Utils.getUserType() == Utils.USER_TYPE.PARENT) {
                i.putExtra("EXTRA_STUDENT_KEY", getCurrentUser());
            }
            startActivity(i);
        }
    }

    @Override
    public void onShowDocumentList(Session session) {
        if (NavigationManager.allowed(getActivity(), Constants.FEATURE.SESSION_RESOURCES)) {
            Intent              i;

            i = new Intent(getActivity(), SessionResourceActivity.class);
            i.putExtra("EXTRA_RESOURCE_TYPE", "EXTRA_RESOURCE_TYPE_DOCUMENT");
            i.putExtra("EXTRA_SESSION_KEY", session.getKey());

            startActivity(i);
        }
    }

    /**
     * The document and link screens are the same activity and differ only in the resource type
     * extra.
     */
    @Override
    public void onShowLinkList(Session session) {
        if (NavigationManager.allowed(getActivity(), Constants.FEATURE.SESSION_RESOURCES)) {
            Intent              i;

            i = new Intent(getActivity(), SessionResourceActivity.class);
            i.putExtra("EXTRA_RESOURCE_TYPE", "EXTRA_RESOURCE_TYPE_LINK");
            i.putExtra("EXTRA_SESSION_KEY", session.getKey());

            startActivity(i);
        }
    }
}
