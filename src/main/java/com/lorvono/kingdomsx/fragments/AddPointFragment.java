/*
 * Shows a static screen of payment details. Once the layout is inflated, onViewCreated looks up
 * three text views, fills them from UserPreferenceManager and sets the activity title through
 * AppUtils. No network call or user input is involved, so the text shown depends only on what the
 * preference manager returns when the view is created.
 */
package com.lorvono.kingdomsx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.AppUtils;

public class AddPointFragment extends Fragment {

    private TextView mTextViewGpayNumber,mTextViewPhoneNumber,mTextViewWpNumber;

    public AddPointFragment() {
        // Required empty public constructor
    }

    public static AddPointFragment newInstance(String param1, String param2) {
        AddPointFragment fragment = new AddPointFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text views must be looked up first. setTextToTextViews writes into these fields, and
        // they stay null until initializeIds assigns them.
        initializeIds(view);
        setTextToTextViews();
        AppUtils.setTitle(getActivity(),getString(R.string.add_point));
    }

    private void setTextToTextViews() {
        // Values are read again each time the view is created, so a change in stored preferences
        // appears the next time this screen opens.
        mTextViewGpayNumber.setText(UserPreferenceManager.getInstance(getActivity()).getGpayNumber());
        mTextViewPhoneNumber.setText(UserPreferenceManager.getInstance(getActivity()).getGpayNumber());
        // The stored messaging number is placed between the fixed instruction text and its closing
        // word.
        mTextViewWpNumber.setText("पॉइंट Add करनेके बाद उसका screenshot इस WhatsApp नंबरपे "+UserPreferenceManager.getInstance(getActivity()).getWpNumber()+"भेजे");
    }

    private void initializeIds(View view) {
        mTextViewGpayNumber  = view.findViewById(R.id.textview_gpay_number);
        mTextViewWpNumber  = view.findViewById(R.id.textview_wp_number_text);
        mTextViewPhoneNumber  = view.findViewById(R.id.textview_phonepay_number);
    }
}
