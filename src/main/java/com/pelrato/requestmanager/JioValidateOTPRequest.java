package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import java.util.Map;

/**
 * Checks the OTP of the number. Reports "S" (matched) or "F" (wrong) with the server's message,
 * ERROR otherwise.
 */
public class JioValidateOTPRequest {

    public Context context;

    public JioValidateOTPRequest(Context context) {
        this.context = context;
    }

    public static JioValidateOTPRequest getInstance(Context context) {
        return new JioValidateOTPRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, listener, "S", "F");
    }
}
