/*
 * Offers a reset that, after a confirmation dialog, clears the app's data and then ends the
 * process. onCreate sets up a non-cancellable progress dialog and a toolbar whose arrow, like the
 * back key, opens CustomMain and finishes this screen. On the positive button, onClick shows the
 * progress dialog and calls AppController's clearApplicationData. It then starts a one-second
 * Timer whose ticks run on the UI thread and count TimeCounter up until the app exits. The
 * negative button's handler is empty.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.config.AppConfig;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.network.AppController;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public static long BACK_PRESS;
    /**
     * Counts Timer ticks after a reset. It is read and written only inside runOnUiThread, so only
     * the main thread touches it.
     */
    public int TimeCounter = 0;

    static {
        // Lets AppCompat load vector drawables from resources on older platforms. The static block
        // runs once, when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settings);
        CONTEXT = this;
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancellable, so the wait message stays up until hideDialog runs at the end of the
        // countdown.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_settings));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts CustomMain and finishes this activity, so back from CustomMain does not
                // return here. The transition override is called after startActivity and finish so
                // it applies to this switch.
                startActivity(new Intent(CONTEXT, CustomMain.class));
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
        });
        findViewById(R.id.reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the reset view has this activity as its click listener; any other id falls to
            // the default branch and does nothing.
            switch (view.getId()) {
                case R.id.reset:
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                            .setTitle(getString(R.string.are))
                            .setMessage(getString(R.string.are_yo_sure_you_want_to_delete))
                            .setNegativeBtnText(getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText(getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    pDialog.setMessage(getString(R.string.please_wait_loading));
                                    showDialog();
                                    // The data is cleared at once; the countdown that follows only
                                    // waits and does no further work on that data.
                                    AppController.getInstance().clearApplicationData();
                                    // Ticks once a second; after 15 ticks the app closes itself
                                    final Timer t = new Timer();
                                    // Delay 0 and period 1000 ms: the first run sees TimeCounter 0
                                    // at once, and the run at about 15000 ms sees 15, so the app
                                    // exits roughly fifteen seconds after the tap. Each tick posts
                                    // to the UI thread because the TimerTask itself runs on the
                                    // Timer's own thread.
                                    t.scheduleAtFixedRate(
                                            new TimerTask() {
                                                public void run() {
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            // The check comes before the increment, so the
                                                            // sixteenth run does the work. It stops the timer,
                                                            // hides the dialog, finishes the activity and ends
                                                            // the process with System.exit.
                                                            if (TimeCounter == 15){
                                                                t.cancel();
                                                                hideDialog();
                                                                ((Activity) CONTEXT).finish();
                                                                System.exit(0);
                                                            }
                                                            TimeCounter++;
                                                        }
                                                    });
                                                }
                                            },
                                            0, 1000);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {

                                }
                            })
                            .build();
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    public final void showDialog() {
        // Shows only when not already visible, and hideDialog below dismisses only when visible,
        // so repeated calls do nothing extra.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar arrow: back opens CustomMain and finishes this screen instead of
        // returning to the previous one.
        startActivity(new Intent(CONTEXT, CustomMain.class));
        ((Activity) CONTEXT).finish();
        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
    }
}
