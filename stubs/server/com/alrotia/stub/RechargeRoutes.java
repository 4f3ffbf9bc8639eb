// Part of the stand-in server (see StubServer): the requests of the app's recharge screens
// (operators, operator check, recharges and bill payments, bills), of the payment requests (send,
// list, delete; accept or reject those of the users below) and of the bank details.
package com.alrotia.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RechargeRoutes {
    /** The keys under which the screens send the signed-in user's token or session id. */
    private static final String[] SESSION_KEYS = {"key_auth_token", "param_session", "param_session_id",
            "key_session_id", "param_token", "token_key", "user_token_key"};

    static void register() {
        StubServer.routes.put("operator_list", form -> {
            if (user(form) == null) {
                return expired();
            }
            Map<String, Object> reply = StubServer.ok("Operators");
            reply.put("Operators", StubServer.table("operators"));
            reply.put("FieldOneChoices", rows("fieldChoices", "field", "one"));
            reply.put("FieldTwoChoices", rows("fieldChoices", "field", "two"));
            return reply;
        });
        StubServer.routes.put("url_operator_check", form -> {
            if (user(form) == null) {
                return expired();
            }
            // The prepaid screen sends key_number, the postpaid ones param_number.
            boolean prepaid = form.containsKey("key_number");
            String number = prepaid ? form.get("key_number") : form.get("param_number");
            Map<String, String> series = number == null || number.length() < 4 ? null
                    : StubServer.find("numberSeries", "prefix", number.substring(0, 4));
            Map<String, String> operator = series == null ? null : operator(series.get("operator"), prepaid ? "Prepaid" : "Postpaid");
            if (operator == null) {
                return StubServer.fail("No operator found for this number");
            }
            Map<String, Object> reply = StubServer.ok(operator.get("name"));
            reply.put("OperatorCode", prepaid ? operator.get("code") : operator.get("id"));
            return reply;
        });
        StubServer.routes.put("url_recharge", RechargeRoutes::recharge);
        StubServer.routes.put("view_bill_url", form -> {
            if (user(form) == null) {
                return expired();
            }
            String account = first(form, "key_account_number", "param_account");
            String operator = first(form, "key_operator_code", "param_operator");
            Map<String, String> bill = bill(operator, account);
            if (bill == null) {
                return StubServer.ok("No bill is due on this account");
            }
            Map<String, Object> reply = StubServer.ok("Bill found");
            reply.put("Bill", bill);
            return reply;
        });
        StubServer.routes.put("url_payment_modes", form -> {
            if (user(form) == null) {
                return expired();
            }
            Map<String, Object> reply = StubServer.ok("Payment modes");
            reply.put("PaymentModes", StubServer.table("paymentModes"));
            return reply;
        });
        StubServer.Route banks = form -> {
            Map<String, String> user = user(form);
            if (user == null) {
                user = StubServer.find("users", "userId", form.get("param_user_id"));
            }
            if (user == null) {
                return expired();
            }
            Map<String, Object> reply = StubServer.ok("Bank details");
            reply.put("Banks", StubServer.table("banks"));
            return reply;
        };
        StubServer.routes.put("url_bank_list", banks);
        StubServer.routes.put("bank_details_url", banks);
        StubServer.routes.put("url_payment_request", RechargeRoutes::sendRequest);
        StubServer.routes.put("payment_request_url", RechargeRoutes::listRequests);
        StubServer.routes.put("delete_request_url", form -> {
            Map<String, String> user = user(form);
            if (user == null) {
                return expired();
            }
            Map<String, String> request = StubServer.find("paymentRequests", "id", form.get("param_request_id"));
            if (request == null || !request.get("userId").equals(user.get("userId"))) {
                return StubServer.fail("No such payment request");
            }
            if (!request.get("status").equals("Pending")) {
                return StubServer.fail("Only a pending request can be deleted");
            }
            StubServer.table("paymentRequests").remove(request);
            return StubServer.ok("Payment request deleted");
        });
        StubServer.routes.put("accept_endpoint", RechargeRoutes::credit);
        StubServer.routes.put("update_endpoint", form -> {
            Map<String, String> user = user(form);
            if (user == null) {
                return expired();
            }
            Map<String, String> request = StubServer.find("paymentRequests", "id", form.get("request_id_key"));
            if (request == null || !request.get("parentId").equals(user.get("userId"))
                    || !request.get("status").equals("Pending")) {
                return StubServer.fail("No such pending payment request");
            }
            if ("1".equals(form.get("status_key"))) {
                if (!"true".equals(request.get("credited"))) {
                    return StubServer.fail("The amount has not been credited yet");
                }
                request.put("status", "Accepted");
                return StubServer.ok("Payment request accepted");
            }
            if ("2".equals(form.get("status_key")) && !"true".equals(request.get("credited"))) {
                request.put("status", "Rejected");
                return StubServer.ok("Payment request rejected");
            }
            return StubServer.fail("This request cannot be set so");
        });
    }

    /** Pays a recharge or a bill from the user's balance and records it. */
    private static Map<String, Object> recharge(Map<String, String> form) {
        Map<String, String> user = user(form);
        if (user == null) {
            return expired();
        }
        String number = first(form, "key_number", "param_number", "param_account");
        String code = first(form, "key_operator_code", "param_operator");
        Map<String, String> operator = null;
        for (Map<String, String> row : StubServer.table("operators")) {
            if (operator == null && (row.get("code").equals(code) || row.get("id").equals(code))) {
                operator = row;
            }
        }
        double amount = amount(first(form, "key_amount", "param_amount"));
        double balance = Double.parseDouble(user.get("balance"));
        String refusal = null;
        if (number == null || number.isEmpty()) {
            refusal = "Enter the number";
        } else if (operator == null || !operator.get("enabled").equals("true")) {
            refusal = "This operator is not available";
        } else if (amount <= 0) {
            refusal = "Invalid amount";
        } else if (amount > balance) {
            refusal = "Insufficient balance";
        }
        if (refusal != null) {
            Map<String, Object> reply = StubServer.fail(refusal);
            reply.put("Status", "FAILED");
            reply.put("Balance", user.get("balance"));
            return reply;
        }
        user.put("balance", money(balance - amount));
        // A bill payment sends "account|mobile": the bill of that account is paid.
        Map<String, String> bill = bill(operator.get("code"), number.split("\\|")[0]);
        if (bill != null) {
            bill.put("paid", "true");
        }
        StubServer.ledger(user, "balance", -amount, (bill == null ? "Recharge " : "Bill ") + number.split("\\|")[0], "recharge");
        // Recorded in the recharge history that the report screens list.
        String id = String.valueOf(30000 + StubServer.table("recharges").size());
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        row.put("transactionId", "T" + id);
        row.put("requestId", "R" + id);
        row.put("opTransId", "OP" + id);
        row.put("provider", operator.get("name") + " " + operator.get("serviceType"));
        row.put("number", number);
        row.put("amount", money(amount));
        row.put("balance", user.get("balance"));
        row.put("status", "SUCCESS");
        row.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        row.put("complaint", "false");
        StubServer.table("recharges").add(row);
        Map<String, Object> reply = StubServer.ok(operator.get("name") + " " + operator.get("serviceType") + " of "
                + money(amount) + " to " + number + " done, transaction T" + id);
        reply.put("Status", "SUCCESS");
        reply.put("Balance", user.get("balance"));
        reply.put("TransactionId", "T" + id);
        return reply;
    }

    /** Records a payment request to the user above: what was paid in, how and into which bank. */
    private static Map<String, Object> sendRequest(Map<String, String> form) {
        Map<String, String> user = user(form);
        if (user == null) {
            return expired();
        }
        Map<String, String> mode = StubServer.find("paymentModes", "id", form.get("param_payment_mode"));
        String bankId = form.getOrDefault("param_bank", "");
        Map<String, String> bank = StubServer.find("banks", "id", bankId);
        double amount = amount(form.get("param_amount"));
        if (user.getOrDefault("parentId", "").isEmpty()) {
            return StubServer.fail("There is no one above you to send a request to");
        }
        if (mode == null) {
            return StubServer.fail("Select a payment mode");
        }
        if (!bankId.isEmpty() && bank == null) {
            return StubServer.fail("No such bank");
        }
        if (amount <= 0) {
            return StubServer.fail("Invalid amount");
        }
        String id = String.valueOf(StubServer.table("paymentRequests").size() + 1);
        while (StubServer.find("paymentRequests", "id", id) != null) {
            id = String.valueOf(Integer.parseInt(id) + 1);
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("userId", user.get("userId"));
        row.put("parentId", user.get("parentId"));
        row.put("amount", money(amount));
        row.put("paymentMode", mode.get("name"));
        row.put("type", "dmr".equals(form.get("param_transfer_mode")) ? "dmr" : "main");
        row.put("status", "Pending");
        row.put("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        row.put("paymentInfo", form.getOrDefault("param_info", ""));
        row.put("bank", bank == null ? "" : bank.get("bankName"));
        row.put("accountNumber", bank == null ? "" : bank.get("accountNumber"));
        row.put("reference", "PR" + id);
        row.put("credited", "false");
        StubServer.table("paymentRequests").add(row);
        return StubServer.ok("Your payment request of " + money(amount) + " is sent");
    }

    /**
     * The user's own payment requests (asked with request_type_key), else the pending ones of the
     * users right below the user.
     */
    private static Map<String, Object> listRequests(Map<String, String> form) {
        Map<String, String> user = user(form);
        if (user == null) {
            return expired();
        }
        boolean own = form.containsKey("request_type_key");
        List<Map<String, String>> requests = new ArrayList<>();
        for (Map<String, String> row : StubServer.table("paymentRequests")) {
            if (own ? row.get("userId").equals(user.get("userId"))
                    : row.get("parentId").equals(user.get("userId")) && row.get("status").equals("Pending")) {
                Map<String, String> request = new LinkedHashMap<>(row);
                Map<String, String> from = StubServer.find("users", "userId", row.get("userId"));
                request.put("username", from.get("username"));
                request.put("name", from.get("firstName") + " " + from.get("lastName"));
                requests.add(request);
            }
        }
        Map<String, Object> reply = StubServer.ok(requests.isEmpty() ? "No payment requests" : "Payment requests");
        reply.put("Requests", requests);
        return reply;
    }

    /**
     * Accepting a request of a user below: moves its amount from the user's balance into the
     * wallet the request names, and records the credit, with a ledger row for each user.
     */
    private static Map<String, Object> credit(Map<String, String> form) {
        Map<String, String> user = user(form);
        if (user == null) {
            return expired();
        }
        Map<String, String> to = StubServer.find("users", "username", form.get("user_name_key"));
        Map<String, String> request = StubServer.find("paymentRequests", "reference", form.get("extra_key"));
        double amount = amount(form.get("amount_key"));
        if (to == null || request == null || !request.get("userId").equals(to.get("userId"))
                || !request.get("parentId").equals(user.get("userId")) || !request.get("status").equals("Pending")
                || "true".equals(request.get("credited")) || amount != amount(request.get("amount"))) {
            return StubServer.fail("No such pending payment request");
        }
        double balance = Double.parseDouble(user.get("balance"));
        if (amount > balance) {
            return StubServer.fail("Insufficient balance");
        }
        String wallet = request.get("type").equals("dmr") ? "dmrBalance" : "balance";
        user.put("balance", money(balance - amount));
        to.put(wallet, money(amount(to.getOrDefault(wallet, "0")) + amount));
        String info = "Payment request " + request.get("reference") + " of " + to.get("username");
        StubServer.ledger(user, "balance", -amount, info, "transfer");
        StubServer.ledger(to, wallet, amount, info, "add");
        request.put("credited", "true");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(StubServer.table("creditDebits").size() + 1));
        row.put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        row.put("byId", user.get("userId"));
        row.put("byName", user.get("username"));
        row.put("userId", to.get("userId"));
        row.put("userName", to.get("username"));
        row.put("type", "Credit");
        row.put("wallet", request.get("type"));
        row.put("amount", money(amount));
        row.put("balance", to.get(wallet));
        StubServer.table("creditDebits").add(row);
        return StubServer.ok(money(amount) + " credited to " + to.get("username"));
    }

    /** The signed-in user whose token or session id the request carries, or null. */
    static Map<String, String> user(Map<String, String> form) {
        for (String key : SESSION_KEYS) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                continue;
            }
            for (Map<String, String> user : StubServer.table("users")) {
                if (value.equals(user.get("token")) || value.equals(user.get("sessionId"))) {
                    return user;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> expired() {
        return StubServer.fail("Session expired, sign in again");
    }

    private static String first(Map<String, String> form, String... keys) {
        for (String key : keys) {
            if (form.containsKey(key)) {
                return form.get(key);
            }
        }
        return null;
    }

    private static List<Map<String, String>> rows(String table, String field, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : StubServer.table(table)) {
            if (value.equals(row.get(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> operator(String name, String serviceType) {
        for (Map<String, String> row : StubServer.table("operators")) {
            if (row.get("name").equals(name) && row.get("serviceType").equals(serviceType)) {
                return row;
            }
        }
        return null;
    }

    /** The unpaid bill of an account with an operator (by its code or id), or null. */
    private static Map<String, String> bill(String operator, String account) {
        for (Map<String, String> row : StubServer.table("bills")) {
            if (row.get("operator").equals(operator) && row.get("account").equals(account)
                    && !row.get("paid").equals("true")) {
                return row;
            }
        }
        return null;
    }

    /** A typed amount, or -1 when it is not a number. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
