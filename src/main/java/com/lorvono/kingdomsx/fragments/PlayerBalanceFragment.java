/*
 * Fetches balance records for a chosen date from ApiUtils.PLAYER_BALANCE, fills four total fields
 * and a count, and lists the records in a RecyclerView that a search box filters in place.
 * onViewCreated binds the views before it attaches the listeners. A get-data tap runs validate and
 * then getBalanceData. A successful reply is stored in playerListResponse, and
 * setupViewRecyclerViewAdapter turns it into playerBalanceListAdapter. The text watcher acts only
 * once that adapter exists.
 */
package com.lorvono.kingdomsx.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.PlayerListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.PlayerBalanceListAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PlayerBalanceFragment extends Fragment {


    private Context context;
    private TextView tvDate;
    private TextView mTextviewGetData;
    private EditText edtSearchPlayer;
    private LinearLayout llDataLayout;
    private RecyclerView mRecyclerViewPlayerBalance;
    private TextView tvCreditAmount;
    private TextView tvDebitAmount;
    private TextView tvPlayedAmount;
    private TextView tvWinAmount;
    private TextView tvCount;
    private PlayerListResponse playerListResponse;
    /**
     * Stays null until the first successful fetch and is replaced by a new adapter on each later
     * one. The search watcher always filters whichever adapter is current.
     */
    private PlayerBalanceListAdapter playerBalanceListAdapter;

    public PlayerBalanceFragment() {
        // Required empty public constructor
    }

    public static PlayerBalanceFragment newInstance(String param1, String param2) {
        PlayerBalanceFragment fragment = new PlayerBalanceFragment();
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
        return inflater.inflate(R.layout.fragment_player_balance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.player_balance));
    }

    private void setOnClickEvents() {

        tvDate.setOnClickListener(v -> {
            // DTU writes the chosen date into tvDate, and getBalanceData later reads that text
            // back.
            DTU.showDatePickerDialogNew(getContext(), 2, tvDate);
        });

        mTextviewGetData.setOnClickListener(view -> {
            if (validate()) {
                getBalanceData();
            }
        });

        // The watcher runs after every edit, so each keystroke filters the current adapter again.
        edtSearchPlayer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches pass the adapter the current text, because the else branch runs
                // only when that text is "". For example, clearing the box passes "" and typing
                // "ab" passes "ab".
                if (!edtSearchPlayer.getText().toString().equals("")) {
                    // The adapter exists only after a successful fetch, so anything typed before
                    // that is ignored.
                    if (playerBalanceListAdapter != null) {
                        playerBalanceListAdapter.getFilter().filter(edtSearchPlayer.getText().toString());
                    }
                } else {
                    if (playerBalanceListAdapter != null) {
                        playerBalanceListAdapter.getFilter().filter("");
                    }
                }
            }
        });
    }


    private void getBalanceData() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The date text goes through DTU.getYYYYMD before it is posted, so the server gets the
            // converted value rather than the displayed text.
            params.put("date", DTU.getYYYYMD(tvDate.getText().toString()));
            // user_id is always sent, as an empty string.
            params.put("user_id", "");

            Log.e("params_PlayerBlance", "" + tvDate.getText().toString() + "  :  " + params);
            Log.e("url_PlayerBlance", "" + ApiUtils.PLAYER_BALANCE);
            HttpService.accessWebServices(context, ApiUtils.PLAYER_BALANCE, Request.Method.POST, params, headers, (response, error, status) -> {
                try {
                    Log.e("response_player_balance", ":" + response.trim());

                    // Here the reply is parsed only after the status is "response". Any other
                    // status shows the generic server-error snackbar and leaves the earlier data
                    // on screen.
                    if (status.equals("response")) {
                        playerListResponse = Utils.parseResponse(response, PlayerListResponse.class);

                        if (playerListResponse.isStatus()) {
                            // The totals and list are filled before the data layout is shown. The
                            // count is the size of the full returned list, so 12 records give
                            // "12", and later filtering does not change it.
                            setupViewRecyclerViewAdapter();
                            llDataLayout.setVisibility(View.VISIBLE);
                            tvCount.setText(String.valueOf(playerListResponse.getData().size()));
                        } else {
                            // A false status resets the count to "0", hides the data layout and
                            // shows the server's message.
                            tvCount.setText("0");
                            llDataLayout.setVisibility(View.GONE);
                            Snackbar.make(getView(), playerListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or view updates are only printed, so the screen
                    // keeps its earlier state.
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }


    private boolean validate() {
        if (VU.isEmpty(tvDate)) {
            // The error text comes from MU.SELECT_DATE, and returning false keeps getBalanceData
            // from running.
            tvDate.setError(MU.SELECT_DATE);
            tvDate.requestFocus();
            return false;
        }
        return true;
    }

    private void openDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                android.R.style.Theme_Black,
                (view, pickedYear, monthOfYear, dayOfMonth) -> {
                    // The day and month are zero-padded to two digits, and the month index is
                    // shifted by one because DatePicker months start at 0. For example, day 5 with
                    // month index 2 gives "05-03-" followed by the year.
                    String dd = "" + dayOfMonth;
                    if (dd.trim().length() == 1) {
                        dd = "0" + dd;
                    }
                    String MM = "" + (monthOfYear + 1);
                    if (MM.trim().length() == 1) {
                        MM = "0" + MM;
                    }
                    tvDate.setText("" + dd + "-" + MM + "-" + pickedYear);
                }, year, month, day);
        // The picker opens on today's date, and using the same instant as the maximum stops later
        // dates from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }

    private void setupViewRecyclerViewAdapter() {
        // The totals come from the reply's top-level fields, separate from the per-record list.
        tvCreditAmount.setText(playerListResponse.getTotal_credit_amt());
        tvDebitAmount.setText(playerListResponse.getTotal_debit_amt());
        tvPlayedAmount.setText(playerListResponse.getTotal_played_amt());
        tvWinAmount.setText(playerListResponse.getTotal_win_amt());

        // A new layout manager and adapter replace the previous ones on each successful fetch. The
        // new adapter is not given the text still in the search box.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewPlayerBalance.setLayoutManager(layoutManager);
        playerBalanceListAdapter = new PlayerBalanceListAdapter(getActivity(), playerListResponse.getData());
        mRecyclerViewPlayerBalance.setAdapter(playerBalanceListAdapter);
    }

    private void initializeIds(View view) {
        tvDate = view.findViewById(R.id.tv_date);
        mTextviewGetData = view.findViewById(R.id.textview_get_data);
        edtSearchPlayer = view.findViewById(R.id.edt_search_player);
        tvCount = view.findViewById(R.id.tv_count);
        tvCreditAmount = view.findViewById(R.id.tv_credit_amount);
        tvDebitAmount = view.findViewById(R.id.tv_debit_amount);
        tvPlayedAmount = view.findViewById(R.id.tv_played_amount);
        tvWinAmount = view.findViewById(R.id.tv_win_amount);
        llDataLayout = view.findViewById(R.id.ll_data_layout);
        mRecyclerViewPlayerBalance = view.findViewById(R.id.recyclerview_player_balance);
    }

}
