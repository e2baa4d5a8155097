/*
 * Posts the date-range request through ServerCall. On a SUCCESS status it replaces the shared
 * Constant.WALLET_QRCODE list with one HistoryBean per history entry before telling the listener
 * "W2W", so screens read that list after the callback. Any other status, transport failure or
 * unreadable reply reaches the listener as ERROR.
 */
package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.model.HistoryBean;
import com.pelrato.network.ServerCall;
import com.pelrato.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Loads the wallet history between two dates into Constant.WALLET_QRCODE and reports "W2W",
 * ERROR otherwise.
 */
public class MyWalletHistoryRequest {

    public Context context;

    public MyWalletHistoryRequest(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call; nothing is kept between requests.
     */
    public static MyWalletHistoryRequest getInstance(Context context) {
        return new MyWalletHistoryRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                if (json.optString("status").equals("SUCCESS")) {
                    // Read before the clear, so a reply without a history array throws to
                    // ServerCall, which reports ERROR, and the previous list stays in place.
                    JSONArray history = json.getJSONArray("history");
                    Constant.WALLET_QRCODE.clear();
                    for (int i = 0; i < history.length(); i++) {
                        JSONObject entry = history.getJSONObject(i);
                        HistoryBean bean = new HistoryBean();
                        // A missing part reads as an empty string: date "x" with no time gives "x
                        // " with a trailing space.
                        bean.setTimestamp(entry.optString("date") + " " + entry.optString("time"));
                        bean.setRemark(entry.optString("description"));
                        bean.setType(entry.optString("type"));
                        bean.setAmount(entry.optString("amount"));
                        bean.setBalance(entry.optString("balance"));
                        Constant.WALLET_QRCODE.add(bean);
                    }
                    // Sent only after the list is rebuilt, so the listener sees every entry.
                    listener.onStatus("W2W", json.optString("message"));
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
