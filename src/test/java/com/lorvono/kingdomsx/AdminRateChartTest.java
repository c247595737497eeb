package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin edits the rate chart (drawer: Rate Chart); the player's rate card shows it. */
@RunWith(RobolectricTestRunner.class)
public class AdminRateChartTest {

    @Test
    public void editedBidAndWinningAmountsAreStoredAndOnThePlayersRateCard() {
        Store store = AppHost.freshInstall().store;
        AppHost.player("Ravi", "9876543210", 100);
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.rate_chart);
        View jodi = Admin.row(admin, R.id.rv_rate_chart_list, "Jodi Digit");
        ((EditText) jodi.findViewById(R.id.edt_bid_amount)).setText("5");
        ((EditText) jodi.findViewById(R.id.edt_winning_amount)).setText("480");
        Admin.click(admin, R.id.rl_submit_button);
        assertTrue(Admin.shows(admin, "Rate chart updated successfully"));
        assertEquals("10 95 | 5 480 | 10 1500", store.rateChart.get(0).get("bid_amount") + " " + store.rateChart.get(0).get("win_amount")
                + " | " + store.rateChart.get(1).get("bid_amount") + " " + store.rateChart.get(1).get("win_amount")
                + " | " + store.rateChart.get(2).get("bid_amount") + " " + store.rateChart.get(2).get("win_amount"));

        Activity player = AppHost.logIn("9876543210", "pass123");
        Admin.drawer(player, R.id.rate_chart);
        assertTrue(AppHost.waitFor(() -> Admin.texts(Admin.row(player, R.id.recyclerview_user_rate_card, "Jodi Digit")).contains("Jodi Digit\n5\n480")));
    }
}
