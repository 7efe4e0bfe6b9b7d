/*
 * Shares one BackendServer across the tests of a class. Each test starts the server if it is
 * absent and resets it, and the class stops it after its last test. waitFor pumps the main looper
 * while polling, so replies delivered there can land. logIn seeds an account and stores its
 * session without going through the screens.
 */
package com.solbezo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.solbezo.utils.AuthHelper;
import com.twitter.sdk.android.Twitter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in on the port that R.string.api_base_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Another run on this machine may hold the port for a while: wait for it.
        long end = System.currentTimeMillis() + 300000;
        // Retries every 250 ms for up to 300 s while start throws IllegalStateException, then
        // rethrows the last failure. server is also null after a test calls stopServer, so that
        // case starts a fresh server.
        while (server == null) {
            try {
                server = BackendServer.start(18080);
            } catch (IllegalStateException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(250);
            }
        }
        // reset runs before every test, whether the server is new or reused.
        server.reset();
        // The sign-in stand-ins keep who is signed in across tests of one sandbox.
        LoginManager.reset();
        Twitter.reset();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // Checks once per pass after idling and sleeps 20 ms between passes. An interrupt keeps
        // the flag set, and the loop goes on until the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Creates an account on the server and stores its session, as a login does. */
    protected static int logIn(String email, String password, int cityId) {
        // Name and phone are fixed, and only email, password and city vary; the returned id is the
        // one the server assigned.
        int personId = server.createAccount("Ana", "Rivera", email, password, "787-555-0101", cityId);
        AuthHelper.saveSession(context(), server.loginToken(email, password));
        return personId;
    }
}
