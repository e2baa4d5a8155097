/*
 * Beneficiary list screen. onCreate inflates the layout under the toolbar and binds an adapter to
 * the shared IPayConstant.IPAY_BENEFICIARYDETAIL list straight away. It then wires the search
 * field to the adapter's filter and posts a remitter lookup. When the lookup reports TXN, it has
 * already refilled that shared list, and onStatus builds a fresh adapter over it. Any other status
 * leaves the earlier list on screen.
 */
package com.pelrato.ipaydmr.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelrato.R;
import com.pelrato.activity.PlainActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.ipaydmr.adapter.IPayBeneficiariesAdapter;
import com.pelrato.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.pelrato.ipaydmr.utils.IPayConstant;
import com.pelrato.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The remitter's beneficiaries with a search field. It shows the list of the last lookup, then
 * rebuilds it from the server (the adapter reopens this screen after a removal).
 */
public class IPayTabsActivity extends PlainActivity implements RequestListener {

    /**
     * Replaced on every showBeneficiaries call; the search watcher reads this field each time, so
     * it filters whichever adapter is current.
     */
    public IPayBeneficiariesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_ipay_tabs, (ViewGroup) toolbar.getParent());
        // Runs before the watcher and the request are set up, so adapter is non-null whenever
        // either of them calls back.
        showBeneficiaries();
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                adapter.filter(editable.toString());
            }
        });
        SessionManager session = new SessionManager(this);
        Map<String, String> params = new HashMap<>();
        // The request carries the API token, the customer mobile stored in the session and the
        // reply format, each keyed by a name the session supplies.
        params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
        params.put(session.PARAM_IPAY_MOBILE(), session.getPrefIPayCustomer());
        params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());
        IPayRemitterDetailsRequest.getInstance(this).serverRequest(this, session.getDomain() + session.IPAY_WS() + session.IPAY_REMITTER_DETAILS(), params);
    }

    @Override
    public void onStatus(String status, String message) {
        // Only TXN redraws the list; RNF and ERROR change nothing and show no message.
        if (status.equals("TXN")) {
            showBeneficiaries();
        }
    }

    public final void showBeneficiaries() {
        adapter = new IPayBeneficiariesAdapter(this, IPayConstant.IPAY_BENEFICIARYDETAIL,
                AppConfig.BALUPDATELISTENER, AppConfig.BALUPDATELISTENER_IPAY);
        ((StickyListHeadersListView) findViewById(R.id.beneficiaries)).setAdapter(adapter);
    }
}
