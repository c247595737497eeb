/*
 * Fetches a list of game-type rates from the server, shows it in a vertical RecyclerView and posts
 * each row's bid and winning amounts back when the submit button is tapped. onViewCreated binds
 * the views, wires the button, starts the GET and sets the activity title. The parsed GET result
 * is kept in userRateChartResponse, which is the shared state: the adapter is built over its data
 * list, and submission later reads that same list, so submitting before a load succeeds sends
 * nothing. Network results arrive through lambda callbacks carrying a response string, a
 * VolleyError and a status string, where "response" marks success.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.GameChartListRequest;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Model.UserRateChartResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.RateChartListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it through newInstance, which takes no arguments and attaches no Bundle.
 */
public class RateChartFragment extends Fragment {

    private TextView tvAddMore;

    private Context context;

    private MarketListResponse marketListResponse;

    /**
     * Holds the last parsed rate chart reply; stays null until a GET reply with status "response"
     * has been parsed.
     */
    private UserRateChartResponse userRateChartResponse;

    private RateChartListAdapter rateChartListAdapter;

    private List<String> marketNamesList;

    private List<String> marketIdList;

    /**
     * Rebuilt on each successful load with one entry per server row, copying the game type id and
     * using the game type name as the market name; the adapter is not given this list.
     */
    private List<GameChartListRequest.GameChartdata> gameChartList;


    private String selectedMarket = "";

    private String selectedMarketID = "";

    private RecyclerView mRecyclerViewRateChart;

    private RelativeLayout rlSubmitButton;

    public static RateChartFragment newInstance() {
        return new RateChartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rate_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before the calls below, since the connectivity check and the HTTP
        // call in getRateChartListFromAPI both use it.
        context = getActivity();
        initializeIds(view);
        setupClickEvents();
        // Each time the view is created the chart is fetched again, replacing the list and the
        // adapter.
        getRateChartListFromAPI();
        AppUtils.setTitle(getActivity(), getString(R.string.rate_chart));
    }

    private void getRateChartListFromAPI() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            Log.e("params_get_chart", "" + params);
            Log.e("url_get_chart", "" + ApiUtils.GET_RATE_CHART);
            // Both maps are empty, so the GET is sent with no header or parameter entries from
            // this fragment.
            HttpService.accessWebServices(context, ApiUtils.GET_RATE_CHART, Request.Method.GET, params, header,(response, error, status) -> {
                Log.e("rate_chart_response", ":" + response.trim());
                try {
                    // Any status other than "response" shows the generic server-error snackbar and
                    // leaves the previous data and adapter in place.
                    if (status.equals("response")) {
                        userRateChartResponse = Utils.parseResponse(response, UserRateChartResponse.class);
                        // On a false flag the server's own message is shown and the list and
                        // adapter are left as they were, but userRateChartResponse already points
                        // at this reply, so a later submit reads its data rather than the rows on
                        // screen.
                        if (userRateChartResponse.isStatus()) {
                            gameChartList = new ArrayList<>();
                            for (int i = 0; i < userRateChartResponse.getData().size(); i++) {
                                GameChartListRequest.GameChartdata gameChartData = new GameChartListRequest.GameChartdata();
                                gameChartData.setGametypeId(userRateChartResponse.getData().get(i).getGametypeId());
                                gameChartData.setMarketName(userRateChartResponse.getData().get(i).getGametypeName());
                                gameChartList.add(gameChartData);
                            }
                            // setupRateListAdapter reads userRateChartResponse directly, so it
                            // must run after that field is assigned above.
                            setupRateListAdapter();
                        } else {
                            Snackbar.make(getView(), userRateChartResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse and UI exceptions are only logged; the user sees no message.
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void initializeIds(View view) {
        rlSubmitButton = view.findViewById(R.id.rl_submit_button);
        tvAddMore = view.findViewById(R.id.tv_add_more);
        mRecyclerViewRateChart = view.findViewById(R.id.rv_rate_chart_list);
    }

    private void setupClickEvents() {
        rlSubmitButton.setOnClickListener(view -> {
            submitRateChart();
        });
    }

    private void setupRateListAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewRateChart.setLayoutManager(mLayoutManager);
        // The adapter receives the same list object that getRateChartArray iterates, so the values
        // held in those items at submit time are what gets posted.
        rateChartListAdapter = new RateChartListAdapter(getActivity(), userRateChartResponse.getData());
        mRecyclerViewRateChart.setAdapter(rateChartListAdapter);
    }

    /**
     * Requests the market list with an empty GET and hands the raw callback arguments to
     * handleAllMarketListAPIResponse.
     */
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            Log.e("prms_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, header, (response, error, status) -> {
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
                // On a true status the rate list adapter is rebuilt from userRateChartResponse;
                // the parsed market list is stored but not read here.
                if (marketListResponse.isStatus()) {
                     setupRateListAdapter();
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
     * Sends the rows as a JSON body under the key "gameChartList". The request is only made when a
     * connection is present and the rate chart has loaded.
     */
    private void submitRateChart() {
        if (Utils.isConnectingToInternet(context)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // getRateChartArray throws a runtime exception when no chart has loaded; the catch
                // below logs it and no POST is made.
                jsonObject.put("gameChartList", getRateChartArray());
                Log.e("prms_add_rate_chart", "" + jsonObject);
                Log.e("url_add_rate_chart", "" + ApiUtils.UPDATE_RATE_CHART);
                // Posts a body of the form
                // {"gameChartList":[{"bid_amount":…,"gametype_id":…,"winning_amount":…}, …]}, with
                // no header map, unlike the GET calls.
                HttpService.accessWebServicesJSON(context, ApiUtils.UPDATE_RATE_CHART, Request.Method.POST, jsonObject, (response, error, status) -> {
                    handleAddRateChartAPIResponse(response, error, status);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleAddRateChartAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_add_rate_chart", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            // Only the status string decides between the server's message and the generic error; a
            // true and a false flag both show the server's message.
            if (status.equals("response")) {
                if (commonObject.isStatus()) {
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

    /**
     * Builds one JSON object per loaded row in server order; for example, two loaded rows give an
     * array of two objects, each with its bid amount, game type id and winning amount.
     */
    private JSONArray getRateChartArray() {
        JSONArray jsonArray = null;
        try {
            // If userRateChartResponse is still null or came without data, the exception goes
            // up to submitRateChart, which then sends nothing.
            jsonArray = new JSONArray();
            for (int i = 0; i < userRateChartResponse.getData().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bid_amount", userRateChartResponse.getData().get(i).getBidAmount());
                jsonObject.put("gametype_id", userRateChartResponse.getData().get(i).getGametypeId());
                jsonObject.put("winning_amount", userRateChartResponse.getData().get(i).getWinAmount());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // A JSONException from put is logged and the array built up to that row is returned,
            // so a partial list can still be sent.
            e.printStackTrace();
        }
        return jsonArray;
    }

}
