package com.lorvono.kingdomsx.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.backend.Store;

import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host, as a phone would be: it starts the activities the app asks for, runs
 * the main looper while the backend stand-in answers, and reads what a screen shows. Used by the start
 * (AppStart) and the tests.
 */
public final class AppHost {

    private static BackendServer backend;

    private AppHost() {
    }

    /**
     * The backend stand-in, started once on this machine (port: backend.port, else a free one), with
     * ApiUtils.BASE_URL pointed at it through the kingdomsx.base_url setting before the app reads it.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = new BackendServer(System.getProperty("backend.admin.mobile", "9000000000"),
                        System.getProperty("backend.admin.password", "admin123"))
                        .start(Integer.getInteger("backend.port", 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("kingdomsx.base_url", backend.baseUrl());
        }
        return backend;
    }

    /**
     * A phone with the app newly installed: the stand-in forgets what it was sent, and the app's stored
     * session (UserPreferenceManager, which outlives a test as it outlives a screen) is cleared.
     */
    public static BackendServer freshInstall() {
        backend().reset();
        UserPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        return backend();
    }

    /** Sends a call to the stand-in as the app sends it (form or JSON body); its reply. */
    public static String send(String path, String contentType, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts an activity the way the app's own Intent would, resumed and visible. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until done says yes (the stand-in's replies come on it), at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10_000);
    }

    /** Runs the main looper for a while, for replies that nothing waits on. */
    public static void settle() {
        waitFor(() -> false, 1500);
    }

    private static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app's clock run on by millis, running what falls due (the splash delay, say). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next activity the app asked for, started, or null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A player the stand-in holds, registered and verified, with balance points; password "pass123". */
    public static Map<String, String> player(String name, String mobile, int balance) {
        Store store = backend().store;
        Map<String, String> user = store.add(store.users, Store.row("username", name, "mobile_no", mobile,
                "password", "pass123", "mpin", "1234", "role", "user", "Balance", String.valueOf(balance),
                "Status", "ACTIVE", "verified", "1"));
        user.put("token", "token-" + user.get("id"));
        return user;
    }

    /** Logs in on the login screen as a person would; returns the home screen the app opens, or null. */
    public static Activity logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_mobile_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        Activity[] home = new Activity[1];
        waitFor(() -> (home[0] = next()) != null);
        if (home[0] != null) settle();
        return home[0];
    }

    /** The texts a person sees on the activity's screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The text of the toast shown last, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
