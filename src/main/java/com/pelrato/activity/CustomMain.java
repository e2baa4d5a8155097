/*
 * Makes the toolbar the action bar and places HomeFragment in the container on a first start. Most
 * options-menu items open another screen with a slide-in animation. Settings also finishes this
 * screen, while the others leave it beneath the new one. The two logout items start no screen;
 * they hand the session to AppConfig.BALUPDATELISTENER with the header "log" or "logall". Any
 * exception while handling an item goes to Crashlytics, and the item then falls through to the
 * superclass.
 */
package com.pelrato.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.fragments.HomeFragment;

/**
 * Main screen: the toolbar with the app menu, and HomeFragment under it.
 */
public class CustomMain extends AppCompatActivity {

    /**
     * Used as the Crashlytics log line for this screen.
     */
    public static final String TAG = CustomMain.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public Toolbar toolbar;

    static {
        // Static, so vector drawables from resources work in compat views before any layout of
        // this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window first shows, even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_main);
        CONTEXT = this;
        // Built on the application context, which outlives this screen.
        session = new SessionManager(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes this toolbar the action bar, so the options menu appears on it.
        setSupportActionBar(toolbar);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HomeFragment.newInstance(), HomeFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_settings:
                    // Settings returns by starting a new CustomMain, so this one closes.
                    startActivity(new Intent(CONTEXT, SettingsActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return true;
                case R.id.action_reports:
                    // These screens open on top of this one, which stays below them.
                    startActivity(new Intent(CONTEXT, ReportsActivity.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return true;
                case R.id.action_wallet:
                    startActivity(new Intent(CONTEXT, WalletActivity.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return true;
                case R.id.action_panel:
                    startActivity(new Intent(CONTEXT, PanelActivity.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return true;
                case R.id.action_payment_request:
                    startActivity(new Intent(CONTEXT, PaymentRequestActivity.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return true;
                case R.id.action_logout:
                    // HomeFragment logs out when its listener slot gets header "log".
                    AppConfig.BALUPDATELISTENER.onUpdate(session, null, "log", "");
                    return true;
                case R.id.action_logout_all:
                    // The same hand-off as "log", with the header "logall".
                    AppConfig.BALUPDATELISTENER.onUpdate(session, null, "logall", "");
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            // Logs the screen name first, so the recorded exception carries it.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Reached for ids no case matches and after a caught exception.
        return super.onOptionsItemSelected(item);
    }
}
