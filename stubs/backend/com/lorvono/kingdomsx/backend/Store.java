package com.lorvono.kingdomsx.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's memory: one list of rows per kind of record, each row a map of its fields
 * (all values text, ids and points whole-number strings). Seeded only with the admin from the start's
 * settings, the nine game types the app names with their rate chart, and the settings.
 *
 * Fields every part relies on (a part may add fields of its own):
 * users: id, username, mobile_no, password, role (admin | user), Balance, Status (ACTIVE | DEACTIVE), token.
 * markets: id, market_name, opening_time, closing_time (HH:mm), weekly_off (as the app sends it), is_active (1 | 0).
 * results: id, market_id, result_date (yyyy-MM-dd), open_pana, open_ank, close_pana, close_ank ("" until declared).
 * bids: id, user_id, market_id, gametype_id, bid_type (Open | Close), bid_no, bid_points, bid_date (yyyy-MM-dd),
 *   status (Pending until the winnings are transferred, then Paid).
 * transactions: id, user_id, points, type (Credit | Debit), kind (fund | win), date (yyyy-MM-dd).
 * notices: id, notice_title, notice_description, is_active (1 | 0).
 * holidays: id, market_id, holiday_from, holiday_to (yyyy-MM-dd), holiday_reason.
 * payments: id, user_id, amount, status, date (yyyy-MM-dd): points the admin added.
 * rateChart: id, gametype_id, gametype_name, bid_amount, win_amount. gameTypes: id, gametype_name,
 *   gametype_display_name, is_active. Every row also has created_on (yyyy-MM-dd HH:mm:ss).
 */
public class Store {

    public static final String[] GAME_TYPES = {"Single Digit", "Jodi Digit", "Single Pana", "Double Pana",
            "Triple Pana", "Half Sangam", "Full Sangam", "Jodi Family", "Pana Family"};
    /** Winning points for a bid of 10, per game type, as the rate chart starts. */
    private static final String[] WIN_FOR_10 = {"95", "950", "1500", "3000", "7000", "10000", "100000", "950", "1500"};

    public final List<Map<String, String>> users = new ArrayList<>();
    public final List<Map<String, String>> markets = new ArrayList<>();
    public final List<Map<String, String>> results = new ArrayList<>();
    public final List<Map<String, String>> bids = new ArrayList<>();
    public final List<Map<String, String>> gameTypes = new ArrayList<>();
    public final List<Map<String, String>> rateChart = new ArrayList<>();
    public final List<Map<String, String>> notices = new ArrayList<>();
    public final List<Map<String, String>> holidays = new ArrayList<>();
    public final List<Map<String, String>> transactions = new ArrayList<>();
    public final List<Map<String, String>> payments = new ArrayList<>();
    /** OTP sessions: session id -> {mobile_no, otp}. */
    public final Map<String, Map<String, String>> otps = new HashMap<>();
    public final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<List<Map<String, String>>, Integer> lastIds = new IdentityHashMap<>();

    public Store(String adminMobile, String adminPassword) {
        Map<String, String> admin = add(users, row("username", "Admin", "mobile_no", adminMobile,
                "password", adminPassword, "role", "admin", "Balance", System.getProperty("backend.admin.balance", "0"), "Status", "ACTIVE"));
        admin.put("token", "token-" + admin.get("id"));
        for (int i = 0; i < GAME_TYPES.length; i++) {
            add(gameTypes, row("gametype_name", GAME_TYPES[i].toLowerCase().replace(' ', '_'),
                    "gametype_display_name", GAME_TYPES[i], "is_active", "1"));
            add(rateChart, row("gametype_id", String.valueOf(i + 1), "gametype_name", GAME_TYPES[i],
                    "bid_amount", "10", "win_amount", WIN_FOR_10[i]));
        }
        settings.put("wpnumber", System.getProperty("backend.whatsapp", adminMobile));
        settings.put("gpaynumber", System.getProperty("backend.gpay", adminMobile));
    }

    /** Builds a row from key, value pairs. */
    public static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    /** Adds row to table under the next whole-number id (field "id"), stamped with its creation time. */
    public Map<String, String> add(List<Map<String, String>> table, Map<String, String> row) {
        int id = lastIds.merge(table, 1, Integer::sum);
        row.put("id", String.valueOf(id));
        row.putIfAbsent("created_on", now());
        table.add(row);
        return row;
    }

    public static Map<String, String> find(List<Map<String, String>> table, String key, String value) {
        for (Map<String, String> row : table) {
            if (value != null && value.equals(row.get(key))) return row;
        }
        return null;
    }

    public static List<Map<String, String>> where(List<Map<String, String>> table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table) if (test.test(row)) found.add(row);
        return found;
    }

    /** A row's field, "" when the row or the field is missing. */
    public static String field(Map<String, String> row, String key) {
        String value = row == null ? null : row.get(key);
        return value == null ? "" : value;
    }

    public static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A date as the app sends it (yyyy-MM-dd, dd/MM/yyyy, dd-MM-yyyy, d-M-yyyy, maybe with a time after it)
     * as yyyy-MM-dd; "" for no date or text that is no date.
     */
    public static String date(String text) {
        if (text == null) return "";
        String day = text.trim().split(" ")[0];
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                if (day.length() >= 8) return new SimpleDateFormat("yyyy-MM-dd").format(format.parse(day));
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return "";
    }

    /** A plain one-colour placeholder picture for the banner images the settings name. */
    static byte[] placeholderImage(String name) {
        int hue = Math.abs(name.hashCode()) % 360;
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue / 360f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
