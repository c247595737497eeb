package com.lorvono.kingdomsx.backend;

import static com.lorvono.kingdomsx.backend.BackendServer.fail;
import static com.lorvono.kingdomsx.backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's calls of the admin's player screens (see BackendServer): the player list,
 * points added and withdrawn, blocking and deleting players, and the transaction, player balance and
 * payment reports.
 */
final class UserAdminApi {

    private UserAdminApi() {
    }

    static void register(BackendServer server) {
        server.route("user/userslist", req -> {
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> u : players(server.store)) {
                data.add(Store.row("user_id", u.get("id"), "username", Store.field(u, "username"), "mobile_no", Store.field(u, "mobile_no"),
                        "password", Store.field(u, "password"), "Balance", Store.field(u, "Balance"), "Status", Store.field(u, "Status"),
                        "role", Store.field(u, "role"), "mpin", Store.field(u, "mpin")));
            }
            return ok("User list", data);
        });
        server.route("user/addmoney", req -> {
            Map<String, String> user = player(server.store, req.param("user_id"));
            int points = Store.num(req.param("Balance"));
            if (user == null) return fail("User not found");
            if (points <= 0) return fail("Please enter valid points");
            user.put("Balance", String.valueOf(Store.num(user.get("Balance")) + points));
            server.store.add(server.store.transactions, Store.row("user_id", user.get("id"), "points", String.valueOf(points),
                    "type", "Credit", "kind", "fund", "date", Store.today()));
            server.store.add(server.store.payments, Store.row("user_id", user.get("id"), "amount", String.valueOf(points),
                    "status", "Success", "date", Store.today()));
            return ok(points + " points added to " + user.get("username"), null);
        });
        server.route("user/withdrawmoney", req -> {
            Map<String, String> user = player(server.store, req.param("user_id"));
            int points = Store.num(req.param("Balance"));
            if (user == null) return fail("User not found");
            if (points <= 0) return fail("Please enter valid points");
            int balance = Store.num(user.get("Balance"));
            if (points > balance) return fail("Insufficient balance: " + user.get("username") + " has " + balance + " points");
            user.put("Balance", String.valueOf(balance - points));
            server.store.add(server.store.transactions, Store.row("user_id", user.get("id"), "points", String.valueOf(points),
                    "type", "Debit", "kind", "fund", "date", Store.today()));
            return ok(points + " points withdrawn from " + user.get("username"), null);
        });
        server.route("user/blockuser", req -> {
            Map<String, String> user = player(server.store, req.param("user_id"));
            if (user == null) return fail("User not found");
            user.put("Status", req.param("Status").equalsIgnoreCase("ACTIVE") ? "ACTIVE" : "DEACTIVE");
            return ok(user.get("Status").equals("ACTIVE") ? "User unblocked" : "User blocked", null);
        });
        server.route("user/deleteuser", req -> {
            Map<String, String> user = player(server.store, req.param("user_id"));
            if (user == null) return fail("User not found");
            server.store.users.remove(user);
            return ok("User deleted successfully", null);
        });

        server.route("market/transactionlist", req -> {
            String userId = req.param("userid");
            String date = Store.date(req.param("date"));
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> t : server.store.transactions) {
                if (!userId.isEmpty() && !userId.equals(t.get("user_id"))) continue;
                if (!date.isEmpty() && !date.equals(t.get("date"))) continue;
                boolean credit = t.get("type").equals("Credit");
                String type = t.get("kind").equals("win") ? "Win" : credit ? "Add" : "Withdraw";
                data.add(0, Store.row("transaction_id", t.get("id"), "user_id", t.get("user_id"),
                        "username", name(server.store, t.get("user_id")), "points", t.get("points"),
                        "date_time", t.get("created_on"), "transaction_type", type,
                        "transaction_status", credit ? "Credited" : "Debited"));
            }
            return ok("Transaction list", data);
        });
        server.route("user/getuserplayerblance", req -> {
            String date = Store.date(req.param("date"));
            if (date.isEmpty()) return fail("Please select date");
            String userId = req.param("user_id");
            int[] totals = new int[4];
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> u : players(server.store)) {
                if (!userId.isEmpty() && !userId.equals(u.get("id"))) continue;
                if (Store.date(u.get("created_on")).compareTo(date) > 0) continue;
                // opening, credit, debit, played, win; wins come from the bids (Winnings), so the
                // transactions that paid them out are not counted again.
                int[] amounts = new int[5];
                for (Map<String, String> t : server.store.transactions) {
                    if (!u.get("id").equals(t.get("user_id")) || !t.get("kind").equals("fund")) continue;
                    int points = Store.num(t.get("points")) * (t.get("type").equals("Credit") ? 1 : -1);
                    int day = t.get("date").compareTo(date);
                    if (day < 0) amounts[0] += points;
                    else if (day == 0) amounts[points > 0 ? 1 : 2] += Math.abs(points);
                }
                for (Map<String, String> b : server.store.bids) {
                    if (!u.get("id").equals(b.get("user_id"))) continue;
                    int points = Store.num(b.get("bid_points"));
                    int win = Winnings.winPoints(server.store, b);
                    int day = b.get("bid_date").compareTo(date);
                    if (day < 0) amounts[0] += win - points;
                    else if (day == 0) {
                        amounts[3] += points;
                        amounts[4] += win;
                    }
                }
                int closing = amounts[0] + amounts[1] - amounts[2] - amounts[3] + amounts[4];
                for (int i = 0; i < 4; i++) totals[i] += amounts[i + 1];
                data.add(Store.row("id", u.get("id"), "user_id", u.get("id"), "username", Store.field(u, "username"),
                        "Opening_amt", String.valueOf(amounts[0]), "Credit_amt", String.valueOf(amounts[1]),
                        "Debit_amt", String.valueOf(amounts[2]), "played_amt", String.valueOf(amounts[3]),
                        "win_amt", String.valueOf(amounts[4]), "closing_amt", String.valueOf(closing),
                        "entrydate", date, "status", "1"));
            }
            Map<String, Object> reply = ok("Player balance", data);
            reply.put("total_credit_amt", String.valueOf(totals[0]));
            reply.put("total_debit_amt", String.valueOf(totals[1]));
            reply.put("total_played_amt", String.valueOf(totals[2]));
            reply.put("total_win_amt", String.valueOf(totals[3]));
            return reply;
        });
        server.route("user/users_paymentslist", req -> {
            String date = Store.date(req.param("date"));
            if (date.isEmpty()) return fail("Please select date.");
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> p : server.store.payments) {
                if (!date.equals(p.get("date"))) continue;
                Map<String, String> user = Store.find(server.store.users, "id", p.get("user_id"));
                data.add(Store.row("payment_id", p.get("id"), "user_id", p.get("user_id"), "added_date", p.get("created_on"),
                        "user_name", user == null ? "" : Store.field(user, "username"), "amount", p.get("amount"),
                        "status", p.get("status"), "mobile_no", user == null ? "" : Store.field(user, "mobile_no")));
            }
            return ok("Payment list", data);
        });
    }

    private static List<Map<String, String>> players(Store store) {
        return Store.where(store.users, u -> "user".equals(u.get("role")));
    }

    private static Map<String, String> player(Store store, String id) {
        Map<String, String> user = Store.find(store.users, "id", id);
        return user != null && "user".equals(user.get("role")) ? user : null;
    }

    private static String name(Store store, String userId) {
        return Store.field(Store.find(store.users, "id", userId), "username");
    }
}
