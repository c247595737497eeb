/*
 * Collects single pana bids for one market and game type, either typed into an autocomplete box
 * with points or tapped on a grid after choosing an amount, then posts them in one request. Both
 * paths add BidData entries to gameModleList and add their points to the shared total, which is
 * checked against the stored balance. The grid cells' text holds the summed points per number,
 * which deletions in rv_click lower again. Submitting turns the list into a JSON body for
 * HttpService; a successful reply closes the screen, and any other outcome enables the submit
 * button again.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.lorvono.kingdomsx.adapters.SinglePanaListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so delete taps from the list adapter reach rv_click.
 */
public class UserSinglePanaGameActivity extends AppCompatActivity implements RvClickListener {

    /**
     * Set to this in onCreate and used for preferences, alerts and network calls.
     */
    private Context context;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    private SinglePanaListAdapter mSingleListAdapter;
    /**
     * selectedNumber is set only when a suggestion is picked; while it is null the typed text is
     * used as the bid number.
     */
    private String selectedNumber, selectedBidType;
    private EditText mEditTextNumber, mEditTextPoint;
    private AutoCompleteTextView mAutoCompleteTextViewSearchPana;
    private TextView mTextViewTotalBidPoints;
    private RadioButton mRadioButtonOpen, mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private Button mButtonAddBid, mButtonSubmit;
    /**
     * Serves both as the autocomplete source and as the set of numbers addToListItem accepts.
     */
    private List<String> singlePanaList;
    /**
     * Replaced by a new BidData before every add, so each list entry is a separate object.
     */
    private BidData gameModel = new BidData();
    /**
     * Shared with the recycler adapter, which receives this same list, and read by the grid,
     * delete and submit code.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    /**
     * Sum of the points of every bid in gameModleList from either input path. It is shown on the
     * submit button and the tv button, and sent as total_bid_points.
     */
    private int total = 0;
    private RelativeLayout mParentLayout;

    /**
     * Filled from the intent extras; marketOpenTime decides whether Open is offered.
     */
    private String marketOpenTime, marketName, gameName, marketId, gameTypeId;
    /**
     * digitsx cells carry their number as a tag and the summed points as text; the tag of
     * amountx's active button holds the amount to bid.
     */
    private ToggleButtonGroupTableLayout digitsx, amountx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_single_pana_game);

        context = this;

        // Must run before singlePanaList(), because setAutocompleteAdapter uses the autocomplete
        // view looked up here.
        initializeIds();
        singlePanaList();
        // Wires the reset button and grid taps; it needs digitsx and amountx, which it looks up
        // itself.
        raju();
        // Sets the checked Open/Close radio, so it must run after initializeIds has found those
        // buttons.
        getIntentValues(getIntent());
        setOnclickEvents();
        // Binds the still-empty bid list so the recycler has an adapter before the first add.
        setupRecyclerViewAdapter();
    }


    /**
     * Builds the accepted numbers and installs them as autocomplete suggestions.
     */
    private void singlePanaList() {
        String[] array_digit = {"123", "124", "125", "126", "127", "128", "129", "120",
                "134", "135", "136", "137", "138", "139", "130", "145", "146", "147",
                "148", "149", "140", "156", "157", "158", "159", "150", "167", "168", "169",
                "160", "178", "179", "170", "189", "180", "190", "234", "235", "236", "237",
                "238", "239", "230", "245", "246", "247", "248", "249", "240", "256", "257",
                "258", "259", "250", "267", "268", "269", "260", "278", "279", "270", "289",
                "280", "290", "345", "346", "347", "348", "349", "340", "356", "357", "358",
                "359", "350", "367", "368", "369", "360", "378", "379", "370", "389", "380",
                "390", "456", "457", "458", "459", "450", "467", "468", "469", "460", "478",
                "479", "470", "489", "480", "490", "567", "568", "569", "560", "578", "579",
                "570", "589", "580", "590", "678", "679", "670", "689", "680", "690", "789",
                "780", "790", "890"};
        singlePanaList = new ArrayList<>();
        for (int i = 0; i < array_digit.length; i++) {
            singlePanaList.add(array_digit[i]);
        }
        setAutocompleteAdapter(singlePanaList);
    }

    private void setAutocompleteAdapter(List<String> singlePanaList) {
        // The only caller passes a freshly built list, so the null branch is not taken here.
        if (singlePanaList != null) {
            final ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(UserSinglePanaGameActivity.this,
                    R.layout.simple_item, singlePanaList);
            mAutoCompleteTextViewSearchPana.setAdapter(adapter);
            mAutoCompleteTextViewSearchPana.setThreshold(1); // will start working from first character
        }
    }




    private void getIntentValues(Intent intent) {
        if (intent != null) {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            AppUtils.setTitle(UserSinglePanaGameActivity.this, marketName + " " + gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // Only the string "true", compared case-insensitively, counts as closed. Then Open is
            // hidden and Close is checked; any other value shows Open and checks it.
            String isMarketClose = DTU.compareCurrenTimeWithMarketTime(marketOpenTime);
            if (isMarketClose.equalsIgnoreCase("true")) {
                mRadioButtonOpen.setVisibility(View.GONE);
                mRadioButtonClose.setChecked(true);
            } else {
                mRadioButtonOpen.setVisibility(View.VISIBLE);
                mRadioButtonOpen.setChecked(true);
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    private void setOnclickEvents() {

        // Picking a suggestion stores its text. Typing without picking leaves selectedNumber null,
        // and addToListItem falls back to the box text.
        mAutoCompleteTextViewSearchPana.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedNumber = mAutoCompleteTextViewSearchPana.getText().toString();
                Log.e("selectedUserID_log", " = " + selectedNumber);
            }
        });

        mButtonAddBid.setOnClickListener(view -> addToListItem());

        mButtonSubmit.setOnClickListener(v -> {
            sendBidDataToServer();
        });
    }

    /**
     * An empty list only shows a snackbar. Otherwise the button is disabled to block repeat taps
     * until the response handler or the offline branch enables it again.
     */
    private void sendBidDataToServer() {
        if (gameModleList != null && !gameModleList.isEmpty()) {
            mButtonSubmit.setEnabled(false);
            mButtonSubmit.setText("Submitting..");
            AddBidRequest addBidRequest = new AddBidRequest();
            // Integer.parseInt throws on a stored user id that is not numeric.
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            // These two fixed ids live only on the request object. callAddBidAPI builds the body
            // from marketId and gameTypeId and reads only user_id from addBidRequest.
            addBidRequest.setGametype_id("1");
            addBidRequest.setMarket_id("2");
            addBidRequest.setBidDataList(gameModleList);
            callAddBidAPI(addBidRequest);
        } else {
            Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the request object, then, when online, builds the JSON body itself from gameModleList
     * and posts it.
     */
    private void callAddBidAPI(AddBidRequest addBidRequest) {
        Log.e("addBidRequest_log", " = " + new Gson().toJson(addBidRequest));
        if (Utils.isConnectingToInternet(context)) {

            JSONArray array = new JSONArray();

            // One object per bid with its type, number and points. A JSONException leaves that
            // object partly filled, but it is still appended.
            for (int ij = 0; ij < gameModleList.size(); ij++) {
                JSONObject bidObject = new JSONObject();
                try {
                    bidObject.put("bid_type", gameModleList.get(ij).getBid_type());
                    bidObject.put("bid_no", gameModleList.get(ij).getBid_no());
                    bidObject.put("bid_points", gameModleList.get(ij).getBid_points());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(bidObject);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("user_id", addBidRequest.getUser_id());
                // The market id is sent as an int and the game type id as the string taken from
                // the intent.
                jsonObject.put("market_id", Integer.parseInt(marketId));
                jsonObject.put("gametype_id", gameTypeId);
                jsonObject.put("total_bid_points", total);
                jsonObject.put("bid_data", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("request_addBid", "" + jsonObject);
            Log.e("url_addBid", "" + ApiUtils.ADD_BID);
            // The callback's status string decides the outcome in handleSinglePanaPlayResponse.
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, jsonObject, (response, error, status) -> {
                handleSinglePanaPlayResponse(response, error, status);
            });
        } else {
            // No request is made when offline, so the button is enabled again and its total
            // restored here.
            MU.ShowToast(context, "No internet connection. Please Try again");
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT ( Total Bid Points : " + total + " )");
        }
    }

    /**
     * Only status "response" with a parsed object whose status is true counts as success and
     * closes the screen. Every other path shows an alert. A null response makes trim() throw,
     * which the catch turns into the same server-error alert.
     */
    private void handleSinglePanaPlayResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_singleGamePlay", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                if (commonObject.isStatus()) {
                    //bid successfully
                    showBidSuccess();
                } else {
                    AppUtils.showAlert(UserSinglePanaGameActivity.this, commonObject.getMessage());
                }
            } else {
                Snackbar.make(mParentLayout, "Server error, try again...", Snackbar.LENGTH_LONG).show();
                AppUtils.showAlert(UserSinglePanaGameActivity.this, "Server error, try again...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlert(UserSinglePanaGameActivity.this, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("SUBMIT ( Total Bid Points : " + total + " )");
        }
    }

    private void showBidSuccess() {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }

    private void dismissDialogAndFinish(AlertDialog dialog, View v) {

        dialog.dismiss();
        finish();
    }

    private void dismissDialogAndFinishSecond(AlertDialog dialog, View v) {

        dialog.dismiss();
        finish();
    }

    /**
     * Checks, in order: input format via validate, a positive balance, that the number is in
     * singlePanaList, and that the new total fits the balance. The total is raised first and
     * rolled back on rejection. Example: balance 100, total 90, points 20 gives 110 > 100, so
     * total returns to 90 and "Insufficient Points" is shown.
     */
    private void addToListItem() {
        try {
            // The bid type is the text of whichever radio is checked, with Close whenever Open is
            // not checked.
            if (mRadioButtonOpen.isChecked()) {
                selectedBidType = mRadioButtonOpen.getText().toString();
            } else {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            if (validate()) {
                // The balance is read again from preferences on every add and parsed as an int.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {
                    // Rejects only when neither the picked suggestion nor the typed text is an
                    // accepted number.
                    if (!singlePanaList.contains(selectedNumber) && !singlePanaList.contains(mAutoCompleteTextViewSearchPana.getText().toString())) {
                        AppUtils.showAlert(UserSinglePanaGameActivity.this, "Please Enter Single Pana");
                    } else {
                        gameModel = new BidData();
                        total = total + Integer.parseInt(mEditTextPoint.getText().toString());
                        if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {
                            // Without a picked suggestion the typed text becomes the bid number.
                            if (selectedNumber == null) {
                                gameModel.setBid_no(mAutoCompleteTextViewSearchPana.getText().toString());
                            } else {
                                gameModel.setBid_no(selectedNumber);
                            }
                            gameModel.setBid_points(mEditTextPoint.getText().toString());
                            if (selectedBidType != null) {
                                gameModel.setBid_type(selectedBidType);
                            }
                            gameModleList.add(gameModel);
                            // The number's grid label counts typed bids too, as deleting one lowers it
                            // there.
                            RadioButton cell = digitsx.findViewWithTag(gameModel.getBid_no());
                            if (cell != null) {
                                int shown = cell.getText().toString().isEmpty() ? 0 : Integer.parseInt(cell.getText().toString());
                                cell.setText(String.valueOf(shown + Integer.parseInt(gameModel.getBid_points())));
                            }
                        } else {
                            total = total - Integer.parseInt(mEditTextPoint.getText().toString());
                            AppUtils.showAlert(UserSinglePanaGameActivity.this, "Insufficient Points");
                        }
                        // Runs after both acceptance and rollback, so the button always shows the
                        // current total.
                        mButtonSubmit.setText("SUBMIT ( Total Bid Points : " + total + " )");
                    }
                } else {
                    AppUtils.showAlert(UserSinglePanaGameActivity.this, "Insufficient Points");
                }

            }

            // These run whether or not the bid was accepted: the list is rebuilt, the balance is
            // refreshed and both inputs are cleared, with the picked suggestion. An exception above
            // skips all of them.
            setupRecyclerViewAdapter();
            AppUtils.getUserBalanceFromAPI(context);
            mAutoCompleteTextViewSearchPana.setText("");
            selectedNumber = null;
            mEditTextPoint.setText("");
            mAutoCompleteTextViewSearchPana.requestFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after showing a message at the first failing rule: digits only, non-empty, at
     * least 5 points, a number at least two characters long, and a checked bid type. Example:
     * points "4" fail the minimum.
     */
    private boolean validate() {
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

        if (mAutoCompleteTextViewSearchPana.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (mAutoCompleteTextViewSearchPana.getText().toString().length() < 2) {
            Snackbar.make(mParentLayout, "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // -1 means no radio in the group is checked.
        if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(mParentLayout, "Select Group", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A new layout manager and adapter are made on every call, each wrapping the live
     * gameModleList; it is called after every change to that list.
     */
    private void setupRecyclerViewAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(gridLayoutManager);
        mSingleListAdapter = new SinglePanaListAdapter(UserSinglePanaGameActivity.this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        // Without this the adapter's delete taps would not reach rv_click.
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds() {
        // The same view id is looked up again below, so mEditTextNumber and the autocomplete field
        // are one view.
        mEditTextNumber = findViewById(R.id.editext_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        // The submit button has the id button_reset; the grid's reset button is resetbtn in raju.
        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mAutoCompleteTextViewSearchPana = findViewById(R.id.editext_digit);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
        mAutoCompleteTextViewSearchPana.clearFocus();
    }

//for back button enable using this

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Sets total to 0, then wires grid reset and grid taps; both change gameModleList and total,
     * which the typed path shares.
     */
    private void raju() {
        total = 0;
        amountx = findViewById(R.id.amountx);
        digitsx = findViewById(R.id.digitsx);
        // tv is a Button used only to display the running total.
        final Button resetbtn = findViewById(R.id.resetbtn);
        final Button tv = findViewById(R.id.tv);
        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset drops every pending bid, typed ones included, and blanks every cell label.
                gameModleList.clear();
                total = 0;
                setupRecyclerViewAdapter();
                tv.setText("0");
                if (digitsx.activeRadioButton != null) {
                    digitsx.activeRadioButton.setChecked(false);
                }
                // Only RadioButtons that sit directly inside TableRow children of the grid are
                // blanked.
                int childCount = digitsx.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = digitsx.getChildAt(i);

                    if (child instanceof TableRow) {
                        TableRow row = (TableRow) child;

                        int rowChildCount = row.getChildCount();

                        for (int j = 0; j < rowChildCount; j++) {
                            View rowChild = row.getChildAt(j);

                            if (rowChild instanceof RadioButton) {
                                ((RadioButton) rowChild).setText("");
                            }
                        }
                    }
                }
            }
        });


        // Each grid tap adds one bid of the active amount for the tapped cell's number.
        digitsx.setOnToggleButtonClickListener((view) -> {

            if (mRadioButtonOpen.isChecked()) {
                selectedBidType = mRadioButtonOpen.getText().toString();
            } else {
                selectedBidType = mRadioButtonClose.getText().toString();
            }

            // Without a chosen amount no bid is made and the user is asked to pick one.
            if (amountx.activeRadioButton != null) {
                // The running total of the typed and the grid bids.
                int oldValue = total;
                int newValue = 0;
                try {
                    // An empty label means no points yet, so the label becomes the amount.
                    // Otherwise the amount is added, for example label 20 plus amount 10 gives 30.
                    if (((RadioButton) view).getText().toString().isEmpty()) {
                        newValue = Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    } else {
                        newValue = Integer.parseInt(((RadioButton) view).getText().toString()) + Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    }
                } catch (Exception e) {
                    Log.e("errxxor", "" + ((RadioButton) view).getText());
                }
                // The limit is the balance. Example: balance 100, total 80, amount 20 gives
                // 100 ≤ 100, so the bid is accepted.
                if (oldValue + Integer.parseInt(amountx.activeRadioButton.getTag().toString()) <= Integer.parseInt(UserPreferenceManager.getInstance(UserSinglePanaGameActivity.this).getUserBalance())) {
                    gameModel = new BidData();
                    if (selectedBidType != null) {
                        gameModel.setBid_type(selectedBidType);
                    }
                    // The cell's tag, not its label, is the bid number.
                    gameModel.setBid_no(view.getTag().toString());
                    gameModel.setBid_points(amountx.activeRadioButton.getTag().toString());
                    gameModleList.add(gameModel);
                    setupRecyclerViewAdapter();
                    ((RadioButton) view).setText("" + newValue);
                    // Adds only this tap's amount to the total.
                    total = oldValue + Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    tv.setText("" + total);
                } else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            } else {
                AppUtils.showAlert(context, "Please Select Amount");
            }
        });
    }

    @Override
    public void rv_click(int position, int isForDelete, String type) {
        if (type.equalsIgnoreCase(Constants.DELETE)) {
            // Example: total 50, deleting a 20-point bid leaves 30.
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());
            int childCount = digitsx.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = digitsx.getChildAt(i);

                if (child instanceof TableRow) {
                    TableRow row = (TableRow) child;

                    int rowChildCount = row.getChildCount();

                    for (int j = 0; j < rowChildCount; j++) {
                        View rowChild = row.getChildAt(j);

                        if (rowChild instanceof RadioButton) {
                            // Every radio button in the grid needs a tag. Only a matching digit
                            // that shows a count has it lowered.
                            if (rowChild.getTag().toString().equals(gameModleList.get(position).getBid_no()) && !((RadioButton) rowChild).getText().toString().isEmpty()) {
                                RadioButton rv = (RadioButton) rowChild;
                                rv.setText(String.valueOf(Integer.parseInt(rv.getText().toString()) - Integer.parseInt(gameModleList.get(position).getBid_points())));
                            }
                        }
                    }
                }
            }
            // Looked up again here because raju keeps tv as a local variable.
            Button tv = findViewById(R.id.tv);
            tv.setText(String.valueOf(total));
            gameModleList.remove(position);
            // The adapter holds this same list, so a refresh is enough to show the removal.
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each finger lift, if any EditText (the autocomplete included) has focus, the keyboard
        // is hidden. The event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }


}
