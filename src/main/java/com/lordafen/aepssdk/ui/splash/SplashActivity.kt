package com.lordafen.aepssdk.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.ui.main.MainActivity
import com.lordafen.aepssdk.util.config.AepsConfiguration

/**
 * Entry point of the AePS module: opens the menu screen and closes itself.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        /**
         * Keeps the configuration for the module's screens, then starts the module.
         */
        fun start(activity: Activity, aepsConfiguration: AepsConfiguration) {
            AepsApplication.getInstance().aepsConfiguration = aepsConfiguration
            activity.startActivity(Intent(activity, SplashActivity::class.java))
        }
    }
}
