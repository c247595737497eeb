/*
 * Shows the signed-in user's details and lets them submit a new password. onViewCreated posts the
 * stored user id to the details endpoint. handleUserDetailsResponse keeps the parsed result in
 * userDetailResponse and writes name, balance, password and mobile number into four text views.
 * The change-password button opens a dialog only once those details exist. Confirming a non-empty
 * password sends an update built from the displayed fields plus the stored user id and mpin. A
 * successful update triggers a fresh details request, so the views show what the server now holds.
 */
package com.lorvono.kingdomsx.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.UserDetailResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserProfileFragment extends Fragment {


    private Context context;
    private TextView mTextViewName;
    private TextView mTextViewBalance;
    private TextView mTextViewPassword;
    private TextView mTextViewMobileNo;
    private Button mButtonChangePassword;
    /**
     * userDetailResponse stays null until the first reply parses; openEditPasswordPopup and
     * setUserDetails both test it before reading data.
     */
    private UserDetailResponse userDetailResponse;private TextView mTextViewEditPassword;


    public UserProfileFragment() {
        // Required empty public constructor
    }

    public static UserProfileFragment newInstance(String param1, String param2) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be assigned before callUserDetailsAPI, which needs it for the connectivity
        // check, preferences and the request.
        context = getActivity();
        // Views are looked up before the request goes out, because the response handler writes
        // into them.
        initializeIds(view);
        setOnClickEvents();
        callUserDetailsAPI();
        AppUtils.setTitle(getActivity(), getString(R.string.my_profile));
    }




    private void setOnClickEvents() {
        // The popup can be requested at any time, but openEditPasswordPopup returns early until
        // the details have loaded.
        mButtonChangePassword.setOnClickListener(view -> openEditPasswordPopup());
    }

    /**
     * Kept as a field so the update and close listeners inside the dialog can dismiss it; each
     * opening replaces it with a new Dialog.
     */
    private Dialog editPasswordDialog;
    private void openEditPasswordPopup() {
        // The popup shows the loaded details; until they have loaded there is nothing to edit.
        if (userDetailResponse == null || userDetailResponse.getData() == null) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        editPasswordDialog = new Dialog(context);
        editPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editPasswordDialog.setContentView(R.layout.update_password_from_profile);
        // The window attributes are copied only after setContentView; width is then forced to full
        // screen and height to wrap content.
        lp.copyFrom(editPasswordDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        editPasswordDialog.getWindow().setLayout(lp.width, lp.height);
        editPasswordDialog.setCanceledOnTouchOutside(true);

        EditText editTextOldPassword = editPasswordDialog.findViewById(R.id.edt_old_password);
        EditText editTextNewPassword = editPasswordDialog.findViewById(R.id.edt_new_password);
        TextView textViewUpdatePassword = editPasswordDialog.findViewById(R.id.tv_update_password);
        ImageView imageViewClose = editPasswordDialog.findViewById(R.id.iv_close);
        // The old-password field is filled from the loaded details, while updateUserDetails
        // receives only the new password.
        editTextOldPassword.setText(userDetailResponse.getData().getPassword());

        textViewUpdatePassword.setOnClickListener(view -> {
            // Only an empty string is rejected, so a password of spaces is sent as typed; the
            // dialog closes right after the update is started.
            if(!editTextNewPassword.getText().toString().equals("")){
                updateUserDetails(editTextNewPassword.getText().toString());
                editPasswordDialog.dismiss();
            }else MU.ShowToast(context,"Please enter password.");
        });
        imageViewClose.setOnClickListener(view -> editPasswordDialog.dismiss());
        editPasswordDialog.show();
        // The same layout params are applied again once the dialog is showing, in addition to the
        // setLayout call before show().
        editPasswordDialog.getWindow().setAttributes(lp);
    }

    private void callUserDetailsAPI() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The user id comes from stored preferences, not from this screen, so the request
            // depends on a signed-in user having been saved.
            params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
            Log.e("input_parameters", "" + params);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);
            HttpService.accessWebServices(context, ApiUtils.USER_DETAILS, Request.Method.POST,
                    params, header, (response, error, status) ->
                            handleUserDetailsResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }

    private void handleUserDetailsResponse(String response, VolleyError error,
                                           String status) {
        try {
            // the response carries the user's password, so only its size is logged
            Log.e("res_block_user", ":" + response.trim().length());
            // Only the status value "response" leads to parsing; other statuses show a generic
            // alert and leave the views unchanged.
            if (status.equals("response")) {
                userDetailResponse = Utils.parseResponse(response, UserDetailResponse.class);
                // A false status flag shows the server's message and keeps the previous view text,
                // although userDetailResponse is already replaced.
                if (userDetailResponse.isStatus()) {
                    setUserDetails();
                } else AppUtils.showAlert(context, userDetailResponse.getMessage());
            } else AppUtils.showAlert(context, "Server error, try again...");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserDetails() {
        // Only the response object is null-checked here; getData() is assumed present whenever the
        // status flag was true.
        if(userDetailResponse!=null){
            mTextViewName.setText(userDetailResponse.getData().getUserName());
            mTextViewBalance.setText(userDetailResponse.getData().getBalance());
            mTextViewPassword.setText(userDetailResponse.getData().getPassword());
            mTextViewMobileNo.setText(userDetailResponse.getData().getMobileNo());

        }

    }

    private void initializeIds(View view) {
        mTextViewName=view.findViewById(R.id.textview_name);
        mTextViewBalance=view.findViewById(R.id.textview_balance);
        mTextViewPassword=view.findViewById(R.id.textview_mobile_pass);
        mTextViewMobileNo=view.findViewById(R.id.textview_mobile_no);
        // button2xy is the view that opens the change-password dialog.
        mButtonChangePassword=view.findViewById(R.id.button2xy);
    }



    /**
     * Builds the whole user record for the update from the text views. Because the popup only
     * opens after details have loaded, these views always hold the last loaded name, balance and
     * mobile number when this runs.
     */
    private void updateUserDetails(String password) {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
            // role and DB_MODIFIED_BY are fixed values sent with every update from this screen.
            params.put("role", "user");
            params.put("DB_MODIFIED_BY", "1");
            // The mpin is read from preferences, so the update carries the stored value rather
            // than anything typed here.
            params.put("mpin", UserPreferenceManager.getInstance(context).getMpin());
            params.put("Balance",mTextViewBalance.getText().toString());
            params.put("username", mTextViewName.getText().toString());
            params.put("mobile_no", mTextViewMobileNo.getText().toString());
            params.put("password", password);


            // only the parameter names are logged, the values hold the password and mpin
            Log.e("input_parameters", "" + params.keySet());
            Log.e("url_user_details", "" + ApiUtils.USER_BLOCK);
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCK, Request.Method.POST,
                    params, header, (response, error, status) ->
                            handleEditUserResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }

    private void handleEditUserResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_edit_user", ":" + response.trim());
            // Outcomes here are shown as toasts rather than the alerts used by the details
            // handler.
            if (status.equals("response")){
                CommonObject commonObject=
                        Utils.parseResponse(response, CommonObject.class);
                if(commonObject.isStatus()){
                    // Success reloads the details so the balance and other fields match the
                    // server; the toast appears while that reload is still in flight.
                    callUserDetailsAPI();
                    Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                } else Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
            }  else Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
