package com.pelrato.requestmanager;

import android.content.Context;

import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Login, and the token check (tokenCheck true: the stored API token goes along). A SUCCESS reply
 * fills the session with the user's data before the listener hears SUCCESS; "07" (token no longer
 * valid) and FAILED pass on with the server's message, anything else as ERROR.
 */
public class LoginRequest {

    public Context context;

    public LoginRequest(Context context) {
        this.context = context;
    }

    public static LoginRequest getInstance(Context context) {
        return new LoginRequest(context);
    }

    public void serverRequest(final RequestListener listener, String user, String password, boolean tokenCheck,
                              String url, HashMap<String, String> params) {
        final SessionManager session = new SessionManager(context);
        params.put(AppConfig.USERNAME, user);
        params.put(AppConfig.PWD, password);
        if (tokenCheck) {
            params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
        }
        params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                String status = json.optString("status");
                if (status.equals("SUCCESS")) {
                    session.setUserData(json.getJSONObject("data"));
                    listener.onStatus(status, json.optString("message"));
                } else if (status.equals("07") || status.equals("FAILED")) {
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
