/*
 * Runs a betting screen for three-digit numbers, where bids are built in two ways: by tapping grid
 * cells with a chosen amount, or by typing a number from a fixed suggestion list with points. Both
 * ways append BidData entries to gameModleList and add their points to the shared total, which is
 * checked against the stored user balance before each bid is accepted. The pending list is shown
 * in a RecyclerView, and its delete clicks come back through rv_click, which takes the entry's
 * points off total and off its grid cell. Submitting turns the list into a JSON body and posts it,
 * and the screen closes on a successful response. onCreate binds the views before any other setup
 * step, because each of those steps uses them.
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
import com.lorvono.kingdomsx.adapters.TriplePanaListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so that delete taps in the list adapter reach rv_click on this
 * screen.
 */
public class UserTriplePanaGameActivity extends AppCompatActivity implements RvClickListener {

    private Context context;
    /**
     * amountx supplies the selected amount, whose tag holds its points. digitsx holds the grid
     * cells; each cell's tag is its bid number and its label shows the points stacked on it.
     */
    private ToggleButtonGroupTableLayout amountx, digitsx;
    private BidData gameModel = new BidData();
    /**
     * Holds the pending bids. Grid taps, addToListItem, rv_click, the adapter and the submit body
     * all share this one list, and only the reset button clears it all at once.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    private EditText mEditTextNumber, mEditTextPoint;
    private RadioButton mRadioButtonOpen, mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private String selectedBidType;
    private RelativeLayout mParentLayout;
    private Button mButtonSubmit, mButtonAddBid;
    private TextView mTextViewTotalBidPoints;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    private TriplePanaListAdapter mSingleListAdapter;
    /**
     * Sum of the points of every entry in gameModleList. Grid taps, addToListItem, rv_click and
     * reset each keep it in step, and it is posted as total_bid_points.
     */
    private int total;
    private String selectedNumber, marketId, gameTypeId, marketName, gameName, marketOpenTime;
    private AutoCompleteTextView mAutoCompleteTextViewSearchTriplePana;
    /**
     * Holds the ten allowed numbers. It feeds the suggestions, and addToListItem rejects typed
     * numbers that are not in it.
     */
    private List<String> triplePanaList;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_triple_pana_game);
        context = UserTriplePanaGameActivity.this;
        initializeIds();
        // The grid listeners read the open and close radios at click time, so binding them in
        // initializeIds first is enough.
        raju();
        triplePanaList();
        // Chooses the checked open or close radio, so it must run after initializeIds.
        getIntentValues(getIntent());
        setOnclickEvents();
        // Shows the list, which is still empty at this point.
        setupRecyclerViewAdapter();
    }

    private void raju()
    {
        total = 0;
        amountx = this.findViewById(R.id.amountx);
        digitsx = this.findViewById(R.id.digitsx);

        final Button btn = this.findViewById(R.id.resetbtn);
        // tv is a Button used only to display total; rv_click looks it up again by id.
        final Button tv = this.findViewById(R.id.tv);
        btn.setOnClickListener(v -> {
            // The reset also drops typed bids, because both ways share gameModleList. The list is
            // redrawn with a fresh adapter.
            gameModleList.clear();
            total = 0;
            setupRecyclerViewAdapter();
            tv.setText("0");
            // Only the selected digit cell is unchecked; the selected amount in amountx stays as
            // it is.
            if (digitsx.activeRadioButton != null)
                digitsx.activeRadioButton.setChecked(false);

            // Walks every TableRow of digitsx and blanks the label of each RadioButton cell,
            // removing the stacked points. Children that are not rows or radio buttons are
            // skipped.
            int rows = digitsx.getChildCount();
            for (int i = 0; i < rows; i++) {
                View rowView = digitsx.getChildAt(i);
                if (rowView instanceof TableRow) {
                    TableRow tableRow = (TableRow) rowView;
                    int columns = tableRow.getChildCount();
                    for (int j = 0; j < columns; j++) {
                        View columnView = tableRow.getChildAt(j);
                        if (columnView instanceof RadioButton) {
                            RadioButton radioButton = (RadioButton) columnView;
                            radioButton.setText("");
                        }
                    }
                }
            }
        });

        digitsx.setOnToggleButtonClickListener(v -> {
            // The bid type is read at the moment of each tap, so switching between open and close
            // only affects later taps.
            if (mRadioButtonOpen.isChecked())
            {
                selectedBidType = mRadioButtonOpen.getText().toString();
            }
            else
            {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            if (amountx.activeRadioButton != null)
            {

                // x is the running total of the typed and the grid bids, and y is the cell's new
                // stacked points. For example, a cell showing 10 with amount tag 5 gives y = 15. If
                // parsing fails, y stays 0 and the error is only logged.
                int x = total;
                int y = 0;
                try {
                    // An empty label means no points are stacked on this cell yet.
                    if (((RadioButton) v).getText().toString().isEmpty()) {
                        y = Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    } else {
                        y = Integer.parseInt(((RadioButton) v).getText().toString())
                                + Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    }
                } catch (Exception e) {
                    Log.e("errxxor", ((RadioButton) v).getText() + "");
                }

                // The bid is taken only when x plus the amount is at most the stored balance. The
                // balance string must parse as an integer.
                if (x + Integer.parseInt(amountx.activeRadioButton.getTag().toString()) <= Integer.parseInt(
                        UserPreferenceManager.getInstance(context).getUserBalance()))
                {
                    // A new BidData is needed for each bid; otherwise each add would put the same
                    // instance into the list again.
                    gameModel = new BidData();
                    if (selectedBidType != null)
                    {
                        gameModel.setBid_type(selectedBidType);
                    }
                    // The bid number comes from the cell's tag, not its label. Each tap adds a
                    // separate entry even for the same cell, so two taps of 5 on one cell give two
                    // entries of 5 and a label of 10.
                    gameModel.setBid_no(v.getTag().toString());
                    gameModel.setBid_points(amountx.activeRadioButton.getTag().toString());
                    gameModleList.add(gameModel);
                    setupRecyclerViewAdapter();
                    ((RadioButton) v).setText(y+"");
                    // Example: with total 20, an amount tag of 10 and a balance of 25, the check
                    // above gives 30 > 25 and the bid is refused. With a balance of 30 it is
                    // accepted and total becomes 30.
                    total = x + Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                    tv.setText(total+"");

                }
                else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            }
            else
            {
                AppUtils.showAlert(context, "Please Select Amount");
            }
        });
    }

    private void triplePanaList()
    {
        String[] triplePanas = {"000", "111", "222", "333", "444",
                "555", "666", "777","888", "999"};
        triplePanaList = new ArrayList<>();
        // Copies the fixed numbers into a growable list, which both the adapter and the membership
        // check use.
        for (int i = 0; i < triplePanas.length; i++) {

            triplePanaList.add(triplePanas[i]);
        }
        setAutocompleteAdapter(triplePanaList);
    }

    private void setAutocompleteAdapter(List<String> triplePanaList)
    {
        if (triplePanaList != null)
        {
            ArrayAdapter<String> tempAdapter = new ArrayAdapter<>(this, R.layout.simple_item, triplePanaList);
            mAutoCompleteTextViewSearchTriplePana.setAdapter(tempAdapter);
            // A threshold of 1 makes suggestions appear after the first typed character.
            mAutoCompleteTextViewSearchTriplePana.setThreshold(1);
        }
    }

    private void getIntentValues(Intent intent)
    {
        if (intent != null)
        {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            // marketId is later parsed as an integer for the submit body, so it must hold a
            // numeric string.
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            AppUtils.setTitle(UserTriplePanaGameActivity.this, marketName + " " + gameName);
            // getSupportActionBar is dereferenced directly here, so this screen needs an action
            // bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));

            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // If the comparison returns "true" (any case), the open option is hidden and close is
            // checked. Any other result shows open and checks it. Either way one radio is checked
            // afterwards, which validate's group check relies on.
            String statusTime =  DTU.compareCurrenTimeWithMarketTime(marketOpenTime);
            if (statusTime.equalsIgnoreCase("true"))
            {
                mRadioButtonOpen.setVisibility(View.GONE);
                mRadioButtonClose.setChecked(true);
            }
            else
            {
                mRadioButtonOpen.setVisibility(View.VISIBLE);
                mRadioButtonOpen.setChecked(true);
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    private void setOnclickEvents()
    {
        mAutoCompleteTextViewSearchTriplePana.setOnItemClickListener((parent, view, position, id) -> {
            // selectedNumber is set only when a suggestion is picked, and addToListItem clears it
            // with the field.
            selectedNumber = mAutoCompleteTextViewSearchTriplePana.getText().toString();
                Log.e("selectedUserID_log", " = " + selectedNumber);
            });
        // The add button runs the typed-entry way of adding a bid.
        mButtonAddBid.setOnClickListener(v -> addToListItem());
        // The submit button posts all pending bids.
        mButtonSubmit.setOnClickListener(v -> sendBidDataToServer());
    }

    private void sendBidDataToServer()
    {
        if (gameModleList != null && !gameModleList.isEmpty())
        {
            // The button stays disabled until the response handler or the offline branch turns it
            // back on, so a second submit cannot be sent while one is in flight.
            mButtonSubmit.setEnabled(false);
            mButtonSubmit.setText("Submitting..");
            AddBidRequest bidRequest = new AddBidRequest();
            // The stored user id must parse as an integer.
            bidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            // Only the user id from bidRequest reaches the posted body; callAddBidAPI takes the
            // market and game type from the intent values and reads the bids from gameModleList.
            bidRequest.setGametype_id("1");
            bidRequest.setMarket_id("2");
            bidRequest.setBidDataList(gameModleList);
            callAddBidAPI(bidRequest);
        }
        else
        {
            Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Each entry becomes an object with bid_type, bid_no and bid_points. These objects go in the
     * bid_data array, next to user_id, market_id, gametype_id and total.
     */
    private void callAddBidAPI(AddBidRequest
                                       addBidRequest)
    {
        Log.e("addBidRequest_log", " = "+ new Gson().toJson(addBidRequest));
        if (Utils.isConnectingToInternet(context))
        {
            JSONArray jsonArray = new JSONArray();
            for(int i=0; i<gameModleList.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("bid_type", gameModleList.get(i).getBid_type());
                    object.put("bid_no", gameModleList.get(i).getBid_no());
                    object.put("bid_points", gameModleList.get(i).getBid_points());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(object);
            }
            JSONObject params = new JSONObject();
            try {
                params.put("user_id", addBidRequest.getUser_id());
                params.put("market_id", Integer.parseInt(marketId));
                params.put("gametype_id", gameTypeId);
                // This value matches the sum of bid_data only while every add, delete and reset
                // step updates total together with the list.
                params.put("total_bid_points", total);
                params.put("bid_data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("request_addBid", "" + params);
            Log.e("url_addBid", "" + ApiUtils.ADD_BID);
            // The reply arrives later through the callback, and handleTriplePanaPlayResponse deals
            // with it.
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, params, (response, error, status) -> handleTriplePanaPlayResponse(response, error, status));
        }
        else
        {
            MU.ShowToast(context, "No internet connection. Please Try again");
            // No reply will come in this branch, so the button is turned back on here.
            mButtonSubmit.setEnabled(true);
            mButtonSubmit.setText("Submit");
        }
    }

    /**
     * Any exception, including one from a null response, is caught and shown as a server error,
     * and the screen stays open.
     */
    private void handleTriplePanaPlayResponse(String response, VolleyError volleyError, String status) {
        try {
            Log.e("response_singleGamePlay", ":" + response.trim());

            // Only the status "response" counts as a reply. The parsed isStatus flag then chooses
            // between success and showing the server's message.
            if (status.equals("response")) {
                CommonObject output = Utils.parseResponse(response, CommonObject.class);
                if (output.isStatus()){
                    showBidSuccess();
                } else {
                    AppUtils.showAlert(context, output.getMessage());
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
            mButtonSubmit.setText("Submit");
        }

    }

    /**
     * finish makes isFinishing true, so the handler leaves the submit button disabled.
     */
    private void showBidSuccess()
    {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Dismisses the given dialog and then closes the screen; the view argument is not read.
     */
    private void dismissDialogAndFinish(final AlertDialog alertDialog, View v)
    {
        alertDialog.dismiss();
        finish();
    }

    /**
     * Does exactly what dismissDialogAndFinish does.
     */
    private void dismissDialogAndFinishAgain(final AlertDialog alertDialog, View v)
    {
        alertDialog.dismiss();
        finish();
    }

    /**
     * The points are added to total before the balance check and subtracted again if it fails, so
     * a refused bid leaves total unchanged. After any attempt, valid or not, the list is redrawn,
     * a balance refresh is requested and both fields are cleared, with the picked suggestion.
     */
    private void addToListItem()
    {
        // An exception, for example from parsing a non-numeric balance, is only printed, and it
        // skips the remaining steps, including clearing the fields.
        try {
            if (mRadioButtonOpen.isChecked())
            {
                selectedBidType = mRadioButtonOpen.getText().toString();
            }
            else
            {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            // validate shows its own message when a check fails.
            if (validate())
            {
                // A balance of zero or less refuses the bid before the number is checked.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0)
                {
                    // The bid passes if either the picked suggestion or the typed text is in the
                    // list. For example, typing "555" without picking it leaves selectedNumber
                    // null, but the text is in the list, so the bid is accepted.
                    if (!(triplePanaList.contains(selectedNumber)) && !(triplePanaList.contains(mAutoCompleteTextViewSearchTriplePana.getText().toString())))
                    {
                        AppUtils.showAlert(context, "Select Pana from List");
                    }
                    else
                    {
                        gameModel = new BidData();
                        total = total + Integer.parseInt(mEditTextPoint.getText().toString());
                        if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()))
                        {
                            // A picked suggestion takes priority over the typed text as the bid
                            // number.
                            if (selectedNumber == null)
                            {
                                gameModel.setBid_no(mAutoCompleteTextViewSearchTriplePana.getText().toString());
                            }
                            else
                            {
                                gameModel.setBid_no(selectedNumber);
                            }
                            gameModel.setBid_points(mEditTextPoint.getText().toString());
                            if (selectedBidType != null)
                            {
                                gameModel.setBid_type(selectedBidType);
                            }
                            gameModleList.add(gameModel);
                            // The number's grid label counts typed bids too, as deleting one lowers it
                            // there.
                            RadioButton cell = digitsx.findViewWithTag(gameModel.getBid_no());
                            if (cell != null) {
                                // Example: a label of "10" and bid points of "5" give "15". A
                                // blank label counts as 0.
                                int shown = cell.getText().toString().isEmpty() ? 0 : Integer.parseInt(cell.getText().toString());
                                cell.setText(String.valueOf(shown + Integer.parseInt(gameModel.getBid_points())));
                            }
                        }
                        else
                        {
                            total = total - Integer.parseInt(mEditTextPoint.getText().toString());
                            AppUtils.showAlert(context, "Insufficient Points");
                        }
                    }
                }
                else {
                    AppUtils.showAlert(context, "Insufficient Points");
                }
            }
                setupRecyclerViewAdapter();
                AppUtils.getUserBalanceFromAPI(context);
                mEditTextPoint.setText("");
                mAutoCompleteTextViewSearchTriplePana.setText("");
                selectedNumber = null;
                // Focus goes back to the number field, ready for the next entry.
                mAutoCompleteTextViewSearchTriplePana.requestFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean validate() {
        // Only digits are accepted, and an empty field also fails this pattern.
        if (!(mEditTextPoint.getText().toString().matches("[0-9]+"))) {
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return false;
        }
        else if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5)
        {
            Snackbar.make(mParentLayout, "Minimum 5 points required", Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (mAutoCompleteTextViewSearchTriplePana.getText().toString().length() == 0 || mAutoCompleteTextViewSearchTriplePana.getText().toString().length() < 2) {
            Snackbar.make(mParentLayout, "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(mParentLayout, "Select Group", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

            /**
             * Each call builds a new one-column layout manager and a new adapter over the same
             * gameModleList, and registers this screen as the click listener again. rv_click
             * notifies mSingleListAdapter, so that field must hold the latest adapter.
             */
            private void setupRecyclerViewAdapter()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(layoutManager);
        mSingleListAdapter = new TriplePanaListAdapter(UserTriplePanaGameActivity.this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds()
    {
        mEditTextNumber = findViewById(R.id.editext_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        // The submit button is bound to the view whose id is button_reset.
        mButtonSubmit = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
        mAutoCompleteTextViewSearchTriplePana = findViewById(R.id.autocomplete_search_triple_pana);
        mAutoCompleteTextViewSearchTriplePana.clearFocus();
    }

    /**
     * The home arrow in the action bar acts like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Deleting an entry lowers total and the tv display by its points. The grid cell whose tag
     * equals its bid_no, if it shows any, also has its stacked points lowered by the same amount.
     */
    @Override
    public void rv_click(int position, int i, String key)
    {
        // Only the delete key is handled. The entry at position is read for its points and number
        // before it is removed at the end, so the removal must stay last.
        if(key.equalsIgnoreCase( Constants.DELETE))
        {
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());
            int rows = digitsx.getChildCount();
            for (int x = 0; x < rows; x++)
            {
                View rowView = digitsx.getChildAt(x);
                if (rowView instanceof TableRow)
                {
                    TableRow tableRow = (TableRow) rowView;
                    int columns = tableRow.getChildCount();
                    for (int j = 0; j < columns; j++)
                    {
                        View columnView = tableRow.getChildAt(j);
                        if (columnView instanceof RadioButton)
                        {
                            RadioButton radioButton = (RadioButton) columnView;
                            // Every RadioButton in the grid needs a tag, or getTag().toString()
                            // throws. Example: a cell showing "15" and an entry of 5 leave "10". A
                            // cell lowered to zero shows "0" rather than a blank label.
                            if(radioButton.getTag().toString().equals(gameModleList.get(position).getBid_no()) && !radioButton.getText().toString().isEmpty())
                            {
                                radioButton.setText(String.valueOf(Integer.parseInt(radioButton.getText().toString())-Integer.parseInt(gameModleList.get(position).getBid_points())));
                            }
                        }
                    }
                }
            }

            Button tv = this.findViewById(R.id.tv);
            tv.setText(String.valueOf(total));

            gameModleList.remove(position);
            // Notifies the adapter that setupRecyclerViewAdapter created most recently; it holds
            // the same list object.
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On each finger lift, if an EditText (including the autocomplete field) has focus, the soft
     * keyboard is hidden. The event is still passed to super, so the touch itself works as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_UP:
            {
                final View view = getCurrentFocus();
                if (view instanceof EditText)
                {
                    final InputMethodManager inputManager =
                            (InputMethodManager) getApplicationContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
