package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONObject;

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
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                if (status.equals("SUCCESS") || status.equals("FAILED")) {
                    listener.onStatus(status, json.optString("message"));
                } else {
                    listener.onStatus("ERROR", json.optString("message"));
                }
            }

            @Override
            public void onError(String message) {
                listener.onStatus("ERROR", message);
            }
        });
    }
}
