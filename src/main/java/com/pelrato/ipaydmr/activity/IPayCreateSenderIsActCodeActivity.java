/*
 * Collects a remitter's mobile number, first name, surname and pincode, pre-filled from the
 * session, then checks them and sends a registration request. The server's answer comes back
 * through onStatus, which picks the next screen from the status code. Tapping the send-OTP button
 * runs the validators in turn and then RemitterRegistration. A "TXN11" reply leads to
 * QueryRegistration, whose answer also comes back to onStatus. The progress dialog pDialog is
 * shared by both requests: each request shows it before it starts, and onStatus hides it first
 * thing.
 */
package com.pelrato.ipaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.pelrato.ipaydmr.ipayrequestmanager.IPayRemitterRegistrationRequest;
import com.pelrato.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class IPayCreateSenderIsActCodeActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {

    /**
     * Logged to Crashlytics before a recorded exception in the request methods, so the report can
     * be traced to this screen.
     */
    public static final String TAG = IPayCreateSenderIsActCodeActivity.class.getSimpleName();
    /**
     * Holds this activity; onStatus casts it to Activity to finish the screen, so it must stay an
     * Activity and not become an application context.
     */
    public Context CONTEXT;
    /**
     * Set to this in onCreate and passed to the request singletons, so every server answer comes
     * back to onStatus below.
     */
    public RequestListener requestListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public SessionManager session;
    /**
     * Cannot be cancelled by the user, so it stays up until onStatus dismisses it once a reply
     * arrives.
     */
    public ProgressDialog pDialog;

    public RadioGroup radioGroup;
    public RadioButton male, female;
    public Button btn_add;
    public String selectGender = "MALE";

    public EditText inputUserName, inputFirst, inputSurname, inputAddress;
    /**
     * Each TextView sits under the input of the same name; the validators set its text and switch
     * its visibility.
     */
    public TextView errorinputUserName, errorinputFirst, errorinputSurname, errorinputAddress, errorinputOtp;
    /**
     * Checked only by validateOtp; onCreate hides the OTP section, so this screen never submits
     * it.
     */
    public EditText inputOtp;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; requestFocus changes this mode when a
        // field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ipay_remitter);
        CONTEXT = IPayCreateSenderIsActCodeActivity.this;
        requestListener = this;
        pDialog = new ProgressDialog(CONTEXT);
        // The dialog cannot be dismissed while a request is running, which stops a second tap from
        // sending a duplicate request.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        session = new SessionManager(getApplicationContext());

        toolbar.setTitle(getResources().getString(R.string.add_remitter));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinatorabout);

        inputUserName = findViewById(R.id.input_username);
        // Fields start with values stored in the session, so a returning remitter does not have to
        // type them again.
        inputUserName.setText(session.getPrefIPayCustomer());
        errorinputUserName = findViewById(R.id.errorinputUserName);
        inputFirst = findViewById(R.id.input_first);
        inputFirst.setText(session.getPref_IPAY_FIRSTNAME());
        errorinputFirst = findViewById(R.id.errorinputFirst);
        inputSurname = findViewById(R.id.input_surname);
        inputSurname.setText(session.getPref_IPAY_LASTNAME());
        errorinputSurname = findViewById(R.id.errorinputSurname);
        inputAddress = findViewById(R.id.input_address);
        // The pincode goes into the field named address; validateAddress reports a pincode message
        // for it.
        inputAddress.setText(session.getPref_IPAY_PINCODE());
        errorinputAddress = findViewById(R.id.errorinputAddress);

        // The OTP section stays hidden; this screen only submits the remitter's details.
        findViewById(R.id.otp).setVisibility(View.GONE);

        inputOtp = findViewById(R.id.input_otp);
        errorinputOtp = findViewById(R.id.errorinputotp);

        if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
            inputUserName.setText(session.getPrefIPayCustomer());
            inputFirst.setText(session.getPref_IPAY_FIRSTNAME());
            inputSurname.setText(session.getPref_IPAY_LASTNAME());
            inputAddress.setText(session.getPref_IPAY_PINCODE());
        }

        // Only btn_sendotp has a case in onClick, so it is the one button that starts
        // registration.
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        // Each field gets its own watcher, so errors update while the user types instead of only
        // on submit.
        inputUserName.addTextChangedListener(new MyTextWatcher(inputUserName));
        inputFirst.addTextChangedListener(new MyTextWatcher(inputFirst));
        inputSurname.addTextChangedListener(new MyTextWatcher(inputSurname));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));
    }

    /**
     * Uses the trimmed length: 0 shows the "customer number" message, 1 to 9 shows the second
     * message, and 10 or more passes. For example, "98765" has length 5 and fails, while
     * "9876543210" passes. Any exception is sent to Crashlytics and counts as a failure.
     */
    public final boolean validateUserName() {
        try {
            if (inputUserName.getText().toString().trim().length() < 1) {
                errorinputUserName.setText(getString(R.string.err_msg_customer_number));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else if (inputUserName.getText().toString().trim().length() <= 9) {
                errorinputUserName.setText(getString(R.string.err_msg_customer_numberp));
                errorinputUserName.setVisibility(View.VISIBLE);
                requestFocus(inputUserName);
                return false;
            } else {
                errorinputUserName.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Passes if the trimmed text is not empty, so a name made only of spaces fails. A failure
     * shows the message and moves focus here.
     */
    public final boolean validateFirstName() {
        try {
            if (inputFirst.getText().toString().trim().length() < 1) {
                errorinputFirst.setText(getString(R.string.err_msg_remitter_name));
                errorinputFirst.setVisibility(View.VISIBLE);
                requestFocus(inputFirst);
                return false;
            } else {
                errorinputFirst.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Same rule as the first name: trimmed text must not be empty, otherwise the surname error is
     * shown and focus moves here.
     */
    public final boolean validateSurName() {
        try {
            if (inputSurname.getText().toString().trim().length() < 1) {
                errorinputSurname.setText(getString(R.string.err_msg_remitter_surname));
                errorinputSurname.setVisibility(View.VISIBLE);
                requestFocus(inputSurname);
                return false;
            } else {
                errorinputSurname.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only checks that the pincode field is not blank after trimming; it does not check length or
     * digits.
     */
    public final boolean validateAddress() {
        try {
            if (inputAddress.getText().toString().trim().length() < 1) {
                errorinputAddress.setText(getString(R.string.err_msg_pincodeipay));
                errorinputAddress.setVisibility(View.VISIBLE);
                requestFocus(inputAddress);
                return false;
            } else {
                errorinputAddress.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the OTP field is not blank in the same way; nothing in the shown code calls it.
     */
    public final boolean validateOtp() {
        try {
            if (inputOtp.getText().toString().trim().length() < 1) {
                errorinputOtp.setText(getString(R.string.err_msg_otp));
                errorinputOtp.setVisibility(View.VISIBLE);
                requestFocus(inputOtp);
                return false;
            } else {
                errorinputOtp.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Only when the view actually takes focus does the keyboard mode switch to always visible, so
     * the keyboard opens at the failing field.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {


                case R.id.btn_sendotp:
                    try {
                        // && stops at the first check that fails, so only that field shows its
                        // error and takes focus. With an empty first name and an empty surname,
                        // only the first-name error appears.
                        if (validateUserName() && validateFirstName() && validateSurName() && validateAddress()) {
                            // Sends trimmed values; the mobile number is read from the session
                            // inside RemitterRegistration, not from inputUserName.
                            RemitterRegistration(inputFirst.getText().toString().trim(), inputSurname.getText().toString().trim(), inputAddress.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * When the network check passes, shows the progress dialog, builds the form parameters and
     * posts them to the remitter resend-OTP endpoint; the result arrives later in onStatus. When
     * offline, it shows a warning dialog and sends nothing.
     */
    public final void RemitterRegistration(final String firstname, final String lastname, final String pincode) {

        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();

                final Map<String, String> params = new HashMap<>();
                // Parameter names come from the session, so the keys must match what the server
                // expects; the user's API token goes with every request.
                params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                // The mobile number sent is the one stored in the session, even if the user has
                // edited the field on screen.
                params.put(session.PARAM_IPAY_MOBILE(), session.getPrefIPayCustomer());
                params.put(session.PARAM_IPAY_NAME(), firstname);
                params.put(session.PARAM_IPAY_SURNAME(), lastname);
                params.put(session.PARAM_IPAY_PINCODE(), pincode);

                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());

                // The URL is built as domain + IPAY_WS + endpoint, so each part must supply its
                // own separators.
                IPayRemitterRegistrationRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getDomain() + session.IPAY_WS() + session.IPAY_REMITTER_RESENDOTP(), params);

            } else {
                // Offline warning; both button handlers are empty, so the dialog does nothing else
                // and the user stays on the form.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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
            // The tag is logged before the exception is recorded, so the crash report carries this
            // screen's name.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Looks up the remitter's details by mobile number using the same listener, so its reply also
     * goes through onStatus. onStatus calls it after a "TXN11" reply, and it shows the progress
     * dialog again.
     */
    public final void QueryRegistration(final String mobile) {

        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                showDialog();

                final Map<String, String> params = new HashMap<>();
                params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                params.put(session.PARAM_IPAY_MOBILE(), mobile);

                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());

                // Posts to the remitter-details endpoint, a different one from
                // RemitterRegistration, using the same URL pattern.
                IPayRemitterDetailsRequest.getInstance(CONTEXT).serverRequest(requestListener, session.getDomain() + session.IPAY_WS() + session.IPAY_REMITTER_DETAILS(), params);

            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Hides the dialog first so it never stays up, whichever branch runs. Status codes: "TXN11"
     * asks for details, "TXN" moves on by verified flag, "IRN" warns and restarts this screen,
     * "RNF" opens the create-sender screen, and any other code shows the server's message. A null
     * status throws inside the try and is only recorded.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();

            if (status.equals("TXN11")) {
                // Uses the mobile number stored in the session, so the details lookup matches the
                // number just registered.
                QueryRegistration(session.getPrefIPayCustomer());
            } else if (status.equals("TXN")) {

                // A verified flag of "0" goes to the verification screen; any other value goes
                // straight to the tabs screen. Either way this activity finishes, so Back does not
                // return here.
                if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                    Intent intent = new Intent(CONTEXT, IPayCreateSenderIsVerifiedActivity.class);
                    (CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(CONTEXT, IPayTabsActivity.class);
                    (CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

            } else if (status.equals("IRN")) {

                // Despite the text, the dialog uses the success colour and icon; it cannot be
                // cancelled, so OK is the only way out.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))
                        .setTitle(status)
                        .setMessage("Remitter not registered correctly. Please submit registration data again.")
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Starts a fresh copy of this activity and finishes this one, so
                                // onCreate runs again and reloads the session values into the
                                // fields.
                                Intent intent = new Intent(CONTEXT, IPayCreateSenderIsActCodeActivity.class);
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        })
                        .build();


            } else if (status.equals("RNF")) {

                // Opens the create-sender screen, which replaces this one in the back stack.
                Intent intent = new Intent(CONTEXT, IPayCreateSenderActivity.class);
                (CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

            } else {
                // Shows the server's message as is; both buttons only close the dialog.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP).isCancellable(false)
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
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The guard prevents a second show when a request begins while the dialog is already up.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Safe to call when nothing is showing, which happens on the first line of onStatus for every
     * reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Inner class, so it reaches the activity's fields and validators; one instance per input,
     * told apart by the view it holds.
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * The field this watcher listens to; afterTextChanged switches on its id to choose the
         * check.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * After each edit, a non-blank field is checked again. A field cleared to blank only hides
         * its error, so an empty field is not flagged until submit. A failing check can move focus
         * and open the keyboard while the user types.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {

                    case R.id.input_username:
                        if (!inputUserName.getText().toString().trim().isEmpty()) {
                            validateUserName();
                        } else {
                            errorinputUserName.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_first:
                        if (!inputFirst.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                        } else {
                            errorinputFirst.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_surname:
                        if (!inputSurname.getText().toString().trim().isEmpty()) {
                            validateSurName();

                        } else {
                            errorinputSurname.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();

                        } else {
                            errorinputAddress.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
