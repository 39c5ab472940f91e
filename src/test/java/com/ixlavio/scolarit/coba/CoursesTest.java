/*
 * Checks the course list, evaluations and their charts, lessons, documents, links and the
 * teacher's class list. The row helper finds the single dump line of a list row, so field checks
 * stay on that row instead of matching anywhere on the screen. Several tests go back and forth
 * between screens with back. mServers.setClosed removes the server, which separates results read
 * from stored data from results that need a fresh request. The parent test also relies on the
 * server recording that evaluations were seen.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CoursesTest extends JobTestBase {

    /** The screen line of the list row that shows the given text. */
    private static String row(String screen, String text) {
        // Returns the first line that contains the text. When no line matches, the test fails with
        // the whole screen attached.
        for (String line : screen.split("\n")) if (line.contains(text)) return line;
        throw new AssertionError("no row " + text + " in\n" + screen);
    }

    @Test
    public void sessionsOfASemesterWithCountsAndNewEvaluationsBadge() {
        login("eleve", "ele123");
        String screen = mDevice.exec("nav nav_session");
        String maths = row(screen, "\"Mathématiques 4\"");
        // The course row carries a badge of 4 plus its group, hours, units, teacher and the counts
        // of documents and links.
        assertTrue(maths, maths.contains("notification_text#3: AppCompatTextView \"4\"") && maths.contains("\"Group: 01\"")
                && maths.contains("\"150 hours\"") && maths.contains("\"Units: 4.00\"") && maths.contains("\"Teacher: Julie Tremblay\"")
                && maths.contains("\"1 document\"") && maths.contains("\"1 link\""));
        // Choosing another semester in the spinner reloads the list, which then has one course.
        screen = mDevice.exec("type spinner Session précédente");
        assertTrue(screen, screen.contains("\"Mathématiques 3\"") && screen.contains("(1 items)"));
    }

    @Test
    public void parentOpensChildEvaluationsWhichAreMarkedSeen() {
        login("parent", "rsp123");
        mDevice.exec("nav nav_session");
        mDevice.exec("tap profile_image");
        mDevice.exec("text Roy, Léa");
        String screen = mDevice.exec("tap evaluation_button#2");
        assertTrue(screen, screen.startsWith("== EvaluationActivity") && screen.contains("\"Examens\"")
                && screen.contains("work_points_text: AppCompatTextView \"18 / 20\"") && screen.contains("\"Devoir 1\""));
        // The skill spinner filters the evaluations down to that skill.
        screen = mDevice.exec("type skill_spinner Raisonner mathématiquement");
        assertTrue(screen, screen.contains("\"Examen 2\" | work_points_text: AppCompatTextView \"41 / 50\""));
        mDevice.exec("back");
        // the server was told: a fresh list has no badge either
        screen = mDevice.exec("pull swiperefresh");
        assertFalse(screen, row(screen, "\"Mathématiques 4\"").contains("notification_text"));
        // Only the opened course loses its badge. The other course keeps its count of 2.
        assertTrue(screen, row(screen, "\"Français 4\"").contains("notification_text: AppCompatTextView \"2\""));
    }

    @Test
    public void evaluationChartsComputedFromTheStoredEvaluation() {
        login("eleve", "ele123");
        mDevice.exec("nav nav_session");
        mDevice.exec("tap evaluation_button#2");
        String screen = mDevice.exec("tap pie_chart_image");
        // Each evaluation category gets its own pie.
        assertTrue(screen, screen.contains("PieChart{ : [Examen 1=10.0]}") && screen.contains("PieChart{ : [Devoir 1=5.0]}"));
        screen = mDevice.exec("text Bars");
        // Bars set the mark beside the group average. 90% against 75% gives the 15% deviation
        // checked next.
        assertTrue(screen, screen.contains("BarChart{ Mark: [Examen 1=90%] | Average: [Examen 1=75%]}"));
        screen = mDevice.exec("text Deviation");
        assertTrue(screen, screen.contains("[Examen 1=15%]") && screen.contains("[Devoir 1=20%]"));
        screen = mDevice.exec("text Deciles");
        // Marks under 50% share one bucket, then there is one bucket per ten percent. Counts are
        // checked from the lowest bucket up to 90%.
        assertTrue(screen, screen.contains("[0-50%=0] [60%=0] [70%=0] [80%=0] [90%=2]"));
    }

    @Test
    public void lessonsFilteredByStepAndSkill() {
        login("eleve", "ele123");
        assertTrue(mDevice.exec("nav nav_session").contains("lesson_button#2: WButton \"Lessons\""));
        String screen = mDevice.exec("tap lesson_button#2");
        // With the default filters, one lesson shows.
        assertTrue(screen, screen.contains("(1 items)") && screen.contains("\"Fonctions du second degré\""));
        screen = mDevice.exec("type skill_spinner Raisonner mathématiquement");
        assertTrue(screen, screen.contains("\"Preuves géométriques\"") && !screen.contains("Fonctions"));
        // A skill and step 2 chosen together narrow the list to one lesson.
        mDevice.exec("type skill_spinner Résoudre une situation-problème");
        screen = mDevice.exec("type step_spinner Step 2");
        assertTrue(screen, screen.contains("(1 items)") && screen.contains("\"Statistiques\""));
    }

    @Test
    public void documentDownloadedOnceAndOpenedLinkOpenedTeacherMailed() {
        login("eleve", "ele123");
        mDevice.exec("nav nav_session");
        mDevice.exec("tap documents_layout#2");
        String view = "intent outside the app: Intent { act=android.intent.action.VIEW dat=content://com.ixlavio.scolarit.coba.provider/";
        String screen = mDevice.exec("tap open_image");
        // The document opens in an outside viewer as a PDF, through the app's content provider.
        assertTrue(screen, screen.contains(view) && screen.contains("typ=application/pdf"));
        // the second opening reads the stored file: no server needed
        mServers.setClosed(true);
        screen = mDevice.exec("tap open_image");
        // With the server closed, no error dialog appears.
        assertTrue(screen, screen.contains(view) && !screen.contains("-- dialog"));
        screen = mDevice.exec("tap teacher_layout");
        assertTrue(screen, screen.startsWith("== WriteMessageActivity") && screen.contains("to_layout: AppCompatTextView \"Julie Tremblay\""));
        mDevice.exec("back");
        mDevice.exec("back");
        mDevice.exec("tap link_layout");
        screen = mDevice.exec("tap open_image");
        // A link opens directly as a view intent on the local server's URL.
        assertTrue(screen, screen.contains("intent outside the app: Intent { act=android.intent.action.VIEW dat=http://127.0.0.1:"));
    }

    @Test
    public void teacherClassListSearchRefreshAndPerStudentActions() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_session");
        String screen = mDevice.exec("tap evaluation_button#2");
        assertTrue(screen, screen.startsWith("== StudentListActivity") && screen.contains("(3 items)"));
        mDevice.exec("tap action_search");
        // Lowercase text finds the student, so the search ignores case.
        screen = mDevice.exec("type search_src_text roy");
        assertTrue(screen, screen.contains("(1 items)") && screen.contains("\"Roy Léa\""));
        screen = mDevice.exec("tap chart_image");
        assertTrue(screen, screen.startsWith("== EvaluationActivity") && screen.contains("session_title_text: AppCompatTextView \"Mathématiques 4\"")
                && screen.contains("student_name_text: AppCompatTextView \"Roy Léa\"") && screen.contains("\"Step 1\"") && screen.contains("\"18 / 20\""));
        mDevice.exec("back");
        // An empty query restores the full list before the per-row actions are used.
        mDevice.exec("type search_src_text ");
        screen = mDevice.exec("tap info_image");
        assertTrue(screen, screen.contains("WebView \"<p>Plan d'intervention en lecture.</p>\""));
        mDevice.exec("back");
        // The third row's follow-up and mail icons act on that row's student.
        screen = mDevice.exec("tap follow_image#3");
        assertTrue(screen, screen.startsWith("== FollowUpActivity") && screen.contains("\"Retard en classe\""));
        mDevice.exec("back");
        screen = mDevice.exec("tap mail_image#3");
        assertTrue(screen, screen.contains("to_layout: AppCompatTextView \"Roy Léa\""));
        mDevice.exec("back");
        assertTrue(mDevice.exec("pull swiperefresh").contains("(3 items)"));
        // With the server closed, a refresh keeps the three rows on screen and shows the
        // unavailable message.
        mServers.setClosed(true);
        screen = mDevice.exec("pull swiperefresh");
        assertTrue(screen, screen.contains("(3 items)") && screen.contains("Service unavailable"));
    }
}
