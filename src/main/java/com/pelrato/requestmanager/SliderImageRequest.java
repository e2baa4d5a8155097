/*
 * Posts the banner request through ServerCall. On a SUCCESS status it replaces the shared
 * Constant.BANNER list with one BannerBean per banner URL, then reports "899", so screens read the
 * list after the callback. Other statuses, transport failures and unreadable replies reach the
 * listener as ERROR.
 */
package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.listener.RequestListener;
import com.pelrato.model.BannerBean;
import com.pelrato.network.ServerCall;
import com.pelrato.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Loads the home slider's banner URLs into Constant.BANNER and reports "899", ERROR otherwise.
 */
public class SliderImageRequest {

    public Context context;

    public SliderImageRequest(Context context) {
        this.context = context;
    }

    public static SliderImageRequest getInstance(Context context) {
        return new SliderImageRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                if (json.optString("status").equals("SUCCESS")) {
                    // Read before the clear, so a reply without a banners array keeps the previous
                    // banners and ends as ERROR through ServerCall.
                    JSONArray banners = json.getJSONArray("banners");
                    Constant.BANNER.clear();
                    for (int i = 0; i < banners.length(); i++) {
                        // getString, unlike optString, throws when an entry has no bannerurl,
                        // which makes ServerCall report ERROR.
                        Constant.BANNER.add(new BannerBean(banners.getJSONObject(i).getString("bannerurl")));
                    }
                    listener.onStatus("899", json.optString("message"));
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
