package com.lorvono.kingdomsx.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The backend stand-in's call that places a player's bids (see BackendServer). */
final class BidApi {

    private BidApi() {
    }

    static void register(BackendServer server) {
        server.route("market/addbids", req -> addBids(server.store, req));
    }

    /**
     * JSON {user_id, market_id, gametype_id, total_bid_points, bid_data[{bid_type, bid_no, bid_points}]}: one
     * bid row per entry for today, paid from the balance by the sum of the entries' points.
     */
    private static Object addBids(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "id", req.param("user_id"));
        Map<String, String> market = Store.find(store.markets, "id", req.param("market_id"));
        JsonArray bids = req.json == null || !req.json.has("bid_data") ? new JsonArray() : req.json.getAsJsonArray("bid_data");
        if (user == null) return BackendServer.fail("User not found");
        if (market == null || !"1".equals(market.get("is_active"))) return BackendServer.fail("Market is closed");
        if (bids.size() == 0) return BackendServer.fail("No bids added");
        int total = 0;
        for (JsonElement bid : bids) total += Store.num(field(bid, "bid_points"));
        int balance = Store.num(user.get("Balance"));
        if (total > balance) return BackendServer.fail("Insufficient balance");
        for (JsonElement bid : bids) {
            store.add(store.bids, Store.row("user_id", user.get("id"), "market_id", market.get("id"),
                    "gametype_id", req.param("gametype_id"), "bid_type", field(bid, "bid_type"),
                    "bid_no", field(bid, "bid_no"), "bid_points", String.valueOf(Store.num(field(bid, "bid_points"))),
                    "bid_date", Store.today(), "status", "Pending"));
        }
        user.put("Balance", String.valueOf(balance - total));
        return BackendServer.ok("Bid placed successfully", null);
    }

    private static String field(JsonElement bid, String key) {
        JsonObject object = bid.getAsJsonObject();
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }
}
