/*
 * Lets the user pick a date and lists the games they played on it. Tapping either date field opens
 * a picker that writes a zero-padded day/month/year string into that field. The button checks that
 * a start date is set, then posts the user id and the start date, converted by DTU, to the
 * game-played endpoint. A successful response is filtered to entries with a positive bid amount
 * and shown in a vertical RecyclerView, with a new adapter built on each fetch.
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
import com.lorvono.kingdomsx.Model.UserGamePlayedData;
import com.lorvono.kingdomsx.Model.UserGamePlayedResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserGamePlayedListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserGamePlayedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserGamePlayedFragment extends Fragment {
    private EditText mEditTextStartDate;
    private EditText mEditTextEndDate;
    private Button mButtonGetData;
    /**
     * Set from getActivity() in onViewCreated; used for the connectivity check, preferences and
     * alerts.
     */
    private Context context;
    private RecyclerView mRecyclerviewGamePlayed;
    /**
     * Replaced on each response and read by setupRecyclerViewAdapter, which runs only after a true
     * status.
     */
    private UserGamePlayedResponse userGamePlayedResponse;
    /**
     * Rebuilt from scratch on every fetch, so results from an earlier date never mix with the new
     * ones.
     */
    private List<UserGamePlayedData> tempList;


    /**
     * Creates the fragment with an empty Bundle; neither parameter is read, and the fragment uses
     * no arguments.
     */
    public static UserGamePlayedFragment newInstance(String param1, String param2) {
        UserGamePlayedFragment fragment = new UserGamePlayedFragment();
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
        return inflater.inflate(R.layout.fragment_user_game_played, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.game_played));
    }

    /**
     * this method sets game played data in recyclerview
     */
    private void setupRecyclerViewAdapter() {
        // Keeps only entries whose bid points parse above zero. Example: "0" is dropped and "25"
        // is kept. A value that is not an integer throws NumberFormatException, which the caller's
        // catch swallows, leaving the list shown before unchanged.
        tempList = new ArrayList<>();
        for(int i = 0;i < userGamePlayedResponse.getData().size();i++){
            if(Integer.parseInt(userGamePlayedResponse.getData().get(i).getBid_points()) > 0)
            {
                tempList.add(userGamePlayedResponse.getData().get(i));
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerviewGamePlayed.setLayoutManager(layoutManager);
        UserGamePlayedListAdapter userGamePlayedListAdapter = new UserGamePlayedListAdapter(getActivity(), tempList);
        mRecyclerviewGamePlayed.setAdapter(userGamePlayedListAdapter);
    }

    private void initializeIds(View view) {
        mEditTextEndDate = view.findViewById(R.id.edt_to_date);
        mEditTextStartDate = view.findViewById(R.id.edt_from_date);
        mButtonGetData = view.findViewById(R.id.button_get_data);
        mRecyclerviewGamePlayed = view.findViewById(R.id.recyclerview_user_played_game);
    }

    private void setOnClickEvents() {
        mEditTextStartDate.setOnClickListener(v -> {
            openDatePicker(mEditTextStartDate);
        });
        mEditTextEndDate.setOnClickListener(v -> {
            openDatePicker(mEditTextEndDate);
        });
        mButtonGetData.setOnClickListener(v -> {
            getGamePlayedData();
        });
    }

    /**
     * this method gets game played list from server
     */
    private void getGamePlayedData() {
        if(validate())
        {
            if (Utils.isConnectingToInternet(context)) {
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
                // Only the start date is sent as "date". The end-date field is filled by its
                // picker, but this request does not read it.
                params.put("date", DTU.getBackendFormattedDateForTrack(mEditTextStartDate.getText().toString()));

                Log.e("params_game_played", "" + params);
                Log.e("url_get_game_played", "" + ApiUtils.GAME_PLAYED_LIST);
                HttpService.accessWebServices(context, ApiUtils.GAME_PLAYED_LIST, Request.Method.POST, params, headers, (response, error, status) -> handleGamePlayedResponse(response, error, status));
            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }

    /**
     * A status of "response" with a true body status fills the list; otherwise an alert shows the
     * server message or a generic error. Exceptions, including one from a null response at trim(),
     * are caught and only printed.
     */
    private void handleGamePlayedResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());

            if (status.equals("response")) {
                userGamePlayedResponse = Utils.parseResponse(response, UserGamePlayedResponse.class);
                if (userGamePlayedResponse.isStatus()) {
                    setupRecyclerViewAdapter();

                } else {
                    AppUtils.showAlert(context, userGamePlayedResponse.getMessage());
                }
            } else {
                AppUtils.showAlert(context, "Server error, try again...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * this method validates input field
     * @return true if a start date is selected
     */
    private boolean validate() {
        // Only the start date is required; an empty end date does not block the request.
        if(mEditTextStartDate.getText().toString().length() == 0)
        {
            Snackbar.make(getView(),"Please select start date",Snackbar.LENGTH_LONG).show();
            return  false;
        }
        return true;
    }

    private void openDatePicker(EditText editText) {
        // The picker opens on the current day, and the same Calendar instant later serves as the
        // latest selectable date.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Black,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added before padding. Example:
                        // monthOfYear 2 and dayOfMonth 5 give "05/03/" followed by the year.
                        String monthString = "" + (monthOfYear + 1);
                        if (monthString.trim().length() == 1) {
                            monthString = "0" + monthString;
                        }
                        String day = "" + dayOfMonth;
                        if (day.trim().length() == 1) {
                            day = "0" + day;
                        }
                        editText.setText(day + "/" + monthString + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        // Limiting the maximum date to now stops the user from choosing a future day.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }
}
