/*
 * Tests the teacher's student search: fewer than two characters are refused, a match lists the
 * student, whose dialog offers the student's pages, and the mail icon on a result opens a message
 * addressed to that student.
 */
package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SearchTest extends JobTestBase {

    @Test
    public void twoLettersFindStudentsWhoseDialogOpensServerPages() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_search");
        mDevice.exec("type search_edit_text R");
        String screen = mDevice.exec("tap search_button");
        // One letter is refused with a prompt to type at least two.
        assertTrue(screen, screen.contains("\"Type at least 2 characters.\""));
        mDevice.exec("text OK");
        mDevice.exec("type search_edit_text Ro");
        screen = mDevice.exec("tap search_button");
        assertTrue(screen, screen.contains("row 0: name_text: WTextView \"Roy Léa\""));
        screen = mDevice.exec("text Roy Léa");
        assertTrue(screen, screen.contains("infos_image") && screen.contains("parent_image") && screen.contains("follow_image"));
        screen = mDevice.exec("tap medical_image");
        // The medical page opens in a web view whose content the device fetches from the server.
        assertTrue(screen, screen.startsWith("== WebViewActivity") && screen.contains("Allergie aux arachides"));
    }

    @Test
    public void mailFromResultOpensEditorAddressedToStudent() {
        login("enseignant", "ens123");
        mDevice.exec("nav nav_search");
        mDevice.exec("type search_edit_text Ro");
        mDevice.exec("tap search_button");
        String screen = mDevice.exec("tap mail_image");
        assertTrue(screen, screen.startsWith("== WriteMessageActivity") && screen.contains("to_layout: AppCompatTextView \"Roy Léa\""));
    }
}
