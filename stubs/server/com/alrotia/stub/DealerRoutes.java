// Part of the stand-in server (see StubServer): the requests of the app's dealer screens: the
// users below a dealer (listed by type, searched by name, as a down-line), creating one, crediting
// or debiting one's balance (recorded in the "creditDebits" table) and the report of those records.
package com.alrotia.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DealerRoutes {
    /** The roles from the lowest up: a user can only hold (be the parent of) lower ones. */
    private static final List<String> ROLES = Arrays.asList("User", "Vendor", "Dealer", "SDealer", "MDealer");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final SecureRandom random = new SecureRandom();

    static void register() {
        StubServer.routes.put("url_user_list", form -> {
            Map<String, String> caller = signedIn(form.get("param_session_id"));
            if (caller == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> user : downLine(caller)) {
                if (user.get("role").equals(form.get("user_type"))) {
                    rows.add(userRow(user));
                }
            }
            return users(rows, "No users of this type found");
        });
        StubServer.routes.put("url_user_search", form -> {
            Map<String, String> caller = signedIn(form.get("param_session_id"));
            if (caller == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            String name = form.getOrDefault("param_user_name", "").trim().toLowerCase(Locale.ROOT);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> user : downLine(caller)) {
                String fullName = user.get("firstName") + " " + user.get("lastName");
                if (!name.isEmpty() && (user.get("username") + " " + fullName).toLowerCase(Locale.ROOT).contains(name)) {
                    rows.add(userRow(user));
                }
            }
            return users(rows, "No user found by that name");
        });
        StubServer.routes.put("down_user_url", form -> {
            Map<String, String> caller = signedIn(form.get("key_session_token"));
            if (caller == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            return downUsers(downLine(caller), "No users below you");
        });
        StubServer.routes.put("parent_options_url", form -> {
            Map<String, String> caller = signedIn(form.get("key_session_token"));
            if (caller == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            int rank = ROLES.indexOf(form.get("key_type"));
            List<Map<String, String>> parents = new ArrayList<>();
            if (rank > 0 && rank < ROLES.indexOf(caller.get("role"))) {
                parents.add(caller);
                for (Map<String, String> user : downLine(caller)) {
                    if (ROLES.indexOf(user.get("role")) > rank) {
                        parents.add(user);
                    }
                }
            }
            return downUsers(parents, "You can't create a user of this type");
        });
        StubServer.routes.put("commission_profiles_url", form -> {
            if (signedIn(form.get("key_session_token")) == null) {
                return StubServer.fail("Session expired, sign in again");
            }
            List<Map<String, String>> profiles = new ArrayList<>();
            for (Map<String, String> profile : StubServer.table("commissionProfiles")) {
                profiles.add(row("Id", profile.get("id"), "Name", profile.get("name")));
            }
            return reply("Profiles", profiles);
        });
        StubServer.routes.put("create_user_url", DealerRoutes::createUser);
        StubServer.routes.put("credit_debit_url", DealerRoutes::creditDebit);
        StubServer.routes.put("down_url", DealerRoutes::report);
    }

    /** Adds a user of the asked type under the caller (or a dealer of its down-line). */
    private static Map<String, Object> createUser(Map<String, String> form) {
        Map<String, String> caller = signedIn(form.get("key_session_token"));
        if (caller == null) {
            return StubServer.fail("Session expired, sign in again");
        }
        String type = form.get("key_type");
        int rank = ROLES.indexOf(type);
        if (rank < 1 || rank >= ROLES.indexOf(caller.get("role"))) {
            return StubServer.fail("You can't create a user of type " + type);
        }
        for (String key : new String[]{"key_first_name", "key_last_name", "key_username", "key_mobile", "key_email"}) {
            if (form.getOrDefault(key, "").trim().isEmpty()) {
                return StubServer.fail("Fill in every field");
            }
        }
        if (!form.get("key_mobile").matches("[0-9]{10}")) {
            return StubServer.fail("Enter a valid 10-digit mobile number");
        }
        if (StubServer.find("users", "username", form.get("key_username")) != null) {
            return StubServer.fail("Username " + form.get("key_username") + " is already taken");
        }
        if (StubServer.find("users", "mobile", form.get("key_mobile")) != null) {
            return StubServer.fail("Mobile number " + form.get("key_mobile") + " is already registered");
        }
        if (StubServer.find("commissionProfiles", "id", form.get("key_profile_id")) == null) {
            return StubServer.fail("Unknown commission profile");
        }
        String parentId = form.getOrDefault("key_parent_id", "");
        Map<String, String> parent = parentId.isEmpty() || parentId.equals(caller.get("userId")) ? caller : null;
        for (Map<String, String> user : downLine(caller)) {
            if (user.get("userId").equals(parentId)) {
                parent = user;
            }
        }
        if (parent == null || ROLES.indexOf(parent.get("role")) <= rank) {
            return StubServer.fail("That dealer can't hold a user of type " + type);
        }
        int lastId = 0;
        for (Map<String, String> user : StubServer.table("users")) {
            lastId = Math.max(lastId, Integer.parseInt(user.get("userId")));
        }
        // The new user has its own fields and the defaults of a new user (the "newUser" row of
        // stubs/data.json): no KYC, no money transfer, no money and no session yet.
        Map<String, String> user = new LinkedHashMap<>(StubServer.table("newUser").get(0));
        String password = String.format("%06d", random.nextInt(1000000));
        user.put("userId", String.valueOf(lastId + 1));
        user.put("loginId", String.valueOf(lastId + 1));
        user.put("parentId", parent.get("userId"));
        user.put("role", type);
        user.put("firstName", form.get("key_first_name").trim());
        user.put("lastName", form.get("key_last_name").trim());
        user.put("username", form.get("key_username").trim());
        user.put("mobile", form.get("key_mobile"));
        user.put("email", form.get("key_email").trim());
        user.put("profileId", form.get("key_profile_id"));
        user.put("password", password);
        StubServer.table("users").add(user);
        StubServer.log("SMS to " + user.get("mobile") + ": welcome " + user.get("username") + ", your password is " + password);
        return StubServer.ok("User " + user.get("username") + " created; the password was sent to " + user.get("mobile"));
    }

    /** Moves an amount between the caller's and a down-line user's wallet, and records it, with a ledger row for each user. */
    private static Map<String, Object> creditDebit(Map<String, String> form) {
        Map<String, String> caller = signedIn(form.get("key_session_token"));
        if (caller == null) {
            return StubServer.fail("Session expired, sign in again");
        }
        Map<String, String> user = below(caller, form.get("key_user_id"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        double amount;
        try {
            amount = Double.parseDouble(form.get("key_amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return StubServer.fail("Enter a valid amount");
        }
        String wallet = form.get("key_wallet");
        String type = form.get("key_type");
        if (!"main".equals(wallet) && !"dmr".equals(wallet) || !"0".equals(type) && !"1".equals(type)) {
            return StubServer.fail("Choose a wallet and credit or debit");
        }
        String field = wallet.equals("main") ? "balance" : "dmrBalance";
        boolean credit = type.equals("0");
        Map<String, String> payer = credit ? caller : user;
        Map<String, String> payee = credit ? user : caller;
        if (money(payer, field) < amount) {
            return StubServer.fail(credit ? "Insufficient balance" : "The user's balance is lower than the amount");
        }
        payer.put(field, String.format(Locale.ROOT, "%.2f", money(payer, field) - amount));
        payee.put(field, String.format(Locale.ROOT, "%.2f", money(payee, field) + amount));
        String info = (credit ? "Credit" : "Debit") + " of " + user.get("username") + " by " + caller.get("username");
        StubServer.ledger(payer, field, -amount, info, "transfer");
        StubServer.ledger(payee, field, amount, info, "add");
        List<Map<String, String>> records = StubServer.table("creditDebits");
        Map<String, String> record = row("id", String.valueOf(records.size() + 1), "date", LocalDate.now().format(DATE),
                "byId", caller.get("userId"), "byName", caller.get("username"), "userId", user.get("userId"),
                "userName", user.get("username"), "type", credit ? "Credit" : "Debit", "wallet", wallet,
                "amount", String.format(Locale.ROOT, "%.2f", amount), "balance", user.get(field));
        records.add(record);
        Map<String, Object> reply = StubServer.ok(record.get("type") + " of " + record.get("amount") + " for "
                + user.get("username") + " done; its " + wallet + " balance is " + user.get(field));
        reply.put("Balance", caller.get("balance"));
        return reply;
    }

    /** The credits and debits of a down-line user (given or received) between two dates. */
    private static Map<String, Object> report(Map<String, String> form) {
        Map<String, String> caller = signedIn(form.get("key_session_token"));
        if (caller == null) {
            return StubServer.fail("Session expired, sign in again");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(form.getOrDefault("key_from_date", ""), DATE);
            to = LocalDate.parse(form.getOrDefault("key_to_date", ""), DATE);
        } catch (DateTimeParseException e) {
            return StubServer.fail("Enter the dates as dd-mm-yyyy");
        }
        if (from.isAfter(to)) {
            return StubServer.fail("The from date is after the to date");
        }
        Map<String, String> user = below(caller, form.get("key_user_id"));
        if (user == null) {
            return StubServer.fail("User not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : StubServer.table("creditDebits")) {
            LocalDate date = LocalDate.parse(record.get("date"), DATE);
            boolean theirs = user.get("userId").equals(record.get("userId")) || user.get("userId").equals(record.get("byId"));
            if (theirs && !date.isBefore(from) && !date.isAfter(to)) {
                rows.add(row("Date", record.get("date"), "UserName", record.get("userName"), "ByName", record.get("byName"),
                        "Type", record.get("type"), "Wallet", record.get("wallet"), "Amount", record.get("amount"),
                        "Balance", record.get("balance")));
            }
        }
        if (rows.isEmpty()) {
            return StubServer.fail("No records found for " + user.get("username") + " in these dates");
        }
        return reply("Records", rows);
    }

    /** The signed-in user whose session id or token the request carries, or null. */
    private static Map<String, String> signedIn(String session) {
        if (session == null || session.isEmpty()) {
            return null;
        }
        Map<String, String> user = StubServer.find("users", "sessionId", session);
        return user != null ? user : StubServer.find("users", "token", session);
    }

    /** Every user below the given one: its children, their children and so on. */
    private static List<Map<String, String>> downLine(Map<String, String> top) {
        List<Map<String, String>> found = new ArrayList<>();
        List<String> parents = new ArrayList<>(Arrays.asList(top.get("userId")));
        for (int i = 0; i < parents.size(); i++) {
            for (Map<String, String> user : StubServer.table("users")) {
                if (parents.get(i).equals(user.get("parentId"))) {
                    found.add(user);
                    parents.add(user.get("userId"));
                }
            }
        }
        return found;
    }

    private static Map<String, String> below(Map<String, String> caller, String userId) {
        for (Map<String, String> user : downLine(caller)) {
            if (user.get("userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static double money(Map<String, String> user, String field) {
        String value = user.get(field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static Map<String, String> userRow(Map<String, String> user) {
        return row("UserId", user.get("userId"), "UserName", user.get("username"),
                "Name", user.get("firstName") + " " + user.get("lastName"), "Mobile", user.get("mobile"),
                "Role", user.get("role"), "Balance", user.get("balance"));
    }

    private static Map<String, Object> users(List<Map<String, String>> rows, String none) {
        return rows.isEmpty() ? StubServer.fail(none) : reply("Users", rows);
    }

    private static Map<String, Object> downUsers(List<Map<String, String>> users, String none) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> user : users) {
            rows.add(row("Id", user.get("userId"), "Name", user.get("username")));
        }
        return rows.isEmpty() ? StubServer.fail(none) : reply("DownUsers", rows);
    }

    private static Map<String, Object> reply(String name, Object rows) {
        Map<String, Object> reply = StubServer.ok("");
        reply.put(name, rows);
        return reply;
    }

    /** A row of text fields from name, value pairs. */
    private static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
