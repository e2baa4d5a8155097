/*
 * Wraps the private preferences file pelrato_session, which every instance shares. Path fragments
 * and parameter names are fixed strings that callers join with getDomain() to build URLs and form
 * bodies. Setters write through an editor and commit synchronously; getters read strings back,
 * with a default for absent keys. setUserData stores whatever fields the server sends, so most
 * getters depend on the reply using their exact key names. Flags come back as text such as "true"
 * or "false", not as booleans.
 */
package com.pelrato.appsession;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrato.R;
import com.pelrato.model.login.LoginResponse;
import com.pelrato.model.login.SettingsResponse;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The user's session, kept in SharedPreferences. The server's user data is stored under the same
 * names the reply uses, and each getter reads its value back under that name.
 */
public class SessionManager {

    public static final String PREF_NAME = "pelrato_session";

    /**
     * Once stored, overrides the domain resource; setUserData writes it when a reply has a
     * "domain" field.
     */
    public static final String KEY_DOMAIN = "domain";
    /**
     * The only key stored as a boolean; the rest are strings.
     */
    public static final String KEY_FIRST_TIME = "firsttimeuser";
    /**
     * Same text as PARAM_API, so a reply field named "apiToken" also lands here through
     * setUserData.
     */
    public static final String KEY_API_TOKEN = "apiToken";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_ROLE = "role";
    public static final String KEY_BALANCE = "balance";
    /**
     * These two hold nested objects as JSON text, which LOGIN_RESPONSE and SETTINGS_RESPONSE parse
     * on each read.
     */
    public static final String KEY_LOGIN_RESPONSE = "loginresponse";
    public static final String KEY_SETTINGS = "settings";
    /**
     * Filled by setIPayCustomerNumber and setIPayRemitter.
     */
    public static final String KEY_IPAY_CUSTOMER = "ipay_customer";
    public static final String KEY_IPAY_ID = "ipay_id";
    public static final String KEY_IPAY_FIRSTNAME = "ipay_firstname";
    public static final String KEY_IPAY_LASTNAME = "ipay_lastname";
    public static final String KEY_IPAY_PINCODE = "ipay_pincode";
    public static final String KEY_IPAY_IS_VERIFIED = "ipay_isverified";

    public Context context;
    public SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable by this app alone.
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every string getter reads through here. A key holding another type, like firsttimeuser,
     * would throw ClassCastException if read this way.
     */
    public String value(String key, String def) {
        return pref.getString(key, def);
    }

    // ---------------------------------------------------------------- server and paths

    public String getDomain() {
        // The R.string.domain resource applies until a "domain" value is stored.
        return pref.getString(KEY_DOMAIN, context.getString(R.string.domain));
    }

    /**
     * Parts are joined by plain concatenation: domain D plus getV5() plus USER_LOGIN_URL() gives
     * D/v5/login, and a D ending in "/" gives D//v5/login.
     */
    public String getV5() {
        return "/v5/";
    }

    /**
     * Joined the same way: D + "/ws/ipay/" + "remitterdetails" gives D/ws/ipay/remitterdetails.
     */
    public String IPAY_WS() {
        return "/ws/ipay/";
    }

    public String getIconPath() {
        return "/icons/";
    }

    public String USER_LOGIN_URL() {
        return "login";
    }

    public String USER_REGISTER_URL() {
        return "register";
    }

    public String USER_WALLET_MAIN_HISTORY_URL() {
        return "wallethistory";
    }

    public String USER_GETSLIDER_URL() {
        return "getslider";
    }

    public String RECHARGE_URL() {
        return "recharge";
    }

    public String IPAY_REMITTER_DETAILS() {
        return "remitterdetails";
    }

    public String IPAY_REMITTER_RESENDOTP() {
        return "remitterregistration";
    }

    public String IPAY_BENEFICIARY_REMOVE() {
        return "beneficiaryremove";
    }

    // ---------------------------------------------------------------- parameter names

    public String PARAM_API() {
        // Same text as KEY_API_TOKEN.
        return "apiToken";
    }

    public String PARAM_FORMAT() {
        return "format";
    }

    public String PARAM_JSONFILE() {
        return "json";
    }

    /**
     * Also the intent-extra key that UserListActivity reads its subtitle from.
     */
    public String PARAM_ROLE() {
        return "role";
    }

    public String PARAM_MOBILE() {
        return "mobile";
    }

    public String PARAM_EMAILID() {
        return "email";
    }

    public String PARAM_NAME() {
        return "name";
    }

    public String PARAM_ADDRESS() {
        return "address";
    }

    public String PARAM_OFFSET() {
        return "offset";
    }

    public String PARAM_ROW() {
        return "rows";
    }

    public String PARAM_DATE_ONE() {
        return "fromdate";
    }

    public String PARAM_DATE_TWO() {
        return "todate";
    }

    public String PARAM_FIELD1() {
        return "field1";
    }

    public String PARAM_FIELD2() {
        return "field2";
    }

    /**
     * Same name as PARAM_MOBILE; PARAM_IPAY_NAME likewise equals PARAM_NAME.
     */
    public String PARAM_IPAY_MOBILE() {
        return "mobile";
    }

    public String PARAM_IPAY_NAME() {
        return "name";
    }

    public String PARAM_IPAY_SURNAME() {
        return "surname";
    }

    public String PARAM_IPAY_PINCODE() {
        return "pincode";
    }

    public String PARAM_IPAY_REMITTER_ID() {
        return "remitterid";
    }

    public String PARAM_IPAY_BENEFICIARY_ID() {
        return "beneficiaryid";
    }

    // ---------------------------------------------------------------- setters

    /**
     * Stores every field of the user object of a login or token-check reply under its own name.
     * Nested objects (loginresponse, settings) are kept as the JSON text the server sent.
     */
    public void setUserData(JSONObject data) {
        // One editor for all fields, so the whole reply is saved in a single commit. Keys absent
        // from the reply keep their old values.
        SharedPreferences.Editor editor = pref.edit();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // String.valueOf turns each value into text: 250.5 becomes "250.5", true becomes
            // "true", a nested object becomes its JSON text and a JSON null becomes the word
            // "null".
            editor.putString(key, String.valueOf(data.opt(key)));
        }
        // commit writes synchronously on the calling thread; its success result is not checked.
        editor.commit();
    }

    public void setApiToken(String username, String apiToken, String role) {
        // Username, token and role change together in one commit.
        pref.edit().putString(KEY_USERNAME, username).putString(KEY_API_TOKEN, apiToken)
                .putString(KEY_ROLE, role).commit();
    }

    public void setBalance(String balance) {
        pref.edit().putString(KEY_BALANCE, balance).commit();
    }

    public void setFirstTimeUser(boolean firstTime) {
        pref.edit().putBoolean(KEY_FIRST_TIME, firstTime).commit();
    }

    public void setIPayCustomerNumber(String mobile) {
        pref.edit().putString(KEY_IPAY_CUSTOMER, mobile).commit();
    }

    /**
     * All five remitter fields go in one commit. A null argument removes its key, so that getter
     * then returns "".
     */
    public void setIPayRemitter(String id, String firstname, String lastname, String pincode, String isVerified) {
        pref.edit().putString(KEY_IPAY_ID, id).putString(KEY_IPAY_FIRSTNAME, firstname)
                .putString(KEY_IPAY_LASTNAME, lastname).putString(KEY_IPAY_PINCODE, pincode)
                .putString(KEY_IPAY_IS_VERIFIED, isVerified).commit();
    }

    // ---------------------------------------------------------------- getters

    public boolean getFirstTimeUser() {
        // Defaults to true, so a fresh install counts as a first-time user until
        // setFirstTimeUser(false).
        return pref.getBoolean(KEY_FIRST_TIME, true);
    }

    public String getUSER_API_TOKEN() {
        return value(KEY_API_TOKEN, "");
    }

    public String getUSER_NAME() {
        return value(KEY_USERNAME, "");
    }

    public String getUSER_ROLE() {
        return value(KEY_ROLE, "");
    }

    public String getUSER_BALANCE() {
        // Returns "0" rather than "" when no balance is stored; the DMR balance below does the
        // same.
        return value(KEY_BALANCE, "0");
    }

    public String getDMRBAL() {
        // No setter in this class names this key or the ones after it up to clarename; setUserData
        // fills them under the server's field names.
        return value("dmrbalance", "0");
    }

    public String getUSER_APP_NOTICE() {
        return value("notice", "");
    }

    public String getUSER_Time() {
        return value("rtime", "");
    }

    public String getUSER_Status() {
        return value("rstatus", "");
    }

    public String getUSER_Provider() {
        return value("rprovider", "");
    }

    public String getUSER_MobileNumber() {
        return value("rmobile", "");
    }

    public String getUSER_Amt() {
        return value("ramount", "");
    }

    public String getPrefTotalsales() {
        return value("totalsales", "");
    }

    public String getPrefEnableSeparatedmrbalance() {
        // A flag reads "false" when absent and otherwise holds the reply's text, e.g. "true" for a
        // JSON true; the result is a String, not a boolean.
        return value("enableseparatedmrbalance", "false");
    }

    public String getKycStatus() {
        return value("kycstatus", "");
    }

    public String getAllowAdd() {
        return value("allowadd", "false");
    }

    public String getAllowReverse() {
        return value("allowreverse", "false");
    }

    public String getPrefAllowCreateMDealer() {
        return value("allowcreatemdealer", "false");
    }

    public String getPrefAllowCreateDealer() {
        return value("allowcreatedealer", "false");
    }

    public String getPrefAllowCreateVendor() {
        return value("allowcreatevendor", "false");
    }

    public String getEnablePrepaid() {
        return value("enableprepaid", "false");
    }

    public String getEnablePostpaid() {
        return value("enablepostpaid", "false");
    }

    public String getEnableDth() {
        return value("enabledth", "false");
    }

    public String getEnableDthconnection() {
        return value("enabledthconnection", "false");
    }

    public String getEnableDatacard() {
        return value("enabledatacard", "false");
    }

    public String getEnableElectricity() {
        return value("enableelectricity", "false");
    }

    public String getEnableGas() {
        return value("enablegas", "false");
    }

    public String getEnableWaterbill() {
        return value("enablewaterbill", "false");
    }

    public String getEnableLandline() {
        return value("enablelandline", "false");
    }

    public String getEnableInsurence() {
        return value("enableinsurence", "false");
    }

    public String getEnableIPay() {
        return value("enableipay", "false");
    }

    public String getEnableClare() {
        return value("enableclare", "false");
    }

    public String getPrefenablepg() {
        return value("enablepg", "false");
    }

    public String enableupinative() {
        return value("enableupinative", "false");
    }

    /**
     * True when the server lists this native UPI provider in its comma-separated "upinativeapi".
     */
    public boolean upinativeapi(String api) {
        // Splits on commas without trimming: "a, b" gives "a" and " b", so "b" is not found. An
        // unset value splits into one empty string, which matches only an empty api.
        return Arrays.asList(value("upinativeapi", "").split(",")).contains(api);
    }

    public String getPrefSettingsWhatsappNo() {
        return value("whatsappno", "");
    }

    public String getPrefSettingsClareName() {
        return value("clarename", "");
    }

    public String getPrefIPayCustomer() {
        return value(KEY_IPAY_CUSTOMER, "");
    }

    public String getPref_IPAY_ID() {
        return value(KEY_IPAY_ID, "");
    }

    public String getPref_IPAY_FIRSTNAME() {
        return value(KEY_IPAY_FIRSTNAME, "");
    }

    public String getPref_IPAY_LASTNAME() {
        return value(KEY_IPAY_LASTNAME, "");
    }

    public String getPref_IPAY_PINCODE() {
        return value(KEY_IPAY_PINCODE, "");
    }

    public String getPref_IPAY_IS_VERIFIED() {
        return value(KEY_IPAY_IS_VERIFIED, "");
    }

    public LoginResponse LOGIN_RESPONSE() {
        // When nothing is stored, LoginResponse gets the text of an empty object instead of null.
        return new LoginResponse(value(KEY_LOGIN_RESPONSE, "{}"));
    }

    public SettingsResponse SETTINGS_RESPONSE() {
        // The settings object gets the same "{}" default.
        return new SettingsResponse(value(KEY_SETTINGS, "{}"));
    }
}
