package com.pelrato.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts removing a beneficiary. Reports SEND with the OTP reference as message when the removal
 * waits for an OTP, "0" with the server's message when it is already done, ERROR otherwise.
 */
public class IPayBeneficiaryRemoveRequest {

    public Context context;

    public IPayBeneficiaryRemoveRequest(Context context) {
        this.context = context;
    }

    public static IPayBeneficiaryRemoveRequest getInstance(Context context) {
        return new IPayBeneficiaryRemoveRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                if (status.equals("SEND")) {
                    listener.onStatus(status, json.optString("otpReference"));
                } else if (status.equals("0")) {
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
