/*
 * Shows five intent extras in one padded TextView added under the toolbar. Name, account number,
 * bank and IFSC each take their own line, and the bencode is labelled with its key name. Nothing
 * is sent or edited.
 */
package com.pelrato.ipaydmr.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrato.activity.PlainActivity;
import com.pelrato.config.AppConfig;

/**
 * Shows the beneficiary it was given: bencode, name, account, bank and IFSC.
 */
public class IPayTransferActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView details = new TextView(this);
        details.setPadding(32, 32, 32, 32);
        // An absent extra appears as the text "null", because getStringExtra returns null and
        // concatenation writes it out.
        details.setText(getIntent().getStringExtra(AppConfig.IPAY_INTENT_NAME)
                + "\n" + getIntent().getStringExtra(AppConfig.IPAY_INTENT_NO)
                + "\n" + getIntent().getStringExtra(AppConfig.IPAY_INTENT_BANK)
                + "\n" + getIntent().getStringExtra(AppConfig.IPAY_INTENT_IFSC)
                + "\n" + AppConfig.IPAY_INTENT_BENCODE + ": " + getIntent().getStringExtra(AppConfig.IPAY_INTENT_BENCODE));
        ((ViewGroup) toolbar.getParent()).addView(details);
    }
}
