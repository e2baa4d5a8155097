/*
 * Robolectric tests of registration, login and the splash screen's routing, driving the real
 * screens against the stub backend. setUp only starts the server, so each test begins without a
 * logged-in session. It also clears recorded alerts so awaitDialog sees only this test's dialogs.
 * The helpers type into fields, read an error label only while it is visible, block until the
 * newest alert contains a given text, and pop the next started activity from the application-wide
 * queue. Tests check both the screens and the server's stored retailers and tokens, and restore
 * the network or domain after provoking a failure.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.pelrato.activity.CustomMain;
import com.pelrato.activity.LoginActivity;
import com.pelrato.activity.RegisterActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Register, login and the returning user, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Unlike the other test classes there is no login here, so the session token starts empty.
        TestServer.start();
        ShadowAlertDialog.reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null for a hidden label, so a missing error can be told apart from an empty one.
     */
    private static String shownError(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((android.widget.TextView) v).getText().toString() : null;
    }

    /** Waits for an alert whose message contains text, and returns it. */
    private static AlertDialog awaitDialog(String text) {
        // Only the most recent alert is checked, so an older dialog with the same text cannot
        // satisfy the wait.
        TestServer.idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Checked again after the wait so that a timeout fails with the expected text in its
        // message.
        assertTrue("no dialog saying: " + text, d != null && String.valueOf(shadowOf(d).getMessage()).contains(text));
        return d;
    }

    /**
     * Takes one intent from the application-wide queue per call and returns null when none is
     * left.
     */
    private String startedClass() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void registerChecksEachFieldThenStoresTheRetailerOnce() {
        Map<String, Map<String, String>> retailers = TestServer.server().retailers;
        int before = retailers.size();
        // For a non-negative nanoTime the remainder runs from 0 to 899999998, so adding 100000000
        // gives nine digits; a remainder of 23456789 yields 9123456789. A new number on each run
        // keeps it out of the server's retailers.
        String mobile = "9" + (100000000 + (System.nanoTime() % 899999999));
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);

        // Each click follows a fix to the previous field and provokes the next check in turn:
        // empty number, five-digit number, bad email, empty name, empty address.
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_number), shownError(a, R.id.error_usernumber));
        type(a, R.id.input_number, "98765");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_v_msg_number), shownError(a, R.id.error_usernumber));
        type(a, R.id.input_number, mobile);
        type(a, R.id.input_email, "not-an-email");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_v_msg_email), shownError(a, R.id.error_useremail));
        type(a, R.id.input_email, "new.shop@example.com");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_name), shownError(a, R.id.error_username));
        type(a, R.id.input_name, "New Shop");
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(a.getString(R.string.err_msg_address), shownError(a, R.id.error_address));

        // Offline: the no-internet dialog, nothing sent.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the screen treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(a, R.id.input_address, "4 Station Road");
        a.findViewById(R.id.btn_reg).performClick();
        awaitDialog(a.getString(R.string.no_internet_connection));
        // The retailer count is unchanged, so nothing reached the server.
        assertEquals(before, retailers.size());
        shadowOf(cm).setActiveNetworkInfo(online);

        // The same form, sent again with the network restored, now succeeds.
        a.findViewById(R.id.btn_reg).performClick();
        AlertDialog ok = awaitDialog("Registration successful");
        assertEquals("New Shop", retailers.get(mobile).get("name"));
        assertEquals("4 Station Road", retailers.get(mobile).get("address"));
        // Exactly one retailer was added across all the clicks, keyed by the mobile number.
        assertEquals("only the valid form was sent", before + 1, retailers.size());
        // Confirming the success dialog finishes registration and opens the login screen.
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertTrue(a.isFinishing());

        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        type(again, R.id.input_number, mobile);
        type(again, R.id.input_email, "other@example.com");
        type(again, R.id.input_name, "Other");
        type(again, R.id.input_address, "Elsewhere");
        // Resubmitting the registered number with new details is refused and leaves the stored
        // name untouched.
        again.findViewById(R.id.btn_reg).performClick();
        // The FAILED branch (not the ERROR one) titles its dialog with the code.
        AlertDialog failed = awaitDialog("already registered");
        assertEquals("FAILED", ((android.widget.TextView) shadowOf(failed).getCustomTitleView()).getText().toString());
        assertEquals("New Shop", retailers.get(mobile).get("name"));
    }

    private static int freePort() {
        // Port 0 lets the system choose a free port. The socket closes at once, so a request sent
        // there finds no listener.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void loginFillsSessionOnRightPairAndShowsServerMessageOnWrongOne() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // The register link opens registration; the later isFinishing check shows the login screen
        // stays open.
        a.findViewById(R.id.link_register).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass());

        // No server at the domain: the request reports ERROR with a readable message.
        SessionManager session = new SessionManager(app);
        String base = session.getDomain();
        // Points the session at the unused port, and the saved domain is restored after the error
        // dialog.
        session.pref.edit().putString(SessionManager.KEY_DOMAIN, "http://127.0.0.1:" + freePort()).commit();
        a.findViewById(R.id.btn_login).performClick();
        awaitDialog("could not be reached");
        session.pref.edit().putString(SessionManager.KEY_DOMAIN, base).commit();

        type(a, R.id.input_username, TestServer.DEMO_USER);
        type(a, R.id.input_password, "wrong");
        a.findViewById(R.id.btn_login).performClick();
        awaitDialog("Invalid username or password");
        // After a refused pair, no screen opens, the login screen stays, and the token remains
        // empty.
        assertNull(startedClass());
        assertFalse(a.isFinishing());
        assertEquals("", session.getUSER_API_TOKEN());

        type(a, R.id.input_password, TestServer.DEMO_PASSWORD);
        a.findViewById(R.id.btn_login).performClick();
        TestServer.idleUntil(a::isFinishing);
        assertEquals(CustomMain.class.getName(), startedClass());
        Map<String, String> demo = TestServer.server().retailers.get(TestServer.DEMO_USER);
        // The stored token is one the server issued for the demo user, as recorded in its tokens
        // map.
        assertEquals(TestServer.DEMO_USER, TestServer.server().tokens.get(session.getUSER_API_TOKEN()));
        assertEquals(demo.get("balance"), session.getUSER_BALANCE());
        assertEquals(demo.get("role"), session.getUSER_ROLE());
        // Fields of the stored login reply and settings reply match the stub server's values.
        assertEquals("JPB", session.LOGIN_RESPONSE().getJiophonebookingopcode());
        assertTrue(session.LOGIN_RESPONSE().isEnablejiophonebooking());
        assertTrue(session.upinativeapi("yesbank"));
        assertEquals(TestServer.server().settings.get("yesbank"), session.SETTINGS_RESPONSE().getYesbank());
    }

    @Test
    public void returningUserWithTokenGoesHomeOthersToLogin() {
        // With no token stored, the splash screen routes to login.
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass());

        TestServer.login();
        // After a login, the splash screen goes to the home screen and finishes.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(CustomMain.class.getName(), startedClass());
        assertTrue(splash.isFinishing());

        // What a refused token check ("07") leaves behind counts as logged out.
        new SessionManager(app).setApiToken("logout", "00", "00");
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass());
    }
}
