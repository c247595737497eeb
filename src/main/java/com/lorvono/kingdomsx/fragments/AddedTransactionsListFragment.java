/*
 * Lets the user pick a from-date and a to-date, then fetch the transactions added by the logged-in
 * user in that range. Tapping either date field opens a date picker that writes a dd/MM/yyyy
 * string into it. Tapping the button validates both fields, then posts the user id and both dates
 * (passed through DTU) to the transaction-list endpoint through HttpService. On a successful reply
 * the parsed response is stored and its data is bound to the recycler view. That stored response
 * is shared between the reply callback and the adapter setup, and each new successful fetch
 * rebuilds the adapter.
 */
package com.lorvono.kingdomsx.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.UserAddedTransectionResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserAddedTransectionsListAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddedTransactionsListFragment extends Fragment {

    /**
     * The activity, captured in onViewCreated and used for connectivity checks, preferences and
     * requests.
     */
    private Context context;
    /**
     * Holds the last parsed reply. It is set before setupRecyclerViewAdapter reads its data.
     */
    private UserAddedTransectionResponse userAddedTransectionResponse;

    private EditText mEditTextToDate,mEditTextFromDate;
    private Button mButtonGetData;
    private RecyclerView mRecyclerViewAddedTransection;

    public AddedTransactionsListFragment() {
        // Required empty public constructor
    }

    public static AddedTransactionsListFragment newInstance(String param1, String param2) {
        AddedTransactionsListFragment fragment = new AddedTransactionsListFragment();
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
        return inflater.inflate(R.layout.fragment_added_transaction_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(),"Transaction");
    }

    /**
     * Nothing is sent unless validate passes and Utils.isConnectingToInternet returns true;
     * without a connection, MU.ShowToast is called with a connection message instead. The header
     * map is empty. The reply arrives later through the lambda, which forwards it unchanged to
     * handleUserAddedTransectionResponse.
     */
    private void getUserAddedTransectionList() {
        if (validate()) {
            if (Utils.isConnectingToInternet(context)) {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
                // The field holds the dd/MM/yyyy text written by openDatePicker, and
                // DTU.getBackendFormattedDateForTrack converts it before it is sent.
                params.put("start_date", DTU.getBackendFormattedDateForTrack(mEditTextFromDate.getText().toString()));
                params.put("end_date", DTU.getBackendFormattedDateForTrack(mEditTextToDate.getText().toString()));
                Log.e("params_get_notices_list", "" + params);
                Log.e("url_get_notices_list", "" + ApiUtils.USER_ADDED_TRANSECTION_LIST);
                HttpService.accessWebServices(context, ApiUtils.USER_ADDED_TRANSECTION_LIST, Request.Method.POST, params, header, (response, error, res_code) -> {
                    handleUserAddedTransectionResponse(response, error, res_code);
                });
            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }

    /**
     * The from-date is checked first, so when both fields are empty only the from-date message
     * appears. Only emptiness is checked. The fields are filled through the date picker.
     */
    private boolean validate() {
        if (mEditTextFromDate.getText().toString().length()==0){
            Snackbar.make(getView(),"Please select from date", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (mEditTextToDate.getText().toString().length()==0){
            Snackbar.make(getView(),"Please select To date", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Only a res_code of "response" leads to parsing; any other code shows a generic server-error
     * snackbar. When the parsed status is false, the server's message is shown and the list
     * already on screen is left as it was. Any exception raised here, for example from a null
     * response reaching trim(), ends in the catch and is only printed.
     */
    private void handleUserAddedTransectionResponse(String response, VolleyError error, String res_code) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());
            if (res_code.equals("response")) {
                userAddedTransectionResponse = Utils.parseResponse(response, UserAddedTransectionResponse.class);
                if (userAddedTransectionResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                }else{
                    Snackbar.make(getView(), userAddedTransectionResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }else{
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClickEvents() {
        mEditTextToDate.setOnClickListener(view -> {
            openDatePicker(mEditTextToDate);
        });

        mEditTextFromDate.setOnClickListener(view -> {
            openDatePicker(mEditTextFromDate);
        });

        mButtonGetData.setOnClickListener(view -> {
            getUserAddedTransectionList();
        });
    }

    /**
     * The dialog opens on today's date. setMaxDate, given the same calendar's time, keeps any
     * later day from being chosen.
     */
    private void openDatePicker(EditText editText) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Black, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                 // DatePicker months are zero-based, hence the +1. Month and day are then
                 // left-padded to two digits. Example: dayOfMonth 5 and monthOfYear 2 give
                 // "05/03/" followed by the year.
                 String month = "" + (monthOfYear + 1);
                if (month.trim().length() == 1) {
                    month = "0" + month;
                }
                String day = "" + dayOfMonth;
                if (day.trim().length() == 1) {
                    day = "0" + day;
                }
                editText.setText(day + "/" + month + "/" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * A new layout manager and adapter are created on each successful fetch, replacing whatever
     * rows were shown before. The adapter receives the data list from the stored response.
     */
    private void setupRecyclerViewAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerViewAddedTransection.setLayoutManager(layoutManager);
        UserAddedTransectionsListAdapter userAddedTransectionsListAdapter = new UserAddedTransectionsListAdapter(getActivity(),userAddedTransectionResponse.getData());
        mRecyclerViewAddedTransection.setAdapter(userAddedTransectionsListAdapter);
    }

    /**
     * setOnClickEvents dereferences these fields right after this runs, so each id must resolve in
     * fragment_added_transaction_list.
     */
    private void initializeIds(View view) {
        mButtonGetData = view.findViewById(R.id.button_get_data);
        mEditTextToDate  = view.findViewById(R.id.edt_to_date);
        mEditTextFromDate  = view.findViewById(R.id.edt_from_date);
        mRecyclerViewAddedTransection  = view.findViewById(R.id.rv_transaction_list);
    }
}
