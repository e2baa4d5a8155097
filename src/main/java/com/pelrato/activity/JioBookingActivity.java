/*
 * Runs a three-step phone booking screen. The user requests an OTP for a mobile number, validates
 * that OTP, and only then sees the button that submits a booking with name, address, pincode and
 * amount. Button taps go through onClick to GetOTP, to ValidateOTP, or to a confirmation dialog
 * that leads to onRechargeCall. Each of these posts a parameter map through a request singleton
 * that calls back into this activity: onStatus for the two OTP requests and onRecharge for the
 * booking. The session supplies the API token, domain, version path and booking op code, and it
 * receives the balance returned by a booking. One non-cancelable ProgressDialog is shared by the
 * requests and by the terms WebView.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.listener.RechargeListener;
import com.pelrato.listener.RequestListener;
import com.pelrato.model.RechargeBean;
import com.pelrato.requestmanager.JioOTPRequest;
import com.pelrato.requestmanager.JioValidateOTPRequest;
import com.pelrato.requestmanager.RechargeRequest;

import fancydialog.FancyAlertDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click handler for the three buttons and as both the booking listener and
 * the request listener, so every server reply arrives back in this instance through onStatus or
 * onRecharge.
 */
public class JioBookingActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener {

    /**
     * Simple class name, used as the prefix of every Crashlytics log message so that recorded
     * exceptions can be traced to this screen.
     */
    public static final String TAG = JioBookingActivity.class.getSimpleName();
    /**
     * Supplies the API token, domain, version path, recharge URL, the two extra parameter keys and
     * the login response, and is written with the new balance after a booking reply.
     */
    public SessionManager session;
    public Common common;

    public Toolbar toolbar;
    /**
     * balance shows the rupee sign followed by the session balance, and is rewritten after
     * SUCCESS, PENDING and FAILED booking replies.
     */
    public TextView marqueetext,balance;

    public TextView input_op;
    /**
     * Inputs read in onClick. The OTP field is locked after an "S" reply, and number, amount and
     * OTP are cleared when a booking result dialog is acknowledged.
     */
    public EditText inputotp,inputnumber,inputfullname,inputaddress,inputpincode,inputAmount;
    /**
     * Each error label pairs with the input in the same position on the line above. A validator
     * sets its text and shows it on failure, or hides it when the check passes.
     */
    public TextView errorNumber,errorotp,errorfullname,erroraddress,errorpincode,errorinputAmount;

    /**
     * Hidden in onCreate and revealed only by an "S" reply in onStatus, so the booking step cannot
     * be reached before the OTP is validated.
     */
    public Button recharge;
    public CoordinatorLayout coordinatorLayout;
    /**
     * One progress dialog shared by GetOTP, ValidateOTP, onRechargeCall and the terms WebView. It
     * is always opened through showDialog and closed through hideDialog.
     */
    public ProgressDialog pDialog;
    public Snackbar snackbar;
    public Context CONTEXT;
    /**
     * Both listener fields point to this activity and are handed to the request singletons, which
     * call back on them with results.
     */
    public RechargeListener rechargeListener;
    public RequestListener requestListener;
    /**
     * Its drawable is reused as the image of the confirmation dialog and of every booking result
     * dialog.
     */
    public ImageView icon_img;

    /**
     * Shows the terms page. Its client, MyBrowser, keeps navigation inside the view and drives the
     * shared progress dialog.
     */
    public WebView mWebview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window first appears with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiobooking);
        CONTEXT = this;
        rechargeListener = this;
        requestListener = this;
        session = new SessionManager(CONTEXT);
        common = new Common(CONTEXT);

        pDialog = new ProgressDialog(this);
        // Not cancelable by the user, so the dialog stays up until a callback or a page finish
        // calls hideDialog.
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorjiobooking);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.JIO_PHONE_HOME);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueetext = findViewById(R.id.marqueetext);
        marqueetext.setSingleLine(true);
        // The notice is stored in the session as HTML and rendered through Html.fromHtml.
        // Single-line mode and selection are applied so it displays on one line.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);

        balance = findViewById(R.id.balance);
        // Double.valueOf(...).toString() always yields a decimal form. For example, a stored
        // balance of 150 renders as the rupee sign followed by "150.0".
        balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

        icon_img = findViewById(R.id.icon);

        inputnumber = findViewById(R.id.input_number);
        requestFocus(inputnumber);
        errorNumber = findViewById(R.id.errorNumber);
        inputotp = findViewById(R.id.input_otp);
        errorotp = findViewById(R.id.errorotp);
        inputfullname = findViewById(R.id.input_name);
        errorfullname = findViewById(R.id.errorname);
        inputaddress = findViewById(R.id.input_address);
        erroraddress = findViewById(R.id.erroraddress);
        inputpincode = findViewById(R.id.input_pincode);
        errorpincode = findViewById(R.id.errorpincode);
        inputAmount = findViewById(R.id.input_amount);
        // The amount is prefilled from the login response before the watchers are attached further
        // down, so this setText does not run validateAmount.
        inputAmount.setText(session.LOGIN_RESPONSE().getJiophonebookingamount());
        errorinputAmount = findViewById(R.id.errorinputAmount);
        recharge = findViewById(R.id.recharge);

        // All three buttons go to onClick, which picks the action from the view id.
        findViewById(R.id.getotp).setOnClickListener(this);
        findViewById(R.id.validateotp).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);

        // The booking button starts hidden. onStatus shows it on "S" and hides it again on "F".
        findViewById(R.id.recharge).setVisibility(View.GONE);

        // One watcher per field. Each watcher keeps its own view and uses that view's id to pick
        // the matching validator.
        inputnumber.addTextChangedListener(new MyTextWatcher(inputnumber));
        inputotp.addTextChangedListener(new MyTextWatcher(inputotp));
        inputfullname.addTextChangedListener(new MyTextWatcher(inputfullname));
        inputaddress.addTextChangedListener(new MyTextWatcher(inputaddress));
        inputpincode.addTextChangedListener(new MyTextWatcher(inputpincode));
        inputAmount.addTextChangedListener(new MyTextWatcher(inputAmount));
        // Reapplied because requestFocus on the number field above switches the mode to
        // always-visible when focus is granted. This call leaves the screen opening with the
        // keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mWebview = findViewById(R.id.content);
        mWebview.setWebViewClient(new MyBrowser());
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The terms page is loaded from the session's domain, so its content follows whichever
        // server the session points at.
        mWebview.loadUrl(session.getDomain()+"/jiophoneterms");

    }

    @Override
    public void onClick(View view) {
        // Each case catches its own exceptions with a case-specific log tag, so this outer catch
        // only sees failures outside those blocks.
        try {
            switch (view.getId()) {
                case R.id.getotp:
                    try {
                        // GetOTP runs only when validateNumber passes. On failure the number's
                        // error label is already shown and focused, and no request is sent.
                        if (validateNumber())
                            GetOTP(inputnumber.getText().toString().trim());

                        // Runs whether or not validation passed, and runs after it. The final soft
                        // input mode is therefore hidden even when a failing validator has just
                        // switched it to always-visible through requestFocus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch (Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.validateotp:
                    try {
                        // Only the OTP field is checked here. The number is sent as it stands in
                        // its field, trimmed, without passing validateNumber again.
                        if (validateOTP())
                            ValidateOTP(inputnumber.getText().toString().trim(), inputotp.getText().toString().trim());

                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch (Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.recharge:
                    try {
                        // Checks run left to right and stop at the first failure, so one tap shows
                        // and focuses only one field's error. For example, with name and address
                        // both empty, only the name error appears. validateOP comes first and
                        // fails when the login response has no booking op code.
                        if (validateOP() && validateNumber() && validateOTP() && validateName() && validateAddress() && validatePincode() && validateAmount()) {

                            // Nothing is sent until the user confirms. The dialog's title is the
                            // rupee sign plus the amount and its body is the number. Cancel only
                            // dismisses it.
                            new FancyAlertDialog.Builder(this)
                                    .setImageDrawable(icon_img.getDrawable())
                                    .setTextTitle(AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                                    .setTextSubTitle(AppConfig.JIO_PHONE)
                                    .setBody(inputnumber.getText().toString().trim())
                                    .setNegativeColor(R.color.red)
                                    .setNegativeButtonText(getResources().getString(R.string.cancel))
                                    .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButtonText(getResources().getString(R.string.Continue))
                                    .setPositiveColor(R.color.green)
                                    .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                        @Override
                                        public void OnClick(View view, Dialog dialog) {
                                            // The dialog is dismissed before the request starts,
                                            // so the progress dialog shown by onRechargeCall is
                                            // the only one on screen.
                                            dialog.dismiss();

                                            // Each detail part is encoded separately through
                                            // encodeText. A blank field becomes "", leaving an
                                            // empty segment between the pipes.
                                            String fullname = encodeText(inputfullname.getText().toString().trim());
                                            String address = encodeText(inputaddress.getText().toString().trim());
                                            String pincode = encodeText(inputpincode.getText().toString().trim());
                                            // Encoding turns any "|" typed inside a field into
                                            // "%7C", so the two separators added here are the only
                                            // raw pipes. For example, "Full Name", "12 Main St"
                                            // and "560001" give "Full+Name|12+Main+St|560001".
                                            String details = fullname + "|" + address + "|" + pincode;
                                            // The literal "1" and the joined details end up under
                                            // the two session-named parameter keys in
                                            // onRechargeCall.
                                            onRechargeCall(inputnumber.getText().toString().trim(), inputAmount.getText().toString().trim(), session.LOGIN_RESPONSE().getJiophonebookingopcode(), "1", details);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                        // The keyboard is hidden after the validators run and after the
                        // confirmation dialog is shown, whatever the validation outcome.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputAmount.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch (Exception e){
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG+"  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fails when the login response carries no booking op code. It then builds a warning dialog
     * whose button handlers are empty. An exception inside this method also returns false.
     */
    public final boolean validateOP() {
        try {
            if (session.LOGIN_RESPONSE().getJiophonebookingopcode() == null) {
                // Uses the activity context for both the dialog and its strings. The message asks
                // the user to pick the operator again.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(CONTEXT.getString(R.string.oops))
                        .setMessage(CONTEXT.getResources().getString(R.string.select_op_again))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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

                return false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The length of the trimmed number decides the result. Empty gives err_msg_mobile, 1 to 9
     * characters give err_msg_vmobile, and 10 or more pass and hide the label. For example,
     * "98765" fails with the second message while "9876543210" passes. Only length is checked.
     */
    public final boolean validateNumber() {
        try {
                if (inputnumber.getText().toString().trim().length() < 1) {
                    errorNumber.setText(getString(R.string.err_msg_mobile));
                    errorNumber.setVisibility(View.VISIBLE);
                    // Moves focus back to the number field. This can also switch the keyboard to
                    // always-visible through requestFocus.
                    requestFocus(inputnumber);
                return false;
                }else if(inputnumber.getText().toString().trim().length() > 9){
                    errorNumber.setVisibility(View.GONE);
                    return true;
                }else {
                    errorNumber.setText(getString(R.string.err_msg_vmobile));
                    errorNumber.setVisibility(View.VISIBLE);
                    requestFocus(inputnumber);
                    return false;

                }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks only that the trimmed OTP is not empty. Any non-blank value passes and hides the
     * label.
     */
    public final boolean validateOTP() {
        try {
            if (inputotp.getText().toString().trim().length() < 1) {
                errorotp.setText(getString(R.string.err_msg_otp));
                errorotp.setVisibility(View.VISIBLE);
                requestFocus(inputotp);
                return false;
            }
            else
                errorotp.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Checks only that the trimmed full name is not empty. On failure it shows err_msg_fullname
     * and focuses the field.
     */
    public final boolean validateName() {
        try {
            if (inputfullname.getText().toString().trim().length() < 1) {
                errorfullname.setText(getString(R.string.err_msg_fullname));
                errorfullname.setVisibility(View.VISIBLE);
                requestFocus(inputfullname);
                return false;
            }

            errorfullname.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks only that the trimmed address is not empty. Its content is later URL-encoded into the
     * booking details.
     */
    public final boolean validateAddress() {
        try {
            if (inputaddress.getText().toString().trim().length() < 1) {
                erroraddress.setText(getString(R.string.err_msg_address));
                erroraddress.setVisibility(View.VISIBLE);
                requestFocus(inputaddress);
                return false;
            }

            erroraddress.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks only that the pincode is non-blank. Neither its length nor its digits are verified
     * before it is encoded into the details string.
     */
    public final boolean validatePincode() {
        try {
            if (inputpincode.getText().toString().trim().length() < 1) {
                errorpincode.setText(getString(R.string.err_msg_pincode));
                errorpincode.setVisibility(View.VISIBLE);
                requestFocus(inputpincode);
                return false;
            }

            errorpincode.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Checks only that the amount is non-blank. The trimmed text is what the confirmation dialog
     * shows and what is sent as the amount.
     */
    public final boolean validateAmount() {
        try {
            if (inputAmount.getText().toString().trim().length() < 1) {
                errorinputAmount.setText(getString(R.string.err_msg_amount));
                errorinputAmount.setVisibility(View.VISIBLE);
                requestFocus(inputAmount);
                return false;
            }
            errorinputAmount.setVisibility(View.GONE);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Switches the window to always-visible keyboard mode only when the view actually takes focus.
     * This is how failing validators bring the keyboard up on the field at fault. The onClick
     * cases reset the mode to hidden right after validating.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs live validation for the one field it was built for, choosing the validator from that
     * field's view id on every text change.
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * The field this watcher was attached to in onCreate. Its id selects the switch case
         * below.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            switch (view.getId()) {
                case R.id.input_number:

                    try {
                        // validateNumber also calls requestFocus on failure, but focus is already
                        // on this field while the user types.
                        if (!inputnumber.getText().toString().trim().isEmpty()) {
                            validateNumber();}
                        else{
                            errorNumber.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_otp:
                    try {
                        if (!inputotp.getText().toString().trim().isEmpty()) {
                            validateOTP();}
                        else{
                            errorotp.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_name:

                    try {
                        if (!inputfullname.getText().toString().trim().isEmpty()) {
                            validateName();}
                        else{
                            errorfullname.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_address:

                    try {
                        if (!inputaddress.getText().toString().trim().isEmpty()) {
                            validateAddress();}
                        else{
                            erroraddress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_pincode:

                    try {
                        if (!inputpincode.getText().toString().trim().isEmpty()) {
                            validatePincode();}
                        else{
                            errorpincode.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.input_amount:

                    // This case also fires when the user edits the amount prefilled from the login
                    // response. That prefill itself happened before the watcher was attached.
                    if (!inputAmount.getText().toString().trim().isEmpty()) {
                        validateAmount();}
                    else{
                        errorinputAmount.setVisibility(View.GONE);
                    }

                    break;

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Requests an OTP for the given number. When the network check passes, it shows the progress
     * dialog and posts token, number and format. The reply arrives in onStatus, which hides the
     * dialog. When offline, only a warning dialog is built and the progress dialog is never shown.
     */
    public final void GetOTP(String mn) {
        try {
            // The network check runs before anything else, so no progress dialog or parameter map
            // is created while offline.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();

                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mn);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // URL is the session domain, then the session version path, then the OTP request
                // path. The reply goes to requestListener, which is this activity.
                JioOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getDomain() + session.getV5() + AppConfig.USER_JIOPHONE_REQ_OTP_URL, params);

            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Follows the same flow as GetOTP, adding the OTP to the parameters and posting to the
     * validation path. Its replies also reach onStatus, where "S" unlocks the booking step and "F"
     * keeps the validate button.
     */
    public final void ValidateOTP(String mn,String otp) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();

                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mn);
                // The OTP travels next to the same number key used by GetOTP, so the server
                // receives both in one request.
                params.put(AppConfig.OTP, otp);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // Shares requestListener with GetOTP, so onStatus cannot tell which of the two
                // requests a reply answers except by its code.
                JioValidateOTPRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getDomain() + session.getV5() + AppConfig.USER_JIOPHONEVALIDATE_OTP_URL, params);
            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A single callback serves both OTP requests, so the branch depends only on the code string.
     * "SUCCESS" shows a success dialog. "S" moves the screen to the booking step. "F" shows the
     * validate button again and hides booking. "FAILED" and any other code show a warning with the
     * server message. The progress dialog is hidden first on every path.
     */
    @Override
    public void onStatus(String code, String message) {
        try {
            hideDialog();
            // String.equals is called on code. A null code therefore throws and lands in the catch
            // below.
            if (code.equals("SUCCESS")) {

                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))
                        .setTitle(getString(R.string.success))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success), Icon.Visible)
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

            } else if (code.equals("S")) {
                // Swapping the buttons here gates booking: the validate button disappears and the
                // booking button appears.
                findViewById(R.id.validateotp).setVisibility(View.GONE);
                findViewById(R.id.recharge).setVisibility(View.VISIBLE);

                // Freezes the OTP field so the validated value cannot be edited before booking.
                // The cursor moves to the end, focus, enabled state and key input are removed, and
                // the background is cleared. Nothing in this class re-enables the field
                // afterwards.
                inputotp.setSelection(inputotp.length());
                inputotp.setFocusable(false);
                inputotp.setEnabled(false);
                inputotp.setCursorVisible(false);
                inputotp.setKeyListener(null);
                inputotp.setBackgroundColor(Color.TRANSPARENT);
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))
                        .setTitle(getString(R.string.success))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success), Icon.Visible)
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

            } else if (code.equals("F")) {
                // An "F" reply restores the validate button and hides the booking button, even if
                // an earlier "S" had shown it. The OTP field keeps whatever locked state it
                // already had.
                findViewById(R.id.validateotp).setVisibility(View.VISIBLE);
                findViewById(R.id.recharge).setVisibility(View.GONE);
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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

            } else if (code.equals("FAILED")) {
                // "FAILED" and the unknown-code branch below build the same warning dialog with
                // the server message.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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

            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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

            }

        } catch (Exception e) {
            // Any exception in this callback, including a null code, hides the card view before
            // logging.
            findViewById(R.id.card_view).setVisibility(View.GONE);

            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the booking. Token, mobile, the login response's op code, amount, the two
     * session-keyed fields and format go to domain plus version path plus the session's recharge
     * URL, and the reply goes to onRecharge. Offline, only a warning dialog is built.
     */
    public final void onRechargeCall(String mobile, String amount, String opcode, String pin, String pass) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, mobile);
                // The op code is read again from the login response at send time. validateOP has
                // already required it to be non-null.
                params.put(AppConfig.OP, session.LOGIN_RESPONSE().getJiophonebookingopcode());
                params.put(AppConfig.AMT, amount);
                // The keys for these two values come from the session rather than from constants.
                // Here they carry "1" and the pipe-joined, URL-encoded details built in onClick.
                params.put(session.PARAM_FIELD1(), pin);
                params.put(session.PARAM_FIELD2(), pass);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The reply goes to rechargeListener, which is this activity, through onRecharge.
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, session.getDomain() + session.getV5() + session.RECHARGE_URL(), params);
            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The detailed result dialog needs code "RECHARGE" and a non-null bean. The bean's status then
     * picks the colour and whether the balance is refreshed. SUCCESS and PENDING use green. FAILED
     * and any other status use red. Only SUCCESS, PENDING and FAILED update the session balance
     * and the header.
     */
    @Override
    public void onRecharge(String code, String message, final RechargeBean rechargeBean) {
        try {
            // Hiding the progress dialog first keeps it from covering the result dialogs built
            // below.
            hideDialog();
            if (code.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {

                    // The reply's balance replaces the session value, and the header is
                    // re-rendered from the session so both stay in step. For example, a returned
                    // 120.5 shows as the rupee sign followed by "120.5".
                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    // The subtitle stacks three lines: the product label, the trimmed number and
                    // the rupee-prefixed amount. The body shows the bean's remark.
                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.green)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Acknowledging clears only number, amount and OTP. Name,
                                    // address and pincode are kept. The OTP field stays disabled
                                    // and the booking button stays visible.
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                }
                            })
                            .build()
                            .show();

                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    // PENDING refreshes the balance exactly like SUCCESS and differs only in the
                    // status shown as title.
                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.green)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.green)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                }
                            })
                            .build()
                            .show();
                } else if (rechargeBean.getStatus().equals("FAILED")) {

                    // FAILED also applies the returned balance before showing a red result dialog.
                    session.setBalance(rechargeBean.getBalance());

                    balance.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());

                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.c_error_red)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.c_error_red)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                }
                            })
                            .build()
                            .show();

                } else {
                    // For statuses other than SUCCESS, PENDING and FAILED, the balance is left as
                    // it was, because the reply's balance is not applied here.
                    new FancyAlertDialog.Builder(this)
                            .setImageDrawable(icon_img.getDrawable())
                            .setCancelable(false)
                            .setTextTitle(rechargeBean.getStatus())
                            .setTitleColor(R.color.c_error_red)
                            .setTextSubTitle(AppConfig.JIO_PHONE + "\n" + inputnumber.getText().toString().trim() + "\n" + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim())
                            .setSubtitleColor(R.color.black)
                            .setBody(rechargeBean.getRemark())
                            .setBodyColor(R.color.black)
                            .setNegativeColor(R.color.transparent)
                            .setNegativeButtonText(null)
                            .setPositiveButtonText(getResources().getString(R.string.ok))
                            .setPositiveColor(R.color.c_error_red)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    inputnumber.setText("");
                                    inputAmount.setText("");
                                    inputotp.setText("");
                                }
                            })
                            .build()
                            .show();

                }
            } else {
                // Reached when the code is not "RECHARGE" or the bean is null. The message is read
                // from the bean's status.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(rechargeBean.getStatus())
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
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
            }
        } catch (Exception e) {
            // The short tag identifies exceptions raised while handling a booking reply.
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guards make repeated show and hide calls harmless, which matters because
     * requests and WebView page loads share this dialog.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Returns "" for null, empty or an encoding failure. Otherwise it returns the UTF-8 form
     * encoding, where spaces become "+" and reserved characters become percent escapes. For
     * example, "12/A Main" becomes "12%2FA+Main".
     */
    public final String encodeText(String value) {
        String encoded = "";
        try {
            if (value != null) {
                if (value.length() > 0) {
                    encoded = URLEncoder.encode(value, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return encoded;
    }

    /**
     * Keeps every link opened from the terms page inside this WebView by loading it directly and
     * returning true. It also ties the shared progress dialog to page loads.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true stops the platform from
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted( view, url, favicon );
            // Each page start shows the shared progress dialog. Because that dialog is
            // non-cancelable, the screen is blocked until onPageFinished hides it.
            pDialog.setMessage(AppConfig.PLEASEWAIT);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished( view, url );
            // Hides the shared dialog when a page finishes, which also closes it if a request had
            // opened it in the meantime.
            hideDialog();
        }
    }
}
