/*
 * Lists a student's absences for one month chosen in a spinner. onViewCreated builds the list
 * adapter, shows or hides the add button, fills the spinner with twelve months and then loads rows
 * for the selected month. initData always displays rows read from mDatabaseManager, then asks
 * UpdateManager whether a network fetch may start. When a fetch returns, onNetworkResult re-reads
 * the database instead of using the received list. Choosing a month, switching user and the
 * network result all go through initData, while pull-to-refresh calls startUpdate directly with
 * force set.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.StudentAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentAbsence;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.AbsenceWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AbsencesFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, GenericNetworkCallback<List<NetworkStudentAbsence>>, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = AbsencesFragment.class.getName();

    @Bind(R.id.spinner) AppCompatSpinner mSpinner;
    @Bind(R.id.recycler_view) RecyclerView mRecycler;
    @Bind(R.id.empty_list) TextView mEmptyListText;
    @Bind(R.id.fab) FloatingActionButton mAddButton;
    @Bind(R.id.swiperefresh) SwipeRefreshLayout mSwipeRefreshLayout;
    private GenericRecyclerAdapter<StudentAbsence> mAdapter;
    /**
     * Comes from the EXTRA_FORCE_UPDATE argument and is cleared in startUpdate, so only the first
     * update attempt after creation is forced.
     */
    private boolean mForceUpdate = false;

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_absences, container, false);
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        setFeature(Constants.FEATURE.ABSENCES);

        trackGA(R.string.ga_screen_fragment_absence);

        // Arguments are optional, and without them no update is forced.
        if (getArguments() != null) {
            mForceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");
        }

        return rootView;
    }

    /**
     * The order matters: initData uses mAdapter, built in initRecyclerView, and reads the spinner
     * selection, filled in initDates.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        initViews();
        initDates();
        initData();
    }

    /**
     * Reloads cached rows and may start a fetch for whichever user getCurrentUser now returns.
     */
    @Override protected void reloadWithNewUser() {
        super.reloadWithNewUser();
        initData();
    }

    /**
     * Builds twelve consecutive month labels. Without a stored schedule they start at the current
     * month, so entry 0 is selected. With a schedule whose first part is year Y they run from July
     * Y to June Y+1.
     */
    private void initDates() {
        List<String> values = new ArrayList<>();
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        String schedule = Prefs.getString("PREF_USER_PERIOD_SCHEDULE", "");
        if (!schedule.isEmpty()) {
            // parseInt throws if the text before the first "-" is not a number.
            int year = Integer.parseInt(schedule.split("-")[0]);
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, Calendar.JULY);
        }

        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int index = 0;
        int selectedPosition = -1;

        Calendar calendar = (Calendar) startDate.clone();
        // The end bound lies twelve months after the start and is excluded, so the loop adds
        // exactly twelve entries.
        calendar.add(Calendar.MONTH, 12);

        while (startDate.before(calendar)) {
            values.add(DateUtils.getFullMonthAndYearFromDate(startDate.getTime()));
            int month = startDate.get(Calendar.MONTH);
            int year = startDate.get(Calendar.YEAR);
            // Selects the entry for today's month and year, keeping the first match.
            if (selectedPosition == -1 && currentMonth == month && currentYear == year) {
                selectedPosition = index;
            }
            index++;
            startDate.add(Calendar.MONTH, 1);
        }

        // When today falls outside the range, for example after June Y+1, the last month is
        // selected.
        if (selectedPosition == -1) {
            selectedPosition = index - 1;
        }

        // Without an attached activity, no adapter is set and the spinner stays empty.
        if (getActivity() != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, values);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(dataAdapter);
            mSpinner.setSelection(selectedPosition);
            mSpinner.setOnItemSelectedListener(this);
        }
    }

    private void initViews() {
        // The add button is shown only when ScolarITFactory.canUserAddAbsence() allows it.
        mAddButton.setVisibility(ScolarITFactory.canUserAddAbsence() ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(llm);

        // Each row is an AbsenceWidget. Rows at even positions (0, 2, 4…) get the dark background,
        // which gives alternating stripes.
        mAdapter = new GenericRecyclerAdapter<StudentAbsence>(getActivity()) {
            @Override public GenericWidgetView<StudentAbsence> getItemView(final ViewGroup parent, final int viewType) {
                return new AbsenceWidget(AbsencesFragment.this.getActivity());
            }

            @Override public void manageView(final StudentAbsence data, final ViewHolder holder, final int position) {
                AbsenceWidget widgetView = (AbsenceWidget) holder.widgetView;
                widgetView.setDarkBackground(position % 2 == 0);
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Turns the spinner label back into a Calendar through DateUtils.parseFromFullMonthYear. It
     * returns null when the label cannot be parsed, and callers then do nothing.
     */
    private Calendar getCurrentSelectedDate() {
        String currentSelectedDate = (String) mSpinner.getSelectedItem();
        Calendar calendar = null;

        Date parsedDate = DateUtils.parseFromFullMonthYear(currentSelectedDate);
        if (parsedDate != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
        }

        return calendar;
    }

    /**
     * Returns true only when a network fetch was actually started. Calendar.MONTH counts from 0,
     * so one is added: July (6) is sent as 7.
     */
    private boolean startUpdate(boolean forceUpdate) {
        Calendar selectedDate = getCurrentSelectedDate();
        boolean started = false;

        if (selectedDate != null) {
            int selectedMonth = selectedDate.get(Calendar.MONTH) + 1;
            int selectedYear = selectedDate.get(Calendar.YEAR);
            // The force flag is cleared before the permission check, so later calls are no longer
            // forced even if this one is refused.
            mForceUpdate = false;

            // call to update data
            if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.STUDENT_ABSENCE, forceUpdate, String.valueOf(selectedMonth), String.valueOf(selectedYear), getCurrentUser())) {
                // Passing this routes the outcome to onNetworkResult or onNetworkError.
                mNetworkManager.getStudentAbsences(getCurrentUser(), selectedMonth, selectedYear, this);
                started = true;
            }
        }

        return started;
    }

    /**
     * The cached rows appear at once. While a fetch runs, an empty list reads "updating";
     * otherwise it reads as empty.
     */
    private void initData() {
        Calendar selectedDate = getCurrentSelectedDate();
        if (selectedDate != null) {
            int selectedMonth = selectedDate.get(Calendar.MONTH) + 1;
            int selectedYear = selectedDate.get(Calendar.YEAR);
            List<StudentAbsence> studentAbsenceList = mDatabaseManager.getStudentAbsenceList(selectedMonth, selectedYear, getCurrentUser());
            Logg.d(TAG, "data=" + studentAbsenceList);
            showEmptyText(studentAbsenceList.isEmpty());

            mAdapter.clear();
            mAdapter.addAll(studentAbsenceList);
            mAdapter.notifyDataSetChanged();

            // Shows the refresh spinner only when a fetch really started, so onNetworkResult or
            // onNetworkError will hide it.
            if (startUpdate(mForceUpdate)) {
                showProgressBar(true);
                if (studentAbsenceList.isEmpty()) {
                    mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
                }
            } else {
                if (studentAbsenceList.isEmpty()) {
                    mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
                }
            }
        }
    }

    /**
     * The empty text and the list are always shown as opposites.
     */
    private void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Progress is shown with the swipe-refresh indicator, not with a separate bar.
     */
    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    /**
     * Any selection, including the initial one, reloads the list for the chosen month.
     */
    @Override public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        initData();
    }

    @Override public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    /**
     * The received list is ignored and the rows are re-read from the database. Because
     * mForceUpdate is already cleared, UpdateManager alone decides whether initData starts another
     * fetch.
     */
    @Override public void onNetworkResult(final List<NetworkStudentAbsence> networkStudentAbsenceList) {
        showProgressBar(false);
        initData();
    }

    @Override public void onNetworkError(final NetworkError networkError) {
        showProgressBar(false);
        // Shows the list when rows exist, so they stay visible after an error; otherwise shows the
        // empty text with the error message.
        showEmptyText(mAdapter.getItemCount() == 0);
        // The snackbar is shown only when handleServiceNotAvailable did not already handle the
        // error.
        if (!handleServiceNotAvailable(networkError)) {
            showSnackBar(R.string.general_update_error);
        }
        // The error text is set in every case but is visible only when the list is empty.
        mEmptyListText.setText(mLangUtils.getString(R.string.general_update_error));
    }

    /**
     * Pull-to-refresh forces a fetch for the selected month, and the spinner is stopped in the
     * result or error callback.
     */
    @Override public void onRefresh() {
        startUpdate(true);
    }
}
