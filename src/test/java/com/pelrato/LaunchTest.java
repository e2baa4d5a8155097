/*
 * Robolectric tests for the launch, intro and settings screens, checking which screen each one
 * opens and whether it finishes itself. The field app is the Application of the running test, and
 * nextStarted pops the intents it has recorded one by one. setOnline switches the shadow
 * connectivity between a connected Wi-Fi network and none, and awaitStart polls through
 * TestServer.idleUntil until a start shows up. Tests that depend on timer threads wait with
 * idleUntil instead of a single looper idle, because the work arrives only after the main looper
 * has been run again.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelrato.activity.CustomMain;
import com.pelrato.activity.LoginActivity;
import com.pelrato.activity.SettingsActivity;
import com.pelrato.activity.SplashScreenActivity;
import com.pelrato.activity.WelcomeActivity;
import com.pelrato.appsession.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Launch, intro and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Robolectric builds a fresh Application for each test, so started-activity queues,
     * preferences and connectivity state do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start or
     * null; the later assertNull checks rely on earlier starts having been consumed.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Explicit intents are compared by class name, while implicit ones such as the system settings
     * intent have no component and fall back to the action, so one assertEquals covers both kinds.
     */
    private static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Waits (the splash checks on java.util.Timer threads) until some activity is started. */
    private Intent awaitStart() {
        // A one-element array lets the lambda keep the intent it consumed; calling nextStarted
        // again after the condition held would return null.
        final Intent[] started = new Intent[1];
        TestServer.idleUntil(() -> (started[0] = nextStarted()) != null);
        // idleUntil gives up after about ten seconds without failing, so this assertion is what
        // turns a timeout into a test failure.
        assertNotNull("no screen was started", started[0]);
        return started[0];
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi NetworkInfo; offline sets the active network to null,
        // which the splash handles as having no connection.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * On a fresh app with network, the splash goes to the intro and closes itself.
     */
    @Test
    public void onlineFirstLaunchOpensIntroAndFinishes() {
        setOnline(true);
        Activity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertEquals(WelcomeActivity.class.getName(), target(awaitStart()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsNoConnectionThenMovesOnWhenNetworkAppears() {
        setOnline(false);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        View noNet = splash.findViewById(R.id.no_net_connection_view);
        // The no-network view appears only after a timer check, so the test polls for it rather
        // than asserting right after setup.
        TestServer.idleUntil(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        splash.findViewById(R.id.setting_internet).performClick();
        // The settings button shows an androidx AlertDialog, which ShadowAlertDialog would not
        // return, so the latest dialog of any kind is fetched and cast.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal posted by the button click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, target(nextStarted()));
        assertFalse(dialog.isShowing());

        // Refreshing while still offline only shows the no_network toast: no screen starts and the
        // splash stays open.
        splash.findViewById(R.id.refersh).performClick();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        // No further tap: the two-second recheck notices the network by itself.
        setOnline(true);
        assertEquals(WelcomeActivity.class.getName(), target(awaitStart()));
        assertTrue(splash.isFinishing());
    }

    /**
     * Both leaving paths must stop the periodic recheck, otherwise a screen would open after the
     * activity is gone.
     */
    @Test
    public void backOrDestroyOnOfflineSplashLeavesWithoutOpeningAScreenLater() {
        setOnline(false);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        View noNet = splash.findViewById(R.id.no_net_connection_view);
        TestServer.idleUntil(() -> noNet.getVisibility() == View.VISIBLE);
        splash.onBackPressed();
        // A second splash destroyed without back, as on rotation.
        ActivityController<SplashScreenActivity> other = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The view is read through the field the activity exposes, because the controller's
        // activity is reached through get().
        TestServer.idleUntil(() -> other.get().noNetConnectionView.getVisibility() == View.VISIBLE);
        other.pause().stop().destroy();
        setOnline(true);
        long end = System.currentTimeMillis() + 2500; // past the next two-second recheck
        final Intent[] started = new Intent[1];
        // The loop ends either on a start or once end passes; the ten-second limit inside
        // idleUntil never comes into play, so a null here means nothing started within 2.5 s.
        TestServer.idleUntil(() -> (started[0] = nextStarted()) != null || System.currentTimeMillis() > end);
        assertNull(started[0]);
    }

    /**
     * All four intro pages are checked in order; then, in the same Application, a second splash
     * skips the intro, so the intro's completion outlives the activity.
     */
    @Test
    public void introShowsFourPagesAndDoneLeadsToLoginThenSplashNextTime() {
        setOnline(true);
        WelcomeActivity intro = Robolectric.setupActivity(WelcomeActivity.class);
        View page = intro.findViewById(R.id.verticalintro_page);
        ImageView image = intro.findViewById(R.id.verticalintro_image);
        TextView title = intro.findViewById(R.id.verticalintro_title);
        View next = intro.findViewById(R.id.verticalintro_next);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.verticalintro_skip).getVisibility());
        // The title is expected to use the Noto Sans regular font loaded from the app's assets.
        assertEquals(Typeface.createFromAsset(intro.getAssets(), "fonts/NotoSans-Regular.ttf"), title.getTypeface());

        // Parallel arrays indexed by page number: entry i is the background color, image and title
        // expected on page i.
        int[] colors = {R.color.color_rech, R.color.color_two, R.color.color_three, R.color.color_four};
        int[] images = {R.drawable.intro_one, R.drawable.intro_two, R.drawable.intro_three, R.drawable.intro_four};
        int[] titles = {R.string.app_intro_one_title, R.string.app_intro_two_title, R.string.app_intro_three_title,
                R.string.app_intro_four_title};
        for (int i = 0; i < 4; i++) {
            // The page background must be a plain ColorDrawable; any other drawable would fail the
            // cast.
            assertEquals(ContextCompat.getColor(intro, colors[i]), ((ColorDrawable) page.getBackground()).getColor());
            // getCreatedFromResId identifies the drawable resource the image was loaded from, not
            // its pixels.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(intro.getString(titles[i]), title.getText().toString());
            assertFalse(intro.isFinishing());
            next.performClick(); // the fourth click is "done"
        }
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
        assertTrue(intro.isFinishing());

        Robolectric.setupActivity(SplashScreenActivity.class);
        // The second launch goes to SplashActivity in the splash package, not back to the intro.
        assertEquals(com.pelrato.splash.SplashActivity.class.getName(), target(awaitStart()));
    }

    @Test
    public void settingsResetAsksFirstThenClearsDataAndCountsDown() throws Exception {
        // A stored token gives the reset something to clear; a new SessionManager reads it back
        // from storage later, not from this object.
        SessionManager session = new SessionManager(app);
        session.setApiToken("retailer", "token-1", "Retailer");
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        settings.findViewById(R.id.reset).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Cancelling must leave the token in place and must not start the progress dialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals("token-1", new SessionManager(app).getUSER_API_TOKEN());
        assertFalse(settings.pDialog.isShowing());

        settings.findViewById(R.id.reset).performClick();
        // Confirming shows the progress dialog and clears the stored token to an empty string.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.pDialog.isShowing());
        assertEquals("", new SessionManager(app).getUSER_API_TOKEN());
        try {
            // The countdown ticks on a timer thread; a couple of ticks show it runs. The exit
            // tick (15 s) is never reached: the counter is moved far away before leaving.
            TestServer.idleUntil(() -> settings.TimeCounter >= 2);
            assertTrue(settings.TimeCounter >= 2);
            assertFalse(settings.isFinishing());
        } finally {
            // Placed in finally so the counter is moved away even when an assertion fails, keeping
            // the timer thread from finishing the activity after the test.
            settings.TimeCounter = Integer.MIN_VALUE;
        }
    }

    @Test
    public void settingsBackArrowAndBackKeyOpenMain() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child; every such child is clicked
        // because it has no id to look up.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertEquals(CustomMain.class.getName(), target(nextStarted()));
        assertTrue(settings.isFinishing());

        settings = Robolectric.setupActivity(SettingsActivity.class);
        // A full key press, down then up, is dispatched the way the system delivers one.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(CustomMain.class.getName(), target(nextStarted()));
        assertTrue(settings.isFinishing());
    }
}
