/*
 * Exercises mail through the teacher account and, once, the account it writes to: folder tabs and
 * lists, reading and the read flag, trash and permanent deletion, moving between folders, errors
 * from a closed server, writing with attachments, replies, forwards and drafts. The helpers keep
 * steps short: teacherInbox logs in and opens mail, in asserts several fragments of a dump at
 * once, and pickTeacher chooses a recipient by search. After a change reaches the server, a pull
 * to refresh often comes before the list is checked.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InboxTest extends JobTestBase {

    /**
     * Logs in as the teacher and opens mail from the drawer; the returned dump is the list the
     * tests start from.
     */
    private String teacherInbox() {
        login("enseignant", "ens123");
        return mDevice.exec("nav nav_mail");
    }

    /**
     * Checks each fragment in turn and puts the whole screen in the failure message, so a missing
     * fragment shows what was there instead.
     */
    private static void in(String screen, String... parts) {
        for (String p : parts) assertTrue(p + " in\n" + screen, screen.contains(p));
    }

    /**
     * Opens the recipient picker, goes to the teacher group and searches by the first word of the
     * name, which must leave exactly one result; for Marc Gagnon the search is Marc. The full name
     * is then tapped and the fab confirms the choice.
     */
    private void pickTeacher(String name) {
        mDevice.exec("tap to_button");
        mDevice.exec("text Teachers");
        mDevice.exec("menu action_search");
        in(mDevice.exec("type search_src_text " + name.split(" ")[0]), "(1 items)");
        mDevice.exec("text " + name);
        mDevice.exec("tap fab");
    }

    @Test
    public void foldersShowAsTabsNewestFirstPagedWithUnreadMarked() {
        String screen = teacherInbox();
        in(screen, "\"Boîte de réception\"", "\"Envoyés\"", "\"Brouillons\"", "\"Corbeille\"", "(24 items)",
                "row 0: read_state_image: AppCompatImageView (image 24x24 ic_mail_unread) | username: AppCompatTextView \"Direction\"",
                "subject#2: AppCompatTextView \"Absence de Léa\"", "subject#24: AppCompatTextView \"Info-école no 1\"");
        assertTrue(screen.indexOf("Nouvel horaire") < screen.indexOf("Info-école no 22"));
        in(mDevice.exec("text Envoyés"), "(1 items)", "\"Rencontre de parents\"", "\"Nathalie Roy +1\"");
    }

    @Test
    public void readingShowsTheMessageMarksItReadOnServerAndOpensAnAttachment() {
        teacherInbox();
        String screen = mDevice.exec("text Absence de Léa");
        in(screen, "\"From: Nathalie Roy\"", "\"To: Julie Tremblay\"", "\"Cc: Luc Roy\"", " 19:12\"",
                "webview: WebView \"<html>Bonjour,<br/>Léa sera absente lundi pour un rendez-vous.</html>\"");
        mDevice.exec("back");
        // The pull reloads the list, so the read icon of the second row, the message just opened,
        // reflects the server; the third row stays unread.
        in(mDevice.exec("pull swiperefresh"), "read_state_image#2: AppCompatImageView (image 24x24 ic_mail_read)",
                "read_state_image#3: AppCompatImageView (image 24x24 ic_mail_unread)");
        mDevice.exec("text Nouvel horaire");
        in(mDevice.exec("menu attachments"), "\"horaire.pdf\"", "\"calendrier.pdf\"");
        // No activity in the app handles the PDF view intent, so the device reports it as leaving
        // the app, with its action and type.
        in(mDevice.exec("text calendrier.pdf"), "-- intent outside the app: Intent { act=android.intent.action.VIEW", "typ=application/pdf");
    }

    @Test
    public void deleteGoesToTrashThenForGoodAndMoveRefilesOnServer() {
        teacherInbox();
        mDevice.exec("text Nouvel horaire");
        in(mDevice.exec("tap delete_fab"), "Move this message to the trash?");
        mDevice.exec("text OK");
        String screen = mDevice.exec("text OK");
        in(screen, "(23 items)");
        assertFalse(screen.contains("Nouvel horaire"));
        // The trash already holds Sortie au musée, so the moved message makes two.
        in(mDevice.exec("text Corbeille"), "(2 items)", "\"Nouvel horaire\"", "\"Sortie au musée\"");
        mDevice.exec("text Nouvel horaire");
        in(mDevice.exec("tap delete_fab"), "Delete this message?");
        mDevice.exec("text OK");
        screen = mDevice.exec("pull swiperefresh");
        in(screen, "(1 items)");
        assertFalse(screen.contains("Nouvel horaire"));
        mDevice.exec("text Sortie au musée");
        // The move dialog starts with the inbox ticked; confirming puts the message back, bringing
        // the inbox from 23 to 24.
        in(mDevice.exec("tap move_fab"), "[x] \"Boîte de réception\"");
        mDevice.exec("text OK");
        mDevice.exec("text OK");
        mDevice.exec("text Boîte de réception");
        in(mDevice.exec("pull swiperefresh"), "(24 items)", "\"Sortie au musée\"");
    }

    @Test
    public void failedDeleteOrMoveShowsTheErrorWithoutProgress() {
        teacherInbox();
        mDevice.exec("text Corbeille");
        mDevice.exec("text Sortie au musée");
        // Closing the servers makes both the delete and the move fail; each failure must show its
        // error.
        mServers.setClosed(true);
        mDevice.exec("tap delete_fab");
        String screen = mDevice.exec("text OK");
        in(screen, "The service is being updated.", "\"Sortie au musée\"");
        // Splitting on the dialog marker gives two parts only when exactly one dialog is showing,
        // the error, so no progress dialog is left behind.
        assertTrue(screen, screen.split("-- dialog").length == 2);
        mDevice.exec("back");
        mDevice.exec("tap move_fab");
        screen = mDevice.exec("text OK");
        in(screen, "The service is being updated.");
        assertTrue(screen, screen.split("-- dialog").length == 2);
    }

    @Test
    public void writingChecksTheFormThenSendsToRecipientAndSentFolder() {
        teacherInbox();
        mDevice.exec("tap fab");
        in(mDevice.exec("menu action_send"), "Please choose a recipient.");
        mDevice.exec("back");
        pickTeacher("Marc Gagnon");
        in(mDevice.exec("menu action_send"), "Please enter a subject.");
        mDevice.exec("back");
        mDevice.exec("type subject_text Sortie");
        mDevice.exec("type message_text <p>Départ à <b>9 h</b>.</p>");
        mDevice.exec("tap urgent_checkbox");
        // Both files are created on the device's storage; 1,200 plus 21,000,000 bytes is over 20
        // MB, and so is the video alone.
        mDevice.exec("file devoir.pdf 1200");
        mDevice.exec("file video.mp4 21000000");
        mDevice.exec("tap add_attachment_layout");
        for (String f : new String[]{"devoir.pdf", "video.mp4"}) {
            mDevice.exec("tap add_layout");
            mDevice.exec("text " + f);
            mDevice.exec("text OK");
        }
        mDevice.exec("tap fab");
        in(mDevice.exec("menu action_send"), "The attachments exceed 20 MB.");
        mDevice.exec("back");
        mDevice.exec("tap add_attachment_layout");
        // Removing the second attachment, the video, leaves only the 1,200-byte PDF, which is
        // under the limit.
        mDevice.exec("tap delete_button#2");
        in(mDevice.exec("tap fab"), "\"1 attachment\"");
        mDevice.exec("menu action_send");
        in(mDevice.exec("text Envoyés"), "username: AppCompatTextView \"Marc Gagnon\"", "subject: AppCompatTextView \"Sortie\"");
        // Logs out and back in as the recipient inside the running app; login() is not used here
        // because it launches the app again.
        mDevice.exec("nav nav_logout");
        mDevice.exec("text OK");
        mDevice.exec("text Log in");
        mDevice.exec("type login_text primaire");
        mDevice.exec("type password_text pri123");
        mDevice.exec("tap validate_button");
        in(mDevice.exec("nav nav_mail"), "username: AppCompatTextView \"Julie Tremblay\"", "subject: AppCompatTextView \"Sortie\"",
                "warning_image: AppCompatImageView", "attachment_image: AppCompatImageView");
        in(mDevice.exec("text Sortie"), "<b>9 h</b>");
        in(mDevice.exec("menu attachments"), "\"devoir.pdf\"");
    }

    @Test
    public void replyAndForwardFillRecipientsSubjectQuoteAndAttachments() {
        teacherInbox();
        mDevice.exec("text Absence de Léa");
        in(mDevice.exec("tap reply_fab"), "to_layout: AppCompatTextView \"Nathalie Roy\"", "\"RE: Absence de Léa\"",
                "RichEditor \"<br /><br /><br />Original message:<br />Bonjour,<br />Léa sera absente");
        mDevice.exec("back");
        mDevice.exec("text No");
        mDevice.exec("back");
        mDevice.exec("text Nouvel horaire");
        // A forward starts with no recipient and carries the original's two attachments, with none
        // of its own.
        in(mDevice.exec("tap forward_fab"), "to_layout: AppCompatTextView \"\"", "\"FW: Nouvel horaire\"",
                "\"0 attachment + 2 forwarded attachments\"", "le <b>nouvel horaire</b>.\"");
        pickTeacher("Marc Gagnon");
        mDevice.exec("menu action_send");
        mDevice.exec("back");
        mDevice.exec("text Envoyés");
        mDevice.exec("text FW: Nouvel horaire");
        in(mDevice.exec("menu attachments"), "\"horaire.pdf\"", "\"calendrier.pdf\"");
    }

    @Test
    public void draftIsOfferedOnLeavingThenReopensAndDeletes() {
        teacherInbox();
        mDevice.exec("tap fab");
        pickTeacher("Sophie Lavoie");
        mDevice.exec("type subject_text Réunion");
        mDevice.exec("type message_text Demain <i>midi</i>");
        in(mDevice.exec("back"), "Save this message as a draft?");
        mDevice.exec("text Yes");
        in(mDevice.exec("text Brouillons"), "(1 items)", "\"Sophie Lavoie\"", "\"Réunion\"", "\"Demain midi\"");
        mDevice.exec("tap fab");
        mDevice.exec("type subject_text Seul");
        mDevice.exec("back");
        in(mDevice.exec("text Yes"), "(2 items)", "username: AppCompatTextView \"\" | date: ");
        in(mDevice.exec("text Réunion"), "to_layout: AppCompatTextView \"Sophie Lavoie\"", "subject_text: AppCompatEditText \"Réunion\"",
                "RichEditor \"Demain <i>midi</i>\"");
        mDevice.exec("menu action_delete");
        // Deleting the opened draft returns to the mail screen with the third tab, Brouillons,
        // still selected and one draft left.
        in(mDevice.exec("text OK"), "tabs: TabLayout (selected 2)", "(1 items)", "\"Seul\"");
    }
}
