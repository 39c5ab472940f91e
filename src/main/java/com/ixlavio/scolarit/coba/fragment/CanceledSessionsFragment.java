/*
 * Shows canceled sessions for one selected day, read from the local database, and asks the network
 * for fresh data when UpdateManager permits. onCreateView binds the views and sets
 * mFromDateCalendar from the arguments. onViewCreated then builds the adapter and calls initData,
 * which fills the list and calls startUpdate. A network result only hides the spinner and calls
 * initData again, so the list always comes from the database, not from the result list. Picking a
 * day in the dialog reruns initData for that day, and pull-to-refresh calls startUpdate with force
 * set.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.CanceledSession;
import com.ixlavio.scolarit.coba.model.network.NetworkCanceledSession;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.CanceledSessionWidget;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CanceledSessionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        GenericNetworkCallback<List<NetworkCanceledSession>> {

    private static final String TAG = CanceledSessionsFragment.class.getName();

    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.empty_list)
    TextView mEmptyListText;

    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.date_text)
    TextView mDateText;
    @Bind(R.id.date_image)
    ImageView mDateImage;

    /**
     * Created in initRecyclerView and cleared and refilled by initData. It must exist before
     * initData runs, which is why onViewCreated calls initRecyclerView first.
     */
    private GenericRecyclerAdapter<CanceledSession> mAdapter;
    /**
     * Read from the arguments once and cleared by startUpdate, so only the first load after
     * creation passes it as force. Loads after a network result or a date change pass false.
     */
    private boolean mForceUpdate;

    /**
     * The selected day, kept at hour, minute and second zero; both the database query and the
     * network request are built from it.
     */
    private Calendar mFromDateCalendar;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_canceled_sessions, container, false);
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Get arguments
        mFromDateCalendar = Calendar.getInstance();
        // Without arguments the day stays today and mForceUpdate stays false.
        if (getArguments() != null) {
            mForceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");
            // Get date from argument
            String dateStr = getArguments().getString("EXTRA_DATE");
            // A missing or empty date keeps today.
            if (dateStr != null && !dateStr.isEmpty()) {
                Date date = DateUtils.parseWebserviceDate(dateStr);
                mFromDateCalendar.setTime(date);
            }
        }
        // Set date on the begin of a day
        mFromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mFromDateCalendar.set(Calendar.MINUTE, 0);
        mFromDateCalendar.set(Calendar.SECOND, 0);

        mDateImage.setImageDrawable(ImageUtils.changeDrawableColor(getActivity(), R.drawable.ic_event_note,
                getResources().getColor(R.color.colorPrimaryDark)));

        setFeature(Constants.FEATURE.CANCELED_SESSIONS);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackGA(R.string.ga_screen_fragment_canceled_session);
    }

    @OnClick({R.id.date_text, R.id.date_image})
    public void onDateLayoutClicked() {
        showCalendarDialog();
    }

    private void showCalendarDialog() {
        // Guard so the dialog always has a day to preselect and to write the picked day back into.
        if (mFromDateCalendar == null) {
            mFromDateCalendar = Calendar.getInstance();
        }

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePicker view, int year, final int monthOfYear, final int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear goes in
                // unchanged. The time is reset to the start of the day again so the query keeps
                // the same form.
                mFromDateCalendar.set(Calendar.YEAR, year);
                mFromDateCalendar.set(Calendar.MONTH, monthOfYear);
                mFromDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mFromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mFromDateCalendar.set(Calendar.MINUTE, 0);
                mFromDateCalendar.set(Calendar.SECOND, 0);

                // Reloading also checks whether the newly picked day may be fetched from the
                // network.
                initData();
            }
        }, mFromDateCalendar.get(Calendar.YEAR), mFromDateCalendar.get(Calendar.MONTH),
                mFromDateCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Init Recycler view and Adapter
     */
    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GenericRecyclerAdapter<CanceledSession>(getActivity()) {
            @Override
            public GenericWidgetView<CanceledSession> getItemView(final ViewGroup parent, final int viewType) {
                return new CanceledSessionWidget(getActivity());
            }

            // Rows alternate their background by position: 0, 2 and 4 are dark, while 1 and 3 are
            // light.
            @Override
            public void manageView(final CanceledSession data, final ViewHolder holder, final int position) {
                ((CanceledSessionWidget) holder.widgetView).setDarkBackground(position % 2 == 0);
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Retrieve data from database and setup the adapter
     */
    private void initData() {
        Logg.d(TAG, "init mFromDateCalendar.getTime()=" + mFromDateCalendar.getTime());

        // Show selected date in text view
        mDateText.setText(DateUtils.parseDateToDefaultFormat(mFromDateCalendar.getTime()));

        List<CanceledSession> data = mDatabaseManager.getCanceledSessionList(mFromDateCalendar.getTime());

        Logg.d(TAG, "data=" + data);

        // With data the list is shown here. With no data, visibility and message are decided
        // below, once it is known whether an update started.
        if (!data.isEmpty()) {
            showEmptyText(false);
        }

        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

        // startUpdate shows the spinner and sends the request as a side effect. An empty list then
        // reads "updating" if a request started, or "empty list" if none is allowed.
        if (startUpdate(mForceUpdate)) {
            if (data.isEmpty()) {
                showEmptyText(true);
                mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
            }
        } else {
            // Update is not authorized
            if (data.isEmpty()) {
                showEmptyText(true);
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
    public void onNetworkResult(List<NetworkCanceledSession> data) {
        // The received list itself is ignored. The spinner is cleared before initData, which may
        // start it again if another update is allowed.
        showProgressBar(false);

        // Retrieve data from database and setup the adapter
        initData();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        showProgressBar(false);
        showEmptyText(false);

        // handleServiceNotAvailable deals with some errors itself; the generic update-error
        // snackbar appears only when it returns false.
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(R.string.general_update_error);
        }
    }

    /**
     * Check if fragment is allowed to make network request and make one if its allowed
     *
     * @param force : passed to UpdateManager to force the update
     * @return true if request is started
     */
    private boolean startUpdate(boolean force) {
        boolean updateStarted = false;
        // Clears the one-shot force flag before checking, whatever the outcome.
        mForceUpdate = false;

        // The same formatted day is given to UpdateManager's check and to the request.
        String date = DateUtils.formatToWebserviceFormat(mFromDateCalendar.getTime());

        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.CANCELED_SESSION, force, date)) {
            showProgressBar(true);
            mNetworkManager.getCanceledSessions(date, this);
            updateStarted = true;
        }
        return updateStarted;
    }

    @Override
    public void onRefresh() {
        // Asks with force set and ignores the return value. When a request starts, the swipe
        // indicator is cleared by onNetworkResult or onNetworkError.
        startUpdate(true);
    }
}
