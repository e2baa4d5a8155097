package com.pelrato.model.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "settings" object of the login reply (names and descriptions of the UPI top-up options),
 * read from the JSON text the session keeps.
 */
public class SettingsResponse {

    public JSONObject json;

    public SettingsResponse(String jsonText) {
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public String getYesbank() { return json.optString("yesbank"); }
    public String getNativeupi() { return json.optString("nativeupi"); }
    public String getMrobo() { return json.optString("mrobo"); }
    public String getMrobo2() { return json.optString("mrobo2"); }
    public String getDesc_yesbank() { return json.optString("desc_yesbank"); }
    public String getDesc_native() { return json.optString("desc_native"); }
    public String getDesc_mrobo() { return json.optString("desc_mrobo"); }
    public String getDesc_mrobo2() { return json.optString("desc_mrobo2"); }
}
