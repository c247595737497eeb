/*
 * Serves as both the create form and the edit form for a notice. After the views are looked up,
 * getIntentData checks the arguments for a "notice_object" JSON string. If it is present, the
 * fields are filled and the notice id is recorded, which switches the submit button from the add
 * request to the update request. Both requests post the form text through HttpService to different
 * endpoints and share one reply handler, which on success replaces the screen with HomeFragment.
 * The order in onViewCreated matters because setFieldsData writes into views that intializeIds
 * assigns.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.NoticeData;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Utils.VU;

import java.util.HashMap;
import java.util.Map;

public class CreateNoticeFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context context;
    private NoticeData noticeData;
    /**
     * An empty string means create mode. A non-empty id, set by setFieldsData, makes the button
     * send an update instead.
     */
    private String noticeId = "";

    private String mParam1;
    private String mParam2;

    private EditText edtNoticeTitle, edtNoticeDescription;
    private RelativeLayout rlAddNoticeButton;

    public CreateNoticeFragment() {
        // Required empty public constructor
    }

    public static CreateNoticeFragment newInstance(String param1, String param2) {
        CreateNoticeFragment fragment = new CreateNoticeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_create_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        intializeIds(view);
        getIntentData();
        setOnClickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.add_notice));
    }

    /**
     * A missing bundle or key leaves the form empty and noticeId as "", so the screen stays in
     * create mode. A parse failure is caught and printed and also leaves create mode, because
     * noticeId is only assigned inside setFieldsData.
     */
    private void getIntentData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("notice_object")) {
                    noticeData = Utils.parseResponse(bundle.getString("notice_object"), NoticeData.class);
                    Log.e("noticeData_log", " = " + new Gson().toJson(noticeData));
                    setFieldsData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFieldsData() {
        noticeId = noticeData.getNoticeId();
        edtNoticeTitle.setText(noticeData.getNoticeTitle());
        edtNoticeDescription.setText(noticeData.getNoticeDescription());
    }

    private void intializeIds(View v) {
        edtNoticeTitle = v.findViewById(R.id.edt_notice_title);
        edtNoticeDescription = v.findViewById(R.id.edt_notice_descrition);
        rlAddNoticeButton = v.findViewById(R.id.rl_add_notice_button);
    }

    /**
     * validate runs first on each tap, and only then does noticeId choose the request. Example: a
     * form opened with a notice whose id is "7" calls updateNotice, while one opened with no
     * arguments calls addNotice.
     */
    private void setOnClickEvents() {
        rlAddNoticeButton.setOnClickListener(view -> {
            if (validate()) {
                if (noticeId.equals("")) {
                    addNotice();
                } else {
                    updateNotice();
                }
            }
        });
    }

    /**
     * New notices are always posted with is_active "1", and the user id from UserPreferenceManager
     * goes in DB_CREATED_BY. notice_datetime carries what DTU.getCurrentDateTimeStamp returns for
     * the given pattern.
     */
    private void addNotice() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("notice_title", edtNoticeTitle.getText().toString());
            params.put("notice_description", edtNoticeDescription.getText().toString());
            params.put("notice_datetime", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            params.put("DB_CREATED_BY", UserPreferenceManager.getInstance(context).getUserId());
            params.put("is_active", "1");
            Log.e("params_add_notice", "" + params);
            Log.e("url_add_notice", "" + ApiUtils.ADD_NOTICE);
            HttpService.accessWebServices(context, ApiUtils.ADD_NOTICE, Request.Method.POST, params, header, (response, error, res_code) -> {
                handleAddNoticeAPIResponse(response, error, res_code);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Shared by add and update, and the body is parsed before res_code is checked. On success it
     * navigates home and then shows the server message; the snackbar still finds this fragment's
     * view because commit() only schedules the replace. A false status shows the server message
     * and leaves the form filled for another try.
     */
    private void handleAddNoticeAPIResponse(String response, VolleyError error, String res_code) {
        try {
            Log.e("response_add_notice", ":" + response.trim());
            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
            if (res_code.equals("response")) {
                if (commonObject.isStatus()) {
                    openHomeFragment();
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                }else{
                    Snackbar.make(getView(), commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }else{
                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from addNotice by sending notice_id and DB_MODIFIED_BY instead of DB_CREATED_BY and
     * is_active. Title and description are read from the fields at tap time, so any edits made
     * after loading are what gets sent.
     */
    private void updateNotice() {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> header = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("notice_id", noticeId);
            params.put("notice_title", edtNoticeTitle.getText().toString());
            params.put("notice_description", edtNoticeDescription.getText().toString());
            params.put("notice_datetime", DTU.getCurrentDateTimeStamp("yyyy-MM-dd HH:mm:ss"));
            params.put("DB_MODIFIED_BY", UserPreferenceManager.getInstance(context).getUserId());
            Log.e("params_edit_notice", "" + params);
            Log.e("url_edit_notice", "" + ApiUtils.EDIT_NOTICE);
            HttpService.accessWebServices(context, ApiUtils.EDIT_NOTICE, Request.Method.POST, params, header, (response, error, res_code) -> {
                handleAddNoticeAPIResponse(response, error, res_code);
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * The replace is not added to the back stack.
     */
    private void openHomeFragment() {
        Fragment fragment = new HomeFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerView, fragment);
        transaction.commit();
    }

    /**
     * Checks the title before the description and stops at the first failure, so each tap puts an
     * error and focus on at most one field. The error texts come from MU constants.
     */
    private boolean validate() {
        if (VU.isEmpty(edtNoticeTitle)) {
            edtNoticeTitle.setError(MU.ENTER_NOTICE_TITLE);
            edtNoticeTitle.requestFocus();
            return false;
        }

        if (VU.isEmpty(edtNoticeDescription)) {
            edtNoticeDescription.setError(MU.ENTER_NOTICE_DESCRIPTION);
            edtNoticeDescription.requestFocus();
            return false;
        }

        return true;
    }
}
