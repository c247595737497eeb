/*
 * Robolectric tests of the admin's holiday screens. Each test starts from a fresh store with two
 * markets open all day. The tests fill the Set Holidays form one missing field at a time and check
 * that the holiday is stored and marked on only its market's board row. They also check the form
 * with no connection, and check that the Holiday List formats its rows and searches them by
 * reason.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.appcompat.widget.SearchView;

import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Map;

/** The admin sets holidays and lists them (drawer: Set Holidays, Holiday List); the board shows them. */
@RunWith(RobolectricTestRunner.class)
public class AdminHolidaysTest {

    private Store store;

    @Before
    public void freshInstall() {
        store = AppHost.freshInstall().store;
        // Added in this order, Kalyan gets id 1 and Milan Day id 2. The holiday rows and expected
        // strings below depend on these ids.
        for (String name : new String[]{"Kalyan", "Milan Day"}) {
            store.add(store.markets, Store.row("market_name", name, "opening_time", "00:01",
                    "closing_time", "23:59", "weekly_off", "", "is_active", "1"));
        }
    }

    @Test
    public void setHolidayChecksTheFormThenTheMarketShowsHolidayOnItsDates() {
        LocalDate today = LocalDate.now();
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.set_holidays);
        // Each submit reports only the first missing field, in this order: market (as a message),
        // then from date, then to date (as errors on their views).
        Admin.click(admin, R.id.rl_submit_button);
        Admin.shows(admin, "Please select market first...");
        Admin.pick(admin, R.id.spinner_select_market, "Kalyan");
        Admin.click(admin, R.id.rl_submit_button);
        assertEquals("Please select from date", Admin.error(admin, R.id.textview_select_date));
        Admin.date(admin, R.id.textview_select_date, today);
        Admin.click(admin, R.id.rl_submit_button);
        assertEquals("Please select to date", Admin.error(admin, R.id.textview_select_to_date));
        Admin.date(admin, R.id.textview_select_to_date, today.plusDays(1));
        Admin.type(admin, R.id.editext_holiday_reason, "Diwali");
        // Nothing reaches the store until a submit passes every check.
        assertTrue(store.holidays.isEmpty());

        Admin.click(admin, R.id.rl_submit_button);
        Admin.shows(admin, "Holiday added successfully");
        Map<String, String> holiday = store.holidays.get(0);
        // Expected: Kalyan's id 1, the two dates in LocalDate's ISO form (today and tomorrow),
        // then the reason.
        assertEquals("1 " + today + " " + today.plusDays(1) + " Diwali", holiday.get("market_id") + " "
                + holiday.get("holiday_from") + " " + holiday.get("holiday_to") + " " + holiday.get("holiday_reason"));
        assertTrue(Admin.board(admin, "Kalyan").contains("Holiday"));
        // The holiday is marked only on the chosen market's row.
        assertFalse(Admin.board(admin, "Milan Day").contains("Holiday"));
    }

    @Test
    public void withoutTheMarketListTheFormAsksForAMarket() {
        MainActivity2 admin = Admin.logIn();
        // With no connection while the screen opens, the market list is not loaded, so the market
        // check fails first.
        Admin.drawerOffline(admin, R.id.set_holidays);
        Admin.click(admin, R.id.rl_submit_button);
        Admin.shows(admin, "Please select market first...");
        // The date view gets no error because the check stops at the market; String.valueOf turns
        // the null error into "null".
        assertEquals("null", Admin.error(admin, R.id.textview_select_date));
    }

    @Test
    public void holidayListShowsDatesReasonAndMarketAndSearchesByReason() {
        store.add(store.holidays, Store.row("market_id", "1", "holiday_from", "2024-05-20", "holiday_to", "2024-05-21",
                "holiday_reason", "Festival"));
        store.add(store.holidays, Store.row("market_id", "2", "holiday_from", "2024-06-01", "holiday_to", "2024-06-01",
                "holiday_reason", "Election"));
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.holidays_list);
        // Stored yyyy-MM-dd dates are shown as day, full month name and year, e.g. 2024-05-20
        // becomes "20 May 2024", and the zero in "01 June" is kept.
        Admin.shows(admin, "Festival\nMarket :Kalyan\n20 May 2024 To 21 May 2024");
        Admin.shows(admin, "Election\nMarket :Milan Day\n01 June 2024 To 01 June 2024");

        // While filtering runs off the main thread, the adapter still reports both rows; the
        // narrowed list only takes effect once the result is published.
        assertEquals(2, Admin.countWhileFiltering(admin.findViewById(R.id.rv_holiday_list), "ELECT"));
        ((SearchView) admin.findViewById(R.id.searchview_search_text)).setQuery("ELECT", false);
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(admin).contains("Festival")));
        Admin.shows(admin, "Election");
    }
}
