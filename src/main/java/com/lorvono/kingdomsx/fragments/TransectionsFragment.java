/*
 * Shows transactions filtered by user and/or date, with a total of their points and an in-memory
 * filter by transaction type. When the view is created it fetches the user list to feed an
 * autocomplete of "name - mobile" entries, and picking one stores that user's id. The get-data
 * button requires at least one filter, then POSTs the filters; the returned list fills the
 * RecyclerView and its points are summed into tvTotal. Changing the type spinner re-filters the
 * last fetched response without a new request. transectionListResponse and tvTotal are static, so
 * they are shared by every instance and hold the last fetched response and the most recently bound
 * total view.
 */
package com.lorvono.kingdomsx.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.TransectionListData;
import com.lorvono.kingdomsx.Model.TransectionListResponse;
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
import com.lorvono.kingdomsx.adapters.TransectionsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransectionsFragment extends Fragment {

    private Context context;
    private TextView mTextViewDate;
    private LinearLayout layoutTotal;
    private RecyclerView mRecyclerViewTransectionList;
    private TransectionsListAdapter mTransectionsListAdapter;
    /**
     * The latest transaction response. The type filter always reads from this, never from the list
     * currently shown.
     */
    public static TransectionListResponse transectionListResponse;
    private String transactionType = "";

    private Spinner spnTransactionType;
    private AutoCompleteTextView mAutoCompleteTextViewSearchUser;
    private TextView tvGetData;
    /**
     * The type-filtered rows, rebuilt on each spinner change.
     */
    private List<TransectionListData> transactionListDataList;

    @SuppressLint("StaticFieldLeak")
    public static TextView tvTotal;

    private UserListResponse userListResponse;
    /**
     * Built by getNameList in the same order as userListResponse.getData(), so an index in one
     * points at the same user in the other.
     */
    private List<String> userNameList = new ArrayList<>();
    /**
     * "" means no user filter.
     */
    private String selectedUserId = "";

    public TransectionsFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored.
     */
    public static TransectionsFragment newInstance(String param1, String param2) {
        return new TransectionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transections, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        // Only the user list is fetched on start. Transactions are fetched only when the get-data
        // button passes validate.
        callUserDetailAPI();
        AppUtils.setTitle(getActivity(), getString(R.string.transection_list));
    }

    /**
     * POSTs the optional userid and date filters. An empty params map means neither filter is set.
     */
    private void getTransectionsList() {
        if (Utils.isConnectingToInternet(context)) {

            HashMap<String, String> headers = new HashMap<String, String>();
            final Map<String, String> params = new HashMap<String, String>();

            // userid is sent only while a user picked from the suggestions is in the box.
            if (!selectedUserId.isEmpty() || selectedUserId != "") {
                params.put("userid", selectedUserId);
            }

            // "Date" is only the view's hint, so until a date is picked "" (no date filter) is sent.
            if (!mTextViewDate.getText().toString().equalsIgnoreCase("Date")) {
                params.put("date", mTextViewDate.getText().toString());
            }

            Log.e("params_transection_list", "" + params);
            Log.e("url_transection_list", "" + ApiUtils.TRANSECTION_LIST);

            // The response arrives asynchronously in handleTransectionListResponse.
            HttpService.accessWebServices(context, ApiUtils.TRANSECTION_LIST, Request.Method.POST, params, headers, (response, error, status) -> {
                handleTransectionListResponse(response, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleTransectionListResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_transection_list", ":" + response.trim());
            if (status.equals("response")) {
                // The parsed response is stored in the static field before its status is checked.
                // It then becomes the source for later type filtering even if its status is false.
                transectionListResponse = Utils.parseResponse(response, TransectionListResponse.class);
                if (transectionListResponse.isStatus()) {
                    // The full returned list is shown and totalled. A type already chosen in the
                    // spinner is not reapplied until the spinner changes again.
                    setupTransactionListAdapter(transectionListResponse.getData());
                } else {
                    Snackbar.make(getView(), transectionListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET with no params that fills the user autocomplete.
     */
    private void callUserDetailAPI() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<String, String>();
            final Map<String, String> params = new HashMap<String, String>();

            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.USER_LIST);
            HttpService.accessWebServices(context, ApiUtils.USER_LIST, Request.Method.GET, params, headers, (response, error, status) -> {
                handleUserListResponse(response, error, status);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleUserListResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());
            if (status.equals("response")) {
                userListResponse = Utils.parseResponse(response, UserListResponse.class);
                if (userListResponse.isStatus()) {
                    // userNameList is replaced together with the adapter, so it stays aligned with
                    // userListResponse.getData().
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
     * Builds one "userName - mobileNo" entry per user, in input order. A null field shows up as
     * "null" through string concatenation.
     */
    private List<String> getNameList(List<UserListData> data) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getUserName() + " - " + data.get(i).getMobileNo());
        }
        return list;
    }

    private void setAutocompleteAdapter(List<String> userDataList) {
        if (userDataList != null) {
            ArrayAdapter userAdapter = new ArrayAdapter(getActivity(), R.layout.simple_item, userDataList);
            mAutoCompleteTextViewSearchUser.setAdapter(userAdapter);
            // With a threshold of 1, suggestions appear after the first typed character.
            mAutoCompleteTextViewSearchUser.setThreshold(1);
        }
    }

    /**
     * Each fetch creates a new layout manager and adapter. mTransectionsListAdapter then points at
     * the newest adapter, which sortListForTransactionType updates in place.
     */
    private void setupTransactionListAdapter(List<TransectionListData> transectionListData) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewTransectionList.setLayoutManager(layoutManager);
        mTransectionsListAdapter = new TransectionsListAdapter(getActivity());
        mTransectionsListAdapter.setTransactionList(transectionListData);
        mRecyclerViewTransectionList.setAdapter(mTransectionsListAdapter);
        calculateTotal(transectionListData);
    }

    private void setOnClickEvents() {
        spnTransactionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the type, which means all rows.
                if (position != 0) {
                    transactionType = String.valueOf(spnTransactionType.getSelectedItem());
                    Log.e("transactionType_Log", ":" + transactionType);
                } else {
                    transactionType = "";
                }
                // Filtering waits until a response exists. A selection made before any fetch only
                // records the type.
                if (null != transectionListResponse && transectionListResponse.getData() != null) {
                    sortListForTransactionType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            //do nothing.
            }
        });
        mTextViewDate.setOnClickListener(v -> {
            DTU.showDatePickerDialogNew(getContext(), 2, mTextViewDate);
        });

        tvGetData.setOnClickListener(v -> {
            if (validate()) {
                getTransectionsList();
            }
        });

        mAutoCompleteTextViewSearchUser.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The user is found by matching the box's text against userNameList and using that
            // index in getData(). Duplicate "name - mobile" entries resolve to the first match.
            selectedUserId = userListResponse.getData().get(userNameList.indexOf(mAutoCompleteTextViewSearchUser.getText().toString())).getUserId();
            Log.e("selectedUserID_log", " = " + selectedUserId);
        });
        // Editing the text forgets the picked user. A picked suggestion writes its text first and
        // then sets selectedUserId in the item click above.
        BasicUtils.afterTextChanged(mAutoCompleteTextViewSearchUser, () -> selectedUserId = "");
    }

    /**
     * Keeps rows whose transaction status equals the spinner text, ignoring case. An empty type
     * keeps the response's own list object rather than a copy.
     */
    private void sortListForTransactionType() {
        transactionListDataList = new ArrayList<>();

        if (!transactionType.equals("")) {
            for (int i = 0; i < transectionListResponse.getData().size(); i++) {
                if (transectionListResponse.getData().get(i).getTransactionStatus().equalsIgnoreCase(transactionType)) {
                    TransectionListData transectionListData = transectionListResponse.getData().get(i);
                    transactionListDataList.add(transectionListData);
                }
            }
        } else {
            transactionListDataList = transectionListResponse.getData();
        }

        Log.e("transactionListDataListLog", ":" + transactionListDataList.size());
        // When nothing matches, or no adapter exists yet, the total shows "00" and a toast names
        // the type; rows shown before are taken off the list.
        if (!transactionListDataList.isEmpty() && null != mTransectionsListAdapter) {
            mTransectionsListAdapter.setTransactionList(transactionListDataList);
            calculateTotal(transactionListDataList);
        } else {
            if (null != mTransectionsListAdapter) {
                mTransectionsListAdapter.setTransactionList(transactionListDataList);
            }
            tvTotal.setText("00");
            Toast.makeText(context, "No transaction found for " + transactionType + " type", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fails only when no date text is present and no user id is held. Either filter on its own is
     * enough to fetch.
     */
    private boolean validate() {
        if (VU.isEmpty(mTextViewDate) && selectedUserId.isEmpty() && selectedUserId == "") {
            Toast.makeText(context, "Please select filter first..", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Sums the points of every row with non-null points, parsing each with Float.parseFloat, which
     * throws on non-numeric text. Points "10", null and "2.5" give 12.5. Float concatenation shows
     * whole sums as "15.0", and an empty list shows "0.0".
     */
    public static void calculateTotal(List<TransectionListData> transactionListDataList) {
        float total = 0;
        for (int i = 0; i < transactionListDataList.size(); i++) {
            if (transactionListDataList.get(i).getPoints() != null) {
                total = total + Float.parseFloat(transactionListDataList.get(i).getPoints());
            } else {
                System.out.println("pointsss are null");
            }
        }
        // Writes to the static tvTotal, so it updates whichever view was bound last.
        tvTotal.setText(total + "");
    }

    private void initializeIds(View view) {
        mRecyclerViewTransectionList = view.findViewById(R.id.recyclerview_transection_list);
        layoutTotal = view.findViewById(R.id.layout_total);
        // The static tvTotal is rebound here, which is what calculateTotal then writes to.
        tvTotal = view.findViewById(R.id.tv_total);
        spnTransactionType = view.findViewById(R.id.spn_transaction_type);
        mTextViewDate = view.findViewById(R.id.textview_date);
        tvGetData = view.findViewById(R.id.tv_get_data);
        mAutoCompleteTextViewSearchUser = view.findViewById(R.id.autocomplete_search_user);
    }

}
