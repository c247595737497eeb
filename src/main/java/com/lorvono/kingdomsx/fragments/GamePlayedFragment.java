/*
 * Lists games played, filtered by market, date or user. When the view is created it loads the
 * markets into a spinner with a placeholder at 0 and the users into an autocomplete box. Choosing
 * a user suggestion fetches the played list right away. The get-data button fetches it only after
 * validate finds at least one filter set. From each successful reply, entries with bid points
 * above zero are shown in a RecyclerView, and the search box text filters that list through the
 * adapter. This fragment is the adapter's click listener and reloads the list with the current
 * filters when it receives an "update_bid" event.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.GamePlayedResponse;
import com.lorvono.kingdomsx.Model.MarketListResponse;
import com.lorvono.kingdomsx.Model.UserListData;
import com.lorvono.kingdomsx.Model.UserListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.BasicUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.GamePlayedListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePlayedFragment extends Fragment implements RvClickListener {
    private TextView mTextViewDate;
    private Context context;
    private EditText edtSearchText;
    private String selectedMarket = "";
    private String selectedMarketID = "";
    private GamePlayedResponse gamePlayedResponse;
    private RecyclerView mRecyclerViewGamePlayed;
    private TextView tvGetData;
    /**
     * Parallel lists: index 0 holds the placeholder name and the id "0", and each later index
     * pairs a market's name with its id, matching the spinner position.
     */
    private List<String> marketNamesList, marketIdList;
    private Spinner spnSelectMarket;
    private MarketListResponse marketListResponse;
    /**
     * Null until the first successful played-list reply. The search watcher checks for null before
     * filtering.
     */
    GamePlayedListAdapter mGamePlayedListAdapter;
    private LinearLayout llPlayedList;
    /**
     * Holds only the reply entries with bid points above zero, and backs the current adapter.
     */
    private List<GamePlayedResponse.GamePlayedData> tempList;
    private AutoCompleteTextView mAutoCompleteTextViewSearchUser;
    private UserListResponse userListResponse;
    /**
     * Holds "name - mobile" strings in the same order as userListResponse's data, so an index in
     * this list also picks the matching user record.
     */
    private List<String> userNameList = new ArrayList<>();
    /**
     * Null until a suggestion is chosen, and reset to null on any edit of the user box. While it
     * is null, user_id is left out of the request and does not count as a filter in validate.
     */
    private String selectedUserId;


    public static GamePlayedFragment newInstance(String param1, String param2) {
        GamePlayedFragment fragment = new GamePlayedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GamePlayedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_played, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before the requests below run, because the connectivity checks, HTTP calls
        // and adapters use it.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        // The market and user requests are independent, and each fills its own widget when its
        // reply arrives.
        getAllMarketList();
        // Runs after initializeIds, because it attaches listeners to the autocomplete view bound
        // there.
        setupClickEvents();
        callUserDetailAPI();
        AppUtils.setTitle(getActivity(),getString(R.string.game_played));
    }

    private void setupClickEvents() {
        mAutoCompleteTextViewSearchUser.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen text is looked up in userNameList, and that index is read from the
            // response data. For example, with ["X - 1","Y - 2"], choosing "Y - 2" gives index 1
            // and so the second user's id.
            selectedUserId = userListResponse.getData().get(userNameList.indexOf(mAutoCompleteTextViewSearchUser.getText().toString())).getUserId();
            Log.e("selectedUserID_log"," = "+selectedUserId);
            // Fetches at once without going through validate, since a user has just been set as a
            // filter.
            getGamePlayedList();
        });
        // Editing the text forgets the picked user. A picked suggestion writes its text first and
        // then sets selectedUserId in the item click above.
        BasicUtils.afterTextChanged(mAutoCompleteTextViewSearchUser, () -> selectedUserId = null);
    }

    /**
     * Sends a GET to the user list endpoint with empty params, and the reply arrives in
     * handleUserListResponse. Without a connection the autocomplete box gets no suggestions.
     */
    private void callUserDetailAPI() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.USER_LIST);
            HttpService.accessWebServices(context, ApiUtils.USER_LIST, Request.Method.GET, params, headers, (output, error, status) -> {
                handleUserListResponse(output, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleUserListResponse(String output, VolleyError error, String status) {
        try {
            Log.e("res_get_notices_list", ":" + output.trim());
            if (status.equals("response")) {
                // parse given JSON-formatted string into model class object
                userListResponse = Utils.parseResponse(output, UserListResponse.class);
                if (userListResponse.isStatus()) {
                    // Builds the display strings in the same order as the data, which the index
                    // lookup in setupClickEvents relies on.
                    userNameList = getNameList(userListResponse.getData());
                    setAutocompleteAdapter(userNameList);
                } else {
                    Snackbar.make(getView(), userListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each user's name and mobile number with " - ". For example, name "Sam" and mobile
     * "5550100" give "Sam - 5550100". An empty data list gives an empty list.
     */
    private List<String> getNameList(List<UserListData> data) {
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            nameList.add(data.get(i).getUserName() + " - " + data.get(i).getMobileNo());
        }
        return nameList;
    }

    private void setAutocompleteAdapter(List<String> nameList) {
        if (nameList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_item, nameList);
            mAutoCompleteTextViewSearchUser.setAdapter(adapter);
            // A threshold of 1 makes suggestions appear after the first typed character.
            mAutoCompleteTextViewSearchUser.setThreshold(1);
        }
    }

    private void setOnClickEvents() {
        edtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // the list adapter exists only after the played list has been loaded
                if (mGamePlayedListAdapter != null) {
                    // Passes the trimmed search text to the adapter's filter on every edit. How
                    // the entries are matched is decided inside GamePlayedListAdapter.
                    mGamePlayedListAdapter.getFilter().filter(edtSearchText.getText().toString().trim());
                }
            }
        });
        tvGetData.setOnClickListener(view -> {
            if (validate()) {
                getGamePlayedList();
            }
        });
        mTextViewDate.setOnClickListener(view -> DTU.showDatePickerDialogNew(getContext(), 2, mTextViewDate));

        spnSelectMarket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Market" placeholder, so choosing it clears the market
                // filter.
                if (i != 0) {
                    selectedMarket = spnSelectMarket.getSelectedItem().toString();
                    selectedMarketID = marketIdList.get(marketNamesList.indexOf(selectedMarket));
                    Log.e("selectedMarket_Log", ":" + selectedMarket + " : selectedMarketID : " + selectedMarketID);
                } else {
                    selectedMarket = "";
                    selectedMarketID = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private boolean validate() {
        // Fails only when all three filters are absent: no market, an empty date and no chosen
        // user. A market position of 0 is the placeholder, and a position of -1 means no
        // selection, for example before the market list has loaded.
        if (spnSelectMarket.getSelectedItemPosition() <= 0 && VU.isEmpty(mTextViewDate) && (selectedUserId == null || selectedUserId.isEmpty())) {
            Toast.makeText(context, "Please select filter first..", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sends a GET with empty params to the market endpoint, and the reply fills spnSelectMarket in
     * handleAllMarketListAPIResponse.
     */
    private void getAllMarketList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            Log.e("prms_get_all_market", "" + params);
            Log.e("url_get_all_market", "" + ApiUtils.MARKET_LIST);
            HttpService.accessWebServices(context, ApiUtils.MARKET_LIST, Request.Method.GET, params, headers, (output, error, status) -> {
                handleAllMarketListAPIResponse(output, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A status of "response" with a true status flag rebuilds the spinner. A false flag shows the
     * server message, and any other status shows a generic error. Exceptions are caught and
     * printed, which leaves the spinner unchanged.
     */
    private void handleAllMarketListAPIResponse(String output, VolleyError error, String status) {
        try {
            Log.e("response_add_market", ":" + output.trim());
            if (status.equals("response")) {
                // parse given JSON-formatted string into model class object
                marketListResponse = Utils.parseResponse(output, MarketListResponse.class);
                if (marketListResponse.isStatus()) {
                    // The lists are rebuilt with the placeholder first, so the list indices stay
                    // aligned with the spinner positions.
                    marketIdList = new ArrayList<>();
                    marketNamesList = new ArrayList<>();
                    marketNamesList.add("Select Market");
                    marketIdList.add("0");
                    for (int i = 0; i < marketListResponse.getData().size(); i++) {
                        marketNamesList.add(marketListResponse.getData().get(i).getName());
                        marketIdList.add(marketListResponse.getData().get(i).getMarketId());
                    }
                    ArrayAdapter<String> aa = new ArrayAdapter<>(context.getApplicationContext(), R.layout.simple_item_selected, marketNamesList);
                    aa.setDropDownViewResource(R.layout.simple_item);
                    spnSelectMarket.setAdapter(aa);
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

    private void getGamePlayedList() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> params = new HashMap<>();
            // The market_id key is always sent, and its value is an empty string when no market is
            // chosen.
            params.put("market_id", selectedMarketID);
        // The date is left out while the view still shows the text "Date".
        if (!mTextViewDate.getText().toString().equalsIgnoreCase("Date")){
            params.put("date", mTextViewDate.getText().toString());
            }
        // user_id is added only while a picked suggestion is in the user box.
        if (selectedUserId != null){
            params.put("user_id", selectedUserId);
            }
            // The bid_no key is always sent with an empty value.
            params.put("bid_no", "");
            Log.e("prms_get_played_list", "" + params);
            Log.e("url_get_played_list", "" + ApiUtils.ALL_GAME_PLAYED_LIST);
            HttpService.accessWebServices(context, ApiUtils.ALL_GAME_PLAYED_LIST, Request.Method.POST, params, headers, (output, error, status) -> {
                handleGamePlayedListAPIResponse(output, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * The reply is parsed before the status is checked. A true status shows the list container and
     * rebuilds the list. A false status hides the container and shows the server message, while
     * any other status leaves the container as it was.
     */
    private void handleGamePlayedListAPIResponse(String output, VolleyError error, String status) {
        try {
            Log.e("res_get_played_list", ":" + output.trim());
            // parse given JSON-formatted string into model class object
            gamePlayedResponse = Utils.parseResponse(output, GamePlayedResponse.class);
            if (status.equals("response")) {
                if (gamePlayedResponse.isStatus()) {
                    llPlayedList.setVisibility(View.VISIBLE);
                    setupRecyclerViewAdapter();
                } else {
                    llPlayedList.setVisibility(View.GONE);
                    Snackbar.make(getView(), gamePlayedResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the entries whose bid points parse to more than zero. For example, "0" is
     * dropped and "50" is kept. A value that is not a number throws, and the exception is caught
     * and printed in handleGamePlayedListAPIResponse, so the old list stays on screen.
     */
    private void setupRecyclerViewAdapter() {
        tempList = new ArrayList<>();
        for (int i = 0; i < gamePlayedResponse.getData().size(); i++) {
            if (Integer.parseInt(gamePlayedResponse.getData().get(i).getBidPoints()) > 0) {
                tempList.add(gamePlayedResponse.getData().get(i));
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewGamePlayed.setLayoutManager(llm);
        // A new adapter is created on each load, so the search watcher always filters the latest
        // list. Registering this fragment as the click listener lets rv_click receive the
        // adapter's events.
        mGamePlayedListAdapter = new GamePlayedListAdapter(getActivity(), tempList);
        mRecyclerViewGamePlayed.setAdapter(mGamePlayedListAdapter);
        mGamePlayedListAdapter.setRvClickListener(this);
    }


    private void initializeIds(View view) {
        mTextViewDate = view.findViewById(R.id.textview_date);
        edtSearchText = view.findViewById(R.id.edt_search_text);
        llPlayedList = view.findViewById(R.id.layout_played_list);
        tvGetData = view.findViewById(R.id.tv_get_data);
        spnSelectMarket = view.findViewById(R.id.spn_select_market);
        mRecyclerViewGamePlayed = view.findViewById(R.id.recyclerview_game_played_list);
        mAutoCompleteTextViewSearchUser = view.findViewById(R.id.autocomplete_search_user);
    }


    /**
     * Only the "update_bid" event triggers a reload, which uses the current market, date and user
     * filters. Any other event is ignored.
     */
    @Override
    public void rv_click(int pos, int id, String data) {
        if (data.equals("update_bid")) {
            getGamePlayedList();
        }
    }
}
