/*
 * Two network round trips run in order. onCreate fetches the user through HttpService and fills
 * the fields plus the hidden balance and mpin. Save, after validation, posts the edited fields
 * together with those kept values. Both replies arrive in callbacks that parse with
 * Utils.parseResponse, treat any status other than "response" as a server error, and only print
 * exceptions.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.UserDetailResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The admin edits a player: the user named by the Constants.USER_ID extra is loaded, its name,
 * mobile number and password are shown for editing, and Save sends them to user/edituser. The
 * user's balance and mpin are sent back as loaded. A successful save closes the screen.
 */
public class EditUSerActivity extends AppCompatActivity {

    private Context context;
    private EditText mEditTextName, mEditTextMobileNo, mEditTextPassword;
    private Button mButtonSave;
    private String userId;
    /**
     * Kept from the loaded user and sent back unchanged on save; if the details never load, Save
     * sends "0" here.
     */
    private String balance = "0";
    /**
     * Likewise for mpin: empty until the raw reply supplies it.
     */
    private String mpin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);

        context = this;
        // Read once; both requests send it as user_id.
        userId = getIntent().getStringExtra(Constants.USER_ID);
        initializeIds();
        // Save can be pressed before the details load, and it only sends once validate passes.
        mButtonSave.setOnClickListener(v -> {
            if (validate()) {
                updateUserDetails();
            }
        });
        // Runs after the listener is set, so the fields start empty and are filled when the reply
        // arrives.
        callUserDetailsAPI();
    }

    private void initializeIds() {
        mEditTextName = findViewById(R.id.edt_edit_user_name);
        mEditTextMobileNo = findViewById(R.id.edt_edit_user_mobile_no);
        mEditTextPassword = findViewById(R.id.edt_edit_user_password);
        mButtonSave = findViewById(R.id.button_edit_user_save);
    }

    private void callUserDetailsAPI() {
        // With no network only a toast is shown and nothing retries, so the fields stay empty.
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            Log.e("input_parameters", "" + params);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);
            HttpService.accessWebServices(context, ApiUtils.USER_DETAILS, Request.Method.POST,
                    params, header, (response, error, status) ->
                            handleUserDetailsResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }

    private void handleUserDetailsResponse(String response, VolleyError error, String status) {
        try {
            // the response carries the user's password, so only its size is logged
            Log.e("res_user_details", ":" + response.trim().length());
            // Only the status text "response" counts as a reply to parse; any other status is
            // shown as a server error.
            if (status.equals("response")) {
                UserDetailResponse userDetailResponse = Utils.parseResponse(response, UserDetailResponse.class);
                // A false status shows the server's message and leaves balance and mpin at their
                // defaults.
                if (userDetailResponse.isStatus()) {
                    mEditTextName.setText(userDetailResponse.getData().getUserName());
                    mEditTextMobileNo.setText(userDetailResponse.getData().getMobileNo());
                    mEditTextPassword.setText(userDetailResponse.getData().getPassword());
                    // Stored as received and posted back under the capitalised key Balance.
                    balance = userDetailResponse.getData().getBalance();
                    // The user model has no mpin, so it is read from the raw reply.
                    mpin = new JSONObject(response).getJSONObject("data").optString("mpin");
                } else AppUtils.showAlert(context, userDetailResponse.getMessage());
            } else AppUtils.showAlert(context, "Server error, try again...");

        } catch (Exception e) {
            // Any failure, such as a reply without data, is only printed, so the form stays as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * Checks name, then mobile, then password, and stops at the first empty one, so only that
     * field shows an error and takes focus.
     */
    private boolean validate() {
        if (VU.isEmpty(mEditTextName)) {
            mEditTextName.setError(MU.ENTER_USER_NAME);
            mEditTextName.requestFocus();
            return false;
        } else if (VU.isEmpty(mEditTextMobileNo)) {
            mEditTextMobileNo.setError(MU.ENTER_MOBILE_NUMBER);
            mEditTextMobileNo.requestFocus();
            return false;
        } else if (VU.isEmpty(mEditTextPassword)) {
            mEditTextPassword.setError(MU.ENTER_PASSWORD);
            mEditTextPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void updateUserDetails() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            // Every save sends the fixed role "user" and DB_MODIFIED_BY "1", whatever the loaded
            // role was.
            params.put("role", "user");
            params.put("DB_MODIFIED_BY", "1");
            params.put("mpin", mpin);
            params.put("Balance", balance);
            // The edited texts are sent untrimmed, though validate tested them trimmed.
            params.put("username", mEditTextName.getText().toString());
            params.put("mobile_no", mEditTextMobileNo.getText().toString());
            params.put("password", mEditTextPassword.getText().toString());

            // only the parameter names are logged, the values hold the password and mpin
            Log.e("input_parameters", "" + params.keySet());
            Log.e("url_edit_user", "" + ApiUtils.USER_BLOCK);
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCK, Request.Method.POST,
                    params, header, (response, error, status) ->
                            handleEditUserResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }

    private void handleEditUserResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_edit_user", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                // The server's message is shown whether or not the save succeeded.
                Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                // Only a true status closes the screen; on false the user can correct the fields
                // and save again.
                if (commonObject.isStatus()) {
                    finish();
                }
            } else Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
