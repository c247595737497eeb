/*
 * Shared string keys, labels, messages and settings used across the app. Most fields are non-final
 * statics, so any code can reassign them at run time. Only WITHDRAW, ACTIVE, isTestingMode,
 * GAME_TYPE_LIST and VIDEO_URL are final.
 */
package com.lorvono.kingdomsx.Utils;

//constants used in application
public class Constants {


    /**
     * Same text as UserPreferenceManager.USER_ID. AppUtils sends it as the request parameter name
     * for the user id.
     */
    public static String USER_ID="user_id";
    public static String MARKET_ID="market_id";
    public static String MARKET_NAME="market_name";
    public static String URL="url";
    public static String TITLE="title";
    public static String REFRESH="refresh";
    public static String ADD="Add";
    public static final String WITHDRAW="Withdraw";
    public static String ADD_POINTS="Add Points";
    public static String DELETE_USER="DELETE_USER";
    public static String EDIT_USER="EDIT_USER";
    public static String BALANCE="Balance";
    public static String ADMIN="admin";
    public static String BLOCK_USER="BLOCK_USER";
    public static String DELETE="DELETE";
    public static final String ACTIVE = "ACTIVE";
    public static String SERVER_ERROR="Server error, Please try after some time...";
    public static String NO_DATA_FOUND="Records not available, Please try after some time";
    /**
     * These status codes are strings, so compare them with equals rather than ==.
     */
    public static String SUCCESS_STATUS_CODE="success";
    public static String ERROR_STATUS_CODE="515";
    public static String ERROR_EXCEPTION_CODE="100";
    public static String API_KEY_FOR_OTP="NzH2BEh8NYB7NYf9NgO1CcKyCwr7QRSyIzL1ZntfWbX=";
    public static final boolean isTestingMode=false;
    public static final String GAME_TYPE_LIST="GAME_TYPE_LIST";
    public static final String VIDEO_URL="VIDEO_URL";
    public static String PAYMENT_LINK="https://gameportal.example/payment/";
    public static String URL_FOR_VIDEO="https://gameportal.example/video";
    public static String MARKET_OPEN_TIME="MARKET_OPEN_TIME";
}
