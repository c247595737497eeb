/*
 * Robolectric tests of the admin's market screens: Add Market, the All Markets list and its row
 * menu. Helpers seed rows straight into the store and read the form back. The market helper
 * returns the live row map, so assertions see what the app later writes to that row. Each test
 * acts through the drawer, forms and menus, then checks the stored row, the admin's lists, and the
 * Home board seen by the admin or a player.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.fragments.AddMarketFragment;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The admin adds, edits, deactivates, activates, deletes and lists markets (drawer: Add Market, All Markets). */
@RunWith(RobolectricTestRunner.class)
public class AdminMarketsTest {

    private Store store;

    @Before
    public void freshInstall() {
        store = AppHost.freshInstall().store;
    }

    /**
     * Adds a market open 00:01 to 23:59 with the given weekly offs and active flag, and returns
     * the stored row itself.
     */
    private Map<String, String> market(String name, String weeklyOff, String active) {
        return store.add(store.markets, Store.row("market_name", name, "opening_time", "00:01",
                "closing_time", "23:59", "weekly_off", weeklyOff, "is_active", active));
    }

    /**
     * Flattens a row for comparison as "name open-close [weeklyOff] active", e.g. "Kalyan
     * 00:01-23:59 [Sunday] 1".
     */
    private static String stored(Map<String, String> market) {
        return market.get("market_name") + " " + market.get("opening_time") + "-" + market.get("closing_time")
                + " [" + market.get("weekly_off") + "] " + market.get("is_active");
    }

    @Test
    public void addMarketChecksTheFormThenStoresItAndHomeShowsIt() {
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.add_market);
        // Each submit reports only the first missing field, in this order: name, open time, close
        // time.
        Admin.click(admin, R.id.rl_add_market_button);
        assertEquals("Please enter market name", Admin.error(admin, R.id.edt_market_name));
        Admin.type(admin, R.id.edt_market_name, "Kalyan");
        Admin.click(admin, R.id.rl_add_market_button);
        assertEquals("Please select market open time", Admin.error(admin, R.id.tv_select_open_time));
        // The picker is set in 24-hour form, so (0, 1) is 00:01 and (23, 59) below is 23:59.
        Admin.time(admin, R.id.tv_select_open_time, 0, 1);
        Admin.click(admin, R.id.rl_add_market_button);
        assertEquals("Please select market close time", Admin.error(admin, R.id.tv_select_close_time));
        Admin.time(admin, R.id.tv_select_close_time, 23, 59);
        Admin.row(admin, R.id.rv_holiday_list, "Sunday").findViewById(R.id.checkbox_holiday).performClick();
        assertTrue(store.markets.isEmpty());

        Admin.click(admin, R.id.rl_add_market_button);
        Admin.shows(admin, "Market added successfully");
        // A new market is stored active ("1"), with the ticked day as its weekly off.
        assertEquals("Kalyan 00:01-23:59 [Sunday] 1", stored(store.markets.get(0)));
        // The new market appears on Home's board with "*** ** ***" in its row.
        assertTrue(Admin.board(admin, "Kalyan").contains("*** ** ***"));
    }

    /**
     * Walks the weekday rows Monday first and joins the ticked ones with commas. The result
     * follows week order, whatever order the stored weekly_off uses.
     */
    private static String ticked(MainActivity2 admin) {
        StringBuilder days = new StringBuilder();
        for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            CheckBox box = Admin.row(admin, R.id.rv_holiday_list, day).findViewById(R.id.checkbox_holiday);
            if (box.isChecked()) days.append(days.length() == 0 ? "" : ",").append(day);
        }
        return days.toString();
    }

    private static void options(MainActivity2 admin, String market, String item) {
        Admin.menu(Admin.row(admin, R.id.recyclerview_all_markets, market), item);
    }

    @Test
    public void editMarketTicksItsWeeklyOffsAndStoresTheChanges() {
        // The seeded weekly off uses mixed case and order ("Sunday,wednesday"). The edit form
        // still ticks both days, and ticked() reports them in week order.
        Map<String, String> kalyan = market("Kalyan", "Sunday,wednesday", "1");
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.all_market_list);
        options(admin, "Kalyan", "Edit");
        assertTrue(Admin.screen(admin) instanceof AddMarketFragment);
        assertEquals("Wednesday,Sunday", ticked(admin));
        Admin.type(admin, R.id.edt_market_name, "Kalyan Night");
        Admin.time(admin, R.id.tv_select_open_time, 20, 0);
        // Clicking toggles each box: Sunday is unticked and Monday ticked, leaving Monday and
        // Wednesday.
        Admin.row(admin, R.id.rv_holiday_list, "Sunday").findViewById(R.id.checkbox_holiday).performClick();
        Admin.row(admin, R.id.rv_holiday_list, "Monday").findViewById(R.id.checkbox_holiday).performClick();

        Admin.click(admin, R.id.rl_add_market_button);
        Admin.shows(admin, "Market updated successfully");
        // Worked example: Monday and Wednesday are stored in week order, and the 20:00 open time
        // shows on the board as "Open 08:00 PM".
        assertEquals("Kalyan Night 20:00-23:59 [Monday,Wednesday] 1", stored(kalyan));
        assertTrue(Admin.board(admin, "Kalyan Night").contains("Open 08:00 PM"));
    }

    @Test
    public void deactivatedMarketLeavesTheBoardAndSpinnersUntilActivated() {
        Map<String, String> kalyan = market("Kalyan", "", "1");
        market("Milan Day", "", "1");
        Map<String, String> player = AppHost.player("Ravi", "9876543210", 100);
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.all_market_list);
        // The same "Deactivate" title is tapped again below and activates the market, so this menu
        // item toggles is_active.
        options(admin, "Kalyan", "Deactivate");
        Admin.shows(admin, "Market deactivated");
        assertEquals("0", kalyan.get("is_active"));
        Admin.drawer(admin, R.id.set_holidays);
        Spinner markets = admin.findViewById(R.id.spinner_select_market);
        // Only the first entry and the one active market, Milan Day, remain: 2 entries.
        assertEquals(2, markets.getCount());
        assertEquals("Milan Day", markets.getItemAtPosition(1));
        // The player logs in on a new activity; the admin's activity stays open for the steps
        // after.
        android.app.Activity home = AppHost.logIn(player.get("mobile_no"), "pass123");
        // "Close 11:59 PM" is the 23:59 closing time in 12-hour form.
        assertTrue(Admin.board(home, "Milan Day").contains("Close 11:59 PM"));
        assertNull(Admin.row(home, R.id.recyclerview_market_with_game, "Kalyan"));

        Admin.drawer(admin, R.id.all_market_list);
        options(admin, "Kalyan", "Deactivate");
        Admin.shows(admin, "Market activated");
        assertEquals("1", kalyan.get("is_active"));
        assertTrue(Admin.board(AppHost.logIn(player.get("mobile_no"), "pass123"), "Kalyan").contains("Close 11:59 PM"));
    }

    @Test
    public void deletedMarketLeavesEveryList() {
        market("Kalyan", "", "1");
        market("Milan Day", "", "1");
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.all_market_list);
        options(admin, "Kalyan", "Delete");
        Admin.shows(admin, "Market deleted successfully");
        // Only Milan Day is left in the store.
        assertEquals(1, store.markets.size());
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(admin).contains("Kalyan")));
        Admin.drawer(admin, R.id.home);
        assertTrue(Admin.board(admin, "Milan Day").contains("Close 11:59 PM"));
        assertNull(Admin.row(admin, R.id.recyclerview_market_with_game, "Kalyan"));
    }

    @Test
    public void allMarketsListsActiveAndInactiveWithTimesAndWeeklyOffs() {
        market("Kalyan", "Sunday", "1");
        store.add(store.markets, Store.row("market_name", "Milan Day", "opening_time", "10:00",
                "closing_time", "11:30", "weekly_off", "Monday,Tuesday", "is_active", "0"));
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.all_market_list);
        // Each row shows the name, open time, close time and weekly offs one per line, and the
        // inactive market is listed too.
        Admin.shows(admin, "Kalyan\n00:01\n23:59\nSunday");
        Admin.shows(admin, "Milan Day\n10:00\n11:30\nMonday,Tuesday");
        // As with holidays, the adapter still counts both rows while filtering runs off the main
        // thread.
        assertEquals(2, Admin.countWhileFiltering(admin.findViewById(R.id.recyclerview_all_markets), "Milan"));
    }
}
