/*
 * Loads the market list into a spinner as soon as the view exists. Each get-data tap then posts
 * the chosen market id and a from/to date range to ApiUtils.PROFIT_LOSS and lists the reply
 * through ProfitLossListAdapter. getAllMarketList builds two parallel lists: names for the
 * spinner, and ids at the matching indices. The spinner listener uses them to set
 * selectedMarketID, which getProfitLossData reads along with the two date texts. Network, server
 * and parse failures end as a toast, a snackbar or a printed stack trace.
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
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Model.ProfitLossListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.ProfitLossListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfitAndLossFragment extends Fragment {
    private TextView tvToDate, tvGetData, tvFromDate;
    private RecyclerView rvProfitLoss;
    private Context context;
    private Spinner mSpinnerMarket;
    /**
     * Both selection fields start as "" and go back to "" when the first spinner entry is chosen.
     * A fetch made before any choice therefore sends an empty market_id.
     */
    private String selectedMarket = "";
    private String selectedMarketID = "";
    private ProfitLossListResponse profitLossListResponse;
    private MarketListResponse marketListResponse;
    /**
     * Parallel lists filled by getAllMarketList, where the name at an index belongs with the id at
     * the same index. Index 0 is the added "All Market" entry, with id "0".
     */
    private List<String> marketIdList, marketNamesList;


    public ProfitAndLossFragment() {
        // Required empty public constructor
    }


    public static ProfitAndLossFragment newInstance() {
        ProfitAndLossFragment fragment = new ProfitAndLossFragment();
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profit_and_loss, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        // The market list is requested right away, after the listeners are attached, and the
        // spinner is filled when the reply arrives.
        getAllMarketList();
        AppUtils.setTitle(getActivity(), getString(R.string.profit_loss));
    }

    private void initializeIds(View view) {
        tvToDate = view.findViewById(R.id.tv_to_date);
        tvGetData = view.findViewById(R.id.tv_get_data);
        tvFromDate = view.findViewById(R.id.tv_from_date);
        mSpinnerMarket = view.findViewById(R.id.spn_select_market);
        rvProfitLoss = view.findViewById(R.id.rv_profit_loss);
    }

    private void setOnClickEvents() {
        // No validation runs here, so empty date fields are posted as empty strings.
        tvGetData.setOnClickListener(v -> {
            getProfitLossData();
        });

        tvFromDate.setOnClickListener(v -> {
            // Both date fields use the same DTU picker call. The picked text is later posted as
            // start_date or end_date.
            DTU.showDatePickerDialogNew(context, 1, tvFromDate);
        });

        tvToDate.setOnClickListener(v -> {
            DTU.showDatePickerDialogNew(context, 1, tvToDate);
        });


        mSpinnerMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "All Market" entry
                if (position != 0) {
                    // The id is found by looking up the selected name, not by position. For
                    // example, names [All Market, A, B] with ids ["0", "7", "9"] and B selected
                    // give indexOf 2 and id "9". If names repeat, indexOf returns the first match.
                    selectedMarket = mSpinnerMarket.getSelectedItem().toString();
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    Log.e("selectedMarket_Log", ":" + selectedMarket + " : selectedMarketID : " + selectedMarketID);
                } else {
                    // The "All Market" row sets the id to "" rather than its stored "0".
                    selectedMarket = "";
                    selectedMarketID = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            Log.e("prms_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);
            // The market list is fetched with a GET and empty params and headers.
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, headers, (response, error, status) -> {
                try {
                    Log.e("response_add_market", ":" + response.trim());

                    if (status.equals("response")) {
                        marketListResponse = Utils.parseResponse(response, MarketListResponse.class);

                        if (marketListResponse.isStatus()) {
                            // New lists are built on each successful reply. Because "All Market"
                            // is added first, each server market sits one index after its position
                            // in getData.
                            marketIdList = new ArrayList<>();
                            marketNamesList = new ArrayList<>();
                            marketNamesList.add("All Market");
                            marketIdList.add("0");
                            for (int i = 0; i < marketListResponse.getData().size(); i++) {
                                marketNamesList.add(marketListResponse.getData().get(i).getName());
                                marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                            }

                            // The spinner's closed view uses simple_item_selected, and its
                            // drop-down rows use simple_item.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                            dataAdapter.setDropDownViewResource(R.layout.simple_item);
                            mSpinnerMarket.setAdapter(dataAdapter);
                        } else {
                            Snackbar.make(getView(), marketListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void getProfitLossData() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // market_id is "" for All Market or before any choice; otherwise it is the id picked
            // in the spinner.
            params.put("market_id", selectedMarketID);
            // Both dates are posted as displayed, with no DTU conversion.
            params.put("start_date", tvFromDate.getText().toString());
            params.put("end_date", tvToDate.getText().toString());

            Log.e("prms_get_profit_loss", "" + params);
            Log.e("url_get_profit_loss", "" + ApiUtils.PROFIT_LOSS);
            HttpService.accessWebServices(context, ApiUtils.PROFIT_LOSS, Request.Method.POST, params, headers, (response, error, status) -> {
                try {
                    Log.e("response_profit_loss", ":" + response.trim());

                    if (status.equals("response")) {
                        // On a "response" status, the parsed reply goes straight to
                        // setListAdapter. Other statuses show the generic server-error snackbar.
                        profitLossListResponse = Utils.parseResponse(response, ProfitLossListResponse.class);
                        setListAdapter();
                    } else {
                        Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or building the list are only printed.
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void setListAdapter() {
        // Each fetch sets a new layout manager and adapter, replacing the previous result list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvProfitLoss.setLayoutManager(layoutManager);
        ProfitLossListAdapter profitLossListAdapter = new ProfitLossListAdapter(getActivity(), profitLossListResponse.getData());
        rvProfitLoss.setAdapter(profitLossListAdapter);
    }

}
