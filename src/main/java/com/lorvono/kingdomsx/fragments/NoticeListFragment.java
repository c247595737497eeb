/*
 * Fetches the notice list from the server, shows it in a RecyclerView filtered by a SearchView,
 * and reloads it when the adapter reports a refresh. onViewCreated finds the views, attaches the
 * query listener and sends a GET request with no parameters. A status-true reply shows the list
 * and builds a new adapter, while a false status hides the list. Each new adapter gets this
 * fragment as its click listener, and rv_click answers the key "refresh" with another fetch, which
 * on success builds yet another adapter.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.NoticeListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.adapters.NoticesListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements RvClickListener so the notices adapter can call back into rv_click.
 */
public class NoticeListFragment extends Fragment implements RvClickListener {

    private Context context;
    private SearchView searchviewSearchText;
    private RecyclerView mRecyclerViewNoticeList;
    private NoticesListAdapter mNoticesListAdapter;
    private NoticeListResponse noticeListResponse;

    public static NoticeListFragment newInstance() {
        NoticeListFragment fragment = new NoticeListFragment();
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
        return inflater.inflate(R.layout.fragment_notice_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getNoticeList reads context, so it is set before the request is sent.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        getNoticeList();
        AppUtils.setTitle(getActivity(), getString(R.string.notice_ilst));
    }

    private void getNoticeList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.NOTICES_LIST);
            HttpService.accessWebServices(context, ApiUtils.NOTICES_LIST, Request.Method.GET, params, headers, (response, error, res) -> handleAllNoticeListAPIResponse(response, error, res));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A false status hides the list before showing the server's message. A res other than
     * "response" shows a generic error and keeps the list as it was. Exceptions are printed and
     * swallowed.
     */
    private void handleAllNoticeListAPIResponse(String response, VolleyError error, String res) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());
            if (res.equals("response")) {
                noticeListResponse = Utils.parseResponse(response, NoticeListResponse.class);
                if (noticeListResponse.isStatus()) {
                    mRecyclerViewNoticeList.setVisibility(View.VISIBLE);
                    setupRecyclerViewAdapter();
                } else {
                    mRecyclerViewNoticeList.setVisibility(View.GONE);
                    Snackbar.make(getView(), noticeListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerViewAdapter() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewNoticeList.setLayoutManager(mLayoutManager);
        // The adapter is given the activity, the reply's data and the fragment manager.
        mNoticesListAdapter = new NoticesListAdapter(getActivity(), noticeListResponse.getData(), getFragmentManager());
        mRecyclerViewNoticeList.setAdapter(mNoticesListAdapter);
        // Each reply creates a new adapter, so the click listener is attached again every time,
        // and the old adapter is dropped.
        mNoticesListAdapter.setRvClickListener(this);
    }

    private void setOnClickEvents() {

        searchviewSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    // The null checks skip filtering until the first reply has built an adapter.
                    // Null or empty text is sent as "".
                    if (mNoticesListAdapter != null) {
                        mNoticesListAdapter.getFilter().filter("");
                    }
                } else {
                    if (mNoticesListAdapter != null) {
                        mNoticesListAdapter.getFilter().filter(newText);
                    }
                }
                return true;
            }
        });
    }

    private void initializeIds(View view) {

        mRecyclerViewNoticeList = view.findViewById(R.id.recyclerview_notice_list);
        searchviewSearchText = view.findViewById(R.id.searchview_search_text);
        searchviewSearchText.setQueryHint(getString(R.string.search_or_add_new));
    }

    @Override
    public void rv_click(int position, int value, String key) {
        if (key.equals("refresh")){
            getNoticeList();
        }
    }
}
