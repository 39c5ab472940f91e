package com.ixlavio.scolarit.coba;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AccountTest extends JobTestBase {

    @Test
    public void startWithoutPushServiceShowsProblemAndRetryStartsAgain() {
        mServers.setPushAvailable(false);
        mDevice.launch();
        String screen = mDevice.exec("allow");
        assertTrue(screen, screen.startsWith("== ProblemActivity"));
        mServers.setPushAvailable(true);
        screen = mDevice.exec("tap end_button");
        assertTrue(screen, screen.startsWith("== ChooseTypeActivity"));
    }
}
