/*
 * Shows the students of one session in a searchable pull-to-refresh list and sends each row's
 * actions on to other screens. onCreate binds the views, reads the session key from the intent and
 * builds the adapter. initData then loads the students and the session from the local database,
 * re-applies the last search query and, when UpdateManager permits, asks the network for a fresh
 * list. When that request succeeds, onNetworkResult runs initData again, so the list is rebuilt
 * from the database and not from the received data. Search text filters mStudentList into the
 * adapter and leaves mStudentList unchanged.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.StudentWidgetListener;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkStudent;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.StudentWidget;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public class StudentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        GenericNetworkCallback<List<NetworkStudent>>, StudentWidgetListener, SearchView.OnQueryTextListener {
    private static final String TAG = StudentListActivity.class.getName();

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;

    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.empty_list)
    TextView mEmptyListText;

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.session_title_text)
    TextView mSessionTitleText;

    @Bind(R.id.circle_color)
    View mCircleColor;

    /**
     * The adapter's contents are replaced on every applySearch call, so it holds the filtered form
     * of mStudentList.
     */
    private GenericRecyclerAdapter<Student> mAdapter;

    /**
     * Read from the intent extra EXTRA_EVALUATION_KEY; it is used for the database queries and for
     * requesting and gating network updates.
     */
    private String mSessionKey;
    /**
     * Full unfiltered list from the database, replaced on each initData call; the search filter
     * reads it.
     */
    private List<Student> mStudentList;
    /**
     * Session matching mSessionKey; when the database returns null the title and colour header are
     * left unset.
     */
    private Session mSession;

    private MenuItem mSearchItem;
    private SearchView mSearchView;
    /**
     * Last text given to applySearch; it is null until the first query, and applySearch treats
     * null like an empty query, so the first initData shows the whole list.
     */
    private String mLastSearchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        // Binding must follow setContentView so the views exist, and must precede initRecyclerView
        // and initData, which use them.
        ButterKnife.bind(this);

        setTitle(R.string.student_list_activity);
        trackGA(R.string.ga_screen_activity_student_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mSessionKey = getIntent().getStringExtra("EXTRA_EVALUATION_KEY");

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter must exist before initData, because initData filters into it through
        // onQueryTextChange.
        initRecyclerView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        mSearchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Reset on each menu creation; it stays null when the menu has no search item, which the
        // check below relies on.
        mSearchView = null;
        if (mSearchItem != null) {
            mSearchView = (SearchView) mSearchItem.getActionView();
            mSearchView.setQueryHint(mLangUtils.getString(R.string.general_search));
            mSearchView.setOnQueryTextListener(this);
        }
        if (mSearchView != null)
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true); // use this setting to improve performance
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Every row is a StudentWidget, configured per position in manageView.
        mAdapter = new GenericRecyclerAdapter<Student>(this) {
            @Override
            public GenericWidgetView<Student> getItemView(ViewGroup parent, int viewType) {
                return new StudentWidget(StudentListActivity.this);
            }

            @Override
            public void manageView(Student data, ViewHolder holder, int position) {
                StudentWidget widget = (StudentWidget) holder.widgetView;
                // Even positions get the dark background, giving alternating stripes: rows 0, 2
                // and 4 are dark, rows 1, 3 and 5 are light.
                widget.setDarkBackground(position % 2 == 0);
                // The activity receives the widget's row actions, such as onSendMail and
                // onShowInfo, and answers getSessionColor.
                widget.setListener(StudentListActivity.this);
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initData() {
        mStudentList = mDatabaseManager.getStudentList(mSessionKey);
        mSession = mDatabaseManager.getSessionByKey(mSessionKey);

        Logg.i(TAG, "initData=" + mStudentList);

        // The empty text is hidden, and the session header filled, only when the cached list has
        // students.
        if (mStudentList != null && !mStudentList.isEmpty()) {
            showEmptyText(false);
            if (mSession != null) {
                mSessionTitleText.setText(mSession.getTitle());

                int color = mSession.getColor();
                mSessionTitleText.setTextColor(color);

                // Recolours the white circle drawable with the session colour, matching the title
                // text.
                Drawable drawable = ImageUtils.changeDrawableColor(this, R.drawable.circle_white, color);

                // setBackground exists from Jelly Bean on; older versions use
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCircleColor.setBackground(drawable);
                } else {
                    mCircleColor.setBackgroundDrawable(drawable);
                }
            }
        }

        // Re-filters the freshly loaded list with the last query, so a search the user typed
        // survives a refresh.
        onQueryTextChange(mLastSearchQuery);

        // Passes false as the manual flag, unlike pull-to-refresh, which passes true through
        // startUpdate.
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.STUDENT_LIST, false, mSessionKey)) {
            mNetworkManager.getStudentList(mSessionKey, this);
            showProgressBar(true);

            // With nothing cached yet, the empty view shows an updating message, in place of the
            // empty-list message, while the request runs.
            if (mStudentList == null || mStudentList.isEmpty()) {
                showEmptyText(true);
                mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
            }
        } else {
            if (mStudentList == null || mStudentList.isEmpty()) {
                showEmptyText(true);
                mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            }
        }
    }

    /**
     * Shows exactly one of the two: the empty text or the list.
     */
    private void showEmptyText(boolean isShow) {
        mEmptyListText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * The swipe layout's own spinner serves as the progress indicator.
     */
    private void showProgressBar(boolean enable) {
        mSwipeRefreshLayout.setRefreshing(enable);
    }

    /**
     * Uses the same UpdateManager gate as initData but leaves the empty-text state alone.
     */
    private void startUpdate(boolean manualUpdate) {
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.STUDENT_LIST, manualUpdate, mSessionKey)) {
            mNetworkManager.getStudentList(mSessionKey, this);
            showProgressBar(true);
        }
    }

    // region ====================== SwipeRefreshLayout.OnRefreshListener ======================
    @Override
    public void onRefresh() {
        startUpdate(true);
    }

    // endregion

    // region ====================== GenericNetworkCallback ======================
    @Override
    public void onNetworkResult(List<NetworkStudent> data) {
        // The received list is not used directly; initData reads the students again from the
        // database and re-applies the search.
        showProgressBar(false);
        initData();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        showProgressBar(false);
        // Shows the list area even if it has no rows, and leaves the failure to the message below.
        showEmptyText(false);
        // handleServiceNotAvailable returns true when it has dealt with the error itself; only
        // otherwise is the generic update error shown.
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(mCoordinatorLayout, mLangUtils.getString(R.string.general_update_error));
        }
    }
    // endregion

    // region ====================== StudentWidget ======================
    @Override
    public void onSendMail(Student student) {
        // Opens the composer when either the email feature or the send-message feature is both
        // enabled for the selected user and allowed; otherwise the tap does nothing.
        if ((NavigationManager.enabledForUser(Constants.FEATURE.EMAILS, UserHelper.getSelectedUserKey()) && NavigationManager.allowed(this, Constants.FEATURE.EMAILS))
                || (NavigationManager.enabledForUser(Constants.FEATURE.SEND_MESSAGE, UserHelper.getSelectedUserKey()) && NavigationManager.allowed(this, Constants.FEATURE.SEND_MESSAGE))) {
            Intent intent = new Intent(this, WriteMessageActivity.class);

            // add student as receiver
            ArrayList<InboxReceiver> receiverList = new ArrayList<>();
            InboxReceiver receiver = new InboxReceiver();
            receiver.setId(student.getId());
            // The display name comes from the format resource, with the last name as the first
            // argument and the first name as the second.
            receiver.setName(getString(R.string.student_list_name_formatter, student.getLastname(), student.getFirstname()));
            receiverList.add(receiver);
            intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", receiverList);
            startActivity(intent);
        }
    }

    @Override
    public void onShowInfo(Student student) {
        // The student's information HTML is passed to a web view screen together with a title.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_TITLE", mLangUtils.getString(R.string.student_list_infos));
        intent.putExtra("EXTRA_DATA", student.getInformationsHTML());
        startActivity(intent);
    }

    @Override
    public void onShowEvaluations(Student student) {
        // Only opens when the evaluations feature is allowed; otherwise the tap does nothing.
        if (NavigationManager.allowed(this, Constants.FEATURE.EVALUATIONS)) {
            Intent intent = new Intent(this, EvaluationActivity.class);
            // The evaluation screen takes the class's session key under both extras, as the
            // sessions screen gives it.
            intent.putExtra("EXTRA_EVALUATION_KEY", mSession.getSessionKey());
            intent.putExtra("EXTRA_STUDENT_KEY", student.getKey());
            intent.putExtra("EXTRA_SESSION_KEY", mSession.getSessionKey());
            startActivity(intent);
        }
    }

    @Override
    public void onShowFollowUp(Student student) {
        // The follow-up screen receives the student key and the student's school.
        Intent intent = new Intent(this, FollowUpActivity.class);
        intent.putExtra("EXTRA_STUDENT_KEY", student.getStudentKey());
        intent.putExtra("EXTRA_STUDENT_SCHOOL_KEY", student.getSchool());
        startActivity(intent);
    }


    @Override
    public int getSessionColor() {
        // Each StudentWidget calls this; it reads mSession, which initData sets from the database.
        return mSession.getColor();
    }
    // endregion

    // region ====================== SearchView.OnQueryTextListener ======================
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit handling, since filtering already
        // happens while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        applySearch(newText);
        return false;
    }

    /**
     * Case-insensitive substring match on either name: the query and both names are lower-cased
     * and passed through removeDiacriticalMarks, then compared with contains. For example, "ma"
     * matches the last name "Thomas" and the first name "Mathieu".
     */
    public void applySearch(String text) {
        List<Student> searchedList = new ArrayList<>();
        // Every query is stored, a cleared one too, so a refreshed list is filtered as it shows.
        mLastSearchQuery = text;
        if (text != null && !text.isEmpty()) {
            // The query is normalised once here; the names are normalised per student inside the
            // loop.
            text = com.ixlavio.scolarit.coba.utils.TextUtils.removeDiacriticalMarks(text.toLowerCase());

            Collator instance = Collator.getInstance();
            instance.setStrength(Collator.PRIMARY);
            for (Student student : mStudentList) {
                String studentLastname = com.ixlavio.scolarit.coba.utils.TextUtils.removeDiacriticalMarks(student.getLastname().toLowerCase());
                String studentFirstname = com.ixlavio.scolarit.coba.utils.TextUtils.removeDiacriticalMarks(student.getFirstname().toLowerCase());

                if (studentLastname.contains(text) || studentFirstname.contains(text))
                    searchedList.add(student);
            }
        } else {
            // A null or empty query shows the whole list, handing mStudentList itself to the
            // adapter.
            searchedList = mStudentList;
        }
        // Clears the adapter, refills it, then notifies it so the RecyclerView redraws the new
        // rows.
        mAdapter.clear();
        mAdapter.addAll(searchedList);
        mAdapter.notifyDataSetChanged();
    }
    // endregion
}
