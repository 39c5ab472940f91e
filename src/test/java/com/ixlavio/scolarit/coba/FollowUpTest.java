/*
 * Checks the follow-up screens end to end through the device: each test logs in with a seeded
 * account, moves through the app with device commands and asserts on the text dump that each
 * command returns. Teachers reach a student's follow-ups from search or from a session's
 * evaluation list, add entries within the points range, edit them and delete their own; parents
 * see their child's entries without delete buttons. The numbers and texts asserted come from the
 * servers that JobTestBase starts fresh before every test, so each test begins from the same
 * records.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FollowUpTest extends JobTestBase {

    @Test
    public void teacherFindsStudentFollowUpsAndDeletesOwn() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_search");
        mDevice.exec("type search_edit_text Roy");
        mDevice.exec("tap search_button");
        // The row is tapped by its exact text; the search list writes the name without the comma
        // used on the parent's screen.
        mDevice.exec("text Roy Léa");
        String screen = mDevice.exec("tap follow_image");
        assertTrue(screen, screen.contains("points_text: AppCompatTextView \"1\"") && screen.contains("Retard en classe"));
        // Only the teacher's own entry can be deleted.
        assertTrue(screen, screen.contains("delete_button") && !screen.contains("delete_button#2"));
        // The device names the second view with the same id delete_button#2, so the previous check
        // means exactly one row shows a delete button, and this tap hits it.
        mDevice.exec("tap delete_button");
        screen = mDevice.exec("text OK");
        assertTrue(screen, screen.contains("points_text: AppCompatTextView \"2\"") && screen.contains("(1 items)"));
        assertFalse(screen, screen.contains("Retard en classe"));
    }

    @Test
    public void parentSeesChildFollowUpsReadOnly() {
        login("parent", "rsp123");
        mDevice.exec("nav nav_follow_up");
        mDevice.exec("tap profile_image");
        String screen = mDevice.exec("text Roy, Léa");
        assertTrue(screen, screen.contains("points_text: AppCompatTextView \"1\"") && screen.contains("(2 items)"));
        assertFalse(screen, screen.contains("delete_button"));
        screen = mDevice.exec("text Retard en classe");
        assertTrue(screen, screen.contains("detail_text: WTextView \"Arrivée à 10 h 15.\""));
        assertTrue(screen, screen.contains("teacher_text: WTextView \"Teacher: Julie Tremblay\""));
    }

    @Test
    public void teacherAddsFollowUpWithinTemplateRange() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_session");
        // The suffixes #2 and #3 pick the second evaluation button and the third follow-up icon,
        // counted in screen order.
        mDevice.exec("tap evaluation_button#2");
        mDevice.exec("tap follow_image#3");
        mDevice.exec("tap fab");
        mDevice.exec("type grouping_spinner TRAV - Travail");
        mDevice.exec("type comment_spinner OUB - Matériel oublié");
        mDevice.exec("type consequence_spinner APP - Appel aux parents");
        // 15 lies outside the allowed range of -10 to 10, so the form refuses it and empties the
        // field before -4 is typed.
        String screen = mDevice.exec("type points_text 15");
        assertTrue(screen, screen.contains("\"The points must be between -10 and 10.\"") && screen.contains("points_text: WEditText \"\""));
        mDevice.exec("text OK");
        mDevice.exec("type points_text -4");
        mDevice.exec("type detail_edittext Pas de calculatrice.");
        mDevice.exec("tap date_text");
        // The picker takes yyyy-mm-dd; the list later writes the same day as 2020/01/15.
        mDevice.exec("type datePicker 2020-01-15");
        mDevice.exec("text OK");
        mDevice.exec("tap hour_text");
        mDevice.exec("type timePicker 08:40");
        mDevice.exec("text OK");
        screen = mDevice.exec("tap send_layout");
        assertTrue(screen, screen.contains("\"2020/01/15\" | comment_text#3: AppCompatTextView \"Matériel oublié\" | point_text#3: AppCompatTextView \"-4\""));
        assertTrue(screen, screen.contains("points_text: AppCompatTextView \"-3\""));
        screen = mDevice.exec("text Matériel oublié");
        assertTrue(screen, screen.contains("hour_text: WTextView \"08:40\"") && screen.contains("\"APP - Appel aux parents\""));
        assertTrue(screen, screen.contains("detail_edittext: WEditText \"Pas de calculatrice.\""));
    }

    @Test
    public void teacherEditsFollowUpOnServer() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_session");
        mDevice.exec("tap evaluation_button#2");
        mDevice.exec("tap follow_image#2");
        String screen = mDevice.exec("text Dérangement");
        assertTrue(screen, screen.contains("\"RET - Retenue\""));
        mDevice.exec("type detail_edittext Bavardage et retard.");
        // The list reloads from the server after sending, so the edit screen shows the server's record.
        screen = mDevice.exec("tap send_layout");
        // After sending, the editor has closed and the list screen is on top.
        assertTrue(screen, screen.startsWith("== FollowUpActivity"));
        screen = mDevice.exec("text Dérangement");
        assertTrue(screen, screen.contains("detail_edittext: WEditText \"Bavardage et retard.\""));
    }
}
