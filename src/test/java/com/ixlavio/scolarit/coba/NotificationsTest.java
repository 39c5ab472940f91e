/*
 * Checks notification history, push notifications and their preference switches, each through the
 * device after logging in. Pushes are handed to the app's GCM listener by the device's push
 * command, and tapping a notification's text fires its content intent; history entries and
 * preferences come from the seeded servers.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationsTest extends JobTestBase {

    @Test
    public void historyListsServerEntriesOpensTargetAndLeavesNoUnreadBadge() {
        login("enseignant", "ens123");
        // Tapping notification_layout opens the history, which lists the server's four entries.
        String screen = mDevice.exec("tap notification_layout");
        assertTrue(screen, screen.startsWith("== NotificationsActivity") && screen.contains("(4 items)"));
        assertTrue(screen, screen.contains("\"Mathématiques 4 : Enseignante absente\""));
        screen = mDevice.exec("text Direction : Nouvel horaire");
        assertTrue(screen, screen.startsWith("== InboxMessageActivity") && screen.contains("subject_text: AppCompatTextView \"Nouvel horaire\""));
        screen = mDevice.exec("back");
        assertTrue(screen, screen.startsWith("== MainActivity"));
        // No notification_text is left on the main screen, so the unread count is gone once the
        // history was seen.
        assertFalse(screen, screen.contains("notification_text:"));
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensTargetAlsoThroughHistory() {
        login("parent", "rsp123");
        String screen = mDevice.exec("push title=Suivi message=Nouveau suivi de Léa category=8 extra_1=E1");
        assertTrue(screen, screen.contains("-- notification: Suivi | Nouveau suivi de Léa"));
        // Tapping the notification's text sends its content intent, which opens the Follow-ups
        // screen.
        screen = mDevice.exec("text Nouveau suivi de Léa");
        assertTrue(screen, screen.contains("toolbar_title: AppCompatTextView \"Follow-ups\"") && screen.contains("\"Effort remarquable\""));
        // A moved session opens the history; an item tapped there opens in the main screen.
        mDevice.exec("push title=Local message=Cours déplacé category=6");
        screen = mDevice.exec("text Cours déplacé");
        assertTrue(screen, screen.startsWith("== NotificationsActivity"));
        screen = mDevice.exec("text Science 2 : Sortie éducative");
        assertTrue(screen, screen.startsWith("== MainActivity") && screen.contains("\"Canceled sessions\""));
        // A result opens its evaluation once; a later refresh of the courses stays there.
        mDevice.exec("push title=Résultats message=Nouveau résultat category=4 extra_1=MAT4-01 extra_2=E1");
        assertTrue(mDevice.exec("text Nouveau résultat").startsWith("== EvaluationActivity"));
        mDevice.exec("back");
        screen = mDevice.exec("pull swiperefresh");
        // The pull reloads the courses; staying on MainActivity shows the result did not open its
        // evaluation a second time.
        assertTrue(screen, screen.startsWith("== MainActivity"));
    }

    @Test
    public void preferencesShowRoleSwitchesAndFailedSaveRollsBack() {
        login("parent", "rsp123");
        String screen = mDevice.exec("nav nav_settings");
        // A parent gets the follow-up switch but not the one for canceled sessions.
        assertTrue(screen, screen.contains("\"Follow-ups\"") && !screen.contains("\"Canceled sessions\""));
        assertTrue(screen, screen.contains("\"Absences\" | summary#3: AppCompatTextView \"An absence of your child\" | checkbox#3: AppCompatCheckBox [x]"));
        mDevice.exec("text Absences");
        mServers.setClosed(true);
        // Leaving the settings saves the change; with the servers closed the save fails, the error
        // is shown and the screen stays.
        screen = mDevice.exec("back");
        assertTrue(screen, screen.startsWith("== SettingsActivity") && screen.contains("\"Service unavailable\""));
        mDevice.exec("text OK");
        mServers.setClosed(false);
        assertTrue(mDevice.exec("back").startsWith("== MainActivity"));
        screen = mDevice.exec("nav nav_settings");
        // The Absences box is ticked again after reopening, so the failed change was not kept.
        assertTrue(screen, screen.contains("checkbox#3: AppCompatCheckBox [x]"));
    }
}
