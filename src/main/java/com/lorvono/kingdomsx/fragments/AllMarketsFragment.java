/*
 * Lists all markets, active and inactive, and lets each row trigger edit, activate/deactivate or
 * delete. onViewCreated wires the views and immediately fetches the list with a GET through
 * HttpService. A successful reply is kept in marketListResponse and bound to a new
 * AllMarketsListAdapter, which reports row actions back through rv_click. Row actions read the
 * market at the clicked position from that same stored response, so a position only has meaning
 * against the list last bound. Deactivate and delete both post the market id and share one reply
 * handler, which on success fetches the whole list again.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.AllMarketsListAdapter;

import java.util.HashMap;
import java.util.Map;

public class AllMarketsFragment extends Fragment implements RvClickListener {

    private Context context;
    /**
     * Shared by the adapter setup, rv_click and both mutation requests. Every position index used
     * in this class refers into its getData() list.
     */
    private MarketListResponse marketListResponse;

    private SearchView searchviewSearchText;
    private RecyclerView mRecyclerViewAllMarkets;
    private AllMarketsListAdapter mAllMarketsListAdapter;

    public AllMarketsFragment() {
        // Required empty public constructor
    }

    public static AllMarketsFragment newInstance(String param1, String param2) {
        AllMarketsFragment fragment = new AllMarketsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_markets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        getAllMarketList();
        AppUtils.setTitle(getActivity(),getString(R.string.all_markets));
    }

    /**
     * The header and params maps are both empty for this GET. Without a connection only
     * MU.ShowToast is called, and any list already on screen is left unchanged.
     */
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            Log.e("params_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST_ACTIVE_INACTIVE, Request.Method.GET, params, header, (response, error, res_code) -> {
                handleAllMarketListAPIResponse(response, error, res_code);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Only a res_code of "response" leads to parsing. A false status shows the server's message
     * and keeps the previous list. Exceptions, such as a null response reaching trim(), are caught
     * and only printed.
     */
    private void handleAllMarketListAPIResponse(String response, VolleyError error, String res_code) {
        try {
            Log.e("response_add_market", ":" + response.trim());
            if (res_code.equals("response")) {
                marketListResponse = Utils.parseResponse(response, MarketListResponse.class);
                if (marketListResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                }else{
                    Snackbar.make(getView(), marketListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }else{
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on each successful fetch, which is how a reload after deactivate or
     * delete refreshes the rows. The fragment registers itself as click listener on each new
     * adapter.
     */
    private void setupRecyclerViewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerViewAllMarkets.setLayoutManager(layoutManager);
        mAllMarketsListAdapter = new AllMarketsListAdapter(getActivity(),marketListResponse.getData());
        mRecyclerViewAllMarkets.setAdapter(mAllMarketsListAdapter);
        mAllMarketsListAdapter.setRvClickListener(this);
    }

    private void setOnClickEvents() {
        searchviewSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    private void initializeIds(View view) {
        mRecyclerViewAllMarkets  = view.findViewById(R.id.recyclerview_all_markets);
        searchviewSearchText  = view.findViewById(R.id.searchview_search_text);
        searchviewSearchText.setQueryHint(getString(R.string.search_or_add_new));
    }

    /**
     * Dispatches on the key string sent by the adapter. Keys other than the three handled here are
     * ignored, and value is not read. Example: key "delete_market" at position 2 sends the id of
     * the third market in the stored list.
     */
    @Override
    public void rv_click(int position, int value, String key) {
        if (key.equals("edit_market")) {
            Fragment fragment = new AddMarketFragment();
            Bundle bundle = new Bundle();
            // The selected market reaches AddMarketFragment as a Gson-serialized JSON string under
            // "market_object", taken from the stored list entry.
            bundle.putString("market_object", new Gson().toJson(marketListResponse.getData().get(position)));
            fragment.setArguments(bundle);
            // The transaction replaces the content of containerView without adding a back-stack
            // entry.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.containerView, fragment);
            transaction.commit();
        } else if (key.equals("deactivate_market")) {
            deactivateMarket(position);
        } else if (key.equals("delete_market")) {
            deleteMarket(position);
        }
    }

    /**
     * Sends the opposite of the market's current flag. An is_active of "1" (compared ignoring
     * case) sends "0", and any other value, such as "0", sends "1". The same row action therefore
     * both deactivates and reactivates.
     */
    private void deactivateMarket(int pos) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("market_id", marketListResponse.getData().get(pos).getMarketId());
            params.put("DB_MODIFIED_BY", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            if (marketListResponse.getData().get(pos).getIsActive().equalsIgnoreCase("1")) {
                params.put("is_active", "0");
            } else {
                params.put("is_active", "1");
            }
            Log.e("params_deact_market", "" + params);
            Log.e("url_deact_market", "" + ApiUtils.MARKET_DEACTIVATE);
            HttpService.accessWebServices(context, ApiUtils.MARKET_DEACTIVATE, Request.Method.POST, params, header, (response, error, res_code) -> {
                handleDeactivateMarketAPIResponse(response, error, res_code);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Only the market id is sent. The reply goes to the same handler as deactivation, so success
     * shows the server message and reloads the list.
     */
    private void deleteMarket(int pos) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("market_id", marketListResponse.getData().get(pos).getMarketId());
            Log.e("params_delete_market", "" + params);
            Log.e("url_delete_market", "" + ApiUtils.MARKET_DELETE);
            HttpService.accessWebServices(context, ApiUtils.MARKET_DELETE, Request.Method.POST, params, header, (response, error, res_code) -> {
                handleDeactivateMarketAPIResponse(response, error, res_code);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * The body is parsed before res_code is checked, unlike the list handler. On success the
     * message is shown, and getAllMarketList fetches again, which rebuilds the adapter so that
     * positions match the new data. On a false status only the message is shown and the old rows
     * remain.
     */
    private void handleDeactivateMarketAPIResponse(String response, VolleyError error, String res_code) {
        try {
            Log.e("resp", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            if (res_code.equals("response")) {
                if (commonObject.isStatus()) {
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                    getAllMarketList();
                }else{
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }else{
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
