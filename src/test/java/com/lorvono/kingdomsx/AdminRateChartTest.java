/*
 * Drives the admin's Rate Chart screen under Robolectric and checks both the stored chart and what
 * a player then sees. The first test edits the last row, reads the store's chart back as bid/win
 * pairs in order, then logs in as the player and waits for the rate card to show the new pair. The
 * second opens the screen without the chart loaded and checks that submitting reports no success.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The admin edits the rate chart (drawer: Rate Chart); the player's rate card shows it. */
@RunWith(RobolectricTestRunner.class)
public class AdminRateChartTest {

    @Test
    public void editedAmountsOfTheLastRowAreStoredAloneAndOnThePlayersRateCard() {
        Store store = AppHost.freshInstall().store;
        AppHost.player("Ravi", "9876543210", 100);
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.rate_chart);
        View last = Admin.row(admin, R.id.rv_rate_chart_list, "Pana Family");
        ((EditText) last.findViewById(R.id.edt_bid_amount)).setText("5");
        ((EditText) last.findViewById(R.id.edt_winning_amount)).setText("480");
        Admin.click(admin, R.id.rl_submit_button);
        Admin.shows(admin, "Rate chart updated successfully");
        StringBuilder chart = new StringBuilder();
        // Each row is written as bid/win plus a space, so the expected string holds every row in
        // store order, and only the last pair, 5/480, differs from the 10-point pairs.
        for (Map<String, String> rate : store.rateChart) chart.append(rate.get("bid_amount")).append('/').append(rate.get("win_amount")).append(' ');
        assertEquals("10/95 10/950 10/1500 10/3000 10/7000 10/10000 10/100000 10/950 5/480 ", chart.toString());

        Activity player = AppHost.logIn("9876543210", "pass123");
        Admin.drawer(player, R.id.rate_chart);
        // waitFor polls because the player's rate card may fill some time after the screen opens.
        assertTrue(AppHost.waitFor(() -> Admin.texts(Admin.row(player, R.id.recyclerview_user_rate_card, "Pana Family")).contains("Pana Family\n5\n480")));
    }

    @Test
    public void submitSendsNoEmptyChartWhenTheChartHasNotLoaded() {
        AppHost.freshInstall();
        MainActivity2 admin = Admin.logIn();
        Admin.drawerOffline(admin, R.id.rate_chart);
        Admin.click(admin, R.id.rl_submit_button);
        // Time is let pass so that a reply to any request sent by the submit would have reached
        // the screen before the check.
        AppHost.pass(500);
        assertFalse(AppHost.texts(admin).contains("Rate chart updated successfully"));
    }
}
