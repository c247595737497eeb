/*
 * Keeps one set of bank payout details and a chosen payment option on the device, in the
 * UserBankPreferences SharedPreferences file. When the view is built, it binds the fields, loads
 * any saved values into them and sets up the save and clear buttons. The text fields are written
 * only when save is tapped, but the spinner's position is written as soon as an option is
 * selected. Clearing wipes the whole preference file, including the UPI and payment option
 * entries, and empties the text fields.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvono.kingdomsx.R;

public class UserBankFragment extends Fragment {

    /**
     * editTextUpi is bound to the editTextHolderNamex view id.
     */
    private EditText editTextBankName, editTextBranchName, editTextIfscCode, editTextAccountNumber, editTextHolderName,editTextUpi;
    private Button buttonSave, buttonClear;
    private Spinner spinnerCommands;
    // Shared Preferences keys
    private static final String PREF_NAME = "UserBankPreferences";
    /**
     * Keys for five of the text fields. The UPI text and the spinner position are stored under the
     * literal keys upi and payx instead.
     */
    private static final String KEY_BANK_NAME = "bank_name";
    private static final String KEY_BRANCH_NAME = "branch_name";
    private static final String KEY_IFSC_CODE = "ifsc_code";
    private static final String KEY_ACCOUNT_NUMBER = "account_number";
    private static final String KEY_HOLDER_NAME = "holder_name";

    public UserBankFragment() {
        // Required empty public constructor
    }

    /**
     * loadBankInfo must run after every view is bound, because it writes into those fields and
     * sets the spinner listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_bank, container, false);

        spinnerCommands = rootView.findViewById(R.id.payment_spinner);
        editTextBankName = rootView.findViewById(R.id.editTextBankName);
        editTextBranchName = rootView.findViewById(R.id.editTextBranchName);
        editTextIfscCode = rootView.findViewById(R.id.editTextIfscCode);
        editTextAccountNumber = rootView.findViewById(R.id.editTextAccountNumber);
        editTextHolderName = rootView.findViewById(R.id.editTextHolderName);
        editTextUpi = rootView.findViewById(R.id.editTextHolderNamex);
        buttonSave = rootView.findViewById(R.id.buttonSave);
        buttonClear = rootView.findViewById(R.id.buttonClear);

        // Load previously saved data
        loadBankInfo();

        buttonSave.setOnClickListener(v -> {
            // Save the bank information
            saveBankInfo();
        });

        buttonClear.setOnClickListener(v -> {
            // Clear the saved bank information
            clearBankInfo();
        });

        return rootView;
    }

    /**
     * Writes all six text values as they are, empty strings included, through one editor. apply
     * stores them in memory at once and writes them to disk in the background. The spinner
     * position is not touched here.
     */
    private void saveBankInfo() {
        // Get the input data
        String bankName = editTextBankName.getText().toString();
        String branchName = editTextBranchName.getText().toString();
        String ifscCode = editTextIfscCode.getText().toString();
        String accountNumber = editTextAccountNumber.getText().toString();
        String holderName = editTextHolderName.getText().toString();
        String upi = editTextUpi.getText().toString();

        // Save the information in SharedPreferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_BANK_NAME, bankName);
        editor.putString(KEY_BRANCH_NAME, branchName);
        editor.putString(KEY_IFSC_CODE, ifscCode);
        editor.putString(KEY_ACCOUNT_NUMBER, accountNumber);
        editor.putString("upi", upi);
        editor.putString(KEY_HOLDER_NAME, holderName);
        editor.apply();
        // Show a message to indicate that the data has been saved
        Toast.makeText(getContext(), "Bank Info Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Missing entries load as empty text and payment position 0, so a first run or a cleared file
     * shows blank fields and the first option.
     */
    private void loadBankInfo() {
        // Retrieve and load the saved data into EditText fields
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String bankName = sharedPreferences.getString(KEY_BANK_NAME, "");
        String branchName = sharedPreferences.getString(KEY_BRANCH_NAME, "");
        String ifscCode = sharedPreferences.getString(KEY_IFSC_CODE, "");
        String accountNumber = sharedPreferences.getString(KEY_ACCOUNT_NUMBER, "");
        String holderName = sharedPreferences.getString(KEY_HOLDER_NAME, "");
        int payment = sharedPreferences.getInt("payx", 0);
        String upi = sharedPreferences.getString("upi", "");


        // The listener is attached before setSelection, so the restored position can also be
        // reported to it. That writes the same index back and shows the saved toast without a tap.
        spinnerCommands.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Save the selected payment option in SharedPreferences
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("payx", i);
                editor.apply();

                Toast.makeText(getContext(), "Bank Info Saved", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerCommands.setSelection(payment);

        editTextUpi.setText(upi);

        editTextBankName.setText(bankName);
        editTextBranchName.setText(branchName);
        editTextIfscCode.setText(ifscCode);
        editTextAccountNumber.setText(accountNumber);
        editTextHolderName.setText(holderName);

    }

    /**
     * editor.clear removes every key in the file, so the next load selects spinner position 0. The
     * spinner itself is not reset here.
     */
    private void clearBankInfo() {
        // Clear the saved data from SharedPreferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        // Clear the input fields
        clearInputFields();

        // Show a message to indicate that the data has been cleared
        Toast.makeText(getContext(), "Cleared Saved Info", Toast.LENGTH_SHORT).show();
    }

    private void clearInputFields() {
        // Clear the input fields
        editTextBankName.setText("");
        editTextBranchName.setText("");
        editTextIfscCode.setText("");
        editTextAccountNumber.setText("");
        editTextHolderName.setText("");
        editTextUpi.setText("");
    }
}
