/*
 * Collects jodi digit bids on screen: the user types a number and points, and each press of the
 * add button that passes validation appends a new BidData to an in-memory list. Validation checks
 * the points field first and the number field last, showing a Snackbar for the first problem
 * found.
 */
package com.lorvono.kingdomsx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserJodiDigitGamePlayFragment extends Fragment {

    private RecyclerView mRecyclerViewJodiDigitFragment;
    private Button mButtonAddBid, mButtonReset;
    private EditText mEditTextNumber, mEditTextPoint;
    private TextView mTextViewTotalBidPoints;
    private String selectedBidType;

    public UserJodiDigitGamePlayFragment() {

    }

    /**
     * The parameters are not read; the fragment gets an empty argument Bundle.
     */
    public static UserJodiDigitGamePlayFragment newInstance(String param1, String param2) {
        UserJodiDigitGamePlayFragment fragment = new UserJodiDigitGamePlayFragment();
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
                             Bundle savedInstanceState) {                                         // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_jodi_digit_game_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeIds(view);
        setOnClickEvents();
        setupRecyclerViewAdapter();
        AppUtils.setTitle(getActivity(), getString(R.string.jodi_digit));
    }

    /**
     * Checks run in order and stop at the first failure. Example: points "3" with an empty number
     * shows "Minimum 5 points required", and the number is never checked.
     */
    private boolean validate() {

        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (Integer.parseInt(mEditTextPoint.getText().toString()) < 5) {
            Snackbar.make(getView(), "Minimum 5 points required", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (mEditTextNumber.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void setupRecyclerViewAdapter() {

    }

    private void setOnClickEvents() {

        mButtonAddBid.setOnClickListener(v -> {
            addItemsToList();
        });

    }

    /**
     * Grows by one entry per valid add for the life of this fragment instance; each entry keeps
     * the number and points as the typed strings.
     */
    private List<BidData> gameModleList = new ArrayList<>();
    private BidData gameModel = new BidData();

    private void addItemsToList() {

        if (validate()) {

            // A fresh BidData is created for each add, so earlier list entries are not changed
            // through a shared object.
            gameModel = new BidData();
            gameModel.setBid_no(mEditTextNumber.getText().toString());
            gameModel.setBid_points(mEditTextPoint.getText().toString());
            gameModel.setBid_type("");
            gameModleList.add(gameModel);
        }
        // Runs after every press, including presses that failed validation.
        setupRecyclerViewAdapter();
    }


    /**
     * Must run before setOnClickEvents, which attaches the add listener to a view found here.
     */
    private void initializeIds(View view) {
        mEditTextNumber = view.findViewById(R.id.editext_digit);
        mEditTextPoint = view.findViewById(R.id.editext_amount);
        mButtonReset = view.findViewById(R.id.button_reset);
        mButtonAddBid = view.findViewById(R.id.button_add_bid);
        mTextViewTotalBidPoints = view.findViewById(R.id.textview_total_bid_points);
        mRecyclerViewJodiDigitFragment = view.findViewById(R.id.recyclerview_jodi_digits);

    }
}
