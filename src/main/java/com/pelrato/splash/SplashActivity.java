package com.pelrato.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrato.R;
import com.pelrato.activity.CustomMain;
import com.pelrato.activity.LoginActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;

/**
 * Returning user: with a stored API token straight to CustomMain, without one (none yet, or the
 * "00" a logout leaves) to LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = new SessionManager(this).getUSER_API_TOKEN();
        if (token.length() > 0 && !token.equals(AppConfig.USER_TOKEN)) {
            startActivity(new Intent(this, CustomMain.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
