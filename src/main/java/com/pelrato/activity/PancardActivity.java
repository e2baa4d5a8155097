/*
 * Shows the PAN service screen: a scrolling notice, a fee summary built from the stored login
 * response, and four tappable items that onClick routes to a document checklist dialog, a web
 * screen, a token notice dialog or a credentials dialog. onCreate must run first, because it fills
 * CONTEXT and session, which every click branch reads. Each branch catches its own exceptions and
 * reports them to Crashlytics under TAG. The outer catch in onClick adds an "onClk" suffix, so
 * failures outside a branch can be told apart.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.Common;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.listener.RechargeListener;
import com.pelrato.listener.RequestListener;

public class PancardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Label passed to Crashlytics logging in every catch block of this class.
     */
    public static final String TAG = PancardActivity.class.getSimpleName();
    public ProgressDialog pDialog;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public Common common;
    public TextView marqueetext, imp_text, balance;
    public Button recharge;
    /**
     * Holds this activity once onCreate runs; the click branches cast it to Activity for
     * transition calls, which works only because it is assigned this.
     */
    public Context CONTEXT;
    public RequestListener requestListener;
    public WebView mWebview;
    public ImageView icon_img;
    public RechargeListener rechargeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window starts with the soft keyboard hidden before any
        // layout is attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pancard);
        CONTEXT = this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so a back press cannot dismiss it while it is shown.
        pDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorjiobooking);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.PAN_SERVICES);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first; without it getSupportActionBar returns null and
        // this call would throw outside any catch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueetext = (TextView) findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice is stored as HTML, so it is parsed into styled text rather than shown with
        // its tags.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        // A single-line TextView runs its marquee scroll only while selected, so selecting it
        // starts the notice moving without needing focus.
        marqueetext.setSelected(true);

        // The fee is read from the login response each time the screen is created; for an amount
        // of 100 the first bullet reads "The fee for processing PAN application is ₹ 100 inclusive
        // of GST."
        String pantext = "<ul><li>&nbsp;The fee for processing PAN application is ₹ " + session.LOGIN_RESPONSE().getPancardbookingamount() + " inclusive of GST.</li><li>&nbsp;PAN card application can be processed using eKYC or physical documents.</li></ul>";
        imp_text = (TextView) findViewById(R.id.imp_text);
        imp_text.setText(Html.fromHtml(pantext));

        // All four targets share this activity as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.terms).setOnClickListener(this);
        findViewById(R.id.login_to_uti).setOnClickListener(this);
        findViewById(R.id.purchase_token).setOnClickListener(this);
        findViewById(R.id.view_credentials).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This outer catch only sees what escapes the per-case try blocks.
        try {
            switch (v.getId()) {
                case R.id.terms:
                    try {
                        TermsDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.login_to_uti:
                    try {
                        Intent intent = new Intent(CONTEXT, PanWebActivity.class);
                        // The transition override placed right after startActivity applies the
                        // slide animation to this launch; no extras are passed to PanWebActivity.
                        startActivity(intent);
                        ((Activity)CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.purchase_token:
                    try {
                        // Color.parseColor throws IllegalArgumentException for a malformed colour
                        // string from AppConfig; that lands in this case's catch, and no dialog is
                        // built.
                        new FancyAlertDialogs.Builder(CONTEXT)
                                .setBackgroundColor(Color.parseColor(AppConfig.APP_COLOR))
                                .setTitle("Please Note")
                                .setMessage("<ul><li>&nbsp; 1 Token = 1 PAN Application</li><li>&nbsp; 1 Token = ₹107 (inclusive of GST)</li><li>&nbsp; Token will be credited to your UTI PSA <br>account in 4 working hours after purchase</li></ul>")
                                .setNegativeBtnText("CANCEL")
                                .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                                .setPositiveBtnText("PURCHASE")
                                .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.view_credentials:
                    try {
                        // The message is assembled as HTML paragraphs from the username and
                        // password in the stored login response. A null field prints as the text
                        // "null" through Java string concatenation, while a null login response
                        // throws and is caught below.
                        new FancyAlertDialogs.Builder(CONTEXT)
                                .setBackgroundColor(Color.parseColor(AppConfig.APP_COLOR))
                                .setTitle("Login Credentials")
                                .setMessage("<p>Login : " + session.LOGIN_RESPONSE().getUtiusername() + "</p>"
                                        + "<p>Password : " + session.LOGIN_RESPONSE().getUtipassword() + "</p>")
                                .setNegativeBtnText("CANCEL")
                                .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                                .setPositiveBtnText("PURCHASE")
                                .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The "onClk" suffix separates these reports from the per-case ones, which log TAG
            // alone.
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Document checklist for PAN applications
    public final void TermsDialog() {
        try {
            // A plain Dialog hosts the terms_pan layout; because setCancelable is never called, it
            // keeps the default and can be dismissed by back or an outside tap.
            final Dialog dialog = new Dialog(CONTEXT);
            // This must come before setContentView, because requesting a window feature after
            // content is added throws; the catch below would swallow that, and no dialog would
            // appear.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background means only the layout's own background is drawn,
            // without the default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.terms_pan);
            // Looked up on the dialog rather than the activity, because the view lives in the
            // dialog's layout; the activity's findViewById would return null.
            TextView content = (TextView) dialog.findViewById(R.id.content);
            // The checklist is HTML paragraphs with line breaks, so Html.fromHtml turns it into
            // spans, and the escaped ampersand renders as a plain "&".
            content.setText(Html.fromHtml("<p>You may download any one of the following app (from google store) in your Smart Phone at your own discretion. Apps are suggested but not endorsed by InstantPay.<br />Cam Scanner<br />Smart Docs Scanner<br />Convert JPG to PDF &amp; Scanner</p>\n" +
                    "<p>To merge Two or More .PDF pages use following links<br />https://www.pdfmerge.com<br />http://pdfjoiner.com</p>\n" +
                    "<p>Click the photo of following customer documents, using above app and send it to your own email in .PDF format<br />PAN Application form, signed by customer with his photograph<br />ID proof<br />Address Proof<br />Date of Birth document</p>\n" +
                    "<p>Click photo of following documents in .JPEG/.JPG format with defined specification and send it to your email address<br />Photo Scanning 300 dpi,Colour,213 X 213 px (Size:less than 30 kb)<br />Signature scanning 600 dpi black and white (Size:less than 60 kb)</p>\n" +
                    "<p>To convert the scanned image as per above specification you may use following links or any software like photoshop etc or link as per your wish<br />https://online-converting.com/image<br />https://www.imgonline.com.ua/eng/resize-image.php</p>\n" +
                    "<p>Save all of the above documents in your computer and Upload on UTIISL website';</p>"));

            // Shown only after the content is set, so the dialog opens already filled.
            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
