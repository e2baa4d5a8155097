/*
 * Drives one login attempt. The button shows a progress dialog and passes the typed credentials
 * and the login URL to LoginRequest, with this activity as the RequestListener. The answer comes
 * back through onStatus, which closes the dialog and then either opens CustomMain or shows a
 * failure dialog. Each handler catches its own exceptions and reports them to Crashlytics instead
 * of crashing.
 */
package com.pelrato.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.listener.RequestListener;
import com.pelrato.requestmanager.LoginRequest;

import java.util.HashMap;

/**
 * Login with user name and password. A right pair fills the session (in LoginRequest) and opens
 * CustomMain; otherwise the server's message is shown and the screen stays. Registration is
 * reached from here.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public static final String TAG = LoginActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    public ProgressDialog pDialog;
    public EditText inputUsername, inputPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The activity itself, used for starting screens and building the failure dialog.
        CONTEXT = LoginActivity.this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Back cannot dismiss it; only onStatus closes it once the request answers.
        pDialog.setCancelable(false);
        inputUsername = (EditText) findViewById(R.id.input_username);
        inputPassword = (EditText) findViewById(R.id.input_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.link_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_login:
                    pDialog.setMessage(getResources().getString(R.string.please_wait));
                    pDialog.show();
                    // The user name is trimmed but the password is not, so spaces around a
                    // password are sent. The URL joins three parts: a stored domain D gives D +
                    // "/v5/" + "login" = D/v5/login.
                    LoginRequest.getInstance(getApplicationContext()).serverRequest(this,
                            inputUsername.getText().toString().trim(), inputPassword.getText().toString(), false,
                            session.getDomain() + session.getV5() + session.USER_LOGIN_URL(), new HashMap<String, String>());
                    break;
                case R.id.link_register:
                    startActivity(new Intent(CONTEXT, RegisterActivity.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {
            // Checked first, so a callback that arrives with no dialog showing goes straight on to
            // the result.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Only the exact text "SUCCESS" opens the main screen. "success" or any other status
            // shows the failure dialog. A null status throws into the catch below and shows
            // nothing.
            if (status.equals("SUCCESS")) {
                startActivity(new Intent(CONTEXT, CustomMain.class));
                // Finished after CustomMain starts, so Back from there does not return to login.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // Shows the server's message. The dialog is not cancellable and its OK handler is
                // empty, so the user stays on this screen to try again.
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.FAILED))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.FAILED))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_failed), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
            }
        } catch (Exception e) {
            // Tags the report with this screen before recording it.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
