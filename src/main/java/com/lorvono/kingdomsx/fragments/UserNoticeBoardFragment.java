/*
 * Loads the notice list from the server and shows it as a vertical list. onViewCreated stores the
 * activity as context, finds the RecyclerView, sets the toolbar title and starts a GET request
 * with empty parameters and headers. HttpService hands the result to
 * handleAllNoticeListAPIResponse. That method parses the body into noticeListResponse and, when
 * its status flag is true, builds the adapter from its data. Being offline gives a toast, while a
 * failed or rejected response gives an alert.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdomsx.Model.NoticeListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.UserNoticesBoardListAdapter;

import java.util.HashMap;
import java.util.Map;

public class UserNoticeBoardFragment extends Fragment {

    /**
     * Assigned from getActivity() in onViewCreated and used for the connectivity check, the
     * request, toasts and alerts.
     */
    private Context context;
    private RecyclerView mRecyclerViewNotices;
    /**
     * Last parsed server reply; setupRecyclerViewAdapter reads its data, so this must be assigned
     * before that method runs.
     */
    private NoticeListResponse noticeListResponse;


    public static UserNoticeBoardFragment newInstance(String param1, String param2) {
        UserNoticeBoardFragment fragment = new UserNoticeBoardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public UserNoticeBoardFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_notice_board, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context has to be set before getNoticeList, because both the connectivity check and
        // HttpService receive it.
        context=getActivity();
        // The RecyclerView must be found before the request starts, since the response callback
        // fills it through setupRecyclerViewAdapter.
        initializeIds(view);
        setOnClickEvents();
        getNoticeList();
        AppUtils.setTitle(getActivity(),getString(R.string.user_notice_board));
    }

    private void setOnClickEvents() {
    }

    private void initializeIds(View view) {
        mRecyclerViewNotices=view.findViewById(R.id.recyclerview_notice_board);
    }


    private void getNoticeList() {
        // When offline, no request is sent and the list stays empty until the screen is opened
        // again.
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.NOTICES_LIST);
            // The callback passes on response, error and status unchanged; the handler decides the
            // outcome from status alone.
            HttpService.accessWebServices(context, ApiUtils.NOTICES_LIST, Request.Method.GET,
                    params, header, (response, error, status) ->
                            handleAllNoticeListAPIResponse(response, error, status));
        } else MU.ShowToast(context, "No internet connection. Please Try again");
    }


    private void handleAllNoticeListAPIResponse(String response, VolleyError error,
                                               String status) {
        try {
            // response.trim() runs before the status check, so a null body lands in the catch
            // block and no alert is shown.
            Log.e("res_get_notices_list", ":" + response.trim());
            // Only the status value "response" counts as a reply; any other status shows a generic
            // alert, and the error object is not read.
            if (status.equals("response")) {
                noticeListResponse =
                        Utils.parseResponse(response, NoticeListResponse.class);
                // A reply can parse yet carry a false status flag; in that case the server's own
                // message is shown instead of a list.
                if (noticeListResponse.isStatus()) {
                    setupRecyclerViewAdapter();
                } else AppUtils.showAlert(context, noticeListResponse.getMessage());
            } else AppUtils.showAlert(context, "Server error, try again...");

        } catch (Exception e) {
            // Any parse or null failure is only printed, so the screen keeps its previous
            // contents.
            e.printStackTrace();
        }
    }
    private void setupRecyclerViewAdapter() {
        // A new layout manager and adapter are created each time a reply succeeds, replacing
        // whatever the list showed before.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewNotices.setLayoutManager(layoutManager);
        UserNoticesBoardListAdapter userNoticesBoardListAdapter=new UserNoticesBoardListAdapter(getActivity(),noticeListResponse.getData());
        mRecyclerViewNotices.setAdapter(userNoticesBoardListAdapter);


    }


}
