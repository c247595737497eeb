package com.lorvono.kingdomsx;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.backend.BackendServer;
import com.lorvono.kingdomsx.backend.Store;
import com.lorvono.kingdomsx.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app talks to the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void seededAdminLogsInAndSeesTheMarketsTheStandInHolds() {
        BackendServer backend = AppHost.freshInstall();
        backend.store.add(backend.store.markets, Store.row("market_name", "Kalyan", "opening_time", "00:01",
                "closing_time", "23:59", "weekly_off", "", "is_active", "1"));
        LoginActivity login = AppHost.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_mobile_number)).setText("9000000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("admin123");
        login.findViewById(R.id.button_login).performClick();
        Activity[] home = new Activity[1];
        assertTrue(AppHost.waitFor(() -> (home[0] = AppHost.next()) != null));
        assertTrue(home[0] instanceof MainActivity2);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home[0]).contains("Kalyan")));
    }
}
