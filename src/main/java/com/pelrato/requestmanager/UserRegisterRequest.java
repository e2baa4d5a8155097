package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import java.util.Map;

/**
 * Registers a new retailer. Reports SUCCESS or FAILED with the server's message, ERROR otherwise.
 */
public class UserRegisterRequest {

    public Context context;

    public UserRegisterRequest(Context context) {
        this.context = context;
    }

    public static UserRegisterRequest getInstance(Context context) {
        return new UserRegisterRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, listener, "SUCCESS", "FAILED");
    }
}
