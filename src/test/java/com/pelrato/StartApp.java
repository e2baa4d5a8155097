/*
 * Drives the app from its launcher screen through every screen it opens by itself, against the
 * stub server, and prints and draws the final screen. The loop in start builds each activity named
 * by the last started intent. The loop ends when nothing new opens within three seconds or when an
 * implicit intent is started. The texts come from a walk over visible views only.
 */
package com.pelrato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrato.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way the host does: launches SplashScreenActivity against the stub server,
 * follows every screen it opens, then prints the screen reached with its texts and saves a
 * picture of it to target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starting the server also saves its address as the app's domain, so every request the
        // screens make goes to the stub.
        System.out.println("stub server: " + TestServer.start());
        Activity screen = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next;
        // An intent without a component cannot be built as an activity here, so an implicit start
        // ends the walk at the current screen.
        while ((next = awaitNextScreen()) != null && next.getComponent() != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        StringBuilder texts = new StringBuilder();
        View root = screen.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("screen reached: " + screen.getClass().getName() + texts);

        // The bitmap matches the laid-out decor view; the native graphics mode makes the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** The next screen opened within three seconds, or null when the app stays where it is. */
    private static Intent awaitNextScreen() {
        long deadline = System.currentTimeMillis() + 3000;
        final Intent[] next = new Intent[1];
        // Polling ends at the first started intent or after three seconds, well inside the
        // ten-second limit of idleUntil.
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || System.currentTimeMillis() > deadline);
        return next[0];
    }

    private static void collectTexts(View view, StringBuilder out) {
        // An invisible view is skipped together with all its children, so hidden texts never reach
        // the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
