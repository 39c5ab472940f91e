/*
 * Checks that the suggestion form refuses an empty message, and that a written one, once sent,
 * returns to the main screen and reaches the school server as exactly one suggestion starting with
 * RSP1, the chosen category and the text.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SuggestionTest extends JobTestBase {

    @Test
    public void emptySuggestionIsRefusedAndWrittenOneReachesSchoolWithCategory() {
        login("parent", "rsp123");
        mDevice.exec("nav nav_suggestion");
        String screen = mDevice.exec("menu send");
        assertTrue(screen, screen.contains("\"Please write a message.\""));
        mDevice.exec("text OK");
        mDevice.exec("type category_spinner Problem");
        mDevice.exec("type message Le bouton ne marche pas");
        screen = mDevice.exec("menu send");
        assertTrue(screen, screen.startsWith("== MainActivity"));
        assertEquals(1, mServers.suggestions().size());
        assertTrue(mServers.suggestions().get(0), mServers.suggestions().get(0).startsWith("RSP1: Catégorie: Problem\nMessage: Le bouton ne marche pas"));
    }
}
