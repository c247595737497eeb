/*
 * Lets the user enter Jodi family bids: the user types a two-digit number and a point amount, and
 * every member of that number's family in a fixed table becomes its own bid. Bids build up in
 * gameModleList and a running total. They are shown in a one-column list where rows can be
 * deleted, and the submit button posts them all as one JSON request. onCreate must find the views
 * before it reads the intent values and wires the listeners and list. If the market open time
 * passed in the intent has been reached, a dialog is shown that closes the screen. Adding,
 * deleting and the insufficient-points rollback all update the total field.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so the list adapter can report row clicks back through rv_click.
 */
public class UserJodiFamilyGameActivity extends AppCompatActivity implements RvClickListener {
    private TextView mTextViewPana;
    private AutoCompleteTextView mAutoCompleteTextViewSearchTriplePana;
    private ImageView ivClearOpenPana;
    private TextView mTextViewSingleDigit;
    private EditText mEditTextPoint;
    private RadioButton mRadioButtonOpen, mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private RelativeLayout mParentLayout;
    private Button mButtonSubmit;
    private Button mButtonAddBid;
    private TextView mTextViewTotalBidPoints;
    private EditText mEditTextPana;
    private String marketOpenTime;
    private String gameName;
    private Context context;
    private String selectedBidType;
    /**
     * Replaced with a new BidData for every family member added, so each list entry is a separate
     * object.
     */
    private BidData gameModel = new BidData();
    private HalfSangamPanaListAdapter mSingleListAdapter;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    /**
     * Pending bids, one entry per family member; the list adapter, the delete callback and the
     * submit request all read from this list.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    private String marketName;
    private String gameTypeId,marketId;
    /**
     * Running sum of points across all pending bids; it is shown in the submit label and sent as
     * total_bid_points.
     */
    private int total = 0;
    /**
     * Keys only name a family; addToListItem searches the member lists, so any member, not just
     * the key, selects the family.
     */
    Map<String, List<String>> mapx = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jodi_family_game);
        // Jodi families: any member entered bids on the whole family
        mapx.put("12", Arrays.asList("12","17","21","26","62","67","71","76"));
        mapx.put("13", Arrays.asList("13","18","31","36","63","68","81","86"));
        mapx.put("14", Arrays.asList("14","19","41","46","64","69","91","96"));
        mapx.put("15", Arrays.asList("01","06","10","15","51","56","60","65"));
        mapx.put("23", Arrays.asList("23","28","32","37","73","78","82","87"));
        mapx.put("24", Arrays.asList("24","29","42","47","74","79","92","97"));
        mapx.put("25", Arrays.asList("02","07","20","25","52","57","70","75"));
        mapx.put("34", Arrays.asList("34","39","43","48","84","89","93","98"));
        mapx.put("35", Arrays.asList("03","08","30","35","53","58","80","85"));
        mapx.put("45", Arrays.asList("04","09","40","45","54","59","90","95"));
        mapx.put("05", Arrays.asList("05","50","55","00"));
        mapx.put("16", Arrays.asList("66","61","11","16"));
        mapx.put("27", Arrays.asList("27","72","22","77"));
        mapx.put("38", Arrays.asList("38","83","33","88"));
        mapx.put("49", Arrays.asList("49","94","44","99"));
        this.context = this;
        // Views are looked up first because every later step, including the listeners and the
        // adapter, uses these fields.
        initializeIds();
        getIntentValues(getIntent());
        setOnclickEvents();
        setupRecyclerViewAdapter();
    }

    /**
     * Reads the game and market names and ids from the launching intent, sets the title and a dark
     * action bar, and checks the market open time.
     */
    private void getIntentValues(Intent intent) {
        if (intent != null) {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            AppUtils.setTitle(this, marketName+" "+gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable
                    = new ColorDrawable(Color.parseColor("#282a36"));
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // When the returned string reads true, ignoring case, the time-up dialog is shown, and
            // closing it ends the activity.
            String differenceString = DTU.compareCurrenTimeWithMarketTime(marketOpenTime);
            if (differenceString.equalsIgnoreCase("true")) {
                showTimeUpForHalfSangam();
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }

    }

    /**
     * Builds a custom dialog that ends the activity whether it is closed with its OK button or
     * cancelled, so no bids can be placed after the cutoff.
     */
    private void showTimeUpForHalfSangam() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_market_closed_half_sangam, null);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        Button button = view.findViewById(R.id.button_ok);
        CardView cardView = view.findViewById(R.id.cardview_main);
        TextView mTextViewTitle = view.findViewById(R.id.editext_meal_name);
        mTextViewTitle.setText("Jodi Family Game Time is Over");
        cardView.setBackgroundResource(R.drawable.background_for_popups);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A listener set on the created dialog takes the place of the one given to the builder;
        // both of them finish the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
        // Clears the window background so that only the card's own drawable shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setOnClickListener((View v) -> {
            dialog.dismiss();
        });
    }

    private void setOnclickEvents() {
        // Switching between Open and Close clears the number and points, so input typed for one
        // side is not kept for the other.
        mRadioGroupBidType.setOnCheckedChangeListener((group, checkedId) -> {
            mAutoCompleteTextViewSearchTriplePana.setText("");
            mEditTextPoint.setText("");

            switch (checkedId) {
                case R.id.radio_button_open:
                    selectedBidType = "Open";
                    break;

                case R.id.radio_button_close:
                    selectedBidType = "Close";
                    break;

            }


        });
        mButtonAddBid.setOnClickListener(view -> addToListItem());
        mButtonSubmit.setOnClickListener(view -> sendBidDataToServer());
    }


    /**
     * Builds an "entered - digit" label from the pana field by summing its digits and appending
     * the last digit of the sum. For example, "127" gives 1+2+7=10 and the label "127 - 0". Any
     * parse failure is caught and the method returns the empty string.
     */
    private String calculateOpenPana() {

        String openPana = "";
        try {
            Integer inputNumber = Integer.parseInt(mEditTextPana.getText().toString());
            String st = Integer.toString(inputNumber);
            int[] ar = new int[st.length()];
            for (int i = 0; i < st.length(); i++) {
                char ch = st.charAt(i);
                int d = Integer.parseInt(String.valueOf(ch));
                ar[i] = d;
            }
            int calculateSum = 0;
            for (int a : ar) {
                calculateSum = calculateSum + a;
            }
            String value = String.valueOf(calculateSum);
            // Uses the raw text rather than the parsed number, so a leading zero as in "045" stays
            // in the label while the sum is taken from 45.
            String strFirst = mEditTextPana.getText().toString();
            // The last character of the sum is the sum modulo 10; for example, a sum of 15 gives
            // "5".
            String strSecond = String.valueOf(value.charAt(value.length() - 1));
            openPana = strFirst + " - " + strSecond;
            Log.e("calculatedSumLog", ":" + calculateSum + "   :" + "  openPana  :  " + openPana);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return openPana;
    }


    /**
     * Uses the same digit-sum rule as calculateOpenPana with the two parts swapped, so "127" gives
     * "0 - 127".
     */
    private String calculateClosePana() {

        String closePana = "";
        try {
            Integer inputNumber = Integer.parseInt(mEditTextPana.getText().toString());
            String st = Integer.toString(inputNumber);
            int[] ar = new int[st.length()];
            for (int i = 0; i < st.length(); i++) {
                char ch = st.charAt(i);
                int d = Integer.parseInt(String.valueOf(ch));
                ar[i] = d;
            }
            int calculateSum = 0;
            for (int a : ar) {
                calculateSum = calculateSum + a;
            }
            String value = String.valueOf(calculateSum);
            String strFirst = String.valueOf(value.charAt(value.length() - 1));
            String strSecond = mEditTextPana.getText().toString();
            closePana = strFirst + " - " + strSecond;
            Log.e("calculatedSumLog", ":" + calculateSum + "   :" + "  ClosePana  :  " + closePana);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return closePana;
    }


    /**
     * Submits only when at least one bid is pending; otherwise a snackbar reports that nothing was
     * added.
     */
    private void sendBidDataToServer() {
        if (gameModleList != null && !gameModleList.isEmpty()) {
            // The button stays disabled while the request is in flight, which blocks repeat taps;
            // the response handler or the offline branch turns it back on.
            mButtonSubmit.setEnabled(false);
            mButtonSubmit.setText("Submitting..");
            AddBidRequest addBidRequest = new AddBidRequest();
            // callAddBidAPI takes only the user id from this object; the market and game type ids
            // it sends come from the intent fields instead.
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            addBidRequest.setGametype_id("1");
            addBidRequest.setMarket_id("2");
            addBidRequest.setBidDataList(gameModleList);
            callAddBidAPI(addBidRequest);
        } else {
            Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the JSON body by hand from gameModleList; the Gson form of the request object is only
     * logged.
     */
    private void callAddBidAPI(AddBidRequest addBidRequest) {
        Log.e("addBidRequest_log", " = " + new Gson().toJson(addBidRequest));
        if (Utils.isConnectingToInternet(context)) {
            JSONArray jsonArray = new JSONArray();
            // Each bid becomes an object with an empty bid_type plus its stored number and points.
            // If a JSONException occurs, the object is still added with whatever keys were put
            // before the failure.
            for (int index = 0; index < gameModleList.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bid_type", "");
                    jsonObject.put("bid_no", gameModleList.get(index).getBid_no());
                    jsonObject.put("bid_points", gameModleList.get(index).getBid_points());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                jsonArray.put(jsonObject);
            }
            JSONObject finalObject = new JSONObject();
            try {
                finalObject.put("user_id", addBidRequest.getUser_id());
                // The market and game type ids come from the intent extras read in
                // getIntentValues.
                finalObject.put("market_id", marketId);
                finalObject.put("gametype_id", gameTypeId);
                finalObject.put("total_bid_points", total);
                finalObject.put("bid_data", jsonArray);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            Log.e("request_addBid", finalObject + "");
            Log.e("url_addBid", ApiUtils.ADD_BID + "");
            // The reply arrives later through the callback, which passes the response, error and
            // status string to handleHalfSangamPlayResponse.
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, finalObject, (response, error, status) -> handleHalfSangamPlayResponse(response, error, status));
        } else {
            // With no connection nothing is sent, and the button is restored at once with the
            // current total.
            MU.ShowToast(context, "No internet connection. Please Try again");
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }
    }

    /**
     * Treats only a status of "response" as a reply body. That body is parsed into CommonObject,
     * and its status flag decides between success, which closes the screen, and showing the
     * server's message. Any other status, or any exception such as a null response failing at
     * trim, shows a generic error alert.
     */
    private void handleHalfSangamPlayResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_singleGamePlay", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                if (commonObject.isStatus()) {
                    showBidSuccess();
                } else {
                    AppUtils.showAlert(context, commonObject.getMessage());
                }

            } else {
                AppUtils.showAlert(context, "Server error, try again...");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            AppUtils.showAlert(context, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }
    }

    /**
     * Finishing here makes isFinishing true, so the response handler does not re-enable the button
     * afterwards.
     */
    private void showBidSuccess() {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }

    private void dismissDialogAndFinish(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void dismissDialogAndFinishAgain(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * Adds one bid per member of the entered number's family, each at the entered points, as long
     * as the new total stays within the stored balance. For example, number "21" with 10 points
     * finds the eight-member "12" family, raises total by 80, and adds bids 12, 17, 21, 26, 62,
     * 67, 71 and 76 at 10 points each.
     */
    private void addToListItem() {
        try {
            // Takes the type from whichever radio button is checked, overriding the value set by
            // the radio listener; the bids themselves still get an empty type.
            if (mRadioButtonOpen.isChecked()) {
                selectedBidType = mRadioButtonOpen.getText().toString();
            } else {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            if (validate()) {
                // The balance is read from preferences as a string; a zero or negative balance
                // blocks the add before any family lookup.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {

                    // The loop has no break, so if more than one list held the number, the last
                    // match in HashMap iteration order would be used.
                    Iterator<Map.Entry<String, List<String>>> itr = mapx.entrySet().iterator();
                    List<String> valueList = Collections.emptyList();
                    while(itr.hasNext())
                    {
                        Map.Entry<String, List<String>> entry = itr.next();
                        if(entry.getValue().contains(mAutoCompleteTextViewSearchTriplePana.getText().toString())) {
                            valueList = entry.getValue();
                        }
                    }
                    // A number found in no family, such as the single digit "5", which passes
                    // validation, returns early and leaves the inputs as typed.
                    if(valueList.isEmpty()){
                        Toast.makeText(this, "Invalid Digit", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                    // Total is raised first and rolled back below if it exceeds the balance, so
                    // the check covers the earlier pending bids plus this whole family.
                    total = total + Integer.parseInt(mEditTextPoint.getText().toString()) * valueList.size();

                    if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {
                       for(String s : valueList){
                                gameModel = new BidData();
                                gameModel.setBid_no(s);
                                gameModel.setBid_points(mEditTextPoint.getText().toString());
                                if (selectedBidType != null) {
                                    gameModel.setBid_type("");
                                }

                                gameModleList.add(gameModel);
                       }
                        } else {
                            // Undoes the increase with the same product, so total matches the list
                            // again.
                            total = total - Integer.parseInt(mEditTextPoint.getText().toString()) * valueList.size();
                            AppUtils.showAlert(context, "Insufficient Points");
                        }
                        mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
                    }
                } else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            }
            // Also runs when validation or the balance check fails, so the inputs are cleared
            // after every tap that neither returns early nor throws; an exception above skips all
            // of these steps.
            setupRecyclerViewAdapter();
            AppUtils.getUserBalanceFromAPI(context);
            mAutoCompleteTextViewSearchTriplePana.setText("");
            mEditTextPoint.setText("");
            mAutoCompleteTextViewSearchTriplePana.requestFocus();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Checks run in order and stop at the first failure: the number must be all digits, then the
     * points must be all digits and at least 5. For example, "abc" as points fails the second
     * check and "4" fails the last one.
     */
    private boolean validate() {
        if (!mAutoCompleteTextViewSearchTriplePana.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Digit Points..!");
            return false;
        }
        if (!mEditTextPoint.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return false;
        }

        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5) {
            Snackbar.make(mParentLayout, "Minimum 5 points required", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Builds a new single-column grid and adapter over gameModleList on each call, and registers
     * this activity for row clicks, which arrive in rv_click.
     */
    private void setupRecyclerViewAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(UserJodiFamilyGameActivity.this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(layoutManager);
        mSingleListAdapter = new HalfSangamPanaListAdapter(UserJodiFamilyGameActivity.this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds() {
        mTextViewPana = findViewById(R.id.textview_pana);
        mAutoCompleteTextViewSearchTriplePana = findViewById(R.id.editext_digit);
        // The suggestions are the same hundred strings as the member lists in mapx, so any
        // suggestion picked resolves to a family.
        mAutoCompleteTextViewSearchTriplePana.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_item, Arrays.asList("12","17","21","26","62","67","71","76","13","18","31","36","63","68","81","86","14","19","41","46","64","69","91","96","01","06","10","15","51","56","60","65","23","28","32","37","73","78","82","87","24","29","42","47","74","79","92","97","02","07","20","25","52","57","70","75","34","39","43","48","84","89","93","98","03","08","30","35","53","58","80","85","04","09","40","45","54","59","90","95","05","16","27","38","49","50","61","72","83","94","00","11","22","33","44","55","66","77","88","99")));
        // A threshold of 1 shows suggestions as soon as the first character is typed.
        mAutoCompleteTextViewSearchTriplePana.setThreshold(1);
        ivClearOpenPana = findViewById(R.id.iv_clear_open_pana);
        mTextViewSingleDigit = findViewById(R.id.textview_single_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        // The submit button is the view with the button_reset id.
        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
    }


    /**
     * Makes the action bar's up arrow behave like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the delete key from a list row: subtracts that row's points from total, updates the
     * submit label and removes the row. Deleting one member of a family removes only that single
     * bid; for example, it takes 10 off an 80-point family.
     */
    @Override
    public void rv_click(int position, int value, String key) {
        if (key.equalsIgnoreCase(Constants.DELETE)) {
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
            gameModleList.remove(position);
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lifting a finger while an EditText, including the autocomplete box, has focus hides the soft
     * keyboard; the event is still dispatched normally afterwards.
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
