/*
 * Wraps one private SharedPreferences file named by PREF_NAME. It offers typed getters and setters
 * for the signed-in user's session, contact numbers, balance and tokens, plus a generic string
 * pair for any other key. Callers normally go through getInstance, which builds one shared manager
 * on first use and reuses it afterwards. Every setter calls apply, which updates the in-memory map
 * at once and writes to disk in the background, so a getter called right after a setter already
 * sees the new value.
 */
package com.lorvono.kingdomsx.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferenceManager {

    public static final String GPAY_NUMBER = "GpayNumber";
    public static final String WP_NUMBER = "WpNumber";
    public static final String IS_LOGGED_IN = "logged_in";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "username";
    public static final String MOBILE_NO = "mobile_no";
    public static final String MPIN = "mpin";
    public static final String ROLE = "role";
    public static final String USER_BALANCE = "Balance";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String NOTICE_DATE = "NoticeDate";
    public static final String TOKEN = "token";

    // Share Preferences
    public static final String PREF_NAME = "MedOrd";

    /**
     * Created lazily by getInstance, and it keeps the context passed on the first call for the
     * rest of the process.
     */
    private static UserPreferenceManager preferenceManager;
    public Context context;
    /**
     * Static and reassigned by each constructor call. Every call opens the same PREF_NAME file, so
     * the singleton and any directly built instance read and write the same data.
     */
    private static SharedPreferences preference;

    public UserPreferenceManager(Context context) {
        this.context = context;
        preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static UserPreferenceManager getInstance(Context context) {

        if (preferenceManager == null) {
            preferenceManager = new UserPreferenceManager(context);
        }
        return preferenceManager;
    }

    public void clear() {
        // Removes every key, so afterwards getIsLoggedIn returns false, getUserId returns "0" and
        // getUserName returns "" until the setters run again.
        preference.edit().clear().apply();
    }


    public boolean getIsLoggedIn() {
        return preference.getBoolean(IS_LOGGED_IN, false);
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        preference.edit().putBoolean(IS_LOGGED_IN, isLoggedIn).apply();
    }


    public void setUserId(String userid) {
        preference.edit().putString(USER_ID, userid).apply();
    }

    public String getUserId() {
        // A missing value reads as "0" here and likewise for mpin, role, balance, FCM token, the
        // two phone numbers and the auth token, while user name, mobile number and notice date
        // read as "".
        return preference.getString(USER_ID, "0");
    }

    public void setUserName(String userName) {
        preference.edit().putString(USER_NAME, userName).apply();
    }

    public String getUserName() {
        return preference.getString(USER_NAME, "");
    }


    public void setMobileNo(String mobileNo) {
        preference.edit().putString(MOBILE_NO, mobileNo).apply();
    }


    public String getMobileNo() {
        return preference.getString(MOBILE_NO, "");
    }


    public void setMpin(String mpin) {
        preference.edit().putString(MPIN, mpin).apply();
    }

    public String getMpin() {
        return preference.getString(MPIN, "0");
    }

    public void setRole(String role) {
        preference.edit().putString(ROLE, role).apply();

    }

    public String getRole() {
        return preference.getString(ROLE, "0");
    }

    public void setUserBalance(String balance) {
        // The balance is kept as the string the server sent; AppUtils.handleUserDetailsResponse is
        // what refreshes it.
        preference.edit().putString(USER_BALANCE, balance).apply();
    }

    public String getUserBalance() {
        return preference.getString(USER_BALANCE, "0");
    }

    public void setFcmToken(String fcmToken) {
        preference.edit().putString(FCM_TOKEN, fcmToken).apply();
    }

    public String getFcmToken() {
        return preference.getString(FCM_TOKEN, "0");
    }

    public void setWpNumber(String wpNumber) {
        preference.edit().putString(WP_NUMBER, wpNumber).apply();
    }


    public String getWpNumber() {
        return preference.getString(WP_NUMBER, "0");
    }

    public void setGpayNumber(String gpayNumber) {
        preference.edit().putString(GPAY_NUMBER, gpayNumber).apply();
    }


    public String getGpayNumber() {
        return preference.getString(GPAY_NUMBER, "0");
    }


    public void setNoticeDate(String noticeDate) {
        preference.edit().putString(NOTICE_DATE, noticeDate).apply();
    }

    public String getNoticeDate() {
        return preference.getString(NOTICE_DATE, "");
    }

    public String getTOKEN() {
        return preference.getString(TOKEN, "0");
    }

    public void setToken(String token) {
        preference.edit().putString(TOKEN, token).apply();
    }

    /**
     * Writes under any key, including the named constants above, so saveStringValue(USER_ID, v)
     * has the same effect as setUserId(v).
     */
    public void saveStringValue(String key, String value)
    {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringValue(String key)
    {
        // Defaults to "" even for keys whose typed getter defaults to "0". Reading a key that
        // holds a boolean, such as IS_LOGGED_IN, throws ClassCastException.
        return preference.getString(key, "");
    }


}
