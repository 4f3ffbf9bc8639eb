/*
 * Reads and writes the signed-in user's values in one private SharedPreferences file. get and set
 * are the base: get turns a missing key into "", and set turns a null value into "". save copies
 * every field of a reply object under its own name. Each named getter reads one fixed key through
 * get, so a getter sees a saved value only when the reply used that exact key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The signed-in user's session, kept in the app's preferences: who is signed in, their tokens,
 * profile and KYC fields, feature flags ("true"/"false") and balance. Every value is a String and
 * a value never stored reads as "".
 */
public class UserSession {
    /**
     * Every UserSession instance opens this same file, so a value set through one is read through
     * any other.
     */
    public static final String PREFERENCES = "UserSession";
    private final SharedPreferences preferences;

    public UserSession(Context context) {
        // The application context is used so the preferences object does not keep the calling
        // activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // With this default, a caller never gets null and cannot tell a missing key from one
        // stored empty.
        return preferences.getString(key, "");
    }

    public void set(String key, String value) {
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // get right after sees the new value.
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    /** Stores each field of a server reply's user or profile object under its own name. */
    public void save(JSONObject values) {
        // One editor collects every key, and a single apply() commits them together, so readers
        // see the reply's fields arrive as one change.
        SharedPreferences.Editor editor = preferences.edit();
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into text, so a number 12.5 is stored as "12.5";
            // keys that no getter names are stored too.
            editor.putString(key, values.optString(key, ""));
        }
        editor.apply();
    }

    /**
     * Each getter below returns the text under its key, or "" if nothing was stored there.
     */
    public String getUserId() {
        return get("userId");
    }

    public String getLoginId() {
        return get("loginId");
    }

    public String getUsername() {
        return get("username");
    }

    public String getPassword() {
        return get("password");
    }

    public String getMobileNumber() {
        return get("mobile");
    }

    public String getToken() {
        return get("token");
    }

    public String getSessionId() {
        return get("sessionId");
    }

    public String getDeviceId() {
        return get("deviceId");
    }

    public String getRemitterCode() {
        return get("remitterCode");
    }

    public String getRole() {
        return get("role");
    }

    public String getFirstName() {
        return get("firstName");
    }

    public String getLastName() {
        return get("lastName");
    }

    public String getEmail() {
        return get("email");
    }

    public String getDob() {
        return get("dob");
    }

    public String getAadhaarNumber() {
        return get("aadhaar");
    }

    public String getPanNumber() {
        return get("pan");
    }

    public String getGstin() {
        return get("gstin");
    }

    public String getAadhaarVerified() {
        return get("aadhaarVerified");
    }

    public String getPanVerified() {
        return get("panVerified");
    }

    public String getGstinVerified() {
        return get("gstinVerified");
    }

    public String getAadhaarImage() {
        return get("aadhaarImage");
    }

    public String getPanImage() {
        return get("panImage");
    }

    public String getDocsRequired() {
        return get("docsRequired");
    }

    public String getSkipAllowed() {
        return get("skipAllowed");
    }

    /**
     * Returns the stored text, not a boolean, so a caller must compare it, e.g. with "true".
     */
    public String isEmailVerified() {
        return get("emailVerified");
    }

    public String isMobileVerified() {
        return get("mobileVerified");
    }

    public String getProfileComplete() {
        return get("profileComplete");
    }

    public String getProfileVerified() {
        // The key read is kycVerified, not profileVerified, so only a value saved under that name
        // shows here.
        return get("kycVerified");
    }

    public String getDmrEnabled() {
        return get("dmrEnabled");
    }

    public String getPaymentRequestEnabled() {
        return get("paymentRequestEnabled");
    }

    public String getUserPaymentRequestEnabled() {
        return get("userPaymentRequestEnabled");
    }

    public String getAddUserEnabled() {
        return get("addUserEnabled");
    }

    public String getCreditDebitEnabled() {
        return get("creditDebitEnabled");
    }

    public String getDebitEnabled() {
        return get("debitEnabled");
    }

    public String getRetailerListEnabled() {
        return get("retailerListEnabled");
    }

    public String getDistributorListEnabled() {
        return get("distributorListEnabled");
    }

    public String getMasterDistributorListEnabled() {
        return get("masterDistributorListEnabled");
    }

    public String getPrepaidEnabled() {
        return get("prepaidEnabled");
    }

    public String getPostpaidEnabled() {
        return get("postpaidEnabled");
    }

    public String getDataCardEnabled() {
        return get("dataCardEnabled");
    }

    public String getDthEnabled() {
        return get("dthEnabled");
    }

    public String getElectricityEnabled() {
        return get("electricityEnabled");
    }

    public String getGasEnabled() {
        return get("gasEnabled");
    }

    public String getBillEnabled() {
        return get("billEnabled");
    }

    public String getMarqueeText() {
        return get("marqueeText");
    }

    public String getMobileRequired() {
        return get("mobileRequired");
    }

    public String getMobileFlag() {
        return get("mobileFlag");
    }

    public String getServerTime() {
        return get("serverTime");
    }

    public String getLoginStatus() {
        return get("loginStatus");
    }

    public String getMDealerDefault() {
        return get("mDealerDefault");
    }

    public String getDealerDefault() {
        return get("dealerDefault");
    }

    public String getVendorDefault() {
        return get("vendorDefault");
    }

    public void setSessionId(String sessionId) {
        set("sessionId", sessionId);
    }

    /**
     * UserActionRequest passes the reply's Balance here, or the stored balance when the reply has
     * none.
     */
    public void setBalance(String balance) {
        set("balance", balance);
    }

    public void setGender(String gender) {
        set("gender", gender);
    }

    /**
     * Each set applies on its own, so the two values are written as two separate edits.
     */
    public void setNameAndLimit(String name, String availLimit) {
        set("remitterName", name);
        set("availLimit", availLimit);
    }

    /** Signs the user in or out: the status ("login", "logout") and the user id and token to keep. */
    public void setLoginSession(String status, String userId, String token) {
        // One editor changes all three keys together. Unlike set, null is not mapped to "":
        // SharedPreferences treats a null putString as removing the key, which get then reads as
        // "".
        preferences.edit().putString("loginStatus", status).putString("userId", userId).putString("token", token).apply();
    }
}
