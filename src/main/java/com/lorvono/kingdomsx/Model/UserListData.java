package com.lorvono.kingdomsx.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a user row, as in the user list, the user details and the login reply. Keys
 * mirror what the app sends to register and edit a user; Balance and Status are capitalised there.
 */
public class UserListData {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String userName;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("mpin")
    @Expose
    private String mpin;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("Balance")
    @Expose
    private String balance;
    @SerializedName("Status")
    @Expose
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public String getMpin() {
        return mpin;
    }

    public String getRole() {
        return role;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }
}
