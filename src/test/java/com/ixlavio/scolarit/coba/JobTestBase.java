package com.ixlavio.scolarit.coba;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

import stubserver.StubServers;

/**
 * Runs each job as a person would, through the device stand-in, against freshly seeded stand-in
 * servers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    // A fixed school port, so that a service built by an earlier test still reaches the new one.
    private static final int SCHOOL_PORT = 8092;

    protected StubServers mServers;
    protected Device mDevice;

    @Before
    public void startServers() throws IOException {
        String push = RuntimeEnvironment.getApplication().getString(R.string.base_ws_push);
        mServers = StubServers.start(URI.create(push).getPort(), SCHOOL_PORT);
        mDevice = new Device();
    }

    @After
    public void stopServers() {
        mDevice.quit();
        mServers.stop();
    }

    /** Starts the app, lets it through start-up and logs in with the given account. */
    protected String login(String login, String password) {
        mDevice.launch();
        mDevice.exec("allow");
        mDevice.exec("text Log in");
        mDevice.exec("type login_text " + login);
        mDevice.exec("type password_text " + password);
        return mDevice.exec("tap validate_button");
    }
}
