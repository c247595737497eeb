/*
 * Second step of password recovery: checks the code the user received against the server session
 * named by the token from ForgotPasswordActivity. onCreate wires the button and reads the token
 * and mobile number from the starting intent. A click posts session_id and otp_input through
 * HttpService. A success reply opens ResetPasswordActivity with the same mobile number and closes
 * this screen.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MpinActivity extends AppCompatActivity {

    private Context context;
    private EditText mEditTextOtp;
    private Button mButtonVerify;
    private String detailsToken = "";
    private String mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        context = this;
        intializeeId();
        setOnClickEvents();

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, so the empty defaults are replaced
            // by null whenever the intent lacks them.
            detailsToken = intent.getStringExtra("details_token");
            mobileNumber = intent.getStringExtra("mobile_number");
            Log.e("detailsTokenLog", ":" + detailsToken);
        }
    }

    private void setOnClickEvents() {
        mButtonVerify.setOnClickListener(view -> verifyOTP());
    }

    private void verifyOTP() {
        // Only an empty field is rejected here; length and digits are left for the server to
        // judge.
        if (!mEditTextOtp.getText().toString().equals("")) {
            callVerifyOTPAPI();
        } else {
            Toast.makeText(this, "Invalid OTP, Please Try Again", Toast.LENGTH_LONG).show();
        }

    }

    private void callVerifyOTPAPI() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The session id is the token from the send-OTP reply; it is null if that extra was
            // absent.
            params.put("session_id", detailsToken);
            params.put("otp_input", mEditTextOtp.getText().toString());
            Log.e("params_verify_otp", "" + params.keySet());
            Log.e("url_verify_otp", "" + ApiUtils.VERIFY_OTP);
            HttpService.accessWebServices(context, ApiUtils.VERIFY_OTP, Request.Method.POST, params, header,
                    (response, error, status) -> MpinActivity.this.handleVerifyOTPAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleVerifyOTPAPIResponse(String response, VolleyError error, String status) {


        try {
            // A null response makes trim() throw, and the catch below only prints the exception,
            // so nothing changes on screen.
            Log.e("response_verify_otp", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                Log.e("response_verify_otp", ":" + commonObject.isStatus() + "  : " + commonObject.getMessage());
                // Success is decided by the success field, compared as the text 'true' ignoring
                // case, not by the status flag logged above.
                if (commonObject.getSuccess().equalsIgnoreCase("true")) {

                    Snackbar.make(mEditTextOtp, commonObject.getMessage(), Snackbar.LENGTH_SHORT).show();
                    Intent intent = new Intent(MpinActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("mobile_number", mobileNumber);
                    startActivity(intent);
                    // finish lets ResetPasswordActivity take this screen's place.
                    finish();
                } else {
                    // The failure alert shows the msg field, not the message field logged above.
                    AppUtils.showAlert(MpinActivity.this, commonObject.getMsg());
                }
            } else {
                Snackbar.make(mEditTextOtp, "Server Error, Try again...", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void intializeeId() {
        mEditTextOtp = findViewById(R.id.edt_otp);
        mButtonVerify = findViewById(R.id.button_verify);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
