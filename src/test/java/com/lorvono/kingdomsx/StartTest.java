/*
 * Robolectric tests that start SplashActivity with a launcher intent, let 5000 ms pass through
 * AppHost and check which activity class came next. AppHost.freshInstall() runs before each test.
 * A test either stores nothing or first writes a logged-in session with a role through session(),
 * then calls screenAfterSplash().
 */
package com.lorvono.kingdomsx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.activity.SplashActivity;
import com.lorvono.kingdomsx.activity.UserMainActivity;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher activity and routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        AppHost.freshInstall();
    }

    private static Class<?> screenAfterSplash() {
        // The intent carries ACTION_MAIN and CATEGORY_LAUNCHER, so the splash is started the way a
        // launcher tap starts it.
        AppHost.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppHost.pass(5000);
        Activity next = AppHost.next();
        return next.getClass();
    }

    private static void session(String role) {
        // The preferences are written before the splash starts, so they already hold the session
        // when it runs.
        UserPreferenceManager prefs = UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIsLoggedIn(true);
        prefs.setUserId("1");
        prefs.setRole(role);
    }

    @Test
    public void newInstallReachesLogin() {
        assertEquals(LoginActivity.class, screenAfterSplash());
    }

    @Test
    public void adminSessionReachesAdminHome() {
        session("admin");
        // The role "admin" is expected to lead to MainActivity2, and "user" to UserMainActivity.
        assertEquals(MainActivity2.class, screenAfterSplash());
    }

    @Test
    public void playerSessionReachesPlayerHome() {
        session("user");
        assertEquals(UserMainActivity.class, screenAfterSplash());
    }
}
