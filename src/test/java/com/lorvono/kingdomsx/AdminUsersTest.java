/*
 * Drives the admin's player, points, notice and payment screens from MainActivity2's drawer and
 * checks both the store's tables and what players then see. Before each test a fresh install gets
 * one player with 100 points and the admin logs in. Some tests add a second player, seed
 * transactions or notices directly, or send add and withdraw requests through AppHost. Screens are
 * worked through helpers that pick, type and click, and the outcome is read from list rows, field
 * texts, dialogs, toasts and the store.
 */
package com.lorvono.kingdomsx;

import static com.lorvono.kingdomsx.Admin.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Issue 10: the admin manages players, points, notices and payments from MainActivity2's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AdminUsersTest {

    private Store store;
    private Map<String, String> ravi;
    private MainActivity2 home;

    @Before
    public void adminAndPlayer() {
        store = AppHost.freshInstall().store;
        ravi = AppHost.player("Ravi", "9876543210", 100);
        home = logIn();
    }

    /**
     * Returns the table's newest row; an empty table throws.
     */
    private static Map<String, String> last(List<Map<String, String>> table) {
        return table.get(table.size() - 1);
    }

    @Test
    public void addsPointsAndTheNextFormAsksForTheOptionAgain() {
        drawer(home, R.id.add_money);
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        click(home, R.id.radiobutton_add_money);
        type(home, R.id.editext_amount, "50");
        click(home, R.id.layout_add_money);
        // 100 + 50 = 150, recorded as a Credit of 50 for user id "2", the number the user list
        // shows for this player.
        assertTrue(AppHost.dialog().contains("Points Added Successfully..!!"));
        assertEquals("150", ravi.get("Balance"));
        assertEquals(List.of("2", "50", "Credit"), List.of(last(store.transactions).get("user_id"),
                last(store.transactions).get("points"), last(store.transactions).get("type")));

        // Dismissing the success dialog resets the option, so the same player and amount are
        // refused with "Please select Option" and the balance stays 150.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        idle();
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        type(home, R.id.editext_amount, "50");
        click(home, R.id.layout_add_money);
        shows(home, "Please select Option");
        assertEquals("150", ravi.get("Balance"));
    }

    @Test
    public void withdrawsPointsButNotMoreThanTheBalance() {
        drawer(home, R.id.add_money);
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        click(home, R.id.radio_button_withdraw_money);
        type(home, R.id.editext_amount, "30");
        click(home, R.id.layout_add_money);
        // 100 - 30 = 70, recorded as a Debit.
        assertTrue(AppHost.dialog().contains("Points Withdraw Successfully..!!"));
        assertEquals("70", ravi.get("Balance"));
        assertEquals("Debit", last(store.transactions).get("type"));

        ShadowDialog.getLatestDialog().cancel();
        // 500 exceeds the 70 left, so the withdrawal is refused with the balance in the message
        // and no transaction is added.
        type(home, R.id.editext_amount, "500");
        click(home, R.id.layout_add_money);
        shows(home, "Insufficient balance: Ravi has 70 points");
        assertEquals("70", ravi.get("Balance"));
        assertEquals(1, store.transactions.size());
    }

    @Test
    public void pointsGoToNoOneOnceTheBoxNoLongerShowsThePickedPlayer() {
        AppHost.player("Sita", "9123456789", 40);
        drawer(home, R.id.add_money);
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        // Typing another name over the picked one, without picking it from the suggestions, leaves
        // no player chosen; the request fails and neither balance nor transactions change.
        type(home, R.id.autocomplete_search_user, "Sita");
        click(home, R.id.radiobutton_add_money);
        type(home, R.id.editext_amount, "50");
        click(home, R.id.layout_add_money);
        shows(home, "Server error, try again...");
        assertEquals("100", ravi.get("Balance"));
        assertTrue(store.transactions.isEmpty());
    }

    @Test
    public void listsPlayersAndSearchesByNameOrMobileEvenBeforeTheListHasLoaded() {
        AppHost.player("Sita", "9123456789", 40);
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.user_list, 0);
        home.getSupportFragmentManager().executePendingTransactions();
        SearchView search = home.findViewById(R.id.searchview_search_text);
        search.setQuery("R", false);
        idle();
        // A row reads number, name, mobile, password, balance and status.
        assertTrue(texts(row(home, R.id.recyclerview_user_list, "Ravi")).startsWith("2) Ravi\n9876543210\npass123\n100\nACTIVE\n"));
        shows(home, "3) Sita");
        // 2 = both players listed.
        assertEquals(2, countWhileFiltering(home.findViewById(R.id.recyclerview_user_list), "Sita"));
        search.setQuery("Sita", false);
        hides(home, "Ravi");
        // Digits of a mobile number match too.
        search.setQuery("98765", false);
        hides(home, "Sita");
        shows(home, "2) Ravi");
    }

    @Test
    public void blocksAPlayerWhoIsThenLoggedOutOfHomeAndUnblocks() {
        drawer(home, R.id.user_list);
        // Block sets Status to DEACTIVE, and the list shows it.
        menu(row(home, R.id.recyclerview_user_list, "Ravi"), "Block / Unblock");
        assertEquals("DEACTIVE", ravi.get("Status"));
        shows(home, "DEACTIVE");
        // Opening the blocked player's home sends them to LoginActivity.
        playerHome(ravi);
        assertTrue(AppHost.waitFor(() -> AppHost.next() instanceof LoginActivity));

        // The same menu item unblocks.
        menu(row(home, R.id.recyclerview_user_list, "Ravi"), "Block / Unblock");
        assertEquals("ACTIVE", ravi.get("Status"));
        hides(home, "DEACTIVE");
    }

    @Test
    public void editsAPlayer() {
        drawer(home, R.id.user_list);
        menu(row(home, R.id.recyclerview_user_list, "Ravi"), "Edit");
        // Edit opens another activity; idle() lets its fields fill from the player's record.
        Activity edit = AppHost.next();
        idle();
        assertEquals("Ravi", text(edit, R.id.edt_edit_user_name));
        type(edit, R.id.edt_edit_user_name, "Ravi Kumar");
        type(edit, R.id.edt_edit_user_mobile_no, "9876500000");
        type(edit, R.id.edt_edit_user_password, "new123");
        click(edit, R.id.button_edit_user_save);
        // Saving finishes the activity and stores the new name, mobile and password, with the
        // balance unchanged.
        assertTrue(edit.isFinishing());
        assertEquals(List.of("Ravi Kumar", "9876500000", "new123", "100"),
                List.of(ravi.get("username"), ravi.get("mobile_no"), ravi.get("password"), ravi.get("Balance")));
        drawer(home, R.id.user_list);
        shows(home, "2) Ravi Kumar\n9876500000\nnew123");
    }

    @Test
    public void deletesAPlayerWhoCanNoLongerLogIn() {
        drawer(home, R.id.user_list);
        // Delete removes both the row and the user in the store.
        menu(row(home, R.id.recyclerview_user_list, "Ravi"), "Delete");
        hides(home, "Ravi");
        assertNull(Store.find(store.users, "mobile_no", "9876543210"));
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        type(login, R.id.edt_mobile_number, "9876543210");
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.button_login);
        // A deleted player gets the same message as a wrong password.
        assertTrue(AppHost.dialog().contains("Invalid mobile number or password"));
    }

    @Test
    public void createsANoticeThePlayersSee() {
        drawer(home, R.id.create_notices);
        // Saving checks the title, then the description, and stores nothing until both are set.
        click(home, R.id.rl_add_notice_button);
        assertEquals("Please enter notice title", String.valueOf(((EditText) home.findViewById(R.id.edt_notice_title)).getError()));
        type(home, R.id.edt_notice_title, "Holiday");
        click(home, R.id.rl_add_notice_button);
        assertEquals("Please enter notice description", String.valueOf(((EditText) home.findViewById(R.id.edt_notice_descrition)).getError()));
        assertEquals(0, store.notices.size());
        type(home, R.id.edt_notice_descrition, "Closed on Monday");
        click(home, R.id.rl_add_notice_button);
        // A new notice is stored as active, "1".
        assertEquals(List.of("Holiday", "Closed on Monday", "1"), List.of(store.notices.get(0).get("notice_title"),
                store.notices.get(0).get("notice_description"), store.notices.get(0).get("is_active")));
        drawer(home, R.id.notices_list);
        shows(home, "Holiday");

        // The player's notice board shows it.
        Activity player = AppHost.logIn("9876543210", "pass123");
        drawer(player, R.id.notice_board);
        shows(player, "Closed on Monday");
    }

    @Test
    public void editsDeactivatesDeletesAndSearchesNotices() {
        // Three active notices are seeded, at indices 0, 1 and 2.
        for (String title : new String[]{"Holiday", "Result time", "Bonus"}) {
            store.add(store.notices, Store.row("notice_title", title, "notice_description", title + " text", "is_active", "1"));
        }
        drawer(home, R.id.notices_list);
        // 3 = all notices listed.
        assertEquals(3, countWhileFiltering(home.findViewById(R.id.recyclerview_notice_list), "res"));
        ((SearchView) home.findViewById(R.id.searchview_search_text)).setQuery("res", false);
        hides(home, "Holiday");
        hides(home, "Bonus");
        shows(home, "Result time");
        ((SearchView) home.findViewById(R.id.searchview_search_text)).setQuery("", false);
        // An empty query brings every row back.
        shows(home, "Holiday");
        menu(row(home, R.id.recyclerview_notice_list, "Holiday"), "Edit");
        // Edit fills the add form from the notice, and saving updates it in place at index 0
        // rather than adding one.
        assertEquals("Holiday text", text(home, R.id.edt_notice_descrition));
        type(home, R.id.edt_notice_title, "Holiday Monday");
        click(home, R.id.rl_add_notice_button);
        assertEquals("Holiday Monday", store.notices.get(0).get("notice_title"));

        drawer(home, R.id.notices_list);
        // Deactivate sets is_active to "0" and hides the notice from this list; Delete then
        // removes one from the store, leaving 2.
        menu(row(home, R.id.recyclerview_notice_list, "Result time"), "Deactivate");
        hides(home, "Result time");
        assertEquals("0", store.notices.get(1).get("is_active"));
        menu(row(home, R.id.recyclerview_notice_list, "Bonus"), "Delete");
        hides(home, "Bonus");
        assertEquals(2, store.notices.size());
        shows(home, "Holiday Monday");

        Activity player = AppHost.logIn("9876543210", "pass123");
        drawer(player, R.id.notice_board);
        shows(player, "Holiday Monday");
        // The player's board shows only the notice that is still active.
        assertTrue(!AppHost.texts(player).contains("Result time") && !AppHost.texts(player).contains("Bonus"));
    }

    @Test
    public void listsTransactionsByDateAndPlayerWithTheTypeFilterAndTotal() {
        AppHost.player("Sita", "9123456789", 0);
        // Today the first player gets +50 and -20 and the second +40; the seeded 2020 credit falls
        // outside the date picked below.
        AppHost.send("user/addmoney", FORM, "user_id=2&Balance=50");
        AppHost.send("user/withdrawmoney", FORM, "user_id=2&Balance=20");
        AppHost.send("user/addmoney", FORM, "user_id=3&Balance=40");
        store.add(store.transactions, Store.row("user_id", "2", "points", "5", "type", "Credit", "kind", "fund", "date", "2020-01-01"));
        drawer(home, R.id.transection_list);
        click(home, R.id.tv_get_data);
        assertEquals("Please select filter first..", AppHost.toast());
        today(home, R.id.textview_date);
        click(home, R.id.tv_get_data);
        shows(home, "Sita");
        // The total adds every listed amount whatever its type: 50 + 20 + 40 = 110.
        assertEquals("110.0", text(home, R.id.tv_total));
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        click(home, R.id.tv_get_data);
        hides(home, "Sita");
        // The first player only: 50 + 20 = 70.
        assertEquals("70.0", text(home, R.id.tv_total));
        // A withdrawal row reads name, points, "Withdraw" and "Debited".
        assertTrue(texts(row(home, R.id.recyclerview_transection_list, "Debited")).startsWith("Ravi\n20\nWithdraw\nDebited\n"));
        // The type filter applies to the fetched rows at once: Debited gives 20, Credited 50.
        pick(home, R.id.spn_transaction_type, "Debited");
        hides(home, "Credited");
        assertEquals("20.0", text(home, R.id.tv_total));
        pick(home, R.id.spn_transaction_type, "Credited");
        hides(home, "Debited");
        assertEquals("50.0", text(home, R.id.tv_total));
        // 1 = the rows listed at this point.
        assertEquals(1, countWhileFiltering(home.findViewById(R.id.recyclerview_transection_list), "Sita"));
    }

    @Test
    public void transactionsForgetAClearedPlayerAndEmptyForATypeNoRowHas() {
        AppHost.player("Sita", "9123456789", 0);
        AppHost.send("user/addmoney", FORM, "user_id=2&Balance=50");
        AppHost.send("user/addmoney", FORM, "user_id=3&Balance=40");
        drawer(home, R.id.transection_list);
        today(home, R.id.textview_date);
        pickUser(home, R.id.autocomplete_search_user, "Ravi");
        // Clearing the box drops the player filter, so both credits come back: 50 + 40 = 90.
        type(home, R.id.autocomplete_search_user, "");
        click(home, R.id.tv_get_data);
        shows(home, "Sita");
        assertEquals("90.0", text(home, R.id.tv_total));
        pick(home, R.id.spn_transaction_type, "Debited");
        hides(home, "Sita");
        // No row is Debited, so the list empties and the total reads "00".
        assertEquals("00", text(home, R.id.tv_total));
    }

    @Test
    public void showsEachPlayersBalanceForADate() {
        AppHost.player("Sita", "9123456789", 0);
        // A credit of 100 for user "2" dated yesterday.
        store.add(store.transactions, Store.row("user_id", "2", "points", "100", "type", "Credit", "kind", "fund",
                "date", LocalDate.now().minusDays(1).toString()));
        AppHost.send("user/addmoney", FORM, "user_id=2&Balance=50");
        AppHost.send("user/withdrawmoney", FORM, "user_id=2&Balance=20");
        store.add(store.markets, Store.row("market_name", "Kalyan", "opening_time", "00:01", "closing_time", "23:59",
                "weekly_off", "", "is_active", "1"));
        bid(ravi, "1", 1, "Open", "6", 10);
        declare("1", "123", "446");
        drawer(home, R.id.player_balance);
        click(home, R.id.textview_get_data);
        assertEquals(MU.SELECT_DATE, String.valueOf(((TextView) home.findViewById(R.id.tv_date)).getError()));
        today(home, R.id.tv_date);
        click(home, R.id.textview_get_data);
        // The first player's close amount is 100 - 10 + 95 + 50 - 20 = 215.
        assertEquals("Name : Ravi\nOpen Amount : 100\nPlayed Amount : 10\nWin Amount : 95\nCredit Amount : 50\n"
                + "Debit Amount : 20\nClose Amount : 215\n", texts(row(home, R.id.recyclerview_player_balance, "Ravi")));
        assertTrue(texts(row(home, R.id.recyclerview_player_balance, "Sita")).contains("Close Amount : 0"));
        // The footer shows the player count, 2, and the day's credit, debit, played and win
        // totals.
        assertEquals(List.of("2", "50", "20", "10", "95"), List.of(R.id.tv_count, R.id.tv_credit_amount,
                R.id.tv_debit_amount, R.id.tv_played_amount, R.id.tv_win_amount).stream()
                .map(id -> text(home, id)).collect(Collectors.toList()));
        // 2 = both players listed.
        assertEquals(2, countWhileFiltering(home.findViewById(R.id.recyclerview_player_balance), "Sit"));
        type(home, R.id.edt_search_player, "Sit");
        hides(home, "Ravi");
    }

    @Test
    public void listsThePointsAddedOnADate() {
        AppHost.send("user/addmoney", FORM, "user_id=2&Balance=50");
        drawer(home, R.id.payment_list);
        click(home, R.id.tv_get_data);
        // Fetching without a date sets an error on the date field.
        assertEquals("Please select date.", String.valueOf(((TextView) home.findViewById(R.id.textview_date)).getError()));
        today(home, R.id.textview_date);
        click(home, R.id.tv_get_data);
        // The trailing date-time line is stripped before comparing, since its value depends on
        // when the test runs.
        assertEquals("Ravi\nMobile : 9876543210\nAmount : 50\nStatus : Success\n", texts(row(home, R.id.recyclerview_payment_list, "Ravi"))
                .replaceFirst("\\d{4}-\\d\\d-\\d\\d \\S+\\n$", ""));
    }
}
