package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONObject;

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
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                if (status.equals("S") || status.equals("F")) {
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
