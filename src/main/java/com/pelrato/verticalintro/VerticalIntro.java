/*
 * Base activity for a paged intro whose subclass supplies the pages and callbacks. onCreate binds
 * the views, calls init(), wires SKIP and NEXT, applies the typeface, and then shows page 0 if
 * there is one. Items, the typeface and the skip flag therefore have to be set inside init() to
 * affect the first page. Later page changes go through showItem, which checks bounds, may vibrate,
 * and then calls onFragmentChanged. The first page is drawn by show alone, so it triggers neither
 * vibration nor a callback.
 */
package com.pelrato.verticalintro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelrato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro screen that pages through its items: NEXT for the next page, SKIP to the last page,
 * whose button reads DONE.
 */
public abstract class VerticalIntro extends AppCompatActivity {

    private final List<VerticalIntroItem> items = new ArrayList<>();
    /**
     * Index of the page on screen. show sets it before drawing, so callbacks that run after show
     * already see the new value.
     */
    private int current = 0;
    private boolean skipEnabled = true;
    private boolean vibrateEnabled = false;
    /**
     * Handed to Vibrator.vibrate(long), which takes milliseconds, so the default 20 gives a 20 ms
     * pulse.
     */
    private int vibrateIntensity = 20;
    /**
     * Null keeps the layout's own fonts. It is applied only once, in onCreate, so setting it later
     * has no effect.
     */
    private Typeface typeface;

    private View page, bottom;
    private ImageView image;
    private TextView title, text;
    private Button skipButton, nextButton;

    public abstract void init();

    public abstract void onFragmentChanged(int previousItem);

    /**
     * Receives the whole page view and is called before the jump to the last page.
     */
    public abstract void onSkipPressed(View currentFragment);

    /**
     * Called on every show, not only on the last page. It returns a colour resource id, or null to
     * reuse the page's background for the bottom bar.
     */
    public abstract Integer setLastItemBottomViewColor();

    public abstract void onDonePressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verticalintro_activity);
        page = findViewById(R.id.verticalintro_page);
        bottom = findViewById(R.id.verticalintro_bottom);
        image = findViewById(R.id.verticalintro_image);
        title = findViewById(R.id.verticalintro_title);
        text = findViewById(R.id.verticalintro_text);
        skipButton = findViewById(R.id.verticalintro_skip);
        nextButton = findViewById(R.id.verticalintro_next);
        init();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before showItem, so the subclass still sees the page being left. On the
                // last page, showItem returns without doing anything.
                onSkipPressed(page);
                showItem(items.size() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items this compares 0 with -1 and falls through to showItem(1), which
                // the bounds check drops.
                if (current == items.size() - 1) {
                    // Nothing here closes the activity; finishing is left to the subclass.
                    onDonePressed();
                } else {
                    showItem(current + 1);
                }
            }
        });
        if (typeface != null) {
            title.setTypeface(typeface);
            text.setTypeface(typeface);
            skipButton.setTypeface(typeface);
            nextButton.setTypeface(typeface);
        }
        if (!items.isEmpty()) {
            show(0);
        }
    }

    public void addIntroItem(VerticalIntroItem item) {
        items.add(item);
    }

    public void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public void setVibrateIntensity(int intensity) {
        vibrateIntensity = intensity;
    }

    public void setCustomTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Moves to another page within bounds, reporting the page left and vibrating if enabled.
     */
    private void showItem(int position) {
        // A jump to the page already shown is dropped as well, so it neither vibrates nor reports
        // a change.
        if (position < 0 || position >= items.size() || position == current) {
            return;
        }
        int previous = current;
        show(position);
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(vibrateIntensity);
            }
        }
        // Receives the old index after current already holds the new one: NEXT on page 1 of 3
        // shows page 2 and reports 1.
        onFragmentChanged(previous);
    }

    private void show(int position) {
        current = position;
        VerticalIntroItem item = items.get(position);
        // backgroundColor must be a colour resource id, because ContextCompat.getColor resolves it
        // rather than using it as a colour value.
        page.setBackgroundColor(ContextCompat.getColor(this, item.backgroundColor));
        image.setImageResource(item.image);
        title.setText(item.title);
        text.setText(item.text);
        // With 3 items, position 2 is last: SKIP becomes INVISIBLE, keeping its space in the
        // layout, and the button reads DONE.
        boolean last = position == items.size() - 1;
        skipButton.setVisibility(skipEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(last ? R.string.verticalintro_done : R.string.verticalintro_next);
        Integer lastColor = setLastItemBottomViewColor();
        bottom.setBackgroundColor(last && lastColor != null
                ? ContextCompat.getColor(this, lastColor)
                : ContextCompat.getColor(this, item.backgroundColor));
    }
}
