/*
 * Decides, from the current user's software (COL or otherwise) and user type (parent, student or
 * teacher), what the app shows: home tiles, inbox contact tabs, settings entries, chart tabs,
 * button labels and a few permission flags. Every method is static and reads the user's software
 * and type from Utils on each call, so the results follow whatever those return at call time. Text
 * comes from the LangUtils singleton, and some choices also consult DatabaseManager,
 * NavigationManager or the stored preferences. The class holds no mutable state, so the methods
 * can be called in any order.
 */
package com.ixlavio.scolarit.coba.factory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.fragment.AbsencesFragment;
import com.ixlavio.scolarit.coba.fragment.AddAbsenceFragment;
import com.ixlavio.scolarit.coba.fragment.chart.EvaluationBarChartFragment;
import com.ixlavio.scolarit.coba.fragment.chart.EvaluationDecileFragment;
import com.ixlavio.scolarit.coba.fragment.chart.EvaluationMeanDeviationChartFragment;
import com.ixlavio.scolarit.coba.fragment.chart.EvaluationPieChartFragment;
import com.ixlavio.scolarit.coba.fragment.contact.InboxContactChildrenFragment;
import com.ixlavio.scolarit.coba.fragment.contact.InboxContactDepartmentFragment;
import com.ixlavio.scolarit.coba.fragment.contact.InboxContactParentFragment;
import com.ixlavio.scolarit.coba.fragment.contact.InboxContactStudentFragment;
import com.ixlavio.scolarit.coba.fragment.contact.InboxContactTeacherFragment;
import com.ixlavio.scolarit.coba.model.HomeObject;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.model.SettingsItem;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stateless holder of static builders; the only field is the logging tag.
 */
public class ScolarITFactory {

    /**
     * Tag passed to Logg when getChartFragmentAdapter logs the student info it looked up.
     */
    private static final String TAG = ScolarITFactory.class.getName();

    /**
     * Builds a new list of nine home tiles, adjusts or removes some for the current user, then
     * sorts the list by getOrder before returning it.
     */
    public static List<HomeObject> generateHomeFragment() {
        List<HomeObject> features = new ArrayList<>();

        // Each tile pairs a feature constant with two numbers, a title resource and an icon
        // resource; only the third number is what the final sort reads through getOrder.
        HomeObject emailHomeObject = new HomeObject(Constants.FEATURE.EMAILS, 0, 0, R.string.sidebar_mail_linebreak, R.drawable.ic_menu_email);
        HomeObject sendMessageHomeObject = new HomeObject(Constants.FEATURE.SEND_MESSAGE, 0, 1, R.string.sidebar_send_message_linebreak, R.drawable.ic_menu_email);
        HomeObject agendaHomeObject = new HomeObject(Constants.FEATURE.AGENDA, 0, 2, R.string.sidebar_agenda_linebreak, R.drawable.ic_menu_horaire);
        HomeObject sessionHomeObject = new HomeObject(Constants.FEATURE.SESSION, 1, 3, R.string.sidebar_session_linebreak, R.drawable.ic_menu_cours);
        HomeObject studentIdHomeObject = new HomeObject(Constants.FEATURE.STUDENT_ID, 1, 4, R.string.sidebar_id_card_linebreak, R.drawable.ic_menu_idcard);
        HomeObject canceledSessionHomeObject = new HomeObject(Constants.FEATURE.CANCELED_SESSIONS, 1, 5, R.string.sidebar_canceled_sessions_linebreak, R.drawable.ic_menu_cancel);
        HomeObject absenceHomeObject = new HomeObject(Constants.FEATURE.ABSENCES, 1, 6, R.string.sidebar_absence_linebreak, R.drawable.ic_menu_cancel);
        HomeObject followUpHomeObject = new HomeObject(Constants.FEATURE.SUIVI, 1, 7, R.string.sidebar_followup_linebreak, R.drawable.ic_menu_suivi);
        HomeObject searchHomeObject = new HomeObject(Constants.FEATURE.RECHERCHE, 1, 7, R.string.sidebar_search_linebreak, R.drawable.ic_menu_search);

        features.add(emailHomeObject);
        features.add(sendMessageHomeObject);
        features.add(agendaHomeObject);
        features.add(sessionHomeObject);
        features.add(studentIdHomeObject);
        features.add(canceledSessionHomeObject);
        features.add(absenceHomeObject);
        features.add(followUpHomeObject);
        features.add(searchHomeObject);

        // For COL, only teachers are affected, and only the canceled-session tile gets a
        // teacher-specific title; parents, students and any unmatched type keep the defaults.
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
            switch (Utils.getUserType()) {
                case TEACHER:
                    canceledSessionHomeObject.setTitle(R.string.sidebar_canceled_sessions_teacher_linebreak);
                    break;
            }
        } else {
            // Covers every software value other than COL; a type with no case leaves all nine
            // tiles untouched.
            switch (Utils.getUserType()) {
                case PARENT:
                    // Parents and students outside COL get the session tile's line number set to
                    // 0, the value the first three tiles start with.
                    sessionHomeObject.setLineNumber(0);
                    break;
                case STUDENT:
                    sessionHomeObject.setLineNumber(0);
                    break;
                case TEACHER:
                    absenceHomeObject.setTitle(R.string.sidebar_absence_teacher_linebreak);
                    // A non-COL teacher loses the follow-up tile, leaving eight tiles; this
                    // happens before sorting, so the sort never sees it.
                    features.remove(followUpHomeObject);
                    break;
            }
        }

        // Tiles are inserted already ascending by order (0 to 7), so sorting leaves them as
        // inserted; for a non-COL teacher the result is email, send message, agenda, session,
        // student id, canceled sessions, absences, search.
        Collections.sort(features, new Comparator<HomeObject>() {
            @Override
            public int compare(HomeObject s1, HomeObject s2) {
                // Equal orders (follow-up and search both use 7) compare as 0, so the stable sort
                // keeps their insertion order.
                return s1.getOrder() > s2.getOrder() ? 1 : (s1.getOrder() < s2.getOrder() ? -1 : 0);
            }
        });

        return features;
    }

    /**
     * Returns a new pager whose tabs depend on the user; tab order is the order of the addFragment
     * calls, and the same checkedItems argument is handed to each tab's newInstance.
     */
    public static ViewPagerAdapter generateInboxContactPager(FragmentManager fragmentManager, ArrayList<InboxReceiver> checkedItems) {
        LangUtils langUtils = LangUtils.getInstance();

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(fragmentManager);

        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
            switch (Utils.getUserType()) {
                // A COL parent gets an adapter with no tabs at all.
                case PARENT:

                    break;
                // COL student: two tabs, students then teachers.
                case STUDENT:
                    // Students
                    pagerAdapter.addFragment(InboxContactStudentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_student),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_students));

                    // Teachers
                    pagerAdapter.addFragment(InboxContactTeacherFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_teachers));
                    break;
                // COL teacher: three tabs, students (teacher wording), department, then teachers.
                case TEACHER:
                    // Students
                    pagerAdapter.addFragment(InboxContactStudentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_student_for_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_students));

                    // Department
                    pagerAdapter.addFragment(InboxContactDepartmentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_department),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_department));

                    // Teachers
                    pagerAdapter.addFragment(InboxContactTeacherFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_teachers));
                    break;
            }
        } else {
            switch (Utils.getUserType()) {
                // Outside COL, a parent's first tab lists their children rather than all students,
                // followed by teachers.
                case PARENT:
                    // Students
                    pagerAdapter.addFragment(InboxContactChildrenFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_student_parent),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_students));

                    // Teachers
                    pagerAdapter.addFragment(InboxContactTeacherFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_teachers));
                    break;
                // Non-COL student: three tabs, students, teachers, then parents.
                case STUDENT:

                    // Students
                    pagerAdapter.addFragment(InboxContactStudentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_student),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_students));

                    // Teachers
                    pagerAdapter.addFragment(InboxContactTeacherFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_teachers));

                    // Parents
                    pagerAdapter.addFragment(InboxContactParentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_parent),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_parents));
                    break;

                // Non-COL teacher: two tabs, students (teacher wording) then teachers, with no
                // department tab.
                case TEACHER:
                    // Students
                    pagerAdapter.addFragment(InboxContactStudentFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_student_for_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_students));

                    // Teachers
                    pagerAdapter.addFragment(InboxContactTeacherFragment.newInstance(checkedItems),
                            langUtils.getString(R.string.inbox_contact_fragment_teacher),
                            langUtils.getString(R.string.ga_screen_activity_inbox_contact_teachers));
                    break;
            }
        }

        return pagerAdapter;
    }

    /**
     * Picks the session widget's button label; studentId matters only for teachers, where a
     * non-null id selects the works label and null selects the student list label.
     */
    public static String getSessionButtonString(String studentId) {
        int studentListButton = R.string.session_widget_button_go_student_list;
        int evaluationButton = R.string.session_widget_button_go_evaluation;
        int workButton = R.string.session_widget_button_works;

        // Starts as null so the check below can tell whether any case matched.
        String string = null;

        LangUtils langUtils = LangUtils.getInstance();

        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
            switch (Utils.getUserType()) {
                case PARENT:
                    string = langUtils.getString(evaluationButton);
                    break;
                case STUDENT:
                    string = langUtils.getString(evaluationButton);
                    break;
                case TEACHER:
                    // Example: a COL teacher with studentId "42" gets the works label; with null,
                    // the student list label.
                    string = (studentId != null) ? langUtils.getString(workButton) : langUtils.getString(studentListButton);
                    break;
            }
        } else {
            // Outside COL, parents and students see the works label instead of the evaluation
            // label used in COL.
            switch (Utils.getUserType()) {
                case PARENT:
                    string = langUtils.getString(workButton);
                    break;
                case STUDENT:
                    string = langUtils.getString(workButton);
                    break;
                case TEACHER:
                    string = (studentId != null) ? langUtils.getString(workButton) : langUtils.getString(studentListButton);
                    break;
            }
        }

        // Reached with null only when the user type matched no case; the label then falls back to
        // the evaluation button text.
        if (string == null) {
            string = langUtils.getString(evaluationButton);
        }

        return string;
    }

    /**
     * COL users get the evaluation chart title; every other software value gets the works variant.
     */
    public static String getChartActivityTitle() {
        String title;
        LangUtils langUtils = LangUtils.getInstance();

        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
            title = langUtils.getString(R.string.evaluation_chart_activity);
        } else {
            title = langUtils.getString(R.string.evaluation_chart_works_activity);
        }

        return title;
    }

    /**
     * True only when both conditions hold, PED software and a teacher; every other combination
     * returns false.
     */
    public static boolean canUserAddAbsence() {
        boolean can = false;
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED && Utils.getUserType() == Utils.USER_TYPE.TEACHER) {
            can = true;
        }
        return can;
    }

    /**
     * Same rule as canUserAddAbsence: only a PED teacher gets true.
     */
    public static boolean canUserAddFollowUp() {
        boolean can = false;
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED && Utils.getUserType() == Utils.USER_TYPE.TEACHER) {
            can = true;
        }
        return can;
    }

    /**
     * True only for PED; any other software value, including COL, gives false.
     */
    public static boolean isEvaluationStepVisible() {
        boolean visible = false;
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED) {
            visible = true;
        }
        return visible;
    }

    /**
     * True only for COL, so for any software value this and isEvaluationStepVisible never both
     * return true.
     */
    public static boolean isEvaluationTotalNoteVisible() {
        boolean visible = false;
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
            visible = true;
        }
        return visible;
    }

    /**
     * Builds the notification settings list in a fixed order of eight items, each keyed by a
     * string, with the title, the summary and a boolean computed from the user's software, type
     * and enabled features.
     */
    public static List<SettingsItem> generateSettings() {
        LangUtils langUtils = LangUtils.getInstance();

        boolean isCOL = (Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL);
        boolean isParent = (Utils.getUserType() == Utils.USER_TYPE.PARENT);
        boolean isStudent = (Utils.getUserType() == Utils.USER_TYPE.STUDENT);
        boolean isTeacher = (Utils.getUserType() == Utils.USER_TYPE.TEACHER);

        // Counts the students stored in the database; the count only chooses singular or plural
        // summary wording below.
        int studentCount = DatabaseManager.getInstance().getStudentList().size();

        List<SettingsItem> settingsItemList = new ArrayList<>();
        // The boolean depends only on whether the email feature is enabled for at least one user,
        // not on software or type.
        settingsItemList.add(new SettingsItem("notification_new_message",
                langUtils.getString(R.string.preference_notification_new_message),
                langUtils.getString(R.string.preference_notification_new_message_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.EMAILS)));
        // This item's boolean is a constant true.
        settingsItemList.add(new SettingsItem("notification_new_college_message",
                langUtils.getString(R.string.preference_notification_new_college_message),
                langUtils.getString(R.string.preference_notification_new_college_message_summary), true));
        settingsItemList.add(new SettingsItem("notification_new_resource",
                langUtils.getString(R.string.preference_notification_new_resource),
                langUtils.getString(R.string.preference_notification_new_resource_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SESSION) && isStudent));
        // Requires all three: evaluations enabled for some user, a student, and COL.
        settingsItemList.add(new SettingsItem("notification_new_result",
                langUtils.getString(R.string.preference_notification_new_result),
                langUtils.getString(R.string.preference_notification_new_result_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.EVALUATIONS) && isStudent && isCOL));
        settingsItemList.add(new SettingsItem("notification_canceled_session",
                langUtils.getString(R.string.preference_notification_canceled_session),
                langUtils.getString(R.string.preference_notification_canceled_session_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.CANCELED_SESSIONS) && isStudent && isCOL));
        // Depends on no feature flag, only on a COL student.
        settingsItemList.add(new SettingsItem("notification_session_move",
                langUtils.getString(R.string.preference_notification_session_move),
                langUtils.getString(R.string.preference_notification_session_move_summary),
                isStudent && isCOL));
        // Example: a non-COL parent with two stored students gets the plural summary; with zero or
        // one, the singular one.
        settingsItemList.add(new SettingsItem("notification_session_absence",
                langUtils.getString(R.string.preference_notification_absence),
                langUtils.getString((studentCount > 1) ? R.string.preference_notification_absence_summary_plural : R.string.preference_notification_absence_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.ABSENCES) && isParent && !isCOL));
        // Same conditions as the absence item, with the follow-up feature in place of absences.
        settingsItemList.add(new SettingsItem("notification_session_follow_up",
                langUtils.getString(R.string.preference_notification_follow_up),
                langUtils.getString((studentCount > 1) ? R.string.preference_notification_follow_up_summary_plural : R.string.preference_notification_follow_up_summary),
                NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SUIVI) && !isCOL && isParent));
        return settingsItemList;
    }

    /**
     * Teachers get the add-absence screen and everyone else gets the absence list, whatever the
     * software; a new fragment is created on each call.
     */
    public static Fragment generateAbsenceFragment() {
        Fragment fragment;
        if (Utils.getUserType() == Utils.USER_TYPE.TEACHER) {
            fragment = new AddAbsenceFragment();
        } else {
            fragment = new AbsencesFragment();
        }
        return fragment;
    }

    /**
     * Returns a string resource id; lineBreak selects between the plain and the _linebreak
     * resource, and teachers get the teacher variant of whichever is selected.
     */
    public static int generateAbsenceMenuTitle(boolean lineBreak) {
        boolean isTeacher = Utils.getUserType() == Utils.USER_TYPE.TEACHER;
        int title;
        if (lineBreak) {
            title = isTeacher ? R.string.sidebar_absence_teacher : R.string.sidebar_absence;
        } else {
            title = isTeacher ? R.string.sidebar_absence_teacher_linebreak : R.string.sidebar_absence_linebreak;
        }

        return title;
    }

    /**
     * Appends chart tabs to the adapter passed in and returns that same adapter, so calling it
     * twice on one adapter adds the tabs twice.
     */
    public static ViewPagerAdapter getChartFragmentAdapter(ViewPagerAdapter adapter, String sessionId, String stepId, String itemId, String studentId) {
        LangUtils langUtils = LangUtils.getInstance();
        // The student info lookup can return null, in which case the stored preference decides
        // below.
        InfoStudent infoStudent = DatabaseManager.getInstance().getInfoStudent(studentId);
        Logg.i(TAG, "infoStudent=" + infoStudent);
        // Stored student info wins; without it, the "PREF_USER_SHOW_AVERAGE" preference is read,
        // defaulting to false when unset.
        boolean isYearDisplayAverage = (infoStudent != null) ? infoStudent.isDisplayAverage() : Prefs.getBoolean("PREF_USER_SHOW_AVERAGE", false);

        // Mandatory Pie and Bar charts
        adapter.addFragment(EvaluationPieChartFragment.newInstance(sessionId, stepId, itemId, studentId),
                langUtils.getString(R.string.evaluation_tablayout_pie_chart_title),
                langUtils.getString(R.string.ga_screen_activity_evaluation_chart_pie));
        adapter.addFragment(EvaluationBarChartFragment.newInstance(sessionId, stepId, itemId, studentId),
                langUtils.getString(R.string.evaluation_tablayout_bar_chart_title),
                langUtils.getString(R.string.ga_screen_activity_evaluation_chart_bar));

        // PED charts
        if (Utils.getUserSoftware() == Utils.USER_SOFTWARE.PED) {
            //show the "moyenne ecart" page only if show average is on
            if (isYearDisplayAverage) {
                // Example: a PED user with averages shown gets four tabs (pie, bar, mean
                // deviation, deciles); without averages, three; a non-PED user gets only pie and
                // bar.
                adapter.addFragment(EvaluationMeanDeviationChartFragment.newInstance(sessionId, stepId, itemId, studentId),
                        langUtils.getString(R.string.evaluation_tablayout_mean_deviation_chart_title),
                        langUtils.getString(R.string.ga_screen_activity_evaluation_chart_mean_deviation));
            }
            // The decile tab is added for every PED user, after the optional mean deviation tab.
            adapter.addFragment(EvaluationDecileFragment.newInstance(sessionId, stepId, itemId, studentId),
                    langUtils.getString(R.string.evaluation_tablayout_deciles_chart_title),
                    langUtils.getString(R.string.ga_screen_activity_evaluation_chart_decile));
        }
        return adapter;
    }

    /**
     * Teachers never see follow-up; others see it only if the follow-up feature is enabled for at
     * least one user, whatever the software.
     */
    public static boolean canShowFollowUp() {
        return (Utils.getUserType() != Utils.USER_TYPE.TEACHER && NavigationManager.enabledForAtLeastOneUser(Constants.FEATURE.SUIVI));
    }
}
