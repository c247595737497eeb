/*
 * Collects single-pana bids typed by the user into a list held in memory. Tapping the add button
 * records the text of the chosen open or close radio button as the bid type and runs validate.
 * When points, number and group are all present, a new BidData is appended to gameModleList.
 * setupPanaRecyclerViewAdapter is called when the view is created and after every add attempt,
 * accepted or not. The input view ids match those used by the single-digit screen; only the
 * RecyclerView id differs.
 */
package com.lorvono.kingdomsx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSinglePanaGamePlayFragment extends Fragment {

    private EditText mEditTextNumber;
    private EditText mEditTextPoint;
    private RadioButton mRadioButtonOpen;
    private RadioButton mRadioButtonClose;
    private RadioGroup mRadioGroupBidType;
    private Button mButtonReset;
    private Button mButtonAddBid;
    private RecyclerView mRecyclerViewSinglePanas;
    /**
     * Text of the radio button chosen at the last add attempt; it is assigned before validation,
     * so a rejected bid still changes it.
     */
    private String selectedBidType;
    /**
     * gameModel holds the most recently added bid; it is replaced by a new object on each add, so
     * entries already in the list stay unchanged.
     */
    private BidData gameModel = new BidData();
    /**
     * One entry is added per accepted bid, with no check for repeated numbers; as a field it
     * outlives a recreated view while the fragment instance lives.
     */
    private List<BidData> gameModleList=new ArrayList<BidData>();

    public UserSinglePanaGamePlayFragment() {
        // Required empty public constructor
    }

    public static UserSinglePanaGamePlayFragment newInstance(String param1, String param2) {
        UserSinglePanaGamePlayFragment fragment = new UserSinglePanaGamePlayFragment();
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
        return inflater.inflate(R.layout.fragment_user_single_pana_game_play, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeIds(view);
        setOnClickEvents();
        setupPanaRecyclerViewAdapter();
        AppUtils.setTitle(getActivity(), getString(R.string.single_pana));
    }

    private void addToListItem() {
        // When open is not checked, the close text is taken even if neither is selected; validate
        // then stops that case through the group check.
        if (mRadioButtonOpen.isChecked())
            selectedBidType = mRadioButtonOpen.getText().toString();
        else selectedBidType = mRadioButtonClose.getText().toString();

        // A bid that fails validation adds nothing, and validate has already shown the reason.
        if (validate()) {
            gameModel = new BidData();
            gameModel.setBid_no(mEditTextNumber.getText().toString());
            gameModel.setBid_points(mEditTextPoint.getText().toString());
            // Both branches above assign a non-null string, so every accepted bid gets a type.
            if (selectedBidType != null) {
                gameModel.setBid_type(selectedBidType);
            }
            gameModleList.add(gameModel);
        }

        // Runs whether or not the bid was accepted.
        setupPanaRecyclerViewAdapter();
}
    /**
     * Checks run in the order points, number, group, and only the first missing value is reported;
     * with all three missing, only "Please enter points" appears.
     */
    private boolean validate() {
        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please enter points", Snackbar.LENGTH_SHORT).show();
            return false;
        }
        if (mEditTextNumber.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please Enter Number", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(getView(), "Select Group", Snackbar.LENGTH_SHORT).show();
            return false;
        } else return true;

    }
    private void setOnClickEvents() {
        // Only the add button gets a listener here.
        mButtonAddBid.setOnClickListener(view -> addToListItem());

    }

    private void initializeIds(View view) {
        mEditTextNumber=view.findViewById(R.id.editext_digit);
        mEditTextPoint=view.findViewById(R.id.editext_amount);
        mRadioButtonOpen=view.findViewById(R.id.radio_button_open);
        mRadioButtonClose=view.findViewById(R.id.radio_button_close);
        mRadioGroupBidType=view.findViewById(R.id.radio_group_group);
        mButtonReset=view.findViewById(R.id.button_reset);
        mButtonAddBid=view.findViewById(R.id.button_add_bid);
        mRecyclerViewSinglePanas=view.findViewById(R.id.recyclerview_single_pana);
    }

    private void setupPanaRecyclerViewAdapter() {
    }
}
