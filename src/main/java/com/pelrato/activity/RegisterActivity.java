/*
 * Collects a new user's mobile number, email, name and address, checks them, and sends them as a
 * registration request, then shows the server's verdict in a dialog. Text watchers re-check each
 * field as it is edited. The register button runs all four validators in order and calls
 * userRegister only when every one passes. userRegister shows a non-cancellable progress dialog
 * and hands a parameter map to UserRegisterRequest, with this activity as the RequestListener.
 * onStatus later hides that dialog and picks a result dialog by status code, moving on to
 * LoginActivity on success.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.listener.RequestListener;
import com.pelrato.requestmanager.UserRegisterRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click handler for the register and back buttons, and as the request callback
 * whose onStatus receives the registration result.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, RequestListener
{
    /**
     * Written to the Crashlytics log just before each exception this class records, so reports can
     * be traced back to this screen.
     */
    public static final String TAG  = RegisterActivity.class.getSimpleName();
    public Intent intent;
    /**
     * Holds this activity. It is set in onCreate, before any dialog is built, so the success
     * handlers can cast it back to Activity.
     */
    public Context          CONTEXT;
    /**
     * Shared by showDialog and hideDialog: it is shown when a request starts and dismissed when
     * onStatus runs.
     */
    public ProgressDialog pDialog;
    /**
     * Each error view belongs to one input field. It is filled and made VISIBLE when that field
     * fails, and set GONE when it passes.
     */
    public TextView       errorname, erroremail, errornumber, error_address;
    public EditText       inputName, inputEmail, inputNumber, inputAddress;
    public CoordinatorLayout coordinatorLayout;
    public ImageView mLogo;
    public Snackbar          snackbar;
    public SessionManager    session;
    /**
     * Passed to UserRegisterRequest so that the server result comes back to onStatus on this
     * activity.
     */
    public RequestListener   requestListener;
    public TextView logo_text;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the first view is an
        // input field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_register);
        CONTEXT = RegisterActivity.this;
        requestListener = RegisterActivity.this;
        // Supplies the request parameter names and the URL parts that userRegister puts together.
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Non-cancellable, so the user cannot dismiss it mid-request; only hideDialog in onStatus
        // removes it.
        pDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator2);
        errornumber = (TextView) findViewById(R.id.error_usernumber);
        erroremail = (TextView) findViewById(R.id.error_useremail);
        errorname = (TextView) findViewById(R.id.error_username);
        error_address = (TextView) findViewById(R.id.error_address);
        inputNumber = (EditText) findViewById(R.id.input_number);
        inputEmail = (EditText) findViewById(R.id.input_email);
        inputName = (EditText) findViewById(R.id.input_name);
        inputAddress = (EditText) findViewById(R.id.input_address);

        // Each watcher keeps the field it is attached to, so afterTextChanged can switch on that
        // field's id and run the matching validator.
        inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        inputEmail.addTextChangedListener(new MyTextWatcher(inputEmail));
        inputName.addTextChangedListener(new MyTextWatcher(inputName));
        inputAddress.addTextChangedListener(new MyTextWatcher(inputAddress));
        mLogo = (ImageView) findViewById(R.id.logo);
        logo_text = (TextView) findViewById(R.id.logo_text);

        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Starts the logo and logo-text slide-ins once the views have been looked up, since both
        // methods use mLogo and logo_text.
        animationAutoLogo();
        animationAutoText();

    }

    /**
     * Loads the slide_lefttime animation and plays it on the logo. A failure is logged and
     * recorded, and the screen simply shows the logo without motion.
     */
    public final void animationAutoLogo() {

        try{
            Animation animationSlideIn = AnimationUtils.loadAnimation(this,R.anim.slide_lefttime);
            mLogo.startAnimation(animationSlideIn);

        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }
    /**
     * Same as animationAutoLogo, but uses slide_righttime on the logo caption.
     */
    public final void animationAutoText() {

        try{
            Animation animationSlideIn = AnimationUtils.loadAnimation(this,R.anim.slide_righttime);
            logo_text.startAnimation(animationSlideIn);

        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        try
        {
            // Any other clicked view matches no case and is ignored.
            switch (v.getId())
            {

                case R.id.btn_reg:
                    // Validation goes in the order number, email, name, address and stops at the
                    // first failure, so only that field's error is refreshed. For example, a
                    // 5-character number returns here before the email is checked.
                    if (!validateNumber())
                    {
                        return;
                    } else if (!validateEmail())
                    {
                        return;
                    } else if (!validateName())
                    {
                        return;
                    } else if (!validateAddress())
                    {
                        return;
                    } else {
                        // Reached only when all four validators return true.
                        userRegister();
                    }
                    break;
                case R.id.back:
                    // Closes this screen through the overridden onBackPressed, which just
                    // finishes.
                    onBackPressed();
                    break;

            }
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
           FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Validating your mobile number
     * <p>
     * <p>
     * It include 2 steps
     * 1. Check the length of the number(minimum 10 character)
     * 2. if it is invalid store the error message
     * to error string
     * 2. pass the error message to error textview
     */
    public final boolean validateNumber() {
        // Works only on the trimmed length, so spaces inside the text still count. For example, "
        // 98765 43210 " trims to 11 characters and passes, while "12345" has 5 and fails with the
        // short-number message.
        try
        {
            // An empty or all-whitespace field gets its own message, separate from the too-short
            // one.
            if ((inputNumber.getText().toString().trim().length()) < 1) {
                errornumber.setText(getString(R.string.err_msg_number));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            } else if (inputNumber.getText().toString().trim().length() <= 9) {
                errornumber.setText(getString(R.string.err_v_msg_number));
                errornumber.setVisibility(View.VISIBLE);
                return false;
            }else
            {
                errornumber.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e)
        {
            // Returning false on an exception means an unexpected error blocks registration
            // instead of letting it go ahead.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating your email adress
     * <p/>
     * It include 3 steps
     * 1. Check the email field is empty or not
     * 2. Check if it is valid email address
     * 3. if it is invalid store the error message to error string
     * 2. pass the error message to error textview
     */
    public final boolean validateEmail()
    {
        try
        {
            String email = inputEmail.getText().toString().trim();

            // An empty field and a malformed address share the same err_v_msg_email message.
            if (email.isEmpty() || !isValidEmail(email))
            {
                erroremail.setText(getString(R.string.err_v_msg_email));
                erroremail.setVisibility(View.VISIBLE);
                return false;
            } else {
                erroremail.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checking for valid emailid
     *
     * @param email email string
     * @return true if it is a valid email,false if it is invalid email
     */
    public static boolean isValidEmail(String email)
    {
        // Requires the whole string to match the platform EMAIL_ADDRESS pattern, not just part of
        // it. Null or empty input gives false without reaching the matcher.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Validating your name
     * <p/>
     * It include 2 steps
     * 1. Check the length of the name(minimum 1 character)
     * 2. if it is invalid store the error message
     * to error string
     * 2. pass the error message to error textview
     */
    public final boolean validateName()
    {
        try
        {
            // Any non-blank name passes; there is no further rule on length or characters.
            if ((inputName.getText().toString().trim().length()) < 1) {
                errorname.setText(getString(R.string.err_msg_name));
                errorname.setVisibility(View.VISIBLE);

                return false;
            } else {
                errorname.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Validating your Address
     * <p/>
     * It include 2 steps
     * 1. Check the address field is empty or not
     * 2. if it is invalid store the error message
     * to error string
     * 2. pass the error message to error textview
     */
    public final boolean validateAddress() {
        try
        {
            // Only blankness is checked, so any non-blank address passes.
            if (inputAddress.getText().toString().trim().isEmpty()) {
                error_address.setText(getString(R.string.err_msg_address));
                error_address.setVisibility(View.VISIBLE);

                return false;
            } else {
                error_address.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Called when user details register
     * On server response appopriately handled
     */
    public final void userRegister()
    {
        try
        {
            // Offline, no request is sent and no progress dialog appears; the warning dialog in
            // the else branch is shown instead.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // Shown before the request is queued. It stays up until onStatus calls hideDialog.
                showDialog();

                // Keys come from SessionManager and values are the trimmed field texts, the same
                // values the validators approved.
                Map<String, String> params = new HashMap<>();
                params.put(session.PARAM_MOBILE(), inputNumber.getText().toString().trim());
                params.put(session.PARAM_EMAILID(), inputEmail.getText().toString().trim());
                params.put(session.PARAM_NAME(), inputName.getText().toString().trim());
                params.put(session.PARAM_ADDRESS(), inputAddress.getText().toString().trim());
                // Adds a format entry whose value also comes from the session, alongside the four
                // user fields.
                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());


                //Registration request
                UserRegisterRequest.getInstance(getApplicationContext())
                        .serverRequest(requestListener, session.getDomain()
                                + session.getV5() + session.USER_REGISTER_URL(), params);

            } else {
                // Shown only when the network check fails, with both buttons set to warning and
                // cancel colours.
                new FancyAlertDialogs
                        .Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(com.pelrato.fancydialog.Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            // Neither button does any work of its own, so the user stays on the
                            // form with all input kept and can press register again.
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
        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress dialog, then matches the status code by exact, case-sensitive comparison
     * against SUCCESS, FAILED and ERROR. Any other code falls to the last branch. A null code
     * throws inside the try, so it is only logged and no result dialog appears, but the progress
     * dialog has already been hidden.
     */
    @Override
    public void onStatus(String status_code, String message)
    {
        try
        {
            // Runs first so the spinner goes away whichever branch follows, including when
            // building a dialog throws.
            hideDialog();

            // Only this branch leaves the screen; every other outcome keeps the form open for
            // another try.
            if(status_code.equals("SUCCESS"))
            {
                new FancyAlertDialogs
                        .Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))
                        .setTitle(getString(R.string.success))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                        .setAnimation(com.pelrato.fancydialog.Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Both buttons of the success dialog do the same thing, so
                                // registration always ends at the login screen.
                                Intent intent = new Intent(CONTEXT, LoginActivity.class);
                                // With CLEAR_TOP, if LoginActivity is already in the task, the
                                // activities above it are removed instead of a second copy being
                                // stacked on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Same navigation as the positive button, so pressing cancel also
                                // leaves registration.
                                Intent intent = new Intent(CONTEXT, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) CONTEXT).startActivity(intent);
                                ((Activity) CONTEXT).finish();
                                ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }
                        })
                        .build();

            }else if(status_code.equals("FAILED")){
                // Unlike the other branches, the title is the raw status code rather than a
                // localized string.
                new FancyAlertDialogs
                        .Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.FAILED))
                        .setTitle(status_code)
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.FAILED))
                        .setAnimation(com.pelrato.fancydialog.Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_failed), Icon.Visible)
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
            }else if(status_code.equals("ERROR"))
            {
                // ERROR and any unknown code (below) build identical warning dialogs that show the
                // server message.
                new FancyAlertDialogs
                        .Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(com.pelrato.fancydialog.Animation.POP)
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
            }else{
                // Catches every status code other than the three named ones.
                new FancyAlertDialogs
                        .Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(com.pelrato.fancydialog.Animation.POP)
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



        }catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
           FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * method defination to show the progressdialog
     */
    public final void showDialog()
    {
        // The isShowing guard makes repeated calls harmless.
        if (!pDialog.isShowing()){
            pDialog.show();
        }
    }

    /**
     * method defination to hide the progressdialog
     */
    public final void hideDialog() {
        // Safe to call when nothing is showing, as onStatus may do when no dialog was opened.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        // Finishes without playing a transition, unlike the move to LoginActivity after success.
        finish();
    }
    /**
     * Class to declare the textwatcher methods for text fields
     */
    public class MyTextWatcher implements TextWatcher
    {

        /**
         * The field this watcher belongs to, compared by id in afterTextChanged.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-validates a field only while it holds non-blank text; clearing the field just
            // hides its error. So a blank-field error appears only after the register button is
            // pressed.
            try {
                switch (view.getId()) {
                    case R.id.input_number:
                        if (!inputNumber.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            // Hides the error rather than showing the empty-field message while
                            // the user is still typing.
                            errornumber.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_email:
                        if (!inputEmail.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            erroremail.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_name:
                        if (!inputName.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            errorname.setVisibility(View.GONE);
                        }
                        break;

                    case R.id.input_address:
                        if (!inputAddress.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            error_address.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other handlers, no TAG line is logged before the exception is
                // recorded.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

}
