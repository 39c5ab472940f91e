/*
 * Checks the agenda's week view, event details, reminders and starting attendance from the agenda.
 * Expected event labels are computed from the current clock, because the data places its classes
 * relative to now. The helper methods build these labels: the running class, today's date and the
 * pedagogical day. In the dump, each event appears as event "date time title" followed by a
 * colour. Tests pick events out of that text with regular expressions.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgendaTest extends JobTestBase {

    /** The class the seed runs now: it started at the top of the previous hour. */
    private static String nowClass() {
        Calendar c = Calendar.getInstance();
        // Example: at 14:30 the label is today's date with 13:00. Before 01:00 the hour is clamped
        // to 0 instead of moving to the previous day.
        return String.format("%tF %02d:00 Mathématiques 4 (course)", c, Math.max(0, c.get(Calendar.HOUR_OF_DAY) - 1));
    }

    private static String today() {
        return String.format("%tF", Calendar.getInstance());
    }

    /** The seed's pedagogical day, four days from today. */
    private static String dayOff() {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over the end of the month, so the label stays valid near a
        // month's end.
        c.add(Calendar.DAY_OF_MONTH, 4);
        return String.format("%tF", c);
    }

    @Test
    public void weekShowsClassesInSessionColoursAndMenuAndMonthMoveIt() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_agenda");
        // The default layout shows five days starting today.
        assertTrue(screen, screen.contains("WeekView (5 day(s) from " + today() + ")"));
        assertTrue(screen, screen.contains("event \"" + nowClass() + "\""));
        // The all-day event is drawn from 00:00 and must be the only event on that day. A split
        // into exactly two parts means one occurrence.
        assertTrue(screen, screen.contains("event \"" + dayOff() + " 00:00 Journée pédagogique\" ") && screen.split("event \"" + dayOff()).length == 2);
        Map<String, String> colours = new HashMap<>();
        // Pairs each event title with its colour. merge keeps the first colour seen, so the
        // assertion fails if the same title ever shows with a different colour.
        Matcher m = Pattern.compile("event \"\\S+ \\S+ ([^\"]+)\" (#\\w+)").matcher(screen);
        while (m.find()) assertEquals(m.group(1), m.group(2), colours.merge(m.group(1), m.group(2), (a, b) -> a));
        // There must be at least two titles, each with a colour of its own.
        assertTrue(colours.toString(), colours.size() > 1 && colours.values().stream().distinct().count() == colours.size());

        // Menu items 3 and 1 switch to the seven-day and one-day views, and both still start
        // today.
        assertTrue(mDevice.exec("menu 3").contains("WeekView (7 day(s) from " + today() + ")"));
        assertTrue(mDevice.exec("menu 1").contains("WeekView (1 day(s) from " + today() + ")"));
        // The loop takes the first listed day that is not today, so opening it proves that the day
        // view moves to the chosen date.
        screen = mDevice.exec("menu 4");
        Matcher d = Pattern.compile("  day \"(\\S+)\"").matcher(screen);
        String day = null;
        while (day == null && d.find()) if (!d.group(1).equals(today())) day = d.group(1);
        assertTrue(screen, day != null);
        screen = mDevice.exec("text " + day);
        assertTrue(screen, screen.contains("WeekView (1 day(s) from " + day + ")") && screen.contains("event \"" + day + " "));
    }

    @Test
    public void detailsKeepMemoAfterRefreshAndReminderAlarmNotifiesTheClassAtItsTime() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_agenda");
        String screen = mDevice.exec("text " + nowClass());
        assertTrue(screen, screen.contains("person_text: AppCompatTextView \"Julie Tremblay\"")
                && screen.contains("place_text: AppCompatTextView \"A-101\""));
        mDevice.exec("type memo_text Apporter le compas");
        mDevice.exec("back");
        // The memo must survive a pull-to-refresh that reloads the events.
        mDevice.exec("pull swiperefresh");
        screen = mDevice.exec("text " + nowClass());
        assertTrue(screen, screen.contains("memo_text: AppCompatEditText \"Apporter le compas\""));

        mDevice.exec("text Add a reminder");
        mDevice.exec("text 15 minutes before");
        mDevice.exec("text OK");
        screen = mDevice.exec("back");
        // The empty loop skips matches equal to the running class, which leaves other on the first
        // different event. With one reminder on each of the two classes, the dump lists two
        // alarms, and splitting on the alarm marker gives three parts.
        Matcher other = Pattern.compile("event \"(\\S+ \\S+ [^\"]+)\"").matcher(screen);
        while (other.find() && other.group(1).equals(nowClass())) { }
        mDevice.exec("text " + other.group(1));
        mDevice.exec("text Add a reminder");
        mDevice.exec("text 15 minutes before");
        mDevice.exec("text OK");
        assertEquals(3, mDevice.exec("back").split("-- alarm at ").length);
        screen = mDevice.exec("alarms");
        // Characters 11 to 16 of the label are the HH:mm start. For example, "yyyy-MM-dd 13:00 …"
        // yields 13:00.
        String start = nowClass().substring(11, 16);
        // The notification writes the date with slashes, so the dashes produced by %tF are
        // replaced.
        assertTrue(screen, screen.contains("-- notification: Coba | Mathématiques 4 at " + today().replace('-', '/') + " " + start));
    }

    @Test
    public void mailingTheTeachersOpensEditorAddressedToThem() {
        login("eleve", "ele123");
        mDevice.exec("nav nav_agenda");
        mDevice.exec("text " + nowClass());
        // Tapping the teacher block opens the message editor addressed to that teacher.
        String screen = mDevice.exec("tap person_layout");
        assertTrue(screen, screen.startsWith("== WriteMessageActivity"));
        assertTrue(screen, screen.contains("to_layout: AppCompatTextView \"Julie Tremblay\""));
    }

    @Test
    public void attendancePicksTheTappedClassFromTheDayView() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_absences");
        mDevice.exec("tap session_layout");
        mDevice.exec("menu 2");
        // Picking the pedagogical day does not load a session, so an error dialog shows before OK
        // dismisses it.
        assertTrue(mDevice.exec("text " + dayOff() + " 00:00 Journée pédagogique").contains("\"The session could not be loaded.\""));
        mDevice.exec("text OK");
        mDevice.exec("tap checkbox");
        assertTrue(mDevice.exec("tap send_layout").contains("\"The attendance was sent.\""));
        String screen = mDevice.exec("text OK");
        // After the send, OK returns to the agenda, whose dump is parsed next.
        assertTrue(screen, screen.startsWith("== AgendaActivity"));
        // Another class of today when there is one (the screen opens on the class running now).
        Matcher m = Pattern.compile("event \"((\\S+) (\\S+) [^\"]+)\"").matcher(screen);
        String pick = null, start = null;
        // The loop keeps taking matches while the pick is still the running class. It stops at the
        // first other event or, when there is none, at the last match.
        while (m.find() && (pick == null || pick.startsWith(nowClass()))) {
            pick = m.group(1);
            // The date gets slashes and keeps its time. For example, "yyyy-MM-dd 13:00" becomes
            // "yyyy/MM/dd 13:00", the form the attendance screen's date text starts with.
            start = m.group(2).replace('-', '/') + " " + m.group(3);
        }
        screen = mDevice.exec("text " + pick);
        assertTrue(screen, screen.startsWith("== MainActivity"));
        // This is a prefix match, so the end time after the dash is not checked.
        assertTrue(screen, screen.contains("date_text: WTextView \"" + start + " - "));
    }
}
