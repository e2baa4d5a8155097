/*
 * Builds and at once shows a platform AlertDialog whose title is a coloured TextView. The Builder
 * setters only record values and return the builder for chaining, and nothing reaches the screen
 * until build(). build() assembles the header, parses the message as HTML and adds each button
 * whose text is non-null. It then creates and shows the dialog and colours its buttons. Each
 * button's handler dismisses the dialog before calling its stored listener, if there is one.
 */
package com.pelrato.fancydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Alert with a coloured title bar (icon and title), an HTML message and up to two coloured
 * buttons. build() shows it; a button whose text was never set is not shown.
 */
public class FancyAlertDialogs {

    public static class Builder {
        private final Context context;
        /**
         * Defaults are a dark-grey header, a dark-grey positive button, a grey negative button and
         * a cancellable dialog; unset strings, icon and listeners stay null.
         */
        private int backgroundColor = Color.DKGRAY;
        private String title, message, positiveText, negativeText;
        private int positiveColor = Color.DKGRAY, negativeColor = Color.GRAY;
        private Animation animation;
        private boolean cancellable = true;
        private Drawable icon;
        private Icon iconVisibility;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        /**
         * One flag governs both back-key cancelling and touches outside the dialog; build()
         * applies it to both.
         */
        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(Drawable icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog build() {
            // Converts 16dp to pixels; for example, density 2.0 gives 32 px of padding on each
            // side and 16 px between the icon and the title.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextColor(Color.WHITE);
            header.setTextSize(18);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(pad, pad, pad, pad);
            header.setBackgroundColor(backgroundColor);
            // The icon appears only when there is both a drawable and Icon.Visible, so a drawable
            // set with a null visibility stays hidden.
            if (icon != null && iconVisibility == Icon.Visible) {
                header.setCompoundDrawablePadding(pad / 2);
                header.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            // A null message is passed on as null rather than parsed, and legacy HTML mode lets
            // simple tags style the text.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCustomTitle(header)
                    .setMessage(message == null ? null : HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                    .setCancelable(cancellable);
            // The text, not the listener, decides whether a button exists: a listener without text
            // is ignored, and text without a listener gives a button that only dismisses.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, clicked(positiveListener));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, clicked(negativeListener));
            }
            AlertDialog dialog = builder.create();
            // Touches outside the dialog follow the same cancellable flag given to the builder.
            dialog.setCanceledOnTouchOutside(cancellable);
            // getWindow can be null, so the animation is set only when a window exists; a null
            // animation keeps the default.
            if (animation == Animation.POP && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            // Must come before the colouring, because getButton returns null until show() has
            // built the dialog's views.
            dialog.show();
            // A button that was never added comes back null, and colour skips it.
            colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
            colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            return dialog;
        }

        /**
         * Shared by both buttons; a null listener is allowed and leaves only the dismiss.
         */
        private static DialogInterface.OnClickListener clicked(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }

        /**
         * Sets the background and forces white text, whatever the theme supplies.
         */
        private static void colour(Button button, int color) {
            if (button != null) {
                button.setBackgroundColor(color);
                button.setTextColor(Color.WHITE);
            }
        }
    }
}
