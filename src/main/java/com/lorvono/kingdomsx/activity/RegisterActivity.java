/*
 * Runs the sign-up screen. It binds the form views and wires the click handlers. On a register
 * tap, validate checks the form and then createUser posts the fields to the register endpoint. The
 * reply comes back through a lambda callback to handleCreateUSerAPIResponse, which opens a success
 * dialog that closes the screen, or shows the server's message, or shows an error snackbar. Each
 * password field has two icons that swap visibility while its text switches between masked and
 * plain. Touch dispatch hides the soft keyboard when a touch ends while a text field has focus.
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

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    private TextView mTextViewAlreadyHaveAccount;
    private Button btnRegister;
    /**
     * Each password field has a cross and a normal icon; the click handlers keep swapping which of
     * the pair is visible, so tapping the shown one reveals its partner.
     */
    private ImageView mImageViewConfirmCrossIcon, mImageViewPasswordCrossIcon, mImageViewConfirmNormalIcon, mImageViewPasswordNormalIcon;
    private LinearLayout mLayoutLogin;
    private EditText edtPassword,edtConfirmPassword,edtMpin,edtMobileNumber,edtName;
    /**
     * Set to the activity itself in onCreate and passed to the connectivity check, the toast
     * helper and the HTTP call.
     */
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_new);
        context = this;
        // Views must be bound before setupClickEvents runs, because that method attaches listeners
        // to these fields.
        initializationIds();
        setupClickEvents();
    }

    private void setupClickEvents() {
        mTextViewAlreadyHaveAccount.setOnClickListener(v -> {
            openLoginActivity();
        });

        // createUser runs only when every check in validate passes; on failure validate has
        // already put an error on the offending field.
        btnRegister.setOnClickListener(v -> {
            if (validate()){
                createUser();
            }
        });


        // Hides the tapped icon, shows its partner and flips masking. If the field currently uses
        // a transformation whose simple class name is PasswordTransformationMethod, it switches to
        // plain single-line display; otherwise masking is restored.
        mImageViewPasswordCrossIcon.setOnClickListener(v -> {
            mImageViewPasswordCrossIcon.setVisibility(View.GONE);
            mImageViewPasswordNormalIcon.setVisibility(View.VISIBLE);
            if (edtPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
                edtPassword.setTransformationMethod(new SingleLineTransformationMethod());
            } else {
                edtPassword.setTransformationMethod(new PasswordTransformationMethod());
            }
            // Swapping the transformation method can move the cursor, so it is placed back at the
            // end of the text.
            edtPassword.setSelection(edtPassword.getText().length());
        });
        // Mirror of the handler above for the other icon of the pair; the flip depends on the
        // field's current transformation, not on which icon was tapped.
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
        // Same toggle for the confirm field, kept independent of the main password field's state.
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
        // finish removes this screen, so pressing back from login does not return to the sign-up
        // form.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initializationIds() {
        mLayoutLogin = findViewById(R.id.layout_login);
        btnRegister = findViewById(R.id.button_register);
        edtName = findViewById(R.id.edt_name);
        edtMpin = findViewById(R.id.edt_mpin);
        edtPassword = findViewById(R.id.edt_password);
        edtMobileNumber = findViewById(R.id.edt_mobile_number);
        edtConfirmPassword = findViewById(R.id.edt_confirm_password);
        mImageViewConfirmCrossIcon = findViewById(R.id.visibilityIcon_confirm_cross);
        mImageViewPasswordCrossIcon = findViewById(R.id.visibilityIcon_password_cross);
        mImageViewConfirmNormalIcon = findViewById(R.id.visibilityIcon_confirm_normal);
        mImageViewPasswordNormalIcon = findViewById(R.id.visibilityIcon_password_normal);
        mTextViewAlreadyHaveAccount = findViewById(R.id.text_view_register_here);
    }

    private void createUser() {
        Map<String, String> params;
        // When the connectivity check fails, nothing is sent and only a toast is shown.
        if (Utils.isConnectingToInternet(context)){
            Map<String, String> paramsHeader = new HashMap<String, String>();
            // Form text is sent as typed, without trimming. Each request from this screen also
            // carries the fixed values role "user", Balance "0" and Status "ACTIVE".
            params = new HashMap();
            params.put("mpin",  edtMpin.getText().toString());
            params.put("username",  edtName.getText().toString());
            params.put("password",  edtPassword.getText().toString());
            params.put("mobile_no",  edtMobileNumber.getText().toString());
            params.put("role",  "user");
            params.put("Balance", "0");
            params.put("Status", "ACTIVE");
            // Only the parameter names are logged so the password stays out of the log
            Log.e("params_signup",""+params.keySet());
            Log.e("url_signup",""+ApiUtils.USER_REGISTER);
            // The header map is sent empty, and the reply is handled asynchronously through the
            // lambda rather than returned here.
            HttpService.accessWebServices(context, ApiUtils.USER_REGISTER, Request.Method.POST, params, paramsHeader, (response, error, status) -> handleCreateUSerAPIResponse(response,error,status));
        }else {
            MU.ShowToast(context,"No internet connection. Please Try again");
        }

    }

    private void handleCreateUSerAPIResponse(String response, VolleyError error, String status){
        try {
            // Any exception thrown in this block, from trim, parsing or JSON construction, is
            // caught below and only printed, so the user then sees no message.
            Log.e("response_signup",":"+response.trim());
            CommonObject commonObject = Utils.parseResponse(response,CommonObject.class);
            // Only the exact status string "response" is treated as a server reply; any other
            // value shows the generic snackbar.
            if (status.equals("response")){
              // When isStatus is false, the parsed message from the server is shown in an alert
              // instead of the success dialog.
              if (commonObject.isStatus()){
                  JSONObject jsonObject = new JSONObject(response);

                  showAccountCreatedPopup();
              }else {
                  AppUtils.showAlert(this,commonObject.getMessage());
              }
            }else {
                Snackbar.make(edtMobileNumber, "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void showAccountCreatedPopup() {
        // The popup layout is inflated without a parent because AlertDialog.Builder supplies the
        // container when setView is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_account_created_new_popup, null);
        Button mButtonOkay = view.findViewById(R.id.button_ok);
        CardView cardView = view.findViewById(R.id.cardView);
        ImageView close = view.findViewById(R.id.close);

        cardView.setBackgroundResource(R.drawable.account_created_new_bg);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Being cancelable lets the back key close the dialog; that path does not call finish, so
        // the user stays on the filled form.
        dialog.setCancelable(true);
        // The transparent window background lets only the card's own drawable show, instead of the
        // dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the OK button and the close icon dismiss the dialog before finishing the activity,
        // so the dialog window is closed before its owner goes away.
        mButtonOkay.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    /**
     * Checks run in a fixed order: mobile empty, mobile check, password empty, confirm empty, then
     * mismatch. The first failing check sets its message, focuses that field and returns false, so
     * only one error shows at a time. A true result from VU.isMobile is treated as a failure here.
     */
    private boolean validate() {
        if (VU.isEmpty(edtMobileNumber)) {
            edtMobileNumber.setError(MU.ENTER_MOBILE_NUMBER);
            edtMobileNumber.requestFocus();
            return false;
        } else if (VU.isMobile(edtMobileNumber)) {
            edtMobileNumber.setError(MU.ENTER_VALID_MOBILE_NUMBER);
            edtMobileNumber.requestFocus();
            return false;
        } else if (VU.isEmpty(edtPassword)) {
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
        // Only ACTION_UP is handled, and only while the focused view is an EditText; a tap
        // anywhere then closes the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP && (v instanceof EditText)) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch itself.
        return super.dispatchTouchEvent(event);
    }
}
