/*
 * Covers taking and viewing attendance as a teacher, a primary teacher, a parent and a student,
 * plus the list of canceled sessions. Tests often change data as one user, then log out and log in
 * as another to check what the second user sees. The later assertions therefore depend on the
 * earlier sends succeeding. Dates typed into pickers use %tF, and dates expected in lists use the
 * yyyy/MM/dd form, both built from the current clock.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttendanceTest extends JobTestBase {

    /** The running class as the agenda's day view shows it (it starts at the top of the hour before now). */
    private static String runningClass() {
        Calendar now = Calendar.getInstance();
        // The label spans four lines (title, group, teacher and room) joined by literal \n
        // sequences, as in the other text commands. The hour follows the same rule as the running
        // class: one hour before now, never below 0.
        return String.format("text %tF %02d:00 Mathématiques 4 (course)\\nMAT404 - 01\\nJulie Tremblay\\nA-101", now, Math.max(0, now.get(Calendar.HOUR_OF_DAY) - 1));
    }

    @Test
    public void teacherTakesAttendanceOfRunningClassReopensItAndDeclaresNoAbsence() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_absences");
        // The running class is preselected with its three students.
        assertTrue(screen, screen.contains("\"MAT404-01 Mathématiques 4\"") && screen.contains("(3 items)"));
        // Checking the first student and typing 7 late minutes for the second gives one absence
        // and one late in the counters.
        mDevice.exec("tap checkbox");
        screen = mDevice.exec("type minute_late_edit_text#2 7");
        assertTrue(screen, screen.contains("\"Lates: 1\"") && screen.contains("\"Absences: 1\""));
        assertTrue(mDevice.exec("tap send_layout").contains("\"The attendance was sent.\""));
        assertTrue(mDevice.exec("text OK").startsWith("== AgendaActivity"));
        // Reopening the same class from the agenda shows what was sent: both students checked and
        // the late minutes kept.
        screen = mDevice.exec(runningClass());
        assertTrue(screen, screen.contains("[x] \"Bélanger Noah\"") && screen.contains("[x] \"Côté Zoé\" | minute_late_edit_text#2: WEditText \"7\""));

        // Unchecking both students leaves no one absent, so sending first asks for confirmation.
        mDevice.exec("tap checkbox");
        mDevice.exec("tap checkbox#2");
        assertTrue(mDevice.exec("tap send_layout").contains("\"No student is absent. Send anyway?\""));
        assertTrue(mDevice.exec("text Yes").contains("\"The attendance was sent.\""));
        mDevice.exec("text OK");
        screen = mDevice.exec(runningClass());
        // Sending the empty list clears the earlier absences.
        assertTrue(screen, screen.contains("(3 items)") && !screen.contains("[x]"));
    }

    @Test
    public void primaryHalfDayNeedsReasonInGroupThatAsksAndStudentSeesIt() {
        login("primaire", "pri123");
        mDevice.exec("nav nav_absences");
        mDevice.exec("tap pm_radio_button");
        mDevice.exec("tap change_date_image_primaire");
        // The day before (in this month, which the student's list shows), still open to changes.
        Calendar day = Calendar.getInstance();
        // On the 1st of the month the date stays today. On the 15th it becomes the 14th.
        if (day.get(Calendar.DAY_OF_MONTH) > 1) day.add(Calendar.DAY_OF_MONTH, -1);
        mDevice.exec(String.format("type datePicker %tF", day));
        mDevice.exec("text OK");
        String screen = mDevice.exec("tap validate_layout");
        // The list shows the date with slashes. %< reuses the same Calendar for the month and the
        // day.
        assertTrue(screen, screen.contains("\"Groupe 101\"") && screen.contains(String.format("\"%tY/%<tm/%<td\"", day)) && screen.contains("[ ] \"Roy Léa\""));
        mDevice.exec("tap checkbox#3");
        // In this group, an absent student without a reason is refused, and Cancel dismisses the
        // warning.
        assertTrue(mDevice.exec("tap send_layout").contains("\"Choose a reason for every absent student.\""));
        mDevice.exec("text Cancel");
        // Reasons are chosen per row, for the third and the first student, after which the send
        // succeeds.
        mDevice.exec("type reason_spinner#3 Maladie");
        mDevice.exec("type reason_spinner Transport");
        assertTrue(mDevice.exec("tap send_layout").contains("\"The attendance was sent.\""));
        mDevice.exec("text OK");
        screen = mDevice.exec("tap validate_layout");
        assertTrue(screen, screen.contains("[x] \"Bélanger Noah\" | reason_spinner: AppCompatSpinner | textView: AppCompatTextView \"Transport\"")
                && screen.contains("[x] \"Roy Léa\" | reason_spinner#3: AppCompatSpinner | textView#3: AppCompatTextView \"Maladie\""));

        mDevice.exec("nav nav_logout");
        mDevice.exec("text OK");
        login("eleve", "ele123");
        screen = mDevice.exec("nav nav_absences");
        // Back as the student, the absence appears for that date with the PM period and the reason
        // the teacher chose.
        assertTrue(screen, screen.contains(String.format("\"%tY/%<tm/%<td\" | period_text: AppCompatTextView \"PM\" | comment_text: AppCompatTextView \"Absent - Maladie\"", day)));
    }

    @Test
    public void parentSeesChildsAbsencesOfPickedMonthWithTeachersDeclaration() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_absences");
        // Late minutes typed for the third student and sent become a declaration the parent should
        // see.
        mDevice.exec("type minute_late_edit_text#3 7");
        mDevice.exec("tap send_layout");
        mDevice.exec("text OK");
        mDevice.exec("back");
        mDevice.exec("nav nav_logout");
        mDevice.exec("text OK");

        login("parent", "rsp123");
        mDevice.exec("text Léa");
        String screen = mDevice.exec("text Absences");
        // The declaration is shown as a lateness with the typed minutes.
        assertTrue(screen, screen.contains("\"Retard de 7 min\""));
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        // The previous month is picked by full month name and year. Its list must not contain this
        // month's lateness.
        screen = mDevice.exec(String.format("type spinner %tB %<tY", previous));
        assertTrue(screen, screen.contains(String.format("\"%tB %<tY\"", previous)) && !screen.contains("Retard de 7 min"));
    }

    @Test
    public void canceledSessionsFromPickedDate() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_canceled_sessions");
        assertTrue(screen, screen.contains("\"Mathématiques 4\"") && screen.contains("\"Enseignante absente\""));
        mDevice.exec("tap date_text");
        Calendar later = Calendar.getInstance();
        // The list for a date three days ahead is expected to be empty, with its date shown in
        // slash form.
        later.add(Calendar.DAY_OF_MONTH, 3);
        mDevice.exec(String.format("type datePicker %tF", later));
        screen = mDevice.exec("text OK");
        assertTrue(screen, screen.contains(String.format("\"%tY/%<tm/%<td\"", later)) && screen.contains("\"Nothing to show\""));
    }
}
