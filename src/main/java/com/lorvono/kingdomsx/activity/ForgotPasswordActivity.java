/*
 * Collects a mobile number, posts it to the send-OTP endpoint and, when the server accepts it,
 * passes the returned details token and the number on to MpinActivity and closes itself. A click
 * runs validate, then an internet check, then the asynchronous HttpService call. That call's
 * callback lands in handleSendOTPAPIResponse, which reads the entered number from the field again
 * instead of using a stored copy. The class also holds initialsendotp, which texts a random code
 * through a direct HTTP POST and keeps that code in randonnumber.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.SendOTPResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ForgotPasswordActivity extends AppCompatActivity {


    private Context context;
    private EditText mEditTextMobileNumber;
    private Button mButtonSendOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // context must be assigned before any click can fire, because callSendOTPAPI and the
        // network helpers read it.
        context = this;
        initializeIds();
        setClickEvents();
    }

    private void setClickEvents() {
        mButtonSendOtp.setOnClickListener(view -> callSendOTPAPI());
    }

    private void callSendOTPAPI() {
        // Nothing is sent when validation fails; validate has already put the error on the field.
        if (validate()) {

            if (Utils.isConnectingToInternet(context)) {
                Map<String, String> header = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                // The raw field text is sent without formatting; only its length was checked.
                params.put("mobile_no", mEditTextMobileNumber.getText().toString());
                Log.e("params_send_otp", "" + params);
                Log.e("url_send_otp", "" + ApiUtils.USER_SEND_OTP);
                // The request is asynchronous, so the result arrives later in
                // handleSendOTPAPIResponse, and the status string there decides between success
                // and server error.
                HttpService.accessWebServices(context, ApiUtils.USER_SEND_OTP, Request.Method.POST, params, header,
                        (response, error, status) -> ForgotPasswordActivity.this.handleSendOTPAPIResponse(response, error, status));
            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }

    /**
     * status holds "response" when the call succeeded; any other value shows a generic
     * server error. Any exception is caught and only printed, including the one trim() throws on a
     * null response, so the screen stays as it is.
     */
    private void handleSendOTPAPIResponse(String response, VolleyError error, String status) {


        try {
            Log.e("response_otp", ":" + response.trim());
            if (status.equals("response")) {
                SendOTPResponse sendOTPResponse = Utils.parseResponse(response, SendOTPResponse.class);
                if (sendOTPResponse.isStatus()) {
                    Intent intent = new Intent(ForgotPasswordActivity.this, MpinActivity.class);
                    // This token is what MpinActivity later sends back as session_id when the code
                    // is checked.
                    intent.putExtra("details_token", sendOTPResponse.getData().getDetails());
                    intent.putExtra("mobile_number", mEditTextMobileNumber.getText().toString());
                    startActivity(intent);
                    // finish removes this screen, so Back from the code screen goes to whatever
                    // was below it.
                    finish();
                } else {
                    AppUtils.showAlert(ForgotPasswordActivity.this, sendOTPResponse.getMessage());
                }
            } else {
                Snackbar.make(mEditTextMobileNumber, "Server Error, Try again...", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // Only a minimum length of 10 characters is checked: '98765' fails, while any text of 10
        // or more characters passes, with no upper limit.
        if (mEditTextMobileNumber.getText().toString().length() < 10) {
            mEditTextMobileNumber.setError("Please Enter valid Number");
            return false;
        }
        return true;
    }

    private void initializeIds() {
        mButtonSendOtp = findViewById(R.id.button_send_otp);
        mEditTextMobileNumber = findViewById(R.id.edt_mobile_number);
    }



    /**
     * randonnumber receives the code generated by the latest initialsendotp call.
     */
    private int randonnumber;
    private String initialsendotp() {
        try {

            // API Key
            String apiKey = "apikey=" + Constants.API_KEY_FOR_OTP;
            Random rand = new SecureRandom();
            // nextInt(99999) yields 0 to 99998, and the number is joined without padding, so 42 is
            // sent as '42' rather than as five digits.
            int otp = rand.nextInt(99999);
            randonnumber = otp;
            String message = "&message=Hey, Your OTP is " +otp;

            String sender = "TXTLCL";
            // The fixed 91 prefix is joined straight to the field text, so '9876543210' becomes
            // 919876543210.
            String numbers = "&numbers=91" + mEditTextMobileNumber.getText().toString();

            // Send data
            HttpURLConnection conn = (HttpURLConnection) new URL("https://api.textlocal.in/send/?").openConnection();
            // The body is a form-style string whose values are joined as given, without
            // URL-encoding.
            String data = apiKey + numbers + message + "&sender=" + sender;

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            // Reading the input stream completes the request; each line is appended without its
            // line break.
            final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            final StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            rd.close();


            return stringBuffer.toString();
        } catch (Exception e) {
            System.out.println("Error SMS "+e);
            // Any failure here, such as a connection error, an HTTP error status or an I/O error,
            // returns the literal 'wrong' instead of throwing.
            return "wrong";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
