package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import java.util.Map;

/**
 * Ends the token on the server (this device or all of them, by URL). Reports "07" once the token
 * is ended, ERROR otherwise.
 */
public class LogoutRequest {

    public Context context;

    public LogoutRequest(Context context) {
        this.context = context;
    }

    public static LogoutRequest getInstance(Context context) {
        return new LogoutRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, listener, "07");
    }
}
