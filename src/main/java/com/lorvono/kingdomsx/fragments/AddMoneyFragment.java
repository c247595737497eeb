/*
 * Adds points to a user's balance or withdraws them. On view creation it fetches all users and
 * fills an autocomplete with "name - mobile" labels. Picking a label sets selectedUserId, and
 * editing the text clears it again. The radio group sets selectedOption, and the button sends the
 * matching POST with the user id and typed amount. Both POSTs end in handleAddMoneyResponse, which
 * on success shows a dialog whose OK replaces the screen with a fresh instance. A pick is only
 * possible after the user list response arrives, since the item click reads userListResponse and
 * userNameList.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.UserListData;
import com.lorvono.kingdomsx.Model.UserListResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.BasicUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMoneyFragment extends Fragment {


    private Context context;

    /**
     * Per instance, so the new AddMoneyFragment shown after a success starts with no option, as
     * its radio buttons do.
     */
    public String selectedOption;
    /**
     * Index-aligned with userListResponse.getData(): label i belongs to user i, which the item
     * click relies on.
     */
    private List<String> userNameList = new ArrayList<>();
    /**
     * Null until a suggestion is picked, and reset to null whenever the search text changes.
     */
    private String selectedUserId;
    private UserListResponse userListResponse;
    private RadioButton mRadioButtonAddMoney;
    private RadioButton mRadioButtonWithdrawMoney;
    private RadioButton selectedRadioButton;
    private RadioGroup mRadioGroupAddWithdraw;
    private RelativeLayout mLayoutAddMoney;
    private AutoCompleteTextView mAutoCompleteTextViewSearchUser;
    private EditText mEditTextAmount;

    public AddMoneyFragment() {
        // Required empty public constructor
    }


    public static AddMoneyFragment newInstance(String param1, String param2) {
        return new AddMoneyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_points, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initializeIds(view);
        setupClickEvents();
        callUserDetailAPI();

        // set Fragment Title
        AppUtils.setTitle(getActivity(), getString(R.string.add_money));
    }


    /**
     * Fetches every user with a GET and no parameters. The result feeds the autocomplete and
     * the mapping from a picked label back to a user id.
     */
    private void callUserDetailAPI() {
        if (Utils.isConnectingToInternet(context)) {
            final HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.USER_LIST);
            HttpService.accessWebServices(context, ApiUtils.USER_LIST, Request.Method.GET, params, headers,
                    (response, error, status) -> {
                        handleUserListResponse(response, error, status);
                    });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Stores the parsed response for later id lookups and rebuilds the suggestions from it. A
     * false status shows the server message; any other status shows a generic error. A null
     * response makes trim throw, and the catch swallows it.
     */
    private void handleUserListResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());
            if (status.equals("response")) {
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

    }

    /**
     * Builds one label per user as userName + " - " + mobileNo, so a user "A" with mobile "123"
     * becomes "A - 123". An empty data list gives no suggestions.
     */
    private List<String> getNameList(List<UserListData> data) {
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            nameList.add(data.get(i).getUserName() + " - "+data.get(i).getMobileNo());
        }
        return nameList;
    }

    private void setAutocompleteAdapter(List<String> userNameList) {
        if (userNameList != null) {
            ArrayAdapter titlesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_item, userNameList);
            mAutoCompleteTextViewSearchUser.setAdapter(titlesAdapter);
            // Suggestions start appearing after one typed character.
            mAutoCompleteTextViewSearchUser.setThreshold(1);
        }
    }

    private void setupClickEvents() {
        mAutoCompleteTextViewSearchUser.setOnItemClickListener((parent, view, position, id) -> {
            // Maps the picked text back to a user through its index in userNameList. If two users
            // produce the same label, indexOf returns the first, so that user's id is taken.
            selectedUserId = userListResponse.getData().get(userNameList.indexOf(mAutoCompleteTextViewSearchUser.getText().toString())).getUserId();
            Log.e("selectedUserID_log", " = " + selectedUserId);
        });
        // Editing the text forgets the picked user. A picked suggestion writes its text first and
        // then sets selectedUserId in the item click above.
        BasicUtils.afterTextChanged(mAutoCompleteTextViewSearchUser, () -> selectedUserId = null);

        // Only the two known button ids change selectedOption; any other id leaves it as it was.
        mRadioGroupAddWithdraw.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radiobutton_add_money:
                    selectedOption = Constants.ADD;
                    Toast.makeText(getActivity(), " Add", Toast.LENGTH_LONG).show();
                    break;
                case R.id.radio_button_withdraw_money:
                    selectedOption = Constants.WITHDRAW;

                    Toast.makeText(getActivity(), " Withdraw", Toast.LENGTH_LONG).show();
                    break;
            }
        });

        mLayoutAddMoney.setOnClickListener(view -> {
            callAddOrWithdrawAPI(selectedOption);
        });
    }

    /**
     * A null option asks the user to choose. ADD, in any case, sends the add request, and any
     * other value sends the withdraw request.
     */
    private void callAddOrWithdrawAPI(String selectedOption) {
        if (selectedOption != null) {
            if (selectedOption.equalsIgnoreCase(Constants.ADD)) {
                callAddMoneyAPI();
            } else {
                callWithdrawMoneyAPI();
            }
        } else {
            AppUtils.openSnackBar(getView(), "Please select Option");
        }
    }

    /**
     * Sends selectedUserId as it stands, which is null if no suggestion was picked or the text was
     * edited after picking. The amount is sent exactly as typed.
     */
    private void callWithdrawMoneyAPI() {
        if (Utils.isConnectingToInternet(context)) {
            final HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put(Constants.USER_ID, selectedUserId);
            params.put(Constants.BALANCE, mEditTextAmount.getText().toString());
            Log.e("params_withdraw_money", "" + params);
            Log.e("url_withdraw_money", "" + ApiUtils.WITHDRAW_MONEY);
            HttpService.accessWebServices(context, ApiUtils.WITHDRAW_MONEY, Request.Method.POST, params, headers,
                    (response, error, status) -> {
                        handleAddMoneyResponse(response, error, status);
                    });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Uses the same parameters as the withdraw request; only the endpoint differs.
     */
    private void callAddMoneyAPI() {
        if (Utils.isConnectingToInternet(context)) {
            final HashMap<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put(Constants.USER_ID, selectedUserId);
            params.put(Constants.BALANCE, mEditTextAmount.getText().toString());
            Log.e("params_add_money", "" + params);
            Log.e("url_add_money", "" + ApiUtils.ADD_MONEY);
            HttpService.accessWebServices(context, ApiUtils.ADD_MONEY, Request.Method.POST, params, headers,
                    (response, error, status) -> {
                        handleAddMoneyResponse(response, error, status);
                    });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }


    /**
     * The success text follows selectedOption as it is when the response arrives, not when the
     * request was sent. On success, both the dialog and the server's snackbar message are shown.
     */
    private void handleAddMoneyResponse(String response, VolleyError error, String status) {
        try {
            Log.e("res_get_notices_list", ":" + response.trim());
            if (status.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);
                if (commonObject.isStatus()) {
                    if (selectedOption.equalsIgnoreCase(Constants.ADD)) {
                        showDialogForPoints("Points Added Successfully..!!");
                    } else {
                        showDialogForPoints("Points Withdraw Successfully..!!");
                    }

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
     * Shows the result dialog. Tapping OK swaps in a new AddMoneyFragment, which starts with no
     * user, amount or option. Closing the dialog with back or an outside tap keeps the current
     * form.
     */
    private void showDialogForPoints(String message) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_points_added_sucesfully, null);
        final Button btnOk = dialogView.findViewById(R.id.button_ok);
        final TextView tvMessage = dialogView.findViewById(R.id.editext_meal_name);
        tvMessage.setText(message);
        dialogbuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogbuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        btnOk.setOnClickListener(v -> {
            alertDialog.dismiss();
            AddMoneyFragment fragment = new AddMoneyFragment();
            BasicUtils.replaceFragment(context, fragment, R.id.containerView);
        });
    }

    private void initializeIds(View v) {
        mEditTextAmount = v.findViewById(R.id.editext_amount);
        mLayoutAddMoney = v.findViewById(R.id.layout_add_money);
        mRadioGroupAddWithdraw = v.findViewById(R.id.radioGroup);
        mRadioButtonAddMoney = v.findViewById(R.id.radiobutton_add_money);
        mRadioButtonWithdrawMoney = v.findViewById(R.id.radio_button_withdraw_money);
        mAutoCompleteTextViewSearchUser = v.findViewById(R.id.autocomplete_search_user);
        // Clears focus so the search field does not start focused.
        mAutoCompleteTextViewSearchUser.clearFocus();
    }

}
