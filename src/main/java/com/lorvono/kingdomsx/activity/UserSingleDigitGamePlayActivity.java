/*
 * Collects single digit bids in two ways and posts them as one batch. Typed bids come from the
 * number and points fields through the add button, and grid bids come from tapping a digit cell
 * while a chip amount is selected. Both paths append a BidData to gameModleList, add to the shared
 * total and raise the matching digit cell's label when there is one. The list feeds the recycler
 * adapter, whose delete callback reverses those three changes. Submitting turns the list into a
 * JSON request posted to the add bid endpoint, and a successful response closes the screen.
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
import com.lorvono.kingdomsx.adapters.SingleDigitListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the adapter's row callbacks through RvClickListener; only the DELETE key is handled.
 */
public class UserSingleDigitGamePlayActivity extends AppCompatActivity implements RvClickListener {

    private EditText mEditTextNumber,mEditTextPoint;
    private RadioButton mRadioButtonOpen,mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private Button mButtonSubmitBid,mButtonAddBid;
    private RelativeLayout mParentLayout;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    private SingleDigitListAdapter mSingleListAdapter;
    /**
     * Replaced by a fresh BidData for every bid added, so each list entry is its own object.
     */
    private BidData gameModel = new BidData();
    /**
     * Shared by both input paths, the adapter and the submit request; setupRecyclerViewAdapter
     * hands this same list to each new adapter.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    private TextView mTextViewTotalBidPoints;
    private Context context;
    private String gameTypeId,marketId,marketOpenTime,marketName,gameName,selectedBidType;
    /**
     * Sum of the bid points in gameModleList, kept in step by adds, deletes and reset; it is
     * checked against the user's balance and sent as total_bid_points.
     */
    private int total = 0;

    /**
     * Digit grid whose RadioButtons carry the digit as tag, used as bid_no, and the points bid on
     * that digit as text.
     */
    private ToggleButtonGroupTableLayout digitsx;
    /**
     * Chip row; the active button's tag holds the points one tap on a digit adds.
     */
    private ToggleButtonGroupTableLayout amountx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_game_play);

        context = this;
        // Views are bound first because getIntentValues sets the open and close radio buttons.
        initializeIds();
        getIntentValues(getIntent());
        raju();
        setOnclickEvents();
        setupRecyclerViewAdapter();
    }

    /**
     * When the intent is null nothing here runs, leaving the title, action bar and radio buttons
     * as the layout sets them.
     */
    private void getIntentValues(Intent intent) {
        if(intent != null){
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            AppUtils.setTitle(this,marketName +" "+ gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);


            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // The helper answers with a string, and only a case-insensitive "true" counts as
            // closed; then the open option is hidden and close is preselected, so only close bids
            // can be made.
            String isMarketClose = DTU.compareCurrenTimeWithMarketTime(marketOpenTime);

            if(isMarketClose.equalsIgnoreCase("true"))
            {
                mRadioButtonOpen.setVisibility(View.GONE);
                mRadioButtonClose.setChecked(true);
            }
            else {
                mRadioButtonOpen.setVisibility(View.VISIBLE);
                mRadioButtonOpen.setChecked(true);
            }
        }
    }

    private void setOnclickEvents() {
        mButtonAddBid.setOnClickListener((view)-> {

            addToListItem();

        });
        mButtonSubmitBid.setOnClickListener((view)->{ sendBidDataToServer();
        });

    }

    private void sendBidDataToServer() {
        if (gameModleList != null && !gameModleList.isEmpty())
        {
            // Submit stays disabled until the response handler or the offline branch re-enables
            // it, so taps during the request are ignored.
            mButtonSubmitBid.setEnabled(false);
            mButtonSubmitBid.setText("Submitting..");
            AddBidRequest addBidRequest = new AddBidRequest();
            // The stored user id must parse as an int; it is the only field of this object that
            // the request JSON reads.
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            // callAddBidAPI takes market and game type from the intent extras, not from these
            // setters.
            addBidRequest.setGametype_id("1");
            addBidRequest.setMarket_id("2");
            addBidRequest.setTotal_bid_points(String.valueOf(total));
            addBidRequest.setBidDataList(gameModleList);
            callAddBidAPI(addBidRequest);

        }
        else {
            // An empty list posts nothing and leaves the submit button as it is.
            Snackbar.make(mParentLayout,"No bids added",Snackbar.LENGTH_SHORT).show();
        }
    }

   // Sets up the reset button and the digit grid, where tapping a digit adds a bid of the selected amount
   private void raju(){
       // Starts the total at zero; raju runs once, from onCreate.
       total=0;
       amountx=findViewById(R.id.amountx);
       digitsx=findViewById(R.id.digitsx);
       Button resetbtn=findViewById(R.id.resetbtn);
       // The tv button displays the running total as its text.
       Button tv=findViewById(R.id.tv);
      resetbtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Clears the bids and the total. Clearing each digit's label means the next
              // tap on it starts from the chip amount alone.
              gameModleList.clear();
              total=0;
              setupRecyclerViewAdapter();
              tv.setText("0");
              if (digitsx.activeRadioButton != null) {
                  digitsx.activeRadioButton.setChecked(false);
              }
              for (int j = 0; j < digitsx.getChildCount(); j++) {
                  View rowView=  digitsx.getChildAt(j);
                  if (rowView instanceof TableRow) {
                      TableRow row = (TableRow) rowView;
                      for (int i = 0; i < row.getChildCount(); i++) {
                          View childView = row.getChildAt(i);
                          if ((childView instanceof RadioButton)) {
                              RadioButton radioButton = (RadioButton)  childView;
                              radioButton.setText("");
                          }
                      }
                  }
              }

          }


      });
      digitsx.setOnToggleButtonClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Bid type is reread on each tap, so switching between open and close applies to the
              // next bid.
              int amtx,total_amt=0;
              if(mRadioButtonOpen.isChecked())
                  selectedBidType=mRadioButtonOpen.getText().toString();
              else
                  selectedBidType=mRadioButtonClose.getText().toString();

              if(amountx.activeRadioButton !=null)
              {
                  // The running total of the typed and the grid bids.
                  total_amt=total;
                  try {
                      if( ((RadioButton)v).getText().toString().isEmpty()) {
                          // An empty label means no grid bid on this digit yet, so the label
                          // becomes the chip amount.
                          amtx=Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                      }
                      else
                      {
                          // Worked example: total is 40, the digit shows 10 and the chip tag is
                          // 20. Then amtx is 30 and 60 is checked against the balance. On success
                          // the digit shows 30 and total becomes 60.
                          amtx=Integer.parseInt(((RadioButton)v).getText().toString())+Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                      }
                  }
                  catch (Exception e){
                      // A label or tag that is not an int lands here and amtx becomes 0, so the
                      // label is then set to 0.
                      Log.e("errxxor",""+((RadioButton)v).getText().toString());
                      amtx=0;
                  }

                  // Only the chip amount is added for the balance check, not amtx, because the
                  // label's earlier points are already in total. With total 40, chip 20 and
                  // balance 50, the check 60 > 50 refuses the bid.
                  if(total_amt+Integer.parseInt(amountx.activeRadioButton.getTag().toString()) >Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())){
                      AppUtils.showAlert(context,"Insufficient Points");
                  }
                  else {

                      gameModel = new BidData();
                      if (selectedBidType != null) {
                          gameModel.setBid_type(selectedBidType);
                      }
                      // The list entry records just this tap's chip amount, while the label
                      // carries the digit's sum.
                      gameModel.setBid_no(v.getTag().toString());
                      gameModel.setBid_points(amountx.activeRadioButton.getTag().toString());
                      gameModleList.add(gameModel);
                      setupRecyclerViewAdapter();
                      ((RadioButton) v).setText("" + amtx);
                      // Unlike the typed path, this updates the tv text but not the submit
                      // button's caption.
                      total=total_amt+Integer.parseInt(amountx.activeRadioButton.getTag().toString());
                      tv.setText(""+total);
                  }

              }
              else {
                  // Nothing is added while no chip is active.
                  AppUtils.showAlert(context,"Please Select Amount");
              }

          }
      });
   }

    private void callAddBidAPI(AddBidRequest addBidRequest) {

        Log.e("addBidRequest_log"," = "+new Gson().toJson(addBidRequest));

        if (Utils.isConnectingToInternet(context)){
            // The bid array is rebuilt from gameModleList, giving each bid its type, number and
            // points as stored.
            JSONArray jsonArray = new JSONArray();
            for(int i=0; i<gameModleList.size(); i++){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bid_type",gameModleList.get(i).getBid_type());
                    jsonObject.put("bid_no",gameModleList.get(i).getBid_no());
                    jsonObject.put("bid_points",gameModleList.get(i).getBid_points());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failed put is only printed, and the object is still appended.
                jsonArray.put(jsonObject);
            }

            Log.e("addBidRequest_log"," = "+new Gson().toJson(jsonArray));

            JSONObject request = new JSONObject();
            try {
                request.put("user_id",addBidRequest.getUser_id());
                // market_id is sent as an int parsed from the intent extra, while gametype_id is
                // sent as the raw string.
                request.put("market_id",Integer.parseInt(marketId));
                request.put("gametype_id",gameTypeId);
                // total_bid_points is the int field total, not the string set on addBidRequest.
                request.put("total_bid_points",total);
                request.put("bid_data",jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("request_addBid",""+request);
            Log.e("url_addBid",""+ApiUtils.ADD_BID);

            // The callback passes the body, the error and a status string, which the handler
            // compares with "response".
            HttpService.accessWebServicesJSON(context, ApiUtils.ADD_BID, Request.Method.POST, request, (result, error, resultString) -> handleSingleGamePlayResponse(result, error, resultString));
        }
        else {
            // Offline, the submit button is re-enabled at once with the current total, since no
            // response will arrive to do it.
            MU.ShowToast(context,"No internet connection. Please Try again");
            mButtonSubmitBid.setEnabled(true);
            mButtonSubmitBid.setText("SUBMIT (Total Bid Points : " + total + ")");
        }

    }

    private void handleSingleGamePlayResponse(String result, VolleyError error, String resultString) {
        try {
            // A null result makes trim throw, which the catch turns into the generic error alert.
            Log.e("response_singleGamePlay",":"+result.trim());
            if(resultString.equals("response")){
                CommonObject object = Utils.parseResponse(result,CommonObject.class);
                // A true status means the bids were accepted, and the screen then closes.
                if (object.isStatus()){
                    showBidSuccess();
                }
                else {
                    // A refusal shows the server's message both as a snackbar and as an alert, and
                    // keeps the list for another try.
                    Snackbar.make(mParentLayout,object.getMessage(),Snackbar.LENGTH_SHORT).show();
                    AppUtils.showAlert(this,object.getMessage());
                }
            }
            else {
                Snackbar.make(mParentLayout,"Server error, try again...",Snackbar.LENGTH_SHORT).show();
                AppUtils.showAlert(this,"Server error, try again...");
            }
        }catch(Exception e){
            e.printStackTrace();
            AppUtils.showAlert(this, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonSubmitBid.setEnabled(true);
            mButtonSubmitBid.setText("SUBMIT (Total Bid Points : " + total + ")");
        }

    }

    private void showBidSuccess() {
        Toast.makeText(UserSingleDigitGamePlayActivity.this,"Successfully Bid !",Toast.LENGTH_LONG).show();
        finish();
    }

    private void onDialogButtonOneClick(AlertDialog d, View v) {
        d.dismiss();
        finish();
    }

    private void onDialogButtonTwoClick(AlertDialog d, View v) {
        d.dismiss();
        finish();

    }

    /**
     * Adds the typed number and points as one bid. The fields are cleared and the balance is
     * refreshed after every attempt, whether or not a bid was added. An exception, such as points
     * too large for an int, is printed and skips that clearing.
     */
    private void addToListItem() {
        try {
            if(mRadioButtonOpen.isChecked())
                selectedBidType=mRadioButtonOpen.getText().toString();
            else
                selectedBidType=mRadioButtonClose.getText().toString();

            if(validate()) {

                // A zero or negative stored balance rejects the bid before total is touched.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {
                    gameModel = new BidData();
                    // total is raised first and rolled back when it passes the balance: with total
                    // 90, points 20 and balance 100 it becomes 110, fails, and returns to 90.
                    total = total + Integer.parseInt(mEditTextPoint.getText().toString());

                    if (total > Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {
                        total = total - Integer.parseInt(mEditTextPoint.getText().toString());
                        Toast.makeText(context, "Insufficient Points", Toast.LENGTH_SHORT).show();
                        AppUtils.showAlert(this, "Insufficient Points");
                    } else {
                        if (mEditTextNumber.getText().toString().matches("[0-9]+") && mEditTextPoint.getText().toString().matches("[0-9]+")) {
                            gameModel.setBid_no(mEditTextNumber.getText().toString());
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
                            AppUtils.showAlert(context, "Enter valid bid..!!");
                        }
                    }

                    // The submit caption shows total after both outcomes, whether or not it was
                    // rolled back.
                    mButtonSubmitBid.setText("SUBMIT (Total Bid Points : " + total + ")");
                } else {
                    Toast.makeText(context, "Insufficient Points", Toast.LENGTH_SHORT).show();
                    AppUtils.showAlert(this, "Insufficient Points");

                }
            }
            // Rebuilds the adapter so the list shows any new entry.
            setupRecyclerViewAdapter();
            AppUtils.getUserBalanceFromAPI(context);

            mEditTextPoint.setText("");
            mEditTextNumber.setText("");
            mEditTextNumber.requestFocus();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns false at the first failing rule after showing why. The digit patterns already reject
     * empty fields, so an empty field gets the alert rather than the snackbar. Points below 5,
     * such as 3, fail next, and then a missing open or close choice.
     */
    private boolean validate() {
        if (!mEditTextPoint.getText().toString().matches("[0-9]+"))
        {
            AppUtils.showAlert(context,"Enter valid Bid Points..!");
            return false;
        }

        if (!mEditTextNumber.getText().toString().matches("[0-9]+"))
        {
            AppUtils.showAlert(context,"Enter valid Bid Number..!");
            return false;
        }

        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout,"Please enter points",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        // Points too large for an int throw here on parse, and addToListItem's catch absorbs the
        // exception.
        if (Integer.parseInt(mEditTextPoint.getText().toString())<5){
            Snackbar.make(mParentLayout,"Minimum 5 points required",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (mEditTextNumber.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout,"Please Enter Number",Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (mRadioGroupBidType.getCheckedRadioButtonId() == -1){
            Snackbar.make(mParentLayout,"Select Group",Snackbar.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    /**
     * Builds a new one-column adapter over the same list on every call and sets the click listener
     * again; deletes use notifyDataSetChanged instead.
     */
    private void setupRecyclerViewAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(gridLayoutManager);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter = new SingleDigitListAdapter(this,gameModleList));
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds() {
        mEditTextNumber = findViewById(R.id.editext_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);
        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);
        mRadioGroupBidType = findViewById(R.id.radio_group_group);
        mParentLayout = findViewById(R.id.parent_View);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        // The submit button is bound to the button_reset id; the separate reset control is
        // resetbtn in raju.
        mButtonSubmitBid = findViewById(R.id.button_reset);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow enabled in getIntentValues acts as back.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deleting reverses an add: total drops by the entry's points, the matching digit label drops
     * by the same amount, and the entry is removed last because the lookups read it by pos. With
     * label 30 and a 20 point entry on that digit, the label becomes 10.
     */
    @Override
    public void rv_click(int pos, int val, String key) {
        if (key.equalsIgnoreCase(Constants.DELETE)){
            total = total-Integer.parseInt(gameModleList.get(pos).getBid_points());


              for (int j = 0; j < digitsx.getChildCount(); j++) {
                View rowView=  digitsx.getChildAt(j);
                if (rowView instanceof TableRow) {
                    TableRow row = (TableRow) rowView;
                    for (int i = 0; i < row.getChildCount(); i++) {
                        View childView = row.getChildAt(i);
                        if ((childView instanceof RadioButton)) {
                            // Every RadioButton in the grid needs a tag, since getTag is
                            // dereferenced for each one; cells with empty labels are skipped.
                            if((childView.getTag().toString()).equals(gameModleList.get(pos).getBid_no()) && !((RadioButton) childView).getText().toString().isEmpty()){
                                RadioButton radioButton = (RadioButton)  childView;
                                String shownPoints=radioButton.getText().toString();
                                String bidPoints = gameModleList.get(pos).getBid_points();
                                String aftrdelete= String.valueOf(Integer.parseInt(shownPoints)-Integer.parseInt(bidPoints));
                                radioButton.setText(aftrdelete);

                            }

                        }
                    }
                }
            }

            Button tv=findViewById(R.id.tv);
            tv.setText(String.valueOf(total));
            gameModleList.remove(pos);
            // notifyDataSetChanged refreshes the existing adapter, which holds this same list.
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each finger lift, the keyboard is hidden when an EditText has focus; the event is
        // still passed on, so taps work as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent( event );
    }

}
