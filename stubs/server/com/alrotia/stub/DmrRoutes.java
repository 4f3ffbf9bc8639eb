// Part of the stand-in server (see StubServer): the requests of the app's money-transfer (DMR)
// screens. Remitters (senders, known by their mobile number, which is their remitter code), their
// beneficiaries and their transfers (the "transfers" table, which DMR History lists too) are tables
// of stubs/data.json; a transfer or a refund moves the signed-in user's DMR wallet (dmrBalance) and
// the remitter's available limit, and the paid account check the user's balance, each with a row in
// the wallet's ledger. OTPs go to the log.
package com.alrotia.stub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DmrRoutes {
    private static final SecureRandom random = new SecureRandom();
    /** The OTP last sent for each beneficiary code, until it is checked once. */
    private static final Map<String, String> pendingOtps = new HashMap<>();

    /** The OTP the server sent (to its log) for a beneficiary's step, or null once checked. */
    public static synchronized String pendingOtp(String beneficiaryCode) {
        return pendingOtps.get(beneficiaryCode);
    }

    static void register() {
        StubServer.routes.put("url_add_sender", DmrRoutes::addSender);
        for (String path : new String[]{"url_form_data", "remitter_info_url", "rbl_details_url", "url_remitter_refresh", "remitter_by_mobile_url"}) {
            StubServer.routes.put(path, DmrRoutes::remitterDetails);
        }
        StubServer.routes.put("transaction_status_url", form -> {
            Map<String, String> user = StubServer.find("users", "username", form.get("username_key"));
            if (user == null || !user.get("password").equals(form.get("password_key"))) {
                return StubServer.fail("Session expired, sign in again");
            }
            Map<String, Object> reply = StubServer.ok("Balance updated");
            reply.put("Balance", user.get("balance"));
            return reply;
        });
        StubServer.routes.put("url_beneficiary_list", form -> {
            Map<String, Object> reply = remitter(form) == null ? StubServer.fail("Remitter not found, add the sender first")
                    : StubServer.ok("Beneficiaries found");
            List<Map<String, String>> beneficiaries = new ArrayList<>();
            for (Map<String, String> row : StubServer.table("dmrBeneficiaries")) {
                if (row.get("RemitterCode").equals(form.get("RemitterCode")) && !row.get("Status").equals("DELETED")) {
                    beneficiaries.add(row);
                }
            }
            reply.put("Beneficiaries", beneficiaries);
            reply.put("Banks", StubServer.table("dmrBanks"));
            return reply;
        });
        StubServer.routes.put("add_beneficiary_url", DmrRoutes::addBeneficiary);
        StubServer.routes.put("validate_beneficiary_url", DmrRoutes::validateAccount);
        StubServer.routes.put("rbl_validate_beneficiary_url", form -> sendOtp(form, "OTP sent to the sender's mobile to activate the beneficiary"));
        StubServer.routes.put("rbl_delete_beneficiary_url", form -> sendOtp(form, "OTP sent to the sender's mobile to delete the beneficiary"));
        StubServer.routes.put("rbl_verify_otp_url", DmrRoutes::verifyOtp);
        StubServer.routes.put("rbl_transfer_url", DmrRoutes::transfer);
        StubServer.routes.put("rbl_refund_url", DmrRoutes::refund);
        StubServer.routes.put("url_transaction_list", DmrRoutes::transferList);
    }

    /** The user a request names by id, login id or username, or null. */
    private static Map<String, String> user(Map<String, String> form) {
        for (String key : new String[]{"key_user_id", "user_id_key", "key_login_id"}) {
            if (form.containsKey(key)) {
                return StubServer.find("users", "userId", form.get(key));
            }
        }
        return StubServer.find("users", "username", form.get("key_user_name"));
    }

    /** The remitter a request names by its code, or else the one registered on the user's mobile. */
    private static Map<String, String> remitter(Map<String, String> form) {
        String code = form.get("RemitterCode");
        if (code == null) {
            code = form.get("Mobile");
        }
        if (code == null && user(form) != null) {
            code = user(form).get("mobile");
        }
        return StubServer.find("dmrRemitters", "Mobile", code);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static Map<String, Object> reply(Map<String, Object> reply, Map<String, String> form) {
        reply.put("SessionID", form.getOrDefault("SessionID", ""));
        return reply;
    }

    private static Map<String, Object> addSender(Map<String, String> form) {
        Map<String, String> user = user(form);
        if (user == null) {
            return StubServer.fail("User not found");
        }
        String mobile = form.getOrDefault("Mobile", "");
        if (!mobile.matches("\\d{10}")) {
            return StubServer.fail("Invalid mobile number");
        }
        if (StubServer.find("dmrRemitters", "Mobile", mobile) != null) {
            return StubServer.fail("Sender " + mobile + " is already registered");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Mobile", mobile);
        row.put("FirstName", form.getOrDefault("FirstName", ""));
        row.put("LastName", form.getOrDefault("LastName", ""));
        row.put("Gender", form.getOrDefault("Gender", ""));
        row.put("DateOfBirth", form.getOrDefault("DateOfBirth", ""));
        row.put("PinCode", form.getOrDefault("Pincode", ""));
        row.put("AvailLimit", "25000.00");
        StubServer.table("dmrRemitters").add(row);
        user.put("remitterCode", mobile);
        Map<String, Object> reply = reply(StubServer.ok("Sender " + mobile + " registered"), form);
        reply.put("RemitterCode", mobile);
        return reply;
    }

    private static Map<String, Object> remitterDetails(Map<String, String> form) {
        Map<String, String> remitter = remitter(form);
        if (remitter == null) {
            return reply(StubServer.fail("Remitter not found"), form);
        }
        Map<String, Object> reply = reply(StubServer.ok("Sender " + remitter.get("Mobile") + " is registered"), form);
        for (String key : new String[]{"TransactionRefNo", "QueryRefNo", "ProductCode", "MiddleName", "Email", "Address1",
                "Address2", "MotherMaidenName", "City", "State"}) {
            reply.put(key, "");
        }
        reply.putAll(remitter);
        reply.put("Name", remitter.get("FirstName") + " " + remitter.get("LastName"));
        reply.put("TransactionStatus", "SUCCESS");
        return reply;
    }

    private static Map<String, Object> addBeneficiary(Map<String, String> form) {
        Map<String, String> remitter = remitter(form);
        if (remitter == null) {
            return reply(StubServer.fail("Remitter not found, add the sender first"), form);
        }
        String ifsc = form.getOrDefault("BankIfscode", "").toUpperCase();
        Map<String, String> bank = null;
        for (Map<String, String> row : StubServer.table("dmrBanks")) {
            if (ifsc.length() == 11 && row.get("value").startsWith(ifsc.substring(0, 4))) {
                bank = row;
            }
        }
        if (bank == null) {
            return reply(StubServer.fail("Invalid IFSC code"), form);
        }
        for (Map<String, String> row : StubServer.table("dmrBeneficiaries")) {
            if (row.get("RemitterCode").equals(remitter.get("Mobile")) && row.get("BankAccountNumber").equals(form.get("BankAccountNumber"))
                    && !row.get("Status").equals("DELETED")) {
                return reply(StubServer.fail("Beneficiary already added"), form);
            }
        }
        int n = StubServer.table("dmrBeneficiaries").size() + 1001;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("RemitterCode", remitter.get("Mobile"));
        row.put("Name", form.getOrDefault("Name", ""));
        row.put("Mobile", form.getOrDefault("Mobile", ""));
        row.put("BankName", bank.get("label"));
        row.put("BankBranch", "");
        row.put("BankCity", "");
        row.put("BankIfscode", ifsc);
        row.put("BankAccountNumber", form.getOrDefault("BankAccountNumber", ""));
        row.put("BeneficiaryType", "IMPS");
        row.put("BeneficiaryCode", "B" + n);
        row.put("Status", "PENDING");
        row.put("OrgTransRefNum", "TR" + n);
        row.put("OrgAckNo", "ACK" + n);
        StubServer.table("dmrBeneficiaries").add(row);
        sendOtpFor(row);
        Map<String, Object> reply = reply(StubServer.ok("Beneficiary added, enter the OTP sent to the sender's mobile"), form);
        reply.put("TransactionRefNo", row.get("OrgTransRefNum"));
        reply.put("AckNo", row.get("OrgAckNo"));
        reply.put("BeneficiaryCode", row.get("BeneficiaryCode"));
        return reply;
    }

    /** A paid check of an account (1.00 from the user's balance), answered as a payment. */
    private static Map<String, Object> validateAccount(Map<String, String> form) {
        Map<String, String> user = user(form);
        String[] account = form.getOrDefault("receiver_id_key", "").split("_", 2);
        String[] holder = form.getOrDefault("sender_id_key", "").split("_", 2);
        if (user == null || account.length < 2 || account[0].length() != 11) {
            return StubServer.fail("Invalid IFSC code or account number");
        }
        double balance = Double.parseDouble(user.get("balance"));
        if (balance < 1) {
            return StubServer.fail("Insufficient balance");
        }
        user.put("balance", money(balance - 1));
        StubServer.ledger(user, "balance", -1, "Account check " + account[1], "surcharge");
        Map<String, Object> reply = StubServer.ok("Account " + account[1] + " is valid");
        reply.put("Status", "SUCCESS");
        reply.put("Balance", user.get("balance"));
        reply.put("BeneficiaryName", holder[0].toUpperCase());
        return reply;
    }

    private static Map<String, String> beneficiary(Map<String, String> form) {
        Map<String, String> row = StubServer.find("dmrBeneficiaries", "BeneficiaryCode", form.get("BeneficiaryCode"));
        return row != null && row.get("RemitterCode").equals(form.get("RemitterCode")) && !row.get("Status").equals("DELETED") ? row : null;
    }

    private static void sendOtpFor(Map<String, String> beneficiary) {
        String otp = String.format("%06d", random.nextInt(1000000));
        synchronized (DmrRoutes.class) {
            pendingOtps.put(beneficiary.get("BeneficiaryCode"), otp);
        }
        StubServer.log("SMS to " + beneficiary.get("RemitterCode") + ": your OTP for beneficiary " + beneficiary.get("Name") + " is " + otp);
    }

    private static Map<String, Object> sendOtp(Map<String, String> form, String message) {
        Map<String, String> beneficiary = beneficiary(form);
        if (beneficiary == null) {
            return reply(StubServer.fail("Beneficiary not found"), form);
        }
        sendOtpFor(beneficiary);
        return reply(StubServer.ok(message), form);
    }

    /** TransactionRefNo "0" confirms a deletion; any other, the beneficiary's activation. */
    private static Map<String, Object> verifyOtp(Map<String, String> form) {
        Map<String, String> beneficiary = beneficiary(form);
        if (beneficiary == null) {
            return StubServer.fail("Beneficiary not found");
        }
        String otp;
        synchronized (DmrRoutes.class) {
            otp = pendingOtps.remove(beneficiary.get("BeneficiaryCode"));
        }
        if (otp == null || !otp.equals(form.get("OTP"))) {
            return StubServer.fail("Invalid OTP");
        }
        boolean delete = "0".equals(form.get("TransactionRefNo"));
        beneficiary.put("Status", delete ? "DELETED" : "ACTIVE");
        return StubServer.ok(delete ? "Beneficiary deleted" : "Beneficiary activated");
    }

    private static Map<String, Object> transfer(Map<String, String> form) {
        Map<String, String> user = user(form);
        Map<String, String> remitter = remitter(form);
        Map<String, String> beneficiary = beneficiary(form);
        if (user == null || remitter == null || beneficiary == null || !beneficiary.get("Status").equals("ACTIVE")) {
            return StubServer.fail("Beneficiary not active");
        }
        String[] type = form.getOrDefault("TransferType", "").split("_", 2);
        if (type.length < 2 || !(type[0].equals("IMPS") || type[0].equals("NEFT")) || !type[1].equals(beneficiary.get("OrgAckNo"))) {
            return StubServer.fail("Invalid transfer type");
        }
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("Amount", ""));
        } catch (NumberFormatException e) {
            return StubServer.fail("Invalid amount");
        }
        double balance = Double.parseDouble(user.getOrDefault("dmrBalance", "0"));
        double limit = Double.parseDouble(remitter.get("AvailLimit"));
        if (amount <= 0) {
            return StubServer.fail("Invalid amount");
        } else if (amount > balance) {
            return StubServer.fail("Insufficient balance");
        } else if (amount > limit) {
            return StubServer.fail("Amount exceeds the sender's available limit of " + money(limit));
        }
        user.put("dmrBalance", money(balance - amount));
        remitter.put("AvailLimit", money(limit - amount));
        List<Map<String, String>> transfers = StubServer.table("transfers");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        row.put("RemitterCode", remitter.get("Mobile"));
        row.put("BeneficiaryCode", beneficiary.get("BeneficiaryCode"));
        row.put("BankName", beneficiary.get("BankName"));
        row.put("BankAccountNumber", beneficiary.get("BankAccountNumber"));
        row.put("BankIfscode", beneficiary.get("BankIfscode"));
        row.put("transfertype", type[0]);
        row.put("amount", money(amount));
        row.put("transactionId", "T" + (transfers.size() + 5001));
        row.put("UTR", "UTR" + (transfers.size() + 5001));
        row.put("AckNo", beneficiary.get("OrgAckNo"));
        row.put("status", "SUCCESS");
        row.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        row.put("summary", "Transfer to A/c " + row.get("BankAccountNumber") + " (" + row.get("BankIfscode") + ")");
        row.put("balance", user.get("dmrBalance"));
        row.put("complaint", "false");
        transfers.add(row);
        StubServer.ledger(user, "dmrBalance", -amount, row.get("summary"), "transfer");
        Map<String, Object> reply = reply(StubServer.ok("Rs " + money(amount) + " sent to " + beneficiary.get("Name") + ", transaction "
                + row.get("transactionId")), form);
        reply.put("Balance", user.get("balance"));
        return reply;
    }

    /** A transfer waiting for its refund (CLAIMREFUND) gives the money back to user and remitter. */
    private static Map<String, Object> refund(Map<String, String> form) {
        Map<String, String> user = user(form);
        Map<String, String> remitter = remitter(form);
        Map<String, String> transfer = StubServer.find("transfers", "transactionId", form.get("OriginalTransactionRefNo"));
        if (user == null || remitter == null || transfer == null || !transfer.get("RemitterCode").equals(remitter.get("Mobile"))
                || !transfer.get("status").equals("CLAIMREFUND")) {
            return StubServer.fail("Transaction not eligible for refund");
        }
        double amount = Double.parseDouble(transfer.get("amount"));
        transfer.put("status", "REFUNDED");
        user.put("dmrBalance", money(Double.parseDouble(user.get("dmrBalance")) + amount));
        remitter.put("AvailLimit", money(Double.parseDouble(remitter.get("AvailLimit")) + amount));
        StubServer.ledger(user, "dmrBalance", amount, "Refund of transfer " + transfer.get("transactionId"), "refund");
        Map<String, Object> reply = reply(StubServer.ok("Rs " + money(amount) + " refunded for transaction " + transfer.get("transactionId")), form);
        reply.put("Balance", user.get("balance"));
        return reply;
    }

    /** The remitter's transfers, newest first, as the bare list the history reads (its id "tranid", its date "timestamp"). */
    static List<Map<String, String>> transferList(Map<String, String> form) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> row : StubServer.table("transfers")) {
            if (row.get("RemitterCode").equals(form.get("RemitterCode"))) {
                Map<String, String> item = new LinkedHashMap<>(row);
                item.put("tranid", row.get("transactionId"));
                item.put("timestamp", row.get("date"));
                list.add(0, item);
            }
        }
        return list;
    }
}
