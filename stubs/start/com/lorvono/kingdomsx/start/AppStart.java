package com.lorvono.kingdomsx.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app as its launcher would (SplashActivity, MAIN/LAUNCHER) under Robolectric,
 * with the backend stand-in on this machine, and prints each screen it reaches with its visible texts.
 * With -Dlogin.mobile and -Dlogin.password it logs in on the login screen with them.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.backend();
        Activity screen = AppHost.start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        show(screen);
        for (int step = 0; step < 3 && screen != null; step++) {
            AppHost.pass(5000);
            Activity next = AppHost.next();
            if (next == null && screen instanceof LoginActivity && System.getProperty("login.mobile") != null) {
                ((EditText) screen.findViewById(R.id.edt_mobile_number)).setText(System.getProperty("login.mobile"));
                ((EditText) screen.findViewById(R.id.edt_password)).setText(System.getProperty("login.password", ""));
                screen.findViewById(R.id.button_login).performClick();
                AppHost.settle();
                next = AppHost.next();
            }
            if (next == null) break;
            screen = next;
            AppHost.settle();
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppHost.texts(screen));
    }
}
