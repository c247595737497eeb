/*
 * Hosts the signed-in user's main screen: a toolbar, a navigation drawer and one container view
 * whose fragment is swapped for each drawer choice. onCreate builds the toolbar and drawer, then
 * shows the home fragment. Drawer selections go through onNavigationItemSelected, which replaces
 * the container fragment or runs an action: share, logout or a change-password dialog. The
 * password dialog posts to the server with values read from UserPreferenceManager and reports the
 * reply in a toast. onBackPressed closes the drawer first, then sends most known screens back to
 * home and asks before leaving from home.
 */
package com.lorvono.kingdomsx.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.fragments.AddPointFragment;
import com.lorvono.kingdomsx.fragments.AddedTransactionsListFragment;
import com.lorvono.kingdomsx.fragments.HomeFragment;
import com.lorvono.kingdomsx.fragments.UserBankFragment;
import com.lorvono.kingdomsx.fragments.UserGamePlayFragment;
import com.lorvono.kingdomsx.fragments.UserGamePlayedFragment;
import com.lorvono.kingdomsx.fragments.UserGameWinFragment;
import com.lorvono.kingdomsx.fragments.UserHowToPlayFragment;
import com.lorvono.kingdomsx.fragments.UserNoticeBoardFragment;
import com.lorvono.kingdomsx.fragments.UserProfileFragment;
import com.lorvono.kingdomsx.fragments.UserRateCardFragment;
import com.lorvono.kingdomsx.fragments.WinningTransactionsListFragment;
import com.lorvono.kingdomsx.fragments.WithdrawPointFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnNavigationItemSelectedListener so setToolBar can register the activity itself as
 * the drawer menu handler.
 */
public class UserMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set to the newly shown fragment, together with lastFragment, by every open*Fragment method
     * except openAddMoneyFragment.
     */
    private Fragment fragmentCurrent;
    private Context context;
    private Fragment lastFragment;
    private DrawerLayout mDrawerLayout;
    /**
     * Kept as a field so the click listeners built in openEditPasswordPopup can dismiss the same
     * dialog instance.
     */
    private Dialog editPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_main);
        context = UserMainActivity.this;
        initializations();
        setToolBar();
        // On recreation the FragmentManager restores the fragment that was showing, so a new home
        // fragment is added only on a fresh start; otherwise the restored screen would be
        // replaced.
        if (savedInstanceState == null) openHomeFragment();
        setupClickEvents();
    }

    private void setupClickEvents() {


    }


    /**
     * Uses replace without addToBackStack, so the previous screen is dropped rather than stacked;
     * onBackPressed therefore routes back to home by fragment class instead of by popping.
     */
    private void openHomeFragment() {
        HomeFragment fragment = new HomeFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Must run after setContentView, because every view it looks up comes from activity_user_main.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so its hamburger/arrow icon animates with the drawer's
        // slide.
        drawer.setDrawerListener(toggle);
        // syncState aligns the icon with whether the drawer is currently open; without it the icon
        // can show the wrong state after recreation.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(true);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // Tapping the toolbar icon flips the drawer: it closes it when open at START and opens it
        // otherwise.
        toggle.setToolbarNavigationClickListener(view -> {
            DrawerLayout drawerView = findViewById(R.id.drawer_layout);
            if (drawerView.isDrawerOpen(GravityCompat.START)) {
                drawerView.closeDrawer(GravityCompat.START);
            } else {
                drawerView.openDrawer(GravityCompat.START);
            }
        });
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // Header 0 is the first inflated header of the NavigationView; its text views are filled
        // from the stored user profile.
        View header = navigationView.getHeaderView(0);

        TextView mobileNoText = header.findViewById(R.id.textview_mobile_no);
        TextView userNameText = header.findViewById(R.id.textview_user_name);
        TextView versionText = header.findViewById(R.id.textview_version_name);

        mobileNoText.setText(UserPreferenceManager.getInstance(context).getMobileNo());
        userNameText.setText(UserPreferenceManager.getInstance(context).getUserName());



        // Menu taps are delivered to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
        int SDK_INT = Build.VERSION.SDK_INT;
    }


    private void initializations() {
        mDrawerLayout = findViewById(R.id.drawer_layout);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each id maps to one handler; an id with no match falls through and only closes the
        // drawer.
        int id = menuItem.getItemId();
        if (id == R.id.home) {
            openHomeFragment();
        } else if (id == R.id.add_points) {
            openAddMoneyFragment();
        }else if (id == R.id.withdraw_points) {
            openWithdrawPointsFragment();
        }else if (id == R.id.game_played) {
            openUserGamePlayedFragment();
        } else if (id == R.id.game_win) {
            openUserGameWinFragment();
        } else if (id == R.id.add_transection) {
            openAddedTransectionFragment();
        }else if (id == R.id.winning_transection) {
            openWinningTransectionFragment();
        }else if (id == R.id.how_to_play_game) {
            openHowToPlayFragment();
        }else if (id == R.id.notice_board) {
            openNoticeBoardListFragment();
        }else if (id == R.id.rate_chart) {
            openRateChartFragment();
        }else if (id == R.id.my_profile) {
            openMyProfileFragment();
        }else if (id == R.id.my_bank) {
            openMybankFragment();
        }else if (id == R.id.my_share_with_friends) {
            shareWithFriends();
        }else if (id == R.id.logout) {
            logoutFromApp();
        }else if (id == R.id.ch_pass) {
            openEditPasswordPopup();
        }
        // Runs after every branch, including logout, so the drawer never stays open over the newly
        // shown content.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected item in the menu.
        return true;
    }

    /**
     * Builds a fresh dialog on every call, so fields typed earlier are not kept between openings.
     */
    private void openEditPasswordPopup() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        editPasswordDialog = new Dialog(context);
        editPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editPasswordDialog.setContentView(R.layout.update_password_from_profile);
        // Starts from the dialog window's own attributes so only width and height change; the same
        // params are applied again after show().
        lp.copyFrom(editPasswordDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        editPasswordDialog.getWindow().setLayout(lp.width, lp.height);

        // A tap outside the dialog cancels it the same way the close icon does.
        editPasswordDialog.setCanceledOnTouchOutside(true);

        EditText oldPassword = editPasswordDialog.findViewById(R.id.edt_old_password);
        EditText newPassword = editPasswordDialog.findViewById(R.id.edt_new_password);
        TextView updatePassword = editPasswordDialog.findViewById(R.id.tv_update_password);
        ImageView ivClose = editPasswordDialog.findViewById(R.id.iv_close);

        updatePassword.setOnClickListener(v -> {
            // Only the new password is checked, and only for being exactly empty; an empty old
            // password or a value of spaces still goes to the server.
            if (!newPassword.getText().toString().equals("")){
            updateUserDetails(oldPassword.getText().toString(), newPassword.getText().toString());
            // The dialog closes as soon as the request is queued; the result arrives later as a
            // toast from handleEditUserResponse.
            editPasswordDialog.dismiss();}
            else
            {
                MU.ShowToast(context,"Please enter password.");
            }
        });
        ivClose.setOnClickListener(v -> {
            editPasswordDialog.dismiss();
        });
        editPasswordDialog.show();
        // Setting the attributes after show() applies the full-width layout to the window that is
        // now displayed.
        editPasswordDialog.getWindow().setAttributes(lp);
    }



    /**
     * Callback for the password update: type "response" means the server answered, and any other
     * type is shown as a generic server error. Any exception raised while parsing or showing the
     * result is caught and printed, so a bad reply cannot crash the activity.
     */
    private void handleEditUserResponse(String result, VolleyError error, String type) {
        try {
            Log.e("res_edit_user",":" + result.trim());
            if (type.equals("response")) {
                CommonObject commonObject = Utils.parseResponse(result, CommonObject.class);
                // The server's message is toasted whether status is true or false, so the user
                // sees either the success text or the rejection reason.
                if (commonObject.isStatus()) {
                    Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * Sends the whole stored profile (id, role, mpin, balance, name, mobile number) along with the
     * old and new passwords in one POST. Every profile value except role and DB_MODIFIED_BY comes
     * from UserPreferenceManager, so a profile changed on the server but not saved locally goes
     * out with the stored values.
     */
    private void updateUserDetails(String oldPassword, String newPassword) {
        // Without connectivity no request is built and only a toast is shown.
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headerMap = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id",UserPreferenceManager.getInstance(context).getUserId());
            params.put("role","user");
            params.put("DB_MODIFIED_BY","1");
            params.put("mpin",UserPreferenceManager.getInstance(context).getMpin());
            params.put("Balance",UserPreferenceManager.getInstance(context).getUserBalance());
            params.put("username",UserPreferenceManager.getInstance(context).getUserName());
            params.put("mobile_no",UserPreferenceManager.getInstance(context).getMobileNo());
            params.put("password",newPassword);
            params.put("old_password",oldPassword);

            // Only the parameter names are logged, the values hold the password and mpin
            Log.e("input_parameters", "" + params.keySet());
            Log.e("url_user_details", "" + ApiUtils.USER_BLOCK);
            // headerMap is empty, so the request carries no custom headers; the reply is passed on
            // unchanged to handleEditUserResponse.
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCK, Request.Method.POST, params, headerMap, (result, error, type) -> handleEditUserResponse(result, error, type));
        } else
            MU.ShowToast(context, "No internet connection. Please Try again");

    }


    /**
     * Same request path and callback as updateUserDetails, but posts only user_id and the new
     * password.
     */
    private void updateUserDetaixls(String newPassword) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headerMap = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id",UserPreferenceManager.getInstance(context).getUserId());
            params.put("password",newPassword);

            // Only the parameter names are logged, the values hold the password
            Log.e("input_parameters", "" + params.keySet());
            Log.e("url_user_details", "" + ApiUtils.USER_BLOCK);
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCK, Request.Method.POST, params, headerMap, (result, error, type) -> handleEditUserResponse(result, error, type));
        } else
            MU.ShowToast(context, "No internet connection. Please Try again");

    }


    /**
     * ACTION_SEND with text/plain lets any app that accepts plain text receive the link.
     */
    private void shareWithFriends() {
        String url = "http://www.sharegames.example/";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // Wrapping in a chooser makes the system list the matching apps under the "Share via"
        // title rather than using a remembered default.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }




    /**
     * Opens WebviewActivity with the page address in the "website_page" extra; an
     * ActivityNotFoundException is caught and nothing else happens.
     */
    private void rateApp() {
        try {
             Intent intent = new Intent(UserMainActivity.this,WebviewActivity.class);
             intent.putExtra("website_page", "https://results.example/");
             startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Like the other open*Fragment methods, this updates fragmentCurrent and lastFragment, then
     * replaces the container without a back-stack entry.
     */
    private void openWinningTransectionFragment() {
        WinningTransactionsListFragment fragment = new WinningTransactionsListFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openAddedTransectionFragment() {
        AddedTransactionsListFragment fragment = new AddedTransactionsListFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();
    }


    /**
     * The stored user data is cleared before LoginActivity starts, so the login screen sees no
     * saved user. finish() removes this activity, so Back from login cannot return to the
     * signed-in screen.
     */
    private void logoutFromApp() {
        UserPreferenceManager.getInstance(context).clear();
        startActivity(new Intent(context, LoginActivity.class));
        finish();

    }

    private void openMyProfileFragment() {
        UserProfileFragment fragment = new UserProfileFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();
    }

    private void openMybankFragment() {
        UserBankFragment fragment = new UserBankFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openUserGamePlayedFragment() {
        UserGamePlayedFragment fragment = new UserGamePlayedFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openRateChartFragment() {
        UserRateCardFragment fragment = new UserRateCardFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openNoticeBoardListFragment() {
        UserNoticeBoardFragment fragment = new UserNoticeBoardFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openHowToPlayFragment() {
        UserHowToPlayFragment fragment = new UserHowToPlayFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();

    }

    private void openUserGameWinFragment() {
        UserGameWinFragment fragment = new UserGameWinFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();
    }

    private void openWithdrawPointsFragment() {
        WithdrawPointFragment fragment = new WithdrawPointFragment();
        fragmentCurrent = fragment;
        lastFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.containerView, fragment);
        fragmentTransaction.commit();
    }

    private void openAddMoneyFragment() {
        // Unlike the other open*Fragment methods, this one leaves fragmentCurrent and lastFragment
        // unchanged; the swap in the container is otherwise the same.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new AddPointFragment()).commit();

    }


    /**
     * Order matters: an open drawer is always closed first, and no fragment routing happens on
     * that press.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The current fragment's class name picks the branch below; the name comes from
        // Utils.getCurrentFragment, while curentFrament below is read directly from the container.
        String fragMent = Utils.getCurrentFragment(context).getClass().getName();
        Log.e("Fragment_Tag_Log", ":" + fragMent + "   :   " + HomeFragment.class.getName());
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Fragment curentFrament = getSupportFragmentManager().findFragmentById(R.id.containerView);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else if (fragMent != null && fragMent.equals(UserGamePlayFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(AddPointFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(WithdrawPointFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(UserGamePlayedFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(UserGameWinFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(AddedTransactionsListFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(WinningTransactionsListFragment.class.getName())) {
                openHomeFragment();
        }
        else if (fragMent != null && fragMent.equals(UserHowToPlayFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(UserNoticeBoardFragment.class.getName())) {
                openHomeFragment();
        }else if (fragMent != null && (fragMent.equals(UserRateCardFragment.class.getName()) || fragMent.equals(UserBankFragment.class.getName()))) {
                openHomeFragment();
        }else if (fragMent != null && fragMent.equals(UserProfileFragment.class.getName())) {
                openHomeFragment();
        }

        else if (fragMent != null && fragMent.equalsIgnoreCase(HomeFragment.class.getName())) {
            // On home, Back asks for confirmation; "Yes" calls finishAffinity, which finishes this
            // activity and those below it in the task, and "No" only dismisses the dialog.
            Log.e("DashFragmentsfasdf", "OnBack");
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Exit App")
                        .setMessage("Do you want to exit?")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            finishAffinity();
                        })
                        .setNegativeButton("No", null)
                        .show();
        } else {
            // Reached only when the current fragment's class name matches none of the names
            // checked above.
            if (curentFrament instanceof HomeFragment) {
                // Pops count entries one at a time and then pops inclusively from the null
                // (bottom) entry, emptying the back stack.
                for (int i = 0; i < count; i++) {
                    getFragmentManager().popBackStackImmediate();
                }
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                // With exactly one back-stack entry left, Back asks to exit instead of popping;
                // with any other count it pops the top entry.
                if (count == 1) {
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Exit App")
                            .setMessage("Do you want to exit? ")
                            .setPositiveButton("Yes", (dialog, which) -> {
                                finishAffinity();
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else {
                    getSupportFragmentManager().popBackStack();
                }


            }
        }
    }





    /**
     * Overridden at the dispatch level so the check sees every touch before any child view handles
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, so the keyboard is hidden once per tap or gesture and not on
        // every move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            // Hides the soft keyboard only while an EditText holds focus; other focused views and
            // no focus leave it unchanged.
            if (view instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch meant for
        // the view underneath.
        return super.dispatchTouchEvent(event);
    }

}
