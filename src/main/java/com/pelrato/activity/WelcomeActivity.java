/*
 * Runs a four-page vertical introduction and then hands over to the login screen. init adds the
 * pages in display order and sets skip, vibration and font options on the VerticalIntro base
 * class. When the base class reports that the user is done, done records that the intro has been
 * seen, starts LoginActivity and closes this screen.
 */
package com.pelrato.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.verticalintro.VerticalIntro;
import com.pelrato.verticalintro.VerticalIntroItem;

public class WelcomeActivity extends VerticalIntro {

    /**
     * Used as the Crashlytics log message in this class's catch blocks.
     */
    public static final String TAG = "WelcomeActivity";

    static {
        // Lets vector drawables from resources be used through the AppCompat loaders on this
        // screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context CONTEXT;
    //SESSION
    public SessionManager session;
    public Button next, skip;

    @Override
    public void init() {
        try {
            // Pages appear in the order they are added; each has an empty body, so only the image
            // and title carry content.
            addIntroItem(new VerticalIntroItem.Builder().backgroundColor(R.color.color_rech).image(R.drawable.intro_one).title(getResources().getString(R.string.app_intro_one_title)).text("").build());
            addIntroItem(new VerticalIntroItem.Builder().backgroundColor(R.color.color_two).image(R.drawable.intro_two).title(getResources().getString(R.string.app_intro_two_title)).text("").build());
            addIntroItem(new VerticalIntroItem.Builder().backgroundColor(R.color.color_three).image(R.drawable.intro_three).title(getResources().getString(R.string.app_intro_three_title)).text("").build());
            addIntroItem(new VerticalIntroItem.Builder().backgroundColor(R.color.color_four).image(R.drawable.intro_four).title(getResources().getString(R.string.app_intro_four_title)).text("").build());

            // Lets the user skip ahead; onSkipPressed below adds no action of its own.
            setSkipEnabled(true);
            setVibrateEnabled(true);
            setVibrateIntensity(20);
            // If this font asset cannot be loaded, the exception is logged, and the four pages
            // added above stay in place.
            setCustomTypeFace(Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The activity is finished after the login screen starts, so pressing back from login does not
     * return to the intro.
     */
    public final void done() {
        try {
            // The intro has been seen: later launches go straight to the splash.
            new SessionManager(WelcomeActivity.this).setFirstTimeUser(false);
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            // Called after startActivity and finish so that this slide animation is used for the
            // switch to login.
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentChanged(int previousItem) {
    }

    @Override
    public void onSkipPressed(View currentFragment) {
    }

    @Override
    public Integer setLastItemBottomViewColor() {
        // The colour resource the base class uses for the bottom area of the last page.
        return R.color.color2;
    }

    @Override
    public void onDonePressed() {
        // Finishing the last page takes the same path as done.
        done();
    }
}
