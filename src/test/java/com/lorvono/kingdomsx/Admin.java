package com.lorvono.kingdomsx;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.start.AppHost;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

/** The admin's hands in the tests: drawer, typing, pickers, row menus, and what a screen shows. */
final class Admin {

    private Admin() {
    }

    /**
     * The seeded admin logs in. As in a new app process, Material's Snackbar queue (a static, which
     * Robolectric keeps from the test before) starts empty, or a snackbar left showing there holds
     * back every later one.
     */
    static MainActivity2 logIn() {
        try {
            Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (MainActivity2) AppHost.logIn("9000000000", "admin123");
    }

    /** Taps a drawer item: the NavigationView hands it to the activity's own handler. */
    static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle();
    }

    static Fragment screen(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    static String error(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    /** Taps a time view and sets the 24-hour picker it opens, then OK. */
    static void time(Activity activity, int id, int hour, int minute) {
        activity.findViewById(id).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a date view and sets the date picker it opens, then OK. */
    static void date(Activity activity, int id, LocalDate day) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** Picks the spinner entry with this text. */
    static void pick(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        AppHost.settle();
    }

    /** The list row (scrolled into view) that shows text, or null. */
    static View row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.pass(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) return holder.itemView;
        }
        return null;
    }

    /** The texts of the market's row on the market board (Home), once it shows, else "". */
    static String board(Activity activity, String market) {
        String[] row = {""};
        AppHost.waitFor(() -> {
            View view = row(activity, R.id.recyclerview_market_with_game, market);
            return view != null && !(row[0] = texts(view)).isEmpty();
        });
        return row[0];
    }

    /** Taps the item with this title in the popup menu showing last. */
    static void menu(String title) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItemAtPosition(i)))) items.performItemClick(null, i, i);
        }
        AppHost.settle();
    }

    /**
     * Waits until the screen shows text, then lets the app's clock run on while the person reads it,
     * so a snackbar slides away: Material queues the next one behind it holding it only weakly, and
     * a garbage collection while it waits there loses it.
     */
    static boolean shows(Activity activity, String text) {
        boolean shown = AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.texts(activity).contains(text);
        });
        AppHost.pass(4000);
        return shown;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
