/*
 * Shows three intent extras as labelled lines in one padded TextView added under the toolbar: the
 * beneficiary id, the OTP reference and the remove flag. It only reads the intent; it sends no
 * request and takes no input.
 */
package com.pelrato.ipaydmr.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrato.activity.PlainActivity;
import com.pelrato.config.AppConfig;

/**
 * Shows the beneficiary, OTP reference and remove flag it was given.
 */
public class IPayOTPActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView details = new TextView(this);
        details.setPadding(32, 32, 32, 32);
        // A missing extra prints as "null", because getStringExtra returns null and string
        // concatenation writes it out.
        details.setText(AppConfig.IPAY_INTENT_BENEFICIARY_ID + ": " + getIntent().getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID)
                + "\n" + AppConfig.IPAY_INTENT_OTPREFERENCE + ": " + getIntent().getStringExtra(AppConfig.IPAY_INTENT_OTPREFERENCE)
                + "\nremove: " + getIntent().getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE));
        ((ViewGroup) toolbar.getParent()).addView(details);
    }
}
