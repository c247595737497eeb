package com.lorvono.kingdomsx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

/** What an admin does on MainActivity2's screens, for AdminUsersTest and AdminReportsTest. */
final class AdminTaps {

    private AdminTaps() {
    }

    /** Logs the seeded admin in on the login screen. */
    static MainActivity2 admin() {
        return (MainActivity2) AppHost.logIn("9000000000", "admin123");
    }

    /** Taps the drawer item; then waits until the screen's calls have been answered. */
    static void open(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Runs the looper until no call's progress dialog is showing. */
    static void idle() {
        assertTrue(AppHost.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    /** Opens the date view's picker and takes the day it offers (today). */
    static void today(Activity a, int id) {
        a.findViewById(id).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Chooses the spinner entry with this text. */
    static void choose(Activity a, int id, String text) {
        Spinner spinner = a.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        }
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

    /** The list row showing this text (a child of the RecyclerView). */
    static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    /** Opens the row's menu and taps the item with this title. */
    static void menu(View row, String title) {
        row.findViewById(R.id.layout_more_options).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    /** Waits until the screen shows text. */
    static void shows(Activity a, String text) {
        assertTrue(text + " not in:\n" + AppHost.texts(a), AppHost.waitFor(() -> AppHost.texts(a).contains(text)));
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

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    /** A player's bid as the game screens send it (market/addbids JSON); session "" for games without one. */
    static void bid(Map<String, String> player, String marketId, int game, String session, String number, int points) {
        call("market/addbids", "application/json; charset=utf-8", String.format("{\"user_id\":%s,\"market_id\":%s,"
                + "\"gametype_id\":\"%d\",\"total_bid_points\":\"%d\",\"bid_data\":[{\"bid_type\":\"%s\","
                + "\"bid_no\":\"%s\",\"bid_points\":\"%d\"}]}", player.get("id"), marketId, game, points, session, number, points));
    }

    /** Today's open and close panas of a market, declared as the result screen sends them. */
    static void declare(String marketId, String open, String close) {
        String today = LocalDate.now().toString();
        call("market/addmarketresult", FORM, "market_id=" + marketId + "&result_date=" + today + "&market_open=10:00"
                + "&market_open_ank=" + open + "+-+" + ank(open) + "&market_open_date=" + today
                + "&market_close=&market_close_ank=&market_close_date=");
        String id = Store.find(AppHost.backend().store.results, "market_id", marketId).get("id");
        call("market/updatemarketresult", FORM, "market_id=" + marketId + "&market_result_id=" + id + "&market_open_ank="
                + open + "+-+" + ank(open) + "&market_close_ank=" + ank(close) + "+-+" + close + "&DB_MODIFIED_ON=");
    }

    private static int ank(String pana) {
        return pana.chars().map(c -> c - '0').sum() % 10;
    }

    /** Sends a call to the stand-in as the app sends it (form or JSON body). */
    static void call(String path, String contentType, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppHost.backend().baseUrl() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            http.getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
