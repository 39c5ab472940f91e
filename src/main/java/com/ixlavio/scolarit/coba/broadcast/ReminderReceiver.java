/*
 * Handles the agenda reminder alarm. It loads the agendas due for a reminder from the database
 * manager and posts one notification per agenda, each opening the splash screen. It then clears
 * every agenda's reminder date in one Realm transaction. All notifications are sent before the
 * transaction begins, so if a notification call throws, no reminder date is cleared.
 */
package com.ixlavio.scolarit.coba.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.SplashscreenActivity;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.Agenda;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NotificationHelper;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;

/**
 * Class that receive the alarm broadcast for reminder of agendas
 * and send a notification
 *
 */
public class ReminderReceiver extends BroadcastReceiver {
    private static final String TAG = ReminderReceiver.class.getName();

    protected DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    protected LangUtils mLangUtils = LangUtils.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logg.d(TAG, "receive action = " + action);

        // The constant is the receiver of equals, so a null action fails the check instead of
        // throwing; any other action is only logged.
        if ("com.ixlavio.scolarit.coba.broadcast.action_alarm".equals(action)) {
            List<Agenda> agendaList = mDatabaseManager.getAgendaReminder();
            if (agendaList != null && !agendaList.isEmpty()) {

                Logg.d(TAG, "agendaList=" + agendaList.size());

                Realm realm = DatabaseManager.getInstance().getRealm();

                // One Calendar is reused for every agenda. Each pass resets it from the agenda's
                // date, then overwrites the minute and hour. For example, a start of 14:30 gives
                // 14:30 on that agenda's day, with seconds kept from the stored date.
                Calendar date = Calendar.getInstance();
                for (Agenda agenda : agendaList) {
                    date.setTime(agenda.getDate());
                    date.set(Calendar.MINUTE, agenda.getStartMin());
                    date.set(Calendar.HOUR_OF_DAY, agenda.getStartHour());
                    String reminderMessage = mLangUtils.getString(R.string.reminder_placeholder,
                            agenda.getTitle(), DateUtils.formatDateReminderFormat(date.getTime()));
                    // Trigger a notification
                    NotificationHelper.trigger(context,
                            mLangUtils.getString(R.string.app_name),
                            reminderMessage, new Intent(BaseApplication.getAppContext(), SplashscreenActivity.class));
                }

                // Clearing the reminder date stops a later alarm from selecting the same agendas
                // again. All the changes are grouped in a single write on the realm taken before
                // the loop.
                realm.beginTransaction();
                for (Agenda agenda : agendaList) {
                    // Reset reminder date to avoid a new reminder to be triggered for this agenda
                    agenda.setReminderDate(null);
                }
                realm.commitTransaction();

            } else {
                Logg.d(TAG, "not reminder notification to send for now");
            }
        }
    }
}
