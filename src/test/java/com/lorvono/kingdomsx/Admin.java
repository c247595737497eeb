package com.lorvono.kingdomsx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The admin's hands in the admin tests: drawer, typing, pickers, row menus, and what a screen shows. */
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

    /**
     * Taps a drawer item: the NavigationView hands it to the activity's own handler; then waits until
     * the screen's calls have been answered.
     */
    static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.settle();
        idle();
    }

    /** Opens a drawer item while the phone has no connection, which comes back right after. */
    static void drawerOffline(Activity activity, int item) {
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        drawer(activity, item);
        shadowOf(net).setActiveNetworkInfo(online);
    }

    /** Runs the looper until no call's progress dialog is showing. */
    static void idle() {
        assertTrue(AppHost.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        }));
        shadowOf(Looper.getMainLooper()).idle();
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
        idle();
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

    /** Opens the date view's picker and takes the day it offers (today). */
    static void today(Activity a, int id) {
        a.findViewById(id).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }


    /** Picks the spinner entry with this text. */
    static void pick(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        }
        AppHost.settle();
        idle();
    }

    /** Types into the user box and picks the suggestion that starts with the text, as its drop-down does. */
    static void pickUser(Activity a, int id, String name) {
        AutoCompleteTextView box = a.findViewById(id);
        assertTrue(AppHost.waitFor(() -> box.getAdapter() != null));
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            String label = String.valueOf(box.getAdapter().getItem(i));
            if (label.startsWith(name)) {
                box.setText(label);
                box.getOnItemClickListener().onItemClick(null, box, i, i);
                break;
            }
        }
        idle();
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

    /**
     * Runs the filtering step of the list's search filter on query on a thread of its own, as Android's
     * filter thread does (this host runs the whole filter on the caller's thread); the row count the
     * adapter then gives, before the result is published on the main thread.
     */
    static int countWhileFiltering(RecyclerView list, String query) {
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        CompletableFuture.runAsync(() -> {
            try {
                Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
                filtering.setAccessible(true);
                filtering.invoke(filter, query);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }).join();
        return list.getAdapter().getItemCount();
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

    /** Opens the row's menu and taps the item with this title in the popup menu showing last. */
    static void menu(View row, String title) {
        row.findViewById(R.id.layout_more_options).performClick();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView items = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItemAtPosition(i)))) items.performItemClick(null, i, i);
        }
        AppHost.settle();
        idle();
    }

    /**
     * Waits until the screen shows text, then lets the app's clock run on while the person reads it,
     * so a snackbar slides away: Material queues the next one behind it holding it only weakly, and
     * a garbage collection while it waits there loses it.
     */
    static void shows(Activity activity, String text) {
        boolean shown = AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.texts(activity).contains(text);
        });
        assertTrue(text + " not in:\n" + AppHost.texts(activity), shown);
        AppHost.pass(4000);
    }

    static void hides(Activity a, String text) {
        assertTrue(text + " still in:\n" + AppHost.texts(a), AppHost.waitFor(() -> !AppHost.texts(a).contains(text)));
    }

    /** The player's phone, where the player logged in earlier, opening the app's home. */
    static Activity playerHome(Map<String, String> player) {
        UserPreferenceManager prefs = UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsLoggedIn(true);
        prefs.setUserId(player.get("id"));
        prefs.setRole("user");
        prefs.setToken(player.get("token"));
        Activity home = AppHost.start(UserMainActivity.class, new Intent());
        idle();
        return home;
    }


    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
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

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    /** A player's bid as the game screens send it (market/addbids JSON); session "" for games without one. */
    static void bid(Map<String, String> player, String marketId, int game, String session, String number, int points) {
        AppHost.send("market/addbids", "application/json; charset=utf-8", String.format("{\"user_id\":%s,\"market_id\":%s,"
                + "\"gametype_id\":\"%d\",\"total_bid_points\":\"%d\",\"bid_data\":[{\"bid_type\":\"%s\","
                + "\"bid_no\":\"%s\",\"bid_points\":\"%d\"}]}", player.get("id"), marketId, game, points, session, number, points));
    }

    /** Today's open and close panas of a market, declared as the result screen sends them. */
    static void declare(String marketId, String open, String close) {
        String today = LocalDate.now().toString();
        AppHost.send("market/addmarketresult", FORM, "market_id=" + marketId + "&result_date=" + today + "&market_open=10:00"
                + "&market_open_ank=" + open + "+-+" + ank(open) + "&market_open_date=" + today
                + "&market_close=&market_close_ank=&market_close_date=");
        String id = Store.find(AppHost.backend().store.results, "market_id", marketId).get("id");
        AppHost.send("market/updatemarketresult", FORM, "market_id=" + marketId + "&market_result_id=" + id + "&market_open_ank="
                + open + "+-+" + ank(open) + "&market_close_ank=" + ank(close) + "+-+" + close + "&DB_MODIFIED_ON=");
    }

    private static int ank(String pana) {
        return pana.chars().map(c -> c - '0').sum() % 10;
    }
}
