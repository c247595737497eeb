/*
 * Signs a user in with mobile number and password, then routes the user by the server's reply. The
 * login button runs validate, then checkLogin posts both fields through HttpService.
 * handleCheckLoginAPIResponse then either forwards to VerifyOTPActivity when the server asks for
 * an OTP, or stores the session in UserPreferenceManager and opens a home screen chosen by the
 * stored role. Other controls toggle password masking, open the registration or forgot-password
 * screens, or open a chat link to a fixed contact number. Any touch release while a text field has
 * focus hides the keyboard.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.MainActivity2;
import com.lorvono.kingdomsx.Model.UserLoginResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {


    private Context context;
    private EditText edtPassword, edtMobileNumber;
    private ImageView mImageViewPasswordCross, mImageViewPasswordNormal;
    private Button mButtonLogin;
    private TextView mLayoutRegisterHere;
    private LinearLayout mLayoutContactUs;
    private TextView mTextViewForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_new_layout);
        // context is set before the click handlers exist, because checkLogin and openHomeScreen
        // read it.
        context = this;

        initializeIds();
        setupClickEvents();
    }

    private void initializeIds() {
        edtPassword = findViewById(R.id.edt_password);
        edtMobileNumber = findViewById(R.id.edt_mobile_number);
        mImageViewPasswordCross = findViewById(R.id.view_password_cross);
        mImageViewPasswordNormal = findViewById(R.id.view_password_normal);
        mButtonLogin = findViewById(R.id.button_login);
        mLayoutRegisterHere = findViewById(R.id.text_view_register_here);
        mLayoutContactUs = findViewById(R.id.layout_google_sign_in_button);
        mTextViewForgotPassword = findViewById(R.id.text_view_forgot_password);
    }

    private void setupClickEvents() {
        mButtonLogin.setOnClickListener(view -> {
            if (validate()) {
                checkLogin();
            }
        });

        // The two eye icons are alternatives: tapping either one flips the masking and swaps which
        // icon is visible, so one icon shows at a time as long as the layout starts with one of
        // them hidden.
        mImageViewPasswordCross.setOnClickListener(view -> {
            passwordHideShow();
            mImageViewPasswordCross.setVisibility(View.GONE);
            mImageViewPasswordNormal.setVisibility(View.VISIBLE);
        });

        mImageViewPasswordNormal.setOnClickListener(view -> {
            passwordHideShow();
            mImageViewPasswordNormal.setVisibility(View.GONE);
            mImageViewPasswordCross.setVisibility(View.VISIBLE);
        });
        mLayoutRegisterHere.setOnClickListener(view -> openRegisterActivity());
        mLayoutContactUs.setOnClickListener(view -> openWhatsapp("Hello Admin"));
        mTextViewForgotPassword.setOnClickListener(view -> openForgotPasswordScreen());
    }

    private void openForgotPasswordScreen() {
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
    }

    private void passwordHideShow() {
        // The current mode is detected by class simple name, so any transformation whose class is
        // not named PasswordTransformationMethod is replaced by a masked one.
        if (edtPassword.getTransformationMethod().getClass().getSimpleName().equals("PasswordTransformationMethod")) {
            edtPassword.setTransformationMethod(new SingleLineTransformationMethod());
        } else {
            edtPassword.setTransformationMethod(new PasswordTransformationMethod());
        }

        //location of the cursor
        edtPassword.setSelection(edtPassword.getText().length());
    }

    private void openWhatsapp(String msg) {
        try {

            // The MAIN action given to the constructor is replaced by ACTION_VIEW on the next
            // line, so the intent just views the link.
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setAction(Intent.ACTION_VIEW);
            // The message is appended to the link's query exactly as passed in.
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "+915550100123" + "&text=" + msg));
            startActivity(sendIntent);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openRegisterActivity() {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    private void openHomeScreen() {
        // Reads the role saved in handleCheckLoginAPIResponse just before this call: a role equal
        // to Constants.ADMIN, ignoring case, opens MainActivity2, and any other role opens
        // UserMainActivity.
        if (UserPreferenceManager.getInstance(context).getRole().equalsIgnoreCase(Constants.ADMIN)) {
            startActivity(new Intent(LoginActivity.this, MainActivity2.class));
        } else {
            startActivity(new Intent(LoginActivity.this, UserMainActivity.class));
        }
        // finish takes the login screen off the back stack after either home screen is started.
        finish();
    }

    private void checkLogin() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("mobile_no", edtMobileNumber.getText().toString());
            params.put("password", edtPassword.getText().toString());
            // Only the key names are logged, so the password value does not appear in the log.
            Log.e("params_login", "" + params.keySet());
            Log.e("url_login", "" + ApiUtils.USER_LOGIN);
            HttpService.accessWebServices(context, ApiUtils.USER_LOGIN, Request.Method.POST, params, header,
                    (response, error, status) -> LoginActivity.this.handleCheckLoginAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * status holds "response" when the call succeeded; any other value shows a server-error
     * snackbar. Exceptions, including the one trim() throws on a null response, are only printed.
     */
    private void handleCheckLoginAPIResponse(String response, VolleyError error, String status) {

        try {
            Log.e("response_Login", ":" + response.trim());
            if (status.equals("response")) {
                UserLoginResponse loginResponse = Utils.parseResponse(response, UserLoginResponse.class);
                if (loginResponse.isStatus()) {

                    // The exact server message text selects the OTP branch; a reply with any other
                    // wording goes down the normal login path.
                    if (loginResponse.getMessage().equalsIgnoreCase("OTP for verification code sent to your mobile number.")) {

                        // The raw reply is parsed again because the token is read directly from
                        // data.Details. If that key is missing, getString throws after the toast
                        // has shown, and the catch below leaves the screen in place.
                        JSONObject jsonObject = new JSONObject(response);
                        Toast.makeText(this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(LoginActivity.this, VerifyOTPActivity.class);
                        intent.putExtra("details_token", jsonObject.getJSONObject("data").getString("Details"));
                        // The login screen is not finished here, so leaving verification comes
                        // back to it.
                        startActivity(intent);
                    } else {


                        // Every session field is written before openHomeScreen, which reads the
                        // role back from these preferences.
                        UserPreferenceManager.getInstance(context).setIsLoggedIn(true);
                        UserPreferenceManager.getInstance(context).setUserId(loginResponse.getData().getUserId());
                        UserPreferenceManager.getInstance(context).setUserName(loginResponse.getData().getUserName());
                        UserPreferenceManager.getInstance(context).setMobileNo(loginResponse.getData().getMobileNo());
                        UserPreferenceManager.getInstance(context).setMpin(loginResponse.getData().getMpin());
                        UserPreferenceManager.getInstance(context).setRole(loginResponse.getData().getRole());
                        UserPreferenceManager.getInstance(context).setToken(loginResponse.getToken());


                        openHomeScreen();
                    }

                } else {
                    AppUtils.showAlert(this, loginResponse.getMessage());
                }
            } else {
                Snackbar.make(edtMobileNumber, "Server Error, Try again...", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // The checks run in order and stop at the first empty field, which gets the error and the
        // focus.
        if (VU.isEmpty(edtMobileNumber)) {
            edtMobileNumber.setError(MU.ENTER_MOBILE_NUMBER);
            edtMobileNumber.requestFocus();
            return false;
        } else if (VU.isEmpty(edtPassword)) {
            edtPassword.setError(MU.ENTER_PASSWORD);
            edtPassword.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // The keyboard is hidden only on ACTION_UP with an EditText focused; the event is still
        // passed on below, so the touch itself behaves as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }
}
