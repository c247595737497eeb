/*
 * Shows the bids for one market, date and bid type. When the view is created it fetches the market
 * list and fills the market spinner with a placeholder at position 0, followed by one entry per
 * market. Market names and ids are kept in two lists at matching indices. Choosing a market stores
 * its id, and the date view opens a picker. The get-data button checks all three inputs, then
 * posts them to the bids endpoint and shows a successful reply in a vertical RecyclerView.
 * HttpService callbacks route each reply to its handle method, which shows a Snackbar when the
 * server reports a failure.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.BidListResponse;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.GameBidsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameBidsFragment extends Fragment{
    private Spinner mSpinnerType;
    private TextView mTextViewDate;
    private Context context;
    private TextView mTextViewGetData;
    private Spinner mSpinnerMarket;
    /**
     * Parallel lists: the name at index i in marketNamesList belongs to the id at index i in
     * marketIdList. Index 0 holds the placeholder name and the id "0", so each index also matches
     * the spinner position.
     */
    private List<String> marketNamesList,marketIdList;
    private MarketListResponse marketListResponse;
    private BidListResponse bidListResponse;
    private RecyclerView mRecyclerViewGameBids;
    private String selectedMarket = "";
    /**
     * An empty string means no market is chosen, and validate blocks the request in that case.
     */
    private String selectedMarketID = "";

    /**
     * Returns a new fragment with an empty arguments bundle, so nothing from param1 or param2
     * reaches it.
     */
    public static GameBidsFragment newInstance(String param1, String param2) {
        GameBidsFragment fragment = new GameBidsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public GameBidsFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_bids, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context must be set before getAllMarketList runs, because the connectivity check,
        // the HTTP call and the spinner adapter all use it.
        context = getActivity();
        // Views are bound first so the listeners below, and the market reply that fills the
        // spinner, find non-null fields.
        initializeIds(view);
        setOnClickEvents();
        getAllMarketList();
        AppUtils.setTitle(getActivity(),getString(R.string.game_bids));
    }
    private void initializeIds(View view) {
        mSpinnerType = view.findViewById(R.id.spinner_select_type);
        mTextViewDate = view.findViewById(R.id.textview_select_date);
        mTextViewGetData = view.findViewById(R.id.textview_get_data);
        mSpinnerMarket = view.findViewById(R.id.spinner_select_market);
        mRecyclerViewGameBids = view.findViewById(R.id.recyclerview_game_bids);
    }

    private void setOnClickEvents() {
        // The picker helper gets the date view itself, and that view's text is what validate
        // checks and getBidsList sends as "date".
        mTextViewDate.setOnClickListener(view -> DTU.showDatePickerDialogNew(context,1,mTextViewDate));
        mSpinnerMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Market" placeholder. Picking it again clears
                // selectedMarketID, so validate asks for a market.
                if (i != 0) {
                    selectedMarket = mSpinnerMarket.getSelectedItem().toString() ;
                    // The name is mapped back to its id through the parallel lists. For example,
                    // names ["Select Market","A","B"] with ids ["0","11","12"]: choosing "B" gives
                    // index 2 and so id "12".
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    Log.e("selectedMarket_Log",":"+selectedMarket +" : selectedMarketID : "+ selectedMarketID);
                } else {
                    selectedMarket = "";
                    selectedMarketID = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // No request is sent unless validate returns true.
        mTextViewGetData.setOnClickListener(view -> {
            if (validate()){
                getBidsList();
            }
        });
    }

    /**
     * Sends a GET with empty params and headers, and the reply arrives later in
     * handleAllMarketListAPIResponse. Without a connection only a toast is shown, so the spinner
     * keeps no adapter and no market can be chosen.
     */
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            Log.e("prms_get_all_market","" + params);
            Log.e("url_get_all_market","" + ApiUtils.MARKET_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, headers, (output, error, status) -> {
                handleAllMarketListAPIResponse(output, error, status);
            });
        }
        else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A status of "response" is the success path, and any other status shows a generic server
     * error. Any exception thrown while parsing or updating the UI is caught and printed, so a bad
     * reply leaves the spinner as it was.
     */
    private void handleAllMarketListAPIResponse(String output, VolleyError error, String status) {
        try {
            Log.e("response_add_market", ":" + output.trim());
            if (status.equals("response")) {
                // parse given JSON-formatted string into model class object
                marketListResponse = Utils.parseResponse(output, MarketListResponse.class);
                    if (marketListResponse.isStatus()) {
                        // Both lists are rebuilt on every reply, with the placeholder added first,
                        // so the lists stay aligned with the spinner positions.
                        marketIdList = new ArrayList<>();
                        marketNamesList = new ArrayList<>();
                        marketNamesList.add("Select Market");
                        marketIdList.add("0");
                        for (int i = 0; i < marketListResponse.getData().size(); i++) {
                            marketNamesList.add(marketListResponse.getData().get(i).getName());
                            marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                        }
                        // The closed spinner uses simple_item_selected, while the dropdown rows
                        // use simple_item.
                        ArrayAdapter<String> aa = new ArrayAdapter<>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                        aa.setDropDownViewResource(R.layout.simple_item);
                        mSpinnerMarket.setAdapter(aa);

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

    /**
     * Posts the market id, the date text and the bid type. The bid type is sent as the text of the
     * chosen spinner item, not as its position.
     */
    private void getBidsList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            params.put("market_id",selectedMarketID);
            params.put("date", mTextViewDate.getText().toString());
            params.put("bid_type", mSpinnerType.getSelectedItem().toString());
            Log.e("params_bids_list", "" + params);
            Log.e("url_bids_list", "" + ApiUtils.MARKET_BIDS_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_BIDS_LIST, Request.Method.POST, params, headers, (output, error, status) -> {
                handleGetBidsListAPIResponse(output, error, status);
            });
        }
        else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * The reply is parsed before the status is checked. A true status fills the list, and a false
     * status shows the server's own message.
     */
    private void handleGetBidsListAPIResponse(String output, VolleyError error, String status) {
        try {
            Log.e("response_get_bid_list", ":" + output.trim());
            // parse given JSON-formatted string into model class object
            bidListResponse = Utils.parseResponse(output, BidListResponse.class);
            if (status.equals("response")) {
                if (bidListResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                } else {
                    Snackbar.make(getView(), bidListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new layout manager and adapter on each call, so every successful reply replaces the
     * list that was shown before.
     */
    private void setupRecyclerViewAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewGameBids.setLayoutManager(llm);
        GameBidsListAdapter mBidsListAdapter = new GameBidsListAdapter(getActivity(), bidListResponse.getData());
        mRecyclerViewGameBids.setAdapter(mBidsListAdapter);
    }

    /**
     * Checks the market, then the date, then the type, and stops at the first one missing, so only
     * one message is shown. A missing date puts the error on the date view and moves focus to it.
     * Type position 0 counts as not chosen.
     */
    private boolean validate() {
        if (selectedMarketID.equals("")){
            Snackbar.make(getView(), "Please select market first...", Snackbar.LENGTH_LONG).show();
            return false;
        }
        else if (VU.isEmpty(mTextViewDate)){
            mTextViewDate.setError(MU.SELECT_DATE);
            mTextViewDate.requestFocus();
            return false;
        }
        else if (mSpinnerType.getSelectedItemPosition() == 0){
            Snackbar.make(getView(), "Please select game type...", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
