/*
 * Helpers that activities call to swap fragments in a container, wire the toolbar to a side drawer
 * or a back action, show a logout confirmation, and fill an EditText from time and date pickers.
 * The fragment methods act on the activity's support fragment manager and commit at once. The
 * toolbar methods first install the given toolbar as the support action bar, then adjust its
 * navigation button. showLogoutDialog hands off to AppUtils.logoutFromApp, which clears stored
 * preferences before opening the login screen.
 */
package com.lorvono.kingdomsx.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorvono.kingdomsx.R;

import java.util.Calendar;

/**
 * Every method that takes a context casts it to AppCompatActivity, so any other context throws
 * ClassCastException.
 */
public class BasicUtils {

    static boolean otherSelected;

    /**
     * Tags the fragment with its class name, so findFragmentByTag with that name finds it later.
     * It is not added to the back stack, so system back does not undo it.
     */
    public static void addFragment(final Context context, final Fragment fragment, final int containerView) {

        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .add(containerView, fragment, fragment.getClass().getName())
                .commit();

    }

    /**
     * The back stack entry is named after the fragment class, so system back pops to the previous
     * fragment. Like any commit, calling this after the activity has saved its state throws
     * IllegalStateException.
     */
    public static void replaceFragment(final Context context, final Fragment fragment, final int containerView) {

        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerView, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();

    }

    /**
     * Runs onEdit after every change to the view's text, typed or set in code.
     */
    public static void afterTextChanged(final TextView view, final Runnable onEdit) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If onEdit changes this same view's text, the watcher fires again, so such a
                // callback needs its own stop condition.
                onEdit.run();
            }
        });
    }

    public static void removeFragment(final Context context, final Fragment fragment) {

        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public static Fragment getCurrentFragment(final Context context, final int containerView) {
        // Returns null when nothing is attached to that container.
        return ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(containerView);
    }

    public static void showLogoutDialog(final Context context) {

        final Dialog confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside touches do not close the dialog; the yes button is the only
        // handler set here.
        confirmDialog.setCancelable(false);

        confirmDialog.setContentView(R.layout.logout_check_dialog);

        // set the custom dialog button
        final Button yesButton = confirmDialog
                .findViewById(R.id.logout_dialog_btn_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Dismissed before logging out so the dialog is not left attached to the activity
                // that logoutFromApp finishes. The context must also be an Activity for the cast
                // on the next line.
                confirmDialog.dismiss();
                AppUtils.logoutFromApp(context, (Activity) context);
            }
        });

        confirmDialog.show();

    }

    public static void setSidebar(final Context context, final Toolbar toolbar) {

        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar and the up flag, so the menu icon and this click handler
        // replace the up-arrow defaults.
        toolbar.setNavigationIcon(R.drawable.menu_app_transparent);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Looked up on each click. The activity layout needs a view with id
                        // drawer_layout, or this throws NullPointerException.
                        DrawerLayout drawerLayout = ((AppCompatActivity) context).findViewById(R.id.drawer_layout);
                        drawerLayout.openDrawer(Gravity.START);
                    }
                });
    }

    public static void setBackPress(final Context context, final Toolbar toolbar,
                                    final Fragment fragment, final int containerview) {
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().closeOptionsMenu();

        // Drops any menu items so the toolbar shows only the back arrow.
        toolbar.getMenu().clear();
        toolbar.setNavigationIcon(R.drawable.back_arrow_transperent);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes forward to the given fragment rather than popping. For example,
                        // from B with A passed in, pressing the arrow shows A and pushes a new
                        // entry, so system back then returns to B.
                        replaceFragment(context, fragment, containerview);
                    }
                });
    }

    public static void setRemoveBackPress(final Context context, final Toolbar toolbar) {
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public static void getTimePicker(Context context, final EditText editText) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Fields are not zero-padded, so five past nine in the morning is written as 9:5.
                editText.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    public static  void getDatePicker(Context context,final EditText editText)
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday)
            {

                // DatePicker months start at 0, hence the +1: day 7 of month index 0 becomes 7-1
                // followed by a dash and the year.
                editText.setText(selectedday + "-" + (selectedmonth+1) + "-" + selectedyear);

            }
        }, year, month, day);
        dpd.setTitle("Select Date");
        dpd.show();
    }



}
