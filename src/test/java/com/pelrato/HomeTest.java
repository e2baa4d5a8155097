/*
 * Robolectric tests of the home screen, CustomMain with HomeFragment, after setUp logs the demo
 * user in and clears recorded dialogs. Tests steer what the screen shows by editing the stub
 * server's maps (retailers, login reply, banners, tokens) or the session preferences before
 * calling launch. launch builds a fresh visible screen and replaces main and a, so the helpers
 * always read the newest screen. Tiles are addressed by their HomeTabBean id: tapTile finds the
 * id's position in the grid adapter and clicks it. next and nextClass each pop one started
 * activity from the application-wide queue.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelrato.activity.CustomMain;
import com.pelrato.activity.DyanmicActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.model.HomeTabBean;
import com.pelrato.model.TabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.views.BannerSlider;
import stubserver.StubServer;

/** CustomMain with HomeFragment after a real login against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = TestServer.server();
    /**
     * Controller of the latest launch, kept so a test can pause, stop and destroy that screen.
     */
    private ActivityController<CustomMain> main;
    private CustomMain a;

    @Before
    public void setUp() {
        TestServer.login();
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
    }

    private CustomMain launch() {
        // setup runs create, start and resume, and visible then makes the window visible.
        main = Robolectric.buildActivity(CustomMain.class).setup().visible();
        a = main.get();
        return a;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextClass() {
        Intent i = next();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Collects tile ids in adapter order, used both to compare the order and to find a tile's
     * position.
     */
    private static List<Integer> ids(ListAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((HomeTabBean) adapter.getItem(i)).getId());
        return ids;
    }

    private void tapTile(int tileId) {
        GridView grid = a.findViewById(R.id.gridviewtab);
        // Fails at once if the tile is not in the grid, for example after a flag removed it.
        int pos = ids(grid.getAdapter()).indexOf(tileId);
        assertTrue("no tile " + tileId, pos >= 0);
        // Passes the tile id as the row id, so a listener that reads either the position or the id
        // gets a matching value.
        grid.performItemClick(null, pos, tileId);
    }

    /**
     * Edits the server's login reply, which reaches the session only at the next login; the flags
     * test logs in again before launching for this reason.
     */
    private void setLoginFlag(String name, String value) {
        server.loginResponse.put(name, value);
    }

    @Test
    public void homeShowsBalancesSalesLastRechargeAndNotice() {
        launch();
        // Balances show a rupee sign and the stored number with trailing zeros cut to one decimal,
        // as 4321.50 becomes 4321.5 in the refresh test.
        assertEquals("₹ 5000.0", text(R.id.bal));
        // Under the default login flags, the separate DMR balance and its label are shown.
        assertTrue(shown(R.id.dmr_bal) && shown(R.id.dmr_bal_text));
        assertEquals("₹ 1500.0", text(R.id.dmr_bal));
        // Today's sales have no rupee sign, unlike the last recharge amount.
        assertEquals("199.00", text(R.id.today_sales));
        assertEquals("JIO", text(R.id.recharge_provider));
        assertEquals("9812345678", text(R.id.recharge_mn));
        assertEquals("₹ 199.00", text(R.id.recharge_amount));
        // today 09:40:00 in the code's pattern "EE dd MMMM yyyy HH:mm:aa"
        assertTrue(text(R.id.recharge_time), text(R.id.recharge_time).matches("\\S+ \\d\\d \\S+ \\d{4} 09:40:AM"));
        assertEquals("SUCCESS", text(R.id.recharge_status));
        // A SUCCESS status is drawn in #259b24.
        assertEquals(Color.parseColor("#259b24"), ((TextView) a.findViewById(R.id.recharge_status)).getCurrentTextColor());
        assertTrue(shown(R.id.marqueetext));
        assertTrue(text(R.id.marqueetext).startsWith("Welcome to the demo server."));
    }

    @Test
    public void failedStatusRedShortNoticeHiddenDmrOnlyForExactTrueAndEmptyBalanceStillOpens() {
        // Writes straight into the session preferences after login. FAILED turns the status red, a
        // one-character notice hides the marquee, and uppercase TRUE does not show the DMR
        // balance.
        app.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("rstatus", "FAILED").putString("notice", "x")
                .putString("enableseparatedmrbalance", "TRUE").commit();
        launch();
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.recharge_status)).getCurrentTextColor());
        assertFalse(shown(R.id.marqueetext));
        assertFalse(shown(R.id.dmr_bal));
        assertFalse(shown(R.id.dmr_bal_text));
        assertEquals("₹ 5000.0", text(R.id.bal));
        // The second launch opens even with an empty stored balance, and its recharge time reads
        // empty.
        app.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE).edit().putString(SessionManager.KEY_BALANCE, "").commit();
        launch();
        assertEquals("", text(R.id.recharge_time));
    }

    @Test
    public void sliderShowsTheServerBannersOrTheLogo() {
        launch();
        BannerSlider slider = a.findViewById(R.id.banner_slider1);
        // Banners arrive asynchronously, so the test waits for all three.
        TestServer.idleUntil(() -> slider.banners.size() == 3);
        assertEquals(3, slider.banners.size());
        for (int i = 0; i < 3; i++) {
            // Each banner URL ends with its 1-based number, in server order.
            assertTrue(((RemoteBanner) slider.banners.get(i)).url.endsWith("/banner/" + (i + 1) + ".png"));
        }
        // the first banner's image really arrives from the server
        TestServer.idleUntil(() -> ((ImageView) slider.pager.getChildAt(0)).getDrawable() != null);
        assertTrue(((ImageView) slider.pager.getChildAt(0)).getDrawable() != null);
        // With no banners on the server, the next launch falls back to a single logo banner.
        server.banners.clear();
        launch();
        BannerSlider logo = a.findViewById(R.id.banner_slider1);
        TestServer.idleUntil(() -> logo.banners.size() == 1);
        assertEquals(R.drawable.logo, ((DrawableBanner) logo.banners.get(0)).drawable);
    }

    @Test
    public void tilesFollowTheFlagsAndOpenTheirDestinations() {
        launch();
        GridView grid = a.findViewById(R.id.gridviewtab);
        // Seventeen tiles in this fixed order under the demo user's flags.
        assertEquals(Arrays.asList(51, 6, 1, 2, 249, 250, 251, 252, 253, 25, 407, 20, 300, 7, 403, 404, 13),
                ids(grid.getAdapter()));
        tapTile(1);
        Intent i = next();
        assertEquals("com.pelrato.activity.OperatorsActivity", i.getComponent().getClassName());
        assertEquals(a.getString(R.string.TITLE_MOBILE_HOME), i.getStringExtra(AppConfig.TITLE));
        // The mobile tile opens the operator list for prepaid.
        assertEquals(AppConfig.Prepaid, i.getStringExtra(AppConfig.SELECTTYPE));
        tapTile(13);
        assertEquals("com.pelrato.ipaydmr.activity.MoneyIPayActivity", nextClass());
        tapTile(25);
        i = next();
        assertEquals(DyanmicActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(AppConfig.WALLET_RECHARGE, i.getStringExtra(AppConfig.SELECTTYPE));
        assertEquals(AppConfig.GOOGLE_PLAY_STORE_CODE, i.getStringExtra(AppConfig.OPCODE));
        // start() returns the server's base address, and icon paths are built on it with the space
        // left as is.
        assertEquals(TestServer.start() + "/icons/Google Play.png", i.getStringExtra(AppConfig.OPICON));
        assertEquals(AppConfig.GOOGLE_PLAY_STORE, i.getStringExtra(AppConfig.OPNAME));
        assertEquals(AppConfig.GOOGLE_PLAY_STORE, i.getStringExtra(AppConfig.TITLE));
        tapTile(250);
        i = next();
        // Some tiles open a link with ACTION_VIEW rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(AppConfig.AADHAR_MITRA_LINK, i.getDataString());
        tapTile(407);
        assertEquals(AppConfig.SHOPPING_LINK, next().getDataString());
        // A refresh that turns prepaid off leaves the grid as shown, and a tap opens that tile.
        server.retailers.get(TestServer.DEMO_USER).put("enableprepaid", "false");
        a.findViewById(R.id.refresh_fab).performClick();
        // The session flag turning false shows that the refresh reply was stored.
        TestServer.idleUntil(() -> new SessionManager(app).getEnablePrepaid().equals("false"));
        // Tile 2 is still found and opens its DTH screen, because the grid was not rebuilt.
        tapTile(2);
        assertEquals(AppConfig.DTH, next().getStringExtra(AppConfig.SELECTTYPE));
    }

    @Test
    public void flagsOffDropTilesAndMandatoryKycSendsMoneyTransferToKyc() {
        Map<String, String> user = server.retailers.get(TestServer.DEMO_USER);
        user.put("enableprepaid", "false");
        setLoginFlag("enabletrafficchallan", "false");
        // Mandatory KYC with approval false sends the money-transfer tile to the KYC screen.
        setLoginFlag("ipaydmrkycmandatory", "true");
        setLoginFlag("isipaykycapproved", "false");
        // Logging in again lets the session pick up the changed flags, since setUp's login ran
        // before they were changed.
        TestServer.login();
        launch();
        List<Integer> tiles = ids(((GridView) a.findViewById(R.id.gridviewtab)).getAdapter());
        // Prepaid off drops tile 1, and traffic challan off drops tile 300.
        assertFalse(tiles.contains(1));
        assertFalse(tiles.contains(300));
        tapTile(13);
        assertEquals("com.pelrato.ipaykyc.KYCIPayActivity", nextClass());
    }

    @Test
    public void addMoneyListsTheEnabledUpiOptions() {
        launch();
        tapTile(51);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        GridView grid = d.findViewById(R.id.gridview);
        // Exactly two UPI options are enabled in the demo settings.
        assertEquals(2, grid.getAdapter().getCount());
        // getView with no recycled view inflates a fresh row, so its texts can be read.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("UPI via Yes Bank", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Add money with any UPI app", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        assertEquals("UPI Intent", ((TabBean) grid.getAdapter().getItem(1)).getTitle());
        // Row ids 6 and 5 go with positions 0 and 1, and each option opens its own screen.
        grid.performItemClick(null, 0, 6);
        assertEquals("com.pelrato.usingupi.activity.UsingUPIYesBankActivity", nextClass());
        grid.performItemClick(null, 1, 5);
        assertEquals("com.pelrato.activity.LoadMoneyActivity", nextClass());
    }

    @Test
    public void panDialogOpensBothLinksAndBbpsOpensTheCategory() {
        launch();
        tapTile(251);
        Dialog pan = ShadowDialog.getLatestDialog();
        pan.findViewById(R.id.physical_title).performClick();
        // Choosing the physical option closes the dialog before opening its link.
        assertFalse(pan.isShowing());
        assertEquals(AppConfig.PANCARD_PHY_LINK, next().getDataString());
        // Reopened because the first choice closed it.
        tapTile(251);
        ShadowDialog.getLatestDialog().findViewById(R.id.epan_title).performClick();
        assertEquals(AppConfig.E_PANCARD_LINK, next().getDataString());

        tapTile(249);
        AlertDialog bbps = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = bbps.findViewById(R.id.gridviewtabbbps);
        // Fifteen bill categories in this order.
        assertEquals(Arrays.asList(3, 8, 9, 10, 5, 11, 27, 28, 29, 31, 32, 33, 36, 37, 17), ids(grid.getAdapter()));
        // Position 1 holds category 8, electricity; picking it closes the dialog and opens the
        // operator list.
        grid.performItemClick(null, 1, 8);
        assertFalse(bbps.isShowing());
        Intent i = next();
        assertEquals("com.pelrato.activity.OperatorsActivity", i.getComponent().getClassName());
        assertEquals(a.getString(R.string.TITLE_ELECTRICITY_HOME), i.getStringExtra(AppConfig.TITLE));
        assertEquals(AppConfig.Electricity, i.getStringExtra(AppConfig.SELECTTYPE));
    }

    @Test
    public void refreshRereadsTheSessionAndAnUnknownTokenReturnsToLogin() {
        launch();
        // Offline: the dialog says so and the screen takes touches again.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(cm);
        // With no active network, the refresh stops before any request is sent.
        network.setActiveNetworkInfo(null);
        a.findViewById(R.id.refresh_fab).performClick();
        assertEquals(a.getString(R.string.no_internet_connection), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Zero means FLAG_NOT_TOUCHABLE is cleared, so the screen accepts touches again after the
        // offline dialog.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertFalse(shown(R.id.aviLoadingIndicatorView));
        network.setActiveNetworkInfo(online);
        server.retailers.get(TestServer.DEMO_USER).put("balance", "4321.50");
        a.findViewById(R.id.refresh_fab).performClick();
        // The loader appears as soon as the button is clicked, before the reply arrives.
        assertTrue(shown(R.id.aviLoadingIndicatorView));
        TestServer.idleUntil(() -> text(R.id.bal).equals("₹ 4321.5"));
        assertEquals("₹ 4321.5", text(R.id.bal));
        assertFalse(shown(R.id.aviLoadingIndicatorView));
        // A reply that comes after the screen has gone is stored without a crash.
        server.retailers.get(TestServer.DEMO_USER).put("balance", "4000.00");
        a.findViewById(R.id.refresh_fab).performClick();
        // Destroys the screen while the refresh request is still pending.
        main.pause().stop().destroy();
        // Waits for the late reply to reach the session.
        TestServer.idleUntil(() -> new SessionManager(app).getUSER_BALANCE().startsWith("4000"));
        // Runs the callbacks queued for the destroyed screen, where a crash would surface.
        shadowOf(Looper.getMainLooper()).idle();
        launch();
        assertEquals("₹ 4000.0", text(R.id.bal));
        SessionManager session = new SessionManager(app);
        // The server forgets the token, so the next refresh meets an unknown token.
        server.tokens.remove(session.getUSER_API_TOKEN());
        a.findViewById(R.id.refresh_fab).performClick();
        TestServer.idleUntil(a::isFinishing);
        assertEquals("com.pelrato.activity.LoginActivity", nextClass());
        // The session token is reset to AppConfig.USER_TOKEN.
        assertEquals(AppConfig.USER_TOKEN, session.getUSER_API_TOKEN());
    }

    @Test
    public void reportShortcutAndMenuOpenTheirScreens() {
        launch();
        // The report shortcut opens the report services screen.
        a.findViewById(R.id.report).performClick();
        assertEquals("com.pelrato.activity.ReportServicesActivity", nextClass());
        int[] items = {R.id.action_reports, R.id.action_wallet, R.id.action_panel, R.id.action_payment_request, R.id.action_settings};
        String[] screens = {"ReportsActivity", "WalletActivity", "PanelActivity", "PaymentRequestActivity", "SettingsActivity"};
        for (int k = 0; k < items.length; k++) {
            // Each menu item opens its activity in com.pelrato.activity, and the final check shows
            // that at least one of them finishes CustomMain.
            shadowOf(a).clickMenuItem(items[k]);
            assertEquals("com.pelrato.activity." + screens[k], nextClass());
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutEndsTheTokenAndLogoutAllEndsEveryToken() {
        String token = new SessionManager(app).getUSER_API_TOKEN();
        launch();
        // Logout removes the session's token on the server and returns to login.
        shadowOf(a).clickMenuItem(R.id.action_logout);
        TestServer.idleUntil(a::isFinishing);
        assertFalse(server.tokens.containsKey(token));
        assertEquals("com.pelrato.activity.LoginActivity", nextClass());

        // Two logins before launch, so logout-all is checked against every token the server holds
        // for the demo user, not only the one in the session.
        TestServer.login();
        TestServer.login();
        launch();
        shadowOf(a).clickMenuItem(R.id.action_logout_all);
        TestServer.idleUntil(a::isFinishing);
        // No token maps to the demo user any more.
        assertFalse(server.tokens.containsValue(TestServer.DEMO_USER));
        assertEquals("com.pelrato.activity.LoginActivity", nextClass());
    }
}
