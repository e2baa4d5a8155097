package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import java.util.Map;

/**
 * Asks the server to send an OTP to the number. Reports SUCCESS or FAILED with the server's
 * message, ERROR otherwise.
 */
public class JioOTPRequest {

    public Context context;

    public JioOTPRequest(Context context) {
        this.context = context;
    }

    public static JioOTPRequest getInstance(Context context) {
        return new JioOTPRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, listener, "SUCCESS", "FAILED");
    }
}
