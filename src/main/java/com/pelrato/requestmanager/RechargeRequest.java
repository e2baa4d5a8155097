package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RechargeListener;
import com.pelrato.model.RechargeBean;
import com.pelrato.network.ServerCall;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends a recharge or booking. A reply with a recharge status (SUCCESS, PENDING, FAILED) reaches
 * the listener as "RECHARGE" with a bean of status, remark and new balance; any other reply as
 * ERROR with a bean whose status carries the message.
 */
public class RechargeRequest {

    public Context context;

    public RechargeRequest(Context context) {
        this.context = context;
    }

    public static RechargeRequest getInstance(Context context) {
        return new RechargeRequest(context);
    }

    public void serverRequest(final RechargeListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                RechargeBean bean = new RechargeBean();
                if (status.equals("SUCCESS") || status.equals("PENDING") || status.equals("FAILED")) {
                    bean.setStatus(status);
                    bean.setRemark(json.optString("remark"));
                    bean.setBalance(json.optString("balance"));
                    listener.onRecharge("RECHARGE", bean.getRemark(), bean);
                } else {
                    onError(json.optString("message"));
                }
            }

            @Override
            public void onError(String message) {
                RechargeBean bean = new RechargeBean();
                bean.setStatus(message);
                listener.onRecharge("ERROR", message, bean);
            }
        });
    }
}
