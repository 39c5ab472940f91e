/*
 * Lets a teacher record absent and late students for one class slot. There are two modes, chosen
 * by a stored preference: a session mode driven by an agenda entry, and a primaire mode driven by
 * a foyer, a half-day (AM/PM) and a date. Start-up runs onViewCreated, then updateAgenda, then
 * continueInit. That picks the agenda entry running now and loads the student list, and the
 * student list in turn forces a fetch of the absences already recorded into mCheckedItems. Each
 * row widget reports check, minute and reason edits back through the AddAbsenceCheckListener
 * methods, which change mCheckedItems and recount the summary. Any change of date, period or foyer
 * calls resetForm, and sendClicked validates and posts mCheckedItems.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.AgendaActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.AddAbsenceCheckListener;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.RealmTransactionCallback;
import com.ixlavio.scolarit.coba.model.Agenda;
import com.ixlavio.scolarit.coba.model.InfoFoyer;
import com.ixlavio.scolarit.coba.model.InfoFoyerReason;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.TeacherAbsence;
import com.ixlavio.scolarit.coba.model.TeacherAbsenceItem;
import com.ixlavio.scolarit.coba.model.network.NetworkAgenda;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkStudent;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsence;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;
import com.ixlavio.scolarit.coba.widget.AddAbsenceWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the swipe layout's refresh listener and as the listener handed to every row widget.
 */
public class AddAbsenceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AddAbsenceCheckListener {

    private final static String TAG = AddAbsenceFragment.class.getName();
    @Bind(R.id.session_text)
    WTextView mSessionText;
    @Bind(R.id.period_text)
    WTextView mPeriodText;
    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.empty_list)
    TextView mEmptyListText;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.date_text)
    WTextView mDateText;
    @Bind(R.id.date_primaire_text)
    TextView mDatePrimaireText;
    @Bind(R.id.late_text)
    WTextView mLateText;
    @Bind(R.id.absences_text)
    WTextView mAbsenceText;
    @Bind(R.id.header_right_text)
    WTextView mHeaderRightText;
    @Bind(R.id.circle_color)
    View mCircleColor;
    @Bind(R.id.session_layout)
    ViewGroup mSessionLayout;
    @Bind(R.id.session_primaire_layout)
    ViewGroup mSessionPrimaireLayout;
    @Bind(R.id.has_absences_layout)
    ViewGroup mHasAbsencesLayout;
    @Bind(R.id.validate_layout)
    ViewGroup mValidateLayout;
    @Bind(R.id.am_radio_button)
    RadioButton mAmRadioButton;
    @Bind(R.id.pm_radio_button)
    RadioButton mPmRadioButton;
    @Bind(R.id.foyer_spinner)
    AppCompatSpinner mFoyerSpinner;
    private ColorManager mColorManager = ColorManager.getInstance();
    /**
     * Students shown in the list, read from the database for the current key. It is null after
     * resetForm, which sendClicked treats the same as an empty list.
     */
    private List<Student> mData;
    private GenericRecyclerAdapter<Student> mAdapter;
    private Session mSession;
    /**
     * Absence records being edited, at most one per student key because onCheck skips students
     * already present. It is replaced by a fresh copy in initAbsences and by an empty list in
     * resetForm.
     */
    private List<TeacherAbsenceItem> mCheckedItems;
    private boolean mChangeDateOpened;
    /**
     * Agenda entry used in session mode. It is set by firstInitialisation or onActivityResult and
     * cleared again by loadSessionFromAgenda when its session is not in the database.
     */
    private Agenda mAgenda;
    /**
     * Read once in onCreateView, so the mode stays fixed while the view lives; sendClicked and
     * updateSummary read the preference again themselves.
     */
    private boolean mIsPrimaire;
    /**
     * Day picked in primaire mode, always kept at midnight so that only the date part is carried
     * into requests.
     */
    private Calendar mDateCalendar;
    /**
     * Foyer confirmed by onValidatePrimaire. While it is null, sendClicked and updateSummary treat
     * it as a foyer that needs reasons.
     */
    private InfoFoyer mCurrentFoyer;
    /**
     * Last server answer for the current key, period and date. When it reports not alterable, rows
     * are disabled and sending is refused; null counts as alterable.
     */
    private NetworkTeacherAbsence mNetworkTeacherAbsence;
    /**
     * Foyers in the same order as the spinner entries, so a spinner position indexes this list
     * directly.
     */
    private List<InfoFoyer> mFoyerList;
    /**
     * Reasons of mCurrentFoyer, sorted and with label entries inserted (see onValidatePrimaire),
     * shared by every row widget.
     */
    private List<InfoFoyerReason> mReasonList;

    /**
     * True when the list holds a record with the same student key as the student.
     */
    public static boolean containsAbsence(List<TeacherAbsenceItem> list, Student item) {
        return findAbsence(list, item) != null;
    }

    /**
     * Linear search using compareItemAbsence that returns the first match, so an empty list always
     * gives null.
     */
    public static TeacherAbsenceItem findAbsence(List<TeacherAbsenceItem> list, Student item) {
        for (TeacherAbsenceItem absence : list) {
            if (compareItemAbsence(absence, item)) {
                Logg.e(TAG, "findAbsence found Student=" + item.getStudentKey() + " name=" + item.getFirstname() + "," + item.getLastname());
                return absence;
            }
        }
        return null;
    }

    /**
     * Keys are compared with equals, so separate objects for the same student match. A null
     * record, student or key never matches.
     */
    public static boolean compareItemAbsence(TeacherAbsenceItem absenceItem, Student student) {
        return absenceItem != null && student != null && absenceItem.getStudentKey() != null && student.getStudentKey() != null && absenceItem.getStudentKey().equals(student.getStudentKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_absence, container, false);
        ButterKnife.bind(this, rootView);
        trackGA(R.string.ga_screen_fragment_absence_add);

        // The mode is fixed here for the lifetime of this view.
        mIsPrimaire = Prefs.getBoolean("PREF_ABSENCE_IS_PRIMAIRE", false);
        // Starts on today with hour, minute and second cleared, so only the day matters.
        mDateCalendar = Calendar.getInstance();
        mDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mDateCalendar.set(Calendar.MINUTE, 0);
        mDateCalendar.set(Calendar.SECOND, 0);
        mCheckedItems = new ArrayList<>();

        // The pull gesture is turned off, so refreshes come only from code; the listener is still
        // registered so onRefresh works if the gesture is re-enabled.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    /**
     * Picks the first of the selected user's agenda entries for today whose time window contains
     * the current moment and whose session is found. An entry that fits but has no stored session
     * is dropped by loadSessionFromAgenda and the search goes on. If nothing fits, mAgenda keeps
     * its previous value, which is null at start-up.
     */
    public void firstInitialisation() {
        final Calendar now = Calendar.getInstance();
        final List<Agenda> todayAgendaList = mDatabaseManager.getAgendaForDate(now, UserHelper.getSelectedUserKey());
        for (Agenda agenda : todayAgendaList) {
            Calendar beginDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Agenda months are treated as 1-based while Calendar months start at 0, hence the
            // minus one; an entry in month 3 becomes Calendar month 2.
            beginDate.set(agenda.getYear(), agenda.getMonth() - 1, agenda.getDay(), agenda.getStartHour(), agenda.getStartMin());
            endDate.set(agenda.getYear(), agenda.getMonth() - 1, agenda.getDay(), agenda.getEndHour(), agenda.getEndMin());
            Logg.d(TAG, "agenda=" + agenda.getTitle() + " nowDate=" + DateUtils.formatDateInboxFormat(now.getTime()) + " endDate=" + DateUtils.formatDateInboxFormat(endDate.getTime()) +
                    " beginDate=" + DateUtils.formatDateInboxFormat(beginDate.getTime()) + " agenda user=" + agenda.getUserKey());
            Logg.i(TAG, "isAfterStart ? " + now.after(beginDate) + " / isBeforeEnd ? " + now.before(endDate));
            // Both bounds are exclusive, because after and before are strict comparisons.
            if (now.after(beginDate) && now.before(endDate)) {
                mAgenda = agenda;
                // The loop stops only when the session loaded. Otherwise mAgenda was reset to null
                // and later entries are still tried.
                if (loadSessionFromAgenda()) break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The recycler is set up before initHeader, because the header's spinner and radio
        // listeners call resetForm, which needs mAdapter. The header drawn here has no agenda yet;
        // continueInit redraws it.
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initHeader();
        updateAgenda();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsPrimaire && !mChangeDateOpened) {
            mChangeDateOpened = true;
        }
    }

    /**
     * Refreshes the agenda only when UpdateManager allows it for this user and range. The range
     * runs from day 1 of the current month to day 1 of the next, keeping the current time of day.
     * When no refresh is needed, continueInit runs at once.
     */
    private void updateAgenda() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.DAY_OF_MONTH, 1); // First day of current month
        Date startDate = currentDate.getTime();
        currentDate.add(Calendar.MONTH, 1);
        Date endDate = currentDate.getTime();
        final String currentUserKey = UserHelper.getSelectedUserKey();

        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.AGENDA, false, DateUtils.formatToWebserviceFormat(startDate), DateUtils.formatToWebserviceFormat(endDate), currentUserKey)) {
            showProgressDialog();
            mNetworkManager.getAgenda(new GenericNetworkCallback<List<NetworkAgenda>>() {
                @Override
                public void onNetworkResult(List<NetworkAgenda> data) {
                    hideProgressDialog();
                    continueInit();
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    if (!handleServiceNotAvailable(error)) {
                        showSnackBar(R.string.general_update_error);
                    }
                    hideProgressDialog();
                }
            }, currentUserKey, startDate, endDate);
        } else {
            continueInit();
        }
    }

    /**
     * The order matters: firstInitialisation sets mAgenda and mSession before initData redraws the
     * header and loads students for the session key, and updateSummary then counts whatever
     * mCheckedItems holds.
     */
    private void continueInit() {
        firstInitialisation();
        initData();
        updateSummary();
    }

    private void initRecyclerView() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecycler.setHasFixedSize(true);

        // use a linear layout manager
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // specify an adapter
        mAdapter = new GenericRecyclerAdapter<Student>(getActivity()) {

            @Override
            public GenericWidgetView<Student> getItemView(ViewGroup parent, int viewType) {
                return new AddAbsenceWidget(getActivity());
            }

            @Override
            public void manageView(Student data, ViewHolder holder, int position) {
                AddAbsenceWidget widget = (AddAbsenceWidget) holder.widgetView;
                // Even positions get the dark background, so the rows alternate.
                widget.setDarkBackground(position % 2 == 0);
                widget.setListener(AddAbsenceFragment.this);
                // In primaire mode every row gets the shared reasons and foyer, which stay null
                // until onValidatePrimaire.
                if (mIsPrimaire) {
                    widget.setFoyerReasonList(mReasonList);
                    widget.setFoyer(mCurrentFoyer);
                }
                boolean globalAlterable = true;
                if (mNetworkTeacherAbsence != null) {
                    globalAlterable = mNetworkTeacherAbsence.isAlterable();
                }
                // Rows are recycled, so both branches set the checked state, the record and the
                // enabled state; otherwise a widget would keep the previous student's values.
                TeacherAbsenceItem absenceItem = findAbsence(mCheckedItems, data);
                if (absenceItem != null) {
                    widget.setChecked(true, false);
                    widget.setAbsenceItem(absenceItem);
                    // A recorded absence stays editable only if both the record itself and the
                    // whole server answer allow it.
                    widget.setFieldsEnabled(absenceItem.isAlterable() && globalAlterable);
                } else {
                    widget.setChecked(false, false);
                    widget.setAbsenceItem(null);
                    widget.setFieldsEnabled(globalAlterable);
                }
            }

        };
        mRecycler.setAdapter(mAdapter);
    }

    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    /**
     * Asks UpdateManager whether absences for this key, period and date may be fetched, passing
     * force through. It returns true when the request was sent. It returns false when the request
     * was declined, in which case nothing changes and no callback runs.
     */
    private boolean startAbsencesUpdate(boolean force) {
        boolean started = true;

        String date = DateUtils.formatToWebserviceFormat(getDate());
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.ADD_ABSENCE, force, getSessionKeyOrFoyer(), String.valueOf(getPeriod()), date)) {
            showProgressDialog();
            // request in background
            mNetworkManager.getTeacherAbsences(getSessionKeyOrFoyer(), getPeriod(), date, new GenericNetworkCallback<NetworkTeacherAbsence>() {
                @Override
                public void onNetworkResult(NetworkTeacherAbsence data) {
                    // Stored before initAbsences so that manageView sees the alterable flag when
                    // the adapter redraws.
                    mNetworkTeacherAbsence = data;
                    hideProgressDialog();
                    showProgressBar(false);
                    // initAbsences reads the record back from the database rather than from data.
                    initAbsences();
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    showEmptyText(mAdapter.getItemCount() == 0);
                    showProgressBar(false);
                    if (!handleServiceNotAvailable(error)) {
                        showSnackBar(R.string.general_update_error);
                    }
                    mEmptyListText.setText(mLangUtils.getString(R.string.general_update_error));
                }
            });
        } else {
            started = false;
        }

        return started;
    }

    /**
     * Redraws the header, then either shows the empty-list message when no agenda entry is chosen
     * or loads the student list.
     */
    private void initData() {
        initHeader();
        if (mAgenda == null) {
            mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            showEmptyText(true);
        } else {
            initStudentList();
        }
    }

    private void initHeader() {
        Calendar startCalendar = Calendar.getInstance();
        // Only the hour and minute of endCalendar are changed, so it keeps today's date, while
        // startCalendar takes the entry's date.
        Calendar endCalendar = (Calendar) startCalendar.clone();
        if (!mIsPrimaire) {
            mSessionPrimaireLayout.setVisibility(View.GONE);
            if (mAgenda == null) {
                mSessionText.setTranslateText(R.string.absence_session, "", "", "");
                mPeriodText.setTranslateText(R.string.absence_period, "");
                mDateText.setText("");
                mCircleColor.setVisibility(View.GONE);
            } else {
                mCircleColor.setVisibility(View.VISIBLE);
                mSessionLayout.setVisibility(View.VISIBLE);
                mHeaderRightText.setTranslateText(R.string.absence_header_late);
                // The circle is tinted with the colour ColorManager returns for the entry's
                // session key.
                Drawable coloredCircleDrawable = ImageUtils.changeDrawableColor(getContext(), R.drawable.circle_white, mColorManager.findColor(mAgenda.getSessionKey()));
                // View.setBackground exists only from API 16 (Jelly Bean); older devices need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCircleColor.setBackground(coloredCircleDrawable);
                } else {
                    mCircleColor.setBackgroundDrawable(coloredCircleDrawable);
                }
                Logg.i(TAG, "initData=" + mAgenda);
                startCalendar.setTime(mAgenda.getDate());
                startCalendar.set(Calendar.HOUR_OF_DAY, mAgenda.getStartHour());
                startCalendar.set(Calendar.MINUTE, mAgenda.getStartMin());
                endCalendar.set(Calendar.HOUR_OF_DAY, mAgenda.getEndHour());
                endCalendar.set(Calendar.MINUTE, mAgenda.getEndMin());

                // The group is added with a leading dash only when non-empty: group "B" gives
                // "-B", an empty group gives "".
                mSessionText.setTranslateText(R.string.absence_session, mAgenda.getCode(), mAgenda.getGroup().isEmpty() ? "" : "-" + mAgenda.getGroup(), mAgenda.getTitle());
                mPeriodText.setTranslateText(R.string.absence_period, mAgenda.getPeriodNumber());
                mDateText.setText(DateUtils.formatDateAgendaFormat(startCalendar.getTime(), endCalendar.getTime()));
            }
        } else {
            mSessionPrimaireLayout.setVisibility(View.VISIBLE);
            mSessionLayout.setVisibility(View.GONE);
            mValidateLayout.setVisibility(View.VISIBLE);
            mAmRadioButton.setText(mLangUtils.getString(R.string.add_absence_am));
            mPmRadioButton.setText(mLangUtils.getString(R.string.add_absence_pm));
            // Switching between AM and PM resets the form, since the loaded students and absences
            // belong to the other half-day; the Throwable only puts the call stack in the log.
            CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d(TAG, "onCheckedChanged", new Throwable());
                    resetForm();
                }
            };
            mAmRadioButton.setOnCheckedChangeListener(changeListener);
            mPmRadioButton.setOnCheckedChangeListener(changeListener);
            mFoyerList = mDatabaseManager.getInfoFoyer();
            List<String> foyerList = new ArrayList<>();
            for (InfoFoyer foyer : mFoyerList) {
                foyerList.add(foyer.getDescription());
            }
            mHeaderRightText.setTranslateText(R.string.absence_header_reason);

            mDatePrimaireText.setText(DateUtils.parseDateToDefaultFormat(mDateCalendar.getTime()));

            // The current position is read before the adapter is replaced, so redrawing the header
            // keeps the chosen foyer.
            int selection = mFoyerSpinner.getSelectedItemPosition();
            ArrayAdapter<String> stepDataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout
                    .simple_spinner_item, foyerList);
            stepDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mFoyerSpinner.setAdapter(stepDataAdapter);
            mFoyerSpinner.setSelection(selection);
            // Choosing another foyer resets the form, for the same reason as the AM/PM switch.
            mFoyerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(TAG, "mFoyerSpinner", new Throwable());
                    resetForm();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Drops everything tied to the previous key, period and date and sets the summary back to
     * zero; mCurrentFoyer and mNetworkTeacherAbsence are left as they are.
     */
    private void resetForm() {
        mAgenda = null;
        mData = null;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mCheckedItems = new ArrayList<>();
        updateSummary();
    }

    private void showCalendarDialog() {
        // In practice onCreateView has already set it; this guard only creates it if it is still
        // null.
        if (mDateCalendar == null) {
            mDateCalendar = Calendar.getInstance();
        }
        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months start at 0, like Calendar.MONTH, so they are stored
                        // unchanged.
                        mDateCalendar.set(Calendar.YEAR, year);
                        mDateCalendar.set(Calendar.MONTH, monthOfYear);
                        mDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Cleared again so the stored day stays at midnight after a new pick.
                        mDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        mDateCalendar.set(Calendar.MINUTE, 0);
                        mDateCalendar.set(Calendar.SECOND, 0);

                        mDatePrimaireText.setText(DateUtils.parseDateToDefaultFormat(mDateCalendar.getTime()));
                        // The date is written to both headers, then the form is reset because the
                        // loaded data belongs to the old day.
                        mDateText.setText(DateUtils.parseDateToDefaultFormat(mDateCalendar.getTime()));
                        Log.d(TAG, "showCalendarDialog", new Throwable());
                        resetForm();
                    }
                }, mDateCalendar.get(Calendar.YEAR), mDateCalendar.get(Calendar.MONTH), mDateCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Fetches the student list for the current key when UpdateManager allows it. When the request
     * succeeds, or when it is not needed, studentListLoaded reads the list from the database. A
     * failed request shows an alert unless handleServiceNotAvailable has already dealt with it.
     */
    private void initStudentList() {
        String key = getSessionKeyOrFoyer();
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.STUDENT_LIST, false, key)) {
            showProgressDialog();
            mNetworkManager.getStudentList(key, new GenericNetworkCallback<List<NetworkStudent>>() {
                @Override
                public void onNetworkResult(List<NetworkStudent> data) {
                    hideProgressDialog();
                    studentListLoaded();
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    showEmptyText(false);
                    if (!handleServiceNotAvailable(error)) {
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_update_error), R.string.general_ok, null);
                    }
                }
            });
        } else {
            studentListLoaded();
        }
    }

    /**
     * In primaire mode this is the key of the foyer at the spinner position; otherwise it is
     * mSession's key. It therefore needs mFoyerList filled by initHeader, or a session loaded by
     * loadSessionFromAgenda.
     */
    private String getSessionKeyOrFoyer() {
        return mIsPrimaire ? mFoyerList.get(mFoyerSpinner.getSelectedItemPosition()).getKey() : mSession.getSessionKey();
    }

    private String getPeriod() {
        // Any state other than AM checked gives "PM", including neither button checked; session
        // mode uses the agenda entry's period number.
        return mIsPrimaire ? (mAmRadioButton.isChecked() ? "AM" : "PM") : mAgenda.getPeriodNumber();
    }

    private Date getDate() {
        return mIsPrimaire ? mDateCalendar.getTime() : mAgenda.getDate();
    }

    /**
     * Shows the stored students, then forces an absence fetch so the check marks reflect the
     * server's current record.
     */
    private void studentListLoaded() {
        mData = mDatabaseManager.getStudentList(getSessionKeyOrFoyer());
        Logg.d(TAG, "data=" + mData);
        showEmptyText(mData.isEmpty());
        mAdapter.clear();
        mAdapter.addAll(mData);
        mAdapter.notifyDataSetChanged();

        // Force update absence data
        startAbsencesUpdate(true);
    }

    private void initAbsences() {
        TeacherAbsence teacherAbsence = mDatabaseManager.getTeacherAbsence(getSessionKeyOrFoyer(), getPeriod(), DateUtils.formatToWebserviceFormat(getDate()));
        // The stored list is copied, so checking or unchecking never changes the record's own
        // list. A missing record or list gives an empty selection.
        mCheckedItems = (teacherAbsence == null || teacherAbsence.getStudentList() == null) ? new ArrayList<TeacherAbsenceItem>() : new ArrayList<>(teacherAbsence.getStudentList());
        Logg.d(TAG, "initAbsences mCheckedItems=" + mCheckedItems);
        mAdapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Exactly one of the message and the list is visible.
     */
    private void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        startAbsencesUpdate(true);
    }

    @OnClick(R.id.has_absences_layout)
    void hasAbsenceClick() {
        // Tapping the banner only hides it.
        mHasAbsencesLayout.setVisibility(View.GONE);
    }

    /**
     * The checks run in order, and the first that fails shows its alert and stops: first a server
     * answer marked not alterable, then an empty student list, then (in primaire mode with a foyer
     * that needs reasons) any absence without a reason key. Only then is the data sent, after a
     * confirmation when no student is checked.
     */
    @OnClick(R.id.send_layout)
    void sendClicked() {
        if (mNetworkTeacherAbsence != null && !mNetworkTeacherAbsence.isAlterable()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.add_absences_cant_modify), R.string.general_ok, null);
        } else if (mData == null || mData.isEmpty()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.absence_send_error_empty), R.string.general_ok, null);
        } else {
            if (mCurrentFoyer == null || mCurrentFoyer.isWithReason()) {
                boolean isPrimaire = Prefs.getBoolean("PREF_ABSENCE_IS_PRIMAIRE", false);
                // The first record without a reason key ends the method with an alert, and nothing
                // is sent.
                for (TeacherAbsenceItem absenceItem : mCheckedItems) {
                    if (isPrimaire && absenceItem.getReasonKey() == null) {
                        showAlertDialog(R.string.sidebar_add_absence, mLangUtils.getString(R.string.add_absence_error_reason), R.string.general_cancel, null);
                        return;
                    }
                }
            }
            // An empty selection is still sent, but only after the user confirms that there are no
            // absences.
            if (mCheckedItems.isEmpty()) {
                showAlertDialog(R.string.sidebar_add_absence, mLangUtils.getString(R.string.add_absence_confirm_no_absence), R.string.general_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performSendAbsences();
                    }
                }, R.string.general_no, null);
            } else {
                performSendAbsences();
            }
        }
    }

    private void performSendAbsences() {
        showProgressDialog();
        // The fourth argument is true when at least one absence is being sent.
        mNetworkManager.sendAbsences(getSessionKeyOrFoyer(),
                DateUtils.formatToWebserviceFormat(getDate()),
                getPeriod(),
                !mCheckedItems.isEmpty(),
                mCheckedItems,
                new GenericNetworkCallback<NetworkGenericResponse>() {
                    @Override
                    public void onNetworkResult(NetworkGenericResponse data) {
                        hideProgressDialog();
                        Logg.i(TAG, "performSendAbsences data.getStatut()=" + data.getStatut());
                        // Only status 0 counts as success; any other value shows the send error.
                        if (data.getStatut() != 0) {
                            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.absence_send_error), R.string.general_ok, null);
                        } else {
                            showAlertDialog(R.string.sidebar_absence_teacher, mLangUtils.getString(R.string.add_absence_validation), R.string.general_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reset all
                                    resetForm();
                                    // After a successful send in session mode, the agenda picker
                                    // opens again for the next entry.
                                    if (!mIsPrimaire)
                                        onChangeDate();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNetworkError(NetworkError error) {
                        hideProgressDialog();
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.absence_send_error), R.string.general_ok, null);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The request code used by onChangeDate. The chosen entry is loaded by id, and
                // initData runs only if its session exists; otherwise the class shown stays.
                case Constants.REQUEST_CODE_AGENDA_SELECTION:
                    String agendaId = data.getExtras().getString("EXTRA_AGENDA_ID");
                    Agenda shownAgenda = mAgenda;
                    Session shownSession = mSession;
                    mAgenda = mDatabaseManager.getAgenda(agendaId);
                    loadSessionFromAgenda();
                    if (mSession == null) {
                        mAgenda = shownAgenda;
                        mSession = shownSession;
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.add_absence_session_error), R.string.general_ok, null);
                    } else {
                        initData();
                    }
                    break;
            }
        }
    }

    /**
     * Load session from agenda. If not found, reset agenda to null.
     *
     * @return true if loaded, false otherwise
     */
    public boolean loadSessionFromAgenda() {
        boolean loaded = false;
        // With no agenda this returns false and leaves mSession holding its previous value.
        if (mAgenda != null) {
            mSession = mDatabaseManager.getSession(mAgenda.getSessionKey());
            Logg.w(TAG, "session found = " + mSession + " agenda = " + mAgenda);
            if (mSession == null) {
                // If no session, reset agenda.
                mAgenda = null;
            } else {
                loaded = true;
            }
        }
        return loaded;
    }

    @OnClick(R.id.session_layout)
    void onChangeDate() {
        // Opens AgendaActivity with EXTRA_NEED_SELECTION set; the choice comes back in
        // onActivityResult under REQUEST_CODE_AGENDA_SELECTION.
        Intent intent = new Intent(getContext(), AgendaActivity.class);
        intent.putExtra("EXTRA_NEED_SELECTION", true);
        startActivityForResult(intent, Constants.REQUEST_CODE_AGENDA_SELECTION);
    }

    @OnClick(R.id.change_date_image_primaire)
    void onChangeDatePrimaire() {
        showCalendarDialog();
    }

    @OnClick(R.id.validate_layout)
    void onValidatePrimaire() {
        // A foyer is confirmed and its reasons are prepared only when the spinner has a selection;
        // the student list is loaded in either case.
        if (mFoyerSpinner.getSelectedItemPosition() >= 0) {
            mCurrentFoyer = mFoyerList.get(mFoyerSpinner.getSelectedItemPosition());
            mReasonList = new ArrayList<>(mCurrentFoyer.getReasonList());
            Collections.sort(mReasonList, new Comparator<InfoFoyerReason>() {
                @Override
                public int compare(InfoFoyerReason o1, InfoFoyerReason o2) {
                    // Orders by reason type, then by description within the same type.
                    return o1.getReasonType() > o2.getReasonType() ? 1 : o1.getReasonType() < o2.getReasonType() ? -1 : o1.getDescription().compareTo(o2.getDescription());
                }
            });
            InfoFoyerReason emptyHeader = new InfoFoyerReason();
            emptyHeader.setKey(null);
            emptyHeader.setDescription("");
            emptyHeader.setReasonType(0);
            InfoFoyerReason absenceHeader = new InfoFoyerReason();
            absenceHeader.setKey(null);
            absenceHeader.setDescription(getString(R.string.add_absence_absent_reason));
            absenceHeader.setReasonType(0);
            InfoFoyerReason retardHeader = new InfoFoyerReason();
            retardHeader.setKey(null);
            retardHeader.setDescription(getString(R.string.add_absence_late_reason));
            retardHeader.setReasonType(0);

            // Inserts the late label before the first reason whose type differs from the one
            // before it, then stops. The break is needed because adding to an ArrayList while
            // iterating over it would make the next iteration throw
            // ConcurrentModificationException. Example: types [1, 1, 2] sorted as A, B, C get the
            // late label at index 2, giving A, B, late, C, and the absent label at index 0 then
            // gives absent, A, B, late, C.
            int i = 0;
            for (InfoFoyerReason reason : mReasonList) {
                if (i > 0 && mReasonList.get(i - 1).getReasonType() != reason.getReasonType()) {
                    mReasonList.add(i, retardHeader);
                    break;
                }
                i++;
            }
            mReasonList.add(0, absenceHeader);

            // The reason column header is shown only for foyers that need reasons.
            mHeaderRightText.setVisibility(mCurrentFoyer.isWithReason() ? View.VISIBLE : View.GONE);
        }
        initStudentList();
    }

    @Override
    public void onCheck(Student data, boolean checked, int lateMinutes, String reasonKey, int absenceType) {
        Logg.e(TAG, "onCheck Student=" + data + " checked=" + checked + " lateMinutes=" + lateMinutes + " reasonKey=" + reasonKey + " absenceType=" + absenceType);
        // Checking a student who is already in the list adds nothing, which keeps one record per
        // student.
        if (checked && !containsAbsence(mCheckedItems, data)) {
            TeacherAbsenceItem absenceItem = new TeacherAbsenceItem();
            absenceItem.setStudentKey(data.getStudentKey());
            absenceItem.setLateMinutes(lateMinutes);
            absenceItem.setReasonKey(reasonKey);
            absenceItem.setAbsenceType(absenceType);
            Logg.e(TAG, "onCheck absenceItem=" + absenceItem);
            mCheckedItems.add(absenceItem);
        } else if (!checked) {
            // Unchecking removes the first record with the student's key; unchecking a student who
            // is not in the list changes nothing.
            for (int i = 0; i < mCheckedItems.size(); i++) {
                TeacherAbsenceItem absenceItem = mCheckedItems.get(i);
                if (compareItemAbsence(absenceItem, data)) {
                    mCheckedItems.remove(i);
                    break;
                }
            }
        }
        updateSummary();
    }

    @Override
    public void onChangeMinutes(final Student data, final int minutes) {
        // The change runs in a database transaction, since the records may come from the stored
        // TeacherAbsence read in initAbsences.
        mDatabaseManager.executeInTransaction(new RealmTransactionCallback() {
            @Override
            public void onTransactionBegin() {
                TeacherAbsenceItem absenceItem = findAbsence(mCheckedItems, data);
                if (absenceItem != null) {
                    absenceItem.setLateMinutes(minutes);
                    // Any positive minute count marks the record late and zero or less marks it
                    // absent: 5 gives late, 0 gives absent.
                    absenceItem.setAbsenceType(minutes > 0 ? Constants.ABSENCE_TYPE_LATE : Constants.ABSENCE_TYPE_ABSENT);
                }
            }
        });
        updateSummary();
    }

    @Override
    public void onChangeReason(final Student data, final String reasonKey, final int absenceType) {
        mDatabaseManager.executeInTransaction(new RealmTransactionCallback() {
            @Override
            public void onTransactionBegin() {
                Logg.w(TAG, "onChangeReason studentKey=" + data.getStudentKey() + " reasonKey=" + reasonKey + " absenceType=" + absenceType);
                // A student with no record is ignored, and only the summary is refreshed.
                TeacherAbsenceItem absenceItem = findAbsence(mCheckedItems, data);
                Logg.w(TAG, "onChangeReason absenceItem=" + absenceItem);
                if (absenceItem != null) {
                    absenceItem.setReasonKey(reasonKey);
                    absenceItem.setAbsenceType(absenceType);
                }
            }
        });
        updateSummary();
    }

    /**
     * Counts late and absent records. In primaire mode a record counts only if it has a reason key
     * or the confirmed foyer needs no reasons. Example: in primaire mode with no foyer confirmed,
     * one late record with a reason and one absent record without one give 1 late and 0 absences;
     * in session mode the same records give 1 and 1.
     */
    private void updateSummary() {
        int lates = 0;
        int absences = 0;
        boolean isPrimaire = Prefs.getBoolean("PREF_ABSENCE_IS_PRIMAIRE", false);
        for (TeacherAbsenceItem item : mCheckedItems) {
            if (!isPrimaire || item.getReasonKey() != null || (mCurrentFoyer != null && !mCurrentFoyer.isWithReason())) {
                if (item.getAbsenceType() == Constants.ABSENCE_TYPE_LATE)
                    lates += 1;
                else if (item.getAbsenceType() == Constants.ABSENCE_TYPE_ABSENT)
                    absences += 1;
            }
        }
        mLateText.setTranslateText(R.string.absence_summary_late, lates);
        mAbsenceText.setTranslateText(R.string.absence_summary_absence, absences);
    }

}
