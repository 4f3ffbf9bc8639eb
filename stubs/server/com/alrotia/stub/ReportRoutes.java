// Part of the stand-in server (see StubServer): the requests of the app's report screens. The
// histories and ledgers are the server's own records (tables recharges, transfers, ledger and
// dmr_ledger of stubs/data.json), filtered by the user signed in, the dates (dd-MM-yyyy), the
// status and the text asked for, newest first, a page at a time; the summaries are computed from
// the ledgers.
package com.alrotia.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ReportRoutes {
    private static final int PAGE_SIZE = 50;

    static void register() {
        StubServer.routes.put("history_url", form -> {
            Map<String, String> user = user(form, "param_user_id", "param_token");
            if (user == null) {
                return StubServer.fail("Session expired, please sign in again");
            }
            String status = or(form.get("param_status"), form.get("param_trans_status"));
            // A page request carries the number typed in its report type.
            String text = or(form.get("param_text"), form.get("param_report_type"));
            List<Map<String, String>> rows = select("recharges", user, form.get("param_start_date"),
                    form.get("param_end_date"), status, text, "number", "date");
            List<Object> history = new ArrayList<>();
            for (Map<String, String> row : page(rows, form.get("param_page_index"), form.get("param_page_size"))) {
                history.add(historyRow(row, "-" + row.get("amount"), row.get("provider") + " recharge of " + row.get("number")));
            }
            return listed("History", history);
        });
        StubServer.routes.put("request_history", form -> {
            Map<String, String> user = user(form, "param_access_key");
            if (user == null) {
                return StubServer.fail("Session expired, please sign in again");
            }
            List<Map<String, String>> rows = select("transfers", user, form.get("param_from_date"),
                    form.get("param_to_date"), form.get("param_status"), form.get("param_number"), "BankAccountNumber", "date");
            List<Object> history = new ArrayList<>();
            for (Map<String, String> row : page(rows, null, null)) {
                history.add(historyRow(row, "-" + row.get("amount"), row.get("summary")));
            }
            return listed("History", history);
        });
        // One address for both: a complaint from a history row (by transaction id, a recharge's or a
        // transfer's) and a refund request from a found transaction (by request id).
        StubServer.routes.put("refund_url", form -> {
            Map<String, String> user = user(form, "param_token", "token_key");
            if (user == null) {
                return StubServer.fail("Session expired, please sign in again");
            }
            Map<String, String> row = form.containsKey("param_transaction_id")
                    ? own("recharges", user, "transactionId", form.get("param_transaction_id"))
                    : own("recharges", user, "requestId", form.get("transaction_id_key"));
            if (row == null) {
                row = own("transfers", user, "transactionId", form.get("param_transaction_id"));
            }
            if (row == null) {
                return StubServer.fail("Transaction not found");
            }
            if (!row.get("status").equals("SUCCESS") && !row.get("status").equals("PENDING")) {
                return StubServer.fail("Only successful or pending transactions can be complained about");
            }
            if (row.get("complaint").equals("true")) {
                return StubServer.fail("A complaint is already registered for transaction " + row.get("transactionId"));
            }
            row.put("complaint", "true");
            return StubServer.ok("Complaint registered for transaction " + row.get("transactionId"));
        });
        StubServer.routes.put("url_transactions", form -> {
            Map<String, String> user = user(form, "param_session_id");
            if (user == null) {
                return StubServer.fail("Session expired, please sign in again");
            }
            String text = form.getOrDefault("param_search_text", "");
            List<Object> found = new ArrayList<>();
            for (Map<String, String> row : StubServer.table("recharges")) {
                if (row.get("userId").equals(user.get("userId")) && (row.get("number").equals(text)
                        || row.get("transactionId").equalsIgnoreCase(text) || row.get("requestId").equalsIgnoreCase(text))) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("providerName", row.get("provider"));
                    item.put("mobileNumber", row.get("number"));
                    item.put("amount", row.get("amount"));
                    item.put("opTransId", row.get("opTransId"));
                    item.put("transStatus", row.get("status"));
                    item.put("requestId", row.get("requestId"));
                    item.put("transactionId", row.get("transactionId"));
                    item.put("time", row.get("date"));
                    item.put("refundLabel", row.get("complaint").equals("true") ? "Refund Requested" : "Request Refund");
                    found.add(item);
                }
            }
            return listed("Transactions", found);
        });
        StubServer.routes.put("account_fills_url", form -> ledger("ledger", user(form, "param_user_id"),
                form.get("param_from_date"), form.get("param_to_date"), null));
        StubServer.routes.put("account_list_url", form -> ledger("ledger", user(form, "key_user_id", "key_access_key"),
                form.get("key_from_date"), form.get("key_to_date"), form.get("key_count")));
        StubServer.routes.put("request_fills", form -> ledger("dmr_ledger", user(form, "param_access_key"),
                form.get("param_from_date"), form.get("param_to_date"), null));
        StubServer.routes.put("url_main_report", form -> summary("ledger", user(form, "param_user_id"),
                form.get("param_from_date"), form.get("param_to_date")));
        StubServer.routes.put("url_dmr_report", form -> summary("dmr_ledger", user(form, "param_user_id"),
                form.get("param_from_date"), form.get("param_to_date")));
    }

    /** The user that the first of the given fields names (by user id, token or session id), or null. */
    private static Map<String, String> user(Map<String, String> form, String... keys) {
        for (String key : keys) {
            String value = form.get(key);
            if (value != null && !value.isEmpty()) {
                for (String field : new String[] {"userId", "token", "sessionId"}) {
                    Map<String, String> user = StubServer.find("users", field, value);
                    if (user != null) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    private static String or(String first, String second) {
        return first != null ? first : second == null ? "" : second;
    }

    private static Date day(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setLenient(false);
        return format.parse(text);
    }

    /**
     * The user's rows of a table dated from..to (whole days), with the status (if any) and the
     * text (if any) in the given field, newest first.
     */
    private static List<Map<String, String>> select(String table, Map<String, String> user, String from, String to,
            String status, String text, String textField, String dateField) throws ParseException {
        Date start = day(from);
        Date end = new Date(day(to).getTime() + 24L * 3600 * 1000);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : StubServer.table(table)) {
            Date when = stamp.parse(row.get(dateField));
            if (row.get("userId").equals(user.get("userId")) && !when.before(start) && when.before(end)
                    && (status == null || status.isEmpty() || status.equals(row.get("status")))
                    && (text == null || text.isEmpty() || row.getOrDefault(textField, "").contains(text)
                        || row.getOrDefault("transactionId", "").equalsIgnoreCase(text))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** The rows from the page index (a row offset) on, at most a page size of them. */
    private static List<Map<String, String>> page(List<Map<String, String>> rows, String index, String size) {
        int from = index == null || index.isEmpty() ? 0 : Integer.parseInt(index);
        int count = size == null || size.isEmpty() ? PAGE_SIZE : Integer.parseInt(size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()));
    }

    private static Map<String, String> own(String table, Map<String, String> user, String field, String value) {
        for (Map<String, String> row : StubServer.table(table)) {
            if (row.get("userId").equals(user.get("userId")) && row.get(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, String> historyRow(Map<String, String> row, String deduction, String summary) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("balance", row.get("balance"));
        item.put("status", row.get("status"));
        item.put("deduction", deduction);
        item.put("transactionId", row.get("transactionId"));
        item.put("summary", summary);
        item.put("date", row.get("date"));
        item.put("refundLabel", row.get("complaint").equals("true") ? "Complained" : "Complain");
        return item;
    }

    private static Map<String, Object> listed(String name, List<Object> rows) {
        Map<String, Object> reply = StubServer.ok(rows.isEmpty() ? "No records found for this search" : rows.size() + " records found");
        reply.put(name, rows);
        return reply;
    }

    private static Map<String, Object> ledger(String table, Map<String, String> user, String from, String to, String count)
            throws ParseException {
        if (user == null) {
            return StubServer.fail("Session expired, please sign in again");
        }
        List<Object> entries = new ArrayList<>();
        for (Map<String, String> row : page(select(table, user, from, to, null, null, "info", "time"), count, null)) {
            Map<String, String> entry = new LinkedHashMap<>(row);
            entry.remove("userId");
            entry.remove("kind");
            entries.add(entry);
        }
        return listed("Ledger", entries);
    }

    /** Opening and closing balances and the sums of each kind of ledger entry between the dates. */
    private static Map<String, Object> summary(String table, Map<String, String> user, String from, String to)
            throws ParseException {
        if (user == null) {
            return StubServer.fail("Session expired, please sign in again");
        }
        List<Map<String, String>> rows = select(table, user, from, to, null, null, "info", "time");
        Map<String, Double> sums = new LinkedHashMap<>();
        for (String kind : new String[] {"add", "transfer", "recharge", "refund", "commission", "surcharge"}) {
            sums.put(kind, 0.0);
        }
        double closing = 0;
        double opening = 0;
        for (Map<String, String> row : select(table, user, "01-01-2000", to, null, null, "info", "time")) {
            closing = Double.parseDouble(row.get("balance"));
            break;
        }
        for (Map<String, String> row : rows) {
            double credit = Double.parseDouble(row.get("credit"));
            double debit = Double.parseDouble(row.get("debit"));
            sums.merge(row.get("kind"), credit + debit, Double::sum);
            opening = Double.parseDouble(row.get("balance")) - credit + debit;
        }
        if (rows.isEmpty()) {
            opening = closing;
        }
        Map<String, Object> reply = StubServer.ok("Report from " + from + " to " + to);
        reply.put("user", user.get("firstName") + " " + user.get("lastName") + " (" + user.get("username") + ")");
        reply.put("openingBalance", money(opening));
        reply.put("closingBalance", money(closing));
        reply.put("addBalance", money(sums.get("add")));
        reply.put("balTransfer", money(sums.get("transfer")));
        reply.put("totalRecharge", money(sums.get("recharge")));
        reply.put("addOldRefund", money(sums.get("refund")));
        reply.put("commission", money(sums.get("commission")));
        reply.put("surcharge", money(sums.get("surcharge")));
        return reply;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
