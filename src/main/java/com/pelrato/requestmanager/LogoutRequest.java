package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONObject;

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
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                listener.onStatus(status.equals("07") ? status : "ERROR", json.optString("message"));
            }

            @Override
            public void onError(String message) {
                listener.onStatus("ERROR", message);
            }
        });
    }
}
