// Part of the stand-in server (see StubServer): the requests of the app's account screens
// (sign-in, OTP, registration, password, profile, notifications, commissions, feedback).
package com.alrotia.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes {
    private static final SecureRandom random = new SecureRandom();
    /** The OTP sent to each user at sign-in, awaiting verification. */
    private static final Map<String, String> pendingOtps = new HashMap<>();

    /** The OTP the server sent (to its log) at the user's last sign-in, or null once verified. */
    public static synchronized String pendingOtp(String username) {
        return pendingOtps.get(username);
    }

    static void register() {
        StubServer.routes.put("url_login", form -> {
            Map<String, String> user = StubServer.find("users", "username", form.get("key_username"));
            if (user == null || !user.get("password").equals(form.get("key_password"))) {
                return StubServer.fail("Invalid username or password");
            }
            user.put("token", UUID.randomUUID().toString());
            user.put("sessionId", UUID.randomUUID().toString());
            String otp = String.format("%06d", random.nextInt(1000000));
            synchronized (AccountRoutes.class) {
                pendingOtps.put(user.get("username"), otp);
            }
            StubServer.log("SMS to " + user.get("mobile") + ": your OTP is " + otp);
            Map<String, Object> reply = StubServer.ok("OTP sent to your mobile number");
            reply.put("user", withoutPassword(user));
            return reply;
        });
        StubServer.routes.put("otp_verify_api", form -> {
            Map<String, String> user = signedIn(form);
            if (user == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            synchronized (AccountRoutes.class) {
                String otp = pendingOtps.get(user.get("username"));
                if (otp == null || !otp.equals(form.get("key_otp"))) {
                    return StubServer.fail("Invalid OTP");
                }
                pendingOtps.remove(user.get("username"));
            }
            return StubServer.ok("OTP verified");
        });
        StubServer.routes.put("url_register", form -> {
            String number = form.get("param_number");
            if (StubServer.find("users", "mobile", number) != null || StubServer.find("users", "username", number) != null) {
                return StubServer.fail("This mobile number is already registered");
            }
            // A new retailer: the retailer defaults of the first "Vendor" row, with its own identity
            // and an empty profile.
            Map<String, String> user = new LinkedHashMap<>(StubServer.find("users", "role", "Vendor"));
            for (String field : new String[]{"token", "sessionId", "deviceId", "lastName", "dob", "aadhaar", "pan",
                    "gstin", "aadhaarImage", "panImage", "remitterCode"}) {
                user.put(field, "");
            }
            for (String flag : new String[]{"aadhaarVerified", "panVerified", "gstinVerified", "emailVerified",
                    "profileComplete", "kycVerified"}) {
                user.put(flag, "false");
            }
            user.put("userId", String.valueOf(StubServer.table("users").size() + 1));
            user.put("loginId", user.get("userId"));
            user.put("username", number);
            user.put("mobile", number);
            user.put("email", form.get("param_email"));
            user.put("firstName", form.get("param_name"));
            user.put("balance", "0.00");
            user.put("dmrBalance", "0.00");
            user.put("password", newPassword(user));
            StubServer.table("users").add(user);
            return StubServer.ok("Registered");
        });
        StubServer.routes.put("url_forgot_password", form -> {
            Map<String, String> user = StubServer.find("users", "username", form.get("key_username"));
            if (user == null) {
                user = StubServer.find("users", "mobile", form.get("key_username"));
            }
            if (user == null) {
                return StubServer.fail("No user with this username");
            }
            user.put("password", newPassword(user));
            return StubServer.ok("A new password has been sent");
        });
        StubServer.routes.put("url_change_password", form -> {
            Map<String, String> user = signedIn(form);
            if (user == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            if (!user.get("password").equals(form.get("key_password"))) {
                return StubServer.fail("The current password is wrong");
            }
            user.put("password", form.get("key_new_password"));
            return StubServer.ok("Password changed");
        });
        StubServer.routes.put("url_feedback", form -> {
            Map<String, String> user = StubServer.find("users", "token", form.get("key_token"));
            if (user == null || user.get("token").isEmpty()) {
                return StubServer.fail("Session expired, sign in again");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("userId", user.get("userId"));
            row.put("category", form.get("key_feedback_category"));
            row.put("message", form.get("key_feedback_message"));
            StubServer.table("feedback").add(row);
            return StubServer.ok("Thank you for your feedback");
        });
        StubServer.routes.put("profile_api", form -> {
            Map<String, String> user = signedIn(form);
            if (user == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            Map<String, Object> reply = StubServer.ok("Profile");
            reply.put("user", withoutPassword(user));
            return reply;
        });
        StubServer.routes.put("profile_update_api", form -> {
            Map<String, String> user = StubServer.find("users", "userId", form.get("key_user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            user.put("firstName", form.get("key_first_name"));
            user.put("lastName", form.get("key_last_name"));
            user.put("email", form.get("key_email"));
            user.put("dob", form.get("key_dob"));
            // The KYC screen also sends the documents; a number changes only while not verified,
            // and a sent picture is kept under the user's id.
            String[][] documents = {{"aadhaar", "aadhaarVerified", "aadhaar_image", "aadhaarImage"}, {"pan", "panVerified", "pan_image", "panImage"}, {"gstin", "gstinVerified", null, null}};
            for (String[] document : documents) {
                if (form.containsKey(document[0]) && !user.get(document[1]).equals("true")) {
                    user.put(document[0], form.get(document[0]));
                }
                if (document[2] != null && form.containsKey(document[2]) && !form.get(document[2]).isEmpty()) {
                    user.put(document[3], document[0] + "_" + user.get("userId") + ".jpg");
                }
            }
            user.put("profileComplete", "true");
            return StubServer.ok("Profile updated");
        });
        StubServer.routes.put("notifications_api", form -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : StubServer.table("notifications")) {
                if (row.get("userId").equals(form.get("key_user_id"))) {
                    rows.add(row);
                }
            }
            Map<String, Object> reply = StubServer.ok(rows.size() + " notifications");
            reply.put("notifications", rows);
            return reply;
        });
        StubServer.routes.put("clear_notifications_api", form -> {
            StubServer.table("notifications").removeIf(row -> row.get("userId").equals(form.get("key_user_id")));
            return StubServer.ok("Notifications cleared");
        });
        StubServer.routes.put("delete_message_url", form -> {
            Map<String, String> user = StubServer.find("users", "sessionId", form.get("session_id"));
            if (user == null || user.get("sessionId").isEmpty()) {
                return StubServer.fail("Session expired, sign in again");
            }
            boolean removed = StubServer.table("notifications").removeIf(row -> row.get("id").equals(form.get("message_id"))
                    && row.get("userId").equals(user.get("userId")));
            return removed ? StubServer.ok("Notification deleted") : StubServer.fail("Notification not found");
        });
        StubServer.routes.put("url_commissions", form -> {
            Map<String, String> user = StubServer.find("users", "token", form.get("key_token"));
            if (user == null || user.get("token").isEmpty()) {
                return StubServer.fail("Session expired, sign in again");
            }
            // Rows of the user's role, grouped into plans (in order), each row an operator's tier;
            // a tier with slabs lists them as "from-to:value" separated by ';'.
            Map<String, List<Map<String, Object>>> plans = new LinkedHashMap<>();
            for (Map<String, String> row : StubServer.table("commissions")) {
                if (!row.get("role").equals(user.get("role"))) {
                    continue;
                }
                List<Map<String, Object>> slabs = new ArrayList<>();
                for (String slab : row.get("slabs").isEmpty() ? new String[0] : row.get("slabs").split(";")) {
                    String[] range = slab.split(":")[0].split("-");
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("from", range[0]);
                    s.put("to", range[1]);
                    s.put("percent", Boolean.valueOf(row.get("percent")));
                    s.put("value", slab.split(":")[1]);
                    slabs.add(s);
                }
                Map<String, Object> tier = new LinkedHashMap<>();
                tier.put("name", row.get("operator"));
                tier.put("percent", Boolean.valueOf(row.get("percent")));
                tier.put("value", row.get("value"));
                tier.put("slabs", slabs);
                plans.computeIfAbsent(row.get("plan"), p -> new ArrayList<>()).add(tier);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> plan : plans.entrySet()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("name", plan.getKey());
                p.put("tiers", plan.getValue());
                list.add(p);
            }
            Map<String, Object> reply = StubServer.ok("Commission plans");
            reply.put("plans", list);
            return reply;
        });
    }

    /** Sets a new random password, "sent by SMS" to the user's mobile. */
    private static String newPassword(Map<String, String> user) {
        String password = String.format("%06d", random.nextInt(1000000));
        StubServer.log("SMS to " + user.get("mobile") + ": your password is " + password);
        return password;
    }

    private static Map<String, String> withoutPassword(Map<String, String> user) {
        Map<String, String> fields = new LinkedHashMap<>(user);
        fields.remove("password");
        return fields;
    }

    /** The user whose username and current token the request carries, or null. */
    private static Map<String, String> signedIn(Map<String, String> form) {
        Map<String, String> user = StubServer.find("users", "username", form.get("key_username"));
        return user != null && user.get("token").equals(form.get("key_token")) ? user : null;
    }
}
