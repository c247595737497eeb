/*
 * Runs the set-new-password screen, which takes a mobile number from the launching intent. After
 * validate confirms that both password fields are filled and equal, resetPassword posts that
 * number and the new password to the change-password endpoint. A lambda callback then shows a
 * success dialog, the server's message or an error snackbar. Icon pairs switch each password field
 * between masked and plain text. Touch dispatch hides the soft keyboard when a touch ends on a
 * focused text field.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import com.lorvono.kingdomsx.Utils.VU;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends AppCompatActivity {
    private Button buttonSubmit;
    private ImageView mImageViewConfirmCrossIcon, mImageViewPasswordCrossIcon, mImageViewConfirmNormalIcon, mImageViewPasswordNormalIcon;
    private LinearLayout mLayoutLogin;

    private EditText edtPassword, edtConfirmPassword;
    private Context context;
    /**
     * Starts as an empty string. onCreate overwrites it from the extra, and getStringExtra returns
     * null when the extra is absent, so null is what resetPassword would then send.
     */
    private String mobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reset_password);
        context = this;
        initializationIds();
        setupClickEvents();
        // The number is read after the listeners are attached. No click can be handled before
        // onCreate returns, so it is in place before any submit.
        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = intent.getStringExtra("mobile_number");
            Log.e("mobileNumberLog", ":" + mobileNumber);
        }
    }

    private void setupClickEvents() {

        // resetPassword is reached only when validate returns true.
        buttonSubmit.setOnClickListener(v -> {
            if (validate()) {
                resetPassword();
            }
        });


        // Hides the tapped icon, shows its partner and flips masking based on whether the field's
        // current transformation is named PasswordTransformationMethod.
        mImageViewPasswordCrossIcon.setOnClickListener(v -> {
            mImageViewPasswordCrossIcon.setVisibility(View.GONE);
            mImageViewPasswordNormalIcon.setVisibility(View.VISIBLE);
            if (edtPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                edtPassword.setTransformationMethod(new SingleLineTransformationMethod());
            } else {
                edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Restores the cursor to the end after the display mode changes.
            edtPassword.setSelection(edtPassword.getText().length());
        });
        // Mirror of the handler above; the flip follows the field's current transformation, not
        // which icon was tapped.
        mImageViewPasswordNormalIcon.setOnClickListener(v -> {
            mImageViewPasswordNormalIcon.setVisibility(View.GONE);
            mImageViewPasswordCrossIcon.setVisibility(View.VISIBLE);
            if (edtPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                edtPassword.setTransformationMethod(new SingleLineTransformationMethod());
            } else {
                edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            edtPassword.setSelection(edtPassword.getText().length());
        });
        // Same toggle for the confirm field, independent of the main password field.
        mImageViewConfirmCrossIcon.setOnClickListener(v -> {
            mImageViewConfirmCrossIcon.setVisibility(View.GONE);
            mImageViewConfirmNormalIcon.setVisibility(View.VISIBLE);
            if (edtConfirmPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                edtConfirmPassword.setTransformationMethod(new SingleLineTransformationMethod());
            } else {
                edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
        });
        mImageViewConfirmNormalIcon.setOnClickListener(v -> {
            mImageViewConfirmNormalIcon.setVisibility(View.GONE);
            mImageViewConfirmCrossIcon.setVisibility(View.VISIBLE);
            if (edtConfirmPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                edtConfirmPassword.setTransformationMethod(new SingleLineTransformationMethod());
            } else {
                edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
        });
    }

    private void openLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initializationIds() {
        mLayoutLogin = findViewById(R.id.layout_login);
        buttonSubmit = findViewById(R.id.button_submit);
        edtPassword = findViewById(R.id.edt_password);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        mImageViewConfirmCrossIcon = findViewById(R.id.visibilityIcon_confirm_cross);
        mImageViewPasswordCrossIcon = findViewById(R.id.visibilityIcon_password_cross);
        mImageViewConfirmNormalIcon = findViewById(R.id.visibilityIcon_confirm_normal);
        mImageViewPasswordNormalIcon = findViewById(R.id.visibilityIcon_password_normal);
    }

    private void resetPassword() {
        Map<String, String> params;
        // When the connectivity check fails, nothing is sent and a toast is shown.
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> paramsHeader = new HashMap<String, String>();
            params = new HashMap();
            // The request holds just the number received from the intent and the untrimmed new
            // password; the header map stays empty.
            params.put("mobile_no", mobileNumber);
            params.put("password", edtPassword.getText().toString());
            // Only the parameter names are logged so the password stays out of the log
            Log.e("params_forgotPassword", "" + params.keySet());
            Log.e("url_forgotPassword", "" + ApiUtils.CHANGE_FORGOT_PASSWORD);
            // The reply arrives asynchronously through the lambda into
            // handleResetPasswordAPIResponse.
            HttpService.accessWebServices(context, ApiUtils.CHANGE_FORGOT_PASSWORD, Request.Method.POST, params, paramsHeader, (response, error, status) -> handleResetPasswordAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }

    }

    private void handleResetPasswordAPIResponse(String response, VolleyError error, String status) {
        try {
            // Any exception in this block, from trim or parsing, is caught below and only printed,
            // with no message shown to the user.
            Log.e("response_forgotPassword", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            // Only the exact status string "response" counts as a server reply; anything else
            // leads to the snackbar.
            if (status.equals("response")) {
                if (commonObject.isStatus()) {
                    showPasswordResetPopup();
                } else {
                    // When isStatus is false, the server's message is shown in an alert and the
                    // form stays open for another try.
                    AppUtils.showAlert(this, commonObject.getMessage());
                }
            } else {
                // The snackbar is anchored to the confirm field, which gives it a view inside this
                // screen's layout.
                Snackbar.make(edtConfirmPassword, "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showPasswordResetPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_account_created_new_popup, null);
        Button mButtonOkay = view.findViewById(R.id.button_ok);
        CardView cardView = view.findViewById(R.id.cardView);
        ImageView close = view.findViewById(R.id.close);
        // The shared success layout is reused, with its description and button label replaced for
        // the reset case.
        TextView textview_description = view.findViewById(R.id.textview_description);
        textview_description.setText("Password reset successfully..!!");
        mButtonOkay.setText("Go to Login");

        cardView.setBackgroundResource(R.drawable.account_created_new_bg);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Cancelable lets the back key close the dialog without finishing the activity.
        dialog.setCancelable(true);
        // The transparent window background leaves only the card drawable visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // OK dismisses the dialog, opens the login screen, then finishes. The close icon only
        // dismisses and finishes, returning to whatever activity lies beneath this one.
        mButtonOkay.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    /**
     * Checks run in order: password empty, confirm empty, then mismatch. The first failure marks
     * and focuses its field and returns false.
     */
    private boolean validate() {
        if (VU.isEmpty(edtPassword)) {
            edtPassword.setError(MU.ENTER_PASSWORD);
            edtPassword.requestFocus();
            return false;
        } else if (VU.isEmpty(edtConfirmPassword)) {
            edtConfirmPassword.setError(MU.ENTER_CONFIRM_PASSWORD);
            edtConfirmPassword.requestFocus();
            return false;
        } else if (!(edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim()))) {
            edtConfirmPassword.setError(MU.CONFIRM_PASSWORD_MISMATCH);
            edtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // On ACTION_UP with an EditText focused, the soft keyboard is hidden using the focused
        // view's window token.
        if (event.getAction() == MotionEvent.ACTION_UP && (v instanceof EditText)) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The event is always forwarded, so the touch still reaches its target view.
        return super.dispatchTouchEvent(event);
    }
}
