package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A grid of TableRows whose RadioButtons act as one group across all rows. A click checks the
 * clicked cell, unchecks the previous one, keeps the clicked cell in activeRadioButton and then
 * passes it to the listener, if one is set.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    public RadioButton activeRadioButton;
    private View.OnClickListener onToggleButtonClickListener;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TableRow) {
                TableRow row = (TableRow) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j) instanceof RadioButton) {
                        row.getChildAt(j).setOnClickListener(this);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        RadioButton radioButton = (RadioButton) v;
        if (activeRadioButton != null && activeRadioButton != radioButton) {
            activeRadioButton.setChecked(false);
        }
        radioButton.setChecked(true);
        activeRadioButton = radioButton;
        if (onToggleButtonClickListener != null) {
            onToggleButtonClickListener.onClick(radioButton);
        }
    }

    public void setOnToggleButtonClickListener(View.OnClickListener listener) {
        this.onToggleButtonClickListener = listener;
    }
}
