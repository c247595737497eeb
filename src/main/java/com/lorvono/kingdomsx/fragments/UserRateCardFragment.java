/*
 * Loads the rate chart from the server and shows it as a vertical list. onViewCreated stores the
 * activity as context, finds the RecyclerView, starts a GET request with empty parameters and
 * headers, then sets the title. HttpService hands the result to handleRateChartResponse. That
 * method parses it into userRateChartResponse and, when the status flag is true, builds a
 * UserRateCardListAdapter from its data. Being offline gives a toast, while a failed or rejected
 * reply gives an alert.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdomsx.Model.UserRateChartResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserRateCardListAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserRateCardFragment extends Fragment {

    /**
     * Assigned from getActivity() in onViewCreated; the connectivity check, request and alerts all
     * use it.
     */
    private Context context;
    private RecyclerView mRecyclerViewUserRateCard;
    /**
     * Last parsed reply; setupRecyclerViewAdapter reads its data, so it must be assigned first.
     */
    private UserRateChartResponse userRateChartResponse;

    public static UserRateCardFragment newInstance(String param1, String param2) {
        UserRateCardFragment fragment = new UserRateCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public UserRateCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_rate_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and the RecyclerView must both be ready before getUserRateChartData, since the
        // callback uses them.
        context = getActivity();
        initializeIds(view);
        getUserRateChartData();
        AppUtils.setTitle(getActivity(), getString(R.string.rate_card));
    }

    private void getUserRateChartData() {
        // Offline, no request is sent and the list stays empty apart from the toast.
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_chart", "" + params);
            Log.e("url_get_chart", "" + ApiUtils.GET_RATE_CHART);
            HttpService.accessWebServices(context, ApiUtils.GET_RATE_CHART, Request.Method.GET,
                    params, header, (response, error, status) ->
                            handleRateChartResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }

    private void handleRateChartResponse(String response, VolleyError error,
                                            String status) {
        try {
            // This reuses the notice list's log tag, so filtering the log by that tag shows
            // replies from both screens. response.trim() runs before the status check, so a null
            // body goes straight to the catch block.
            Log.e("res_get_notices_list", ":" + response.trim());
            // Only the status value "response" leads to parsing; other statuses show a generic
            // alert and leave the list as it was.
            if (status.equals("response")) {
                userRateChartResponse =
                        Utils.parseResponse(response, UserRateChartResponse.class);
                // A parsed reply whose status flag is false shows the server's message instead of
                // filling the list.
                if (userRateChartResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                } else AppUtils.showAlert(context, userRateChartResponse.getMessage());
            } else AppUtils.showAlert(context, "Server error, try again...");

        } catch (Exception e) {
            // Parse failures are only printed; the user sees no message in that case.
            e.printStackTrace();
        }
    }
    private void initializeIds(View view) {
        mRecyclerViewUserRateCard=view.findViewById(R.id.recyclerview_user_rate_card);
    }

    private void setupRecyclerViewAdapter() {
        // Each successful reply installs a new layout manager and adapter, replacing any earlier
        // list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerViewUserRateCard.setLayoutManager(layoutManager);
        UserRateCardListAdapter userRateCardListAdapter=new
                UserRateCardListAdapter(getActivity(),userRateChartResponse.getData());
        mRecyclerViewUserRateCard.setAdapter(userRateCardListAdapter);
    }
}
