/*
 * Robolectric tests of the admin's navigation drawer. Each test starts from a fresh backend store
 * holding one market open all day. It logs the admin in through the Admin helpers, opens drawer
 * items, and checks which fragment fills the container, what it shows and what reaches the store.
 * The tests cover a recreated activity, the pana entry, a bid placed from the admin's own points,
 * and Back from every drawer screen.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.activity.UserSingleDigitGamePlayActivity;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.fragments.AddPanaFragment;
import com.lorvono.kingdomsx.fragments.AllMarketsFragment;
import com.lorvono.kingdomsx.fragments.HomeFragment;
import com.lorvono.kingdomsx.fragments.PlayGameFragment;
import com.lorvono.kingdomsx.fragments.UserGamePlayFragment;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** The admin's drawer: Add Pana, Play Game, Back from every screen to Home, and a recreated home. */
@RunWith(RobolectricTestRunner.class)
public class AdminDrawerTest {

    /**
     * The fresh install's backend store. Tests read rows from it after acting through the UI.
     */
    private Store store;

    @Before
    public void freshInstall() {
        store = AppHost.freshInstall().store;
        // Opening at 00:01 and closing at 23:59, with no weekly off, keeps Kalyan running at
        // nearly any time the test runs.
        store.add(store.markets, Store.row("market_name", "Kalyan", "opening_time", "00:01",
                "closing_time", "23:59", "weekly_off", "", "is_active", "1"));
    }

    @Test
    public void aRecreatedHomeKeepsTheScreenItShowed() {
        Admin.logIn();
        // A second activity is built through a controller so that recreate() can be called on it.
        // The activity returned by logIn is not used here.
        ActivityController<MainActivity2> admin = Robolectric.buildActivity(MainActivity2.class).setup();
        Admin.drawer(admin.get(), R.id.all_market_list);
        // recreate destroys and rebuilds the activity. The test passes only if the restored
        // fragment is the one last opened, not Home.
        admin.recreate();
        Admin.idle();
        assertTrue(Admin.screen(admin.get()) instanceof AllMarketsFragment);
    }

    @Test
    public void addPanaOpensThePanaEntryOfTheResultScreen() {
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.add_pana);
        assertTrue(Admin.screen(admin) instanceof AddPanaFragment);
        // Kalyan, the only market, follows the spinner's first entry.
        assertEquals("Kalyan", ((Spinner) admin.findViewById(R.id.spinner_select_market)).getItemAtPosition(1));
        Admin.type(admin, R.id.edittext_open_pana, "123");
        // Worked example: the digits of 123 sum to 6, so the entered pana is echoed as "123 - 6".
        Admin.shows(admin, "123 - 6");
    }

    @Test
    public void playGamePlacesABidFromTheAdminsPoints() {
        // The property is set only around the second freshInstall, so the store it builds gives
        // the admin 500 points. Clearing it in finally keeps later tests on the default balance.
        System.setProperty("backend.admin.balance", "500");
        try {
            // This replaces the store that @Before already built.
            freshInstall();
        } finally {
            System.clearProperty("backend.admin.balance");
        }
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.play_game);
        assertTrue(Admin.screen(admin) instanceof PlayGameFragment);
        assertTrue(Admin.board(admin, "Kalyan").contains("Running"));
        Admin.row(admin, R.id.recyclerview_market_with_game, "Kalyan").performClick();
        AppHost.settle();
        assertTrue(Admin.screen(admin) instanceof UserGamePlayFragment);
        admin.findViewById(R.id.cardview_single_digit).performClick();
        Activity game = AppHost.next();
        assertTrue(game instanceof UserSingleDigitGamePlayActivity);
        Admin.type(game, R.id.editext_digit, "3");
        Admin.type(game, R.id.editext_amount, "40");
        Admin.click(game, R.id.button_add_bid);
        // The test expects this tap to send the added bid and close the game screen.
        Admin.click(game, R.id.button_reset);
        assertTrue(AppHost.waitFor(game::isFinishing));
        Map<String, String> adminUser = Store.find(store.users, "role", "admin");
        Map<String, String> bid = store.bids.get(0);
        assertEquals(Arrays.asList(adminUser.get("id"), "Close", "3", "40"),
                Arrays.asList(bid.get("user_id"), bid.get("bid_type"), bid.get("bid_no"), bid.get("bid_points")));
        // Worked example: 500 points less the 40-point bid leaves 460.
        assertEquals("460", adminUser.get("Balance"));
    }

    @Test
    public void backFromEveryDrawerScreenGoesHomeAndOnHomeAsksToExit() {
        MainActivity2 admin = Admin.logIn();
        Menu drawer = ((NavigationView) admin.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            MenuItem item = drawer.getItem(i);
            // Home and Logout are skipped; every other item is opened and then backed out of.
            if (item.getItemId() == R.id.home || item.getItemId() == R.id.nav_logout) continue;
            Admin.drawer(admin, item.getItemId());
            // PlayGameFragment extends HomeFragment, so instanceof alone cannot tell Play Game
            // from Home. The check lets Play Game through explicitly.
            assertTrue(item.getTitle().toString(), !(Admin.screen(admin) instanceof HomeFragment) || Admin.screen(admin) instanceof PlayGameFragment);
            admin.onBackPressed();
            AppHost.settle();
            // Comparing exact classes, not instanceof, keeps PlayGameFragment from counting as
            // Home.
            assertEquals(item.getTitle().toString(), HomeFragment.class, Admin.screen(admin).getClass());
        }
        admin.onBackPressed();
        // On Home, Back shows an exit question instead of finishing.
        assertTrue(AppHost.dialog().contains("Do you want to exit?"));
    }
}
