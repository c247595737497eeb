/*
 * Hosts a navigation drawer whose menu items swap screens in and out of the single containerView
 * frame, and routes the Back key so most screens lead back to the home screen. onCreate inflates
 * the layout, sets up the toolbar and drawer toggle, and shows the home screen. After that,
 * onNavigationItemSelected drives every screen change through BasicUtils.replaceFragment, always
 * with R.id.containerView as the target. onBackPressed checks which fragment fills that frame. It
 * then closes the drawer, returns home, pops the back stack, or asks before closing the app.
 * Logout clears the stored user preferences and hands control to LoginActivity.
 */
package com.lorvono.kingdomsx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.Utils.BasicUtils;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.fragments.AddMarketFragment;
import com.lorvono.kingdomsx.fragments.AddMoneyFragment;
import com.lorvono.kingdomsx.fragments.AddPanaFragment;
import com.lorvono.kingdomsx.fragments.AllMarketsFragment;
import com.lorvono.kingdomsx.fragments.CreateNoticeFragment;
import com.lorvono.kingdomsx.fragments.GameBidsFragment;
import com.lorvono.kingdomsx.fragments.GamePlayedFragment;
import com.lorvono.kingdomsx.fragments.GameWinnerListFragment;
import com.lorvono.kingdomsx.fragments.HolidayListFragment;
import com.lorvono.kingdomsx.fragments.HomeFragment;
import com.lorvono.kingdomsx.fragments.NoticeListFragment;
import com.lorvono.kingdomsx.fragments.PaymentListFragment;
import com.lorvono.kingdomsx.fragments.PlayGameFragment;
import com.lorvono.kingdomsx.fragments.PlayerBalanceFragment;
import com.lorvono.kingdomsx.fragments.ProfitAndLossFragment;
import com.lorvono.kingdomsx.fragments.RateChartFragment;
import com.lorvono.kingdomsx.fragments.ResultUpdateFragment;
import com.lorvono.kingdomsx.fragments.SetHolidaysFragment;
import com.lorvono.kingdomsx.fragments.TransectionsFragment;
import com.lorvono.kingdomsx.fragments.UserListFragment;
import com.lorvono.kingdomsx.fragments.WinningListFragment;

/**
 * The activity is its own NavigationView listener: setToolBar registers it, so every tap on a
 * drawer item arrives at onNavigationItemSelected.
 */
public class MainActivity2 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned to this activity in onCreate before any screen is opened. Every open* helper passes
     * it to BasicUtils, so it must be set before openHomeFragment runs.
     */
    private Context context;
    private Fragment fragmentCurrent;
    private Fragment lastFragment;
    /**
     * Filled by initializations(). The other methods look the drawer up again by the same id, so
     * they reach the same view from the inflated layout.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * setContentView must run first because initializations and setToolBar both find views in
     * activity_main2. Calling them earlier would return null views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        this.context = this;
        // Runs before setToolBar so the drawer field is available from the start of setup.
        initializations();
        setToolBar();
        // Only on a first creation: after recreation the FragmentManager restores the screen shown.
        if (savedInstanceState == null) openHomeFragment();
        setupClickEvents();
    }

    private void setupClickEvents() {
    }

    /**
     * A new HomeFragment is built on each call, so returning home from the drawer or from Back
     * never reuses an earlier instance. It goes into containerView, the same frame every other
     * screen uses.
     */
    private void openHomeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        BasicUtils.replaceFragment(this.context, homeFragment, R.id.containerView);
    }

    /**
     * Makes the toolbar the action bar and binds an ActionBarDrawerToggle to the drawer, so the
     * hamburger icon animates as the drawer slides.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The two string resources are the accessibility descriptions the toggle announces when
        // the drawer opens and closes.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Aligns the icon with the drawer's current open or closed state. Without this, the arrow
        // can show the wrong state on first display.
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        // Tints the drawer icon white to match the white toolbar title set above.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // Toggles the start-edge drawer: closes it when it is open, otherwise opens it.
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerLayout drawerLayout = MainActivity2.this.findViewById(R.id.drawer_layout);
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        ((NavigationView) findViewById(R.id.navigation_view)).setNavigationItemSelectedListener(this);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void initializations() {
        this.mDrawerLayout = findViewById(R.id.drawer_layout);
    }

    /**
     * Maps each drawer menu id to one screen helper. An id that matches no branch changes nothing
     * but still closes the drawer. Returning true tells the NavigationView to show the tapped item
     * as selected.
     */
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.home) {
            openHomeFragment();
        } else if (itemId == R.id.add_money) {
            openAddMoneyFragment();
        } else if (itemId == R.id.result_update) {
            openResultUpdateFragment();
        } else if (itemId == R.id.rate_chart) {
            openRateChartFragment();
        } else if (itemId == R.id.add_market) {
            openAddMarketFragment();
        } else if (itemId == R.id.add_pana) {
            openAddPanaFragment();
        } else if (itemId == R.id.set_holidays) {
            openSetHolidaysFragment();
        } else if (itemId == R.id.create_notices) {
            openCreateNoticeFragment();
        } else if (itemId == R.id.user_list) {
            openUserListFragment();
        } else if (itemId == R.id.transection_list) {
            openTransectionListFragment();
        } else if (itemId == R.id.profit_loss_list) {
            openProfitAndLossFragment();
        } else if (itemId == R.id.winning_list) {
            openWinningListFragment();
        } else if (itemId == R.id.notices_list) {
            openNoticeListFragment();
        } else if (itemId == R.id.holidays_list) {
            openHolidaysListFragment();
        } else if (itemId == R.id.all_market_list) {
            openAllMarketListFragment();
        } else if (itemId == R.id.game_bids) {
            openGameBidsFragment();
        } else if (itemId == R.id.game_winner_list) {
            openGameWinnerList();
        } else if (itemId == R.id.play_game) {
            openPlayGame();
        } else if (itemId == R.id.game_played) {
            openGamePlayed();
        } else if (itemId == R.id.player_balance) {
            openPlayerBalance();
        } else if (itemId == R.id.payment_list) {
            openPaymentListScreen();
        } else if (itemId == R.id.nav_logout) {
            // Logout is the only branch here that leaves this activity instead of swapping a
            // fragment.
            logoutUser();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    private void openPaymentListScreen() {
        PaymentListFragment paymentListFragment = new PaymentListFragment();
        BasicUtils.replaceFragment(this.context, paymentListFragment, R.id.containerView);
    }

    /**
     * Clears the stored preferences before starting LoginActivity, so the login screen begins
     * without the saved values. finish() removes this activity, so Back from the login screen does
     * not return to the drawer.
     */
    private void logoutUser() {
        UserPreferenceManager.getInstance(this).clear();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void openPlayerBalance() {
        PlayerBalanceFragment playerBalanceFragment = new PlayerBalanceFragment();
        BasicUtils.replaceFragment(this.context, playerBalanceFragment, R.id.containerView);
    }

    private void openGamePlayed() {
        GamePlayedFragment gamePlayedFragment = new GamePlayedFragment();
        BasicUtils.replaceFragment(this.context, gamePlayedFragment, R.id.containerView);
    }

    private void openPlayGame() {
        PlayGameFragment playGameFragment = new PlayGameFragment();
        BasicUtils.replaceFragment(this.context, playGameFragment, R.id.containerView);
    }

    private void openGameWinnerList() {
        GameWinnerListFragment gameWinnerListFragment = new GameWinnerListFragment();
        BasicUtils.replaceFragment(this.context, gameWinnerListFragment, R.id.containerView);
    }

    private void openGameBidsFragment() {
        GameBidsFragment gameBidsFragment = new GameBidsFragment();
        BasicUtils.replaceFragment(this.context, gameBidsFragment, R.id.containerView);
    }

    private void openAllMarketListFragment() {
        AllMarketsFragment allMarketsFragment = new AllMarketsFragment();
        BasicUtils.replaceFragment(this.context, allMarketsFragment, R.id.containerView);
    }

    private void openHolidaysListFragment() {
        HolidayListFragment holidayListFragment = new HolidayListFragment();
        BasicUtils.replaceFragment(this.context, holidayListFragment, R.id.containerView);
    }

    private void openNoticeListFragment() {
        NoticeListFragment noticeListFragment = new NoticeListFragment();
        BasicUtils.replaceFragment(this.context, noticeListFragment, R.id.containerView);
    }

    private void openWinningListFragment() {
        WinningListFragment winningListFragment = new WinningListFragment();
        BasicUtils.replaceFragment(this.context, winningListFragment, R.id.containerView);
    }

    private void openProfitAndLossFragment() {
        ProfitAndLossFragment profitAndLossFragment = new ProfitAndLossFragment();
        BasicUtils.replaceFragment(this.context, profitAndLossFragment, R.id.containerView);
    }

    private void openTransectionListFragment() {
        TransectionsFragment transectionsFragment = new TransectionsFragment();
        BasicUtils.replaceFragment(this.context, transectionsFragment, R.id.containerView);
    }

    private void openTransectionListFragmentx() {
        TransectionsFragment transectionsFragment = new TransectionsFragment();
        BasicUtils.replaceFragment(this.context, transectionsFragment, R.id.containerView);
    }

    private void openUserListFragment() {
        UserListFragment userListFragment = new UserListFragment();
        BasicUtils.replaceFragment(this.context, userListFragment, R.id.containerView);
    }

    private void openCreateNoticeFragment() {
        CreateNoticeFragment createNoticeFragment = new CreateNoticeFragment();
        BasicUtils.replaceFragment(this.context, createNoticeFragment, R.id.containerView);
    }

    private void openSetHolidaysFragment() {
        SetHolidaysFragment setHolidaysFragment = new SetHolidaysFragment();
        BasicUtils.replaceFragment(this.context, setHolidaysFragment, R.id.containerView);
    }

    private void openAddPanaFragment() {
        AddPanaFragment addPanaFragment = new AddPanaFragment();
        BasicUtils.replaceFragment(this.context, addPanaFragment, R.id.containerView);
    }

    private void openAddMarketFragment() {
        AddMarketFragment addMarketFragment = new AddMarketFragment();
        BasicUtils.replaceFragment(this.context, addMarketFragment, R.id.containerView);
    }

    private void openRateChartFragment() {
        RateChartFragment rateChartFragment = new RateChartFragment();
        BasicUtils.replaceFragment(this.context, rateChartFragment, R.id.containerView);
    }

    private void openResultUpdateFragment() {
        ResultUpdateFragment resultUpdateFragment = new ResultUpdateFragment();
        BasicUtils.replaceFragment(this.context, resultUpdateFragment, R.id.containerView);
    }

    private void openAddMoneyFragment() {
        AddMoneyFragment addMoneyFragment = new AddMoneyFragment();
        BasicUtils.replaceFragment(this.context, addMoneyFragment, R.id.containerView);
    }

    /**
     * Handles Back in priority order. An open drawer is closed first. Any of the nineteen listed
     * screens returns to a new HomeFragment. Other screens fall through to back-stack handling or
     * an exit prompt.
     */
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The fully qualified class name of the fragment BasicUtils reports for containerView. The
        // branches below compare it with each screen class's getName().
        String name = BasicUtils.getCurrentFragment(this.context, R.id.containerView).getClass().getName();
        Log.e("Fragment_Tag_Log", ":" + name + "   :   " + HomeFragment.class.getName());
        // Counted once, before any pop, and used by the back-stack branches further down.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        Log.e("Fragment_COUNT_Log", ":" + name + "    : count :    " + backStackEntryCount);
        // The support FragmentManager's own lookup of the fragment in containerView. It is checked
        // separately from the class name reported above.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
        // Checked first, so Back only closes an open drawer and never navigates behind it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (name != null && name.equals(PlayerBalanceFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(GamePlayedFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(PlayGameFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(GameWinnerListFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(GameBidsFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(AllMarketsFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(HolidayListFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(NoticeListFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(WinningListFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(ProfitAndLossFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(TransectionsFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(UserListFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(CreateNoticeFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(SetHolidaysFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(AddPanaFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(AddMarketFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(RateChartFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(ResultUpdateFragment.class.getName())) {
            openHomeFragment();
        } else if (name != null && name.equals(AddMoneyFragment.class.getName())) {
            openHomeFragment();
        } else if (name == null || !name.equalsIgnoreCase(HomeFragment.class.getName())) {
            // When the container holds a HomeFragment even though the reported name differs,
            // back-stack entries are popped rather than prompting to exit.
            if (currentFragment instanceof HomeFragment) {
                // Calls popBackStackImmediate on getFragmentManager() once per entry counted in
                // the support back stack. It then pops everything left on that manager, inclusive
                // of the first entry.
                for (int i = 0; i < backStackEntryCount; i++) {
                    getFragmentManager().popBackStackImmediate();
                }
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if (backStackEntryCount == 1) {
                // "Yes" calls finishAffinity, which finishes this activity and any below it in the
                // same task. "No" is given a null listener, so the dialog simply closes and the
                // screen stays as it is.
                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit App").setMessage("Do you want to exit? ").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MainActivity2.this.finishAffinity();
                    }
                }).setNegativeButton("No", null).show();
            } else {
                // With several entries, pops only the top one. For example, a count of 3 leaves 2
                // entries, and the previous screen reappears.
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // Reached when the home screen is showing. Back here asks whether to exit rather than
            // navigating anywhere.
            Log.e("DashFragmentsfasdf", "OnBack");
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit App").setMessage("Do you want to exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    MainActivity2.this.finishAffinity();
                }
            }).setNegativeButton("No", null).show();
        }
    }
}
