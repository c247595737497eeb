/*
 * Lets the user pick a date, posts it to ApiUtils.GET_PAYMENT_LIST and shows the returned data in
 * a vertical RecyclerView through PaymentListAdapter. onViewCreated binds the views before it
 * attaches the click listeners, so the listeners always find bound fields. Tapping the get-data
 * view runs validate, and getPaymentList runs only when a date is present. The network callback
 * stores the parsed reply in paymentListResponse, and setupRecyclerViewAdapter then reads it.
 * Failures end as a toast, a snackbar or a printed stack trace.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.PaymentListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;
import com.lorvono.kingdomsx.adapters.PaymentListAdapter;

import java.util.HashMap;
import java.util.Map;

public class PaymentListFragment extends Fragment{


    private TextView mTextViewDate,mTextViewGetData;
    private Context context;
    /**
     * Holds the latest parsed reply. The network callback writes it and setupRecyclerViewAdapter
     * reads it, so each fetch replaces the one before.
     */
    private PaymentListResponse paymentListResponse;
    private RecyclerView mRecyclerViewPaymentList;

    public PaymentListFragment() {
        // Required empty public constructor
    }

    public static PaymentListFragment newInstance(String param1, String param2) {
        PaymentListFragment fragment = new PaymentListFragment();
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
        return inflater.inflate(R.layout.fragment_payment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity serves as the context for the connectivity check, the request and the
        // toast.
        context = getActivity();
        // Views must be bound before setOnClickEvents, because its listeners use these fields.
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.payment_list));
    }

    private void setOnClickEvents() {

        mTextViewGetData.setOnClickListener(v -> {
            if (validate()) {
                getPaymentList();
            }
        });

        mTextViewDate.setOnClickListener(v -> {
            // DTU writes the picked date into mTextViewDate, and getPaymentList posts that exact
            // text as the date parameter.
            DTU.showDatePickerDialogNew(getContext(), 2, mTextViewDate);
        });
    }


    private void getPaymentList() {
        // With no connection, nothing is sent and only a toast is shown.
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The date text is posted exactly as it is displayed, with no reformatting.
            params.put("date", mTextViewDate.getText().toString());

            Log.e("params_get_payment_list", "" + params);
            Log.e("payment_list_url", ""+ ApiUtils.GET_PAYMENT_LIST);
            // The callback's status string picks the branch. Only "response" counts as a server
            // reply; any other value shows the generic server-error snackbar.
            HttpService.accessWebServices(context, ApiUtils.GET_PAYMENT_LIST, Request.Method.POST, params, headers, (response, error, status) -> {
                try {
                    Log.e("res_get_played_list", ":" + response.trim());
                    // Parsing happens before the status is checked. Any exception thrown while
                    // parsing or updating views is caught below and only printed.
                    paymentListResponse = Utils.parseResponse(response, PaymentListResponse.class);

                    if (status.equals("response")) {
                        // A false status flag shows the server's own message and leaves the list
                        // untouched.
                        if (paymentListResponse.isStatus()) {
                            setupRecyclerViewAdapter();
                        } else {
                            Snackbar.make(getView(), paymentListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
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

    private void setupRecyclerViewAdapter() {
        // An empty data list hides the RecyclerView instead of showing it empty. For example, zero
        // entries give GONE, while three entries make it VISIBLE and go to a new adapter.
        if (!paymentListResponse.getData().isEmpty()) {
            mRecyclerViewPaymentList.setVisibility(View.VISIBLE);

            // A fresh layout manager and adapter are set on every successful fetch, replacing
            // whatever the previous fetch showed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecyclerViewPaymentList.setLayoutManager(layoutManager);
            PaymentListAdapter paymentListAdapter = new PaymentListAdapter(getActivity(), paymentListResponse.getData());
            mRecyclerViewPaymentList.setAdapter(paymentListAdapter);
        } else {
            mRecyclerViewPaymentList.setVisibility(View.GONE);
        }
    }


    private boolean validate() {
        // When VU.isEmpty reports the date field, the error is shown on that field and focus moves
        // there. Returning false stops the request from being sent.
        if (VU.isEmpty(mTextViewDate)) {
            mTextViewDate.setError("Please select date.");
            mTextViewDate.requestFocus();
            return false;
        }
        return true;
    }


    private void initializeIds(View view) {
        mTextViewDate = view.findViewById(R.id.textview_date);
        mTextViewGetData = view.findViewById(R.id.tv_get_data);
        mRecyclerViewPaymentList = view.findViewById(R.id.recyclerview_payment_list);
    }


}
