package com.pelrato.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.config.AppConfig;
import com.pelrato.listener.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

/**
 * The one way the request classes talk to the server: posts form parameters with Volley (queue of
 * AppController) and hands back the JSON reply, or a readable message when there is none. Both
 * arrive on the main thread.
 */
public class ServerCall {

    public static final String TAG = ServerCall.class.getSimpleName();

    public interface Reply {
        void onJson(JSONObject json) throws JSONException;

        void onError(String message);
    }

    /**
     * Posts and reports the reply's status with its message when it is one of the codes, ERROR
     * otherwise.
     */
    public static void post(String url, Map<String, String> params, final RequestListener listener,
                            final String... codes) {
        post(url, params, new Reply() {
            @Override
            public void onJson(JSONObject json) {
                String status = json.optString("status");
                listener.onStatus(Arrays.asList(codes).contains(status) ? status : "ERROR", json.optString("message"));
            }

            @Override
            public void onError(String message) {
                listener.onStatus("ERROR", message);
            }
        });
    }

    public static void post(String url, final Map<String, String> params, final Reply reply) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    reply.onJson(new JSONObject(response));
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    reply.onError("Unreadable reply from the server.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reply.onError(message(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A post is sent once: a second try could repeat a recharge.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        AppController.getInstance().getRequestQueue().add(request);
    }

    public static String message(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            return "The server could not be reached.";
        }
        switch (response.statusCode) {
            case 404:
                return AppConfig.ERROR404;
            case 500:
                return AppConfig.ERROR500;
            case 503:
                return AppConfig.ERROR503;
            case 504:
                return AppConfig.ERROR504;
            default:
                return AppConfig.ERROR;
        }
    }
}
