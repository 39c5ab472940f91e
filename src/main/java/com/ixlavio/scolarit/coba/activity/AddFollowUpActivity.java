/*
 * Creates a new follow-up entry for a student, or edits an existing one, from a school-specific
 * template of groupings, comments and consequences. onCreate reads the intent extras and loads the
 * stored follow-up when a key is given. It then either starts a network refresh of the templates,
 * whose callback later runs initData, or calls initData directly. initData fills three spinners:
 * the grouping spinner, a comment spinner filtered by the chosen grouping, and a consequence
 * spinner with a leading blank choice. The points field is checked against the template's minimum
 * and maximum by a TextWatcher, which is detached whenever the code itself writes to the field.
 * sendClicked copies the selections, date and time into the follow-up inside database
 * transactions, then sends it and closes with RESULT_OK on success.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.RealmTransactionCallback;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.model.FollowUpTemplate;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateComment;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateConsequence;
import com.ixlavio.scolarit.coba.model.FollowUpTemplateGrouping;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplate;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.views.WEditText;
import com.ixlavio.scolarit.coba.views.WTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The class is its own callback for the template download, handled in onNetworkResult and
 * onNetworkError at the end.
 */
public class AddFollowUpActivity extends BaseActivity implements GenericNetworkCallback<List<NetworkFollowUpTemplate>> {

    private static final String TAG = AddFollowUpActivity.class.getName();

    @Bind(R.id.grouping_spinner)
    AppCompatSpinner mGroupingSpinner;
    @Bind(R.id.comment_spinner)
    AppCompatSpinner mCommentSpinner;
    @Bind(R.id.consequence_spinner)
    AppCompatSpinner mConsequenceSpinner;
    @Bind(R.id.detail_edittext)
    WEditText mDetailEditText;
    @Bind(R.id.note_edittext)
    WEditText mNoteEditText;
    @Bind(R.id.points_text)
    WEditText mPointsEditText;
    @Bind(R.id.points_button)
    TextView mPointsButton;
    @Bind(R.id.date_text)
    WTextView mDateText;
    @Bind(R.id.hour_text)
    WTextView mHourText;
    @Bind(R.id.min_points_text)
    WTextView mMinPoints;
    @Bind(R.id.max_points_text)
    WTextView mMaxPoints;
    @Bind(R.id.consequence_layout)
    ViewGroup mConsequenceLayout;
    @Bind(R.id.consequence_separator)
    View mConsequenceSeparator;

    private GenericRecyclerAdapter<FollowUp> mAdapter;
    /**
     * Used as the send target when a new follow-up is created.
     */
    private String mStudentKey;
    /**
     * Picks which template initData loads. It is 0 when the intent carries no school extra.
     */
    private int mStudentSchool;
    private FollowUpTemplate mFollowUpTemplate;
    /**
     * Holds the template consequences plus a blank entry at index 0, so list indexes match
     * consequence spinner positions one for one.
     */
    private ArrayList<FollowUpTemplateConsequence> mConsequenceList;
    /**
     * Holds the chosen date and time. The pickers update it and sendClicked reads it.
     */
    private Calendar mDateCalendar;
    /**
     * Non-null means edit mode. Edit mode disables the selectors and pickers, stops comment
     * changes from overwriting points, and makes the send target this key instead of the student
     * key.
     */
    private String mFollowUpKey;
    private FollowUp mFollowUp;
    /**
     * Created on demand. It is set back to null on every unregister, so each register after that
     * builds a fresh watcher.
     */
    private TextWatcher mPointTextWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_up);
        ButterKnife.bind(this);

        setTitle(mLangUtils.getString(R.string.add_followup_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Student key and school come together. The school is only read when the student key extra
        // is present.
        if (getIntent() != null && getIntent().hasExtra("EXTRA_STUDENT_KEY")) {
            mStudentKey = getIntent().getStringExtra("EXTRA_STUDENT_KEY");
            mStudentSchool = getIntent().getIntExtra("EXTRA_STUDENT_SCHOOL_KEY", 0);
            Logg.w(TAG, "studentKey=" + mStudentKey + " mStudentSchool=" + mStudentSchool);
        }
        // A new empty follow-up is the default. It is replaced by the stored record when an edit
        // key is passed.
        mFollowUp = new FollowUp();
        if (getIntent() != null && getIntent().hasExtra("EXTRA_FOLLOWUP_KEY")) {
            mFollowUpKey = getIntent().getStringExtra("EXTRA_FOLLOWUP_KEY");
            mFollowUp = mDatabaseManager.getFollowUp(mFollowUpKey);
            Logg.w(TAG, "edit mFollowUp=" + mFollowUp);
        }
        mDateCalendar = Calendar.getInstance();
        // When a refresh is allowed, initData runs from the network callback instead. Otherwise
        // the cached template is used right away.
        if (!startUpdate(false)) {
            initData();
        }
    }

    /**
     * Returns true only when a download was started. The progress dialog shown here is hidden in
     * onNetworkResult or onNetworkError.
     */
    private boolean startUpdate(boolean force) {
        boolean shouldUpdate = false;
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.FOLLOW_UP_TEMPLATE, force)) {
            shouldUpdate = true;
            showProgressDialog();
            mNetworkManager.getFollowUpTemplate(this);
        }
        return shouldUpdate;
    }

    private void initData() {
        mFollowUpTemplate = mDatabaseManager.getFollowUpTemplate(mStudentSchool);
        // Without a template nothing below runs, so the spinners stay empty and sending cannot
        // find a comment.
        if (mFollowUpTemplate == null) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
        } else {
            Logg.d(TAG, "initData mFollowUpTemplate=" + mFollowUpTemplate);
            mMinPoints.setTranslateText(R.string.add_followup_min_points, mFollowUpTemplate.getMinPoints());
            mMaxPoints.setTranslateText(R.string.add_followup_max_points, mFollowUpTemplate.getMaxPoints());
            mConsequenceLayout.setVisibility(mFollowUpTemplate.isConsequenceDisplayed() ? View.VISIBLE : View.GONE);
            mConsequenceSeparator.setVisibility(mFollowUpTemplate.isConsequenceDisplayed() ? View.VISIBLE : View.GONE);

            List<String> strList = new ArrayList<>();
            int selectedIndex = 0;
            int groupingIndex = 0;
            // Labels are "grouping - description". The index of the grouping whose key matches the
            // follow-up's grouping key is preselected, and it stays 0 when nothing matches. For
            // example, with keys a, b, c and a stored key b, selectedIndex becomes 1.
            for (FollowUpTemplateGrouping data : mFollowUpTemplate.getGroupingList()) {
                strList.add(data.getGrouping() + " - " + data.getDescription());
                if (data.getKey().equals(mFollowUp.getGroupingKey())) {
                    selectedIndex = groupingIndex;
                }
                groupingIndex++;
            }
            initSpinner(mGroupingSpinner, strList, selectedIndex);

            // Leading empty entry allows choosing no consequence
            mConsequenceList = new ArrayList<>(mFollowUpTemplate.getConsequenceList());
            mConsequenceList.add(0, new FollowUpTemplateConsequence());

            // The comment spinner is only filled through this listener, each time a grouping is
            // selected. commentIndex counts only the comments of that grouping, so it matches
            // spinner positions. For example, comments with groupings G1, G2, G1 under a selected
            // G1 show as positions 0 and 1, holding the first and third comment.
            mGroupingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<String> strList = new ArrayList<>();
                    int selectedIndex = 0;
                    int commentIndex = 0;
                    FollowUpTemplateGrouping currentSelectedGrouping = mFollowUpTemplate.getGroupingList().get(position);
                    for (FollowUpTemplateComment data : mFollowUpTemplate.getCommentList()) {
                        if (data.getGrouping().equals(currentSelectedGrouping.getGrouping())) {
                            strList.add(data.getComment() + " - " + data.getDescription());
                            if (data.getKey().equals(mFollowUp.getCommentKey())) {
                                selectedIndex = commentIndex;
                            }
                            commentIndex++;
                        }
                    }
                    initSpinner(mCommentSpinner, strList, selectedIndex);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            List<String> consequenceStrings = new ArrayList<>();
            selectedIndex = 0;
            int consequenceIndex = 0;
            for (FollowUpTemplateConsequence data : mConsequenceList) {
                // The blank entry at index 0 is shown as an empty line rather than " - ".
                if (data.getConsequence().isEmpty() && data.getDescription().isEmpty()) {
                    consequenceStrings.add("");
                } else {
                    consequenceStrings.add(data.getConsequence() + " - " + data.getDescription());
                }
                // A new follow-up has no consequence key, so the blank entry at 0 stays selected.
                if (mFollowUp.getConsequenceKey() != null) {
                    if (mFollowUp.getConsequenceKey().equals(data.getKey())) {
                        selectedIndex = consequenceIndex;
                    }
                }
                consequenceIndex++;
            }
            initSpinner(mConsequenceSpinner, consequenceStrings, selectedIndex);

            // In edit mode the stored date is used, and its hour and minute come from separate
            // fields. A new follow-up keeps the current date and time.
            if (mFollowUp.getDate() != null) {
                mDateCalendar.setTime(mFollowUp.getDate());
                mDateCalendar.set(Calendar.HOUR_OF_DAY, mFollowUp.getHour());
                mDateCalendar.set(Calendar.MINUTE, mFollowUp.getMin());
            }
            updateDateDisplay(mDateCalendar.getTime());
            mDetailEditText.setText(mFollowUp.getDetails());
            registerPointEditTextListener(true);
            // Only a new follow-up takes the default points of the chosen comment. The watcher is
            // detached around setText so that writing the default does not run the limit check or
            // show its error dialog.
            mCommentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (mFollowUpKey == null) {
                        registerPointEditTextListener(false);
                        mPointsEditText.setText(String.valueOf(getCurrentSelectedComment().getPoints()));
                        registerPointEditTextListener(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // In edit mode the grouping, comment, consequence and points cannot be changed. The
            // stored points are written with the watcher detached so no limit check fires.
            if (mFollowUpKey != null) {
                mGroupingSpinner.setEnabled(false);
                mCommentSpinner.setEnabled(false);
                mConsequenceSpinner.setEnabled(false);
                mPointsEditText.setEnabled(false);
                Logg.d(TAG, "init followUp points = " + mFollowUp.getPointsCount());
                registerPointEditTextListener(false);
                mPointsEditText.setText(String.valueOf(mFollowUp.getPointsCount()));
                registerPointEditTextListener(true);
            }
            // Sets only the sign button from the current text, without the limit check.
            updatePointsButton(false);
        }
    }

    /**
     * Recovers the comment object from the selected spinner label by rebuilding "comment -
     * description" for each comment in the selected grouping. The first equal label wins. It
     * returns null when nothing is selected (for example when the comment list is empty) or when
     * no label matches.
     */
    private FollowUpTemplateComment getCurrentSelectedComment() {
        FollowUpTemplateComment currentSelectedComment = null;
        Object selectedItem = mCommentSpinner.getSelectedItem();
        if (selectedItem == null) {
            return null;
        }
        String currentCommentSpinnerSelection = selectedItem.toString();
        for (FollowUpTemplateComment data : mFollowUpTemplate.getCommentList()) {
            if (data.getGrouping().equals(mFollowUpTemplate.getGroupingList().get(mGroupingSpinner.getSelectedItemPosition()).getGrouping())) {
                String spinnerStr = data.getComment() + " - " + data.getDescription();
                Logg.w(TAG, "getCurrentSelectedComment spinnerStr = " + spinnerStr + " currentCommentSpinnerSelection=" + currentCommentSpinnerSelection);
                if (spinnerStr.equals(currentCommentSpinnerSelection)) {
                    currentSelectedComment = data;
                    break;
                }
            }
        }
        return currentSelectedComment;
    }

    /**
     * Called in false/true pairs around code that writes to the points field, so those writes do
     * not trigger validation.
     */
    private void registerPointEditTextListener(boolean register) {
        if (mPointTextWatcher == null) {
            mPointTextWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit, including each typed character, reruns the sign update with the
                    // min/max check.
                    updatePointsButton(true);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        if (register) {
            mPointsEditText.addTextChangedListener(mPointTextWatcher);
        } else {
            mPointsEditText.removeTextChangedListener(mPointTextWatcher);
            mPointTextWatcher = null;
        }
    }

    @OnClick(R.id.date_text)
    void onDateClick() {
        // In edit mode the date is fixed, so the click is ignored.
        if (mFollowUpKey == null) {
            showDateCalendarDialog();
        }
    }

    @OnClick(R.id.hour_text)
    void onHourClick() {
        // In edit mode the time is fixed, so the click is ignored.
        if (mFollowUpKey == null) {
            showTimeCalendarDialog();
        }
    }

    private void updateDateDisplay(Date date) {
        mDateText.setText(DateUtils.parseDateToDefaultFormat(date));
        mHourText.setText(DateUtils.parseDateToDefaultHourFormat(date));
    }

    private void showDateCalendarDialog() {
        if (mDateCalendar == null) {
            mDateCalendar = Calendar.getInstance();
        }
        // The picker opens on the calendar's current date. Picking changes only year, month and
        // day, and keeps the hour and minute. monthOfYear is zero-based, the same as
        // Calendar.MONTH.
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mDateCalendar.set(Calendar.YEAR, year);
                mDateCalendar.set(Calendar.MONTH, monthOfYear);
                mDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateDisplay(mDateCalendar.getTime());
            }
        }, mDateCalendar.get(Calendar.YEAR), mDateCalendar.get(Calendar.MONTH), mDateCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void showTimeCalendarDialog() {
        if (mDateCalendar == null) {
            mDateCalendar = Calendar.getInstance();
        }
        // A 24-hour picker that changes only hour and minute, and keeps the date.
        TimePickerDialog dpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mDateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mDateCalendar.set(Calendar.MINUTE, minute);
                updateDateDisplay(mDateCalendar.getTime());
            }
        }, mDateCalendar.get(Calendar.HOUR_OF_DAY), mDateCalendar.get(Calendar.MINUTE), true);
        dpd.show();
    }

    @OnClick(R.id.points_button)
    void changePointsSign() {
        // Empty or non-numeric text counts as 0, so the field becomes "0". For example, "5"
        // becomes "-5".
        int points = 0;
        try {
            points = Integer.parseInt(mPointsEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPointsEditText.setText(String.valueOf(-points));
        updatePointsButton(true);
    }

    /**
     * Returns false when the text is not an integer, such as an empty field. With checkLimits, a
     * value outside the template range shows an error naming the minimum and maximum, clears the
     * field with the watcher detached, and returns false. For example, with a range of -10 to 10,
     * "12" is rejected and cleared, while "-3" sets the button to "-" and returns true.
     */
    private boolean updatePointsButton(boolean checkLimits) {
        boolean success = false;
        int points;
        try {
            points = Integer.parseInt(mPointsEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            return success;
        }
        Logg.d(TAG, "updatePointsButton checkLimits=" + checkLimits + " points=" + points);
        if (checkLimits && (points < mFollowUpTemplate.getMinPoints() || points > mFollowUpTemplate.getMaxPoints())) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.add_followup_points_error, mFollowUpTemplate.getMinPoints(), mFollowUpTemplate.getMaxPoints()), R
                    .string.general_ok, null);
            registerPointEditTextListener(false);
            mPointsEditText.setText("");
            registerPointEditTextListener(true);
        } else {
            // Zero counts as positive and shows "+".
            mPointsButton.setText(points >= 0 ? "+" : "-");
            success = true;
        }
        return success;
    }

    @OnClick(R.id.send_layout)
    void sendClicked() {
        showProgressDialog();

        try {
            // The first transaction only parses the points. A failure there (for example empty
            // text) closes the progress dialog and shows the note error before anything else is
            // written.
            mDatabaseManager.executeInTransaction(new RealmTransactionCallback() {
                @Override
                public void onTransactionBegin() {
                    mFollowUp.setPointsCount(Integer.parseInt(mPointsEditText.getText().toString()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.add_followup_note_error), R.string.general_ok, null);
            return;
        }
        // Stops the send when the points are out of range. The limit dialog has already been shown
        // by updatePointsButton.
        if (!updatePointsButton(true)) {
            hideProgressDialog();
            return;
        }
        // A null comment means the spinner label could not be matched to a template comment.
        final FollowUpTemplateComment comment = getCurrentSelectedComment();
        if (comment == null) {
            hideProgressDialog();
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
            return;
        }
        // Copies every selection into the follow-up. Grouping and consequence are read by spinner
        // position, so the template grouping list and mConsequenceList must stay in spinner order.
        // Choosing position 0 for the consequence stores the blank entry's consequence and key.
        mDatabaseManager.executeInTransaction(new RealmTransactionCallback() {
            @Override
            public void onTransactionBegin() {
                mFollowUp.setPointsCount(Integer.parseInt(mPointsEditText.getText().toString()));
                FollowUpTemplateGrouping grouping = mFollowUpTemplate.getGroupingList().get(mGroupingSpinner.getSelectedItemPosition());
                mFollowUp.setComment(comment.getComment());
                mFollowUp.setCommentKey(comment.getKey());
                mFollowUp.setConsequence(mConsequenceList.get(mConsequenceSpinner.getSelectedItemPosition()).getConsequence());
                mFollowUp.setConsequenceKey(mConsequenceList.get(mConsequenceSpinner.getSelectedItemPosition()).getKey());
                mFollowUp.setGrouping(grouping.getGrouping());
                mFollowUp.setGroupingKey(grouping.getKey());
                mFollowUp.setDetails(mDetailEditText.getText().toString());
                mFollowUp.setDate(mDateCalendar.getTime());
                mFollowUp.setHour(mDateCalendar.get(Calendar.HOUR_OF_DAY));
                mFollowUp.setMin(mDateCalendar.get(Calendar.MINUTE));
            }
        });

        if (mFollowUp.getDate() == null) {
            Logg.i(TAG, "Can't send follow up : date is null");
        } else {
            Logg.i(TAG, "send follow up data=" + mFollowUp);
            // Edit mode sends to the follow-up key, and creation sends to the student key. On
            // error the dialog is hidden and the screen stays open so the user can retry.
            mNetworkManager.sendFollowUp(mFollowUpKey == null ? mStudentKey : mFollowUpKey, mFollowUp, new GenericNetworkCallback<NetworkGenericResponse>() {
                @Override
                public void onNetworkResult(NetworkGenericResponse data) {
                    hideProgressDialog();
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.add_followup_send_error), R.string.general_ok, null);
                }
            });
        }
    }

    /**
     * Replaces the spinner's adapter with one built from the labels, then selects selectedIndex.
     * An empty list leaves nothing selected.
     */
    private void initSpinner(AppCompatSpinner spinner, List<String> data, int selectedIndex) {
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(selectedIndex);
    }

    @Override
    public void onNetworkResult(List<NetworkFollowUpTemplate> data) {
        hideProgressDialog();
        // initData reads the template again from the database manager, not from the downloaded
        // list passed in.
        initData();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        hideProgressDialog();
        if (!handleServiceNotAvailable(error)) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_ok, null);
        }
        // Even after an error, a cached template for the school still fills the form. Without one,
        // the form stays empty.
        if (mDatabaseManager.getFollowUpTemplate(mStudentSchool) != null) {
            initData();
        }
    }
}
