package com.lorvono.kingdomsx.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The backend stand-in's calls of the player's screens (see BackendServer). */
final class PlayerApi {

    private PlayerApi() {
    }

    static void register(BackendServer server) {
        server.route("user/getuserdetailsbyid", req -> userDetails(server.store, req));
        server.route("user/getsettings", req -> settings(server.store, req));
        server.route("market/marketwithresultlist", req -> marketsWithResult(server.store));
        server.route("market/noticeslist", req -> notices(server.store));
        server.route("market/gametypelist", req -> gameTypes(server.store));
        server.route("market/ratechartlist", req -> rateChart(server.store));
        server.route("user/gameplayedlistbyuserId", req -> bidsPlayed(server.store, req));
        server.route("user/winninglistbyuserId", req -> winnings(server.store, req));
        server.route("user/transactionlistbyuserId", req -> transactions(server.store, req, "fund"));
    }

    private static Object userDetails(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "id", req.param("user_id"));
        if (user == null) return BackendServer.fail("User not found");
        return BackendServer.ok("User details", AuthApi.userData(user));
    }

    private static Object settings(Store store, BackendServer.Req req) {
        Map<String, String> setting = Store.row("wpnumber", store.settings.get("wpnumber"),
                "gpaynumber", store.settings.get("gpaynumber"));
        for (int i = 1; i <= 3; i++) setting.put("img_path" + i, req.baseUrl + "images/banner" + i + ".png");
        return BackendServer.ok("Settings", List.of(setting));
    }

    /** Active markets with today's result ("123 - 6" open, "5 - 456" close) and today's holiday flag. */
    private static Object marketsWithResult(Store store) {
        String today = Store.today();
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> market : Store.where(store.markets, m -> "1".equals(m.get("is_active")))) {
            String id = market.get("id");
            boolean holiday = !Store.where(store.holidays, h -> id.equals(h.get("market_id"))
                    && Store.date(h.get("holiday_from")).compareTo(today) <= 0
                    && Store.date(h.get("holiday_to")).compareTo(today) >= 0).isEmpty();
            for (String off : AuthApi.text(market.get("weekly_off")).split(",")) {
                if (off.trim().equalsIgnoreCase(weekday)) holiday = true;
            }
            Map<String, String> row = Store.row("market_id", id, "name", market.get("market_name"),
                    "market_name", market.get("market_name"), "opening_time", market.get("opening_time"),
                    "closing_time", market.get("closing_time"), "market_close", market.get("closing_time"),
                    "weekly_off", AuthApi.text(market.get("weekly_off")), "is_active", "1", "defunct", "0",
                    "is_holiday", holiday ? "Y" : "N");
            for (Map<String, String> result : store.results) {
                String open = join(result.get("open_pana"), result.get("open_ank"));
                if (id.equals(result.get("market_id")) && today.equals(result.get("result_date")) && !open.isEmpty()) {
                    row.put("marketresult_id", result.get("id"));
                    row.put("result_date", today);
                    row.put("market_open_ank", open);
                    row.put("market_close_ank", join(result.get("close_ank"), result.get("close_pana")));
                }
            }
            list.add(row);
        }
        return BackendServer.ok("Market list", list);
    }

    /** The non-empty parts joined by " - ". */
    private static String join(String first, String second) {
        first = AuthApi.text(first);
        second = AuthApi.text(second);
        return first.isEmpty() || second.isEmpty() ? first + second : first + " - " + second;
    }

    /** Active notices, oldest first: the app takes the last one as the newest. */
    private static Object notices(Store store) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> notice : Store.where(store.notices, n -> "1".equals(n.get("is_active")))) {
            Map<String, String> row = new LinkedHashMap<>(notice);
            row.putIfAbsent("notice_datetime", notice.get("created_on"));
            row.put("DB_CREATED_ON", notice.get("created_on"));
            list.add(row);
        }
        list.sort(Comparator.comparing(n -> n.get("notice_datetime")));
        return BackendServer.ok("Notices", list);
    }

    private static Object gameTypes(Store store) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> type : store.gameTypes) {
            list.add(Store.row("gametype_id", type.get("id"), "gametype_name", type.get("gametype_name"),
                    "gametype_display_name", type.get("gametype_display_name"), "is_active", type.get("is_active")));
        }
        return BackendServer.ok("Game types", list);
    }

    private static Object rateChart(Store store) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> rate : store.rateChart) {
            list.add(Store.row("ratechart_id", rate.get("id"), "gametype_id", rate.get("gametype_id"),
                    "gametype_name", rate.get("gametype_name"), "bid_amount", rate.get("bid_amount"),
                    "win_amount", rate.get("win_amount"), "is_active", "1"));
        }
        return BackendServer.ok("Rate chart", list);
    }

    /** A bid row with the names the played and winning lists show. */
    private static Map<String, String> bidRow(Store store, Map<String, String> bid) {
        Map<String, String> row = ReportApi.bidRow(store, bid);
        row.put("bid_datetime", bid.get("created_on"));
        row.put("date", bid.get("bid_date"));
        return row;
    }

    /** user_id, date: the player's bids of that date. */
    private static Object bidsPlayed(Store store, BackendServer.Req req) {
        String date = Store.date(req.param("date"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> bid : store.bids) {
            if (bid.get("user_id").equals(req.param("user_id")) && bid.get("bid_date").equals(date)) list.add(bidRow(store, bid));
        }
        return BackendServer.ok("Bids", list);
    }

    /**
     * The path of both GAME_WINNING_LIST and USER_WINNING_TRANSECTION_LIST. With a date (user_id, date):
     * the player's bids of that date that win; without one: the player's "win" transactions.
     */
    private static Object winnings(Store store, BackendServer.Req req) {
        if (req.params.get("date") == null) return transactions(store, req, "win");
        String date = Store.date(req.param("date"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> bid : store.bids) {
            if (!bid.get("user_id").equals(req.param("user_id")) || !bid.get("bid_date").equals(date)) continue;
            int win = Winnings.winPoints(store, bid);
            if (win <= 0) continue;
            Map<String, String> row = bidRow(store, bid);
            row.put("winner_id", bid.get("id"));
            row.put("win_points", String.valueOf(win));
            row.put("entry_datetime", bid.get("created_on"));
            row.put("payment_time", "");
            list.add(row);
        }
        return BackendServer.ok("Winnings", list);
    }

    /** user_id and, when sent, start_date and end_date: the player's transactions of that kind (fund | win). */
    private static Object transactions(Store store, BackendServer.Req req, String kind) {
        String from = Store.date(req.param("start_date"));
        String to = Store.date(req.param("end_date"));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> t : store.transactions) {
            if (!t.get("user_id").equals(req.param("user_id")) || !kind.equals(t.get("kind"))) continue;
            if (!from.isEmpty() && t.get("date").compareTo(from) < 0 || !to.isEmpty() && t.get("date").compareTo(to) > 0) continue;
            String status = "Credit".equalsIgnoreCase(t.get("type")) ? "Credited" : "Debited";
            list.add(Store.row("transaction_id", t.get("id"), "user_id", t.get("user_id"), "points", t.get("points"),
                    "win_points", t.get("points"), "date_time", t.get("created_on"), "payment_time", t.get("created_on"),
                    "date", t.get("date"), "transaction_type", t.get("type"), "transaction_status", status,
                    "DB_CREATED_ON", t.get("created_on")));
        }
        return BackendServer.ok("Transactions", list);
    }
}
