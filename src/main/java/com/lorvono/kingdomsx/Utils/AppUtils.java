/*
 * Groups shared UI helpers with one network task: refreshing the stored user balance.
 * getUserBalanceFromAPI checks connectivity, posts the stored user id to the user-details endpoint
 * through HttpService, and hands the reply to handleUserDetailsResponse. That handler parses the
 * reply into the shared userDetailResponse field and saves the balance through
 * UserPreferenceManager. The other methods set dialog buttons, titles, snackbars and alerts,
 * format the current time, and log out by clearing preferences and returning to LoginActivity.
 */
package com.lorvono.kingdomsx.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.UserDetailResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    /**
     * Overwritten by each user-details reply that reaches the parse step; it stays null until the
     * first one.
     */
    public  static UserDetailResponse userDetailResponse;

    public static void setDialogBoxButton(Context context, DatePickerDialog datePickerDialog) {
        if (context != null && datePickerDialog != null) {
            // DatePickerDialog is its own click listener, so passing it for the positive button
            // keeps its normal behavior of delivering the picked date to its date-set listener.
            // The null listener on the negative button just lets the dialog close.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), datePickerDialog);
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        }
    }

    public static void setTitle(final FragmentActivity fragmentActivity, String title) {

        if (fragmentActivity != null) {
            fragmentActivity.findViewById(R.id.toolbar);

            fragmentActivity.setTitle(title);
        }
    }

    public static void openSnackBar(View rootview, String msg) {
        try {
            if (rootview != null && msg != null) {
                final Snackbar snackbar = Snackbar.make(rootview, msg, Snackbar.LENGTH_LONG);
                TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                // Lets messages of up to three lines show in full. Any failure here, such as the
                // text view not being found, is caught and only printed.
                tv.setMaxLines(3);
                tv.setTextColor(Color.WHITE);
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentTime() {
        Calendar cal = Calendar.getInstance();

        // Uses the 24-hour clock in the device's default time zone, so a quarter past two in the
        // afternoon gives 14:15:00.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        return timeFormat.format(cal.getTime());
    }


    public static void getUserBalanceFromAPI(Context context)
    {
        if(Utils.isConnectingToInternet(context)) {

            Map<String, String> headers =new HashMap<>();
            Map<String, String> input=new HashMap<>();

            // Sent under the parameter name user_id; before login or after logout the stored id is
            // "0".
            input.put(Constants.USER_ID, UserPreferenceManager.getInstance(context).getUserId());

            Log.e("input_parameters", "" + input);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);

            System.out.println("api call datat " + input);

            // The balance is saved only inside this callback, not by the time this method returns.
            HttpService.accessWebServicesNoDialog(context, Request.Method.POST, ApiUtils.USER_DETAILS, input, headers,
                    (response, error, status) -> handleUserDetailsResponse(response, error, status, context));
        }
        else
        {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }

    }

    public static void handleUserDetailsResponse(String response, VolleyError error, String status, Context context) {

        try {
            System.out.println("resposneee " + response + " statuss  " + status);
            // Any status other than "response" is treated as a failure. A null status throws
            // inside the try and is only printed, with no toast.
            if (status.equals("response")) {

                userDetailResponse = Utils.parseResponse(response, UserDetailResponse.class);

                if (userDetailResponse.isStatus()) {

                    // Only a reply whose status flag is true updates the balance; otherwise the
                    // server's message is shown instead.
                    UserPreferenceManager.getInstance(context).setUserBalance(userDetailResponse.getData().getBalance());
                    Log.e("userBalanceLog", " = " + UserPreferenceManager.getInstance(context).getUserBalance());

                } else {
                    Toast toast = Toast.makeText(context, userDetailResponse.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {

                Toast toast = Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlert(Context activity, String msg) {
        if (activity != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            // set message of alert dialog
            dialogBuilder.setMessage(msg)
                    .setTitle("");

            // Action for 'Yes' on Alert Dialog Box
            dialogBuilder.setPositiveButton(activity.getString(R.string.ok), (dialog, which) ->
            {
               dialog.dismiss();

            });
            AlertDialog alert = dialogBuilder.create();
            // show alert dialog
            alert.show();
        }
    }


    public static void logoutFromApp(Context context,Activity activity) {

        // Clearing first means LoginActivity starts with logged_in false and the user id back at
        // "0". Finishing the calling activity removes it from the back stack, so back does not
        // return to it.
        UserPreferenceManager.getInstance(context).clear();
        context.startActivity(new Intent(context, LoginActivity.class));
        activity.finish();
    }


}
