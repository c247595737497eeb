/*
 * Shows the market holiday list fetched from the server in a RecyclerView and filters it as the
 * user types in a SearchView. onViewCreated finds the views, attaches the query listener, then
 * sends a GET request with no parameters. A status-true reply installs a new adapter built on the
 * reply's data. The query listener does nothing until that adapter exists, so typing before the
 * reply arrives has no effect.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.HolidayListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.HolidaysDetailListAdapter;

import java.util.HashMap;
import java.util.Map;

public class HolidayListFragment extends Fragment {

    private Context context;
    private SearchView searchviewSearchText;
    private RecyclerView mRecyclerViewHoliday;
    private HolidaysDetailListAdapter mHolidaysDetailListAdapter;
    /**
     * Last parsed reply; setupRecyclerViewAdapter reads its data list.
     */
    private HolidayListResponse holidayListResponse;

    public static HolidayListFragment newInstance() {
        HolidayListFragment fragment = new HolidayListFragment();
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
        return inflater.inflate(R.layout.fragment_holiday_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getHolidayList reads context, so it is set before the request is sent.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        getHolidayList();
        AppUtils.setTitle(getActivity(), getString(R.string.holiday_list));
    }

    private void getHolidayList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_holiday_list", "" + params);
            Log.e("url_get_holiday_list", "" + ApiUtils.MARKET_HOLIDAY_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_HOLIDAY_LIST, Request.Method.GET, params, headers, (response, error, res) -> handleAllHolidayListAPIResponse(response, error, res));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A res equal to "response" marks a server reply, and only then is it parsed. A false status
     * shows the server's message, and any other res shows a generic error; both leave the list as
     * it was. Exceptions are printed and swallowed, so a bad reply changes nothing on screen.
     */
    private void handleAllHolidayListAPIResponse(String response, VolleyError error, String res) {
        try {
            Log.e("res_get_holiday_list", ":" + response.trim());
            if (res.equals("response")) {
                holidayListResponse = Utils.parseResponse(response, HolidayListResponse.class);
                if (holidayListResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                } else {
                    Snackbar.make(getView(), holidayListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each call, so a new reply replaces the old list
     * along with any filter state the old adapter held.
     */
    private void setupRecyclerViewAdapter() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewHoliday.setLayoutManager(mLayoutManager);
        mHolidaysDetailListAdapter = new HolidaysDetailListAdapter(getActivity(), holidayListResponse.getData());
        mRecyclerViewHoliday.setAdapter(mHolidaysDetailListAdapter);
    }

    private void setOnClickEvents() {

        searchviewSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns early while no reply has built the adapter yet.
                if (mHolidaysDetailListAdapter == null) {
                    return true;
                }
                // Null or empty text is sent to the filter as "", so the filter always gets a
                // non-null query.
                if (TextUtils.isEmpty(newText)) {
                    mHolidaysDetailListAdapter.getFilter().filter("");
                } else {
                    mHolidaysDetailListAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void initializeIds(View view) {

        mRecyclerViewHoliday = view.findViewById(R.id.rv_holiday_list);
        searchviewSearchText = view.findViewById(R.id.searchview_search_text);
        // The hint is set as soon as the view is found, so it shows before any reply arrives.
        searchviewSearchText.setQueryHint(getString(R.string.search_or_add_new));
    }
}
