package com.lorvono.kingdomsx.backend;

import com.lorvono.kingdomsx.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lorvono.kingdomsx.backend.BackendServer.fail;
import static com.lorvono.kingdomsx.backend.BackendServer.ok;

/**
 * The backend stand-in's reports on bids for the admin screens (see BackendServer): bids of a market,
 * winners and their payment, profit and loss, games played and bid edits. Which bids win is worked out at
 * each call from the declared results (Winnings). A session filter (bid_type "Open" / "Close", or a game
 * type's name; "" for all) also lets through the bids that carry no session (jodi, jodi family, full sangam).
 */
final class ReportApi {

    private ReportApi() {
    }

    static void register(BackendServer server) {
        server.route("market/bidslist", req -> bidsList(server.store, req));
        server.route("user/gamewinnerlist", req -> winners(server.store, req));
        server.route("user/allwinninglist", req -> winners(server.store, req));
        server.route("market/transfer_all_user_win_amt", req -> transfer(server.store, req));
        server.route("market/profitloss", req -> profitLoss(server.store, req));
        server.route("user/allgameplayedlist", req -> gamesPlayed(server.store, req));
        server.route("market/editbids", req -> editBid(server.store, req));
    }

    /** market_id, date, bid_type: per game type its name and the matching bids (BidListResponse). */
    private static Object bidsList(Store store, Req req) {
        String date = Store.date(req.param("date"));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, String> game : store.gameTypes) {
            List<Map<String, String>> bids = new ArrayList<>();
            for (Map<String, String> bid : store.bids) {
                if (Store.field(game, "id").equals(bid.get("gametype_id")) && req.param("market_id").equals(bid.get("market_id"))
                        && date.equals(bid.get("bid_date")) && inSession(store, bid, req.param("bid_type"))) {
                    bids.add(bidRow(store, bid));
                }
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("gametype_name", Store.field(game, "gametype_display_name"));
            group.put("bid_list", bids);
            groups.add(group);
        }
        return ok("Bids list", groups);
    }

    /** date, with market_id and bid_type when sent: the winning bids (WinningData rows). */
    private static Object winners(Store store, Req req) {
        String date = Store.date(req.param("date"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> bid : store.bids) {
            int win = Winnings.winPoints(store, bid);
            if (win > 0 && date.equals(bid.get("bid_date")) && inSession(store, bid, req.param("bid_type"))
                    && (req.param("market_id").isEmpty() || req.param("market_id").equals(bid.get("market_id")))) {
                Map<String, String> row = bidRow(store, bid);
                Map<String, String> paid = Store.find(store.transactions, "bid_id", bid.get("id"));
                row.put("winner_id", Store.field(bid, "id"));
                row.put("transaction_id", Store.field(paid, "id"));
                row.put("transaction_status", Store.field(bid, "status"));
                row.put("payment_time", Store.field(paid, "created_on"));
                row.put("date", Store.field(bid, "bid_date"));
                row.put("win_points", String.valueOf(win));
                row.put("entry_datetime", Store.field(bid, "created_on"));
                rows.add(row);
            }
        }
        return ok(rows.isEmpty() ? "No winners" : "Winners list", rows);
    }

    /** market_id, bid_type (no date): credits every winning Pending bid of the market once, then marks it Paid. */
    private static Object transfer(Store store, Req req) {
        int paid = 0;
        for (Map<String, String> bid : store.bids) {
            int win = Winnings.winPoints(store, bid);
            if (win > 0 && "Pending".equals(bid.get("status")) && req.param("market_id").equals(bid.get("market_id"))
                    && inSession(store, bid, req.param("bid_type"))) {
                Map<String, String> user = Store.find(store.users, "id", bid.get("user_id"));
                if (user != null) user.put("Balance", String.valueOf(Store.num(Store.field(user, "Balance")) + win));
                store.add(store.transactions, Store.row("user_id", Store.field(bid, "user_id"), "points", String.valueOf(win),
                        "type", "Credit", "kind", "win", "date", Store.today(), "bid_id", Store.field(bid, "id")));
                bid.put("status", "Paid");
                paid++;
            }
        }
        return ok(paid == 0 ? "No winning amount left to transfer" : "Winning amount transferred for " + paid + " bids", null);
    }

    /** market_id ("" for all), start_date, end_date: per game type bids played, points spent and won, then a totals row. */
    private static Object profitLoss(Store store, Req req) {
        String from = Store.date(req.param("start_date")), to = Store.date(req.param("end_date"));
        List<Map<String, Object>> rows = new ArrayList<>();
        int allSpent = 0, allWon = 0;
        for (Map<String, String> game : store.gameTypes) {
            int played = 0, spent = 0, won = 0;
            for (Map<String, String> bid : store.bids) {
                String day = Store.field(bid, "bid_date");
                if (Store.field(game, "id").equals(bid.get("gametype_id"))
                        && (req.param("market_id").isEmpty() || req.param("market_id").equals(bid.get("market_id")))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    played++;
                    spent += Store.num(Store.field(bid, "bid_points"));
                    won += Winnings.winPoints(store, bid);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gametype_name", Store.field(game, "gametype_display_name"));
            row.put("played_list", played);
            row.put("total_amt_spends", spent);
            row.put("total_amt_winning", won);
            rows.add(row);
            allSpent += spent;
            allWon += won;
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("final_total_amt_spends", allSpent);
        totals.put("final_total_amt_winning", allWon);
        rows.add(totals);
        return ok("Profit and loss", rows);
    }

    /** market_id, date, user_id, bid_no (each "" for any): every bid (GamePlayedData rows). */
    private static Object gamesPlayed(Store store, Req req) {
        String date = Store.date(req.param("date"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> bid : store.bids) {
            if ((req.param("market_id").isEmpty() || req.param("market_id").equals(bid.get("market_id")))
                    && (date.isEmpty() || date.equals(bid.get("bid_date")))
                    && (req.param("user_id").isEmpty() || req.param("user_id").equals(bid.get("user_id")))
                    && (req.param("bid_no").isEmpty() || req.param("bid_no").equals(bid.get("bid_no")))) {
                rows.add(bidRow(store, bid));
            }
        }
        return ok(rows.isEmpty() ? "No games played" : "Games played", rows);
    }

    /** bid_id, bid_new_points, user_id: sets the bid's points and takes the difference from its player's balance. */
    private static Object editBid(Store store, Req req) {
        Map<String, String> bid = Store.find(store.bids, "id", req.param("bid_id"));
        if (bid == null) return fail("Bid not found");
        if (!req.param("bid_new_points").matches("[0-9]+")) return fail("Please enter valid bid points");
        if ("Paid".equals(bid.get("status"))) return fail("Winnings of this bid are already paid");
        Map<String, String> user = Store.find(store.users, "id", bid.get("user_id"));
        if (user == null) return fail("Player not found");
        int points = Store.num(req.param("bid_new_points"));
        int balance = Store.num(Store.field(user, "Balance")) - (points - Store.num(Store.field(bid, "bid_points")));
        if (balance < 0) return fail("Insufficient balance");
        user.put("Balance", String.valueOf(balance));
        bid.put("bid_points", String.valueOf(points));
        return ok("Bid points updated", null);
    }

    /** A bid as the app's bid rows read it (BitData, GamePlayedData), with its player's, market's and game's names. */
    static Map<String, String> bidRow(Store store, Map<String, String> bid) {
        String created = Store.field(bid, "created_on");
        return Store.row("bid_id", Store.field(bid, "id"), "user_id", Store.field(bid, "user_id"),
                "gametype_id", Store.field(bid, "gametype_id"), "market_id", Store.field(bid, "market_id"),
                "bid_type", Store.field(bid, "bid_type"), "bid_no", Store.field(bid, "bid_no"), "bid_points", Store.field(bid, "bid_points"),
                "bid_time", created.contains(" ") ? created.substring(created.indexOf(' ') + 1) : "",
                "bid_date", Store.field(bid, "bid_date"), "win_flag", Winnings.winPoints(store, bid) > 0 ? "1" : "0",
                "status", Store.field(bid, "status"), "DB_CREATED_ON", created,
                "market_name", Store.field(Store.find(store.markets, "id", bid.get("market_id")), "market_name"),
                "gametype_name", Store.field(Store.find(store.gameTypes, "id", bid.get("gametype_id")), "gametype_display_name"),
                "user_name", Store.field(Store.find(store.users, "id", bid.get("user_id")), "username"));
    }

    /** Whether bid belongs to the session or game type the admin picked ("" for all). */
    private static boolean inSession(Store store, Map<String, String> bid, String type) {
        String session = Store.field(bid, "bid_type");
        if (type.equalsIgnoreCase("Open") || type.equalsIgnoreCase("Close")) return session.isEmpty() || session.equalsIgnoreCase(type);
        return type.isEmpty() || type.equalsIgnoreCase(Store.field(Store.find(store.gameTypes, "id", bid.get("gametype_id")), "gametype_display_name"));
    }
}
