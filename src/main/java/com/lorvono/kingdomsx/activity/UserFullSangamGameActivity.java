/*
 * Lets a user build a list of full-sangam bids and submit them. Each bid is an open pana, a close
 * pana and a number of points. Typing three characters into either pana field replaces the text
 * with the pana joined to the last digit of its digit sum, and locks that field until its clear
 * icon is tapped. addToListItem appends bids and rv_click removes them, and both keep the total
 * field equal to the points in gameModleList. The submit button posts that list as JSON, and the
 * response handler either closes the screen on success or re-enables the button. If the market
 * time check returns "true" on entry, a dialog appears whose dismissal closes the screen.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lorvono.kingdomsx.adapters.FullSangamPanaListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFullSangamGameActivity extends AppCompatActivity implements RvClickListener {

    private FullSangamPanaListAdapter mSingleListAdapter;
    private EditText mEditTextOpenPana;
    private EditText mEditTextClosePana;
    private EditText mEditTextPoint;
    private RadioButton mRadioButtonOpen;
    private RadioButton mRadioButtonClose;
    private TextView mTextViewTotalBidPoints;
    private RadioGroup mRadioGroupBidType;
    private RelativeLayout mParentLayout;
    private Button mButtonSubmit;
    private Button mButtonAddBid;
    private Context context;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    /**
     * Replaced with a fresh BidData for each added bid, so entries already in gameModleList are
     * never changed afterwards.
     */
    private BidData gameModel = new BidData();
    private List<BidData> gameModleList = new ArrayList<>();
    private String selectedBidType;
    private String gameName;
    private String marketOpenTime;
    private String marketName;
    private String gameTypeId;
    private String marketId;
    /**
     * Running sum of bid points in gameModleList. It is sent as total_bid_points and shown on the
     * submit button.
     */
    private int total = 0;
    private ImageView ivClearOpenPana;
    private ImageView ivClearClosePana;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_full_sangam_game);

        context = this;
        initializeIds();
        // initializeIds must run before this call, because getIntentValues sets the radio buttons'
        // visibility and checked state.
        getIntentValues(getIntent());
        setOnclickEvents();
        setupRecyclerViewAdapter();

    }

    private void getIntentValues(Intent intent) {

        if (intent != null) {

            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);

            // The screen title is the market name and game name joined by a space. A missing extra
            // appears as the text "null".
            AppUtils.setTitle(this, marketName + " " + gameName);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));


            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // When the time check returns "true", the Open choice is hidden and Close is
            // pre-checked. Otherwise Open is shown and checked.
            if (DTU.compareCurrenTimeWithMarketTime(marketOpenTime).equalsIgnoreCase("true")) {
                mRadioButtonOpen.setVisibility(View.GONE);
                mRadioButtonClose.setChecked(true);
            } else {
                mRadioButtonOpen.setVisibility(View.VISIBLE);
                mRadioButtonOpen.setChecked(true);
            }

            // The same "true" result also opens the time-up dialog, and that dialog closes the
            // whole screen when dismissed.
            if (DTU.compareCurrenTimeWithMarketTime(marketOpenTime).equalsIgnoreCase("true")) {
                showTimeUpForFullSangam();
            }

            getSupportActionBar().setBackgroundDrawable(colorDrawable);

        }

    }

    private void showTimeUpForFullSangam() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(UserFullSangamGameActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.layout_market_closed_half_sangam, null);

        Button mButtonSubmit = mView.findViewById(R.id.button_ok);
        TextView mTextViewTitle = mView.findViewById(R.id.editext_meal_name);
        CardView mCardView = mView.findViewById(R.id.cardview_main);

        mTextViewTitle.setText("Full sangam Game Time is Over");
        mCardView.setBackgroundResource(R.drawable.background_for_popups);

        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        // The dismiss listener calls finish, so the OK button, the back key or a tap outside
        // (setCancelable is true) all close the game screen, not just the dialog.
        dialog.setOnDismissListener(dialogInterface -> finish());
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mButtonSubmit.setOnClickListener(view -> dialog.dismiss());

    }

    private void setOnclickEvents() {

        // Add Bid appends the typed entry to the list. Submit sends the whole list.
        mButtonAddBid.setOnClickListener(view -> addToListItem());

        mButtonSubmit.setOnClickListener(view -> sendBidDataToServer());

        mEditTextOpenPana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The replacement text, for example "123 - 6", is longer than three characters.
                // When setText fires this watcher again, the check fails, which stops the watcher
                // from calling itself again.
                if (!mEditTextOpenPana.getText().toString().equals("") && mEditTextOpenPana.getText().toString().length() == 3) {
                    mEditTextOpenPana.setText(calculateOpenPana());
                    // Turning off focus locks the field holding the computed value. It can only be
                    // edited again after the clear icon restores focus.
                    mEditTextOpenPana.setFocusableInTouchMode(false);
                    mEditTextOpenPana.setFocusable(false);
                    ivClearOpenPana.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clearing empties the field, makes it editable again and hides the icon. The emptied text
        // does not meet the three-character check, so no recalculation runs.
        ivClearOpenPana.setOnClickListener(view -> {

            mEditTextOpenPana.setText("");
            mEditTextOpenPana.setFocusableInTouchMode(true);
            mEditTextOpenPana.setFocusable(true);

            ivClearOpenPana.setVisibility(View.GONE);

        });


        mEditTextClosePana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same three-character trigger as the open field. The longer "digit - pana" text
                // it writes does not re-trigger the recalculation.
                if (!mEditTextClosePana.getText().toString().equals("") && mEditTextClosePana.getText().toString().length() == 3) {
                    mEditTextClosePana.setText(calculateClosePana());
                    mEditTextClosePana.setFocusableInTouchMode(false);
                    mEditTextClosePana.setFocusable(false);
                    ivClearClosePana.setVisibility(View.VISIBLE);
                }

            }
        });

        ivClearClosePana.setOnClickListener(view -> {

            mEditTextClosePana.setText("");
            mEditTextClosePana.setFocusableInTouchMode(true);
            mEditTextClosePana.setFocusable(true);

            ivClearClosePana.setVisibility(View.GONE);

        });


    }


    /**
     * Returns the last digit of the pana's digit sum, followed by " - " and the typed pana. For
     * "456", the digits sum to 15, so the result is "5 - 456". Text that Integer.parseInt rejects
     * leaves the result as "".
     */
    private String calculateClosePana() {
        String yourSum = "";
        try {
            String string = Integer.toString(Integer.parseInt(mEditTextClosePana.getText().toString()));
            int[] numbers = new int[string.length()];

            // The digits are summed from the parsed integer, so leading zeros are dropped from the
            // sum. The raw text is still used in the output: for "078", the result is "5 - 078".
            String sum = Integer.toString(Integer.parseInt(mEditTextClosePana.getText().toString()));
            int digitSum = 0;
            for (int i = 0; i < sum.length(); i++) {
                digitSum += Integer.parseInt(String.valueOf(sum.charAt(i)));
            }
            sum = String.valueOf(digitSum);
            // Only the last character of the digit sum is kept, so any sum from 0 to 27 becomes a
            // single digit.
            sum = String.valueOf(sum.charAt(sum.length() - 1));
            yourSum = sum + " - " + mEditTextClosePana.getText().toString();

            Log.e("calculatedSumLog", ":" + digitSum + "   :  ClosePana  :  " + yourSum);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return yourSum;
    }


    private void sendBidDataToServer() {

        // An empty list never reaches the network. A snackbar is shown instead and the button
        // stays enabled.
        if (gameModleList != null && !gameModleList.isEmpty()) {

            // The button is disabled while the request is in flight so it cannot be tapped twice.
            // Either the offline branch or the response handler enables it again.
            mButtonSubmit.setEnabled(false);
            mButtonSubmit.setText("Submitting..");

            AddBidRequest addBidRequest = new AddBidRequest();
            // The stored user id must be a numeric string, because it is parsed to int here.
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            addBidRequest.setGametype_id("7");
            addBidRequest.setMarket_id("2");

            // The list reference is handed over directly. callAddBidAPI builds its JSON from
            // gameModleList, not from this request object.
            addBidRequest.setBidDataList(gameModleList);


            callAddBidAPI(addBidRequest);

        } else {
            Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
        }

    }

    private void callAddBidAPI(AddBidRequest addBidRequest) {
        Log.e("addBidRequest_log", " = " + new Gson().toJson(addBidRequest));

        if (Utils.isConnectingToInternet(context)) {

            // Each BidData becomes an object with bid_type, bid_no and bid_points, in list order.
            // A put that fails is logged and that object is still added, possibly with fewer keys.
            JSONArray jsonArray = new JSONArray();
            for (int counter = 0; counter < gameModleList.size(); counter++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bid_type", gameModleList.get(counter).getBid_type());
                    jsonObject.put("bid_no", gameModleList.get(counter).getBid_no());
                    jsonObject.put("bid_points", gameModleList.get(counter).getBid_points());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

            // Only user_id comes from addBidRequest. market_id, parsed to int, and gametype_id are
            // taken from the intent extras, and the total comes from the field total.
            JSONObject request = new JSONObject();
            try {
                request.put("user_id", addBidRequest.getUser_id());
                request.put("market_id", Integer.parseInt(marketId));
                request.put("gametype_id", gameTypeId);
                request.put("total_bid_points", total);
                request.put("bid_data", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("request_addBid", "" + request);
            Log.e("url_addBid", "" + ApiUtils.ADD_BID);


            // The lambda hands all three callback values to handleFullSangamPlayResponse, which
            // reads the status string to tell a response from an error.
            HttpService.accessWebServicesJSON(context,
                    ApiUtils.ADD_BID, Request.Method.POST, request, (response, error, status) -> handleFullSangamPlayResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }

    }

    private void handleFullSangamPlayResponse(String response, VolleyError error, String status) {

        try {
            // Any exception here, including a null response on error, is caught and shown as a
            // server error.
            Log.e("response_singleGamePlay", ":" + response.trim());

            // Only the status "response" is parsed as a server reply. Any other status shows the
            // generic server error.
            if (status.equals("response")) {

                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);

                // The reply's status flag decides the outcome: true closes the screen via
                // showBidSuccess, false shows the server's message.
                if (commonObject.isStatus()) {
                    showBidSuccess();
                } else {
                    AppUtils.showAlert(context, commonObject.getMessage());
                }
            } else {
                AppUtils.showAlert(context, "Server error, try again...");
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlert(context, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }

    }

    /**
     * finish() closes the screen on success. That is why the response handler skips re-enabling
     * the button afterwards.
     */
    private void showBidSuccess() {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }


    private void onOkClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void onCloseClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    private void addToListItem() {

        // The bid type comes from whichever radio button is checked, using its displayed text.
        if (mRadioButtonOpen.isChecked()) {
            selectedBidType = mRadioButtonOpen.getText().toString();
        } else {
            selectedBidType = mRadioButtonClose.getText().toString();
        }

        // Points that are not a whole number are refused before they reach the total.
        if (!mEditTextPoint.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return;
        }

        // The stored balance must be a numeric string. With a balance of 0 or less, no bid is
        // added and only an alert is shown.
        if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {

            gameModel = new BidData();

            // total is raised before the balance check and rolled back if the check fails, so it
            // always equals the sum of points in gameModleList. With balance 100, total 80 and 30
            // new points: 110 > 100, so total returns to 80.
            total += Integer.parseInt(mEditTextPoint.getText().toString());

            if (total <= (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()))) {
                // The bid number joins the two computed pana texts with nothing between them. For
                // example, "123 - 6" and "6 - 456" give "123 - 66 - 456".
                gameModel.setBid_no(mEditTextOpenPana.getText().toString() + "" + mEditTextClosePana.getText().toString());
                gameModel.setBid_points(mEditTextPoint.getText().toString());
                gameModel.setBid_type("");
                gameModleList.add(gameModel);

            } else {
                total -= Integer.parseInt(mEditTextPoint.getText().toString());
                AppUtils.showAlert(context, "Insufficient Points");
            }

            // The label is refreshed whether or not the bid was accepted, so it always shows the
            // current total.
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");

        } else {
            AppUtils.showAlert(context, "Insufficient Points");
        }


        // The adapter is rebuilt over the same list so that any added bid appears.
        setupRecyclerViewAdapter();

        // The balance is fetched again from the server, so that later bid checks use the stored
        // value this call updates.
        AppUtils.getUserBalanceFromAPI(context);

        // All three inputs are cleared after every attempt, including refused ones. Both pana
        // fields are made editable again, and focus returns to the open pana.
        mEditTextClosePana.setText("");
        mEditTextPoint.setText("");
        mEditTextOpenPana.setText("");

        mEditTextOpenPana.setFocusableInTouchMode(true);
        mEditTextClosePana.setFocusableInTouchMode(true);
        mEditTextOpenPana.requestFocus();

        ivClearOpenPana.setVisibility(View.GONE);
        ivClearClosePana.setVisibility(View.GONE);

    }

    /**
     * Mirror of calculateClosePana with the parts swapped: the typed pana, then " - ", then the
     * last digit of its digit sum. For "123", the digits sum to 6, giving "123 - 6".
     */
    private String calculateOpenPana() {

        String yourSum = "";
        try {
            String string = Integer.toString(Integer.parseInt(mEditTextOpenPana.getText().toString()));
            int[] numbers = new int[string.length()];

            String sum = Integer.toString(Integer.parseInt(mEditTextOpenPana.getText().toString()));
            int digitSum = 0;
            for (int i = 0; i < sum.length(); i++) {
                digitSum += Integer.parseInt(String.valueOf(sum.charAt(i)));
            }
            sum = String.valueOf(digitSum);
            sum = String.valueOf(sum.charAt(sum.length() - 1));
            yourSum = mEditTextOpenPana.getText().toString() + " - " + sum;

            Log.e("calculatedSumLog", ":" + digitSum + "   :  openPana  :  " + yourSum);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return yourSum;

    }

    private void setupRecyclerViewAdapter() {

        // A GridLayoutManager with a span count of 1 lays the bids out one per row, as a vertical
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(gridLayoutManager);
        mSingleListAdapter = new FullSangamPanaListAdapter(this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        // The activity receives the adapter's row clicks through rv_click, which is how delete
        // requests arrive.
        mSingleListAdapter.setRvClickListener(this);

    }

    private void initializeIds() {
        mEditTextOpenPana = findViewById(R.id.edittext_open_pana);
        mEditTextClosePana = findViewById(R.id.edittext_close_pana);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        ivClearOpenPana = findViewById(R.id.iv_clear_open_pana);
        ivClearClosePana = findViewById(R.id.iv_clear_close_pana);

        mParentLayout = findViewById(R.id.parent_View);

        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid_full22);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);

        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in getIntentValues behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void rv_click(int position, int ClickValue, String title) {
        // Deleting subtracts the row's points before removing it, so total stays equal to the
        // listed points. For example, deleting a 30-point bid from a total of 80 leaves 50.
        if (title.equalsIgnoreCase(Constants.DELETE)) {
            total -= Integer.parseInt(gameModleList.get(position).getBid_points());
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
            gameModleList.remove(position);
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a touch ends while an EditText has focus, the soft keyboard is hidden. The event is
        // still passed on, so the tap acts normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

        return super.dispatchTouchEvent(ev);
    }


}
