/*
 * Shows the list of users fetched from the server, with a search box that filters through the
 * adapter's filter. The list is fetched again on every onResume, after a block the server reports
 * as successful, and after a delete request that returns a response. Each fetch builds a fresh
 * adapter from the parsed reply kept in userListResponse. Row actions arrive from the adapter
 * through rv_click, which picks block or unblock, edit, delete or refresh by a string key. The
 * action methods look rows up by position in userListResponse's data, so they depend on a list
 * having been loaded first.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.UserListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.activity.EditUSerActivity;
import com.lorvono.kingdomsx.adapters.UserListAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.HashMap;
import java.util.Map;

public class UserListFragment extends Fragment implements RvClickListener {

    private RecyclerView mRecyclerViewUserList;
    /**
     * Null until the first successful load; the search listener checks for this before filtering.
     */
    private UserListAdapter mUserListAdapter;
    private SearchView searchviewSearchText;
    private Context context;
    /**
     * Replaced on every successful fetch; blockUser, deleteUser and openEditUserActivity read the
     * row at the given position from it.
     */
    private UserListResponse userListResponse;

    public UserListFragment() {

    }

    /**
     * The parameters are not read and no argument Bundle is set.
     */
    public static UserListFragment newInstance(String param1, String param2) {
        return new UserListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {                                         // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before any request is made, since getUserList and the action methods use it for
        // connectivity checks, toasts and starting activities.
        context = getActivity();
        initializeIds(view);
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.user_list));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the list is fetched when the screen first shows and again when the
        // user returns to it, for example from EditUSerActivity.
        getUserList();
    }

    /**
     * Sends a GET with no parameters or headers. A "response" flag with a true status rebuilds the
     * adapter, a false status shows the server's message, and any other flag shows a generic
     * server error. Exceptions in the callback are printed and swallowed, which keeps the current
     * list.
     */
    private void getUserList() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap();
            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.USER_LIST);
            HttpService.accessWebServices(context, ApiUtils.USER_LIST, Request.Method.GET, params, headers, (result, errorResponse, responseFlag) -> {
                try {
                    Log.e("res_get_notices_list", ":" + result.trim());
                    if (responseFlag.equals("response")) {
                        userListResponse = Utils.parseResponse(result, UserListResponse.class);

                        if (userListResponse.isStatus()) {
                            setupUserListAdapter();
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
     * A new adapter replaces the old one on each load, and this fragment registers as its click
     * listener so that row actions come back to rv_click.
     */
    private void setupUserListAdapter() {
        RecyclerView.LayoutManager mLayoutManagerUserList = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewUserList.setLayoutManager(mLayoutManagerUserList);
        mUserListAdapter = new UserListAdapter(getActivity(), userListResponse.getData());
        mRecyclerViewUserList.setAdapter(mUserListAdapter);
        mUserListAdapter.setRvClickListener(this);
    }

    private void setOnClickEvents() {

        searchviewSearchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself; filtering happens as
                // the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mUserListAdapter == null) {
                    // Before the first load there is nothing to filter, but the change is still
                    // reported as handled.
                    return true;
                }
                // TextUtils.isEmpty is also true for null, so a null query is passed on as "" and
                // clears the filter.
                if (TextUtils.isEmpty(newText)) {
                    mUserListAdapter.getFilter().filter("");
                } else {
                    mUserListAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }


    private void initializeIds(View view) {
        mRecyclerViewUserList = view.findViewById(R.id.recyclerview_user_list);
        searchviewSearchText = view.findViewById(R.id.searchview_search_text);
        searchviewSearchText.setQueryHint(getString(R.string.search_or_add_new));

    }

    @Override
    public void rv_click(int position, int value, String key) {

        if (key.equalsIgnoreCase(Constants.BLOCK_USER)) {
            blockUser(position);
        } else if (key.equalsIgnoreCase(Constants.EDIT_USER)) {
            openEditUserActivity(position);
        } else if (key.equalsIgnoreCase(Constants.DELETE_USER)) {
            deleteUser(position);
        } else if (key.equalsIgnoreCase(Constants.REFRESH)) {
            getUserList();
        }
    }

    private void openEditUserActivity(int position) {
        Intent intent = new Intent(context, EditUSerActivity.class);
        // Only the user id is passed; the edit screen receives it under Constants.USER_ID.
        intent.putExtra(Constants.USER_ID, userListResponse.getData().get(position).getUserId());
        context.startActivity(intent);
    }

    // Toggles the user between ACTIVE and DEACTIVE
    private void blockUser(int position) {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap();
            params.put("user_id", userListResponse.getData().get(position).getUserId());
            params.put("DB_MODIFIED_BY", "1");
            // Flips the status: a row whose status is "ACTIVE" in any letter case is sent as
            // "DEACTIVE", and any other status, such as "DEACTIVE", is sent as "ACTIVE".
            if (userListResponse.getData().get(position).getStatus().equalsIgnoreCase("ACTIVE")) {
                params.put("Status", "DEACTIVE");
            } else {
                params.put("Status", "ACTIVE");
            }
            Log.e("input_parameters", "" + params);
            Log.e("url_user_delete", "" + ApiUtils.USER_BLOCKING);
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCKING, Request.Method.POST, params, headers, (result, errorResponse, responseFlag) -> {
                try {
                    Log.e("res_block_user", ":" + result.trim());
                    if (responseFlag.equals("response")) {
                        CommonObject commonObject = Utils.parseResponse(result, CommonObject.class);
                        Log.e("isStatusBlockLog", ":" + commonObject.isStatus());
                        // The list is reloaded only on a true status, but the server's message is
                        // shown in both cases.
                        if (commonObject.isStatus()) {
                            Log.e("UserBlockLog", " : inside :");
                            getUserList();
                        }
                        Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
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
     * Posts only the user id of the row at the given position.
     */
    private void deleteUser(int position) {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap();
            params.put("user_id", userListResponse.getData().get(position).getUserId());
            Log.e("input_parameters", "" + params);
            Log.e("url_user_delete", "" + ApiUtils.USER_DELETE);
            HttpService.accessWebServices(context, ApiUtils.USER_DELETE, Request.Method.POST, params, headers, (result, errorResponse, responseFlag) -> {
                try {
                    Log.e("res_delete_user", ":" + result.trim());
                    if (responseFlag.equals("response")) {
                        CommonObject commonObject = Utils.parseResponse(result, CommonObject.class);
                        // Unlike blocking, the list is reloaded whatever the status, and the
                        // server's message is shown as a toast either way.
                        getUserList();
                        if (commonObject.isStatus()) {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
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
