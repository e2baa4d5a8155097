package com.pelrato.ipaydmr.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrato.R;
import com.pelrato.activity.PlainActivity;
import com.pelrato.config.AppConfig;
import com.pelrato.ipaydmr.adapter.IPayBeneficiariesAdapter;
import com.pelrato.ipaydmr.utils.IPayConstant;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The remitter's beneficiaries from the last lookup, with a search field.
 */
public class IPayTabsActivity extends PlainActivity {

    public IPayBeneficiariesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_ipay_tabs, (ViewGroup) toolbar.getParent());
        adapter = new IPayBeneficiariesAdapter(this, IPayConstant.IPAY_BENEFICIARYDETAIL,
                AppConfig.BALUPDATELISTENER, AppConfig.BALUPDATELISTENER_IPAY);
        ((StickyListHeadersListView) findViewById(R.id.beneficiaries)).setAdapter(adapter);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                adapter.filter(editable.toString());
            }
        });
    }
}
