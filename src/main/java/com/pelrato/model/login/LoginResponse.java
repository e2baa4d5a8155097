/*
 * Wraps one JSON object of the login reply and answers typed questions about it: text getters go
 * through text(), flag getters through optBoolean. Construction does not fail on unparseable text,
 * which yields an empty object instead, so every text getter then returns null and every flag
 * false. Each getter reads the object afresh, so all of them see the same parsed data.
 */
package com.pelrato.model.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "loginresponse" object of the login reply, read from the JSON text the session keeps. A
 * text field the server left out reads as null, a flag as false.
 */
public class LoginResponse {

    /**
     * Holds either the parsed object or an empty one.
     */
    public JSONObject json;

    public LoginResponse(String jsonText) {
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            // Falling back to an empty object makes malformed login text behave like a reply with
            // no fields, instead of throwing into the screen that reads it.
            json = new JSONObject();
        }
    }

    /**
     * Returns null both for a missing key and for an explicit JSON null; without the isNull check
     * a missing key would read as an empty string. Other values become text, so a number 50 comes
     * back as "50".
     */
    public String text(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Amounts, names and codes stay text; callers convert them if they need numbers.
     */
    public String getPancardbookingamount() { return text("pancardbookingamount"); }
    public String getUtiusername() { return text("utiusername"); }
    public String getUtipassword() { return text("utipassword"); }
    public String getJiophonebookingamount() { return text("jiophonebookingamount"); }
    public String getJiophonebookingopcode() { return text("jiophonebookingopcode"); }
    public String getDisplaymessage() { return text("displaymessage"); }

    /**
     * optBoolean gives false when the key is missing or its value is not a boolean; the strings
     * "true" and "false" in any case are also accepted.
     */
    public boolean isEnabletrafficchallan() { return json.optBoolean("enabletrafficchallan"); }
    public boolean isEnablepancardapplication() { return json.optBoolean("enablepancardapplication"); }
    public boolean isEnablejiophonebooking() { return json.optBoolean("enablejiophonebooking"); }
    public boolean isIpaydmrkycmandatory() { return json.optBoolean("ipaydmrkycmandatory"); }
    public boolean isIsipaykycapproved() { return json.optBoolean("isipaykycapproved"); }
    public boolean isEnableloan() { return json.optBoolean("enableloan"); }
    public boolean isEnablefastag() { return json.optBoolean("enablefastag"); }
    public boolean isEnablecabletv() { return json.optBoolean("enablecabletv"); }
    public boolean isEnableclubsandassociations() { return json.optBoolean("enableclubsandassociations"); }
    public boolean isEnablecreditcard() { return json.optBoolean("enablecreditcard"); }
    public boolean isEnableeducationfees() { return json.optBoolean("enableeducationfees"); }
    public boolean isEnablehealthinsurance() { return json.optBoolean("enablehealthinsurance"); }
    public boolean isEnablehospital() { return json.optBoolean("enablehospital"); }
    public boolean isEnablehousingsociety() { return json.optBoolean("enablehousingsociety"); }
    public boolean isEnablelifeinsurance() { return json.optBoolean("enablelifeinsurance"); }
    public boolean isEnablelpggas() { return json.optBoolean("enablelpggas"); }
    public boolean isEnablemunicipalservices() { return json.optBoolean("enablemunicipalservices"); }
    public boolean isEnablemunicipaltaxes() { return json.optBoolean("enablemunicipaltaxes"); }
    public boolean isEnablemutualfund() { return json.optBoolean("enablemutualfund"); }
    public boolean isEnablesubscriptionfees() { return json.optBoolean("enablesubscriptionfees"); }
    public boolean isEnablebroadband() { return json.optBoolean("enablebroadband"); }
    public boolean isEnablenationalpensionsystem() { return json.optBoolean("enablenationalpensionsystem"); }
    public boolean isEnablencmcrecharge() { return json.optBoolean("enablencmcrecharge"); }
    public boolean isEnableprepaidmeter() { return json.optBoolean("enableprepaidmeter"); }
    public boolean isEnablerecurringdeposit() { return json.optBoolean("enablerecurringdeposit"); }
    public boolean isEnablerental() { return json.optBoolean("enablerental"); }
}
