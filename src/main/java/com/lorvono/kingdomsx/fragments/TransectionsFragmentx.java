/*
 * Shows a list of transactions that can be filtered, with a points total under it. When the view
 * is created, it binds the views, sets up the listeners and fetches the user list that feeds the
 * user search suggestions. The transaction fetch runs only after the get-data view is tapped and
 * validate passes, and it posts the picked user id and the date. A successful fetch is kept in the
 * static transectionListResponse, shown through a new TransectionsListAdapter and summed into the
 * static tvTotal. Choosing a transaction type in the spinner then filters that kept response on
 * the device, without another request.
 */
package com.lorvono.kingdomsx.fragments;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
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

/**
 * An simple {@link Fragment} subclass.
 * Use the {@link TransectionsFragmentx#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TransectionsFragmentx extends Fragment{
    private Context context;
    private RecyclerView mRecyclerViewTransectionList;
    private TransectionsListAdapter mTransectionsListAdapter;
    /**
     * The list on screen after the type filter. With no filter it is the same list object as the
     * response data.
     */
    private List<TransectionListData> transactionListDataList;
    private String transactionType = "";
    /**
     * User id sent with the fetch. Picking a suggestion sets it, and any change to the search text
     * resets it to empty.
     */
    private String selectedUserId = "";
    private Spinner spnTransactionType;
    /**
     * Static, so the last fetched response is shared by every instance and outlives this view. The
     * spinner filter reads from it.
     */
    public static TransectionListResponse transectionListResponse;
    /**
     * Static so that the static calculateTotal can write to it. initializeIds must run before any
     * total is computed.
     */
    public static TextView tvTotal;
    private LinearLayout layoutTotal;
    private TextView mTextViewDate,tvGetData;
    private AutoCompleteTextView mAutoCompleteTextViewSearchUser;
    private UserListResponse userListResponse ;
    /**
     * Display strings in the same order as the userListResponse data, so an index found here picks
     * the matching user.
     */
    private List<String> userNameList ;

    /**
     * Starts the name list empty so userNameList is not null before the user list arrives.
     */
    public TransectionsFragmentx() {
        userNameList = new ArrayList<>();
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored, and it returns a plain new instance with no arguments bundle.
     */
    public static TransectionsFragmentx newInstance(String param1, String param2) {
        return new TransectionsFragmentx();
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

    /**
     * Order matters: the views must be bound before the listeners are set and before the user-list
     * callback installs the autocomplete adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        callUserDetailAPI();
        AppUtils.setTitle(getActivity(), getString(R.string.transection_list));
    }

    /**
     * Posts the current filters to the transaction list endpoint. A true status replaces the list
     * and the total, a false status shows the server message, and any other result type shows a
     * generic error. Without a connection, only a toast appears and nothing is sent.
     */
    private void getTransectionsList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();

            Map<String, String> params = new HashMap<String, String>();
            if (!(selectedUserId.isEmpty()) || selectedUserId != "") {
                params.put("userid", selectedUserId);
            }
            // The date view shows the word Date until a date is picked. That text, in any case,
            // means no date, so the param is left out.
            if (!(mTextViewDate.getText().toString().equalsIgnoreCase("Date"))) {
                params.put("date", mTextViewDate.getText().toString());
            }
            Log.e("params_transection_list", "" + params);
            Log.e("url_transection_list", "" + ApiUtils.TRANSECTION_LIST);

            HttpService.accessWebServices(context, ApiUtils.TRANSECTION_LIST, Request.Method.POST, params, headers, (response, err, responseType) -> {
                // Any exception while parsing or showing results is caught and only printed, which
                // leaves the previous list on screen. This includes a points value that is not a
                // number, thrown from calculateTotal.
                try {
                    Log.e("res_transection_list", ":" + response.trim());
                    if (responseType.equals("response")) {
                        transectionListResponse = Utils.parseResponse(response, TransectionListResponse.class);
                        if (transectionListResponse.isStatus() == true) {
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
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Fetches the users with an empty GET request and turns them into autocomplete suggestions.
     * The parsed response is kept so that a picked suggestion can be mapped back to its user id.
     */
    private void callUserDetailAPI() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();

            Map<String, String> params = new HashMap<String, String>();

            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.USER_LIST);
            HttpService.accessWebServices(context, ApiUtils.USER_LIST, Request.Method.GET, params, headers, (response, err, responseType) -> {
                try {
                    Log.e("res_get_notices_list", ":" + response.trim());
                    if (responseType.equals("response")) {
                        userListResponse = Utils.parseResponse(response, UserListResponse.class);
                        if (userListResponse.isStatus()) {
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
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Builds one "name - mobile" string per user, in data order: for example, user A with mobile
     * 555 becomes "A - 555". The order must match the data list, because the item click maps the
     * text back by index.
     */
    private List<String> getNameList(List<UserListData> data) {
        List<String> namesList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            namesList.add(data.get(i).getUserName() + " - " + data.get(i).getMobileNo());
        }
        return namesList;
    }

    /**
     * Suggestions appear after one typed character because the threshold is 1. A null list leaves
     * the old adapter in place.
     */
    private void setAutocompleteAdapter(List<String> userNameList) {
        if (userNameList != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_item, userNameList);
            mAutoCompleteTextViewSearchUser.setAdapter(adapter);
            mAutoCompleteTextViewSearchUser.setThreshold(1);
        }
    }

    /**
     * Makes a new layout manager and adapter on every fetch. The total is then computed from the
     * full fetched list, even if a type is already selected in the spinner.
     */
    private void setupTransactionListAdapter(List<TransectionListData> transectionListData) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewTransectionList.setLayoutManager(mLayoutManager);
        mTransectionsListAdapter = new TransectionsListAdapter(getActivity());
        mTransectionsListAdapter.setTransactionList(transectionListData);
        mRecyclerViewTransectionList.setAdapter(mTransectionsListAdapter);
        calculateTotal(transectionListData);
    }

    private void setOnClickEvents() {

        spnTransactionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // Position 0 means no filter. Any other position uses the item's text as the
                // status to match, and filtering runs only once a response with data exists.
                if (position != 0) {
                    transactionType = String.valueOf(spnTransactionType.getSelectedItem());
                    Log.e("transactionType_Log", ":" + transactionType);
                } else {
                    transactionType = "";
                }
                if (transectionListResponse != null && transectionListResponse.getData() != null) {
                    sortListForTransactionType();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        mTextViewDate.setOnClickListener(view -> {
            DTU.showDatePickerDialogNew(getContext(), 2, mTextViewDate);
        });

        // Fetching waits on validate, so at least a date or a picked user is needed.
        tvGetData.setOnClickListener(view -> {
            if (validate()) {
                getTransectionsList();
            }
        });

        mAutoCompleteTextViewSearchUser.setOnItemClickListener((adapterView, view, i, l) -> {
            // Finds the user by the exact text in the box. indexOf returns the first matching
            // display string, so two users with the same name and mobile both map to the first
            // one's id.
            selectedUserId = userListResponse.getData().get(userNameList.indexOf(mAutoCompleteTextViewSearchUser.getText().toString())).getUserId();
            Log.e("selectedUserID_log", " = " + selectedUserId);
        });
        // Editing the text forgets the picked user. A picked suggestion writes its text first and
        // then sets selectedUserId in the item click above.
        BasicUtils.afterTextChanged(mAutoCompleteTextViewSearchUser, () -> selectedUserId = "");
    }

    /**
     * Rebuilds the shown list from the kept response. With a type set, it keeps the entries whose
     * transaction status matches it, ignoring case; with no type, it reuses the full response
     * list. The total is then recomputed from what is shown.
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

        // When nothing matches, or no adapter exists yet because nothing has been fetched, the
        // total shows "00" and the rows already shown are taken off the list.
        if (transactionListDataList.isEmpty() || mTransectionsListAdapter == null) {
            // transectionListResponse is static, so it can hold data from an earlier fetch while
            // this instance has no adapter yet, which also leads here.
            if (mTransectionsListAdapter != null) {
                mTransectionsListAdapter.setTransactionList(transactionListDataList);
            }
            tvTotal.setText("00");
            Toast.makeText(context, "No transaction found for " + transactionType + " type", Toast.LENGTH_SHORT).show();
        } else {
            mTransectionsListAdapter.setTransactionList(transactionListDataList);
            calculateTotal(transactionListDataList);

        }
    }

    /**
     * Shows a toast and returns false only when VU.isEmpty reports the date view empty and no user
     * id is held. Otherwise the fetch goes ahead with whichever filter is set.
     */
    private boolean validate() {
        if ((VU.isEmpty(mTextViewDate)) && (selectedUserId.isEmpty()) && (selectedUserId == "")) {
            Toast.makeText(context, "Please select filter first..", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Sums each entry's points string as a float and skips null points. For points 10, 2.5 and
     * null, the total is 12.5 and the view shows "12.5"; an empty list shows "0.0". A points
     * string that is not a number throws NumberFormatException to the caller.
     */
    public static void calculateTotal(List<TransectionListData> transectionListData) {
        float total = 0.00f;
        for (int i = 0; i < transectionListData.size(); i++) {
            if (transectionListData.get(i).getPoints() != null) {
                total += Float.parseFloat(transectionListData.get(i).getPoints());
            } else {
                System.out.println("pointsss are null");
            }
        }
        tvTotal.setText("" + total);
    }

    /**
     * tvTotal is assigned to the static field, so the newest view replaces any earlier one.
     */
    private void initializeIds(View view) {
        mRecyclerViewTransectionList = view.findViewById(R.id.recyclerview_transection_list);
        layoutTotal = view.findViewById(R.id.layout_total);
        tvTotal = view.findViewById(R.id.tv_total);
        spnTransactionType = view.findViewById(R.id.spn_transaction_type);
        mTextViewDate = view.findViewById(R.id.textview_date);
        tvGetData = view.findViewById(R.id.tv_get_data);
        mAutoCompleteTextViewSearchUser = view.findViewById(R.id.autocomplete_search_user);
    }
}
