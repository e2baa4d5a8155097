package com.pelrato.ipaydmr.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrato.R;
import com.pelrato.activity.PlainActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.ipaydmr.ipayfragment.MoneyIPayFragment;
import com.pelrato.ipaydmr.utils.IPayConstant;

/**
 * Hosts MoneyIPayFragment under the toolbar.
 */
public class MoneyIPayActivity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment shows IPAYDMR's display message while its view is built, so it is taken
        // from the server's login reply first.
        IPayConstant.IPAYDMR = new SessionManager(this).LOGIN_RESPONSE();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.ipay_container);
        ((ViewGroup) toolbar.getParent()).addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ipay_container, new MoneyIPayFragment()).commit();
        }
    }
}
