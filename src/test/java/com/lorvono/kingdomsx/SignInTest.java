/*
 * Covers the sign-in flows end to end in Robolectric: login, OTP verification, registration,
 * forgotten and changed password, and logout, each against a freshly reset BackendServer store.
 * Flows move between screens with clickThrough, which clicks and then waits for AppHost.next() to
 * report the activity the app started. Results on the server side are checked by looking users up
 * in the store. Local form checks are read as EditText errors, server refusals as dialogs, and
 * short notices as toasts. OTP codes are read back from the store rather than typed from a
 * message.
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.Utils.BasicUtils;
import com.lorvono.kingdomsx.activity.ForgotPasswordActivity;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.activity.MpinActivity;
import com.lorvono.kingdomsx.activity.RegisterActivity;
import com.lorvono.kingdomsx.activity.ResetPasswordActivity;
import com.lorvono.kingdomsx.activity.SplashActivity;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.activity.VerifyOTPActivity;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The sign-in jobs: log in, OTP, register, forgot and change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Store store;

    @Before
    public void freshInstall() {
        store = AppHost.freshInstall().store;
    }

    private static void type(Object screen, int id, String text) {
        // Works for a Dialog or an Activity; any other screen type throws ClassCastException.
        EditText field = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        field.setText(text);
    }

    private static CharSequence error(Activity screen, int id) {
        // Only called where an error is expected; with no error set, getError is null and the
        // caller's toString throws.
        return ((EditText) screen.findViewById(id)).getError();
    }

    /** Clicks the view and waits for the screen the app opens on the stand-in's reply. */
    private static Activity clickThrough(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Activity[] next = new Activity[1];
        // The wait's result is not asserted. If no activity starts, null is returned and the
        // caller's instanceof check fails.
        AppHost.waitFor(() -> (next[0] = AppHost.next()) != null);
        return next[0];
    }

    private static void clickAndWait(Activity screen, int id, String shown) {
        screen.findViewById(id).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.dialog().contains(shown)));
    }

    private String lastOtp() {
        // Takes the first OTP the map iterates, which is the right code only while a single OTP is
        // stored. With none stored it throws NoSuchElementException.
        return store.otps.values().iterator().next().get("otp");
    }

    private static void drawerItem(Activity home, int id) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void playerLogsInAndTheDrawerShowsWhoHeIs() {
        AppHost.player("Ravi", "9811111111", 0);
        Activity home = AppHost.logIn("9811111111", "pass123");
        assertTrue(home instanceof UserMainActivity);
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        // The drawer header shows the logged-in player's mobile number and name.
        assertEquals("9811111111", ((TextView) header.findViewById(R.id.textview_mobile_no)).getText().toString());
        assertEquals("Ravi", ((TextView) header.findViewById(R.id.textview_user_name)).getText().toString());
    }

    @Test
    public void loginIsRefusedOnAWrongPasswordAndNotSentWithAnEmptyField() {
        AppHost.player("Ravi", "9811111111", 0);
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        type(login, R.id.edt_mobile_number, "9811111111");
        type(login, R.id.edt_password, "wrong");
        // A wrong password reaches the server, and its refusal is shown in a dialog.
        clickAndWait(login, R.id.button_login, "Invalid mobile number or password");
        ShadowDialog.getLatestDialog().dismiss();

        type(login, R.id.edt_password, "");
        login.findViewById(R.id.button_login).performClick();
        // Empty fields are caught locally, one field error at a time. The password is checked
        // while the mobile number is still filled.
        assertEquals("Please enter password", error(login, R.id.edt_password).toString());
        type(login, R.id.edt_mobile_number, "");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("Please enter mobile number..", error(login, R.id.edt_mobile_number).toString());
        AppHost.settle();
        // After settling there is no dialog and no new screen, so neither empty-field tap sent a
        // login.
        assertEquals("", AppHost.dialog());
        assertNull(AppHost.next());
    }

    @Test
    public void firstLoginIsVerifiedByTheOtpThenLogsIn() {
        // Marking the account unverified makes login go to the OTP screen instead of home.
        AppHost.player("Ravi", "9811111111", 0).put("verified", "0");
        Activity verify = AppHost.logIn("9811111111", "pass123");
        assertTrue(verify instanceof VerifyOTPActivity);
        assertEquals("OTP for verification code sent to your mobile number.", AppHost.toast());
        type(verify, R.id.edt_otp, lastOtp());
        // A correct code returns to the login screen, and the next login goes straight home.
        assertTrue(clickThrough(verify, R.id.button_verify) instanceof LoginActivity);
        assertTrue(AppHost.logIn("9811111111", "pass123") instanceof UserMainActivity);
    }

    @Test
    public void anEmptyOrWrongOtpIsRefused() {
        AppHost.player("Ravi", "9811111111", 0).put("verified", "0");
        Activity verify = AppHost.logIn("9811111111", "pass123");
        verify.findViewById(R.id.button_verify).performClick();
        // An empty code is refused by a toast without a call; the wrong code below is refused by
        // the server's dialog.
        assertEquals("Invalid OTP, Please Try Again", AppHost.toast());
        type(verify, R.id.edt_otp, "000000");
        clickAndWait(verify, R.id.button_verify, "Invalid OTP, Please Try Again");
        // The OTP screen stays open after a refusal.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void newPlayerRegistersAndIsAskedForTheOtpAtLogin() {
        Activity register = clickThrough(AppHost.start(LoginActivity.class, new Intent()), R.id.text_view_register_here);
        type(register, R.id.edt_name, "Asha");
        type(register, R.id.edt_mobile_number, "9822222222");
        type(register, R.id.edt_password, "asha1");
        type(register, R.id.edt_confirm_password, "asha1");
        type(register, R.id.edt_mpin, "4321");
        clickAndWait(register, R.id.button_register, "Account created");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(register.isFinishing());
        Map<String, String> user = Store.find(store.users, "mobile_no", "9822222222");
        // A registered account is stored with role user, balance 0, ACTIVE status and the entered
        // mpin.
        assertEquals("Asha user 0 ACTIVE 4321", user.get("username") + " " + user.get("role") + " " + user.get("Balance")
                + " " + user.get("Status") + " " + user.get("mpin"));
        // New accounts start unverified, so their first login asks for the OTP.
        assertTrue(AppHost.logIn("9822222222", "asha1") instanceof VerifyOTPActivity);
    }

    @Test
    public void registerFormChecksItsFields() {
        RegisterActivity register = AppHost.start(RegisterActivity.class, new Intent());
        // Each row holds mobile, password, confirm password and the expected error. Every row
        // fills the fields before it validly, so each click stops at the next check.
        String[][] cases = {
                {"", "", "", "Please enter mobile number.."},
                {"98222", "", "", "Please enter valid mobile number.."},
                {"9822222222", "", "", "Please enter password"},
                {"9822222222", "asha1", "", "Please enter confirm password"},
                {"9822222222", "asha1", "asha2", "Confirm password dose not matched with entered password"}};
        // The field on which each row's error appears, by row index.
        int[] fields = {R.id.edt_mobile_number, R.id.edt_mobile_number, R.id.edt_password, R.id.edt_confirm_password, R.id.edt_confirm_password};
        for (int i = 0; i < cases.length; i++) {
            type(register, R.id.edt_mobile_number, cases[i][0]);
            type(register, R.id.edt_password, cases[i][1]);
            type(register, R.id.edt_confirm_password, cases[i][2]);
            register.findViewById(R.id.button_register).performClick();
            assertEquals(cases[i][3], error(register, fields[i]).toString());
        }
        AppHost.settle();
        // None of the rows passed the checks, so no user was created.
        assertNull(Store.find(store.users, "mobile_no", "9822222222"));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheOtp() {
        AppHost.player("Ravi", "9811111111", 0);
        Activity forgot = clickThrough(AppHost.start(LoginActivity.class, new Intent()), R.id.text_view_forgot_password);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        type(forgot, R.id.edt_mobile_number, "9811111111");
        Activity otp = clickThrough(forgot, R.id.button_send_otp);
        // The reset code is entered on MpinActivity, which leads to ResetPasswordActivity.
        assertTrue(otp instanceof MpinActivity);
        type(otp, R.id.edt_otp, lastOtp());
        Activity reset = clickThrough(otp, R.id.button_verify);
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.edt_password, "new456");
        type(reset, R.id.edt_confirm_password, "new456");
        clickAndWait(reset, R.id.button_submit, "Password reset successfully..!!");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.edt_mobile_number, "9811111111");
        type(login, R.id.edt_password, "pass123");
        // After the reset the old password is refused and only the new one logs in.
        clickAndWait(login, R.id.button_login, "Invalid mobile number or password");
        assertTrue(AppHost.logIn("9811111111", "new456") instanceof UserMainActivity);
    }

    @Test
    public void playerChangesHisPasswordFromTheDrawer() {
        AppHost.player("Ravi", "9811111111", 0);
        Activity home = AppHost.logIn("9811111111", "pass123");
        drawerItem(home, R.id.ch_pass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_update_password).performClick();
        // With both fields empty, the dialog refuses with a toast and sends nothing.
        assertEquals("Please enter password.", AppHost.toast());
        type(dialog, R.id.edt_new_password, "new456");
        dialog.findViewById(R.id.tv_update_password).performClick();
        // With only the new password typed, the server answers that the old password is wrong, and
        // the stored password stays unchanged.
        assertTrue(AppHost.waitFor(() -> "Old password is wrong".equals(AppHost.toast())));
        assertEquals("pass123", Store.find(store.users, "mobile_no", "9811111111").get("password"));
        // The drawer item opens a new dialog, so both fields are typed again.
        drawerItem(home, R.id.ch_pass);
        Dialog again = ShadowDialog.getLatestDialog();
        type(again, R.id.edt_old_password, "pass123");
        type(again, R.id.edt_new_password, "new456");
        again.findViewById(R.id.tv_update_password).performClick();
        assertTrue(AppHost.waitFor(() -> "User updated successfully".equals(AppHost.toast())));
        assertEquals("new456", Store.find(store.users, "mobile_no", "9811111111").get("password"));
        assertTrue(AppHost.logIn("9811111111", "new456") instanceof UserMainActivity);
    }

    @Test
    public void logoutDialogsYesEndsTheSession() {
        AppHost.player("Ravi", "9811111111", 0);
        Activity home = AppHost.logIn("9811111111", "pass123");
        // Shows the logout dialog directly rather than through the drawer.
        BasicUtils.showLogoutDialog(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_dialog_btn_yes).performClick();
        assertFalse(UserPreferenceManager.getInstance(home).getIsLoggedIn());
        assertTrue(home.isFinishing());
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void logOutFromBothDrawersEndsTheSession() {
        AppHost.player("Ravi", "9811111111", 0);
        UserPreferenceManager prefs = UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        // Each row holds an account and the logout item of the drawer it gets. The second account
        // is not created here, and its item belongs to the other drawer.
        Object[][] homes = {{"9811111111", "pass123", R.id.logout}, {"9000000000", "admin123", R.id.nav_logout}};
        for (Object[] home : homes) {
            Activity screen = AppHost.logIn((String) home[0], (String) home[1]);
            assertTrue(prefs.getIsLoggedIn());
            drawerItem(screen, (Integer) home[2]);
            assertFalse(prefs.getIsLoggedIn());
            assertTrue(screen.isFinishing());
            assertTrue(AppHost.next() instanceof LoginActivity);
        }
        // With the session ended, the splash screen leads to the login screen once the clock has
        // moved 5000 ms.
        AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.pass(5000);
        assertTrue(AppHost.next() instanceof LoginActivity);
    }
}
