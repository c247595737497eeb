/*
 * Creates a new market or edits an existing one, from a name, opening and closing times, and
 * weekly off days picked from a fixed Monday-to-Sunday list. onViewCreated binds the views, builds
 * the day list and its adapter, then reads the "market_object" argument; if it is present,
 * marketData is set and the fields and matching days are filled in. Because filling in the days
 * needs holidayList and the adapter, setupHolidaysListAdapter must run before getIntentData. The
 * button validates the form, then sends an edit request when marketData is set and an add request
 * when it is not. Both requests end in handleAddMarketAPIResponse, which returns to HomeFragment
 * on success.
 */
package com.lorvono.kingdomsx.fragments;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.MarketData;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.BasicUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.HolidaysListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMarketFragment extends Fragment implements RvClickListener {
    private Context context;
    /**
     * Reused as a scratch holder while the seven days are built; each new Holiday is already in
     * holidayList when this field moves on to the next one.
     */
    Holiday holiday;
    private HolidaysListAdapter mHolidaysListAdapter;
    private RecyclerView rvHolidays;
    /**
     * Shared with HolidaysListAdapter, so selection flags set on these objects show in the list
     * after notifyDataSetChanged.
     */
    private List<Holiday> holidayList;
    /**
     * Comma-joined selected day names; getWeeklyOff rebuilds it from the selection flags whenever
     * a request is sent.
     */
    private String weeklyOff = "";
    private TimePickerDialog mTimePicker;
    public static AddMarketFragment newInstance() {
        return new AddMarketFragment();
    }
    public AddMarketFragment() {

    }

    /**
     * Null means add mode; set only from the "market_object" argument, which switches the button
     * to the edit request.
     */
    MarketData marketData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private RelativeLayout rlAddMarketButton;
    private TextView tvSelectCloseTime;
    private TextView tvSelectOpenTime;
    private EditText edtMarketName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_market, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        /* Initialize Ids */
        initializeIds(view);

        /* Setup Adapters */
        setupHolidaysListAdapter();

        /* Get Intent data */
        getIntentData();

        /*set on click event */
        setOnClickEvents();

        // set Fragment Title
        AppUtils.setTitle(getActivity(), getString(R.string.add_market));

    }

    /**
     * The argument holds the market as a string that Utils.parseResponse turns into MarketData.
     * Any exception, including one thrown while filling the fields, is caught and printed, which
     * leaves the form partly filled.
     */
    private void getIntentData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("market_object")) {
                    marketData = Utils.parseResponse(bundle.getString("market_object"), MarketData.class);
                    Log.e("marketData_log", " = " + new Gson().toJson(marketData));

                    // set data to field
                    setFieldsData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from marketData and ticks each stored off day. It needs holidayList and
     * mHolidaysListAdapter, which setupHolidaysListAdapter has already created.
     */
    private void setFieldsData() {
        edtMarketName.setText(marketData.getName());
        tvSelectOpenTime.setText(marketData.getOpeningTime());
        tvSelectCloseTime.setText(marketData.getClosingTime());

        // The stored value is expected in the same "Friday,Sunday" form that getWeeklyOff
        // produces. If it is null, split throws and getIntentData's catch stops here, after the
        // name and times are set.
        weeklyOff = marketData.getWeeklyOff();

        // Each part must equal a day name apart from case. For example, "Saturday,Sunday" ticks
        // both days, but "Saturday, Sunday" ticks only Saturday, because the second part keeps its
        // leading space.
        String[] selctedWeekOffList = weeklyOff.split(",");
        for (int i = 0; i < selctedWeekOffList.length; i++) {
            for (int j = 0; j < holidayList.size(); j++) {
                if (holidayList.get(j).getName().toLowerCase().equalsIgnoreCase(selctedWeekOffList[i])) {
                    holidayList.get(j).setSelected(true);
                }
            }
        }

        if (mHolidaysListAdapter != null) {
            mHolidaysListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Exceptions thrown while building or sending a request are caught here, so a failed tap
     * leaves the form as it was.
     */
    private void setOnClickEvents() {
        rlAddMarketButton.setOnClickListener(view -> {
            try {
                if (validate()) {
                    if (marketData != null) {
                        updateMarket();
                    } else {
                        addMarket();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        tvSelectOpenTime.setOnClickListener(view -> {
            DTU.showTime24HourPickerDialog(context, tvSelectOpenTime);
        });

        tvSelectCloseTime.setOnClickListener(view -> {
            DTU.showTime24HourPickerDialog(context, tvSelectCloseTime);
        });

    }

    /**
     * Sends the same fields as addMarket plus market_id, and stamps DB_MODIFIED_BY where a create
     * stamps DB_CREATED_BY. Both requests are POSTs and share
     * handleAddMarketAPIResponse.
     */
    private void updateMarket() {
        if (Utils.isConnectingToInternet(context)) {
            final HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // Only the edit request carries the id of the market that was loaded.
            params.put("market_id", marketData.getMarketId());
            params.put("name", edtMarketName.getText().toString());
            params.put("opening_time", tvSelectOpenTime.getText().toString());
            params.put("closing_time", tvSelectCloseTime.getText().toString());
            // Rebuilt from the current ticks, so a day the user unticked after loading is not
            // sent.
            params.put("weekly_off", getWeeklyOff());
            params.put("done_by", UserPreferenceManager.getInstance(context).getUserId());
            params.put("DB_MODIFIED_BY", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            params.put("is_active", "1");
            Log.e("params_edit_market", "" + params);
            Log.e("url_edit_market", "" + ApiUtils.MARKET_EDIT);
            HttpService.accessWebServices(context, ApiUtils.MARKET_EDIT, Request.Method.POST, params, headers,
                    (response, error, status) -> {
                        handleAddMarketAPIResponse(response, error, status);
                    });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Sends a new market with the same form fields as the edit request, minus market_id.
     */
    private void addMarket() {
        if (Utils.isConnectingToInternet(context)) {
            final HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("name", edtMarketName.getText().toString());
            params.put("opening_time", tvSelectOpenTime.getText().toString());
            params.put("closing_time", tvSelectCloseTime.getText().toString());
            params.put("weekly_off", getWeeklyOff());
            params.put("done_by", UserPreferenceManager.getInstance(context).getUserId());
            params.put("DB_CREATED_BY", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            params.put("is_active", "1");
            Log.e("params_add_market", "" + params);
            Log.e("url_add_market", "" + ApiUtils.MARKET_ADD);
            HttpService.accessWebServices(context, ApiUtils.MARKET_ADD, Request.Method.POST, params, headers,
                    (response, error, status) -> {
                        handleAddMarketAPIResponse(response, error, status);
                    });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Joins the names of ticked days in list order, Monday first, with commas and no spaces. For
     * example, ticks on Sunday and Friday give "Friday,Sunday", and no ticks give an empty string.
     * It also overwrites the weeklyOff field with the result.
     */
    private String getWeeklyOff() {
        weeklyOff = "";
        for (int i = 0; i < holidayList.size(); i++) {
            if (holidayList.get(i).isSelected) {
                if (weeklyOff.equals("")) {
                    weeklyOff = holidayList.get(i).getName();
                } else {
                    weeklyOff = weeklyOff + "," + holidayList.get(i).getName();
                }
            }
        }
        return weeklyOff;
    }

    /**
     * The body is parsed before status is checked. On status "response" with a true status flag,
     * it shows the server message and replaces the container with a new HomeFragment. If response
     * is null, trim throws, and the catch ends the method with no message shown.
     */
    private void handleAddMarketAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_add_market", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            if (status.equals("response")) {
                if (commonObject.isStatus()) {
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                    HomeFragment home = new HomeFragment();
                    BasicUtils.replaceFragment(context, home, R.id.containerView);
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
     * Opens a 24-hour picker that starts at the current time and writes the chosen time into the
     * given TextView.
     */
    private void openTimePickerForStart(final TextView mTextViewTime) {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Launch Time Picker Dialog
        mTimePicker = new TimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog,
                (view, hourOfDay, minuteOfHour) -> {
                Calendar now = Calendar.getInstance();
                if (hourOfDay <= now.get(Calendar.HOUR_OF_DAY) && minute <= now.get(Calendar.MINUTE)) {
                    // Pads both parts to two digits, so 9 and 5 become "09:05".
                    mTextViewTime.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                }
            }, hour, minute, true);
        Context mContext = getActivity();
        if (mTimePicker != null) {
            // The dialog is its own positive listener, so OK delivers the picked time to the
            // callback above; the negative button has no listener and only closes the dialog.
            mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.ok), mTimePicker);
            mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            mTimePicker.show();
        }
    }


    /**
     * Builds seven unticked days in Monday-to-Sunday order, then attaches the adapter with this
     * fragment as its click listener.
     */
    private void setupHolidaysListAdapter() {
        holidayList = new ArrayList<>();
        holiday = new Holiday();
        holiday.setName("Monday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Tuesday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Wednesday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Thursday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Friday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Saturday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        holiday = new Holiday();
        holiday.setName("Sunday");
        holiday.setSelected(false);
        holidayList.add(holiday);

        // marketData is set only by getIntentData, which runs after this method in onViewCreated,
        // so this branch applies only when the view is built again on the same instance. It
        // compares each day with the whole stored string, so "Sunday" ticks Sunday but
        // "Saturday,Sunday" ticks nothing.
        if (marketData != null) {
            for (int i = 0; i < holidayList.size(); i++) {
                if (holidayList.get(i).getName().equalsIgnoreCase(marketData.getWeeklyOff())) {
                    holidayList.get(i).setSelected(true);
                }
            }
        }


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvHolidays.setLayoutManager(mLayoutManager);
        mHolidaysListAdapter = new HolidaysListAdapter(getActivity(), holidayList);
        rvHolidays.setAdapter(mHolidaysListAdapter);
        mHolidaysListAdapter.setRvClickListener(this);


    }

    private void initializeIds(View v) {
        edtMarketName = v.findViewById(R.id.edt_market_name);
        tvSelectOpenTime = v.findViewById(R.id.tv_select_open_time);
        tvSelectCloseTime = v.findViewById(R.id.tv_select_close_time);
        rlAddMarketButton = v.findViewById(R.id.rl_add_market_button);
        rvHolidays = v.findViewById(R.id.rv_holiday_list);
    }


    /**
     * Checks name, then open time, then close time, and stops at the first empty one. That field
     * gets the error and focus, so only one error shows at a time.
     */
    private boolean validate() {
        if (VU.isEmpty(edtMarketName)) {
            edtMarketName.setError(MU.ENTER_MARKET_NAME);
            edtMarketName.requestFocus();
            return false;
        } else if (VU.isEmpty(tvSelectOpenTime)) {
            tvSelectOpenTime.setError(MU.SELECT_MARKET_OPEN_TIME);
            tvSelectOpenTime.requestFocus();
            return false;
        } else if (VU.isEmpty(tvSelectCloseTime)) {
            tvSelectCloseTime.setError(MU.SELECT_MARKET_CLOSE_TIME);
            tvSelectCloseTime.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Only logs the clicked key; it changes neither holidayList nor weeklyOff.
     */
    @Override
    public void rv_click(int position, int tag, String keyClicked) {
        Log.e("keyClickedLog", ":" + keyClicked);

    }

    /**
     * Single choice: ticks only the day at pos and makes weeklyOff that one name. A pos outside 0
     * to 6 unticks every day and leaves weeklyOff unchanged.
     */
    private void selectHoliday(int pos) {
        for (int i = 0; i < holidayList.size(); i++) {
            if (pos == i) {
                holidayList.get(i).setSelected(true);
                weeklyOff = holidayList.get(i).getName();
            } else {
                holidayList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Unticks every day and empties weeklyOff.
     */
    private void removeSelection() {
        for (int i = 0; i < holidayList.size(); i++) {
            holidayList.get(i).setSelected(false);
            weeklyOff = "";
        }
    }

    /**
     * Holds one day's name and tick; getWeeklyOff reads the package-private isSelected field
     * directly.
     */
    public static class Holiday {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        boolean isSelected;

    }
}
