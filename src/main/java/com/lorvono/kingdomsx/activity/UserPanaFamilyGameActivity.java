/*
 * Runs a pana-family bid screen where the user picks a pana from suggestions, enters points and
 * adds bids, and then submits them all in one POST. Adding a pana looks it up in a family map and
 * adds one bid row per family member, each with the entered points. Each add also grows a running
 * total, which is checked against the stored balance. gameModleList is the shared state: the
 * RecyclerView adapter shows it, row deletes shrink it along with the total, and submission turns
 * it into the request's bid_data array. The submit button shows the running total and is hidden
 * while a request is in flight.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RvClickListener so the list adapter can report row actions back here, and rv_click
 * handles the delete action.
 */
public class UserPanaFamilyGameActivity extends AppCompatActivity implements RvClickListener {

    private RadioButton mRadioButtonOpen;
    private RadioButton mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private TextView mTextViewSingleDigit;
    private EditText mEditTextPoint;
    private HalfSangamPanaListAdapter mSingleListAdapter;
    /**
     * Holds every bid added so far; the adapter, the delete handler and the submit path all work
     * on this same list instance.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    private BidData gameModel = new BidData();
    private TextView mTextViewPana;
    private TextView mTextViewTotalBidPoints;
    private EditText mEditTextPana;
    private RelativeLayout mParentLayout;
    private Button mButtonReset;
    private RecyclerView mRecyclerViewUserSingleDigitGamePlay;
    /**
     * Running sum of the points across all rows in gameModleList; it is sent as total_bid_points
     * and shown on the submit button.
     */
    private int total = 0;
    private String marketName;
    private String gameName;
    private Context context;
    private String gameTypeId;
    private String marketId;
    private String selectedBidType;
    private String marketOpenTime;
    private Button mButtonAddBid;
    private AutoCompleteTextView mAutoCompleteTextViewSearchTriplePana;
    private ImageView ivClearOpenPana;

    /**
     * Maps a key pana to its family of panas; addToListItem searches the lists (not the keys) for
     * the entered pana and bids on the whole matching list.
     */
    Map<String, List<String>> mapx = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pana_family_game);

        // Family lists hold four, six or eight panas, and the length decides how many rows and
        // points one add produces.
        mapx.put("111", Arrays.asList("111", "116", "166", "666"));
        mapx.put("112", Arrays.asList("112", "117", "126", "167", "266", "667"));
        mapx.put("113", Arrays.asList("113", "118", "136", "168", "366", "668"));
        mapx.put("114", Arrays.asList("114", "119", "146", "169", "466", "669"));
        mapx.put("115", Arrays.asList("110", "115", "156", "160", "566", "660"));
        mapx.put("122", Arrays.asList("122", "127", "177", "226", "267", "677"));
        mapx.put("123", Arrays.asList("123", "128", "137", "178", "236", "268", "367", "678"));
        mapx.put("124", Arrays.asList("124", "129", "147", "179", "246", "269", "467", "679"));
        mapx.put("125", Arrays.asList("120", "125", "157", "170", "256", "260", "567", "670"));
        mapx.put("133", Arrays.asList("133", "138", "188", "336", "368", "688"));
        mapx.put("134", Arrays.asList("134", "139", "148", "189", "346", "369", "468", "689"));
        mapx.put("135", Arrays.asList("130", "135", "158", "180", "356", "360", "568", "680"));
        mapx.put("144", Arrays.asList("144", "149", "199", "446", "469", "699"));
        mapx.put("145", Arrays.asList("140", "145", "159", "190", "456", "460", "569", "690"));
        mapx.put("155", Arrays.asList("100", "150", "155", "556", "560", "600"));
        mapx.put("222", Arrays.asList("222", "227", "277", "777"));
        mapx.put("223", Arrays.asList("223", "228", "237", "278", "377", "778"));
        mapx.put("224", Arrays.asList("224", "229", "247", "279", "477", "779"));
        mapx.put("225", Arrays.asList("220", "225", "257", "270", "577", "770"));
        mapx.put("233", Arrays.asList("233", "238", "288", "337", "378", "788"));
        mapx.put("234", Arrays.asList("234", "239", "248", "289", "347", "379", "478", "789"));
        mapx.put("235", Arrays.asList("230", "235", "258", "280", "357", "370", "578", "780"));
        mapx.put("244", Arrays.asList("244", "249", "299", "447", "479", "799"));
        mapx.put("245", Arrays.asList("240", "245", "259", "290", "457", "470", "579", "790"));
        mapx.put("255", Arrays.asList("200", "250", "255", "557", "570", "700"));
        mapx.put("333", Arrays.asList("333", "338", "388", "888"));
        mapx.put("334", Arrays.asList("334", "339", "348", "389", "488", "889"));
        mapx.put("335", Arrays.asList("330", "335", "358", "380", "588", "880"));
        mapx.put("344", Arrays.asList("344", "349", "399", "448", "489", "899"));
        mapx.put("345", Arrays.asList("340", "345", "359", "390", "458", "480", "589", "890"));
        mapx.put("355", Arrays.asList("300", "350", "355", "558", "580", "800"));
        mapx.put("444", Arrays.asList("444", "449", "499", "999"));
        mapx.put("445", Arrays.asList("440", "445", "459", "490", "599", "990"));
        mapx.put("455", Arrays.asList("400", "450", "455", "559", "590", "900"));
        mapx.put("555", Arrays.asList("000", "500", "550", "555"));


        // Order matters: views must be found before getIntentValues touches the radio buttons, and
        // the radio listener is registered afterwards, so the initial setChecked there does not
        // clear inputs or set selectedBidType.
        context = this;
        initializeIds();
        getIntentValues(getIntent());
        setOnclickEvents();
        setupRecyclerViewAdapter();
    }

    private void getIntentValues(Intent intent) {
        if (intent !=  null) {
            gameName = intent.getStringExtra("name");
            marketName = intent.getStringExtra("market_name");
            gameTypeId = intent.getStringExtra("gametype_id");
            marketId = intent.getStringExtra(Constants.MARKET_ID);

            AppUtils.setTitle(this, marketName + " " + gameName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#282a36"));
            marketOpenTime = intent.getStringExtra(Constants.MARKET_OPEN_TIME);
            // The helper returns its answer as a string; only a case-insensitive "true" hides the
            // Open option and forces Close, while any other value shows Open and preselects it.
            String halfSangamIsClosed = DTU.compareCurrenTimeWithMarketTime(marketOpenTime);
            if (halfSangamIsClosed.equalsIgnoreCase("true")) {
                mRadioButtonOpen.setVisibility(View.GONE);
                mRadioButtonClose.setChecked(true);
            } else {
                mRadioButtonOpen.setVisibility(View.VISIBLE);
                mRadioButtonOpen.setChecked(true);
            }
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    /**
     * Builds a transparent-backed dialog from a custom layout whose OK button both dismisses it
     * and closes this screen.
     */
    private void showTimeUpForHalfSangam() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_market_closed_half_sangam, null);
        final Button buttonOk = view.findViewById(R.id.button_ok);
        CardView cardViewMain = view.findViewById(R.id.cardview_main);
        cardViewMain.setBackgroundResource(R.drawable.background_for_popups);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Called after show(), so back-press or outside-tap dismissal is enabled on the already
        // visible dialog.
        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        buttonOk.setOnClickListener(v -> {alertDialog.dismiss();finish();});
    }

    private void setOnclickEvents() {
        // Switching between Open and Close wipes the pana and points fields so a half-entered bid
        // is not carried to the other side.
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

        // The button labelled by mButtonReset is the submit action, while mButtonAddBid only
        // appends to the local list.
        mButtonAddBid.setOnClickListener(v -> addToListItem());

        mButtonReset.setOnClickListener(v -> sendBidDataToServer());
    }


    /**
     * Parses the pana field as an int, sums its digits and keeps the last digit of that sum. For
     * example, "578" gives a sum of 20 and returns "578 - 0". Any parse failure is caught and
     * yields an empty string.
     */
    private String calculateOpenPana() {
        String openPana = "";
        try {
            // The round trip through Integer drops leading zeros, so "000" is summed as "0", but
            // the output still uses the raw field text.
            String strInputValue = Integer.toString(Integer.parseInt((mEditTextPana.getText().toString())));
            int[] inputNumberArray = new int[strInputValue.length()]; //Array to store the digits.
            int sum = 0;

            for (int i = 0; i < strInputValue.length(); i++) {
                //Extracting digits, one at a time, and adding each to the sum.
                inputNumberArray[i] = Integer.parseInt(String.valueOf(strInputValue.charAt(i)));
                sum += inputNumberArray[i];
            }
            String calculatedSum = String.valueOf(sum); //converting integer sum into string.
            openPana = mEditTextPana.getText().toString() + " - " + calculatedSum.charAt(calculatedSum.length() - 1);
            Log.e("calculatedSumLog", ":" + sum + "   :  openPana  :  " + openPana);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return openPana;
    }

    /**
     * Same digit-sum rule as calculateOpenPana with the parts swapped, so "578" gives "0 - 578".
     * Empty or non-numeric text returns an empty string.
     */
    private String calculateClosePana() {
        String closePana = "";
        try {
            String strInputValue = Integer.toString(Integer.parseInt((mEditTextPana.getText().toString())));
            int[] inputNumberArray = new int[strInputValue.length()]; //Array to store the digits.
            int sum = 0;

            for (int i = 0; i < strInputValue.length(); i++) {
                //Extracting digits, one at a time, and adding each to the sum.
                inputNumberArray[i] = Integer.parseInt(String.valueOf(strInputValue.charAt(i)));
                sum += inputNumberArray[i];
            }
            String calculatedSum = String.valueOf(sum); //converting integer sum into string.
            closePana = calculatedSum.charAt(calculatedSum.length() - 1) + " - " + mEditTextPana.getText().toString();
            Log.e("calculatedSumLog", ":" + sum + "   :  ClosePana  :  " + closePana);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return closePana;
    }


    private void sendBidDataToServer() {
        // An empty list only shows a Snackbar; otherwise the button is hidden first so the same
        // bids cannot be submitted twice while the request runs.
        if (gameModleList != null && !gameModleList.isEmpty()) {
            mButtonReset.setVisibility(View.GONE);
            AddBidRequest addBidRequest = new AddBidRequest();
            // The user id stored in preferences must be numeric, or parseInt throws before any
            // request is sent.
            addBidRequest.setUser_id(Integer.parseInt(UserPreferenceManager.getInstance(context).getUserId()));
            // The JSON body built in callAddBidAPI takes market and game type from the intent
            // fields, so these two values reach only the logged Gson form of the request.
            addBidRequest.setGametype_id("1");
            addBidRequest.setMarket_id("2");
            addBidRequest.setBidDataList(gameModleList);
            callAddBidAPI(addBidRequest);
        } else {
            Snackbar.make(mParentLayout, "No bids added", Snackbar.LENGTH_LONG).show();
        }
    }

    private void callAddBidAPI(final AddBidRequest addBidRequest) {
        String TAG = "addBidRequest_log";
        Log.e(TAG, " = " + new Gson().toJson(addBidRequest));
        // Without connectivity nothing is sent and the submit button is shown again so the user
        // can retry.
        if (Utils.isConnectingToInternet(context)) {
            String url = ApiUtils.ADD_BID;
            JSONArray bidData = new JSONArray();
            // Each row becomes an object with bid_type, bid_no and bid_points. If a put fails, the
            // object is still appended with whatever fields it got.
            for (int i=0;i<gameModleList.size();i++) {
                JSONObject innerJSONObject = new JSONObject();
                try {
                    innerJSONObject.put("bid_type", gameModleList.get(i).getBid_type());
                    innerJSONObject.put("bid_no", gameModleList.get(i).getBid_no());
                    innerJSONObject.put("bid_points", gameModleList.get(i).getBid_points());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bidData.put(innerJSONObject);
            }
            JSONObject outerJSONObject = new JSONObject();
            try {
                outerJSONObject.put("user_id", addBidRequest.getUser_id());
                outerJSONObject.put("market_id", marketId);
                outerJSONObject.put("gametype_id", gameTypeId);
                // Sends the running field total instead of re-summing the rows, so total must stay
                // in step with gameModleList through every add and delete.
                outerJSONObject.put("total_bid_points", total);
                outerJSONObject.put("bid_data", bidData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("request_addBid", "" + outerJSONObject);
            Log.e("url_addBid", "" + url);
            // The callback routes to handleHalfSangamPlayResponse, which decides success from the
            // call tag and the parsed status.
            HttpService.accessWebServicesJSON(context, url, Request.Method.POST, outerJSONObject, (response, error, call) -> handleHalfSangamPlayResponse(response, error, call));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
            mButtonReset.setVisibility(View.VISIBLE);
        }
    }
    private void handleHalfSangamPlayResponse(final String response, VolleyError error, final String call) {
        try {
            // If response is null, trim throws, and the catch below shows the server error alert.
            Log.e("response_singleGamePlay", ":" + response.trim());
            // Only the "response" tag counts as a reply to parse; any other tag is treated as a
            // server error without reading the body.
            if (call.equals("response")) {
                CommonObject model = Utils.parseResponse(response, CommonObject.class);
                if (model.isStatus()) {
                    showBidSuccess();
                } else AppUtils.showAlert(context, model.getMessage());
            } else AppUtils.showAlert(context, "Server error, try again...");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlert(context, "Server error, try again...");
        }
        // Unless the bids went through and the screen is closing, submit can be tapped again.
        if (!isFinishing()) {
            mButtonReset.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success the screen closes, discarding the local bid list since the server now holds it.
     */
    private void showBidSuccess() {
        Toast.makeText(this, "Successfully Bid !", Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * Dismisses the given dialog and closes the screen; the view argument is not read.
     */
    private void dismissBidDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }
    /**
     * Behaves the same as dismissBidDialog: the dialog is dismissed and the activity finished.
     */
    private void dismissBidDialogOnClose(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        finish();
    }


    /**
     * The bid type is read from the checked radio button's label text, not from the listener-set
     * value. Every NumberFormatException from points or balance lands in the catch at the end,
     * which leaves the inputs as they were.
     */
    private void addToListItem() {
        try {
            if (mRadioButtonOpen.isChecked()) {
                selectedBidType = mRadioButtonOpen.getText().toString();
            } else {
                selectedBidType = mRadioButtonClose.getText().toString();
            }
            if (validate()) {

                // A zero or negative stored balance refuses the add before any family lookup; the
                // cumulative check against balance comes later.
                if (Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance()) > 0) {

                    /*
                     * Find the family that contains the entered pana
                     * */
                    List<String> s = Collections.emptyList();
                    // Scans every family list for an exact string match. If more than one list
                    // held the pana, the last one met in the HashMap's unordered iteration would
                    // win.
                    for (Map.Entry<String, List<String>> entry : mapx.entrySet()) {
                        if (entry.getValue().contains(mAutoCompleteTextViewSearchTriplePana.getText().toString())) {
                            s = entry.getValue();
                        }
                    }

                    if (!s.isEmpty()) {

                        // Adds points × family size before checking. For example, "123" belongs to
                        // an eight-pana family, so 10 points adds 80 to total and produces eight
                        // rows of "10" each.
                        total += (Integer.parseInt(mEditTextPoint.getText().toString()) * s.size());

                        // Compares the cumulative total of all bids so far, not just this add,
                        // against the balance as it is currently stored.
                        if (total <= Integer.parseInt(UserPreferenceManager.getInstance(context).getUserBalance())) {

                            for (String value : s) {
                                gameModel = new BidData();
                                gameModel.setBid_no(value);
                                gameModel.setBid_points(mEditTextPoint.getText().toString());

                                if (selectedBidType != null) {
                                    gameModel.setBid_type(selectedBidType);
                                }
                                gameModleList.add(gameModel);
                            }
                        }

                        else {

                            // Rolls back exactly the amount added above, so a refused add leaves
                            // total unchanged.
                            total = total - (Integer.parseInt(mEditTextPoint.getText().toString()) * s.size());
                            AppUtils.showAlert(context, "Insufficient Points");
                        }

                    } else { //Digit not exist
                        // Returning here skips the list refresh and the input clearing, so the
                        // unmatched pana stays in the field for correction.
                        Toast.makeText(this, "Invalid Digit", Toast.LENGTH_LONG).show();
                        return;
                    }


                } else { //balance is zero
                    AppUtils.showAlert(context, "Insufficient Points");
                }
                // Runs after any validated attempt, including a refused one, so the label always
                // reflects the current total.
                mButtonReset.setText("SUBMIT" + " " + "(Total Bid Points : " + total + ")");

            }
            // Rebuilds the adapter even when validation failed; this is harmless because it wraps
            // the same list.
            setupRecyclerViewAdapter();

            // Runs after every attempt that gets past the early return, including ones that failed
            // validation.
            AppUtils.getUserBalanceFromAPI(context);

            // Clears both fields and puts focus back on the pana box, ready for the next entry.
            mAutoCompleteTextViewSearchTriplePana.setText("");
            mEditTextPoint.setText("");
            mAutoCompleteTextViewSearchTriplePana.requestFocus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean validate() {
        // Both fields must be digits only; the regex also rejects empty text, so an empty points
        // field is caught here with the "valid Bid Points" alert.
        if (!mAutoCompleteTextViewSearchTriplePana.getText().toString().matches("[0-9]+")){
            AppUtils.showAlert(context, "Enter valid Digit Points..!");
            return false;
        }
        else if (!mEditTextPoint.getText().toString().matches("[0-9]+")){
            AppUtils.showAlert(context, "Enter valid Bid Points..!");
            return false;
        }
        else if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(mParentLayout, "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5) {
            Snackbar.make(mParentLayout, "Minimum 5 points required", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(mParentLayout, "Select Group", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void setupRecyclerViewAdapter() {
        // A one-column grid lays the bids out as a plain vertical list.
        GridLayoutManager mLayoutManagerSinglePinda = new GridLayoutManager(this, 1);
        mRecyclerViewUserSingleDigitGamePlay.setLayoutManager(mLayoutManagerSinglePinda);
        mSingleListAdapter = new HalfSangamPanaListAdapter(this, gameModleList);
        mRecyclerViewUserSingleDigitGamePlay.setAdapter(mSingleListAdapter);
        // Registering this activity routes row delete taps to rv_click.
        mSingleListAdapter.setRvClickListener(this);
    }

    private void initializeIds() {
        mTextViewPana = findViewById(R.id.textview_pana);
        mAutoCompleteTextViewSearchTriplePana = findViewById(R.id.editext_digit);

        // All panas offered as suggestions
        String[] digits = new String[]{"111", "116", "166", "666", "112", "117", "126", "167", "266", "667", "113",
                "118", "136", "168", "366", "668", "114", "119", "146", "169", "466", "669", "110", "115", "156", "160",
                "566", "660", "122", "127", "177", "226", "267", "677", "123", "128", "137", "178", "236", "268", "367",
                "678", "124", "129", "147", "179", "246", "269", "467", "679", "120", "125", "157", "170", "256", "260",
                "567", "670", "133", "138", "188", "336", "368", "688", "134", "139", "148", "189", "346", "369", "468",
                "689", "130", "135", "158", "180", "356", "360", "568", "680", "144", "149", "199", "446", "469", "699",
                "140", "145", "159", "190", "456", "460", "569", "690", "100", "150", "155", "556", "560", "600", "222",
                "227", "277", "777", "223", "228", "237", "278", "377", "778", "224", "229", "247", "279", "477", "779",
                "220", "225", "257", "270", "577", "770", "233", "238", "288", "337", "378", "788", "234", "239", "248",
                "289", "347", "379", "478", "789", "230", "235", "258", "280", "357", "370", "578", "780", "244", "249",
                "299", "447", "479", "799", "240", "245", "259", "290", "457", "470", "579", "790", "200", "250", "255",
                "557", "570", "700", "333", "338", "388", "888", "334", "339", "348", "389", "488", "889", "330", "335",
                "358", "380", "588", "880", "344", "349", "399", "448", "489", "899", "340", "345", "359", "390", "458",
                "480", "589", "890", "300", "350", "355", "558", "580", "800", "444", "449", "499", "999", "440", "445",
                "459", "490", "599", "990", "400", "450", "455", "559", "590", "900", "000", "500", "550", "555"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.simple_item, Arrays.asList(digits));
        mAutoCompleteTextViewSearchTriplePana.setAdapter(adapter);
        // With a threshold of 1, suggestions appear after the first typed character, and any text
        // typed freely is still accepted and checked in validate.
        mAutoCompleteTextViewSearchTriplePana.setThreshold(1); //will start working from first character
        ivClearOpenPana = findViewById(R.id.iv_clear_open_pana);
        mTextViewSingleDigit = findViewById(R.id.textview_single_digit);
        mEditTextPoint = findViewById(R.id.editext_amount);

        mRadioButtonOpen = findViewById(R.id.radio_button_open);
        mRadioButtonClose = findViewById(R.id.radio_button_close);

        mRadioGroupBidType = findViewById(R.id.radio_group_group);

        mParentLayout = findViewById(R.id.parent_View);
        mButtonReset = findViewById(R.id.button_reset);
        mButtonAddBid = findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = findViewById(R.id.textview_total_bid_points_single_pana);
        mRecyclerViewUserSingleDigitGamePlay = findViewById(R.id.recyclerview_single_digits);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void rv_click(int position, int id, String type) {
        if (type.equalsIgnoreCase(Constants.DELETE)) {
            // Subtracts only this row's points, because each family member is its own row. For
            // example, eight rows at 10 give a total of 80, and deleting one leaves 70. This must
            // run before remove, since it reads the row at position.
            total = total - Integer.parseInt(gameModleList.get(position).getBid_points());

            mButtonReset.setText("SUBMIT" + " " + "(Total Bid Points : " + total + ")");
            gameModleList.remove(position);
            // A full refresh is used because removal shifts the positions of every later row.
            mSingleListAdapter.notifyDataSetChanged();
        }
    }

    //hide keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // AutoCompleteTextView is an EditText subclass, so lifting a finger while the pana or
        // points box has focus hides the keyboard. The event is then passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
