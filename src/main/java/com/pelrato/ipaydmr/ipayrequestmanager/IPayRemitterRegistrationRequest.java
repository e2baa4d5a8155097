package com.pelrato.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import java.util.Map;

/**
 * Registers or updates a remitter. Reports TXN11 (registered, OTP sent) or IRN (not registered
 * correctly) with the server's message, ERROR otherwise.
 */
public class IPayRemitterRegistrationRequest {

    public Context context;

    public IPayRemitterRegistrationRequest(Context context) {
        this.context = context;
    }

    public static IPayRemitterRegistrationRequest getInstance(Context context) {
        return new IPayRemitterRegistrationRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, listener, "TXN11", "IRN");
    }
}
