/*
 * Logs in as the seeded admin on a fresh install and checks that the admin home screen lists a
 * market that was added to the backend store.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvono.kingdomsx.backend.BackendServer;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app talks to the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void seededAdminLogsInAndSeesTheMarketsTheStandInHolds() {
        // freshInstall starts the app's data from scratch and hands back the local BackendServer,
        // whose store the test fills directly.
        BackendServer backend = AppHost.freshInstall();
        // The market is open from 00:01 to 23:59, so it should show whatever time the test runs.
        backend.store.add(backend.store.markets, Store.row("market_name", "Kalyan", "opening_time", "00:01",
                "closing_time", "23:59", "weekly_off", "", "is_active", "1"));
        // The admin number and password are the credentials the fresh install seeds; the returned
        // activity is the screen left after login.
        Activity home = AppHost.logIn("9000000000", "admin123");
        assertTrue(home instanceof MainActivity2);
        // The market name appears only once the home screen has loaded the list from the backend,
        // so the check polls instead of asserting once.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Kalyan")));
    }
}
