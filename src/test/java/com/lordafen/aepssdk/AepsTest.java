/*
 * Robolectric tests of the AEPS module's entry screens against the stub backend. They cover
 * SplashActivity passing the configuration on, MainActivity loading the bank list behind a dialog,
 * its four-tile menu, direct launch into an action, and state kept across recreation. Each test
 * logs in first, so the session holds a retailer token, and empties the application's bank list,
 * so any banks seen were fetched in that test. config builds the configuration from that token,
 * and startMain sets it on the application and blocks until the loading dialog closes. Tests that
 * start MainActivity more than once reset ShadowDialog first, because startMain watches the first
 * dialog ever shown.
 */
package com.lordafen.aepssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.app.AepsApplication;
import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.main.MainActivity;
import com.lordafen.aepssdk.ui.scan.TranNetworkLoadingState;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.pelrato.TestServer;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    @Before
    public void setUp() {
        TestServer.login();
        AepsApplication.Companion.getInstance().setBanks(new ArrayList<>());
    }

    /** The configuration as HomeFragment builds it, with an optional direct launch. */
    private static AepsConfiguration config(DirectLaunch directLaunch) {
        // Reads the token at call time, so it must run after setUp's login.
        return config(directLaunch, new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN());
    }

    private static AepsConfiguration config(DirectLaunch directLaunch, String apiToken) {
        // Passes false to the root, test-device and version check options, pins AppConfig.SHA_256
        // for AppConfig.DOMAIN_AEPS, and identifies the retailer by the given token.
        AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                .doRootCheck(false)
                .doTestDeviceCheck(false)
                .doVersionCheck(false)
                .provider(Provider.INSTANTPAY)
                .sslPinning(new SslPinningConfiguration(false, AppConfig.DOMAIN_AEPS, Collections.singletonList(AppConfig.SHA_256)))
                .retailerDetail(new RetailerDetail(apiToken));
        // Skipped for null, leaving the builder's default in place;
        // noDirectLaunchWithoutActionOrFlag shows that this default launches nothing.
        if (directLaunch != null) builder.directLaunch(directLaunch);
        return builder.build();
    }

    /** Starts MainActivity with the configuration and waits until the bank request is answered. */
    private static ActivityController<MainActivity> startMain(AepsConfiguration configuration) {
        // Puts the configuration where SplashActivity.start leaves it, so MainActivity can be
        // built directly without the splash step.
        AepsApplication.Companion.getInstance().setAepsConfiguration(configuration);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Dialog 0 is the loading dialog. Waiting for it to appear and then close means the bank
        // reply has been handled, whether it succeeded or failed.
        TestServer.idleUntil(() -> !ShadowDialog.getShownDialogs().isEmpty()
                && !ShadowDialog.getShownDialogs().get(0).isShowing());
        // Turns a wait that ran out into a clear failure here rather than a confusing one later.
        assertFalse("loading dialog still showing", ShadowDialog.getShownDialogs().get(0).isShowing());
        return main;
    }

    @Test
    public void configureAndStartKeepsConfigurationAndOpensMenu() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AepsConfiguration configuration = config(null);
        SplashActivity.Companion.start(host, configuration);
        // start stores the configuration on the application singleton before launching anything.
        assertEquals(configuration, AepsApplication.Companion.getInstance().fetchAepsConfiguration());
        Intent splashIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // The splash hands over to MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bankListLoadsWithLoadingDialog() {
        startMain(config(null));
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        TextView message = dialog.findViewById(android.R.id.message);
        // The loading dialog's message is the bank-request string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aeps_bank_req_message), message.getText().toString());
        List<Bank> banks = AepsApplication.Companion.getInstance().getBankList();
        // The count, plus the first entry's name and id, compare the parsed list with the server's
        // stub bank data.
        assertEquals(TestServer.server().aepsBanks.size(), banks.size());
        assertEquals(TestServer.server().aepsBanks.get(0).get("name"), banks.get(0).getName());
        assertEquals(TestServer.server().aepsBanks.get(0).get("id"), banks.get(0).getId());
    }

    @Test
    public void bankListFailureDismissesDialogAndOpensNothing() {
        // A retailer token the service refuses, then a domain where nothing listens.
        String[] tokens = {"wrong", new SessionManager(RuntimeEnvironment.getApplication()).getUSER_API_TOKEN()};
        for (String token : tokens) {
            // Clears the previous pass's dialogs so startMain watches this pass's loading dialog.
            ShadowDialog.reset();
            // A direct launch is requested so that the assertNull below proves a failed bank load
            // suppresses it.
            MainActivity main = startMain(config(new DirectLaunch(true, MenuAction.CASH_WITHDRAWAL), token)).get();
            assertTrue(AepsApplication.Companion.getInstance().getBankList().isEmpty());
            assertNull(shadowOf(main).getNextStartedActivity());
            // Runs at the end of the first pass and sends the second pass to a port where nothing
            // listens.
            new SessionManager(RuntimeEnvironment.getApplication()).pref.edit()
                    .putString(SessionManager.KEY_DOMAIN, "http://127.0.0.1:1").commit();
        }
    }

    @Test
    public void menuShowsFourTilesAndOpensAction() {
        MainActivity main = startMain(config(null)).get();
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        // The menu is a three-column grid with exactly four tiles.
        assertEquals(3, ((GridLayoutManager) menu.getLayoutManager()).getSpanCount());
        assertEquals(4, menu.getAdapter().getItemCount());
        int[] labels = {R.string.aeps_menu_withdrawal, R.string.aeps_menu_aadhar_pay, R.string.aeps_menu_enquiry, R.string.aeps_menu_mini_statement};
        // The first two tiles share one icon.
        int[] icons = {R.drawable.aeps_money_withdraw, R.drawable.aeps_money_withdraw, R.drawable.aeps_enquiry, R.drawable.aeps_mini_statement};
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(i);
            assertEquals(main.getString(labels[i]), ((TextView) holder.itemView.findViewById(R.id.menuName)).getText().toString());
            ImageView icon = holder.itemView.findViewById(R.id.menuIcon);
            // getCreatedFromResId reports which drawable resource the icon was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Position 3 is the mini statement tile, matching the labels array.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent action = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
        ActionActivity screen = Robolectric.buildActivity(ActionActivity.class, action).setup().get();
        assertEquals(main.getString(R.string.aeps_menu_mini_statement), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // The close control finishes MainActivity itself.
        main.findViewById(R.id.close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void directLaunchOpensActionWhenBanksArriveOnlyFromTheLiveScreen() {
        // Keeps the controller so the same activity can be recreated below.
        ActivityController<MainActivity> controller = startMain(config(new DirectLaunch(true, MenuAction.BALANCE_ENQUIRY)));
        MainActivity main = controller.get();
        Intent action = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
        // The started action carries the menu label as its title extra, here the enquiry label for
        // BALANCE_ENQUIRY.
        assertEquals(main.getString(R.string.aeps_menu_enquiry), action.getStringExtra(AppConfig.TITLE));
        // After a rotation the kept view model's next emissions reach the new screen alone.
        MainActivity rotated = controller.recreate().get();
        // The view model is the same instance after recreate, so its LiveData outlives the first
        // screen.
        assertEquals(main.getMainActivityViewModel(), rotated.getMainActivityViewModel());
        while (shadowOf(rotated).getNextStartedActivity() != null) ;
        ((MutableLiveData<ArrayList<Bank>>) rotated.getMainActivityViewModel().banksLiveData())
                .setValue(new ArrayList<>(AepsApplication.Companion.getInstance().getBankList()));
        // With the queue drained by the loop above, re-emitting the banks starts exactly one
        // action. The next line shows the destroyed screen's observer stayed silent.
        assertEquals(main.getString(R.string.aeps_menu_enquiry), shadowOf(rotated).getNextStartedActivity().getStringExtra(AppConfig.TITLE));
        assertNull(shadowOf(rotated).getNextStartedActivity());
        ((MutableLiveData<TranNetworkLoadingState>) rotated.getMainActivityViewModel().tranNetworkLoadingStateLiveData())
                .setValue(TranNetworkLoadingState.LOADING);
        // The loading dialog is a fragment added through an asynchronous commit; executing pending
        // transactions makes isAdded reliable.
        rotated.getSupportFragmentManager().executePendingTransactions();
        assertTrue(rotated.loadingDialog.isAdded());
        // Rotated while loading: the restored dialog goes too when loading ends.
        MainActivity again = controller.recreate().get();
        ((MutableLiveData<TranNetworkLoadingState>) again.getMainActivityViewModel().tranNetworkLoadingStateLiveData())
                .setValue(TranNetworkLoadingState.DISMISS);
        again.getSupportFragmentManager().executePendingTransactions();
        // No fragments remain, so the dialog the framework restored after the second recreation
        // was dismissed, not just a newly shown one.
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void noDirectLaunchWithoutActionOrFlag() {
        // Three ways to lack a direct launch: none at all, the flag set without an action, and an
        // action with the flag false.
        DirectLaunch[] none = {null, new DirectLaunch(true, null), new DirectLaunch(false, MenuAction.MINI_STATEMENT)};
        for (DirectLaunch directLaunch : none) {
            ShadowDialog.reset();
            MainActivity main = startMain(config(directLaunch)).get();
            // Banks still load in each case, so the missing launch comes from the configuration
            // and not from a failed request.
            assertFalse(AepsApplication.Companion.getInstance().getBankList().isEmpty());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
