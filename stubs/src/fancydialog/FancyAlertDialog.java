/*
 * Stand-in for the FancyAlertDialog library (package fancydialog), which no Maven repository
 * serves. Own code with only the members JioBookingActivity calls: a dialog that shows an image,
 * a title, a subtitle, a body and two coloured buttons; a button whose text is null is hidden.
 */
package fancydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FancyAlertDialog {

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public static class Builder {
        private final Activity activity;
        private Drawable image;
        private String title, subTitle, body, positiveText, negativeText;
        private int titleColor, subtitleColor, bodyColor, positiveColor, negativeColor;
        private OnPositiveClicked onPositive;
        private OnNegativeClicked onNegative;
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageDrawable(Drawable image) { this.image = image; return this; }
        public Builder setTextTitle(String title) { this.title = title; return this; }
        public Builder setTextSubTitle(String subTitle) { this.subTitle = subTitle; return this; }
        public Builder setBody(String body) { this.body = body; return this; }
        public Builder setTitleColor(int colorRes) { this.titleColor = colorRes; return this; }
        public Builder setSubtitleColor(int colorRes) { this.subtitleColor = colorRes; return this; }
        public Builder setBodyColor(int colorRes) { this.bodyColor = colorRes; return this; }
        public Builder setPositiveColor(int colorRes) { this.positiveColor = colorRes; return this; }
        public Builder setNegativeColor(int colorRes) { this.negativeColor = colorRes; return this; }
        public Builder setPositiveButtonText(String text) { this.positiveText = text; return this; }
        public Builder setNegativeButtonText(String text) { this.negativeText = text; return this; }
        public Builder setOnPositiveClicked(OnPositiveClicked l) { this.onPositive = l; return this; }
        public Builder setOnNegativeClicked(OnNegativeClicked l) { this.onNegative = l; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(0xFFFFFFFF);
            if (image != null) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageDrawable(image);
                root.addView(imageView, new LinearLayout.LayoutParams(pad * 4, pad * 4));
            }
            addText(root, title, titleColor, 22, true);
            addText(root, subTitle, subtitleColor, 16, false);
            addText(root, body, bodyColor, 16, false);
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setPadding(0, pad, 0, 0);
            root.addView(buttons);
            if (negativeText != null) {
                Button negative = addButton(buttons, negativeText, negativeColor);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNegative != null) onNegative.OnClick(view, dialog);
                        else dialog.dismiss();
                    }
                });
            }
            if (positiveText != null) {
                Button positive = addButton(buttons, positiveText, positiveColor);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPositive != null) onPositive.OnClick(view, dialog);
                        else dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(root);
            // Most of the screen's width, as the app's own alert dialogs take.
            dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private void addText(LinearLayout root, String text, int colorRes, int sp, boolean bold) {
            if (text == null) return;
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(colorRes != 0 ? ContextCompat.getColor(activity, colorRes) : 0xFF000000);
            if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(view);
        }

        private Button addButton(LinearLayout bar, String text, int colorRes) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(0xFFFFFFFF);
            if (colorRes != 0) button.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return button;
        }
    }
}
