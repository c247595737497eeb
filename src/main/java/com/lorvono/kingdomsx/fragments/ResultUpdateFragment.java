/*
 * Lets a user record a market's open and close results (anks) for a chosen date. Once the views
 * are bound, the market list is fetched and loaded into the spinner behind a placeholder entry.
 * Picking a market looks up any result already stored for that market and date, then fills and
 * locks the matching fields. Three typed digits become "digits - last digit of their sum" for
 * open, or the reverse for close. The update button validates, then either creates a record with
 * only the open half or updates the fetched record with both halves, and success returns to the
 * home screen.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.MarketData;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Model.MarketResultData;
import com.lorvono.kingdomsx.Model.MarketResultResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultUpdateFragment extends Fragment {

    private Context context;
    private RelativeLayout mParentLayout;
    private TextView mTextViewDate;
    private EditText mEditTextOpenPana, mEditTextClosePana;
    private RelativeLayout mLayoutUpdateResult;
    private Spinner mSpinnerSelectMarket;
    /**
     * Parallel to marketIdList: index 0 holds the placeholder "Select Market" (id "0") and index k
     * holds entry k - 1 of marketListResponse's data. Both lists stay null until the market list
     * arrives.
     */
    private List<String> marketNamesList;
    private List<String> marketIdList;
    private MarketListResponse marketListResponse;
    /**
     * Name and times of the chosen market, copied from the market list; marketOpenTime is sent
     * when a new record is created.
     */
    private String selectedMarket = "", marketOpenTime = "", marketCloseTime = "";
    /**
     * An empty value means no market is chosen. The constructor sets it to "" so validate can call
     * equals on it before any selection.
     */
    private String selectedMarketID;
    private ImageView ivClearOpenPana, ivClearClosePana;
    private RelativeLayout rlOpenPana, rlClosePana;
    /**
     * Record fetched for the current market and date. When it holds data, the update button edits
     * it; otherwise a new record is added. It is assigned even when the server reports failure.
     */
    private MarketResultResponse marketResultResponse;

    public ResultUpdateFragment() {
        selectedMarketID = "";
    }


    public static ResultUpdateFragment newInstance() {
        return new ResultUpdateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_result_update, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before any request, since the network calls and the market adapter use it.
        context = getActivity();

        // Views are bound before listeners are attached to them; the market fetch runs
        // asynchronously and fills the spinner later.
        initializeIds(view);
        setOnClickEvents();
        getAllMarketList();
        AppUtils.setTitle(getActivity(), getString(R.string.result_update));
    }

    private void initializeIds(View view) {
        mParentLayout = view.findViewById(R.id.parent_layout);
        mTextViewDate = view.findViewById(R.id.textview_select_date);
        mEditTextOpenPana = view.findViewById(R.id.edittext_open_pana);
        mEditTextClosePana = view.findViewById(R.id.edittext_close_pana);
        mLayoutUpdateResult = view.findViewById(R.id.layout_update_result);
        mSpinnerSelectMarket = view.findViewById(R.id.spinner_select_market);
        ivClearOpenPana = view.findViewById(R.id.iv_clear_open_pana);
        ivClearClosePana = view.findViewById(R.id.iv_clear_close_pana);
        rlOpenPana = view.findViewById(R.id.rl_open_pana);
        rlClosePana = view.findViewById(R.id.rl_close_pana);

    }

    private void setOnClickEvents() {
        mTextViewDate.setOnClickListener(v -> {
            DTU.showDatePickerDialogNew(context, 1, mTextViewDate);
            // Changing the date resets the spinner to the placeholder, forgets the market and its
            // record and clears both results, so nothing of the previous date is shown or
            // updated. The placeholder selection triggers no fetch.
            mSpinnerSelectMarket.setSelection(0);
            selectedMarketID = "";
            marketResultResponse = null;
            clearSelection();
        });

        mEditTextOpenPana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly three characters trigger the formatting. The formatted text, e.g.
                // "123 - 6", is seven characters long, so the nested call this setText causes
                // leaves it alone. The field is then locked until it is cleared through the icon.
                if (!mEditTextOpenPana.getText().toString().equals("")) {
                    if (mEditTextOpenPana.getText().toString().length() == 3) {
                        mEditTextOpenPana.setText(calculateOpenPana());
                        mEditTextOpenPana.setFocusableInTouchMode(false);
                        mEditTextOpenPana.setFocusable(false);
                        ivClearOpenPana.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ivClearOpenPana.setOnClickListener(v -> {
            // Asks for confirmation before unlocking the open field.
            openAlerDialog();
        });

        mSpinnerSelectMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder. Choosing it, or the automatic selection when the
                // adapter is set, forgets the market (validate then asks for one) and fetches
                // nothing.
                if (i != 0) {
                    selectedMarket = mSpinnerSelectMarket.getSelectedItem().toString();
                    // indexOf returns the first match, so two markets with the same name both
                    // resolve to the first one's id and times. Example: choosing the name at
                    // position 3 reads id index 3 and market data index 2.
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    marketOpenTime = marketListResponse.getData().get(marketNamesList.indexOf(selectedMarket) - 1).getOpeningTime();
                    marketCloseTime = marketListResponse.getData().get(marketNamesList.indexOf(selectedMarket) - 1).getClosingTime();

                    // The previous market's record and results go before this market's are
                    // fetched.
                    marketResultResponse = null;
                    clearSelection();
                    // Runs only after selectedMarketID is set, because the request sends that id
                    // with the date shown.
                    getMarketResult();
                    Log.e("selectedMarket_Log", ":" + selectedMarket + " : selectedMarketID : " + selectedMarketID);
                    Log.e("marketOpenTime_Log", ":" + marketOpenTime + " : marketCloseTime : " + marketCloseTime);
                } else {
                    selectedMarket = "";
                    selectedMarketID = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEditTextClosePana.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the open field with the reversed format: for 678 the digits sum to 21
                // and the text becomes "1 - 678".
                if (!mEditTextClosePana.getText().toString().equals("")) {
                    if (mEditTextClosePana.getText().toString().length() == 3) {
                        mEditTextClosePana.setText(calculateClosePana());
                        mEditTextClosePana.setFocusableInTouchMode(false);
                        mEditTextClosePana.setFocusable(false);
                        ivClearClosePana.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ivClearClosePana.setOnClickListener(v -> {
            openCloseAlertDialog();
        });


        mLayoutUpdateResult.setOnClickListener(v -> {
            // A fetched record with data is updated with both halves; otherwise a new record with
            // only the open half is added.
            if (validate()) {
                if (marketResultResponse != null && marketResultResponse.getData() != null) {
                    updateResult();
                } else {
                    addMarketResult();
                }
            }
        });
    }

    /**
     * On Yes the close field is emptied, unlocked and its clear icon hidden, and the update button
     * is shown so the new value can be sent; No only closes the dialog.
     */
    private void openCloseAlertDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setTitle("Update Close Ank");
        adb.setMessage("Do you want to update close ank result ?");
        adb.setPositiveButton("Yes", (dialog, which) -> {
                    mEditTextClosePana.setText("");
                    mEditTextClosePana.setFocusableInTouchMode(true);
                    mEditTextClosePana.setFocusable(true);
                    ivClearClosePana.setVisibility(View.GONE);
                    mLayoutUpdateResult.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                }
        );
        adb.setNegativeButton("No", null);
        adb.show();
    }

    /**
     * Same as openCloseAlertDialog, but for the open field.
     */
    private void openAlerDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setTitle("Update Open Ank");
        adb.setMessage("Do you want to update open ank result ?");
        adb.setPositiveButton("Yes", (dialog, which) -> {
            mEditTextOpenPana.setText("");
            mEditTextOpenPana.setFocusableInTouchMode(true);
            mEditTextOpenPana.setFocusable(true);
            ivClearOpenPana.setVisibility(View.GONE);
            mLayoutUpdateResult.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });
        adb.setNegativeButton("No", null);

        adb.show();
    }


    private void clearSelection() {
        // Clearing to "" passes through the watchers, which skip empty text. Both fields become
        // editable again and the update button shows, until a fetched record locks or hides them.
        mEditTextOpenPana.setText("");
        mEditTextClosePana.setText("");
        mEditTextOpenPana.setFocusableInTouchMode(true);
        mEditTextClosePana.setFocusableInTouchMode(true);
        mLayoutUpdateResult.setVisibility(View.VISIBLE);
        ivClearOpenPana.setVisibility(View.GONE);
        ivClearClosePana.setVisibility(View.GONE);
        // The close row becomes visible again only when a fetched record already has an open
        // result.
        rlClosePana.setVisibility(View.GONE);
    }


    // CALCULATE OPEN PANA
    private String calculateOpenPana() {
        // Builds the display text by summing the digits of the parsed number and appending the
        // last digit of the sum. Example: "789" sums to 24, giving "789 - 4"; "012" parses to 12,
        // sums to 3 and gives "012 - 3", keeping the typed text. If parsing throws, the empty
        // string is returned.
        String openPana = "";
        int calculatedSum = 0;
        try {
            String number = Integer.toString(Integer.parseInt(mEditTextOpenPana.getText().toString()));
            int[] digit = new int[number.length()];
            for (int i = 0; i < number.length(); i++) {
                digit[i] = Integer.parseInt(String.valueOf(number.charAt(i)));
                calculatedSum += digit[i];
            }

            String value = String.valueOf(calculatedSum);
            // Only the last digit of the sum is kept, so a sum of 10 or more wraps; for example,
            // 19 gives 9.
            openPana = mEditTextOpenPana.getText().toString() + " - " + value.charAt(value.length() - 1);

            Log.e("calculatedSumLog", ":" + calculatedSum + "   :  openPana  :  " + openPana);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return openPana;
    }


    //CALCULATE CLOSE PANA
    private String calculateClosePana() {
        // Same digit-sum rule as calculateOpenPana, but the sum's last digit goes first: "345"
        // sums to 12 and gives "2 - 345".
        String closePana = "";
        int calculatedSum = 0;
        try {
            String number = Integer.toString(Integer.parseInt(mEditTextClosePana.getText().toString()));
            int[] digit = new int[number.length()];
            for (int i = 0; i < number.length(); i++) {
                digit[i] = Integer.parseInt(String.valueOf(number.charAt(i)));
                calculatedSum += digit[i];
            }

            String value = String.valueOf(calculatedSum);
            closePana = value.charAt(value.length() - 1) + " - " + mEditTextClosePana.getText().toString();

            Log.e("calculatedSumLog", ":" + calculatedSum + "   :  ClosePana  :  " + closePana);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return closePana;
    }


    private void getMarketResult() {
        // Without a connection only a toast is shown, and the fields stay as clearSelection left
        // them.
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> prms = new HashMap<String, String>();
            prms.put("market_id", selectedMarketID);
            // The date is sent as the text currently shown in the date view.
            prms.put("date", mTextViewDate.getText().toString());

            Log.e("prms_get_marketResult", "" + prms);
            Log.e("url_get_marketResult", "" + ApiUtils.GET_MARKET_RESULT_BY_ID);

            HttpService.accessWebServices(context, ApiUtils.GET_MARKET_RESULT_BY_ID, Request.Method.POST, prms, headers, (response, error, status) -> {
                handleMarketResultAPIResponse(response, error, status);
            });

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleMarketResultAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_get_marketResult", ":" + response.trim());
            // Only the status "response" counts as a server reply; any other status shows a
            // generic error. Exceptions, including the one response.trim() throws on a null
            // response, are caught and only printed.
            if (status.equals("response")) {
                marketResultResponse = Utils.parseResponse(response, MarketResultResponse.class);
                if (marketResultResponse.isStatus()) {

                    if(marketResultResponse.getData() != null) {
                        // Only the first record is read. A stored open result is shown as
                        // received, locked, and reveals the close row.
                        if (!marketResultResponse.getData().get(0).getMarket_open_ank().equals("")) {
                            mEditTextOpenPana.setText(marketResultResponse.getData().get(0).getMarket_open_ank());
                            rlClosePana.setVisibility(View.VISIBLE);
                            mEditTextOpenPana.setFocusable(false);
                            mEditTextOpenPana.setFocusableInTouchMode(false);
                            ivClearOpenPana.setVisibility(View.VISIBLE);
                        }
                        if (!marketResultResponse.getData().get(0).getMarket_close_ank().equals("")) {
                            mEditTextClosePana.setText(marketResultResponse.getData().get(0).getMarket_close_ank());
                            mEditTextClosePana.setFocusable(false);
                            mEditTextClosePana.setFocusableInTouchMode(false);
                            ivClearClosePana.setVisibility(View.VISIBLE);
                        }

                        // The update button is hidden only when both halves are stored; if one is
                        // missing, the button stays so the other half can be sent.
                        if (!marketResultResponse.getData().get(0).getMarket_open_ank().equals("") && !marketResultResponse.getData().get(0).getMarket_close_ank().equals("")) {
                            mLayoutUpdateResult.setVisibility(View.GONE);
                        } else {
                            mLayoutUpdateResult.setVisibility(View.VISIBLE);
                        }
                    }else {
                            // No stored record: the close row stays hidden and the fields remain
                            // empty from clearSelection.
                            rlClosePana.setVisibility(View.GONE);
                    }
                } else {
                    // A failed lookup clears the fields. The response object stays assigned, so
                    // the button chooses between update and add by whether it holds data.
                    clearSelection();
                    Snackbar.make(getView(), marketResultResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //GET ALL MARKET LIST
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> prms = new HashMap<String, String>();

            Log.e("prms_get_all_market", "" + prms);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);

            // Sent as a GET with empty parameters and headers.
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, prms, headers, (response, error, status) -> {
                handleAllMarketListAPIResponse(response, error, status);
            });

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleAllMarketListAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_add_market", ":" + response.trim());
            if (status.equals("response")) {
                marketListResponse = Utils.parseResponse(response, MarketListResponse.class);
                if (marketListResponse.isStatus()) {
                    marketIdList = new ArrayList<>();
                    marketNamesList = new ArrayList<>();
                    marketNamesList.add("Select Market");
                    marketIdList.add("0");

                    // Each market adds one name and one id in the same step, keeping both lists
                    // aligned with the spinner positions.
                    for (int i = 0; i < marketListResponse.getData().size(); i++) {
                        marketNamesList.add(marketListResponse.getData().get(i).getName());
                        marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                    }
                    // The selected view and the drop-down rows use separate layouts.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                    adapter.setDropDownViewResource(R.layout.simple_item);
                    mSpinnerSelectMarket.setAdapter(adapter);
                } else {
                    Snackbar.make(getView(), marketListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //ADD MARKET RESULT TO AN MARKET
    private void addMarketResult() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> prms = new HashMap<String, String>();
            prms.put("market_id", selectedMarketID);
            prms.put("result_date", mTextViewDate.getText().toString());

            prms.put("market_open", marketOpenTime);
            // The open field's text is sent as shown, e.g. "123 - 6", and the close fields are
            // sent empty. A new record therefore carries only the open half, and the close half
            // goes through updateResult once the record has been fetched.
            prms.put("market_open_ank", mEditTextOpenPana.getText().toString());
            // market_open_date is the value of DTU.getCurrentDate(), while result_date is the date
            // picked in the view.
            prms.put("market_open_date", DTU.getCurrentDate());

            prms.put("market_close", "");
            prms.put("market_close_ank", "");
            prms.put("market_close_date", "");


            Log.e("params_update_results", "" + prms);
            Log.e("url_update_results", "" + ApiUtils.ADD_MARKET_RESULT);

            HttpService.accessWebServices(context, ApiUtils.ADD_MARKET_RESULT, Request.Method.POST, prms, headers, (response, error, status) -> {
                handleAddMarketResultAPIResponse(response, error, status);
            });

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleAddMarketResultAPIResponse(String response, VolleyError error, String status) {
        Log.e("response_update_results", "" + response);
        try {
            // Shared by the add and update requests.
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            if (status.equals("response")) {
                if (commonObject.isStatus()) {
                    // On success, the home fragment replaces this screen before the server's
                    // message is shown.
                    openHomeFragment();
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //UPDATE MARKET RESULT TO AN MARKET
    private void updateResult() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> prms = new HashMap<String, String>();
            prms.put("market_id", selectedMarketID);
            // The record id comes from the first fetched record; the button reaches updateResult
            // only when that record's data is non-null.
            prms.put("market_result_id", marketResultResponse.getData().get(0).getMarketresult_id());

            // Both fields are sent as displayed, so an emptied close field sends an empty close
            // result.
            prms.put("market_open_ank", mEditTextOpenPana.getText().toString());
            prms.put("market_close_ank", mEditTextClosePana.getText().toString());


            if(marketResultResponse != null) {
                // A record whose market name equals "Main Bazar", ignoring case, gets
                // DB_MODIFIED_ON set to the picked date followed by " 23:45:00"; every other
                // market sends an empty value.
                if (marketResultResponse.getData().get(0).getMarket_name().equalsIgnoreCase("Main Bazar")) {
                    prms.put("DB_MODIFIED_ON", mTextViewDate.getText().toString() + " 23:45:00");
                } else {
                    prms.put("DB_MODIFIED_ON", "");
                }
            } else {
                prms.put("DB_MODIFIED_ON", "");
            }

            Log.e("params_update_results", "" + prms);
            Log.e("url_update_results", "" + ApiUtils.UPDATE_MARKET_RESULT);

            HttpService.accessWebServices(context, ApiUtils.UPDATE_MARKET_RESULT, Request.Method.POST, prms, headers, (response, error, status) -> {
                handleAddMarketResultAPIResponse(response, error, status);
            });

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }


    private void openHomeFragment() {
        Fragment fragment = new HomeFragment();
        // Replaces whatever occupies containerView in the activity; the transaction is not added
        // to the back stack.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerView, fragment);
        transaction.commit();
    }

    private boolean validate() {
        // Checks run in order and stop at the first failure: date, then market, then open field.
        // The close field is not required, so an open-only result passes.
        if (VU.isEmpty(mTextViewDate)) {
            mTextViewDate.setError(MU.SELECT_DATE);
            mTextViewDate.requestFocus();
            return false;
        } else if (selectedMarketID.equals("")) {
            Snackbar.make(getView(), "Please select market first...", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (VU.isEmpty(mEditTextOpenPana)) {
            mEditTextOpenPana.setError(MU.ENTER_OPEN_PANA);
            mEditTextOpenPana.requestFocus();
            return false;
        }
        return true;
    }
}
