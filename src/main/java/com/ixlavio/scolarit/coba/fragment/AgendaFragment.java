/*
 * Shows the current user's agenda in a scrollable WeekView of one, five or seven days and in a
 * collapsible CompactCalendarView month grid, both filled from month-by-month database queries.
 * newInstance packs the start date, day count, hour and hour height into arguments that
 * onViewCreated reads to set up the week view before it calls startUpdate. startUpdate requests
 * one month of agenda from the network on a new thread, and mUpdating blocks overlapping requests
 * until onNetworkResult or onNetworkError clears it. The week view pulls events through
 * onMonthChange, and each event's id is its index in mMonthAgendaList, which onEventClick uses to
 * find the tapped agenda. Scrolling to a new first visible day moves mCurrentCalendar, retitles
 * the activity, refreshes the month grid when the month number changes and asks for another
 * update.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.MainActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.AgendaListener;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.Agenda;
import com.ixlavio.scolarit.coba.model.AgendaBase;
import com.ixlavio.scolarit.coba.model.network.NetworkAgenda;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.AgendaEventDialog;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.TextUtils;
import com.ixlavio.scolarit.coba.weekview.DateTimeInterpreter;
import com.ixlavio.scolarit.coba.weekview.MonthLoader;
import com.ixlavio.scolarit.coba.weekview.WeekView;
import com.ixlavio.scolarit.coba.weekview.WeekViewEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A fragment for the calendar agenda
 *
 */
public class AgendaFragment extends BaseFragment implements WeekView.EventClickListener,
        WeekView.ScrollListener, MonthLoader.MonthChangeListener, WeekView.HourListener,
        GenericNetworkCallback<List<NetworkAgenda>>, SwipeRefreshLayout.OnRefreshListener,
        CompactCalendarView.CompactCalendarViewListener {
    private static final String TAG = AgendaFragment.class.getName();
    /**
     * Row height that newInstance stores when the caller passes zero or a negative hourHeight.
     */
    private static final int DEFAULT_HOUR_HEIGHT = 120;
    /**
     * Hour the menu actions scroll to until onHourChanged reports the user's own scroll position.
     */
    private static final double DEFAULT_START_HOUR = 8.0;
    /**
     * The three bound views are null until ButterKnife.bind runs in onCreateView; loadDate tests
     * mWeekCalendar to detect that.
     */
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.week_view)
    WeekView mWeekCalendar;
    @Bind(R.id.month_calendar)
    CompactCalendarView mMonthCalendar;
    /**
     * First visible day of the week view, cloned in onFirstVisibleDayChanged. It stays null until
     * the week view reports a day, so until then startUpdate falls back to today and loadDate
     * always jumps.
     */
    private Calendar mCurrentCalendar;
    /**
     * Set just before the network thread starts and cleared in every branch of onNetworkResult and
     * onNetworkError; while it is true, startUpdate only logs and returns.
     */
    private AtomicBoolean mUpdating = new AtomicBoolean(false);
    /**
     * Every agenda handed to the week view, in the order loadData built them. An event's id is its
     * index here, so entries must keep their positions; the shown code only appends.
     */
    private List<? super AgendaBase> mMonthAgendaList;
    /**
     * Last top hour reported by onHourChanged, reused by the menu actions so that switching
     * layouts keeps the scroll position.
     */
    private double mCurrentHour;
    private List<Event> mMonthEvents;
    /**
     * True while the month grid is open; menu item 4 toggles it and closeMonthCalendar resets it.
     */
    private boolean mIsMonthCalendarVisible;
    private String mStudentKey;
    /**
     * The default interpreter labels single-day layouts with the weekday name plus month/day, and
     * the week interpreter shows only month/day for multi-day layouts; both are built in
     * onViewCreated.
     */
    private DateTimeInterpreter mDefaultDateTimeInterpreter;
    private DateTimeInterpreter mWeekDateTimeInterpreter;
    /**
     * When set, tapped events go to this listener instead of the built-in AgendaEventDialog.
     */
    private AgendaListener mAgendaListener;
    /**
     * On tablets, week events always get the detailed multi-line title, whatever the number of
     * visible days.
     */
    private boolean mIsTablet;
    private ColorManager mColorManager = ColorManager.getInstance();

    /**
     * Layout requested through newInstance. DAY, WEEK and FULL_WEEK map to 1, 5 and 7 visible
     * days, while TODAY matches no case there and yields 0.
     */
    public enum DISPLAY {

        TODAY,
        DAY,
        WEEK,
        FULL_WEEK
    }

    /**
     * An empty public constructor is required so the framework can recreate the fragment; use
     * newInstance to supply the arguments.
     */
    public AgendaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        trackGA(R.string.ga_screen_fragment_agenda);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agenda, container, false);
        // Must run before any bound view is touched, since the lines below already use
        // mSwipeRefreshLayout.
        ButterKnife.bind(this, rootView);

        mIsMonthCalendarVisible = false;
        mCurrentHour = DEFAULT_START_HOUR;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled; onHourChanged enables it only when the week view is
        // scrolled to the top.
        mSwipeRefreshLayout.setEnabled(false);
        mMonthEvents = new ArrayList<>();
        setMainActivityTitle(TextUtils.capitalize(DateUtils.getCurrentFullMonth()));

        mMonthAgendaList = new ArrayList<>();

        mIsTablet = getResources().getBoolean(R.bool.isTablet);

        setFeature(Constants.FEATURE.AGENDA);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MainActivity mainActivity = getMainActivity();
        // Agenda entries are added only when there is no main activity or it is not in id card
        // mode. Their ids come from MENU_AGENDA and must match the literal cases in
        // onOptionsItemSelected.
        if (mainActivity == null || !mainActivity.isIdCardMode()) {
            // Clearing first removes the items already in the menu, so only the agenda entries and
            // what the superclass adds remain.
            menu.clear();
            menu.add(0, MENU_AGENDA.TODAY.getId(), 0,
                    mLangUtils.getString(R.string.action_calendar_today));
            menu.add(0, MENU_AGENDA.DAY.getId(), 0,
                    mLangUtils.getString(R.string.action_calendar_day));
            menu.add(0, MENU_AGENDA.FIVE_DAYS.getId(), 0,
                    mLangUtils.getString(R.string.action_calendar_5day));
            menu.add(0, MENU_AGENDA.WEEK.getId(), 0,
                    mLangUtils.getString(R.string.action_calendar_week));
            MenuItem itemMonth = menu
                    .add(0, MENU_AGENDA.MONTH.getId(), 0,
                            mLangUtils.getString(R.string.action_calendar_month));
            itemMonth.setIcon(R.drawable.ic_month);
            itemMonth.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = true;
        // The literal cases are the MENU_AGENDA ids 0 to 4: today, day, five days, week and month.
        switch (item.getItemId()) {
            // Today: a single day moved to the current date, with the long date labels.
            case 0:
                mWeekCalendar.setNumberOfVisibleDays(1);
                mWeekCalendar.goToToday();
                mWeekCalendar.goToHour(mCurrentHour);
                mWeekCalendar.setDateTimeInterpreter(mDefaultDateTimeInterpreter);
                break;
            // Day, five days and week keep the first visible day from mCurrentCalendar and change
            // only the number of columns and the labels.
            case 1:
                mWeekCalendar.setNumberOfVisibleDays(1);
                mWeekCalendar.goToHour(mCurrentHour);
                mWeekCalendar.goToDate(mCurrentCalendar);
                mWeekCalendar.setDateTimeInterpreter(mDefaultDateTimeInterpreter);
                break;
            case 2:
                mWeekCalendar.setNumberOfVisibleDays(5);
                mWeekCalendar.goToHour(mCurrentHour);
                mWeekCalendar.goToDate(mCurrentCalendar);
                mWeekCalendar.setDateTimeInterpreter(mWeekDateTimeInterpreter);
                break;
            case 3:
                mWeekCalendar.setNumberOfVisibleDays(7);
                mWeekCalendar.goToHour(mCurrentHour);
                mWeekCalendar.goToDate(mCurrentCalendar);
                mWeekCalendar.setDateTimeInterpreter(mWeekDateTimeInterpreter);
                break;
            //Show month calendar
            case 4:
                // The month item toggles the grid; when opening it, the grid is positioned on the
                // week view's first visible day.
                if (mIsMonthCalendarVisible) {
                    closeMonthCalendar();
                } else {
                    Logg.i(TAG,
                            "month calendar current date=" + DateUtils.formatToWebserviceFormat(
                                    mCurrentCalendar.getTime()));
                    mMonthCalendar.setCurrentDate(mCurrentCalendar.getTime());
                    mMonthCalendar.setSelected(false);
                    mMonthCalendar.showCalendar();
                    mIsMonthCalendarVisible = true;
                }
                break;
            default:
                // Unknown ids return false so other handlers can process them.
                consume = false;
        }
        return consume;
    }

    /**
     * Factory method for this fragment. Creates a new instance of this fragment and set the
     * arguments.
     */
    public static AgendaFragment newInstance(Calendar weekMonday, DISPLAY currentDisplay,
            double hour, int hourHeight, String studentKey) {
        // Stays 0 for TODAY, which has no case below; onViewCreated passes this count straight to
        // the week view.
        int dayToShow = 0;
        switch (currentDisplay) {
            case DAY:
                dayToShow = 1;
                break;
            case FULL_WEEK:
                dayToShow = 7;
                break;
            case WEEK:
                dayToShow = 5;
                break;
        }
        AgendaFragment agendaFragment = new AgendaFragment();
        Bundle args = new Bundle();
        // Values go in as Serializable, with the numbers autoboxed to Integer and Double, which
        // getInt and getDouble read back in onViewCreated.
        args.putSerializable("EXTRA_AGENDA_CALENDAR", weekMonday);
        args.putSerializable("EXTRA_AGENDA_DAY_TO_SHOW", dayToShow);
        args.putSerializable("EXTRA_AGENDA_HOUR", hour);
        args.putSerializable("EXTRA_HOUR_HEIGHT",
                hourHeight <= 0 ? DEFAULT_HOUR_HEIGHT : hourHeight);
        args.putString("EXTRA_STUDENT_KEY", studentKey);
        agendaFragment.setArguments(args);
        return agendaFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWeekCalendar.setOnEventClickListener(this);
        // Only this read checks for arguments; the reads below assume the bundle exists, as
        // newInstance always sets it.
        if (getArguments() != null) {
            mStudentKey = getArguments().getString("EXTRA_STUDENT_KEY", null);
        }
        mDefaultDateTimeInterpreter = new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // The pattern gives the full weekday name followed by a two-digit month and day,
                // in the app's current locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MM/dd",
                        DateUtils.getCurrentLocale());
                return dateFormat.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Hour 9 becomes 9:00 and hour 14 becomes 14:00, with no leading zero and no
                // AM/PM.
                return String.valueOf(hour) + ":00";
            }
        };
        mWeekDateTimeInterpreter = new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd",
                        DateUtils.getCurrentLocale());
                return dateFormat.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                return String.valueOf(hour) + ":00";
            }
        };
        mWeekCalendar.setScrollListener(this);
        mSwipeRefreshLayout.setEnabled(false);
        // Example: WEEK gives 5 columns with short labels, and DAY gives 1 with long labels.
        int daysToShow = getArguments().getInt("EXTRA_AGENDA_DAY_TO_SHOW");
        Logg.d(TAG, "onCreateView daysToShow=" + daysToShow);
        mWeekCalendar.setNumberOfVisibleDays(daysToShow);
        mWeekCalendar.setDateTimeInterpreter(daysToShow > 1 ? mWeekDateTimeInterpreter
                : mDefaultDateTimeInterpreter);
        Calendar weekMonday = (Calendar) getArguments()
                .getSerializable("EXTRA_AGENDA_CALENDAR");
        // The views are already bound, so loadDate takes its goToDate branch unless the date
        // matches mCurrentCalendar.
        if (weekMonday != null) {
            Logg.d(TAG,
                    "onCreateView for " + DateUtils.parseDateToDefaultFormat(weekMonday.getTime()));
            loadDate(weekMonday);
        }
        // The containsKey guards cover bundles not built by newInstance, which always sets both
        // keys.
        if (getArguments().containsKey("EXTRA_AGENDA_HOUR")) {
            double hour = getArguments().getDouble("EXTRA_AGENDA_HOUR");
            Logg.d(TAG, "onCreateView hour=" + hour);
            mWeekCalendar.goToHour(hour);
        }
        if (getArguments().containsKey("EXTRA_HOUR_HEIGHT")) {
            int height = getArguments().getInt("EXTRA_HOUR_HEIGHT");
            Logg.d(TAG, "onCreateView hourheight=" + height);
            mWeekCalendar.setHourHeight(height);
        }
        mWeekCalendar.setMonthChangeListener(this);
        mWeekCalendar.setHourListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMonthCalendar.setListener(this);
        // The month grid starts on the real current month, independent of the week start passed
        // in.
        updateMonthCalendarView(Calendar.getInstance());

        // The initial fetch is not forced, so UpdateManager may skip it.
        startUpdate(false);
    }

    /**
     * Fetches one calendar month around the week view's first visible day. Example: a first
     * visible day on the 17th at 10:30 gives a start on the 1st of that month at 10:30 and an end
     * on the 1st of the next month at the same time, because the time of day is kept from the
     * clone.
     */
    private void startUpdate(boolean force) {
        if (mUpdating.get()) {
            Log.e(TAG, "Update already started: abort.");
        } else {
            Calendar calendar;
            if (mCurrentCalendar != null) {
                // Cloned so that the set and add calls below do not move mCurrentCalendar itself.
                calendar = (Calendar) mCurrentCalendar.clone();
            } else {
                calendar = Calendar.getInstance();
            }
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            final Date startDate = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            final Date endDate = calendar.getTime();
            final String currentUserKey = getCurrentUser();
            // UpdateManager decides by feature, range and user whether to fetch, with force passed
            // through from onRefresh. When it refuses, nothing happens and the flag stays false.
            if (UpdateManager
                    .allowToStartUpdate(UpdateManager.FEATURE.AGENDA, force,
                            DateUtils.formatToWebserviceFormat(startDate),
                            DateUtils.formatToWebserviceFormat(endDate), currentUserKey)) {
                // Set before the thread starts, so a second call arriving meanwhile sees it.
                mUpdating.set(true);

                showProgressDialog();

                // Update monthly agenda
                new Thread() {
                    @Override
                    public void run() {
                        mNetworkManager
                                .getAgenda(AgendaFragment.this, currentUserKey, startDate, endDate);
                    }
                }.start();
            }
        }
    }

    @Override
    public void onRefresh() {
        startUpdate(true);
    }

    @Override
    protected void reloadWithNewUser() {
        super.reloadWithNewUser();
        closeMonthCalendar();
        updateMonthCalendarView(mCurrentCalendar);
        startUpdate(false);
        mWeekCalendar.notifyDatasetChanged();
    }

    private void closeMonthCalendar() {
        // Does nothing when the grid is already hidden; otherwise the title returns to the month
        // and year of the first visible day.
        if (mIsMonthCalendarVisible) {
            mMonthCalendar.hideCalendar();
            mIsMonthCalendarVisible = false;
            setMainActivityTitle(TextUtils.capitalize(
                    DateUtils.getFullMonthAndYearFromDate(mCurrentCalendar.getTime())));
        }
    }

    //GenericNetworkCallback
    @Override
    public void onNetworkResult(List<NetworkAgenda> data) {
        // Without an activity no UI work is possible, so only the flag is cleared, which unblocks
        // later updates.
        if (getActivity() == null) {
            Logg.e(TAG, "onNetworkResult : activity was null");
            mUpdating.set(false);
            return;
        }
        // The month grid is refilled from the database for the displayed month before the UI
        // thread work below.
        updateMonthCalendarView(mCurrentCalendar);

        Log.w(TAG, "onNetworkResult " + (getActivity() != null));
        if (getActivity() != null) {
            // The view updates and the clearing of the flag happen together on the UI thread, so a
            // new startUpdate is rejected until the indicator and the dialog are gone.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.w(TAG, "onNetworkResult hideProgressDialog");
                    mSwipeRefreshLayout.setRefreshing(false);

                    hideProgressDialog();

                    mUpdating.set(false);

                    mWeekCalendar.notifyDatasetChanged();
                }
            });
        }
    }

    @Override
    public void onNetworkError(final NetworkError error) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A snackbar is shown only when handleServiceNotAvailable did not already
                    // handle the error.
                    if (!handleServiceNotAvailable(error)) {
                        showSnackBar(R.string.general_update_error);
                    }

                    hideProgressDialog();
                    mUpdating.set(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // With no activity, the flag is still cleared so that updates are not blocked for
            // good.
            mUpdating.set(false);
        }
    }

    //CompactCalendarViewListener
    @Override
    public void onDayClick(Date dateClicked) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateClicked);
        mWeekCalendar.goToDate(calendar);
    }

    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        mMonthCalendar.setSelected(false);
        setMainActivityTitle(
                TextUtils.capitalize(DateUtils.getFullMonthAndYearFromDate(firstDayOfNewMonth)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDayOfNewMonth);
        updateMonthCalendarView(calendar);
    }

    /**
     * The Handler is bound to the calling thread's Looper, so the database query runs later on
     * that same thread rather than in the background. The events are then swapped in on the UI
     * thread, and a null calendar does nothing.
     */
    private void updateMonthCalendarView(final Calendar calendar) {
        Handler handler = new Handler();
        Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (calendar != null) {
                    Logg.d(TAG,
                            "updateMonthCalendarView y=" + calendar.get(Calendar.YEAR) + " m="
                                    + calendar
                                    .get(Calendar.MONTH));
                    // Calendar months count from 0 and the database query takes 1-based months:
                    // March is 2 in Calendar and 3 in the query.
                    final List<Event> newMonthEvents = new ArrayList<>();
                    List<Agenda> agendaList = mDatabaseManager
                            .getAgendaListForMonth(calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    getCurrentUser());
                    for (Agenda agenda : agendaList) {
                        Event monthEvent = createMonthCalendarEventFromAgenda(agenda);
                        newMonthEvents.add(monthEvent);
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removing first replaces the grid's events instead of adding to
                                // them, so repeated calls do not duplicate events.
                                mMonthCalendar.removeAllEvents();
                                mMonthCalendar.addEvents(newMonthEvents);
                            }
                        });
                    }
                }
            }
        };
        handler.post(updateRunnable);
    }

    /**
     * Converts a stored agenda into a month-grid event at its start time, with seconds and
     * milliseconds zeroed, colored by session key and carrying the session key as its data.
     */
    private Event createMonthCalendarEventFromAgenda(AgendaBase agenda) {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, agenda.getStartHour());
        startTime.set(Calendar.MINUTE, agenda.getStartMin());
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        startTime.set(Calendar.YEAR, agenda.getYear());
        // Agenda months are 1-based: a getMonth of 3 sets Calendar.MONTH to 2.
        startTime.set(Calendar.MONTH, agenda.getMonth() - 1);
        startTime.set(Calendar.DAY_OF_MONTH, agenda.getDay());
        int colorKey = mColorManager.findColor(agenda.getSessionKey());
        Event monthEvent =
                new Event(colorKey, startTime.getTimeInMillis(), agenda.getSessionKey());
        return monthEvent;
    }

    /**
     * Moves the week view to a date, or stores the date for onViewCreated when the views are not
     * bound yet.
     */
    public void loadDate(Calendar calendar) {
        if (mWeekCalendar == null) {
            // Week calendar was not yet initialized, let's store date for later...
            getArguments().putSerializable("EXTRA_AGENDA_CALENDAR", calendar);

            Logg.w(TAG, "loadDate not yet initialized...");
        } else if (mCurrentCalendar == null || mCurrentCalendar.get(Calendar.DAY_OF_YEAR) != calendar
                .get(Calendar.DAY_OF_YEAR)
                || mCurrentCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)
                || mCurrentCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            mWeekCalendar.goToDate(calendar);
        }
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        return loadData(newYear, newMonth);
    }

    /**
     * Reads a month from the database and appends each agenda to mMonthAgendaList before building
     * its event, so each id is the new last index. Example: with 10 entries already stored, the
     * first agenda gets id 10 and the next gets 11. A month requested again is appended again
     * under new ids.
     */
    private List<? extends WeekViewEvent> loadData(int newYear, int newMonth) {
        Logg.d(TAG, "loadData for year=" + newYear + " month=" + newMonth);

        List<Agenda> periodAgendaList =
                mDatabaseManager.getAgendaListForMonth(newYear, newMonth, getCurrentUser());

        List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
        for (AgendaBase agenda : periodAgendaList) {
            mMonthAgendaList.add(agenda);
            WeekViewEvent event = createWeekCalendarEventFromAgenda(mMonthAgendaList.size() - 1,
                    agenda);
            events.add(event);
        }
        return events;
    }

    private WeekViewEvent createWeekCalendarEventFromAgenda(int index, AgendaBase agenda) {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, agenda.getStartHour());
        startTime.set(Calendar.MINUTE, agenda.getStartMin());
        startTime.set(Calendar.MONTH, agenda.getMonth() - 1);
        startTime.set(Calendar.YEAR, agenda.getYear());
        startTime.set(Calendar.DAY_OF_MONTH, agenda.getDay());
        // End is cloned from start so it keeps the same day; only the hour and minute change.
        Calendar endTime = (Calendar) startTime.clone();
        endTime.set(Calendar.HOUR_OF_DAY, agenda.getEndHour());
        endTime.set(Calendar.MINUTE, agenda.getEndMin());
        String eventTile, typeSession;
        typeSession = "";
        // Session type codes 1 to 3 map to localized labels. Any other value leaves an empty
        // label, which gives a trailing space after the title.
        if (agenda.getTypeSession().equals("1")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_1);
        } else if (agenda.getTypeSession().equals("2")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_2);
        } else if (agenda.getTypeSession().equals("3")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_3);
        }

        // Full detail needs a timed event and either one visible day or a tablet, and the layout
        // is read when the event is built. The result is the title and type, then code - group,
        // then teachers, then places, each on its own line and each part skipped when empty.
        if (!agenda.isFullDay() && (mWeekCalendar.getNumberOfVisibleDays() == 1 || mIsTablet)) {
            eventTile = agenda.getTitle() + " " + typeSession;
            if (!agenda.getCode().isEmpty()) {
                eventTile += "\n" + agenda.getCode();
            }
            if (!agenda.getGroup().isEmpty()) {
                eventTile += " - " + agenda.getGroup();
            }
            if (!agenda.getTeacherListAsString().isEmpty()) {
                eventTile += "\n" + agenda.getTeacherListAsString();
            }
            if (!agenda.getPlaceListAsString().isEmpty()) {
                eventTile += "\n" + agenda.getPlaceListAsString();
            }
        } else {
            eventTile = agenda.getTitle() + " " + typeSession;
        }
        // A reminder symbol is prepended only while the reminder date is still in the future.
        if (agenda.getReminderDate() != null && Calendar.getInstance().getTime()
                .compareTo(agenda.getReminderDate()) < 0) {
            Spanned reminder;
            // The two-argument fromHtml exists from API 24; older versions use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                reminder = Html.fromHtml("&#x1F514;", Html.FROM_HTML_MODE_LEGACY);
            } else {
                reminder = Html.fromHtml("&#x1F514;");
            }
            eventTile = reminder + " " + eventTile;
        }
        WeekViewEvent event =
                new WeekViewEvent(index, eventTile, null, startTime, endTime, agenda.isFullDay());
        event.setColor(mColorManager.findColor(agenda.getSessionKey()));
        return event;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // Relies on the ids from loadData being indexes into mMonthAgendaList.
        AgendaBase agenda = (AgendaBase) mMonthAgendaList.get((int) event.getId());
        if (mAgendaListener == null) {
            openAgendaEventDialog(agenda);
        } else {
            mAgendaListener.onAgendaClick(agenda);
        }
    }

    private void openAgendaEventDialog(AgendaBase agenda) {
        AgendaEventDialog dialog = new AgendaEventDialog(getActivity());
        dialog.setData(agenda);
        dialog.show();
    }

    @Override
    public void onHourChanged(double newHour) {
        mCurrentHour = newHour;
        // Pull-to-refresh is enabled only while the top hour is below 1: 0.5 enables it and 8.0
        // disables it.
        mSwipeRefreshLayout.setEnabled(newHour < 1);
    }

    @Override
    public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay,
            Calendar oldFirstVisibleDay) {
        // Acts only when the first day's date changes; a null old day, as on the first report,
        // always counts as a change.
        if (oldFirstVisibleDay == null
                || (newFirstVisibleDay.get(Calendar.DAY_OF_MONTH) != oldFirstVisibleDay
                .get(Calendar.DAY_OF_MONTH)
                || newFirstVisibleDay.get(Calendar.MONTH) != oldFirstVisibleDay
                .get(Calendar.MONTH)
                || newFirstVisibleDay.get(Calendar.YEAR) != oldFirstVisibleDay
                .get(Calendar.YEAR))) {
            // Uses -1 when no day was known yet, so the first report always refreshes the month
            // grid; after that, only a change of month number does.
            int previousMonth = mCurrentCalendar != null ? mCurrentCalendar.get(Calendar.MONTH) : -1;
            // Cloned so the fragment holds its own copy of the day rather than the week view's
            // object.
            mCurrentCalendar = (Calendar) newFirstVisibleDay.clone();
            mMonthCalendar.setCurrentDate(mCurrentCalendar.getTime());
            if (previousMonth != mCurrentCalendar.get(Calendar.MONTH)) {
                updateMonthCalendarView(mCurrentCalendar);
            }
            Logg.i(TAG, "onFirstVisibleDayChanged date=" + DateUtils
                    .formatToWebserviceFormat(mCurrentCalendar.getTime()));
            setMainActivityTitle(TextUtils.capitalize(
                    DateUtils.getFullMonthAndYearFromDate(newFirstVisibleDay.getTime())));

            // Every new first day asks for an update, and UpdateManager decides whether to fetch.
            startUpdate(false);
        }

    }

    /**
     * Menu item ids; onOptionsItemSelected matches them by the literal values 0 to 4.
     */
    private enum MENU_AGENDA {
        TODAY(0), DAY(1), FIVE_DAYS(2), WEEK(3), MONTH(4);

        private int id;

        MENU_AGENDA(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public AgendaListener getAgendaListener() {
        return mAgendaListener;
    }

    /**
     * A non-null listener replaces the built-in dialog in onEventClick, and null restores the
     * dialog.
     */
    public void setAgendaListener(AgendaListener agendaListener) {
        this.mAgendaListener = agendaListener;
    }
}
