/*
 * Runs account-level flows end to end. Each test drives the app through text commands sent to
 * mDevice and asserts on the screen dump that each command returns, while mServers changes what
 * the server side offers between steps. Most tests start with the base class's login helper. The
 * dump is passed as the assertion message, so a failure prints the whole screen. The flows cover
 * the startup problem screen, the hidden environment switch, logout and token refusal, per-child
 * tabs for a parent, service-driven tiles, the ID card, About and the information pages.
 */
package com.ixlavio.scolarit.coba;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends JobTestBase {

    @Test
    public void startWithoutPushServiceShowsProblemAndItsButtonStartsAgain() {
        // Push is made unavailable before launch so that the permission step ends on the problem
        // screen. It is turned back on before end_button is tapped, so the restart gets past the
        // check and reaches the account-type chooser.
        mServers.setPushAvailable(false);
        mDevice.launch();
        String screen = mDevice.exec("allow");
        assertTrue(screen, screen.startsWith("== ProblemActivity"));
        mServers.setPushAvailable(true);
        screen = mDevice.exec("tap end_button");
        assertTrue(screen, screen.startsWith("== ChooseTypeActivity"));
    }

    @Test
    public void hiddenTestLoginSwitchesEnvironmentAndRestartsOnItsUrl() {
        // These credentials do not log in. They only switch the environment and show a
        // confirmation, so the ordinary login follows after OK.
        String screen = login("testenv", "testenv4!");
        assertTrue(screen, screen.contains("Environment switched to TEST."));
        screen = mDevice.exec("text OK");
        assertTrue(screen, screen.startsWith("== ChooseTypeActivity"));
        mDevice.exec("text Log in");
        mDevice.exec("type login_text enseignant");
        mDevice.exec("type password_text ens123");
        mDevice.exec("tap validate_button");
        screen = mDevice.exec("nav nav_about");
        // The switch persists: the About screen tags the version with TEST, and the webservice URL
        // stored in Prefs ends in the test path.
        assertTrue(screen, screen.contains("version_text: AppCompatTextView \"Version 2.1.8 (66) TEST\""));
        assertTrue(Prefs.getString("WEBSERVICE_URL", "").endsWith("/test/"));
    }

    @Test
    public void logoutRemovesPushRegistrationAndTokenRefusalLogsOutToo() {
        login("enseignant", "ens123");
        // One login registers exactly one push entry for this teacher, and logout must remove it
        // on the server side.
        assertEquals("[ENS1]", mServers.pushRegistrations().toString());
        mDevice.exec("nav nav_logout");
        String screen = mDevice.exec("text OK");
        assertTrue(screen, screen.startsWith("== ChooseTypeActivity"));
        assertTrue(mServers.pushRegistrations().isEmpty());

        login("enseignant", "ens123");
        // Once tokens expire, the next navigation that reaches the server sends the user back to
        // the account-type chooser instead of the agenda.
        mServers.expireTokens();
        screen = mDevice.exec("nav nav_agenda");
        assertTrue(screen, screen.startsWith("== ChooseTypeActivity"));
    }

    @Test
    public void refreshProfileShowsUpdateDone() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_refresh");
        assertTrue(screen, screen.contains("\"Update done\""));
    }

    @Test
    public void parentHasTabPerChildAndTabOrAvatarSwitchesChild() {
        String screen = login("parent", "rsp123");
        // A parent gets a tab of their own followed by one tab per child, in this order.
        assertTrue(screen, screen.contains("\"Me\"\n  AppCompatTextView \"Léa\"\n  AppCompatTextView \"Tom\""));
        screen = mDevice.exec("nav nav_session");
        // The first child's course list has five rows including the French course. The second
        // child's list has two rows without it, whether the child is picked through the avatar or
        // through the tab.
        assertTrue(screen, screen.contains("(5 items)") && screen.contains("Français 4"));
        mDevice.exec("tap profile_image");
        screen = mDevice.exec("text Roy, Tom");
        assertTrue(screen, screen.contains("(2 items)") && !screen.contains("Français 4"));
        mDevice.exec("back");
        mDevice.exec("text Léa");
        assertTrue(mDevice.exec("text My\\ncourses").contains("Français 4"));
        mDevice.exec("back");
        mDevice.exec("text Tom");
        screen = mDevice.exec("text My\\ncourses");
        assertTrue(screen, screen.contains("(2 items)") && !screen.contains("Français 4"));
    }

    @Test
    public void tilesFollowServicesAndBlockedServiceShowsItsMessage() {
        String screen = login("eleve", "ele123");
        // Tiles follow the account's services: follow-ups is shown, while attendance-taking and
        // search are not.
        assertTrue(screen, screen.contains("\"Follow-\\nups\""));
        assertFalse(screen, screen.contains("Take\\nattendance") || screen.contains("nav_search"));
        screen = mDevice.exec("text Follow-\\nups");
        // A blocked service shows its message in place of the screen, which is why the toolbar
        // title is absent.
        assertTrue(screen, screen.contains("message: AppCompatTextView \"Le suivi est fermé pendant la fin d'étape.\""));
        assertFalse(screen, screen.contains("toolbar_title"));
    }

    @Test
    public void drawerClosedWithoutAChoiceKeepsTheScreen() {
        login("eleve", "ele123");
        mDevice.exec("nav nav_home");
        mDevice.exec("text My\\ncourses");
        // Opening the drawer and closing it without choosing anything must leave the courses
        // screen and its title unchanged.
        mDevice.exec("tap burger");
        String screen = mDevice.exec("tap close_button");
        assertTrue(screen, screen.contains("toolbar_title: AppCompatTextView \"Courses\""));
    }

    @Test
    public void idCardShowsStudentDataAndServerBarcode() {
        login("eleve", "ele123");
        String screen = mDevice.exec("nav nav_id_card");
        assertTrue(screen, screen.contains("firstname_text: AppCompatTextView \"Léa\"\n  lastname_text: AppCompatTextView \"Roy\""));
        assertTrue(screen, screen.contains("code_text: AppCompatTextView \"ROYL14530901\""));
        assertTrue(screen, screen.contains("\"Régulier\""));
        // The barcode image is checked only by its size.
        assertTrue(screen, screen.contains("barcode_image: AppCompatImageView (image 200x100)"));
        // The validity line is matched by prefix, so its end date is left unchecked.
        assertTrue(screen, screen.contains("\"Valid for Session en cours until "));
    }

    @Test
    public void aboutShowsVersionAndPushServiceTerms() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_about");
        // Outside the test environment, the version string ends with a plain space where the TEST
        // suffix would be.
        assertTrue(screen, screen.contains("\"Version 2.1.8 (66) \""));
        assertTrue(screen, screen.contains("<h1>Terms of use</h1>"));
    }

    @Test
    public void informationPagesShowSchoolTabs() {
        login("enseignant", "ens123");
        String screen = mDevice.exec("nav nav_guest");
        assertTrue(screen, screen.startsWith("== InformationsActivity"));
        // Each school page is a tab whose HTML content is shown in a WebView.
        assertTrue(screen, screen.contains("\"The school\"\n  WebView \"<p>Érables high school, 819-555-0100.</p>\""));
    }
}
