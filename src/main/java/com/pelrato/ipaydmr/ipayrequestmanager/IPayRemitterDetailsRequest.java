/*
 * Posts a remitter lookup and turns the JSON reply into session data and the shared beneficiary
 * list before telling the listener. The reply's status chooses the path: TXN stores the remitter
 * and refills the list, and RNF blanks the stored remitter. Any other status, or a transport
 * failure, is reported as ERROR. On TXN and RNF the listener is called only after the stores are
 * written, so its onStatus can read them.
 */
package com.pelrato.ipaydmr.ipayrequestmanager;

import android.content.Context;

import com.pelrato.appsession.SessionManager;
import com.pelrato.ipaydmr.model.IPayBeneficiaryDetail;
import com.pelrato.ipaydmr.utils.IPayConstant;
import com.pelrato.listener.RequestListener;
import com.pelrato.network.ServerCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Looks up the remitter of a mobile number. TXN: the remitter's id, names, pincode and verified
 * flag go into the session and its beneficiaries into IPayConstant.IPAY_BENEFICIARYDETAIL; RNF:
 * not registered, the session's remitter fields are emptied; ERROR otherwise.
 */
public class IPayRemitterDetailsRequest {

    public Context context;

    public IPayRemitterDetailsRequest(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call, so no state carries over between lookups.
     */
    public static IPayRemitterDetailsRequest getInstance(Context context) {
        return new IPayRemitterDetailsRequest(context);
    }

    public void serverRequest(final RequestListener listener, String url, Map<String, String> params) {
        // Created before posting and captured by the reply callback, which writes the remitter
        // into it.
        final SessionManager session = new SessionManager(context);
        ServerCall.post(url, params, new ServerCall.Reply() {
            @Override
            public void onJson(JSONObject json) throws JSONException {
                String status = json.optString("status");
                if (status.equals("TXN")) {
                    // Unlike the opt calls, getJSONObject and getJSONArray throw JSONException
                    // when the key is absent. A reply with a remitter but no beneficiaries array
                    // has already updated the session when it throws, and it leaves the list and
                    // the listener untouched.
                    JSONObject remitter = json.getJSONObject("remitter");
                    // optString turns a missing field into an empty string, so absent fields are
                    // stored as blanks.
                    session.setIPayRemitter(remitter.optString("id"), remitter.optString("name"),
                            remitter.optString("surname"), remitter.optString("pincode"),
                            remitter.optString("is_verified"));
                    JSONArray list = json.getJSONArray("beneficiaries");
                    // The screens hold this same list instance, so it is refilled, not replaced.
                    IPayConstant.IPAY_BENEFICIARYDETAIL.clear();
                    // Example: a reply with two beneficiaries leaves the list holding exactly
                    // those two, in the order of the reply.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject b = list.getJSONObject(i);
                        IPayConstant.IPAY_BENEFICIARYDETAIL.add(new IPayBeneficiaryDetail(b.optString("id"),
                                b.optString("name"), b.optString("status"), b.optString("bank"),
                                b.optString("ifsc"), b.optString("account"), b.optString("last_success_date"),
                                b.optString("last_success_name"), b.optString("last_success_imps")));
                    }
                    listener.onStatus(status, json.optString("message"));
                } else if (status.equals("RNF")) {
                    // Five blanks clear the stored id, name, surname, pincode and verified flag.
                    session.setIPayRemitter("", "", "", "", "");
                    listener.onStatus(status, json.optString("message"));
                } else {
                    // Any other status, including a missing one (optString gives ""), is reported
                    // as ERROR with the server's message.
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
