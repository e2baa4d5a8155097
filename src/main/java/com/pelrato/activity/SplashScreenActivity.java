/*
 * Shows the splash layout, checks for a network, and forwards to the welcome or splash screen once
 * one is connected. onCreate sets up full screen, the image loader and logging, then
 * startConnectionCheck runs a one-shot Timer task that posts the check to the UI thread. If
 * online, openFragment cancels pollTimer and loadSplashFragment picks the next screen by the
 * session's first-time flag. If offline, the no-connection view is shown and pollConnection
 * re-runs openFragment every two seconds. The refresh button tries the same path at once, while
 * back and onDestroy cancel the timers.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.VolleyLog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.splash.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {

    public static long backPress;
    public Context CONTEXT;
    public SessionManager session;
    public Timer timer;
    public MyTimerTask timerTask;
    public RelativeLayout noNetConnectionView;
    public TextView setting;
    public ImageView refresh;
    public static final String TAG = SplashScreenActivity.class.getSimpleName();

    static {
        // Lets AppCompat load vector drawables from resources on older platforms; it runs once,
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Polling timer for the offline case; it is cancelled as soon as navigation happens, on back
     * and when the screen is destroyed. A cancelled java.util.Timer rejects any later schedule
     * call.
     */
    public Timer pollTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which follows a few lines later;
        // requesting a window feature after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so the isInited guard skips a second init when
        // the splash is opened again in the same process.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        // Volley's and the image loader's debug logging both follow the single AppConfig.LOG
        // switch.
        VolleyLog.DEBUG = AppConfig.LOG;
        L.writeLogs(AppConfig.LOG);
        setContentView(R.layout.activity_splash);
        CONTEXT = this;

        session = new SessionManager(CONTEXT);

        noNetConnectionView = findViewById(R.id.no_net_connection_view);

        // The check runs on a Timer thread and posts back with runOnUiThread, so its result is
        // handled on the main thread after onCreate returns. The posted code uses only
        // noNetConnectionView, which is already assigned above.
        startConnectionCheck();

        setting = (TextView) findViewById(R.id.setting_internet);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsAlert();
            }
        });
        refresh = findViewById(R.id.refersh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryConnection();
            }
        });

    }


    public final void startConnectionCheck() {
        try {
            timer = new Timer();
            timerTask = new MyTimerTask();
            // Delay 0 and no period, so the task runs once, as soon as the Timer thread picks it
            // up.
            timer.schedule(timerTask, 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public class MyTimerTask extends TimerTask {
        public void run() {
            try {
                // Cancelling from inside the running task lets this run finish and ends the
                // Timer's thread; the task never repeats anyway.
                timer.cancel();
                // Changing views and starting activities must happen on the main thread, not on
                // the Timer thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (isInternetConnectionActive(SplashScreenActivity.this)) {
                            openFragment();
                        } else {
                            // Polling never hides this view again; leaving the screen through
                            // openFragment is what clears it.
                            noNetConnectionView.setVisibility(View.VISIBLE);
                            pollConnection();
                        }
                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


    public final void loadSplashFragment() {
        try {
            // First-time users go to WelcomeActivity and everyone else to SplashActivity. finish
            // removes the splash from the back stack, so back from either screen does not return
            // here.
            if (session.getFirstTimeUser()) {
                startActivity(new Intent(CONTEXT, WelcomeActivity.class));
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                finish();
            } else {
                startActivity(new Intent(CONTEXT, SplashActivity.class));
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                finish();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onClick(View v) {

    }


    public final boolean isInternetConnectionActive(SplashScreenActivity splashScreenActivity) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Returns true only when there is an active network that reports itself connected. No
            // active network, or any exception while asking, counts as offline.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    public final void openFragment() {
        try {
            // Checks the connection again itself, so a caller that already checked still gets the
            // offline view if the connection dropped in between.
            if (isInternetConnectionActive(this)) {
                // pollTimer is cancelled before navigating so no later tick starts another
                // openFragment. On the first online check it was never scheduled; cancelling it
                // then only makes it unusable for later schedules.
                pollTimer.cancel();
                loadSplashFragment();

            } else {
                // Reached on each poll while still offline; the view is already visible and
                // polling carries on.
                noNetConnectionView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void pollConnection() {
        try {
            // This Handler binds to the calling thread's looper. pollConnection is called from the
            // main thread, so openFragment also runs there.
            final Handler handler = new Handler();

            // Re-checks the connection every two seconds on the main thread
            TimerTask checkTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                openFragment();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().log(TAG);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // The first check runs at once, then every 2000 ms until openFragment cancels
            // pollTimer.
            pollTimer.schedule(checkTask, 0, 2000);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    public final void showSettingsAlert() {
        try {
            // The dialog has only a positive button; AlertDialog is cancellable by default, so
            // back or an outside tap also dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getApplicationContext().getResources().getString(R.string.setting));
            builder.setMessage(getApplicationContext().getResources().getString(R.string.setting_enable));

            builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Opens the system settings screen. The splash learns of a new connection only
                    // through its next poll or the refresh button.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void retryConnection() {
        try {
            // Unlike a poll, a manual retry gives feedback: when offline it shows a centred toast
            // and leaves any running poll as it was.
            if (isInternetConnectionActive(this)) {
                openFragment();
            } else {
                Toast toast = Toast.makeText(CONTEXT, getApplicationContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a startConnectionCheck failure that left timer unset. Back exits
        // the app from the splash without opening any other screen.
        if (timer != null) {
            timer.cancel();
        }
        pollTimer.cancel();
        finish();
    }

    @Override
    public void onDestroy() {
        // A destroyed splash, for example on rotation, stops its recheck, so it opens no screen.
        pollTimer.cancel();
        super.onDestroy();
    }
}
