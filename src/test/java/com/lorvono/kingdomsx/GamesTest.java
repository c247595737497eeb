/*
 * Drives the nine bid-entry screens under Robolectric against the local BackendServer, checking
 * both what each screen shows and which bid rows reach the backend store. Each test starts from a
 * fresh install with one active market whose open time lies ahead. It seeds a player and their
 * stored session with balance(), then starts a game screen with open(), carrying the extras a game
 * card passes. The helpers type, tap, cell and add act as a user would, first asserting that the
 * view can really be used. submit taps the submit button, waits for the screen to close and turns
 * the stored bids into short strings. The player and market maps are the rows the backend holds,
 * so a test can change them to alter the server's answers mid-test.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.activity.UserDoublePanaGameActivity;
import com.lorvono.kingdomsx.activity.UserFullSangamGameActivity;
import com.lorvono.kingdomsx.activity.UserHalfSangamGameActivity;
import com.lorvono.kingdomsx.activity.UserJodiFamilyGameActivity;
import com.lorvono.kingdomsx.activity.UserJodiGamePlayActivity;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.activity.UserPanaFamilyGameActivity;
import com.lorvono.kingdomsx.activity.UserSingleDigitGamePlayActivity;
import com.lorvono.kingdomsx.activity.UserSinglePanaGameActivity;
import com.lorvono.kingdomsx.activity.UserTriplePanaGameActivity;
import com.lorvono.kingdomsx.backend.BackendServer;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A player places bids on each of the nine games against the backend stand-in (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** An open time always passed. */
    private static final String PASSED = "00:00";
    /** An open time not yet reached, save in the day's last second (when no later time exists). */
    private static final String LATER = "23:59:59";

    /** The games with a typed number: screen, number field, a number of the game's list, for a grid game another. */
    private static final Object[][] TYPED = {
            {UserSingleDigitGamePlayActivity.class, R.id.editext_digit, "3", "5"},
            {UserJodiGamePlayActivity.class, R.id.editext_digit, "12", "34"},
            {UserSinglePanaGameActivity.class, R.id.editext_digit, "123", "456"},
            {UserDoublePanaGameActivity.class, R.id.autocomplete_search_double_pana, "112", "990"},
            {UserTriplePanaGameActivity.class, R.id.autocomplete_search_triple_pana, "777", "000"},
            {UserHalfSangamGameActivity.class, R.id.editext_digit, "4"},
            {UserJodiFamilyGameActivity.class, R.id.editext_digit, "12"},
            {UserPanaFamilyGameActivity.class, R.id.editext_digit, "123"}};

    /**
     * Recreated for every test by market(); tests reach its store and swap its routes.
     */
    private BackendServer backend;
    /**
     * The backend's own row for the player; its "Balance" entry is read after submits to check the
     * deduction and written to make the server refuse.
     */
    private Map<String, String> player;
    /**
     * The backend's own row for the market; resubmits flips its is_active to make the server
     * answer that the market is closed.
     */
    private Map<String, String> market;

    /**
     * Runs before every test, so no bids, players or routes carry over between tests; the market
     * opens and closes at LATER, leaving both Open and Close bids allowed.
     */
    @Before
    public void market() {
        backend = AppHost.freshInstall();
        market = backend.store.add(backend.store.markets, Store.row("market_name", "Kalyan", "opening_time", LATER,
                "closing_time", LATER, "weekly_off", "", "is_active", "1"));
    }

    /** A logged-in player holding balance points, as Home leaves the stored session. */
    private void balance(int points) {
        // Creates the player in the backend with the given points; the preferences below then
        // mirror that row, so the app starts already logged in and skips the login screen.
        player = AppHost.player("Ravi", "9876543210", points);
        UserPreferenceManager prefs = UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsLoggedIn(true);
        prefs.setUserId(player.get("id"));
        prefs.setToken(player.get("token"));
        // The app keeps the balance as a string; the screens compare bid totals against it before
        // anything is sent.
        prefs.setUserBalance(String.valueOf(points));
    }

    /** The game's screen, started by the Intent that UserGamePlayFragment builds for its card. */
    private <T extends Activity> T open(Class<T> game, String gameTypeId, String openTime) {
        // The market id is the backend row's id, so bids the screen submits attach to the market
        // set up in market().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), game).putExtra("name", "Game")
                .putExtra("market_name", "Kalyan").putExtra(Constants.MARKET_ID, market.get("id"))
                .putExtra("gametype_id", gameTypeId).putExtra(Constants.MARKET_OPEN_TIME, openTime);
        // Returns the started activity typed as the requested class.
        return AppHost.start(game, intent);
    }

    /**
     * setText would also work on a hidden or unfocusable field, so the assertion first makes sure
     * a user could actually type there.
     */
    private static void type(Activity screen, int field, String text) {
        EditText view = screen.findViewById(field);
        assertTrue("can type into " + view.getHint(), view.isShown() && view.isFocusable());
        view.setText(text);
    }

    /**
     * Checking visibility and enabled state keeps a click on a disabled or hidden view, which
     * performClick would still run, from passing unnoticed.
     */
    private static void tap(View view) {
        assertTrue("can tap " + view, view.isShown() && view.isEnabled());
        view.performClick();
        // The always-true condition only gives AppHost.waitFor one turn, so work queued by the
        // click runs before the next step.
        AppHost.waitFor(() -> true);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the cell of a grid (amountx, digitsx) that carries tag. */
    private static void cell(Activity screen, int grid, String tag) {
        // Cells are found by their tag, which is the amount or number they stand for: cell(screen,
        // R.id.amountx, "20") picks 20 points and cell(screen, R.id.digitsx, "5") bids them on 5.
        tap(screen.findViewById(grid).findViewWithTag(tag));
    }

    /** Types a number and points and taps Add. */
    private static void add(Activity screen, int number, String bidNo, String points) {
        // The number field differs per game (a plain edit text or a pana auto-complete), but
        // points always go in editext_amount and Add is always button_add_bid.
        type(screen, number, bidNo);
        type(screen, R.id.editext_amount, points);
        tap(screen, R.id.button_add_bid);
    }

    /** Submits the bids, waits for "Successfully Bid !" and returns what the stand-in stored: "type no points". */
    private List<String> submit(Activity screen, String gameTypeId) {
        // button_reset is the submit button on these screens; a successful submit closes the
        // screen, which is why the test waits for isFinishing.
        tap(screen, R.id.button_reset);
        assertTrue(AppHost.waitFor(screen::isFinishing));
        assertEquals("Successfully Bid !", AppHost.toast());
        // Every stored bid must belong to this player, market and game type and be dated today;
        // otherwise the assertion inside the loop fails.
        List<String> bids = new ArrayList<>();
        for (Map<String, String> bid : backend.store.bids) {
            assertEquals(Arrays.asList(player.get("id"), market.get("id"), gameTypeId, Store.today()),
                    Arrays.asList(bid.get("user_id"), bid.get("market_id"), bid.get("gametype_id"), bid.get("bid_date")));
            // trim drops the leading space when bid_type is empty, so a jodi bid reads "12 20"
            // rather than " 12 20".
            bids.add((bid.get("bid_type") + " " + bid.get("bid_no") + " " + bid.get("bid_points")).trim());
        }
        return bids;
    }

    /**
     * Whether the screen shows message: in a dialog, a snackbar or a toast. The app's clock runs on meanwhile, as a
     * snackbar waits for the one before it (maybe another screen's) to time out.
     */
    private static boolean shows(Activity screen, String message) {
        // Each poll first advances the app clock by 100 ms, so a queued snackbar can time out and
        // the awaited message can appear.
        return AppHost.waitFor(() -> {
            // Without this step a snackbar waiting behind an earlier one would never show, and the
            // wait would fail.
            AppHost.pass(100);
            return AppHost.dialog().contains(message) || AppHost.texts(screen).contains(message)
                    || message.equals(AppHost.toast());
        });
    }

    /**
     * Used for the points total in R.id.tv, the submit button's label and grid cell texts.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of bids a grid game shows. */
    private static RecyclerView bids(Activity game) {
        // The double pana screen keeps its list under its own id; all other grid games use
        // recyclerview_single_digits.
        return game.findViewById(game instanceof UserDoublePanaGameActivity ? R.id.recyclerview_double_pana_bids
                : R.id.recyclerview_single_digits);
    }

    /**
     * Submits the bids offline, to a closed market and to a reply the app can't read, each time able to submit again
     * after the message; then they go through.
     */
    private void resubmits(Activity game) {
        // The current network info is saved so it can be restored after the offline attempt.
        ConnectivityManager net = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the app must refuse before sending anything.
        shadowOf(net).setActiveNetworkInfo(null);
        tap(game, R.id.button_reset);
        assertTrue(shows(game, "No internet connection. Please Try again"));
        shadowOf(net).setActiveNetworkInfo(online);
        // The market row is the one the backend serves, so closing it here makes the server answer
        // "Market is closed" to the next submit.
        market.put("is_active", "0");
        tap(game, R.id.button_reset);
        assertTrue(shows(game, "Market is closed"));
        market.put("is_active", "1");
        // Replaces the addbids route with one answering {"status": {}}, a reply the app cannot
        // read; route returns the previous handler so it can be restored.
        BackendServer.Handler addBids = backend.route("market/addbids",
                req -> Collections.singletonMap("status", Collections.emptyMap()));
        try {
            tap(game, R.id.button_reset);
            assertTrue(shows(game, "Server error, try again..."));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the broken route in place
            // for the next game in the loop.
            backend.route("market/addbids", addBids);
        }
        // After three failed attempts the button must no longer read as submitting, or the final
        // tap would be ignored.
        assertFalse(shown(game, R.id.button_reset).contains("Submitting"));
        tap(game, R.id.button_reset);
        // Only this fourth attempt reaches the normal handler, so the screen closes as on a
        // successful submit.
        assertTrue(AppHost.waitFor(game::isFinishing));
    }

    /**
     * Unlike the other tests, this one logs in through the real login screen rather than seeding
     * the session with balance().
     */
    @Test
    public void playerOpensARunningMarketOnHomeAndTapsAGameCard() {
        player = AppHost.player("Ravi", "9876543210", 100);
        Activity home = AppHost.logIn("9876543210", "pass123");
        assertTrue(home instanceof UserMainActivity);
        RecyclerView markets = home.findViewById(R.id.recyclerview_market_with_game);
        // The open time LATER is still ahead, so the market is expected to be listed as Running,
        // and it is the only row.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Running") && markets.getChildCount() == 1));
        tap(markets.getChildAt(0));
        // The game cards appear only after the market row is tapped, so the test waits for the
        // single pana card to exist.
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.cardview_single_pana) != null));
        tap(home, R.id.cardview_single_pana);
        Activity game = AppHost.next();
        assertTrue(game instanceof UserSinglePanaGameActivity);
        Intent intent = game.getIntent();
        // The intent must carry the backend's market id, game type "3" for single pana and the
        // market's open time; open() copies these same extras for the other tests.
        assertEquals(Arrays.asList(market.get("id"), "3", LATER), Arrays.asList(intent.getStringExtra(Constants.MARKET_ID),
                intent.getStringExtra("gametype_id"), intent.getStringExtra(Constants.MARKET_OPEN_TIME)));
    }

    @Test
    public void singleDigitTypedAndGridBids() {
        // Points spent: typed 3 for 20, grid 5 twice at 20 (40) and 7 at 10, so 20 + 40 + 10 = 70,
        // exactly the balance, leaving 0.
        balance(70);
        Activity game = open(UserSingleDigitGamePlayActivity.class, "1", LATER);
        add(game, R.id.editext_digit, "3", "20");
        cell(game, R.id.amountx, "20");
        cell(game, R.id.digitsx, "5");
        cell(game, R.id.digitsx, "5");
        cell(game, R.id.amountx, "10");
        cell(game, R.id.digitsx, "7");
        assertEquals("70", shown(game, R.id.tv));
        // Tapping the same grid cell twice gives two separate bids, not one for 40.
        assertEquals(Arrays.asList("Open 3 20", "Open 5 20", "Open 5 20", "Open 7 10"), submit(game, "1"));
        assertEquals("0", player.get("Balance"));
    }

    @Test
    public void jodiTypedAndGridBids() {
        // 20 typed on 12 plus two grid bids of 20 on 34 makes 60, the whole balance.
        balance(60);
        Activity game = open(UserJodiGamePlayActivity.class, "2", LATER);
        add(game, R.id.editext_digit, "12", "20");
        cell(game, R.id.amountx, "20");
        cell(game, R.id.digitsx, "34");
        cell(game, R.id.digitsx, "34");
        assertEquals("60", shown(game, R.id.tv));
        // Jodi bids carry no Open/Close type, unlike the single digit and pana games.
        assertEquals(Arrays.asList("12 20", "34 20", "34 20"), submit(game, "2"));
        assertEquals("0", player.get("Balance"));
    }

    @Test
    public void singlePanaTypedAndGridBids() {
        // 10 + 30 typed plus 20 + 20 from the grid makes 80, the whole balance.
        balance(80);
        Activity game = open(UserSinglePanaGameActivity.class, "3", LATER);
        add(game, R.id.editext_digit, "123", "10");
        add(game, R.id.editext_digit, "890", "30");
        cell(game, R.id.amountx, "20");
        cell(game, R.id.digitsx, "456");
        cell(game, R.id.digitsx, "456");
        assertEquals("80", shown(game, R.id.tv));
        assertEquals(Arrays.asList("Open 123 10", "Open 890 30", "Open 456 20", "Open 456 20"), submit(game, "3"));
        assertEquals("0", player.get("Balance"));
    }

    @Test
    public void doublePanaTypedAndGridBids() {
        // 10 typed on 112 plus two grid bids of 50 on 990 makes 110.
        balance(110);
        Activity game = open(UserDoublePanaGameActivity.class, "4", LATER);
        add(game, R.id.autocomplete_search_double_pana, "112", "10");
        cell(game, R.id.amountx, "50");
        cell(game, R.id.digitsx, "990");
        cell(game, R.id.digitsx, "990");
        assertEquals("110", shown(game, R.id.tv));
        assertEquals(Arrays.asList("Open 112 10", "Open 990 50", "Open 990 50"), submit(game, "4"));
        assertEquals("0", player.get("Balance"));
    }

    @Test
    public void triplePanaTypedAndGridBids() {
        // 10 typed on 777 plus two grid bids of 5 on 000 makes 20.
        balance(20);
        Activity game = open(UserTriplePanaGameActivity.class, "5", LATER);
        add(game, R.id.autocomplete_search_triple_pana, "777", "10");
        cell(game, R.id.amountx, "5");
        cell(game, R.id.digitsx, "000");
        cell(game, R.id.digitsx, "000");
        assertEquals("20", shown(game, R.id.tv));
        assertEquals(Arrays.asList("Open 777 10", "Open 000 5", "Open 000 5"), submit(game, "5"));
        assertEquals("0", player.get("Balance"));
    }

    @Test
    public void halfSangamOpenDigitWithClosePanaAndOpenPanaWithCloseDigit() {
        // The two bids take 10 + 20 = 30 of the 100 points, leaving 70.
        balance(100);
        Activity game = open(UserHalfSangamGameActivity.class, "6", LATER);
        // The side picked before adding sets the order of the stored number: Open stores digit
        // then pana ("4 - 123"), Close stores pana then digit ("456 - 5").
        tap(game, R.id.radio_button_open);
        type(game, R.id.editext_pana, "123");
        add(game, R.id.editext_digit, "4", "10");
        tap(game, R.id.radio_button_close);
        type(game, R.id.editext_pana, "456");
        add(game, R.id.editext_digit, "5", "20");
        assertEquals(Arrays.asList("Open 4 - 123 10", "Close 456 - 5 20"), submit(game, "6"));
        assertEquals("70", player.get("Balance"));
    }

    @Test
    public void fullSangamSeveralBidsInARow() {
        // Two bids of 10 and 20 points leave 100 - 30 = 70.
        balance(100);
        Activity game = open(UserFullSangamGameActivity.class, "7", LATER);
        // Each pass fills both panas and points and adds one bid, so both rows are submitted
        // together.
        for (String[] bid : new String[][]{{"123", "456", "10"}, {"789", "100", "20"}}) {
            type(game, R.id.edittext_open_pana, bid[0]);
            type(game, R.id.edittext_close_pana, bid[1]);
            type(game, R.id.editext_amount, bid[2]);
            tap(game, R.id.button_add_bid_full22);
        }
        // The middle part of each stored number is worked out by the app from the two panas; the
        // test checks it as stored.
        assertEquals(Arrays.asList("123 - 65 - 456 10", "789 - 41 - 100 20"), submit(game, "7"));
        assertEquals("70", player.get("Balance"));
    }

    @Test
    public void jodiFamilyBidsOnEveryJodiOfTheFamily() {
        // 71 expands to eight jodis at 5 (40) and 50 to four jodis at 10 (40), so 100 - 80 = 20
        // remains.
        balance(100);
        Activity game = open(UserJodiFamilyGameActivity.class, "8", LATER);
        add(game, R.id.editext_digit, "71", "5");
        add(game, R.id.editext_digit, "50", "10");
        assertEquals(Arrays.asList("12 5", "17 5", "21 5", "26 5", "62 5", "67 5", "71 5", "76 5",
                "05 10", "50 10", "55 10", "00 10"), submit(game, "8"));
        assertEquals("20", player.get("Balance"));
    }

    @Test
    public void panaFamilyBidsOnEveryPanaOfTheFamily() {
        balance(100);
        // As with jodi family, eight panas at 5 and four at 10 spend 80 of 100.
        Activity game = open(UserPanaFamilyGameActivity.class, "9", LATER);
        add(game, R.id.editext_digit, "678", "5");
        add(game, R.id.editext_digit, "550", "10");
        assertEquals(Arrays.asList("Open 123 5", "Open 128 5", "Open 137 5", "Open 178 5", "Open 236 5", "Open 268 5",
                "Open 367 5", "Open 678 5", "Open 000 10", "Open 500 10", "Open 550 10", "Open 555 10"), submit(game, "9"));
        assertEquals("20", player.get("Balance"));
    }

    @Test
    public void eachGameRefusesANumberNotInItsList() {
        // Each screen is given a number outside its game's list and must answer with its own
        // message; game type "1" is passed to all of them, since only the number check matters
        // here.
        balance(100);
        Object[][] refused = {
                {UserJodiGamePlayActivity.class, R.id.editext_digit, "5", "Please Enter Number"},
                {UserSinglePanaGameActivity.class, R.id.editext_digit, "112", "Please Enter Single Pana"},
                {UserDoublePanaGameActivity.class, R.id.autocomplete_search_double_pana, "123", "Please Enter Double Pana"},
                {UserTriplePanaGameActivity.class, R.id.autocomplete_search_triple_pana, "112", "Select Pana from List"},
                {UserJodiFamilyGameActivity.class, R.id.editext_digit, "123", "Invalid Digit"},
                {UserPanaFamilyGameActivity.class, R.id.editext_digit, "12", "Invalid Digit"}};
        for (Object[] number : refused) {
            // Clears earlier toasts so the previous screen's message cannot satisfy shows() for
            // this one.
            ShadowToast.reset();
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            add(game, (Integer) number[1], (String) number[2], "10");
            assertTrue((String) number[3], shows(game, (String) number[3]));
        }
    }

    @Test
    public void afterTheOpenTimeOnlyCloseBidsOrTheTimeIsOverDialog() {
        // PASSED makes every game screen see its open time as already gone.
        balance(100);
        // These five screens stay usable but hide the Open choice and preselect Close.
        for (Class<? extends Activity> type : Arrays.asList(UserSingleDigitGamePlayActivity.class, UserSinglePanaGameActivity.class,
                UserDoublePanaGameActivity.class, UserTriplePanaGameActivity.class, UserPanaFamilyGameActivity.class)) {
            Activity game = open(type, "1", PASSED);
            assertFalse(game.findViewById(R.id.radio_button_open).isShown());
            assertTrue(((RadioButton) game.findViewById(R.id.radio_button_close)).isChecked());
        }
        // The four messages pair with the four screens below by index.
        String[] closed = {"Jodi game time is over", "Jodi Family Game Time is Over", "Game time is over",
                "Full sangam Game Time is Over"};
        List<Class<? extends Activity>> dialogs = Arrays.asList(UserJodiGamePlayActivity.class, UserJodiFamilyGameActivity.class,
                UserHalfSangamGameActivity.class, UserFullSangamGameActivity.class);
        for (int i = 0; i < dialogs.size(); i++) {
            Activity game = open(dialogs.get(i), "1", PASSED);
            assertTrue(AppHost.dialog().contains(closed[i]));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
            // Tapping OK on the time-over dialog must close the game screen.
            assertTrue(game.isFinishing());
        }
    }

    @Test
    public void bidsBeyondTheBalanceAreRefused() {
        // With 30 points a second 20-point bid (40 in all) is refused on screen, whether it is
        // typed or comes from the grid.
        balance(30);
        Activity game = open(UserSingleDigitGamePlayActivity.class, "1", LATER);
        add(game, R.id.editext_digit, "3", "20");
        add(game, R.id.editext_digit, "4", "20");
        assertTrue(shows(game, "Insufficient Points"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        cell(game, R.id.amountx, "20");
        cell(game, R.id.digitsx, "5");
        assertTrue(shows(game, "Insufficient Points"));
        ShadowDialog.getLatestDialog().dismiss();
        // The backend balance drops to 10 while the app still holds 30, so only the server can
        // refuse the 20-point submit.
        player.put("Balance", "10");
        tap(game, R.id.button_reset);
        assertTrue(shows(game, "Insufficient balance"));
        // The refused submit must store no bids and leave the backend balance at 10.
        assertEquals(Arrays.asList(0, "10"), Arrays.asList(backend.store.bids.size(), player.get("Balance")));
    }

    @Test
    public void pointsUnderFiveAreRefused() {
        balance(100);
        for (Object[] number : TYPED) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            // Half sangam also needs a pana; without it the refusal could come from the missing
            // pana instead of the points.
            if (number[0] == UserHalfSangamGameActivity.class) type(game, R.id.editext_pana, "123");
            add(game, (Integer) number[1], (String) number[2], "4");
            assertTrue(number[0] + "", shows(game, "Minimum 5 points required"));
        }
    }

    @Test
    public void anEmptyListIsNotSubmitted() {
        balance(100);
        // Tapping submit with no bids must show the message and leave the button usable.
        for (Class<? extends Activity> type : Arrays.asList(UserTriplePanaGameActivity.class, UserPanaFamilyGameActivity.class,
                UserFullSangamGameActivity.class)) {
            Activity game = open(type, "1", LATER);
            tap(game, R.id.button_reset);
            assertTrue(shows(game, "No bids added"));
            assertTrue(type + "", game.findViewById(R.id.button_reset).isShown() && game.findViewById(R.id.button_reset).isEnabled());
        }
    }

    @Test
    public void deletingATypedBidTakesItsPointsOffTheTotal() {
        balance(100);
        // The first five entries are the grid games, whose rows carry a grid number at index 3.
        for (Object[] number : Arrays.copyOfRange(TYPED, 0, 5)) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            // 10 typed plus 5 from the grid makes 15; deleting the first row, the typed bid, must
            // leave 5.
            add(game, (Integer) number[1], (String) number[2], "10");
            cell(game, R.id.amountx, "5");
            cell(game, R.id.digitsx, (String) number[3]);
            RecyclerView list = game.findViewById(number[0] == UserDoublePanaGameActivity.class
                    ? R.id.recyclerview_double_pana_bids : R.id.recyclerview_single_digits);
            assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2));
            tap(list.getChildAt(0).findViewById(R.id.imageview_delete));
            assertEquals(number[0] + "", "5", shown(game, R.id.tv));
        }
    }

    @Test
    public void aFailedSubmitCanBeTriedAgain() {
        balance(1000);
        // Each typed game places one 5-point bid and then goes through the offline, closed-market
        // and bad-reply failures before a submit succeeds.
        for (Object[] number : TYPED) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            if (number[0] == UserHalfSangamGameActivity.class) {
                tap(game, R.id.radio_button_open);
                type(game, R.id.editext_pana, "123");
            }
            add(game, (Integer) number[1], (String) number[2], "5");
            resubmits(game);
        }
        // Full sangam has no entry in TYPED, so it is handled separately with its own fields and
        // Add button.
        Activity game = open(UserFullSangamGameActivity.class, "7", LATER);
        type(game, R.id.edittext_open_pana, "123");
        type(game, R.id.edittext_close_pana, "456");
        type(game, R.id.editext_amount, "5");
        tap(game, R.id.button_add_bid_full22);
        resubmits(game);
    }

    @Test
    public void fullSangamAsksForThePoints() {
        balance(100);
        Activity game = open(UserFullSangamGameActivity.class, "7", LATER);
        type(game, R.id.edittext_open_pana, "123");
        type(game, R.id.edittext_close_pana, "456");
        // Both panas are filled but no points, so the refusal can only be about the missing
        // points.
        tap(game, R.id.button_add_bid_full22);
        assertTrue(shows(game, "Enter valid Bid Points..!"));
    }

    @Test
    public void resetStartsTheTotalAfresh() {
        // Balance 30: after reset the 30-point bid fits only if the earlier 20 no longer counts,
        // since 20 + 30 = 50 would be refused.
        balance(30);
        for (Object[] number : Arrays.copyOfRange(TYPED, 0, 5)) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            add(game, (Integer) number[1], (String) number[2], "20");
            tap(game, R.id.resetbtn);
            add(game, (Integer) number[1], (String) number[2], "30");
            assertTrue(number[0] + "", AppHost.waitFor(() -> bids(game).getChildCount() == 1));
        }
    }

    @Test
    public void gridBidsStayWithinTheBalance() {
        // Balance 20: 6 typed plus 5 makes 11, another 5 makes 16, and the third grid tap would
        // make 21, so it is refused and the total stays 16.
        balance(20);
        for (Object[] number : Arrays.copyOfRange(TYPED, 0, 5)) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            add(game, (Integer) number[1], (String) number[2], "6");
            cell(game, R.id.amountx, "5");
            for (int i = 0; i < 3; i++) cell(game, R.id.digitsx, (String) number[3]);
            assertEquals(number[0] + "", "16", shown(game, R.id.tv));
        }
    }

    @Test
    public void deletingATypedBidLeavesTheGridPointsOfItsNumber() {
        balance(100);
        for (Object[] number : Arrays.copyOfRange(TYPED, 0, 5)) {
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            // The grid bid uses the same number as the typed one, so its cell must keep showing
            // its own 20 after the typed row goes.
            add(game, (Integer) number[1], (String) number[2], "10");
            cell(game, R.id.amountx, "20");
            cell(game, R.id.digitsx, (String) number[2]);
            assertTrue(AppHost.waitFor(() -> bids(game).getChildCount() == 2));
            tap(bids(game).getChildAt(0).findViewById(R.id.imageview_delete));
            TextView cell = game.findViewById(R.id.digitsx).findViewWithTag(number[2]);
            assertEquals(number[0] + "", "20", cell.getText().toString());
        }
    }

    @Test
    public void aPickedPanaIsNotKeptForTheNextBid() {
        balance(100);
        // Only the three pana games pick a number from a list of suggestions.
        for (Object[] number : Arrays.copyOfRange(TYPED, 2, 5)) {
            // submit checks every stored bid, so bids from the previous loop pass are cleared
            // first.
            backend.store.bids.clear();
            Activity game = open((Class<? extends Activity>) number[0], "1", LATER);
            AutoCompleteTextView pana = game.findViewById((Integer) number[1]);
            pana.setText((String) number[2]);
            // Position 0 stands for the first suggestion; the listener is called directly, so
            // there is no parent view or item view to pass.
            pana.getOnItemClickListener().onItemClick(null, null, 0, 0); // what picking the suggestion does next
            type(game, R.id.editext_amount, "10");
            tap(game, R.id.button_add_bid);
            add(game, (Integer) number[1], (String) number[3], "10");
            // The second bid must carry the newly typed number, not the one picked from the list
            // before.
            assertEquals(Arrays.asList("Open " + number[2] + " 10", "Open " + number[3] + " 10"), submit(game, "1"));
        }
    }
}
