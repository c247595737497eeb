/*
 * Drives the admin's Result Update screen and checks the stored result records and the market's
 * board line. Each test starts from a fresh install with one market open all day; results can be
 * seeded straight into the store before the screen is opened with a date and market picked. A
 * typed pana is shown with its ank, the last digit of its digit sum, as "pana - ank" for open and
 * "ank - pana" for close. Saving updates the record of the picked market and date if one exists
 * and otherwise adds one.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

/** The admin declares and corrects results (drawer: Result Update); the board shows them. */
@RunWith(RobolectricTestRunner.class)
public class AdminResultsTest {

    /**
     * Read once, so every date typed and every stored date in a test is compared against the same
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Store store;
    private Map<String, String> kalyan;

    @Before
    public void freshInstall() {
        store = AppHost.freshInstall().store;
        kalyan = market("Kalyan");
    }

    private Map<String, String> market(String name) {
        return store.add(store.markets, Store.row("market_name", name, "opening_time", "00:01",
                "closing_time", "23:59", "weekly_off", "", "is_active", "1"));
    }

    /** A result the stand-in holds, its panas and anks apart ("" where not declared). */
    private Map<String, String> result(Map<String, String> market, LocalDate day, String... panaAnkAnkPana) {
        return store.add(store.results, Store.row("market_id", market.get("id"), "result_date", day.toString(),
                "open_pana", panaAnkAnkPana[0], "open_ank", panaAnkAnkPana[1],
                "close_ank", panaAnkAnkPana[2], "close_pana", panaAnkAnkPana[3]));
    }

    /**
     * Formats a record as "date openPana/openAnk closeAnk/closePana", so a record with no close
     * reads "123/6 /".
     */
    private static String stored(Map<String, String> result) {
        return result.get("result_date") + " " + result.get("open_pana") + "/" + result.get("open_ank")
                + " " + result.get("close_ank") + "/" + result.get("close_pana");
    }

    /** Result Update from the drawer, with the date and market picked. */
    private static void resultScreen(MainActivity2 admin, LocalDate day, String market) {
        Admin.drawer(admin, R.id.result_update);
        Admin.date(admin, R.id.textview_select_date, day);
        Admin.pick(admin, R.id.spinner_select_market, market);
    }

    private static String text(MainActivity2 admin, int id) {
        return ((EditText) admin.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity2 admin, int id) {
        return admin.findViewById(id).isShown();
    }

    /**
     * Clearing a pana asks for confirmation, and the positive button confirms it.
     */
    private static void clear(MainActivity2 admin, int icon) {
        Admin.click(admin, icon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void declareOpenThenCloseThenCorrectTheClose() {
        MainActivity2 admin = Admin.logIn();
        Admin.drawer(admin, R.id.result_update);
        // Each press stops at the next missing input, in order: date (field error), market
        // (message), open pana (field error); nothing is saved meanwhile.
        Admin.click(admin, R.id.layout_update_result);
        assertEquals("Please select date", Admin.error(admin, R.id.textview_select_date));
        Admin.date(admin, R.id.textview_select_date, TODAY);
        Admin.click(admin, R.id.layout_update_result);
        Admin.shows(admin, "Please select market first...");
        Admin.pick(admin, R.id.spinner_select_market, "Kalyan");
        Admin.click(admin, R.id.layout_update_result);
        assertEquals("Please enter open pana...", Admin.error(admin, R.id.edittext_open_pana));
        assertTrue(store.results.isEmpty());

        Admin.type(admin, R.id.edittext_open_pana, "123");
        // 1+2+3 = 6.
        assertEquals("123 - 6", text(admin, R.id.edittext_open_pana));
        Admin.click(admin, R.id.layout_update_result);
        // With only the open declared, the board masks the close ank and pana.
        assertTrue(Admin.board(admin, "Kalyan").contains("123 - 6 * ***"));
        assertEquals(TODAY + " 123/6 /", stored(store.results.get(0)));

        resultScreen(admin, TODAY, "Kalyan");
        // Reopening the same market and date loads the stored open pana back into its field.
        assertEquals("123 - 6", text(admin, R.id.edittext_open_pana));
        Admin.type(admin, R.id.edittext_close_pana, "456");
        // 4+5+6 = 15 gives 5, and the board joins open pana, jodi 65 and close pana.
        assertEquals("5 - 456", text(admin, R.id.edittext_close_pana));
        Admin.click(admin, R.id.layout_update_result);
        assertTrue(Admin.board(admin, "Kalyan").contains("123 - 65 - 456"));
        assertEquals(TODAY + " 123/6 5/456", stored(store.results.get(0)));

        resultScreen(admin, TODAY, "Kalyan");
        // Once both sessions are declared the update button is hidden until a pana is cleared.
        assertFalse(shown(admin, R.id.layout_update_result));
        clear(admin, R.id.iv_clear_close_pana);
        Admin.type(admin, R.id.edittext_close_pana, "457");
        Admin.click(admin, R.id.layout_update_result);
        // 4+5+7 = 16 gives 6, so the jodi becomes 66, and the same record is updated, leaving one.
        assertTrue(Admin.board(admin, "Kalyan").contains("123 - 66 - 457"));
        assertEquals(1, store.results.size());
    }

    @Test
    public void panaToDigitIsTheLastDigitOfTheSumWithTheTypedDigitsKept() {
        result(kalyan, TODAY, "123", "6", "", "");
        MainActivity2 admin = Admin.logIn();
        resultScreen(admin, TODAY, "Kalyan");
        clear(admin, R.id.iv_clear_open_pana);
        Admin.type(admin, R.id.edittext_open_pana, "190");
        // 1+9+0 = 10 gives 0.
        assertEquals("190 - 0", text(admin, R.id.edittext_open_pana));
        clear(admin, R.id.iv_clear_open_pana);
        Admin.type(admin, R.id.edittext_open_pana, "012");
        // The leading zero is kept: 0+1+2 = 3.
        assertEquals("012 - 3", text(admin, R.id.edittext_open_pana));
        Admin.type(admin, R.id.edittext_close_pana, "299");
        // 2+9+9 = 20 gives 0, and the close form puts the ank first.
        assertEquals("0 - 299", text(admin, R.id.edittext_close_pana));
    }

    @Test
    public void updateGoesToTheRecordOfThePickedMarketAndDateElseAnAdd() {
        Map<String, String> declared = result(kalyan, TODAY, "123", "6", "5", "456");
        // Seeded: a full result for today and an open-only result for yesterday, both for Kalyan.
        Map<String, String> openOnly = result(kalyan, TODAY.minusDays(1), "789", "4", "", "");
        market("Milan Day");
        MainActivity2 admin = Admin.logIn();
        resultScreen(admin, TODAY, "Kalyan");
        // Switching to a market with no result for the date empties and unlocks the open pana and
        // shows the update button.
        Admin.pick(admin, R.id.spinner_select_market, "Milan Day");
        assertEquals("", text(admin, R.id.edittext_open_pana));
        assertTrue(admin.findViewById(R.id.edittext_open_pana).isFocusableInTouchMode());
        assertTrue(shown(admin, R.id.layout_update_result));
        Admin.type(admin, R.id.edittext_open_pana, "345");
        Admin.click(admin, R.id.layout_update_result);
        // 3+4+5 = 12 gives 2, saved as a new record for "Milan Day".
        assertTrue(Admin.board(admin, "Milan Day").contains("345 - 2 * ***"));

        resultScreen(admin, TODAY.minusDays(1), "Kalyan");
        // After the date changes, the market counts as not picked, so the save below is refused
        // until it is picked again.
        Admin.date(admin, R.id.textview_select_date, TODAY.minusDays(2));
        Admin.type(admin, R.id.edittext_open_pana, "111");
        Admin.click(admin, R.id.layout_update_result);
        Admin.shows(admin, "Please select market first...");
        Admin.pick(admin, R.id.spinner_select_market, "Kalyan");
        Admin.type(admin, R.id.edittext_open_pana, "111");
        Admin.click(admin, R.id.layout_update_result);
        // The save for two days back adds a fourth record (1+1+1 = 3) instead of overwriting
        // yesterday's open-only one; waitFor polls until it is stored.
        assertTrue(AppHost.waitFor(() -> store.results.size() == 4));
        assertEquals(TODAY + " 123/6 5/456", stored(declared));
        assertEquals(TODAY.minusDays(1) + " 789/4 /", stored(openOnly));
        assertEquals(TODAY + " 345/2 /", stored(store.results.get(2)));
        assertEquals(TODAY.minusDays(2) + " 111/3 /", stored(store.results.get(3)));
    }

    @Test
    public void aMarketPutBackOnTheHintIsAskedForAgain() {
        MainActivity2 admin = Admin.logIn();
        resultScreen(admin, TODAY, "Kalyan");
        // The hint counts as no market, so nothing is stored.
        Admin.pick(admin, R.id.spinner_select_market, "Select Market");
        Admin.type(admin, R.id.edittext_open_pana, "123");
        Admin.click(admin, R.id.layout_update_result);
        Admin.shows(admin, "Please select market first...");
        assertTrue(store.results.isEmpty());
    }
}
