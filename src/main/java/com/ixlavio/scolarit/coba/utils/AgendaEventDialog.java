/*
 * Shows one agenda entry in a dialog and lets the user edit its memo and set or clear a reminder.
 * The caller must pass the entry with setData before the dialog is shown, because onCreate reads
 * it straight away to fill the header, icons, title, time, period, code, place and teacher views.
 * Memo edits and reminder changes are written back to that same entry through Realm transactions.
 * Choosing a reminder goes through saveReminder, which works out the trigger time, schedules an
 * alarm and stores the date; refreshReminder then redraws the reminder row from the stored date.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.broadcast.ReminderReceiver;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.AgendaBase;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.Teacher;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

public class AgendaEventDialog extends Dialog implements
        android.view.View.OnClickListener {

    private static final String TAG = AgendaEventDialog.class.getName();

    /**
     * Host activity, used to tint icons, to check feature permissions, to build the reminder
     * picker and to reach the alarm service.
     */
    public Activity activity;

    private ColorManager mColorManager = ColorManager.getInstance();
    private LangUtils mLangUtils = LangUtils.getInstance();
    /**
     * Entry being shown; stays null until setData is called, and onCreate dereferences it without
     * a check.
     */
    private AgendaBase mAgenda;
    private TextView mNotificationText;
    private ImageView mCloseImage;
    /**
     * Index of the last reminder choice made in this dialog, or -1 for none. It is not derived
     * from the stored reminder date, so a freshly created dialog shows nothing pre-checked in the
     * picker.
     */
    private int mReminderSelectedPosition = -1;

    public AgendaEventDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agenda_event);

        View header = (View) findViewById(R.id.header);

        ImageView personImage = (ImageView) findViewById(R.id.person_image);
        ImageView codeImage = (ImageView) findViewById(R.id.code_image);
        ImageView timeImage = (ImageView) findViewById(R.id.time_image);
        ImageView placeImage = (ImageView) findViewById(R.id.place_image);
        ImageView notificationImage = (ImageView) findViewById(R.id.notification_image);
        ImageView memoImage = (ImageView) findViewById(R.id.memo_image);
        mCloseImage = (ImageView) findViewById(R.id.close_image);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        TextView codeText = (TextView) findViewById(R.id.code_text);
        TextView teacherText = (TextView) findViewById(R.id.person_text);
        TextView placeText = (TextView) findViewById(R.id.place_text);
        TextView timeText = (TextView) findViewById(R.id.time_text);
        TextView periodText = (TextView) findViewById(R.id.period_text);
        mNotificationText = (TextView) findViewById(R.id.notification_text);

        ViewGroup notificationLayout = (ViewGroup) findViewById(R.id.notification_layout);
        AppCompatEditText mMemoEdittext = (AppCompatEditText) findViewById(R.id.memo_text);
        ViewGroup placeLayout = (ViewGroup) findViewById(R.id.place_layout);
        ViewGroup personLayout = (ViewGroup) findViewById(R.id.person_layout);
        ViewGroup codeLayout = (ViewGroup) findViewById(R.id.code_layout);

        // A single color derived from the session key tints the header, every icon, the close
        // button and the memo underline, so entries of the same session look alike.
        int bgColor = mColorManager.findColor(mAgenda.getSessionKey());

        // Set background color
        header.setBackgroundColor(bgColor);

        // Set images
        timeImage.setImageDrawable(ImageUtils.changeDrawableColor(activity,
                R.drawable.ic_time, bgColor));
        personImage.setImageDrawable(ImageUtils.changeDrawableColor(activity,
                R.drawable.ic_person, bgColor));
        placeImage.setImageDrawable(ImageUtils.changeDrawableColor(activity,
                R.drawable.ic_place, bgColor));
        notificationImage.setImageDrawable(ImageUtils.changeDrawableColor(
                activity, R.drawable.ic_notifications, bgColor));
        memoImage.setImageDrawable(ImageUtils.changeDrawableColor(activity,
                R.drawable.ic_memo, bgColor));
        codeImage.setImageDrawable(ImageUtils.changeDrawableColor(activity, R.drawable.ic_note, bgColor));

        mCloseImage.setImageDrawable(ImageUtils.changeDrawableColor(activity,
                R.drawable.ic_close_white_18dp, bgColor));
        mMemoEdittext.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);

        String note = mAgenda.getMemo();

        // The text is filled before the watcher is attached below, so loading the stored memo does
        // not trigger a database write.
        mMemoEdittext.setText(note);

        Logg.d(TAG, "agenda=" + mAgenda);

        // getCode and getGroup are called without null checks, so both must be non-null; the row
        // is hidden only when both are empty.
        if (mAgenda.getCode().isEmpty() && mAgenda.getGroup().isEmpty()) {
            codeLayout.setVisibility(View.GONE);
        } else {
            codeLayout.setVisibility(View.VISIBLE);
        }

        // For teachers the group is appended to the code, e.g. code "MAT" and group "B" give
        // "MAT-B". Other users see only "MAT", and an empty group adds nothing.
        String groupText = mAgenda.getGroup().isEmpty() ? "" : "-" + mAgenda.getGroup();
        String codeTime = Utils.getUserType() == Utils.USER_TYPE.TEACHER ? mAgenda.getCode() + groupText : mAgenda.getCode();

        codeText.setText(mLangUtils.getString(R.string.session_widget_code, codeTime));

        // Each keystroke saves the whole memo in its own write transaction, so the entry always
        // holds the latest text without a save button.
        mMemoEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Realm realm = DatabaseManager.getInstance().getRealm();
                realm.beginTransaction();
                mAgenda.setMemo(s.toString());
                realm.commitTransaction();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String typeSession = "";
        // Session types "1", "2" and "3" map to localized labels. Any other value leaves the label
        // empty, so the title then ends with a trailing space.
        if (mAgenda.getTypeSession().equals("1")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_1);
        } else if (mAgenda.getTypeSession().equals("2")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_2);
        } else if (mAgenda.getTypeSession().equals("3")) {
            typeSession = mLangUtils.getString(R.string.agenda_type_session_3);
        }

        titleText.setText(mAgenda.getTitle() + " " + typeSession);

        // Full-day entries show only the capitalized date; the others add formatted start and end
        // times built from the stored hour and minute fields.
        if (mAgenda.isFullDay()) {
            timeText.setText(mLangUtils.getString(
                    R.string.event_dialog_time_full_day, TextUtils.capitalize(
                            DateUtils.getFullDayMonthAndYearFromDate(mAgenda.getDate()))));
        } else {
            timeText.setText(mLangUtils.getString(
                    R.string.event_dialog_time, TextUtils.capitalize(
                            DateUtils.getFullDayMonthAndYearFromDate(mAgenda.getDate())), DateUtils.getFormattedHour(getContext(), mAgenda.getStartHour(), mAgenda.getStartMin()),
                    DateUtils.getFormattedHour(getContext(), mAgenda.getEndHour(), mAgenda.getEndMin())));
        }

        if (!mAgenda.getPeriodNumber().isEmpty()) {
            periodText.setText(mLangUtils.getString(
                    R.string.agenda_period_number, mAgenda.getPeriodNumber()));
        } else {
            periodText.setVisibility(View.GONE);
        }

        // Reminders are offered only for timed entries, because saveReminder computes the trigger
        // from the start hour and minute.
        notificationLayout.setVisibility(mAgenda.isFullDay() ? View.GONE : View.VISIBLE);

        placeText.setText(mAgenda.getPlaceListAsString());
        teacherText.setText(mAgenda.getTeacherListAsString());
        // Tapping the names opens the message composer addressed to every teacher of the entry,
        // but only if email or messaging is both enabled for the currently selected user and
        // allowed by the activity.
        teacherText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Constants.FEATURE featureEmail = Constants.FEATURE.EMAILS;
                Constants.FEATURE featureSendMsg = Constants.FEATURE.SEND_MESSAGE;
                String userKey = UserHelper.getSelectedUserKey();
                if ((NavigationManager.enabledForUser(featureEmail, userKey) && NavigationManager.allowed(activity, featureEmail))
                        || (NavigationManager.enabledForUser(featureSendMsg, userKey) && NavigationManager.allowed(activity, featureSendMsg))) {
                    Intent intent = new Intent(getContext(), WriteMessageActivity.class);
                    ArrayList<InboxReceiver> listInboxReceiver = new ArrayList<>();
                    for (Teacher teacher : mAgenda.getTeacherList()) {
                        InboxReceiver inboxReceiver = new InboxReceiver();
                        inboxReceiver.setId(teacher.getId());
                        inboxReceiver.setName(teacher.getName());
                        listInboxReceiver.add(inboxReceiver);
                    }
                    intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", listInboxReceiver);
                    getContext().startActivity(intent);
                }
            }
        });
        // The names written by getTeacherListAsString are replaced here whenever the list is
        // non-empty. With two teachers "A" and "B" the loop produces "A, B", because the separator
        // is skipped after the last index (size - 1). A single teacher gives just the name.
        if (mAgenda.getTeacherList().size() > 1) {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            int size = mAgenda.getTeacherList().size();
            for (Teacher teacher : mAgenda.getTeacherList()) {
                builder.append(teacher.getName());
                if (i < size - 1)
                    builder.append(", ");
                i++;
            }
            teacherText.setText(builder.toString());
        } else if (!mAgenda.getTeacherList().isEmpty())
            teacherText.setText(mAgenda.getTeacherList().get(0).getName());

        // Place and person rows are hidden when their lists are null or empty, which also makes
        // the person click target unreachable when there is no one to write to.
        if (mAgenda.getPlaceList() == null || mAgenda.getPlaceList().isEmpty()) {
            placeLayout.setVisibility(View.GONE);
        } else {
            placeLayout.setVisibility(View.VISIBLE);
        }

        if (mAgenda.getTeacherList() == null
                || mAgenda.getTeacherList().isEmpty()) {
            personLayout.setVisibility(View.GONE);
        } else {
            personLayout.setVisibility(View.VISIBLE);
        }

        // Must run after mNotificationText and mCloseImage are bound above, since it writes to
        // both.
        refreshReminder();

        personLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the name click above, this check passes if the feature is enabled for at
                // least one user rather than the selected one.
                if ((NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.EMAILS) && NavigationManager.allowed(activity, Constants.FEATURE.EMAILS))
                || (NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SEND_MESSAGE) && NavigationManager.allowed(activity, Constants.FEATURE.SEND_MESSAGE))) {
                    Intent intent = new Intent(getContext(), WriteMessageActivity.class);
                    ArrayList<InboxReceiver> listInboxReceiver = new ArrayList<>();
                    for (Teacher teacher : mAgenda.getTeacherList()) {
                        InboxReceiver inboxReceiver = new InboxReceiver();
                        inboxReceiver.setId(teacher.getId());
                        inboxReceiver.setName(teacher.getName());
                        listInboxReceiver.add(inboxReceiver);
                    }
                    intent.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", listInboxReceiver);
                    getContext().startActivity(intent);
                }
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The six labels are listed in the same order as the cases in saveReminder, so
                // each index maps to a fixed offset. Passing mReminderSelectedPosition pre-checks
                // the last choice, and with -1 nothing is checked.
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(new String[]{
                                        mLangUtils.getString(R.string.reminder_time_1),
                                        mLangUtils.getString(R.string.reminder_time_2),
                                        mLangUtils.getString(R.string.reminder_time_3),
                                        mLangUtils.getString(R.string.reminder_time_4),
                                        mLangUtils.getString(R.string.reminder_time_5),
                                        mLangUtils.getString(R.string.reminder_time_6)},
                                mReminderSelectedPosition, null)
                        .setPositiveButton(R.string.general_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.dismiss();
                                        // If OK is pressed with nothing checked, the list reports
                                        // ListView.INVALID_POSITION, which is -1, so saveReminder
                                        // clears the reminder instead of setting one.
                                        mReminderSelectedPosition = ((AlertDialog) dialog)
                                                .getListView()
                                                .getCheckedItemPosition();

                                        // Save the selected value
                                        saveReminder(mReminderSelectedPosition);

                                        refreshReminder();
                                    }
                                }).show();
            }
        });

        mCloseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Remove the reminder
                saveReminder(-1);

                refreshReminder();
            }
        });
    }

    /**
     * A position of -1 clears the stored reminder date; positions 0 to 5 move the trigger back
     * from the start time by 15 minutes, 30 minutes, 1 hour, 4 hours, 1 day or 1 week. The alarm
     * is scheduled first and the date is stored afterwards. Any other position schedules the alarm
     * at the start time itself.
     */
    private void saveReminder(int choicePosition) {
        Realm realm = DatabaseManager.getInstance().getRealm();

        if (choicePosition == -1) {
            realm.beginTransaction();
            mAgenda.setReminderDate(null);
            realm.commitTransaction();
        } else {
            // The calendar keeps the seconds and milliseconds of the stored date and overrides
            // only the hour and minute, so the trigger is aligned to the entry's start.
            Calendar time = Calendar.getInstance();
            time.setTime(mAgenda.getDate());
            time.set(Calendar.MINUTE, mAgenda.getStartMin());
            time.set(Calendar.HOUR_OF_DAY, mAgenda.getStartHour());
            switch (choicePosition) {
                case 0:
                    // Calendar.add carries across day boundaries. With a start of 00:10, choice 0
                    // gives 23:55 on the previous day.
                    time.add(Calendar.MINUTE, -15);
                    break;
                case 1:
                    time.add(Calendar.MINUTE, -30);
                    break;
                case 2:
                    time.add(Calendar.HOUR, -1);
                    break;
                case 3:
                    // Choice 3 with a start of 10:00 gives 06:00 on the same day; with a start of
                    // 02:00 it gives 22:00 on the previous day.
                    time.add(Calendar.HOUR, -4);
                    break;
                case 4:
                    time.add(Calendar.DAY_OF_YEAR, -1);
                    break;
                case 5:
                    time.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
            }

            // Set the alarm manager for the AgendaBase
            setAlarm(time);

            realm.beginTransaction();
            mAgenda.setReminderDate(time.getTime());
            realm.commitTransaction();
        }
    }

    /**
     * The request code follows the agenda entry and FLAG_CANCEL_CURRENT is used, so a new call
     * replaces only that entry's pending reminder alarm; other entries keep theirs.
     */
    private void setAlarm(Calendar time) {
        // The intent carries only an action, so every reminder broadcast looks the same to the
        // receiver; the request code is what tells them apart.
        Intent myIntent = new Intent(activity, ReminderReceiver.class);
        myIntent.setAction("com.ixlavio.scolarit.coba.broadcast.action_alarm");
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getBroadcast(activity, mAgenda.getId().hashCode(), myIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // From KitKat on, AlarmManager.set may be delivered late as a batch, so setExact is used
        // there to fire at the computed minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pending);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pending);
        }
    }

    /**
     * The row reflects only the stored date: null shows the "add notification" prompt and hides
     * the close button, while any date shows it formatted along with the button that clears it.
     */
    private void refreshReminder() {
        if (mAgenda.getReminderDate() == null) {
            mNotificationText.setText(mLangUtils.getString(R.string.edit_event_add_notification));
            mCloseImage.setVisibility(View.GONE);
        } else {
            mNotificationText.setText(DateUtils.formatDateReminderFormat(mAgenda.getReminderDate()));
            mCloseImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Required by the implemented interface. The dialog never registers itself as a listener, so
     * this method receives no clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Must be called before the dialog is first shown. The same entry object is then edited in
     * place by the memo watcher and by saveReminder.
     */
    public void setData(AgendaBase agenda) {
        mAgenda = agenda;
    }

}
