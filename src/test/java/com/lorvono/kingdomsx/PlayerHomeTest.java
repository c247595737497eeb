/*
 * Tests the player's home board and the drawer's info screens in Robolectric against
 * BackendServer. Markets, results, notices, settings and balances are set before or between UI
 * steps through call(), which posts form fields through AppHost.send. call() and drawer() are
 * static and package-visible, so PlayerHistoryTest reuses them; drawer() picks a NavigationView
 * item, idles the main looper and returns the fragment now in containerView. Server changes made
 * after login only show once pullToRefresh makes the home screen reload and waitFor sees the
 * reply, which arrives off the main thread. logIn also keeps the player's record for later ids and
 * password checks.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.activity.FullScreenActivity;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.activity.WebviewActivity;
import com.lorvono.kingdomsx.backend.BackendServer;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.fragments.AddPointFragment;
import com.lorvono.kingdomsx.fragments.HomeFragment;
import com.lorvono.kingdomsx.fragments.UserGamePlayFragment;
import com.lorvono.kingdomsx.fragments.UserRateCardFragment;
import com.lorvono.kingdomsx.start.AppHost;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The player's home and info screens (issue 6), from the drawer of UserMainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PlayerHomeTest {

    private BackendServer backend;
    /**
     * Set by logIn. The profile test reads the password from it after the change, so it is
     * expected to reflect server updates.
     */
    private Map<String, String> player;

    @Before
    public void freshInstall() {
        backend = AppHost.freshInstall();
    }

    /** A player with balance points logged in on the login screen: the player's home. */
    private UserMainActivity logIn(int balance) {
        // The balance becomes the player's starting points; the login below uses pass123.
        player = AppHost.player("Ravi", "9876543210", balance);
        return (UserMainActivity) AppHost.logIn("9876543210", "pass123");
    }

    /** A call as the app sends it (form fields) to the stand-in. */
    static String call(String path, String... keysAndValues) {
        StringBuilder form = new StringBuilder();
        // The loop runs while a full pair remains, so a trailing key without a value is dropped
        // rather than throwing. Only values are URL-encoded, e.g. "name", "Milan Day" gives
        // name=Milan+Day.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        return AppHost.send(path, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
    }

    /** Picks the drawer item as a person would; the screen it opens. */
    static Fragment drawer(UserMainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // Idling commits the fragment transaction, so screen() finds the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(home);
    }

    static Fragment screen(UserMainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** The Home row of the market named name, or null. */
    private static View row(UserMainActivity home, String name) {
        // Only rows laid out as children are searched. null means the list has not loaded that
        // market yet, which is why callers waitFor a non-null row.
        RecyclerView list = home.findViewById(R.id.recyclerview_market_with_game);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.textview_market_name)).getText().toString())) return row;
        }
        return null;
    }

    /** Pull to refresh: runs the refresh listener the swipe layout calls once the pull is let go. */
    private static void pullToRefresh(UserMainActivity home) {
        try {
            // The refresh listener is kept in a private field with no public trigger, so it is
            // read by reflection and invoked directly. A missing or renamed field surfaces as
            // IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.action_container))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String balance() {
        // Reads the balance the app stored in preferences, not the one on screen.
        return UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getUserBalance();
    }

    private static void market(String name, String open, String close, String weeklyOff) {
        call("market/add", "name", name, "opening_time", open, "closing_time", close, "weekly_off", weeklyOff);
    }

    private static String weekday() {
        // Today's full English day name, e.g. "Monday". Used as a weekly off, it makes a market
        // show Holiday today.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void homeBoardShowsEachMarketWithItsResultTimesAndStateAndRefreshes() {
        // Kalyan is open all day, Milan Day opens and closes at 00:00 and reads Closed, and
        // Sridevi is off today.
        market("Kalyan", "00:00", "23:59:59", "");
        market("Milan Day", "00:00", "00:00", "");
        market("Sridevi", "00:00", "23:59:59", weekday());
        // A full result: the board joins open "123 - 6" and close "5 - 456" into "123 - 65 - 456".
        call("market/addmarketresult", "market_id", "1", "result_date", Store.today(), "market_open_ank", "123 - 6",
                "market_close_ank", "5 - 456");
        // An open result alone shows the close half as "* ***".
        call("market/addmarketresult", "market_id", "2", "result_date", Store.today(), "market_open_ank", "345 - 2",
                "market_close_ank", "");
        UserMainActivity home = logIn(1500);
        // Waits for the last market's row, so the earlier rows are there too.
        assertTrue(AppHost.waitFor(() -> row(home, "Sridevi") != null));
        // 00:00 is shown as 12:00 AM and 23:59:59 as 11:59 PM.
        assertTrue(AppHost.texts(home).contains("Kalyan\n123 - 65 - 456\nRunning\nOpen 12:00 AM\nClose 11:59 PM\nChart"));
        assertTrue(AppHost.texts(home).contains("Milan Day\n345 - 2 * ***\nClosed"));
        assertTrue(AppHost.texts(home).contains("Sridevi\n*** ** ***\nHoliday"));

        // A market added after login only appears after a refresh; without a result it shows "***
        // ** ***".
        market("Milan Night", "21:00", "23:00", "");
        pullToRefresh(home);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Milan Night\n*** ** ***\n")));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aMarketWithAResultShowsNoOtherMarketsTimesInARowScrolledIn() {
        // Eight markets come first, so Kalyan is the ninth and its result uses market_id 9.
        for (int i = 1; i <= 8; i++) market("Market " + i, "10:00", "23:00", "");
        market("Kalyan", "00:00", "23:59:59", "");
        call("market/addmarketresult", "market_id", "9", "result_date", Store.today(), "market_open_ank", "123 - 6",
                "market_close_ank", "5 - 456");
        UserMainActivity home = logIn(1500);
        String kalyan = Admin.board(home, "Kalyan");
        // The Kalyan row must show its result and none of the "Market Open" text.
        assertTrue(kalyan.contains("123 - 65 - 456") && !kalyan.contains("Market Open"));
    }

    @Test
    public void rowTapsFollowTheMarketsStateAndTheStoredBalance() {
        market("Kalyan", "00:00", "23:59:59", "");
        market("Milan Day", "00:00", "00:00", "");
        market("Sridevi", "00:00", "23:59:59", weekday());
        UserMainActivity home = logIn(1500);
        assertTrue(AppHost.waitFor(() -> row(home, "Sridevi") != null));
        // Holiday and closed rows show a message instead of opening a game screen.
        row(home, "Sridevi").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Today is holiday")));
        row(home, "Milan Day").performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Market closed")));

        // Withdrawing the whole 1500 leaves 0, which the refresh stores in preferences.
        call("user/withdrawmoney", "user_id", player.get("id"), "Balance", "1500");
        pullToRefresh(home);
        assertTrue(AppHost.waitFor(() -> balance().equals("0")));
        row(home, "Kalyan").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no balance, tapping an open market keeps HomeFragment.
        assertTrue(screen(home) instanceof HomeFragment);

        // Once the balance is 100, the same tap opens the game screen titled with the market name.
        call("user/addmoney", "user_id", player.get("id"), "Balance", "100");
        pullToRefresh(home);
        assertTrue(AppHost.waitFor(() -> balance().equals("100")));
        row(home, "Kalyan").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(home) instanceof UserGamePlayFragment);
        assertEquals("Kalyan", home.getTitle().toString());
        assertTrue(AppHost.texts(home).contains("Single Digit\nJodi Digit\nSingle Pana"));
    }

    @Test
    public void walletShowsTheStandInBalanceAndStoresIt() {
        UserMainActivity home = logIn(1500);
        TextView wallet = home.findViewById(R.id.textview_user_balance);
        assertEquals("1500", wallet.getText().toString());
        call("user/addmoney", "user_id", player.get("id"), "Balance", "500");
        pullToRefresh(home);
        // After the refresh the wallet view changes from 1500 to 2000, and preferences hold the
        // same value.
        assertTrue(AppHost.waitFor(() -> wallet.getText().toString().equals("2000")));
        assertEquals("2000", balance());
    }

    @Test
    public void deactivatedAccountIsLoggedOutToTheLoginScreen() {
        UserMainActivity home = logIn(1500);
        // A DEACTIVE status takes effect at the next call the app makes, here the refresh.
        call("user/blockuser", "user_id", player.get("id"), "Status", "DEACTIVE");
        pullToRefresh(home);
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserPreferenceManager.getInstance(home).getIsLoggedIn());
    }

    @Test
    public void deletedAccountIsLoggedOutAtItsNextCallAndCallsShareOneQueue() {
        // NetworkDispatcher threads are counted across the whole JVM, so a baseline is taken
        // before login.
        int dispatchers = dispatchers();
        UserMainActivity home = logIn(1500);
        pullToRefresh(home);
        AppHost.settle();
        // A rise of at most four after login and a refresh means the calls went through one
        // request queue; a queue per call would add four threads each time.
        assertTrue(dispatchers() - dispatchers <= 4);
        // The deleted account is noticed at the refresh that follows.
        call("user/deleteuser", "user_id", player.get("id"));
        pullToRefresh(home);
        Intent[] next = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserPreferenceManager.getInstance(home).getIsLoggedIn());
    }

    /** The live threads that send the app's calls (four to a request queue). */
    private static int dispatchers() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void settingsFillTheSliderThatMovesOnAndTheSupportNumber() {
        // wpnumber is shown on the home screen, and both numbers are saved to preferences.
        backend.store.settings.put("wpnumber", "9123456780");
        backend.store.settings.put("gpaynumber", "9988776655");
        UserMainActivity home = logIn(1500);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("WhatsApp\n9123456780")));
        assertEquals("9123456780", UserPreferenceManager.getInstance(home).getWpNumber());
        assertEquals("9988776655", UserPreferenceManager.getInstance(home).getGpayNumber());
        SliderView slider = home.findViewById(R.id.slider);
        // The slider holds three banners, and each must get its image.
        assertEquals(3, slider.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView banner = (ImageView) slider.getChildAt(i);
            assertTrue(AppHost.waitFor(() -> banner.getDrawable() != null));
        }
        assertEquals(View.VISIBLE, slider.getChildAt(0).getVisibility());
        // Moving the clock 3000 ms advances the slider, which hides the first banner and shows the
        // second.
        AppHost.pass(3000);
        assertEquals(View.GONE, slider.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, slider.getChildAt(1).getVisibility());
    }

    @Test
    public void addPointsOpensFromTheWalletTheHomeCardsAndTheDrawerWithTheStoredNumbers() {
        backend.store.settings.put("gpaynumber", "9988776655");
        UserMainActivity home = logIn(1500);
        // 0 marks the round that uses the drawer item instead of a view click. Each round returns
        // home and settles pending calls first.
        for (int opener : new int[]{R.id.notificationRl, R.id.layout_add_points_card, R.id.textview_add_points_number, 0}) {
            drawer(home, R.id.home);
            AppHost.settle();
            if (opener == 0) drawer(home, R.id.add_points);
            else home.findViewById(opener).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen(home) instanceof AddPointFragment);
            // The gpaynumber setting is shown twice in a row on the add-points screen.
            assertTrue(AppHost.texts(home).contains("9988776655\n9988776655\n"));
            assertTrue(AppHost.texts(home).contains("WhatsApp नंबरपे 9000000000भेजे"));
        }
    }

    /**
     * Spinner index 0 is the unselected type, refused by withdrawWithoutATypeIsRefused; index 1 is
     * a real pay type.
     */
    private static void withdraw(UserMainActivity home, String points, int type, String mobile) {
        ((EditText) home.findViewById(R.id.edt_points)).setText(points);
        ((Spinner) home.findViewById(R.id.spn_pay_type)).setSelection(type);
        ((EditText) home.findViewById(R.id.edt_mobile_number_points)).setText(mobile);
        home.findViewById(R.id.layout_send_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert showing, closed once read. */
    private static String alert() {
        String text = AppHost.dialog();
        // Dismissing lets the next alert() read the next dialog rather than this one.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    @Test
    public void withdrawRequestOpensWhatsAppWithTheComposedMessage() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.withdraw_points);
        withdraw(home, "1200", 1, "9876543210");
        Intent whatsApp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The link text carries the points, the chosen pay type's label and the entered mobile
        // number.
        assertEquals("http://api.whatsapp.com/send?phone=+919000000000&text=Hello I want to withdraw 1200 Using Google Pay"
                + " On this 9876543210 Number ", whatsApp.getDataString());
    }

    @Test
    public void withdrawChecksShowTheirMessages() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.withdraw_points);
        // Empty points, and 1500 (the whole balance), are both refused as insufficient.
        withdraw(home, "", 1, "9876543210");
        assertTrue(alert().contains("Insufficient Points"));
        withdraw(home, "1500", 1, "9876543210");
        assertTrue(alert().contains("Insufficient Points"));
        // 0 and 50 both fall below the 1000 minimum.
        withdraw(home, "0", 1, "9876543210");
        assertTrue(alert().contains("Minimum Withdraw Points are 1000"));
        withdraw(home, "50", 1, "9876543210");
        assertTrue(alert().contains("Minimum Withdraw Points are 1000"));
        // 1000 passes the points checks, and the 5-digit mobile is then refused.
        withdraw(home, "1000", 1, "98765");
        assertTrue(AppHost.texts(home).contains("Please enter valid mobile number"));
        // No check let a request through, so no activity was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withdrawWithoutATypeIsRefused() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.withdraw_points);
        withdraw(home, "1200", 0, "9876543210");
        assertTrue(AppHost.texts(home).contains("Please Select withdraw type"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void whatsAppCardAndAListedMarketsChartOpenTheirPages() {
        market("Kalyan", "00:00", "23:59:59", "");
        market("Star Day", "00:00", "23:59:59", "");
        UserMainActivity home = logIn(1500);
        home.findViewById(R.id.layout_whatsapp).performClick();
        assertEquals("http://api.whatsapp.com/send?phone=+919000000000&text=Hello Admin",
                shadowOf(home).getNextStartedActivity().getDataString());
        row(home, "Star Day").findViewById(R.id.layout_chart).performClick();
        // Star Day's chart tap starts nothing, while Kalyan's opens WebviewActivity with the page
        // URL in the "website_page" extra.
        assertNull(shadowOf(home).getNextStartedActivity());
        row(home, "Kalyan").findViewById(R.id.layout_chart).performClick();
        Intent chart = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("https://dpbazar.com/panel-chart/kalyan", chart.getStringExtra("website_page"));
    }

    @Test
    public void noticesShowTheNewestInTheDaysPopupAndAllOnTheBoard() {
        call("market/addnotice", "notice_title", "Holiday", "notice_description", "Markets closed on 15 Aug");
        call("market/addnotice", "notice_title", "New market", "notice_description", "Kalyan Night starts today");
        UserMainActivity home = logIn(1500);
        // The popup shows the newest notice, the second one added.
        assertTrue(AppHost.waitFor(() -> AppHost.dialog().equals("New market\nKalyan Night starts today\nOK\n")));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        drawer(home, R.id.notice_board);
        // The board lists every notice in the order added, each with the notice_datetime the
        // server stored.
        String board = "Holiday\n" + backend.store.notices.get(0).get("notice_datetime") + "\nMarkets closed on 15 Aug\n"
                + "New market\n" + backend.store.notices.get(1).get("notice_datetime") + "\nKalyan Night starts today\n";
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).endsWith(board)));
    }

    @Test
    public void noticePopupShowsOnceADayOnlyAfterItIsClosed() {
        call("market/addnotice", "notice_title", "New market", "notice_description", "Kalyan Night starts today");
        UserMainActivity home = logIn(1500);
        assertTrue(AppHost.waitFor(() -> AppHost.dialog().contains("New market")));
        // Cancelling does not count as closing, so the popup shows again on the next visit home.
        ShadowDialog.getLatestDialog().cancel();
        drawer(home, R.id.home);
        assertTrue(AppHost.waitFor(() -> AppHost.dialog().contains("New market")));
        // The close image marks the popup seen, so it does not show again that day.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView_close).performClick();
        drawer(home, R.id.home);
        AppHost.settle();
        assertFalse(AppHost.dialog().contains("New market"));
    }

    @Test
    public void howToPlayShowsThePageAndOpensTheVideoFullScreen() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.how_to_play_game);
        assertEquals("https://gameportal.example/video", shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
        home.findViewById(R.id.infoHowToPlayYTP).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), video.getComponent().getClassName());
        // The link passed to the full-screen player comes from the nx_video_link string resource.
        assertEquals(home.getString(R.string.nx_video_link), video.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void rateCardListsEachGameTypeWithItsBidAndWinAmounts() {
        // Only game type 7 is changed; the screen shows it as Full Sangam with 120000, while the
        // other types keep their 95 and 950.
        AppHost.send("market/updateratechart", "application/json; charset=utf-8",
                "{\"gameChartList\":[{\"gametype_id\":\"7\",\"bid_amount\":\"10\",\"winning_amount\":\"120000\"}]}");
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.rate_chart);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Single Digit\n10\n95\nJodi Digit\n10\n950\n")));
        assertTrue(AppHost.texts(home).contains("Full Sangam\n10\n120000\n"));
    }

    @Test
    public void profileShowsThePlayersDetailsAndChangesThePassword() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.my_profile);
        // The profile shows the password as plain text next to the name, mobile and balance.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Ravi\nMobile No\n9876543210\nPassword\npass123\nBalance\n1500")));
        home.findViewById(R.id.button2xy).performClick();
        // The change-password dialog is pre-filled with the current password, so only the new one
        // is typed.
        assertEquals("pass123", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_old_password)).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_new_password)).setText("secret9");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_password).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home).contains("Password\nsecret9")));
        assertEquals("secret9", player.get("password"));
    }

    @Test
    public void editPasswordOpensNothingBeforeTheProfileHasLoaded() {
        UserMainActivity home = logIn(1500);
        Admin.drawerOffline(home, R.id.my_profile);
        home.findViewById(R.id.button2xy).performClick();
        // An empty dialog text means tapping edit before the profile data arrived opened no
        // dialog.
        assertEquals("", AppHost.dialog());
    }

    @Test
    public void bankDetailsStayOnThePhoneUntilCleared() {
        UserMainActivity home = logIn(1500);
        int[] fields = {R.id.editTextBankName, R.id.editTextBranchName, R.id.editTextIfscCode, R.id.editTextAccountNumber,
                R.id.editTextHolderName, R.id.editTextHolderNamex};
        drawer(home, R.id.my_bank);
        // "text" plus the view id gives each field a distinct value.
        for (int field : fields) ((EditText) home.findViewById(field)).setText("text" + field);
        home.findViewById(R.id.buttonSave).performClick();
        // Leaving and reopening the screen shows that saved details are read back from the phone.
        drawer(home, R.id.home);
        drawer(home, R.id.my_bank);
        for (int field : fields) assertEquals("text" + field, ((EditText) home.findViewById(field)).getText().toString());
        home.findViewById(R.id.buttonClear).performClick();
        // Clear empties the fields, and the reopen below shows the empty state was stored too.
        for (int field : fields) assertEquals("", ((EditText) home.findViewById(field)).getText().toString());
        drawer(home, R.id.home);
        drawer(home, R.id.my_bank);
        for (int field : fields) assertEquals("", ((EditText) home.findViewById(field)).getText().toString());
    }

    @Test
    public void shareOpensTheShareViaChooserWithTheCodesText() {
        UserMainActivity home = logIn(1500);
        drawer(home, R.id.my_share_with_friends);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps an ACTION_SEND intent that carries the share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://www.sharegames.example/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRecreatedHomeKeepsTheScreenItShowed() {
        logIn(1500);
        // logIn has already stored the session, so a second activity built directly starts logged
        // in. recreate() then tears it down and rebuilds it as a configuration change would.
        ActivityController<UserMainActivity> home = Robolectric.buildActivity(UserMainActivity.class).setup();
        drawer(home.get(), R.id.rate_chart);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(home.get()) instanceof UserRateCardFragment);
    }

    @Test
    public void backFromEveryDrawerScreenReturnsHomeAndOnHomeAsksToExit() {
        UserMainActivity home = logIn(1500);
        // Every drawer screen except home, eleven in all.
        for (int item : new int[]{R.id.add_points, R.id.withdraw_points, R.id.game_played, R.id.game_win, R.id.add_transection,
                R.id.winning_transection, R.id.how_to_play_game, R.id.notice_board, R.id.rate_chart, R.id.my_profile, R.id.my_bank}) {
            Fragment screen = drawer(home, item);
            assertFalse(screen instanceof HomeFragment);
            home.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // On failure the message names the screen that back did not leave.
            assertTrue(screen.getClass().getSimpleName(), screen(home) instanceof HomeFragment);
        }
        home.onBackPressed();
        // Back on the home screen asks to exit instead of leaving.
        assertTrue(AppHost.dialog().contains("Exit App\nDo you want to exit?"));
    }
}
