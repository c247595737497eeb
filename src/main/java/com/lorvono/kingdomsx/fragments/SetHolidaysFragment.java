/*
 * Lets the user mark a date range as a holiday for one market. When the view is created it wires
 * the listeners and fetches the market list by GET. The response fills a spinner whose first entry
 * is a "Select Market" placeholder. A picked name is mapped back to its market id through two
 * lists that share the same order. Submitting runs validate and then addHoliday, which POSTs the
 * dates, reason, market id, user id and a timestamp. If the server accepts it, the fragment is
 * replaced with HomeFragment. Every request answers through an HttpService callback whose status
 * string is checked for "response" before the body is trusted.
 */
package com.lorvono.kingdomsx.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetHolidaysFragment extends Fragment {

    private RelativeLayout rlSubmitButton;
    private TextView mTextViewFromDate, mTextViewToDate;
    private Spinner mSpinnerSelectMarket;
    private Context context;

    /**
     * marketNamesList and marketIdList are rebuilt together in handleAllMarketListAPIResponse, so
     * position i in one belongs to position i in the other, including the placeholder at 0.
     */
    private MarketListResponse marketListResponse;
    private List<String> marketNamesList;
    private List<String> marketIdList;

    /**
     * Both stay "" until a non-placeholder item is picked. validate blocks submitting while the
     * spinner is at position 0, so addHoliday never sends the initial "".
     */
    private String selectedMarket = "";
    private String selectedMarketID = "";

    private EditText mEditeTextHolidayReason;

    public SetHolidaysFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and the arguments Bundle is left empty.
     */
    public static SetHolidaysFragment newInstance(String param1, String param2) {
        SetHolidaysFragment fragment = new SetHolidaysFragment();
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
        return inflater.inflate(R.layout.layout_set_holiday, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before the three calls below, since each one uses it for listeners,
        // connectivity checks or requests.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        // The request is asynchronous, so the spinner has no adapter until the market list
        // response arrives.
        getAllMarketList();

        AppUtils.setTitle(getActivity(), getString(R.string.set_holidays));
    }

    private void initializeIds(View view) {
        rlSubmitButton = view.findViewById(R.id.rl_submit_button);
        mTextViewFromDate = view.findViewById(R.id.textview_select_date);
        mTextViewToDate = view.findViewById(R.id.textview_select_to_date);
        mSpinnerSelectMarket = view.findViewById(R.id.spinner_select_market);
        mEditeTextHolidayReason = view.findViewById(R.id.editext_holiday_reason);
    }

    private void setOnClickEvents() {
        // Both date fields use the same DTU call with their own TextView as the target. The text
        // that addHoliday later converts is whatever DTU writes into that view.
        mTextViewToDate.setOnClickListener(v -> {
            DTU.showDatePickerDialog(context,1, mTextViewToDate);
        });
        mTextViewFromDate.setOnClickListener(v -> {
            DTU.showDatePickerDialog(context,1, mTextViewFromDate);
        });

        mSpinnerSelectMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so going back to it leaves the previous
                // selectedMarket and selectedMarketID in place; validate still rejects it.
                if (position != 0) {
                    selectedMarket = mSpinnerSelectMarket.getSelectedItem().toString();
                    // The id is found by the name's position. With names ["Select
                    // Market","North","South"] and ids ["0","7","9"], picking "South" gives index
                    // 2 and id "9". If two markets share a name, indexOf returns the first one, so
                    // that market's id is used.
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    Log.e("selectedMarket_Log", ":" + selectedMarket + " : selectedMarketID : " + selectedMarketID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Nothing is sent unless validate passes.
        rlSubmitButton.setOnClickListener(v -> {
            if (validate()) {
                addHoliday();
            }
        });
    }

    private void addHoliday() {
        // Without a connection only a toast is shown and no request is made.
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            final Map<String, String> params = new HashMap<String, String>();


            // The displayed date text is converted by DTU.getYYYYMD before it is sent.
            params.put("holiday_from", DTU.getYYYYMD(mTextViewFromDate.getText().toString()));
            params.put("holiday_to", DTU.getYYYYMD(mTextViewToDate.getText().toString()));
            params.put("holiday_reason", mEditeTextHolidayReason.getText().toString());
            params.put("market_id", selectedMarketID);

            params.put("done_by", UserPreferenceManager.getInstance(context).getUserId());
            // DB_CREATED_BY carries the device's current time in the pattern "yyyy-MM-dd
            // HH:mm:ss", not a user id.
            params.put("DB_CREATED_BY", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            params.put("is_active", "1");

            Log.e("params_set_holiday", "" + params);
            Log.e("url_set_holiday", "" + ApiUtils.MARKET_SET_HOLIDAY);

            // The callback runs later, after the request completes.
            HttpService.accessWebServices(context, ApiUtils.MARKET_SET_HOLIDAY, Request.Method.POST, params, headers, (response, error, status) -> {
                handleSetHolidayAPIResponse(response, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * The body is parsed before the status is checked. If response is null, trim throws, and the
     * catch only prints the stack trace with no message shown.
     */
    private void handleSetHolidayAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_set_holiday", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            if (status.equals("response")) {
                // On success it navigates home and shows the server's message. On a false status
                // it shows the message and stays, so the form can be resubmitted.
                if (commonObject.isStatus()) {
                    openHomeFragment();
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
     * Replaces whatever is in R.id.containerView of the hosting activity. The transaction is not
     * added to the back stack, so Back does not return to this form.
     */
    private void openHomeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerView, homeFragment);
        fragmentTransaction.commit();
    }

    /**
     * A plain GET with empty params and headers.
     */
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            final Map<String, String> params = new HashMap<String, String>();

            Log.e("prms_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);

            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, headers, (response, error, status) -> {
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
                if (marketListResponse.isStatus()) {
                    marketIdList = new ArrayList<>();
                    marketNamesList = new ArrayList<>();

                    // The placeholder goes in at index 0 of both lists, which keeps them aligned.
                    // It also matches the position != 0 check in the listener and the <= 0 check
                    // in validate.
                    marketNamesList.add("Select Market");
                    marketIdList.add("0");
                    // For n markets both lists end up with n + 1 entries.
                    for (int i = 0; i < marketListResponse.getData().size(); i++) {
                        marketNamesList.add(marketListResponse.getData().get(i).getName());
                        marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                    }

                    // The selected view and the drop-down rows use different layouts.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                    adapter.setDropDownViewResource(R.layout.simple_item);
                    mSpinnerSelectMarket.setAdapter(adapter);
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
     * Checks run in the order market, from date, to date. The first failure stops and is the only
     * one reported.
     */
    private boolean validate() {
        if (mSpinnerSelectMarket.getSelectedItemPosition() <= 0) {
            Snackbar.make(getView(), "Please select market first...", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (VU.isEmpty(mTextViewFromDate)) {
            mTextViewFromDate.setError(MU.SELECT_FROM_DATE);
            mTextViewFromDate.requestFocus();
            return false;
        } else if (VU.isEmpty(mTextViewToDate)) {
            mTextViewToDate.setError(MU.SELECT_TO_DATE);
            mTextViewToDate.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    private void openDatePicker(TextView mTextViewDate) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The picked date is written as dd/MM/yyyy with zero-padding. For example, monthOfYear 2
        // (0-based) and dayOfMonth 5 give "05/03/" followed by the year.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Black, (view, pickedYear, monthOfYear, dayOfMonth) -> {
            String monthstr = "" + (monthOfYear + 1);
            String paddedMonth = monthstr.trim().length() == 1 ? "0" + monthstr : monthstr;
            String daystr = "" + dayOfMonth;
            String paddedDay = daystr.trim().length() == 1 ? "0" + daystr : daystr;
            mTextViewDate.setText(paddedDay + "/" + paddedMonth + "/" + pickedYear);
        }, year, month, day);
        // The maximum is the current moment, so future days cannot be picked in this dialog.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        AppUtils.setDialogBoxButton(getActivity(), datePickerDialog);
        datePickerDialog.show();
    }

}
