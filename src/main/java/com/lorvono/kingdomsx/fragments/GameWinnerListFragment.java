/*
 * Lets a user pick a market, a date and a game type, fetch that market's winners from the server,
 * narrow them with a search box and pay them all in one request. onViewCreated finds the views,
 * wires the listeners and requests the market list. That reply fills the market spinner with a
 * placeholder at position 0 and keeps a matching list of ids. Get data runs validate and then
 * getWinningList, which stores its request parameters in listedParams before posting; the reply
 * builds the adapter that the search box filters. Make payment sends the stored market_id and
 * bid_type, and on success asks for the winner list again using the current spinner and date
 * values.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.MarketData;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Model.WinningData;
import com.lorvono.kingdomsx.Model.WinningListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.GameWinnersListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameWinnerListFragment extends Fragment {

    private TextView mTextViewDate, mTextViewGetData, tvMakePayment;
    private Spinner spnSelectMarket;
    private Context context;
    private MarketListResponse marketListResponse;
    /**
     * Names shown in the market spinner, kept index-aligned with marketIdList so that a spinner
     * position maps to the id at the same index.
     */
    private List<String> marketNamesList;
    private List<String> marketIdList;
    /**
     * Empty until a market other than the placeholder is chosen; picking the placeholder again
     * keeps the last values.
     */
    private String selectedMarket = "", selectedMarketID = "";
    private WinningListResponse winningListResponse;
    private Spinner mSpinnerType;
    private EditText edtSearchGameType;
    private RecyclerView mRecyclerViewSingle, rvWinningList;
    /**
     * Winners from the last reply whose bid points are above zero; the adapter is built on this
     * list.
     */
    private List<WinningData> tempList;
    private GameWinnersListAdapter gameWinnersListAdapter;
    private LinearLayout llSearch;
    /** The market_id and bid_type of the last winner list asked for, the list make payment pays. */
    private Map<String, String> listedParams = new HashMap<>();

    /**
     * The fragment is given an empty argument bundle; param1 and param2 are not stored.
     */
    public static GameWinnerListFragment newInstance(String param1, String param2) {
        GameWinnerListFragment fragment = new GameWinnerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_winner_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context is read by every network call and by validate, so it is set before
        // getAllMarketList runs.
        context = getActivity();
        initializeIds(view);
        // Listeners are attached before the market request goes out, so the spinner listener is
        // already in place when the reply fills the spinner.
        setOnClickEvents();
        getAllMarketList();
        AppUtils.setTitle(getActivity(), getString(R.string.game_winner_list));
    }

    private void setOnClickEvents() {
        mTextViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DTU.showDatePickerDialogNew(context, 1, mTextViewDate);
            }
        });

        tvMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePayment();
            }
        });

        mTextViewGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    getWinningList();
                }
            }
        });

        spnSelectMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Market" placeholder and leaves the previous selection
                // untouched. For example, with names [Select Market, A, B] and ids [0, 7, 9],
                // choosing B gives indexOf 2 and id "9". If two markets share a name, indexOf
                // returns the first, so both map to the first id.
                if (i != 0) {
                    selectedMarket = spnSelectMarket.getSelectedItem().toString();
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    Log.e("selectedMarket_Log", ":" + selectedMarket + " : selectedMarketID : " + selectedMarketID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        edtSearchGameType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-runs the adapter's filter with the box's whole text. Empty text is
                // sent as "".
                if (TextUtils.isEmpty(editable)) {
                    gameWinnersListAdapter.getFilter().filter("");
                } else {
                    gameWinnersListAdapter.getFilter().filter(edtSearchGameType.getText().toString());
                }
            }
        });
    }

    private boolean validate() {
        // Position 0 is the placeholder and -1 a spinner with no market list, so both count as
        // no market chosen. Only the first failing check is reported.
        if (spnSelectMarket.getSelectedItemPosition() <= 0) {
            Toast.makeText(context, "Please select market first..", Toast.LENGTH_SHORT).show();
            return false;
        } else if (VU.isEmpty(mTextViewDate)) {
            mTextViewDate.setError("Please select date.");
            mTextViewDate.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts transfer_status "yes" with the market id and game type of the listed winners, even if
     * the spinners have changed since. A successful reply reloads the winner list.
     */
    private void makePayment() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // Only these three fields go in the body; the date of the listed winners is not sent.
            params.put("transfer_status", "yes");
            params.put("market_id", listedParams.get("market_id"));
            params.put("bid_type", listedParams.get("bid_type"));
            Log.e("prm_transferAllUserWinAmt", "" + params);
            Log.e("url_transferAllUserWinAmt", "" + ApiUtils.TRANSFER_ALL_USER_WIN_AMT);
            HttpService.accessWebServices(context, ApiUtils.TRANSFER_ALL_USER_WIN_AMT, Request.Method.POST, params, headers, (response, error, res) -> handleTransferAmountAPIResponse(response, error, res));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A res equal to "response" marks a server reply; any other value shows a generic server
     * error. The reply is parsed before res is checked. Any exception thrown while logging,
     * parsing or showing the Snackbar is printed, and the screen is left as it was.
     */
    private void handleTransferAmountAPIResponse(String response, VolleyError error, String res) {
        try {
            Log.e("response_all_game_winning_list", ":" + response.trim());
            CommonObject data = Utils.parseResponse(response, CommonObject.class);
            if (res.equals("response")) {
                if (data.isStatus()) {
                    // transfer succeeded, reload the list
                    getWinningList();
                } else {
                    Snackbar.make(getView(), data.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWinningList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("market_id", selectedMarketID);
            // The date is sent exactly as the text shown in the date view.
            params.put("date", mTextViewDate.getText().toString());
            // The "Select Game" entry, matched ignoring case, is sent as an empty bid_type.
            if (mSpinnerType.getSelectedItem().toString().equalsIgnoreCase("Select Game")) {
                params.put("bid_type", "");
            } else {
                params.put("bid_type", mSpinnerType.getSelectedItem().toString());
            }
            // Saved before the request is sent, so listedParams describes this query even if the
            // reply fails or holds no winners; makePayment reads it.
            listedParams = params;
            Log.e("params_all_game_winning_list", "" + params);
            Log.e("url_all_game_winning_list", "" + ApiUtils.GAME_WINNER_LIST);
            HttpService.accessWebServices(context, ApiUtils.GAME_WINNER_LIST, Request.Method.POST, params, headers, (response, error, res) -> handleGetAllWinningListAPIResponse(response, error, res));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * On a status-true reply the list is rebuilt. Otherwise the server's message or a generic
     * error appears in a Snackbar, and the list already on screen stays.
     */
    private void handleGetAllWinningListAPIResponse(String response, VolleyError error, String res) {
        try {
            Log.e("response_all_game_winning_list", ":" + response.trim());
            winningListResponse = Utils.parseResponse(response, WinningListResponse.class);
            if (res.equals("response")) {
                if (winningListResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                } else {
                    Snackbar.make(getView(), winningListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("prms_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, headers, (response, error, res) -> handleAllMarketListAPIResponse(response, error, res));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleAllMarketListAPIResponse(String response, VolleyError error, String res) {
        try {
            Log.e("response_add_market", ":" + response.trim());
            if (res.equals("response")) {
                marketListResponse = Utils.parseResponse(response, MarketListResponse.class);
                if (marketListResponse.isStatus()) {
                    // Both lists are recreated on each reply and seeded with the placeholder at
                    // index 0, so spinner position i matches id index i. For example, data [A→7,
                    // B→9] gives names [Select Market, A, B] and ids [0, 7, 9].
                    marketIdList = new ArrayList<>();
                    marketNamesList = new ArrayList<>();
                    marketNamesList.add("Select Market");
                    marketIdList.add("0");
                    for (int i = 0; i < marketListResponse.getData().size(); i++) {
                        marketNamesList.add(marketListResponse.getData().get(i).getName());
                        marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                    }
                    ArrayAdapter marketNamesAdapter;
                    // The closed spinner uses simple_item_selected and the open dropdown uses
                    // simple_item.
                    marketNamesAdapter = new ArrayAdapter<>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                    marketNamesAdapter.setDropDownViewResource(R.layout.simple_item);
                    spnSelectMarket.setAdapter(marketNamesAdapter);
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
     * Empty reply data hides the payment button, search bar and list. Otherwise all three are
     * shown, even if the bid-point filter leaves tempList empty.
     */
    private void setupRecyclerViewAdapter() {
        if (winningListResponse.getData().size() > 0) {
            tempList = new ArrayList<>();
            // only winners with positive bid points are listed
            for (int i = 0; i < winningListResponse.getData().size(); i++) {
                // bidPoints is parsed as an int: "0" or "-5" drops the entry and "25" keeps it. A
                // non-numeric value throws before any view changes, and the handler's catch leaves
                // the previous list in place.
                if (Integer.parseInt(winningListResponse.getData().get(i).getBidPoints()) > 0) {
                    tempList.add(winningListResponse.getData().get(i));
                }
            }

            tvMakePayment.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            rvWinningList.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvWinningList.setLayoutManager(mLayoutManager);
            // A new layout manager and adapter are set on each reply; the search box's text
            // watcher filters whichever adapter this field holds at the time.
            gameWinnersListAdapter = new GameWinnersListAdapter(getActivity(), tempList);
            rvWinningList.setAdapter(gameWinnersListAdapter);
        } else {
            tvMakePayment.setVisibility(View.GONE);
            rvWinningList.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerViewJodiAdapter() {
    }

    private void setupRecyclerViewPanaAdapter() {
    }

    /**
     * Must run before setOnClickEvents, which attaches listeners to these views.
     */
    private void initializeIds(View view) {

        mTextViewDate = view.findViewById(R.id.textview_select_date);
        mTextViewGetData = view.findViewById(R.id.textview_get_data);
        spnSelectMarket = view.findViewById(R.id.spn_select_market);
        tvMakePayment = view.findViewById(R.id.tv_make_payment);
        rvWinningList = view.findViewById(R.id.rv_winning_list);
        mSpinnerType = view.findViewById(R.id.spinner_select_type);
        edtSearchGameType = view.findViewById(R.id.edt_search_game_type);
        llSearch = view.findViewById(R.id.ll_search);
    }

}
