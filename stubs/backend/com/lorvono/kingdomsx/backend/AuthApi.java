package com.lorvono.kingdomsx.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The backend stand-in's calls for logging in, registering, OTPs and passwords (see BackendServer).
 * A player who registered must verify an OTP at the first login (users field verified "0" until then);
 * users rows also keep the mpin the app sends. An edit that sends old_password (the player changing his
 * password) is refused unless it is the user's password.
 */
final class AuthApi {

    static final String OTP_SENT = "OTP for verification code sent to your mobile number.";
    private static final Random RANDOM = new Random();

    private AuthApi() {
    }

    static void register(BackendServer server) {
        server.route("login/userLogin", req -> login(server.store, req));
        server.route("Login/register", req -> register(server.store, req));
        server.route("utility/sendotp", req -> sendOtp(server.store, req));
        server.route("utility/verifyotp", req -> verifyOtp(server.store, req));
        server.route("utility/forgotpassword", req -> forgotPassword(server.store, req));
        server.route("user/edituser", req -> editUser(server.store, req));
    }

    /** A users row as the app's UserListData reads it. */
    static Map<String, String> userData(Map<String, String> user) {
        return Store.row("user_id", user.get("id"), "username", text(user.get("username")),
                "mobile_no", text(user.get("mobile_no")), "password", text(user.get("password")),
                "mpin", text(user.get("mpin")), "role", text(user.get("role")), "Balance", text(user.get("Balance")),
                "Status", text(user.get("Status")));
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    private static Object login(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "mobile_no", req.param("mobile_no"));
        if (user == null || req.param("mobile_no").isEmpty() || !req.param("password").equals(user.get("password"))) {
            return BackendServer.fail("Invalid mobile number or password");
        }
        if ("DEACTIVE".equalsIgnoreCase(user.get("Status"))) {
            return BackendServer.fail("Your account is deactivated, please contact the admin");
        }
        if ("0".equals(user.get("verified"))) {
            return BackendServer.ok(OTP_SENT, Store.row("Details", newOtp(store, user.get("mobile_no"))));
        }
        user.putIfAbsent("token", "token-" + user.get("id"));
        Map<String, Object> reply = BackendServer.ok("Login successful", userData(user));
        reply.put("token", user.get("token"));
        return reply;
    }

    private static Object register(Store store, BackendServer.Req req) {
        if (Store.find(store.users, "mobile_no", req.param("mobile_no")) != null) {
            return BackendServer.fail("Mobile number already registered");
        }
        Map<String, String> user = store.add(store.users, Store.row("username", req.param("username"),
                "mobile_no", req.param("mobile_no"), "password", req.param("password"), "mpin", req.param("mpin"),
                "role", "user", "Balance", "0", "Status", "ACTIVE", "verified", "0"));
        user.put("token", "token-" + user.get("id"));
        return BackendServer.ok("Registered successfully", null);
    }

    private static Object sendOtp(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "mobile_no", req.param("mobile_no"));
        if (user == null) return BackendServer.fail("Mobile number is not registered");
        return BackendServer.ok("OTP sent to your mobile number.", Store.row("Details", newOtp(store, user.get("mobile_no"))));
    }

    /** Starts an OTP session for mobile, writes the OTP to the log and returns the session id. */
    private static String newOtp(Store store, String mobile) {
        String session = "otp-" + Integer.toHexString(RANDOM.nextInt());
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.otps.put(session, Store.row("mobile_no", mobile, "otp", otp));
        BackendServer.log("OTP for " + mobile + ": " + otp);
        return session;
    }

    private static Object verifyOtp(Store store, BackendServer.Req req) {
        Map<String, String> session = store.otps.get(req.param("session_id"));
        boolean right = session != null && session.get("otp").equals(req.param("otp_input"));
        String message = right ? "OTP verified successfully" : "Invalid OTP, Please Try Again";
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", right);
        reply.put("success", String.valueOf(right));
        reply.put("message", message);
        reply.put("msg", message);
        if (right) {
            store.otps.remove(req.param("session_id"));
            Map<String, String> user = Store.find(store.users, "mobile_no", session.get("mobile_no"));
            if (user != null) user.put("verified", "1");
        }
        return reply;
    }

    private static Object forgotPassword(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "mobile_no", req.param("mobile_no"));
        if (user == null) return BackendServer.fail("Mobile number is not registered");
        user.put("password", req.param("password"));
        return BackendServer.ok("Password changed successfully", null);
    }

    /** Stores the name, mobile number and password sent that are not empty; the Balance sent is ignored. */
    private static Object editUser(Store store, BackendServer.Req req) {
        Map<String, String> user = Store.find(store.users, "id", req.param("user_id"));
        if (user == null) return BackendServer.fail("User not found");
        if (req.params.containsKey("old_password") && !req.param("old_password").equals(user.get("password"))) {
            return BackendServer.fail("Old password is wrong");
        }
        for (String key : new String[]{"username", "mobile_no", "password"}) {
            if (!req.param(key).isEmpty()) user.put(key, req.param(key));
        }
        return BackendServer.ok("User updated successfully", null);
    }
}
