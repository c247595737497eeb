package com.lorvono.kingdomsx.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorvono.kingdomsx.R;

public class Utils {

    /**
     * True when the device has a connected network. Needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A plain Gson, so fields with @SerializedName but no @Expose are read too. An empty string
     * gives null; malformed JSON throws the unchecked JsonSyntaxException.
     */
    public static <T> T parseResponse(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * The fragment now in R.id.containerView; context must be an AppCompatActivity.
     */
    public static Fragment getCurrentFragment(Context context) {
        return BasicUtils.getCurrentFragment(context, R.id.containerView);
    }
}
