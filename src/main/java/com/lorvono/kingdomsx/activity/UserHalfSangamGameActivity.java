/*
 * Screen for building and submitting half sangam bids. The user picks open or close, enters a
 * digit, a pana and points, and each accepted entry is appended to an in-memory bid list shown in
 * a one-column RecyclerView. A running point total is kept in step with that list on every add and
 * delete, and it is checked against the stored balance. Submitting turns the list into a JSON body
 * posted to the add-bid endpoint; the reply either closes the screen with a toast or re-enables
 * the submit button. When the market time check reports "true" at startup, a dialog is shown that
 * closes the activity once it goes away.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvono.kingdomsx.Model.AddBidRequest;
import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.HalfSangamPanaListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so that delete taps from the list adapter come back through rv_click,
 * which keeps the total and the list in step.
 */
public class UserHalfSangamGameActivity extends AppCompatActivity implements RvClickListener {
    private Context context;
    private ImageView ivClearOpenPana;
    private EditText mEditTextPana, mEditTextDigit, mEditTextPoint;
    private TextView mTextViewPana, mTextViewSingleDigit, mTextViewTotalBidPoints;
    private RadioButton mRadioButtonOpen, mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private RelativeLayout mParentLayout;
    private Button mButtonAddBid, mButtonSubmit;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    private HalfSangamPanaListAdapter mSingleListAdapter;
    private String gameName, marketName;
    private String selectedBidType, gameTypeId, marketId, marketOpenTime;
    /**
     * Replaced by a fresh BidData for each accepted entry, so no two list items are the same
     * object.
     */
    private BidData gameModel = new BidData();
    /**
     * The one list that both this activity and every adapter instance read. Entries are appended
     * in the order they are added, and that order is kept in the request's bid_data array.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    /**
     * Running sum of the bid_points of the entries in gameModleList. It is raised in
     * addToListItem, lowered in rv_click, shown on the submit button and sent as total_bid_points.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_half_sangam_game);
        this.context = this;
        // View lookups must come first, because the listeners and the adapter set up below
        // dereference these fields.
        initializeIds();
        getIntentValues(this.getIntent());
        setOnclickEvents();
        setupRecyclerViewAdapter();
    }

    /**
     * All values arrive as string extras. A missing name or market_name shows up as "null" in the
     * title, because it is joined by string concatenation.
     */
    private void getIntentValues(Intent intent) {
        if (intent != null) {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            AppUtils.setTitle(this, marketName + " " + gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The colour is built here but applied at the end. show() in the time-up dialog does
            // not block, so the action bar still gets this background when the dialog opens.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            String timeUp = DTU.compareCurrenTimeWithMarketTime(marketOpenTime);
            // Only the literal "true", in any letter case, opens the time-up dialog; any other
            // returned text lets the screen be used.
            if (timeUp.equalsIgnoreCase("true")) {
                showTimeUpForHalfSangam();
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);

        }
    }

    /**
     * Builds the market-closed popup from its own layout. The OK button, the back key and an
     * outside tap (the dialog is cancelable) all end in dismiss, so every path leads to finish()
     * through the dismiss listener.
     */
    private void showTimeUpForHalfSangam() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_market_closed_half_sangam, null);
        Button btnOk = dialogView.findViewById(R.id.button_ok);
        CardView parentLayout = dialogView.findViewById(R.id.cardview_main);
        parentLayout.setBackgroundResource(R.drawable.background_for_popups);
        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        }); // close the activity once the dialog is dismissed
        alertDialog.show();
        alertDialog.setCancelable(true);
        // The window is fetched after show() so that it exists. Making it transparent leaves only
        // the card's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        btnOk.setOnClickListener(v -> alertDialog.dismiss()
        );
    }

    private void setOnclickEvents() {
        // Switching between open and close clears all three inputs, so a half-typed entry is not
        // carried over to the other type. The labels swap: close pairs a close digit with an open
        // pana, and open pairs an open digit with a close pana.
        mRadioGroupBidType.setOnCheckedChangeListener((group, checkedId) -> {
            mEditTextPana.setText("");
            mEditTextDigit.setText("");
            mEditTextPoint.setText("");
                    switch (checkedId) {
                        case R.id.radio_button_close:
                            mTextViewSingleDigit.setText("Close Digit");
                            mTextViewPana.setText("Open Pana");
                            break;
                        case R.id.radio_button_open:
                            mTextViewSingleDigit.setText("Open Digit");
                            mTextViewPana.setText("Close Pana");
                            break;
                    }
                }
        );
        mButtonAddBid.setOnClickListener(v -> addToListItem());
        mButtonSubmit.setOnClickListener(v -> sendBidDataToServer());
    }

    private String calculateOpenPana() {
        String openPanna = "", sum;
        int a[];
        int ii;
        int calculatedSum;
        try {
            int num = Integer.parseInt(mEditTextPana.getText().toString());
            String nu = Integer.toString(num);
            a = new int[nu.length()];
            int total = 0;
            for (ii = 0; ii < nu.length(); ii++) {
                int x = Integer.parseInt(String.valueOf(nu.charAt(ii)));
                total = total + x;
            }
            calculatedSum = total;
            sum = String.valueOf(total);
            int length = sum.length();
            openPanna = (mEditTextPana.getText().toString() + " - " + sum.charAt(length - 1));
            Log.e("calculatedSumLog", ":" + calculatedSum + "   :  openPana  :  " + openPanna);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openPanna;
    }

    private String calculateClosePana() {
        String closePanna = "", sum;
        int a[];
        int ii;
        int calculatedSum;
        try {
            int num = Integer.parseInt(mEditTextPana.getText().toString());
            String nu = Integer.toString(num);
            a = new int[nu.length()];
            int total = 0;
            for (ii = 0; ii < nu.length(); ii++) {
                int x = Integer.parseInt(String.valueOf(nu.charAt(ii)));
                total = total + x;
            }
            calculatedSum = total;
            sum = String.valueOf(total);
            int length = sum.length();
            closePanna = (sum.charAt(length - 1) + " - " + mEditTextPana.getText().toString());
            Log.e("calculatedSumLog", ":" + calculatedSum + "   :  ClosePana  :  " + closePanna);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return closePanna;
    }

    /**
     * Submit is disabled before the request goes out, so it cannot be sent twice while the request
     * is in flight. An empty list only shows a snackbar, and the button stays as it was.
     */
    private void sendBidDataToServer() {
        if (gameModleList != null && !gameModleList.isEmpty()) {
            mButtonSubmit.setEnabled(false);
            mButtonSubmit.setText("Submitting..");
            AddBidRequest addBidRequest = new AddBidRequest();
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            addBidRequest.setGametype_id("1");
            addBidRequest.setMarket_id("2");
            // Of this object, callAddBidAPI reads back only the user id; market_id and gametype_id
            // in the posted body come from the intent fields.
            addBidRequest.setBidDataList(gameModleList);
            callAddBidAPI(addBidRequest);
        } else Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Builds the JSON body by hand from gameModleList and posts it; the Gson dump is only logged.
     * The reply goes to handleHalfSangamPlayResponse.
     */
    private void callAddBidAPI(AddBidRequest addBidRequest) {
        Gson gson = new Gson();
        Log.e("addBidRequest_log", " = " + gson.toJson(addBidRequest));
        if (Utils.isConnectingToInternet(context)) {
            JSONArray arrMain = new JSONArray();
            for (int i = 0; i < gameModleList.size(); i++) {
                JSONObject obj = new JSONObject();
                try {// Add value and key
                    // A JSONException here is only printed, and the object is still appended with
                    // whatever keys were set.
                    obj.put("bid_type", gameModleList.get(i).getBid_type());
                    obj.put("bid_no", gameModleList.get(i).getBid_no());
                    obj.put("bid_points", gameModleList.get(i).getBid_points());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arrMain.put(obj);
            }
            JSONObject parentObj = new JSONObject();
            try {// Add value and key
                parentObj.put("user_id", addBidRequest.getUser_id());
                parentObj.put("market_id", marketId);
                parentObj.put("gametype_id", gameTypeId);
                // Sends the running sum, not one recomputed from the list. For example, bids of 10
                // and 25 points give 35.
                parentObj.put("total_bid_points", total);
                parentObj.put("bid_data", arrMain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("request_addBid", "" + parentObj);
            Log.e("url_addBid", "" + ApiUtils.ADD_BID);
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, parentObj, (result, error, reponse) -> handleHalfSangamPlayResponse(result, error, reponse));
        } else {
            // No request is sent offline, so no reply will come to re-enable submit; it is
            // restored here instead.
            MU.ShowToast(context, "No internet connection. Please Try again"
            );
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT" + " (Total Bid Points : " + total + ")");
        }
    }

    private void handleHalfSangamPlayResponse(String result, VolleyError error, String reponse) {
        try {
            Log.e("response_singleGamePlay", ":" + result.trim());
            // Only this marker is treated as a server reply to parse. Anything else is shown as a
            // server error. A null result throws at trim and the catch shows a server error too.
            if (reponse.equals("response")) {
                // The parsed status flag decides the path: true closes the screen, and false shows
                // the server's own message.
                CommonObject responseObject = Utils.parseResponse(result, CommonObject.class);
                if (responseObject.isStatus()) {
                    showBidSuccess();
                } else {
                    AppUtils.showAlert(this.context, responseObject.getMessage());
                }
            } else {
                AppUtils.showAlert(this.context, "Server error, try again...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlert(this.context, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT" + " (Total Bid Points : " + total + ")");
        }
    }

    /**
     * The long toast is shown before finish(), so the message stays on screen after the activity
     * closes.
     */
    private void showBidSuccess() {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }

    private void closeDialogAndFinish(AlertDialog dialog, View view) {
        dialog.dismiss();
        this.finish();
    }

    private void closeDialogAndFinishSecond(AlertDialog dialog, View view) {
        dialog.dismiss();
        this.finish();
    }

    /**
     * Turns the three inputs into one BidData entry. The bid type is the label of the checked
     * radio button; when open is not checked, the close label is used even if nothing is checked,
     * but validate then rejects the entry.
     */
    private void addToListItem() {
        try {
            if (mRadioButtonOpen.isChecked()) {
                selectedBidType = mRadioButtonOpen.getText().toString();
            } else {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            if (validate()) {
                // The balance is read as a string from preferences and parsed here and again
                // below. A non-numeric value throws, and the catch at the end skips every later
                // step, including clearing the fields.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {
                    gameModel = new BidData();
                    // The total is raised first and compared with the balance afterwards. For
                    // example, with balance 100, total 80 and an entry of 30, the total becomes
                    // 110, which is over 100, so the else branch takes it back to 80 and the entry
                    // is not added.
                    this.total = total + Integer.parseInt(mEditTextPoint.getText().toString());
                    if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {
                        // For open, the digit comes first, so digit 4 with pana 123 gives "4 -
                        // 123". Any other type puts the pana first and gives "123 - 4".
                        if (selectedBidType.equalsIgnoreCase("Open"))
                            gameModel.setBid_no(mEditTextDigit.getText().toString() + " - " + mEditTextPana.getText().toString());
                        else
                            gameModel.setBid_no(mEditTextPana.getText().toString() + " - " + mEditTextDigit.getText().toString());

                        gameModel.setBid_points(mEditTextPoint.getText().toString());
                        if (selectedBidType != null) gameModel.setBid_type(selectedBidType);
                        gameModleList.add(gameModel);
                    } else {
                        total = total - Integer.parseInt(mEditTextPoint.getText().toString());
                        AppUtils.showAlert(context, "Insufficient Points");
                    }
                    mButtonSubmit.setText("SUBMIT" + " (Total Bid Points : " + total + ")");
                } else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            }
            // These steps run whether or not the entry was accepted. A rejected entry's inputs are
            // cleared too, and the balance is fetched again from the API after every tap.
            setupRecyclerViewAdapter();
            AppUtils.getUserBalanceFromAPI(context);
            mEditTextDigit.setText("");
            mEditTextPana.setText("");
            mEditTextPoint.setText("");
            mEditTextDigit.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. The three
     * regexes need one or more ASCII digits, so a blank field fails there. Points such as "04"
     * parse to 4 and fail the minimum of 5. A pana needs at least two characters. A points value
     * too long for an int passes its regex, but parseInt then throws, and addToListItem's catch
     * absorbs that.
     */
    private boolean validate() {
        if (!mEditTextDigit.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Digit Points..!");
            return false;
        }
        if (!mEditTextPoint.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return false;
        }
        if (!mEditTextPana.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Number..!");
            return false;
        }
        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please enter points", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5) {
            Snackbar.make(mParentLayout, "Minimum 5 points required", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (mEditTextPana.getText().toString().length() == 0 || mEditTextPana.getText().toString().length() < 2) {
            Snackbar.make(mParentLayout, "Please Enter Number", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        // -1 is what RadioGroup returns when no button is checked.
        if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(mParentLayout, "Select Group", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A new adapter is made on each call, but over the same list object. A one-column
     * GridLayoutManager lays the items out as a plain vertical list. The click listener must be
     * attached again because the adapter is new.
     */
    private void setupRecyclerViewAdapter() {
        int numberOfColumns = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, numberOfColumns);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(gridLayoutManager);
        mSingleListAdapter = new HalfSangamPanaListAdapter(this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds() {
        mEditTextPana = findViewById(R.id.editext_pana);
        mTextViewPana = findViewById(R.id.textview_pana);
        mEditTextDigit = findViewById(R.id.editext_digit);
        ivClearOpenPana = findViewById(R.id.iv_clear_open_pana);
        mTextViewSingleDigit = findViewById(R.id.textview_single_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in getIntentValues is routed to normal back handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only DELETE events are handled. The entry's points are read before it is removed; for
     * example, a total of 35 with a 10-point entry deleted leaves 25. The adapter is then told the
     * whole data set changed.
     */
    @Override
    public void rv_click(int position, int value, String type) {
        if (type.equalsIgnoreCase(Constants.DELETE)) {
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());
            mButtonSubmit.setText("SUBMIT" + " (Total Bid Points : " + total + ")");
            gameModleList.remove(position);
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On any touch release while an EditText has focus, the soft keyboard is hidden. The event is
     * still passed to super, so the tap itself still reaches its view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }
}
