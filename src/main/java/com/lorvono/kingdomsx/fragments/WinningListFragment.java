/*
 * Shows the winners for one chosen date, fetched from the server, with a search box that filters
 * the loaded list. Tapping the date field opens a picker that writes into tvDate. Tapping the
 * get-data text checks that a date is there and posts it. The callback parses the reply and, on
 * success, builds a fresh adapter for the recycler view. The parsed reply and the adapter are
 * shared fields set only along that path, and the search listener does nothing until the first
 * successful load has set the adapter.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.WinningListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.GameWinnersListAdapter;

import java.util.HashMap;
import java.util.Map;

public class WinningListFragment extends Fragment {

    /**
     * The host activity, set in onViewCreated and used for the connectivity check, the request and
     * the toasts.
     */
    Context context;

    private TextView tvDate, textviewGetData;

    public static WinningListFragment newInstance(String param1, String param2) {

        WinningListFragment fragment = new WinningListFragment();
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
        return inflater.inflate(R.layout.fragment_winning_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Views must be bound before setOnClickEvents, which attaches listeners to these same
        // fields and would fail on nulls otherwise.
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.winning_list));
    }

    /**
     * Posts the date from tvDate, converted by DTU.getYYYYMD, under the key "date" with no
     * headers, and the reply arrives later through the callback. Offline, only a toast is shown
     * and no request is made.
     */
    private void getWinningList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();

            Map<String, String> params = new HashMap<>();
            params.put("date", DTU.getYYYYMD(tvDate.getText().toString()));

            Log.e("params_all_winning_list", "" + params);
            Log.e("url_all_winning_list", "" + ApiUtils.ALL_WINNING_LIST);

            HttpService.accessWebServices(context, ApiUtils.ALL_WINNING_LIST, Request.Method.POST, params, headers,
                    (response, error, status) -> handleGetAllWinningListAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }
    /**
     * Last parsed reply; setupRecyclerviewAdapter reads its data, so it must be assigned before
     * that call.
     */
    private WinningListResponse winningListResponse;
    /**
     * Status "response" takes the success path, where the server's own flag decides between
     * showing the list and showing its message; any other status gets a generic error. Any
     * exception inside, for example while trimming or parsing the response, is only printed, so
     * the list on screen stays as it was.
     */
    private void handleGetAllWinningListAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_get_bid_list", ":" + response.trim());

            // Parsing runs before the status check, so it happens on every callback, error ones
            // included.
            winningListResponse = Utils.parseResponse(response, WinningListResponse.class);

            if(status.equals("response"))
            {
                if(winningListResponse.isStatus())
                {
                    setupRecyclerviewAdapter();
                }
                else {
                    Snackbar.make(getView(), winningListResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            }
            else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each successful load replaces the layout manager and the adapter, so from then on the search
     * listener filters the newest list.
     */
    private void setupRecyclerviewAdapter() {
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvWinningList.setLayoutManager(linearlayoutmanager);
        mGameWinnersListAdapter = new GameWinnersListAdapter(getActivity(), winningListResponse.getData());
        rvWinningList.setAdapter(mGameWinnersListAdapter);
    }

    private void setOnClickEvents() {
        searchviewSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering happens as
                // the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing to filter until the list has been loaded
                if (mGameWinnersListAdapter == null) {
                    return true;
                }
                // TextUtils.isEmpty also covers null, so the adapter always gets a non-null
                // constraint.
                if (TextUtils.isEmpty(newText)) {
                    mGameWinnersListAdapter.getFilter().filter("");
                } else {
                    mGameWinnersListAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });

        tvDate.setOnClickListener(view -> {

            // The picked date is written into tvDate, which getWinningList later reads as the
            // request date.
            DTU.showDatePickerDialogNew(getContext(), 2, tvDate);

        });

        textviewGetData.setOnClickListener(view -> {
            // Because of the trim, a field holding only spaces counts as no date.
            if (!tvDate.getText().toString().trim().equals("")) {
                getWinningList();
            } else {
                Toast.makeText(context, "Please Select date first.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private RecyclerView rvWinningList;
    /**
     * Null until the first successful reply; the search listener checks for that before filtering.
     */
    private GameWinnersListAdapter mGameWinnersListAdapter;
    private SearchView searchviewSearchText;

    private void initializeIds(View view) {
        rvWinningList = view.findViewById(R.id.rv_winning_list);
        searchviewSearchText = view.findViewById(R.id.searchview_search_text);

        textviewGetData = view.findViewById(R.id.textview_get_data);
        tvDate = view.findViewById(R.id.tv_date);

        searchviewSearchText.setQueryHint(getString(R.string.search_or_add_new));
    }
}
