/*
 * Builds a list of jodi bids and posts them to the add-bid endpoint. A bid is a number and its
 * points. Bids come either from the typed number and points fields or from taps on a grid of
 * number buttons after an amount button is chosen. Every path shares gameModleList, the running
 * total and the grid labels, and keeps them in step. Adding raises total, deleting lowers it and
 * reset zeroes it. Each add is checked against the stored user balance. Submit sends the whole
 * list with total, and a successful response closes the screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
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
import com.lorvono.kingdomsx.adapters.JodiDigitListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so the bid list adapter can report delete taps back through rv_click.
 */
public class UserJodiGamePlayActivity extends AppCompatActivity implements RvClickListener {

    private String gameName;
    private String marketName;
    private String marketId;
    private String gameTypeId;
    private EditText mEditTextNumber;
    private EditText mEditTextPoint;
    private String marketOpenTime;
    private String selectedBidType;
    private RadioButton mRadioButtonOpen;
    private RadioButton mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private RelativeLayout mParentLayout;
    private Button mButtonSubmit, mButtonAddBid;
    private TextView mTextViewTotalBidPoints;
    /**
     * Replaced by a new adapter each time setupRecyclerViewAdapter runs, so rv_click always
     * notifies the one currently attached.
     */
    private JodiDigitListAdapter mSingleListAdapter;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    private Context context;
    /**
     * Holds the most recently created bid. A fresh instance is made before each add, so list
     * entries never share one object.
     */
    private BidData gameModel = new BidData();
    /**
     * Bids waiting to be sent, in the order added. The adapter shows this list, rv_click indexes
     * it by adapter position, and callAddBidAPI serializes it.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    /**
     * amountx supplies the chosen amount through its active button's tag. digitsx holds buttons
     * whose tag is a bid number and whose label shows the points placed on that number.
     */
    private ToggleButtonGroupTableLayout amountx,digitsx;
    /**
     * Sum of bid_points over gameModleList, sent as total_bid_points. Grid taps and typed adds
     * raise it, deletes lower it and reset sets it to 0.
     */
    private int total =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jodi_game_play);
        context = this;
        // Views must be looked up first: raju, setOnclickEvents and setupRecyclerViewAdapter all
        // use the fields filled here.
        initializeIds();
        raju();
        getIntentValues(getIntent());
        setOnclickEvents();
        setupRecyclerViewAdapter();

    }

    /**
     * marketId must hold an integer string, because callAddBidAPI parses it. When the market-time
     * check answers "true", the closed popup opens and dismissing it ends the screen.
     */
    private void getIntentValues(Intent intent) {
        if (intent != null) {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            gameTypeId = intent.getStringExtra("gametype_id");
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            AppUtils.setTitle(this, marketName+" "+gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));
            // The helper returns a String, so only a case-insensitive "true" shows the closed
            // popup.
            if (DTU.compareCurrenTimeWithMarketTime(marketOpenTime).equalsIgnoreCase("true")) {
                showTimeisUpForJodi();
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    /**
     * Wires the reset button and the grid tap handler. tv is the button that displays total, and
     * both lambdas capture it.
     */
    private void raju() {


        total = 0;
        Button tv;

        amountx = findViewById(R.id.amountx);
        digitsx = findViewById(R.id.digitsx);

        tv = findViewById(R.id.tv);

        final Button resetbtn = findViewById(R.id.resetbtn);

        // Reset empties the whole list, typed bids included, zeroes total and blanks every grid
        // label by walking each TableRow's RadioButton children.
        resetbtn.setOnClickListener(view -> {
            gameModleList.clear();
            total = 0;
            setupRecyclerViewAdapter();
            tv.setText("0");

            // Unchecks the last tapped grid button so no cell stays selected after reset.
            if(digitsx.activeRadioButton != null)
                digitsx.activeRadioButton.setChecked(false);

            int numberviewChilderenInmain = digitsx.getChildCount();

            for (int ii = 0; ii < numberviewChilderenInmain; ii++) {

                View childInmain = digitsx.getChildAt(ii);

                if (childInmain instanceof TableRow) {

                    TableRow t = (TableRow) childInmain;
                    int numberviewChilderenInSub = t.getChildCount();

                    for (int jj = 0; jj < numberviewChilderenInSub; jj++) {

                        View childInst = t.getChildAt(jj);

                        if (childInst instanceof RadioButton) {
                            RadioButton r = (RadioButton) childInst;
                            r.setText("");
                        }
                    }

                }
            }

        });


        // A grid tap records one bid for the tapped number at the selected amount. Without a
        // selected amount it only shows an alert.
        digitsx.setOnToggleButtonClickListener((View view) ->
        {
            if (mRadioButtonOpen.isChecked())
                selectedBidType = mRadioButtonOpen.getText().toString();
            else
                selectedBidType = mRadioButtonClose.getText().toString();

            if(amountx.activeRadioButton != null) {

                // The running total of the typed and the grid bids.
                int totalinteger =  total;

                int temp = 0;

                try{

                    // temp is the cell's new label: the amount alone on an empty label, else label
                    // plus amount. Example: label "20", amount tag "10" gives 30. If parsing
                    // fails, temp stays 0 and the label is logged.
                    if(((RadioButton)view).getText().toString().isEmpty()){
                        temp = Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    }else{
                        temp = Integer.parseInt(((RadioButton)view).getText().toString()) + Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    }



                }catch (Exception e){
                    Log.e("errxxor",""+((RadioButton)view).getText());
                }

                // The limit is the stored user balance, parsed as an int. The running total with
                // this tap's amount must stay within it.
                if (totalinteger + Integer.parseInt(amountx.activeRadioButton.getTag().toString()) <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {

                    // Only reached when the amount fits the balance, so a rejected tap leaves the
                    // list, label and total unchanged.
                    gameModel = new BidData();

                    if (selectedBidType != null) {
                        gameModel.setBid_type("");
                    }
                    // The tapped button's tag is its bid number.
                    gameModel.setBid_no(view.getTag().toString());
                    gameModel.setBid_points(amountx.activeRadioButton.getTag().toString());
                    gameModleList.add(gameModel);

                    setupRecyclerViewAdapter();

                    ((RadioButton) view).setText(""+temp);

                    // Example: total 90, amount 10, balance 100 passes because 100 ≤ 100, so total
                    // becomes 100. A further 10 would be refused.
                    total = totalinteger + Integer.parseInt(amountx.activeRadioButton.getTag().toString());

                    tv.setText(""+total);


                } else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            }else{
                AppUtils.showAlert(context, "Please Select Amount");
            }

        });



    }

    private void setOnclickEvents() {
        mButtonAddBid.setOnClickListener(view -> addToListItem());
        mButtonSubmit.setOnClickListener(view -> sendBidDataToServer());
    }

    /**
     * An empty list only shows a snackbar and sends nothing. Otherwise submit is disabled until
     * the response or offline path turns it back on, so repeated taps cannot post twice.
     */
    private void sendBidDataToServer() {
       if (gameModleList != null && !gameModleList.isEmpty()) {
           mButtonSubmit.setEnabled(false);
           mButtonSubmit.setText("Submitting..");
           AddBidRequest addBidRequest = new AddBidRequest();
           addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
           addBidRequest.setGametype_id(gameTypeId);
           addBidRequest.setMarket_id("2");
           addBidRequest.setBidDataList(gameModleList);
           callAddBidAPI(addBidRequest);
       } else {
           Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
       }

    }

    /**
     * Builds the posted JSON by hand from gameModleList. From addBidRequest only user_id is used
     * here, besides the Gson log line.
     */
    private void callAddBidAPI(AddBidRequest addBidRequest) {
        Log.e("addBidRequest_log", " = " + new Gson().toJson(addBidRequest));
        if (Utils.isConnectingToInternet(context)) {
            JSONArray jsonArray = new JSONArray();
            // Each bid becomes an object with bid_type, bid_no and bid_points. If a put fails, the
            // partly filled object is still appended.
            for(int i=0;i<gameModleList.size();i++) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("bid_type", gameModleList.get(i).getBid_type());
                    jsonObject.put("bid_no", gameModleList.get(i).getBid_no());
                    jsonObject.put("bid_points", gameModleList.get(i).getBid_points());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(jsonObject);
            }

            // market_id comes from the marketId field, not from addBidRequest.
            JSONObject request = new JSONObject();

            try {
                request.put("user_id", addBidRequest.getUser_id());
                // Integer.parseInt throws NumberFormatException on a non-numeric marketId, and the
                // JSONException catch below does not handle that.
                request.put("market_id", Integer.parseInt(marketId));
                request.put("gametype_id", gameTypeId);
                request.put("total_bid_points", total);
                request.put("bid_data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("request_addBid","" + request);
            Log.e("url_addBid","" + ApiUtils.ADD_BID);
            // The outcome arrives later on the callback, and handleJodiDigitResponse re-enables
            // submit unless the screen is closing.
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, request, (response, error, result) ->
                    handleJodiDigitResponse(response, error, result));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
            // No request went out, so submit is restored with the current total.
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }
    }


    /**
     * A result of "response" marks a reply from HttpService, and any other value is an error. A
     * null response throws at trim and lands in the catch, which shows the same server-error
     * alert.
     */
    private void handleJodiDigitResponse(String response, VolleyError error, String result) {
        try {
            Log.e("response_singleGamePlay", ":" + response.trim());
            if (result.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                // A true status shows the success toast and finishes the screen. Otherwise the
                // server's message is shown twice, as a snackbar and as an alert.
                if (commonObject.isStatus()) {
                    showBidSuccess();
                } else {
                    Snackbar.make(mParentLayout, commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                    AppUtils.showAlert(this ,commonObject.getMessage());
                }
            } else {
                Snackbar.make(mParentLayout, "Server error, try again...", Snackbar.LENGTH_LONG).show();
                AppUtils.showAlert(this ,"Server error, try again...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showAlert(this, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT (Total Bid Points : " + total + ")");
        }
    }

    private void showBidSuccess() {
        Toast.makeText(UserJodiGamePlayActivity.this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }

    private void dismissFirstDialogAndFinish(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }

    private void dismissSecondDialogAndFinish(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }

    /**
     * Shows the market-closed popup. The dialog is cancelable, so the OK button, back and an
     * outside touch all dismiss it, and every dismissal finishes the screen.
     */
    private void showTimeisUpForJodi() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(UserJodiGamePlayActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.layout_market_closed, null);
        Button buttonOk = dialogView.findViewById(R.id.button_ok);
        CardView cardViewMain = dialogView.findViewById(R.id.cardview_main);
        cardViewMain.setBackgroundResource(R.drawable.background_for_popups);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
        alertDialog.setCancelable(true);
        // A transparent window background leaves only the card's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buttonOk.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
    }

    /**
     * The selected bid type is read first, then the typed bid is validated and checked against the
     * balance. The fields are cleared and refocused afterwards, whether or not the bid was added.
     */
    private void addToListItem() {
        try {
            if (mRadioButtonOpen.isChecked())
                selectedBidType = mRadioButtonOpen.getText().toString();
            else
                selectedBidType = mRadioButtonClose.getText().toString();

            if(validate()) {
                // A zero or negative stored balance refuses any bid before total is touched.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {
                    gameModel = new BidData();
                    // total is raised first and rolled back below if it exceeds the balance.
                    // Example: total 40, points 70, balance 100 gives 110 > 100, so total returns
                    // to 40 and an alert shows.
                    total = total + Integer.parseInt(mEditTextPoint.getText().toString());
                    if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {
                        gameModel.setBid_no(mEditTextNumber.getText().toString());
                        gameModel.setBid_points(mEditTextPoint.getText().toString());
                        gameModel.setBid_type("");
                        gameModleList.add(gameModel);
                        // The number's grid label counts typed bids too, as deleting one lowers it
                        // there.
                        RadioButton cell = digitsx.findViewWithTag(gameModel.getBid_no());
                        // findViewWithTag returns null when the typed number has no grid button,
                        // and then only the list changes.
                        if (cell != null) {
                            int shown = cell.getText().toString().isEmpty() ? 0 : Integer.parseInt(cell.getText().toString());
                            cell.setText(String.valueOf(shown + Integer.parseInt(gameModel.getBid_points())));
                        }
                    } else {
                        total = total - Integer.parseInt(mEditTextPoint.getText().toString());
                        Toast.makeText(context, "Insufficient Points", Toast.LENGTH_SHORT).show();
                        AppUtils.showAlert(this, "Insufficient Points");
                    }
                    mButtonSubmit.setText("SUBMIT (" + "Total Bid Points : " + total + ")");
                } else {
                    Toast.makeText(context, "Insufficient Points", Toast.LENGTH_SHORT).show();
                    AppUtils.showAlert(this, "Insufficient Points");
                }
            }
            // Runs whether or not the bid was added, so the list is redrawn, a fresh balance is
            // requested and both inputs are emptied.
            setupRecyclerViewAdapter();
            AppUtils.getUserBalanceFromAPI(context);
            mEditTextPoint.setText("");
            mEditTextNumber.setText("");
            mEditTextNumber.requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Checks run in order and stop at the first failure. The regex checks reject empty input
     * first, so points and number must both be digits only.
     */
    private boolean validate() {
        if(!mEditTextPoint.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return false;
        }

        if(!mEditTextNumber.getText().toString().matches("[0-9]+")) {
            AppUtils.showAlert(context, "Enter valid Bid Number..!");
            return false;
        }

        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        }

        // Example: points "4" is refused with the minimum-5 snackbar. A digit string too long for
        // an int throws here, and addToListItem's catch swallows it.
        if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5) {
            Snackbar.make(mParentLayout, "Minimum 5 points required", Snackbar.LENGTH_LONG).show();
            return false;
        }

        // The number needs at least two characters: "7" is refused and "07" passes. No upper
        // length is enforced.
        if (mEditTextNumber.getText().toString().length() == 0 || mEditTextNumber.getText().toString().length() == 1) {
            Snackbar.make(mParentLayout, "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Rebuilds a one-column layout and a new adapter over the shared gameModleList on every call.
     */
    private void setupRecyclerViewAdapter() {
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new GridLayoutManager(this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(layoutManager);
        mSingleListAdapter = new JodiDigitListAdapter(this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        mSingleListAdapter.setRvClickListener(this);
        mSingleListAdapter.notifyDataSetChanged();
    }

    private void initializeIds() {
        mEditTextNumber = findViewById(R.id.editext_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        // The submit button is the view with id button_reset.
        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home arrow acts like back.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only DELETE is handled. The bid's points come off total, the matching grid label drops, and
     * then the entry is removed.
     */
    @Override
    public void rv_click(int position, int value, String button_name) {
        if (button_name.equalsIgnoreCase(Constants.DELETE)) {
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());

            int numberviewChilderenInmain = digitsx.getChildCount();

            for (int ii = 0; ii < numberviewChilderenInmain; ii++) {

                View childInmain = digitsx.getChildAt(ii);

                if (childInmain instanceof TableRow) {

                    TableRow t = (TableRow) childInmain;
                    int numberviewChilderenInSub = t.getChildCount();

                    for (int jj = 0; jj < numberviewChilderenInSub; jj++) {

                        View childInst = t.getChildAt(jj);

                        if (childInst instanceof RadioButton) {
                            // Buttons with an empty label are skipped, so parseInt never sees "".
                            // Example: label "30" and bid points "10" give "20". A label can reach
                            // "0" instead of going blank.
                            if(childInst.getTag().toString().equals(gameModleList.get(position).getBid_no()) && !((RadioButton) childInst).getText().toString().isEmpty()) {
                                RadioButton r = (RadioButton) childInst;
                                // Matching is by tag against bid_no. Typed entries count on the
                                // label too; one that matches no button leaves the grid untouched.
                                int val = Integer.parseInt(r.getText().toString()) - Integer.parseInt(gameModleList.get(position).getBid_points());
                                r.setText(String.valueOf(val));
                            }
                        }
                    }

                }
            }



            // tv was local to raju, so the total display is looked up again here.
            Button tv = findViewById(R.id.tv);
            tv.setText(String.valueOf(total));
            // Removal comes after the grid update because the loop above reads this entry's bid_no
            // and bid_points.
            gameModleList.remove(position);
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts while an EditText has focus, the soft keyboard is hidden. The event
        // is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
