/*
 * Drives the player's four history screens (games played, games won, fund transactions and winning
 * transactions) in Robolectric. The data is made first by calls sent to BackendServer in the same
 * shape the app sends them. Each test logs in the player set up in the @Before method, opens a
 * screen from the drawer and picks today in its date fields. It then taps Get Data and compares
 * the screen's joined text with rows built from the created_on values the store recorded. The tall
 * h2000dp qualifier lets every list row be laid out as a child view, so text and child lookups see
 * all of them.
 */
package com.lorvono.kingdomsx;

import static com.lorvono.kingdomsx.PlayerHomeTest.call;
import static com.lorvono.kingdomsx.PlayerHomeTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.backend.BackendServer;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The player's history screens (issue 8), from the drawer, with bids, a declared result, transferred
 * winnings and points the admin added made through the stand-in's calls as the app sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlayerHistoryTest {

    /**
     * Kept so the tests can read the created_on stamps that the server puts on stored bids and
     * transactions.
     */
    private BackendServer backend;
    private String userId;

    @Before
    public void playerWithBidsOnKalyan() {
        backend = AppHost.freshInstall();
        // The player's id is sent in the bid JSON and in the admin money calls.
        userId = AppHost.player("Ravi", "9876543210", 1000).get("id");
        // Open from 00:00 to 23:59:59 with no weekly off, so the market is running whenever the
        // test runs. bid(), declareOpen() and the transfer call address it as market_id 1.
        call("market/add", "name", "Kalyan", "opening_time", "00:00", "closing_time", "23:59:59", "weekly_off", "");
    }

    /** Bids of single digit on Kalyan for today, as the game screens send them: number, then points. */
    private void bid(String... numbersAndPoints) {
        // Arguments come in pairs of number and points, and an odd count throws at
        // numbersAndPoints[i + 1]. For example bid("6", "10", "3", "20") builds two bid objects
        // with total 30.
        StringBuilder data = new StringBuilder();
        int total = 0;
        for (int i = 0; i < numbersAndPoints.length; i += 2) {
            total += Integer.parseInt(numbersAndPoints[i + 1]);
            // A comma goes before every object but the first, which keeps the bid_data array valid
            // JSON.
            data.append(i == 0 ? "" : ",").append("{\"bid_type\":\"Open\",\"bid_no\":\"").append(numbersAndPoints[i])
                    .append("\",\"bid_points\":\"").append(numbersAndPoints[i + 1]).append("\"}");
        }
        // gametype_id "1" is the game the screens show as "Single Digit". total_bid_points is the
        // summed total, sent as a bare number.
        AppHost.send("market/addbids", "application/json; charset=utf-8", "{\"user_id\":\"" + userId
                + "\",\"market_id\":1,\"gametype_id\":\"1\",\"total_bid_points\":" + total
                + ",\"bid_data\":[" + data + "]}");
    }

    /** The admin declares today's open result of Kalyan, 123 - 6. */
    private static void declareOpen() {
        // Only the open result is declared, with close left empty. The digit after the dash, 6, is
        // the one the winning bids match.
        call("market/addmarketresult", "market_id", "1", "result_date", Store.today(), "market_open_ank", "123 - 6",
                "market_close_ank", "");
    }

    /** Taps the date field and OK on its picker, which opens on today. */
    private static void pickToday(UserMainActivity home, int field) {
        // The click must open a DatePickerDialog; the cast on the latest dialog fails otherwise.
        home.findViewById(field).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback, so the field is filled before Get Data reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void getData(UserMainActivity home) {
        home.findViewById(R.id.button_get_data).performClick();
    }

    private static UserMainActivity logIn() {
        return (UserMainActivity) AppHost.logIn("9876543210", "pass123");
    }

    @Test
    public void gamePlayedListsTheBidsOfThePickedDate() {
        bid("6", "10", "3", "20");
        UserMainActivity home = logIn();
        drawer(home, R.id.game_played);
        pickToday(home, R.id.edt_from_date);
        getData(home);
        // bids.get(0) is the first bid sent, number 6, and its timestamp is the one the server
        // stamped.
        String first = "Kalyan\n" + backend.store.bids.get(0).get("created_on")
                + "\nBid No : 6\nType : Open\nGame : Single Digit\nPoints Played : 10\n";
        // The reply arrives off the main thread, hence waitFor. The row for 6 followed by a second
        // "Kalyan" line checks that the bids are listed in the order they were sent.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains(first + "Kalyan\n")));
        assertTrue(AppHost.texts(home).endsWith("Bid No : 3\nType : Open\nGame : Single Digit\nPoints Played : 20\n"));
    }

    @Test
    public void gameWinListsTheWinningBidsOfThePickedDateWithTheirWinPoints() {
        bid("6", "10", "3", "20");
        // With the open result "123 - 6", only the bid on 6 wins.
        declareOpen();
        UserMainActivity home = logIn();
        drawer(home, R.id.game_win);
        // This screen's start-date field has its own id, unlike the other three screens.
        pickToday(home, R.id.textview_from_date);
        getData(home);
        String row = "Kalyan\n" + backend.store.bids.get(0).get("created_on")
                + "\nType : Open\nBid No : 6\nGame : Single Digit\nPoints Played : 10\nWin Points : 95\n";
        // endsWith right after "Get Data" leaves room for one row only, so the losing bid on 3
        // must be absent.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).endsWith("Get Data\n" + row)));
    }

    @Test
    public void fundTransactionsListPointsAddedAndWithdrawnByTheAdmin() {
        call("user/addmoney", "user_id", userId, "Balance", "500");
        // Transactions 0 and 1 are this add and this withdrawal, in that order.
        call("user/withdrawmoney", "user_id", userId, "Balance", "200");
        UserMainActivity home = logIn();
        drawer(home, R.id.add_transection);
        // Transaction screens need both a from date and a to date; picking only one brings the
        // prompts checked at the end of this class.
        pickToday(home, R.id.edt_from_date);
        pickToday(home, R.id.edt_to_date);
        getData(home);
        String rows = "500\n" + backend.store.transactions.get(0).get("created_on") + "\nFund Added\n"
                + "200\n" + backend.store.transactions.get(1).get("created_on") + "\nWithdraw\n";
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).endsWith("Get Data\n" + rows)));
        RecyclerView list = home.findViewById(R.id.rv_transaction_list);
        // Row 0, Fund Added, is shown in this green and row 1, Withdraw, in red. Child order
        // follows list order because every row is laid out.
        assertEquals(Color.parseColor("#32612D"), ((TextView) list.getChildAt(0).findViewById(R.id.textview_status)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) list.getChildAt(1).findViewById(R.id.textview_status)).getCurrentTextColor());
    }

    @Test
    public void winningTransactionsListTheTransferredWinnings() {
        bid("6", "10");
        declareOpen();
        // The winning 95 points are transferred. No money was added, so this is the only
        // transaction and sits at index 0.
        call("market/transfer_all_user_win_amt", "transfer_status", "yes", "market_id", "1", "bid_type", "");
        UserMainActivity home = logIn();
        drawer(home, R.id.winning_transection);
        pickToday(home, R.id.edt_from_date);
        pickToday(home, R.id.edt_to_date);
        getData(home);
        String row = "95\n" + backend.store.transactions.get(0).get("created_on") + "\n";
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).endsWith("Get Data\n" + row)));
    }

    @Test
    public void bidsWithNoPointsAreNotListed() {
        // The zero-point bid is still stored as bids.get(0). That is why the single listed row
        // takes its time from bids.get(1).
        bid("6", "0", "3", "20");
        UserMainActivity home = logIn();
        drawer(home, R.id.game_played);
        pickToday(home, R.id.edt_from_date);
        getData(home);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).endsWith("Get Data\nKalyan\n"
                + backend.store.bids.get(1).get("created_on") + "\nBid No : 3\nType : Open\nGame : Single Digit\nPoints Played : 20\n")));
    }

    /** Shows the screen's message for the date still missing; the snackbar is gone before the next. */
    private static void asksFor(UserMainActivity home, String message) {
        getData(home);
        assertTrue(message, AppHost.waitFor(() -> AppHost.texts(home).contains(message)));
        // Moving the clock 5000 ms lets the snackbar time out. Waiting until it is gone ensures
        // the next asksFor with the same text sees a new message, not this one.
        AppHost.pass(5000);
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(home).contains(message)));
    }

    @Test
    public void eachHistoryScreenAsksForTheDatesItNeeds() {
        // No date is picked anywhere, so every Get Data fails its first check.
        UserMainActivity home = logIn();
        drawer(home, R.id.game_played);
        asksFor(home, "Please select start date");
        drawer(home, R.id.game_win);
        asksFor(home, "Please select start date");
        // Unlike games played and games won, the two transaction screens ask for a from date and
        // then a to date.
        for (int item : new int[]{R.id.add_transection, R.id.winning_transection}) {
            drawer(home, item);
            asksFor(home, "Please select from date");
            // With the from date set, the same tap now asks for the to date.
            pickToday(home, R.id.edt_from_date);
            asksFor(home, "Please select To date");
        }
    }
}
