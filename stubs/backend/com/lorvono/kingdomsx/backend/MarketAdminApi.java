package com.lorvono.kingdomsx.backend;

import static com.lorvono.kingdomsx.backend.BackendServer.fail;
import static com.lorvono.kingdomsx.backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's calls of the admin's market screens (see BackendServer): markets, holidays,
 * the rate chart update, results and notices. Results are kept as panas and anks apart (Store) and
 * answered in the app's "123 - 6" (open) and "5 - 456" (close) forms.
 */
final class MarketAdminApi {

    private MarketAdminApi() {
    }

    static void register(BackendServer server) {
        server.route("market/add", req -> {
            server.store.add(server.store.markets, Store.row("market_name", req.param("name"),
                    "opening_time", req.param("opening_time"), "closing_time", req.param("closing_time"),
                    "weekly_off", req.param("weekly_off"), "is_active", "1"));
            return ok("Market added successfully", null);
        });
        server.route("market/editmarket", req -> {
            Map<String, String> market = Store.find(server.store.markets, "id", req.param("market_id"));
            if (market == null) return fail("Market not found");
            market.put("market_name", req.param("name"));
            market.put("opening_time", req.param("opening_time"));
            market.put("closing_time", req.param("closing_time"));
            market.put("weekly_off", req.param("weekly_off"));
            if (!req.param("is_active").isEmpty()) market.put("is_active", req.param("is_active"));
            return ok("Market updated successfully", null);
        });
        server.route("market/editmarketstatus", req -> {
            Map<String, String> market = Store.find(server.store.markets, "id", req.param("market_id"));
            if (market == null) return fail("Market not found");
            market.put("is_active", req.param("is_active").equals("1") ? "1" : "0");
            return ok(market.get("is_active").equals("1") ? "Market activated" : "Market deactivated", null);
        });
        server.route("market/deletemarket", req -> {
            Map<String, String> market = Store.find(server.store.markets, "id", req.param("market_id"));
            if (market == null) return fail("Market not found");
            server.store.markets.remove(market);
            server.store.holidays.removeIf(h -> h.get("market_id").equals(market.get("id")));
            return ok("Market deleted successfully", null);
        });
        server.route("market/allactiveinactivemarketlist", req -> ok("Market list", markets(server.store, false)));
        server.route("market/marketlist", req -> ok("Market list", markets(server.store, true)));

        server.route("market/setholiday", req -> {
            if (Store.find(server.store.markets, "id", req.param("market_id")) == null) return fail("Please select market first...");
            String from = Store.date(req.param("holiday_from"));
            String to = Store.date(req.param("holiday_to"));
            if (from.isEmpty()) return fail("Please select from date");
            if (to.isEmpty()) return fail("Please select to date");
            if (from.compareTo(to) > 0) return fail("The holiday can't end before it starts");
            server.store.add(server.store.holidays, Store.row("market_id", req.param("market_id"),
                    "holiday_from", from, "holiday_to", to, "holiday_reason", req.param("holiday_reason")));
            return ok("Holiday added successfully", null);
        });
        server.route("market/holidaylist", req -> {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> h : server.store.holidays) {
                Map<String, String> market = Store.find(server.store.markets, "id", h.get("market_id"));
                data.add(Store.row("holiday_id", h.get("id"), "holiday_from", h.get("holiday_from"),
                        "holiday_to", h.get("holiday_to"), "holiday_reason", h.get("holiday_reason"),
                        "market_id", h.get("market_id"), "market_name", market == null ? "" : market.get("market_name"),
                        "is_active", "1", "DB_CREATED_ON", h.get("created_on")));
            }
            return ok("Holiday list", data);
        });

        server.route("market/updateratechart", req -> {
            if (req.json == null || !req.json.has("gameChartList") || !req.json.get("gameChartList").isJsonArray()) {
                return fail("No rate chart sent");
            }
            for (JsonElement element : req.json.getAsJsonArray("gameChartList")) {
                JsonObject sent = element.getAsJsonObject();
                Map<String, String> rate = Store.find(server.store.rateChart, "gametype_id", text(sent, "gametype_id"));
                if (rate == null) continue;
                if (sent.has("bid_amount")) rate.put("bid_amount", text(sent, "bid_amount"));
                if (sent.has("winning_amount")) rate.put("win_amount", text(sent, "winning_amount"));
            }
            return ok("Rate chart updated successfully", null);
        });

        server.route("market/getmarketresultbyid", req -> {
            String date = Store.date(req.param("date"));
            if (date.isEmpty()) return fail("Please select date");
            Map<String, String> result = result(server.store, req.param("market_id"), date);
            if (result == null) return ok("No result declared yet", null);
            List<Map<String, String>> data = new ArrayList<>();
            data.add(resultData(server.store, result));
            return ok("Market result", data);
        });
        server.route("market/addmarketresult", req -> {
            if (Store.find(server.store.markets, "id", req.param("market_id")) == null) return fail("Please select market first...");
            String date = Store.date(req.param("result_date"));
            if (date.isEmpty()) return fail("Please select date");
            if (result(server.store, req.param("market_id"), date) != null) return fail("The result of this market and date is already declared");
            String[] open = pana(req.param("market_open_ank"), true);
            String[] close = pana(req.param("market_close_ank"), false);
            if (open == null || open[0].isEmpty()) return fail("Open pana must be 3 digits");
            if (close == null) return fail("Close pana must be 3 digits");
            server.store.add(server.store.results, Store.row("market_id", req.param("market_id"), "result_date", date,
                    "open_pana", open[0], "open_ank", open[1], "close_pana", close[0], "close_ank", close[1]));
            return ok("Result declared successfully", null);
        });
        server.route("market/updatemarketresult", req -> {
            Map<String, String> result = Store.find(server.store.results, "id", req.param("market_result_id"));
            if (result == null) return fail("Result not found");
            String[] open = pana(req.param("market_open_ank"), true);
            String[] close = pana(req.param("market_close_ank"), false);
            if (open == null) return fail("Open pana must be 3 digits");
            if (close == null) return fail("Close pana must be 3 digits");
            result.put("open_pana", open[0]);
            result.put("open_ank", open[1]);
            result.put("close_pana", close[0]);
            result.put("close_ank", close[1]);
            return ok("Result updated successfully", null);
        });

        server.route("market/addnotice", req -> {
            server.store.add(server.store.notices, Store.row("notice_title", req.param("notice_title"),
                    "notice_description", req.param("notice_description"), "notice_datetime", Store.now(), "is_active", "1"));
            return ok("Notice added successfully", null);
        });
        server.route("market/editnotice", req -> {
            Map<String, String> notice = Store.find(server.store.notices, "id", req.param("notice_id"));
            if (notice == null) return fail("Notice not found");
            notice.put("notice_title", req.param("notice_title"));
            notice.put("notice_description", req.param("notice_description"));
            notice.put("notice_datetime", Store.now());
            return ok("Notice updated successfully", null);
        });
        server.route("market/editnoticestatus", req -> {
            Map<String, String> notice = Store.find(server.store.notices, "id", req.param("notice_id"));
            if (notice == null) return fail("Notice not found");
            notice.put("is_active", req.param("is_active").equals("1") ? "1" : "0");
            return ok(notice.get("is_active").equals("1") ? "Notice activated" : "Notice deactivated", null);
        });
        server.route("market/deletenotice", req -> {
            Map<String, String> notice = Store.find(server.store.notices, "id", req.param("notice_id"));
            if (notice == null) return fail("Notice not found");
            server.store.notices.remove(notice);
            return ok("Notice deleted successfully", null);
        });
    }

    /** The markets in the app's MarketData keys, all of them or the active ones only. */
    private static List<Map<String, String>> markets(Store store, boolean activeOnly) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> m : store.markets) {
            if (activeOnly && !m.get("is_active").equals("1")) continue;
            data.add(Store.row("market_id", m.get("id"), "name", m.get("market_name"),
                    "opening_time", m.get("opening_time"), "closing_time", m.get("closing_time"),
                    "weekly_off", m.get("weekly_off"), "is_active", m.get("is_active"), "DB_CREATED_ON", m.get("created_on")));
        }
        return data;
    }

    private static Map<String, String> result(Store store, String marketId, String date) {
        List<Map<String, String>> found = Store.where(store.results,
                r -> r.get("market_id").equals(marketId) && r.get("result_date").equals(date));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A result in the app's MarketResultData keys. */
    private static Map<String, String> resultData(Store store, Map<String, String> r) {
        Map<String, String> market = Store.find(store.markets, "id", r.get("market_id"));
        boolean open = !r.get("open_pana").isEmpty();
        boolean close = !r.get("close_pana").isEmpty();
        return Store.row("marketresult_id", r.get("id"), "market_id", r.get("market_id"), "result_date", r.get("result_date"),
                "opening_time", market == null ? "" : market.get("opening_time"),
                "market_open_ank", open ? r.get("open_pana") + " - " + r.get("open_ank") : "",
                "market_open_date", open ? r.get("result_date") : "",
                "market_close", market == null ? "" : market.get("closing_time"),
                "market_close_ank", close ? r.get("close_ank") + " - " + r.get("close_pana") : "",
                "market_close_date", close ? r.get("result_date") : "",
                "is_active", "1", "defunct", "0", "market_name", market == null ? "" : market.get("market_name"));
    }

    /**
     * {pana, ank} from the result screen's text: "123 - 6" for the open, "5 - 456" for the close;
     * {"", ""} for no text, null for text of another shape.
     */
    private static String[] pana(String text, boolean open) {
        if (text.isEmpty()) return new String[]{"", ""};
        String[] parts = text.split("\\s*-\\s*");
        if (parts.length != 2) return null;
        String pana = open ? parts[0] : parts[1];
        String ank = open ? parts[1] : parts[0];
        return pana.matches("\\d{3}") && ank.matches("\\d") ? new String[]{pana, ank} : null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
