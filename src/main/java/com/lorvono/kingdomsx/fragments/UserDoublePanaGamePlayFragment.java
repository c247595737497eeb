/*
 * Builds a bid entry screen with number and points inputs, an open/close radio group and add and
 * reset buttons. After the layout is inflated, the views are bound and the title is set.
 * addToListItem reads the chosen bid type and checks the inputs. When they pass, it adds a new
 * BidData to gameModleList, which lives as long as the fragment instance.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDoublePanaGamePlayFragment extends Fragment {
    private BidData gameModel;
    private List<BidData> gameModleList;
    private RecyclerView mRecyclerViewDoublePanas;
    private EditText mEditTextNumber,mEditTextPoint;
    private RadioGroup mRadioGroupBidType;
    private RadioButton mRadioButtonOpen,mRadioButtonClose;
    private String selectedBidType;
    private Button mButtonAddBid,mButtonReset;

    /**
     * The model and list are made in the constructor, so entries kept in gameModleList survive the
     * view being rebuilt while this instance lives.
     */
    public UserDoublePanaGamePlayFragment() {
        gameModel = new BidData();
        gameModleList = new ArrayList<>();
    }

    /**
     * No parameters are stored, and the fragment gets an empty arguments bundle.
     */
    public static UserDoublePanaGamePlayFragment newInstance(String param1, String param2) {
        UserDoublePanaGamePlayFragment fragment = new UserDoublePanaGamePlayFragment();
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
        return inflater.inflate(R.layout.fragment_user_double_pana_game_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeIds(view);
        setOnClickEvents();
        setupPanaRecyclerViewAdapter();
        AppUtils.setTitle(getActivity(), getString(R.string.double_pana));
    }

    private void setupPanaRecyclerViewAdapter() {

    }

    /**
     * Close is chosen whenever Open is not checked, even when nothing is checked; validate then
     * rejects that case because the group has no checked button. Each accepted entry is a new
     * BidData holding the raw text of the number and points, for example number 112 with points
     * 50.
     */
    private void addToListItem() {
        if (mRadioButtonOpen.isChecked()) {
            selectedBidType = mRadioButtonOpen.getText().toString();
        } else {
            selectedBidType = mRadioButtonClose.getText().toString();
        }
        if (validate()) {
            gameModel = new BidData();
            gameModel.setBid_no(mEditTextNumber.getText().toString());
            gameModel.setBid_points(mEditTextPoint.getText().toString());
            if (selectedBidType != null) {
                gameModel.setBid_type(selectedBidType);
            }
            gameModleList.add(gameModel);
        }
        setupPanaRecyclerViewAdapter();
    }


    /**
     * Checks points, then number, then the radio group, and reports only the first failure in a
     * Snackbar. A getCheckedRadioButtonId result of -1 means no button is checked.
     */
    private boolean validate() {

        if (mEditTextPoint.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please enter points", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (mEditTextNumber.getText().toString().length() == 0) {
            Snackbar.make(getView(), "Please Enter Number", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (mRadioGroupBidType.getCheckedRadioButtonId() == -1) {
            Snackbar.make(getView(), "Select Group", Snackbar.LENGTH_LONG).show();
            return false;

        } else {
            return true;
        }
    }

    private void setOnClickEvents() {

    }

    private void initializeIds(View view) {
        mEditTextNumber = view.findViewById(R.id.editext_digit);
        mEditTextPoint = view.findViewById(R.id.editext_amount);
        mRadioButtonOpen = view.findViewById(R.id.radio_button_open);
        mRadioButtonClose = view.findViewById(R.id.radio_button_close);
        mRadioGroupBidType = view.findViewById(R.id.radio_group_group);
        mButtonReset = view.findViewById(R.id.button_reset);
        mButtonAddBid = view.findViewById(R.id.button_add_bid);
        mRecyclerViewDoublePanas = view.findViewById(R.id.recyclerview_double_pana);

    }
}
