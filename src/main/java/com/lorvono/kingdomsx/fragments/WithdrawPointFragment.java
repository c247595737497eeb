/*
 * Gathers a withdraw request of points, payment type and mobile number, checks it against the
 * stored balance and the input rules, and hands it off by opening a WhatsApp chat link with the
 * request written out. The send button's listener runs the balance and minimum checks.
 * openWhatsApp then runs validate on the form before building the link, so a request passes both
 * sets of checks before any chat is opened. The support number and the balance both come from
 * UserPreferenceManager.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public class WithdrawPointFragment extends Fragment {

    private EditText mEditTextPoint;
    private Spinner mSpinnerType;
    /**
     * Clickable layout that acts as the send button.
     */
    private RelativeLayout mSendRequest;
    private EditText mEditTextMobileNumber;

    public static WithdrawPointFragment newInstance(String param1, String param2) {
        WithdrawPointFragment fragment = new WithdrawPointFragment();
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
        return inflater.inflate(R.layout.fragment_withdraw_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setOnclickEvents attaches its listener to mSendRequest.
        initializeIds(view);
        setOnclickEvents();
        AppUtils.setTitle(getActivity(), getString(R.string.withdraw_point));
    }

    private void setOnclickEvents() {
        mSendRequest.setOnClickListener(view -> {
            // The checks run in order. Empty points comes first. Then the balance must be above
            // 1000 and the points strictly below the balance, so with balance 1500, 1499 passes
            // and 1500 is refused. A balance of exactly 1000 is always refused. Last, the points
            // must reach the stated minimum of 1000.
            if (mEditTextPoint.getText().toString().equalsIgnoreCase("")) {
                // Handling the empty field first means the parseInt calls below only run on
                // non-empty text.
                AppUtils.showAlert(getActivity(), "Insufficient Points");
            } else if (Integer.parseInt(UserPreferenceManager.getInstance(getActivity()).getUserBalance()) > 1000
                    && Integer.parseInt(mEditTextPoint.getText().toString()) < Integer.parseInt(UserPreferenceManager.getInstance(getActivity()).getUserBalance())) {
                if (Integer.parseInt(mEditTextPoint.getText().toString()) >= 1000) {
                    // Passing these checks only leads to openWhatsApp, whose validate can still
                    // stop the request with a snackbar for a short mobile number or the
                    // placeholder type.
                    openWhatsApp(getView());
                } else {
                    AppUtils.showAlert(getActivity(), "Minimum Withdraw Points are 1000");
                }
            } else {
                AppUtils.showAlert(getActivity(), "Insufficient Points");
            }
        });
    }

    private void showDialogForTimeUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.layout_popup_withdraw_time_up, null);
        Button button_yes = view.findViewById(R.id.button_ok);
        CardView cardview_main = view.findViewById(R.id.cardview_main);
        cardview_main.setBackgroundResource(R.drawable.background_for_popups);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        button_yes.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    private void initializeIds(View view) {
        mEditTextPoint = view.findViewById(R.id.edt_points);
        mSpinnerType = view.findViewById(R.id.spn_pay_type);
        // Position 0 is the placeholder "Select Type", which validate refuses; the other three
        // entries are the payment types that get copied into the message.
        List<String> types = Arrays.asList("Select Type", "Google Pay", "PhonePe", "Paytm");
        // The same item layout serves both the closed spinner and its drop-down list.
        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.textxxx, types);
        dataAdapter.setDropDownViewResource(R.layout.textxxx);
        mSpinnerType.setAdapter(dataAdapter);
        mSendRequest = view.findViewById(R.id.layout_send_request);
        mEditTextMobileNumber = view.findViewById(R.id.edt_mobile_number_points);
    }

    // Opens a WhatsApp chat with the stored support number, prefilled with the withdraw request
    public void openWhatsApp(View v) {
        // When validate fails, nothing happens beyond its snackbar.
        if (validate()) {
            try {
                String text = "Hello " + "I want to withdraw " +
                        mEditTextPoint.getText().toString() + " Using " + mSpinnerType.getSelectedItem().toString() +
                        " On this " + mEditTextMobileNumber.getText().toString() + " Number ";
                // The destination is the stored number with "+91" put in front of it.
                String toNumber = "+91" + UserPreferenceManager.getInstance(getActivity()).getWpNumber();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Phone and text go into the link's query, and ACTION_VIEW lets the system choose
                // the app that opens it. If no app can, startActivity throws and the catch only
                // prints the error.
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+toNumber +"&text="+text));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private boolean validate() {
        // Points need at least two characters, which the click listener's minimum of 1000
        // already ensures. The mobile number needs at least nine characters.
        if (mEditTextPoint.getText().toString().length() < 2) {
            Snackbar.make(getView(), "Please enter valid amount", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mEditTextMobileNumber.getText().toString().length() < 9) {
            Snackbar.make(getView(), "Please enter valid mobile number", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mSpinnerType.getSelectedItemPosition() == 0) {
            Snackbar.make(getView(), "Please Select withdraw type", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
