/*
 * Exercises the admin's report screens from MainActivity2's drawer: game bids, winners with their
 * payout, the winning list for a date, profit and loss, and games played with a bid's points
 * edited. Before each test two markets open all day are added, "Kalyan" and "Milan", which the bid
 * and declare calls refer to as "1" and "2". Two players then get 1000 points each, and the admin
 * logs in. Bids are placed and results declared through helpers, then each screen is filled field
 * by field and its rows are read back as text. The tall screen in the config lets a list lay out
 * all its rows at once, which rows() asserts before reading them.
 */
package com.lorvono.kingdomsx;

import static com.lorvono.kingdomsx.Admin.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Issue 11: the admin's bid, winner and profit reports from MainActivity2's drawer, with winnings paid out.
 * Bids go to the stand-in as the game screens send them, results as the result screen does (Admin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class AdminReportsTest {

    private Store store;
    /**
     * The two players' rows, whose Balance the payout tests read after paying.
     */
    private Map<String, String> ravi, sita;
    private MainActivity2 home;

    @Before
    public void marketPlayersAndAdmin() {
        store = AppHost.freshInstall().store;
        for (String name : new String[]{"Kalyan", "Milan"}) {
            store.add(store.markets, Store.row("market_name", name, "opening_time", "00:01", "closing_time", "23:59",
                    "weekly_off", "", "is_active", "1"));
        }
        ravi = AppHost.player("Ravi", "9876543210", 1000);
        sita = AppHost.player("Sita", "9123456789", 1000);
        home = logIn();
    }

    /** The texts of all the list's rows, row after row. */
    private String rows(int list) {
        RecyclerView rv = home.findViewById(list);
        // Every adapter item must have a laid-out child, else the joined text would miss rows
        // without any failure.
        assertEquals(rv.getAdapter().getItemCount(), rv.getChildCount());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) out.append(texts(rv.getChildAt(i)));
        return out.toString();
    }

    /**
     * Builds one winner row as the list shows it; every bid in these tests is for 10 points, so
     * only the status, game, number and win vary.
     */
    private static String winner(String name, String status, String game, String number, int win) {
        return String.format("%s\nStatus : %s\nGame Type : %s\nNumber : %s\nBid Points : 10\nWinning Points : %d\n",
                name, status, game, number, win);
    }

    @Test
    public void listsAMarketsBidsByGameTypeWithTheirTotals() {
        // Only Open-session bids count under the Open filter below: the two Single Digit bids on 6
        // (10 + 20) and the Jodi on 64, which has no session; the Close bid on 4 must stay out.
        bid(ravi, "1", 1, "Open", "6", 10);
        bid(sita, "1", 1, "Open", "6", 20);
        bid(ravi, "1", 1, "Close", "4", 5);
        bid(ravi, "1", 2, "", "64", 10);
        drawer(home, R.id.game_bids);
        // Each Get Data press stops at the next missing filter, in order: market, then date (as an
        // error on the date field), then game type.
        click(home, R.id.textview_get_data);
        shows(home, "Please select market first...");
        pick(home, R.id.spinner_select_market, "Kalyan");
        click(home, R.id.textview_get_data);
        assertEquals(MU.SELECT_DATE, String.valueOf(((TextView) home.findViewById(R.id.textview_select_date)).getError()));
        today(home, R.id.textview_select_date);
        click(home, R.id.textview_get_data);
        shows(home, "Please select game type...");
        pick(home, R.id.spinner_select_type, "Open");
        click(home, R.id.textview_get_data);
        shows(home, "Total Amount");
        // The Single Digit row lists 6/10 and 6/20 and totals 10 + 20 = 30.
        assertEquals("Single Digit\n6\n10\n6\n20\nTotal Amount\n30\n", texts(row(home, R.id.recyclerview_game_bids, "Single Digit")));
        assertEquals("Jodi Digit\n64\n10\nTotal Amount\n10\n", texts(row(home, R.id.recyclerview_game_bids, "Jodi Digit")));
        // A game type with no bids still gets its own row.
        assertEquals("Single Pana\nNo bids available\n", texts(row(home, R.id.recyclerview_game_bids, "Single Pana")));
        ((RecyclerView) home.findViewById(R.id.recyclerview_game_bids)).getAdapter().notifyItemChanged(0);
        // After row 0 is rebound and time passes, its bids and total must read the same, neither
        // doubled nor lost.
        AppHost.pass(1000);
        assertEquals("Single Digit\n6\n10\n6\n20\nTotal Amount\n30\n", texts(row(home, R.id.recyclerview_game_bids, "Single Digit")));
    }

    @Test
    public void listsTheBidsThatWinInEachGameAndSearchesByName() {
        // Each entry is player, game-type index (1-based into Store.GAME_TYPES), session, number
        // and the win expected for 10 points once the result below is declared: open pana 123
        // (1+2+3 = 6) and close pana 446 (4+4+6 = 14, ank 4), so the jodi is 64. For example 6 on
        // Open wins 95 while 6 on Close loses, and type 6's "6 - 446" wins as open ank with close
        // pana while "4 - 123" loses.
        Object[][] bids = {
                {ravi, 1, "Open", "6", 95}, {ravi, 1, "Close", "4", 95}, {ravi, 1, "Close", "6", 0},
                {ravi, 2, "", "64", 950}, {ravi, 2, "", "46", 0},
                {ravi, 3, "Open", "123", 1500}, {ravi, 3, "Close", "123", 0},
                {ravi, 4, "Close", "446", 3000}, {ravi, 4, "Open", "446", 0}, {ravi, 5, "Open", "777", 0},
                {ravi, 6, "Open", "6 - 446", 10000}, {sita, 6, "Close", "123 - 4", 10000}, {ravi, 6, "Open", "4 - 123", 0},
                {ravi, 7, "", "123 - 64 - 446", 100000}, {ravi, 7, "", "123 - 64 - 447", 0},
                {sita, 8, "", "64", 950}, {ravi, 9, "Open", "123", 1500}};
        StringBuilder winners = new StringBuilder(), sitas = new StringBuilder();
        for (Object[] b : bids) {
            @SuppressWarnings("unchecked") Map<String, String> player = (Map<String, String>) b[0];
            bid(player, "1", (int) b[1], (String) b[2], (String) b[3], 10);
            // Every bid is expected as Pending; only bids with a win go to the expected list, in
            // bid order, and the second player's winners also go to the filtered list.
            String row = winner(player.get("username"), "Pending", Store.GAME_TYPES[(int) b[1] - 1], (String) b[3], (int) b[4]);
            if ((int) b[4] > 0) winners.append(row);
            if ((int) b[4] > 0 && player == sita) sitas.append(row);
        }
        declare("1", "123", "446");
        drawer(home, R.id.game_winner_list);
        pick(home, R.id.spn_select_market, "Kalyan");
        today(home, R.id.textview_select_date);
        click(home, R.id.textview_get_data);
        shows(home, "Winning Points");
        assertEquals(winners.toString(), rows(R.id.rv_winning_list));
        // 10 is the number of entries above with a win above 0.
        assertEquals(10, countWhileFiltering(home.findViewById(R.id.rv_winning_list), "sit"));
        // The search matches part of a player's name and hides the other player's rows.
        type(home, R.id.edt_search_game_type, "sit");
        hides(home, "Ravi");
        assertEquals(sitas.toString(), rows(R.id.rv_winning_list));
    }

    @Test
    public void transfersTheWinningsOnce() {
        // The first player's 6 on Open wins 95, the second player's jodi 64 wins 950, and her 5 on
        // Open loses because the open ank is 6.
        bid(ravi, "1", 1, "Open", "6", 10);
        bid(sita, "1", 2, "", "64", 10);
        bid(sita, "1", 1, "Open", "5", 10);
        declare("1", "123", "446");
        drawer(home, R.id.game_winner_list);
        pick(home, R.id.spn_select_market, "Kalyan");
        today(home, R.id.textview_select_date);
        click(home, R.id.textview_get_data);
        shows(home, "Status : Pending");
        // Paying marks both winners Paid: 1000 - 10 + 95 = 1085 and 1000 - 10 - 10 + 950 = 1930.
        click(home, R.id.tv_make_payment);
        assertEquals(winner("Ravi", "Paid", "Single Digit", "6", 95) + winner("Sita", "Paid", "Jodi Digit", "64", 950),
                rows(R.id.rv_winning_list));
        assertEquals(List.of("1085", "1930"), List.of(ravi.get("Balance"), sita.get("Balance")));
        // A second payment must not pay again: the balances and the two win transactions stay as
        // they were.
        click(home, R.id.tv_make_payment);
        assertEquals(List.of("1085", "1930"), List.of(ravi.get("Balance"), sita.get("Balance")));
        assertEquals(2, Store.where(store.transactions, t -> t.get("kind").equals("win")).size());

        // The player's own win history for today shows the same 95.
        Activity player = AppHost.logIn("9876543210", "pass123");
        drawer(player, R.id.game_win);
        today(player, R.id.textview_from_date);
        click(player, R.id.button_get_data);
        shows(player, "Win Points : 95");
    }

    @Test
    public void paymentPaysTheListedMarketThoughAnotherIsPickedSince() {
        bid(ravi, "1", 1, "Open", "6", 10);
        declare("1", "123", "446");
        drawer(home, R.id.game_winner_list);
        pick(home, R.id.spn_select_market, "Kalyan");
        today(home, R.id.textview_select_date);
        click(home, R.id.textview_get_data);
        shows(home, "Status : Pending");
        // Picking another market after the list has loaded must not change what is paid: the
        // listed Kalyan winnings still go out, giving 1085.
        pick(home, R.id.spn_select_market, "Milan");
        click(home, R.id.tv_make_payment);
        assertEquals("1085", ravi.get("Balance"));
    }

    @Test
    public void listsADatesWinnersAcrossMarkets() {
        bid(ravi, "1", 1, "Open", "6", 10);
        // Market 2's open pana 137 makes this Single Pana win 1500, while the digit 6 bid there
        // loses because 1+3+7 = 11 gives ank 1.
        bid(sita, "2", 3, "Open", "137", 10);
        bid(sita, "2", 1, "Open", "6", 10);
        declare("1", "123", "446");
        declare("2", "137", "250");
        drawer(home, R.id.winning_list);
        click(home, R.id.textview_get_data);
        // Without a date the screen answers with a toast and fetches nothing.
        assertEquals("Please Select date first.", AppHost.toast());
        today(home, R.id.tv_date);
        click(home, R.id.textview_get_data);
        shows(home, "Winning Points");
        // Winners from both markets come back in one list for the date.
        assertEquals(winner("Ravi", "Pending", "Single Digit", "6", 95) + winner("Sita", "Pending", "Single Pana", "137", 1500),
                rows(R.id.rv_winning_list));
    }

    @Test
    public void showsProfitAndLossPerGameTypeForAMarketOrAll() {
        bid(ravi, "1", 1, "Open", "6", 10);
        bid(sita, "1", 1, "Open", "5", 20);
        bid(ravi, "1", 2, "", "64", 10);
        bid(ravi, "2", 1, "Open", "1", 10);
        declare("1", "123", "446");
        declare("2", "137", "250");
        drawer(home, R.id.profit_loss_list);
        pick(home, R.id.spn_select_market, "Kalyan");
        today(home, R.id.tv_from_date);
        today(home, R.id.tv_to_date);
        click(home, R.id.tv_get_data);
        shows(home, "Single Digit");
        // The row reads bids, points played and points paid: 2 bids, 10 + 20 = 30, and 95 paid on
        // the winning 6; the Jodi row pays 950 on 64.
        assertEquals("Single Digit\n2.0\n30.0\n95.0\n", texts(row(home, R.id.rv_profit_loss, "Single Digit")));
        assertEquals("Jodi Digit\n1.0\n10.0\n950.0\n", texts(row(home, R.id.rv_profit_loss, "Jodi Digit")));
        assertEquals("Single Pana\n0.0\n0.0\n0.0\n", texts(row(home, R.id.rv_profit_loss, "Single Pana")));
        // The footer totals the market: 30 + 10 = 40 played and 95 + 950 = 1045 paid.
        assertTrue(rows(R.id.rv_profit_loss).endsWith("\n40.0\n1045.0\n"));
        pick(home, R.id.spn_select_market, "All Market");
        click(home, R.id.tv_get_data);
        // "All Market" adds market 2's bid on 1, which wins 95 because 137 gives ank 1: 3 bids, 40
        // played, 190 paid, with totals of 50 and 1140.
        shows(home, "Single Digit\n3.0\n40.0\n190.0\n");
        assertTrue(rows(R.id.rv_profit_loss).endsWith("\n50.0\n1140.0\n"));
    }

    @Test
    public void listsTheGamesPlayedByMarketAndPlayer() {
        bid(ravi, "1", 1, "Open", "6", 10);
        bid(sita, "1", 4, "Close", "446", 20);
        bid(sita, "2", 1, "Open", "1", 10);
        drawer(home, R.id.game_played);
        click(home, R.id.tv_get_data);
        // Fetching with no filter set is refused with a toast.
        assertEquals("Please select filter first..", AppHost.toast());
        pick(home, R.id.spn_select_market, "Kalyan");
        click(home, R.id.tv_get_data);
        View row = row(home, R.id.recyclerview_game_played_list, "Ravi");
        assertEquals(List.of("Ravi", "Kalyan", "Open", "Single Digit", "Bid Number : 6", "Bid Points : 10"),
                List.of(text(row, R.id.tv_user_name), text(row, R.id.tv_market_name), text(row, R.id.tv_bid_type),
                        text(row, R.id.tv_game_type), text(row, R.id.tv_bid_number), text(row, R.id.tv_bid_points)));
        // The bid time is shown in a 12-hour form with AM or PM.
        assertTrue(text(row, R.id.textview_time).matches("\\d\\d:\\d\\d [AP]M"));
        // The second player's Close bid on 446 at Kalyan is listed too, while her Milan bid is
        // not.
        shows(home, "Double Pana");
        // 2 equals the Kalyan bids listed before the name filter narrows them.
        assertEquals(2, countWhileFiltering(home.findViewById(R.id.recyclerview_game_played_list), "Sita"));
        // The player filter adds to the market filter, so the Milan bid stays hidden.
        pickUser(home, R.id.autocomplete_search_user, "Sita");
        hides(home, "Ravi");
        shows(home, "Bid Number : 446");
        hides(home, "Milan");
    }

    @Test
    public void gamesPlayedForgetAClearedPlayerAndAMarketPutBackOnTheHint() {
        bid(ravi, "1", 1, "Open", "6", 10);
        bid(sita, "1", 4, "Close", "446", 20);
        bid(sita, "2", 1, "Open", "1", 10);
        drawer(home, R.id.game_played);
        pick(home, R.id.spn_select_market, "Kalyan");
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        shows(home, "Bid Number : 6");
        // Clearing the box must drop the player filter on the next fetch, which brings back the
        // other player's bid on 446.
        type(home, R.id.autocomplete_search_user, "");
        click(home, R.id.tv_get_data);
        shows(home, "Bid Number : 446");
        // Putting the spinner back on its hint must drop the market filter, so with a date set the
        // Milan bid appears.
        pick(home, R.id.spn_select_market, "Select Market");
        today(home, R.id.textview_date);
        click(home, R.id.tv_get_data);
        shows(home, "Milan");
    }

    @Test
    public void bidsAskForAMarketAgainOnceItIsPutBackOnTheHint() {
        bid(ravi, "1", 1, "Open", "6", 10);
        drawer(home, R.id.game_bids);
        pick(home, R.id.spinner_select_market, "Kalyan");
        // On the bids screen too the hint counts as no market, so the fetch stops at the first
        // check.
        pick(home, R.id.spinner_select_market, "Select Market");
        today(home, R.id.textview_select_date);
        pick(home, R.id.spinner_select_type, "Open");
        click(home, R.id.textview_get_data);
        shows(home, "Please select market first...");
    }

    @Test
    public void changesABidsPoints() {
        bid(ravi, "1", 1, "Open", "6", 10);
        drawer(home, R.id.game_played);
        pick(home, R.id.spn_select_market, "Kalyan");
        click(home, R.id.tv_get_data);
        row(home, R.id.recyclerview_game_played_list, "Ravi").findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Updating with no points is refused with a toast.
        edit.findViewById(R.id.tv_update_bid).performClick();
        assertEquals("Please enter Bid points.", AppHost.toast());
        ((TextView) edit.findViewById(R.id.edt_new_points)).setText("25");
        edit.findViewById(R.id.tv_update_bid).performClick();
        idle();
        // The bid now holds 25 points and the balance is charged the difference: 990 - 15 = 975.
        assertEquals(List.of("25", "975"), List.of(store.bids.get(0).get("bid_points"), ravi.get("Balance")));
        shows(home, "Bid Points : 25");
    }
}
