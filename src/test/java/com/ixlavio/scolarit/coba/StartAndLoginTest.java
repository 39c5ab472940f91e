/*
 * Checks logging in from the first screen: the right password reaches the main screen with the
 * drawer and the teacher's name, while a wrong one keeps the login screen and shows the server's
 * refusal.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends JobTestBase {

    @Test
    public void teacherLogsInAndReachesHomeWithDrawer() {
        String screen = login("enseignant", "ens123");
        assertTrue(screen, screen.startsWith("== MainActivity"));
        assertTrue(screen, screen.contains("nav_logout: \"Log out\""));
        assertTrue(screen, screen.contains("user_name_text: AppCompatTextView \"Julie Tremblay\""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        String screen = login("enseignant", "wrong");
        assertTrue(screen, screen.startsWith("== LoginActivity"));
        assertTrue(screen, screen.contains("Le nom d'utilisateur ou le mot de passe est incorrect."));
    }
}
