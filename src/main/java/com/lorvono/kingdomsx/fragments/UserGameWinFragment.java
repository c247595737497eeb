/*
 * Lets the user pick a date, asks the server for that user's game wins on that date, and lists the
 * returned entries whose bid points are above zero. onViewCreated stores the context, binds the
 * views and attaches the click listeners. Tapping the date field opens a picker that writes a
 * dd/MM/yyyy string, and the button runs validation and then the POST request. The network
 * callback stores the parsed reply in userWinningListResponse and setupRecyclerViewAdapter reads
 * it from there, so the list can only be built after a successful parse.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.UserWinningListData;
import com.lorvono.kingdomsx.Model.UserWinningListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserGameWinListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGameWinFragment extends Fragment {



    private RecyclerView mRecyclerViewUserGameWin;
    private Button mTextViewGetData;
    private EditText mTextViewFromDate;
    private Context context;
    /**
     * Holds the latest parsed server reply; it is overwritten on each response and read only by
     * setupRecyclerViewAdapter.
     */
    private UserWinningListResponse userWinningListResponse;
    /**
     * Filtered rows handed to the adapter; rebuilt from scratch on each successful load, so rows
     * from an earlier date do not carry over.
     */
    private List<UserWinningListData> tempList;

    public UserGameWinFragment() {

    }


    /**
     * The two parameters are not read; the fragment gets an empty argument Bundle.
     */
    public static UserGameWinFragment newInstance(String param1, String param2) {
        UserGameWinFragment fragment = new UserGameWinFragment();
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
                             Bundle savedInstanceState) {                                         // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_game_win, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured here because the click handlers use it for the connectivity check and alerts,
        // and they can only fire after this point.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.game_win));
    }

    /**
     * Builds a new adapter on each call, replacing the previous list instead of appending to it.
     * Example: rows with bid points "0", "15" and "-3" leave only the "15" row in tempList.
     */
    private void setupRecyclerViewAdapter() {

        tempList = new ArrayList<>();

        // Only entries with positive bid points are shown
        for (int i = 0; i < userWinningListResponse.getData().size(); i++) {
            if ((Integer.parseInt(userWinningListResponse.getData().get(i).getBidPoints())) > 0) {
                tempList.add(userWinningListResponse.getData().get(i));
            }
        }
        RecyclerView.LayoutManager mLayoutManagerUserList = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewUserGameWin.setLayoutManager(mLayoutManagerUserList);
        UserGameWinListAdapter mUserGameWinListAdapter = new UserGameWinListAdapter(getActivity(), tempList);
        mRecyclerViewUserGameWin.setAdapter(mUserGameWinListAdapter);


    }

    private void setOnClickEvents() {
        mTextViewGetData.setOnClickListener(v -> {
            getGameWinData();
        });

        mTextViewFromDate.setOnClickListener(v -> {
            openDatePicker(mTextViewFromDate);
        });
    }

    /**
     * Runs validation, then the connectivity check, then the POST. In the callback a flag of
     * "response" means the request returned, and any other flag shows a generic server error
     * alert. Exceptions raised while parsing or showing the result are printed and swallowed,
     * leaving whatever list was already on screen.
     */
    private void getGameWinData() {
        if (validate()) {
            if (Utils.isConnectingToInternet(context)) {
                Map<String, String> params = new HashMap<>();
                Map<String, String> headers = new HashMap();
                params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
                // The field holds the picker's dd/MM/yyyy text, which is passed through
                // DTU.getBackendFormattedDateForTrack before it is sent.
                params.put("date", DTU.getBackendFormattedDateForTrack(mTextViewFromDate.getText().toString()));
                Log.e("params_game_played", "" + params);
                Log.e("url_get_GAME_WIN", "" + ApiUtils.GAME_WINNING_LIST);
                HttpService.accessWebServices(context, ApiUtils.GAME_WINNING_LIST, Request.Method.POST, params, headers, (result, errorResponse, responseFlag) -> {
                    try {
                        Log.e("res_get_notices_list", ":" + result.trim());
                        if (responseFlag.equals("response")) {
                            userWinningListResponse = Utils.parseResponse(result, UserWinningListResponse.class);

                            if (userWinningListResponse.isStatus()) {
                                setupRecyclerViewAdapter();
                            } else {
                                // A false status shows the server's message and leaves the current
                                // list untouched.
                                AppUtils.showAlert(context, userWinningListResponse.getMessage());
                            }
                        } else {
                            AppUtils.showAlert(context, "Server error, try again...");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                MU.ShowToast(context, "No internet connection. Please Try again");
            }
        }
    }


    private boolean validate() {

        // Only emptiness is checked here; the dd/MM/yyyy shape is what openDatePicker writes into
        // the field.
        if (mTextViewFromDate.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please select start date", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }



    private void openDatePicker(final TextView mTextViewDate) {
        // The picker opens on today's date, and this same instant becomes the latest selectable
        // day below.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Black, (view, pickedYear, monthOfYear, dayOfMonth) -> {
            // DatePicker months are zero-based, so one is added before padding. For example,
            // monthOfYear 2 and dayOfMonth 5 become "03" and "05", giving "05/03/" followed by the
            // year.
            String monthString = monthOfYear + 1 + "";
            if (monthString.trim().length() == 1) {
                monthString = "0" + monthString;
            }
            String dayString = dayOfMonth + "";
            if (dayString.trim().length() == 1) {
                dayString = "0" + dayString;
            }
            mTextViewDate.setText(dayString + "/" + monthString + "/" + pickedYear);
        }, year, month, day);
        DatePicker dp = datePickerDialog.getDatePicker();
        // Blocks picking any day after today.
        dp.setMaxDate(calendar.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }


    /**
     * Must run before setOnClickEvents, which attaches listeners to the views found here.
     */
    private void initializeIds(View view) {
        mTextViewGetData = view.findViewById(R.id.button_get_data);
        mTextViewFromDate = view.findViewById(R.id.textview_from_date);
        mRecyclerViewUserGameWin = view.findViewById(R.id.recyclerview_user_win_game);

    }
}
