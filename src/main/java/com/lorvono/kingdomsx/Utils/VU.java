package com.lorvono.kingdomsx.Utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Input checks; the messages for failed checks live in MU.
 */
public class VU {

    /**
     * True when the view's text, trimmed, is empty. The hint is not looked at.
     */
    public static boolean isEmpty(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    /**
     * True when the text is NOT a valid mobile number (anything but exactly 10 digits): the caller
     * shows MU.ENTER_VALID_MOBILE_NUMBER when this returns true.
     */
    public static boolean isMobile(EditText editText) {
        return !editText.getText().toString().trim().matches("[0-9]{10}");
    }
}
