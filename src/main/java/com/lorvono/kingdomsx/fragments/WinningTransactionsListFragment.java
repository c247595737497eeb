/*
 * Fetches and lists the signed-in user's winning transactions between a from date and a to date.
 * Each date field opens a picker that fills it with dd/MM/yyyy text. The button runs validate,
 * then a connectivity check, then a POST carrying the user id and both dates as converted by DTU.
 * The callback parses the reply into a field and, when both the transport status and the server's
 * flag are good, builds a new adapter from it; other outcomes show a snackbar.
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
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.UserWinningListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserWinningTransectionsListAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the current user's winning transactions. Both date fields must be picked before a request
 * is made, and both are sent.
 */
public class WinningTransactionsListFragment extends Fragment {

    private EditText mEditTextToDate;
    private EditText mEditTextFromDate;
    private RecyclerView mRecyclerViewWinningList;
    private Button mButtonGetData;
    /**
     * The host activity, set in onViewCreated and used for preferences, the connectivity check and
     * the request.
     */
    private Context context;

    public static WinningTransactionsListFragment newInstance(String param1, String param2) {
        WinningTransactionsListFragment fragment = new WinningTransactionsListFragment();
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
        return inflater.inflate(R.layout.fragment_added_transaction_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Views are bound before listeners are attached, since setOnClickEvents uses these fields.
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(),"Transection");
    }

    private void setOnClickEvents() {
        // Both fields share one picker routine; only the field it writes into differs.
        mEditTextToDate.setOnClickListener(view-> openDatePicker(mEditTextToDate));
        mEditTextFromDate.setOnClickListener(view-> openDatePicker(mEditTextFromDate));
        mButtonGetData.setOnClickListener(view-> getUserWinningList());
    }

    /**
     * Validation comes first, so an empty date field shows its snackbar and neither the
     * connectivity check nor the request happens. Offline, a toast is shown instead of sending.
     */
    private void getUserWinningList() {
        if (validate()) {
            if (Utils.isConnectingToInternet(context)) {
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                // The user id comes from stored preferences, not from anything on this screen.
                params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
                // The from field maps to start_date and the to field to end_date; DTU converts the
                // dd/MM/yyyy text that openDatePicker wrote.
                params.put("start_date", DTU.getBackendFormattedDateForTrack(mEditTextFromDate.getText().toString()));
                params.put("end_date", DTU.getBackendFormattedDateForTrack(mEditTextToDate.getText().toString()));

                Log.e("params_winning_list", "" + params);
                Log.e("url_winning_list", "" + ApiUtils.USER_WINNING_TRANSECTION_LIST);

                HttpService.accessWebServices(context, ApiUtils.USER_WINNING_TRANSECTION_LIST, Request.Method.POST,
                        params, headers, (response, error, status) -> handleUserWinningListResponse(response, error, status));
            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }

    private UserWinningListResponse userWinningListResponse;
    /**
     * Here the reply is parsed only when status equals "response". Any exception thrown inside,
     * for example while trimming or parsing the response, is caught and printed, leaving the
     * current list untouched.
     */
    private void handleUserWinningListResponse(String response, VolleyError error, String status) {
        try{
            Log.e("res_get_notices_list", ":" + response.trim());
            if(status.equals("response")){
                userWinningListResponse = Utils.parseResponse(response, UserWinningListResponse.class);
                if(userWinningListResponse.isStatus()){
                    setupRecyclerViewAdapter();
                }
                else {
                    Snackbar.make(getView(), userWinningListResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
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
     * The from date is checked first, so with both fields empty only the from-date message shows.
     * Only an empty length fails; the content itself is not checked here.
     */
    private boolean validate() {
        if (mEditTextFromDate.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please select from date", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mEditTextToDate.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please select To date", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens the picker at today's date and writes the choice into the given field as
     * day/month/year, with the day and month padded to two digits. The picker's month is
     * zero-based: picking the fifth day of the third month gives monthOfYear 2 and dayOfMonth 5,
     * which become "05/03/" followed by the year.
     */
    private void openDatePicker(EditText mEditTextDate) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                android.R.style.Theme_Black, (view, pickedYear, monthOfYear, dayOfMonth) -> {
            String monthOfYearStr = (monthOfYear + 1) + "";
            if (monthOfYearStr.trim().length() == 1) {
                monthOfYearStr = "0" + monthOfYearStr;
            }
            String dayOfMonthStr = dayOfMonth + "";
            if (dayOfMonthStr.trim().length() == 1) {
                dayOfMonthStr = "0" + dayOfMonthStr;
            }
            mEditTextDate.setText(dayOfMonthStr + "/" + monthOfYearStr + "/" + pickedYear);
        }, year, month, day);
        // The current moment is the upper bound, so future dates cannot be picked; no minimum is
        // set here.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Builds a new layout manager and adapter on every successful reply; the adapter is not kept
     * in a field.
     */
    private void setupRecyclerViewAdapter() {
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewWinningList.setLayoutManager(linearlayoutmanager);
        UserWinningTransectionsListAdapter mUserWinningListAdapter = new UserWinningTransectionsListAdapter(getActivity(), userWinningListResponse.getData());
        mRecyclerViewWinningList.setAdapter(mUserWinningListAdapter);
    }

    private void initializeIds(View view) {
        mButtonGetData = view.findViewById(R.id.button_get_data);
        mEditTextToDate = view.findViewById(R.id.edt_to_date);
        mEditTextFromDate = view.findViewById(R.id.edt_from_date);
        mRecyclerViewWinningList = view.findViewById(R.id.rv_transaction_list);
    }
}
