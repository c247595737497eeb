/*
 * Verifies a one-time code. It takes the session token from the details_token extra, posts it with
 * the typed code as form parameters, and on success opens LoginActivity and closes this screen.
 * Failures show the server's message, a server-error snackbar, or nothing if an exception is
 * thrown.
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

public class VerifyOTPActivity extends AppCompatActivity {

    private Context context;
    private EditText mEditTextOtp;
    private Button mButtonVerify;
    /**
     * Starts as "", but getStringExtra returns null when the extra is absent, so a null token can
     * be sent.
     */
    private String detailsToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
       context = VerifyOTPActivity.this;
       intializeeId();
       setOnClickEvents();
       Intent intent = getIntent();
       if (intent != null)
       {
           detailsToken = intent.getStringExtra("details_token");
           // Logs only whether a token is present, not its value.
           Log.e("detailsTokenLog", ":" + (detailsToken != null));
       }

    }

    private void setOnClickEvents()
    {
        mButtonVerify.setOnClickListener(v -> verifyOTP());
    }

    private void verifyOTP()
    {
        // The only check is for an empty field; any other text is sent as the code.
        if (!mEditTextOtp.getText().toString().equals(""))
        {
            callVerifyOTPAPI();
        }
        else
        {
            Toast.makeText(this, "Invalid OTP, Please Try Again", Toast.LENGTH_LONG).show();
        }
    }

    private void callVerifyOTPAPI() {
        if (Utils.isConnectingToInternet(context)) {
            // No extra headers are sent; the map stays empty.
            HashMap<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("session_id", detailsToken);
            params.put("otp_input", mEditTextOtp.getText().toString());
            // Logs only the parameter names, not the token or the code.
            Log.e("params_verify_otp", "" + params.keySet());
            Log.e("url_verify_otp", "" + ApiUtils.VERIFY_OTP);
            HttpService.accessWebServices(context, ApiUtils.VERIFY_OTP, Request.Method.POST, params, header, (response, error, status) -> handleVerifyOTPAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleVerifyOTPAPIResponse(String response, VolleyError volleyError, String status) {
        try {
            Log.e("response_verify_otp", ":" + response.trim());

            if (status.equals("response")) {
                CommonObject output = Utils.parseResponse(response, CommonObject.class);
                Log.e("response_verify_otp", ":" + output.isStatus() + "  : " + output.getMessage());
                // Success depends on the getSuccess string being "true" in any case. A failure
                // alert uses getMsg, while the success snackbar uses getMessage.
                if (output.getSuccess().equalsIgnoreCase("true")) {
                    Snackbar.make(mEditTextOtp, output.getMessage(), Snackbar.LENGTH_LONG).show();
                    startActivity(new Intent(VerifyOTPActivity.this, LoginActivity.class));
                    // finish takes this screen off the back stack once LoginActivity starts.
                    finish();
                }
                else {
                    AppUtils.showAlert(VerifyOTPActivity.this, output.getMsg());
                }
            }
            else
            {
                Snackbar.make(mEditTextOtp, "Server Error, Try again...", Snackbar.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            // Exceptions, including a null response, are only printed, and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void intializeeId()
    {
        mEditTextOtp = findViewById(R.id.edt_otp);
        mButtonVerify = findViewById(R.id.button_verify);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
