/*
 * Drives the money-transfer screens under Robolectric against StubServer, signing in through
 * SignIn with a seeded user for each scenario. Every test starts an activity through the shared
 * AppDriver, types into fields by id, clicks buttons, lets the looper run with driver.idle, then
 * checks the newest SweetAlertDialog's text and the server rows returned by StubServer.find. Money
 * checks read a balance or limit first and compare it afterwards as a two-decimal string. The
 * helpers tab, rowOf and find reach into the RBLTabsActivity hub, whose fragments 0, 1 and 2 the
 * tests treat as the add-beneficiary form, the beneficiary list and the transfer list.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotia.net.activity.DMRAccountFillsActivity;
import com.alrotia.net.activity.DMRHistoryActivity;
import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;
import com.alrotia.net.rbldmr.activity.RBLOTPActivity;
import com.alrotia.net.rbldmr.activity.RBLTabsActivity;
import com.alrotia.net.rbldmr.activity.RBLTransferActivity;
import com.alrotia.stub.DmrRoutes;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppConstants;
import unnamed.BeneficiaryListFragment;
import unnamed.TransactionListFragment;
import unnamed.UserSession;

/** The money-transfer screens against the stand-in server, signed in as a seeded user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DmrTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver and
     * its own current activity.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the tests that stop the server restart it in a finally block.
        StubServer.start();
    }

    /** Signs in through the app's own screens; the home screen it then asks for is not needed here. */
    private void signIn(String username) {
        SignIn.as(driver, username);
        // Takes the intent that sign-in left queued, so later checks of started activities see
        // only what the test itself triggered.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity open(Class<? extends Activity> type) {
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), type));
        // The 1500 ms idle lets the screen's first requests to the server finish before the caller
        // asserts on lists or dialogs.
        driver.idle(1500);
        return activity;
    }

    /**
     * The cast throws if the id belongs to something other than an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static SweetAlertDialog dialog() {
        // Gives null when no dialog has been shown yet, and the cast throws when the newest dialog
        // is a plain or progress dialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View tab(Activity hub, int index) {
        // The index follows the fragment manager's list order, and getView is null until that
        // fragment has built its layout.
        List<Fragment> fragments = ((AppCompatActivity) hub).getSupportFragmentManager().getFragments();
        return fragments.get(index).getView();
    }

    @Test
    public void hubListsTheBeneficiariesAndTheTransfers() {
        signIn("vendor1");
        Activity hub = open(RBLTabsActivity.class);
        // vendor1's seeded data holds beneficiary Anil Sharma and transfer T5001; the second
        // user's lists are checked for their absence below.
        assertTrue(AppDriver.texts(tab(hub, 1)).contains("Anil Sharma"));
        assertTrue(AppDriver.texts(tab(hub, 2)).contains("T5001"));

        // Share starts a chooser around a send intent, and the transfer's text travels in the
        // inner intent's EXTRA_TEXT.
        rowOf(tab(hub, 2), "T5001").findViewById(R.id.share).performClick();
        Intent chooser = org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Transaction ID : T5001"));

        // Another user, without transfers or beneficiaries, sees none of these.
        signIn("mdealer1");
        // The hub is opened again after the user changes, which checks that its lists are fetched
        // for the current session and not kept from vendor1.
        hub = open(RBLTabsActivity.class);
        assertFalse(AppDriver.texts(tab(hub, 1)).contains("Anil Sharma"));
        assertFalse(AppDriver.texts(tab(hub, 2)).contains("T5001"));
    }

    @Test
    public void unreachableServerAnswersEachWaitingScreenAndItsReportsKeepTheSessionOut() throws Exception {
        // The form is filled with a valid IFSC before the server stops, so the later error comes
        // from the failed request and not from the IFSC check.
        Activity hub = hubWithNewBeneficiary("PUNB0001111");
        View form = tab(hub, 0);
        StubServer.stop();
        try {
            form.findViewById(R.id.btn_add).performClick();
            driver.idle(1500);
            assertEquals(AppConstants.MSG_UNKNOWN_ERROR, dialog().getContentText());
            // After the failure no ProgressDialog may still be showing, so the wait indicator has
            // to be dismissed on the error path as well.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));

            // A failed delete or refund is shown once: the details refresh after it asks nothing again.
            rowOf(tab(hub, 1), "Sunita Devi").findViewById(R.id.del).performClick();
            // Deletion asks for a confirmation first, and only the confirm button sends the
            // request that then fails.
            dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            driver.idle(1500);
            assertEquals(AppConstants.MSG_UNKNOWN_ERROR, dialog().getContentText());
            rowOf(tab(hub, 2), "T5002").findViewById(R.id.refund).performClick();
            driver.idle(1500);
            // The dialog count is taken right after the refund error; the next idle must add none,
            // so the details refresh after a failed refund shows no second error.
            int shown = ShadowDialog.getShownDialogs().size();
            assertEquals(AppConstants.MSG_UNKNOWN_ERROR, dialog().getContentText());
            driver.idle(1500);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());

            SwipeRefreshLayout refresh = tab(hub, 2).findViewById(R.id.swirefersh);
            // The spinner is switched on by hand and fetchTransactions is called directly, so the
            // check is that the failure path switches it off.
            refresh.setRefreshing(true);
            ((TransactionListFragment) ((AppCompatActivity) hub).getSupportFragmentManager().getFragments().get(2)).fetchTransactions();
            driver.idle(1500);
            assertFalse(refresh.isRefreshing());
        } finally {
            // The server comes back up whether or not an assertion inside the try failed.
            StubServer.start();
        }
        // Each log item under the FirebaseCrash tag is checked, and the throwable's text doubles
        // as the assertion message so a failure shows the report.
        String session = new UserSession(hub).getSessionId();
        for (org.robolectric.shadows.ShadowLog.LogItem report : org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseCrash")) {
            assertFalse(String.valueOf(report.throwable), String.valueOf(report.throwable).contains(session));
        }
    }

    @Test
    public void accountCheckIsPaidAndDeletionNeedsTheOtp() {
        signIn("vendor1");
        // This map is read again after the account check without another find, so the test relies
        // on the server updating the row in place.
        Map<String, String> user = StubServer.find("users", "username", "vendor1");
        double balance = Double.parseDouble(user.get("balance"));
        Activity hub = open(RBLTabsActivity.class);
        View form = tab(hub, 0);
        type(form, R.id.input_name, "Meera Iyer");
        type(form, R.id.input_mobile, "9844444444");
        type(form, R.id.input_number, "22223333444");
        type(form, R.id.input_ifsc, "ICIC0002222");
        // The account check is confirmed in a dialog before it is sent.
        form.findViewById(R.id.btn_validate).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        driver.idle(1500);
        assertEquals("Account 22223333444 is valid", dialog().getContentText());
        // The check costs 1: a balance read as 500 must now be stored as "499.00".
        assertEquals(String.format("%.2f", balance - 1), user.get("balance"));

        rowOf(tab(hub, 1), "Sunita Devi").findViewById(R.id.del).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // awaitNext waits up to 3000 ms for the next activity the app starts.
        Activity otp = driver.awaitNext(3000);
        // A deletion OTP screen is opened with TransactionRefNo "0".
        assertEquals("0", otp.getIntent().getStringExtra("TransactionRefNo"));
        View root = otp.getWindow().getDecorView();
        root.findViewById(R.id.btn_otp).performClick();
        // An empty OTP is refused on the screen with err_msg_rbl_otp before anything is sent.
        assertEquals(otp.getString(R.string.err_msg_rbl_otp), ((TextView) root.findViewById(R.id.errorinputOtp)).getText().toString());
        // B1002 is the code of the Sunita Devi row deleted here, and pendingOtp returns the OTP
        // the server is holding for it.
        type(root, R.id.input_otp, DmrRoutes.pendingOtp("B1002"));
        root.findViewById(R.id.btn_otp).performClick();
        driver.idle(1500);
        assertEquals("Beneficiary deleted", dialog().getContentText());
        // The deletion changes the row's Status to DELETED instead of removing the row, so find
        // still returns it.
        assertEquals("DELETED", StubServer.find("dmrBeneficiaries", "BeneficiaryCode", "B1002").get("Status"));
    }

    @Test
    public void senderIsRegisteredOnceAndEmptyFieldsAreRefused() {
        signIn("dealer1");
        Activity form = open(RBLCreateSenderActivity.class);
        View root = form.getWindow().getDecorView();
        // dealer1 has no sender yet, so opening the form must not show a SweetAlertDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        // Fields are checked in order and each click reports only the first missing one: first
        // name, then last name.
        root.findViewById(R.id.btn_add).performClick();
        assertEquals(form.getString(R.string.err_msg_first_name), ((TextView) root.findViewById(R.id.errorinputFirst)).getText().toString());
        type(root, R.id.input_first, "Deepa");
        root.findViewById(R.id.btn_add).performClick();
        assertEquals(form.getString(R.string.err_msg_last_name), ((TextView) root.findViewById(R.id.errorinputLast)).getText().toString());

        type(root, R.id.input_last, "Kumar");
        // 31-02-1990 is not a real date, so the birth field's error view becomes visible.
        type(root, R.id.input_birth, "31-02-1990");
        root.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorinputBirth).getVisibility());

        type(root, R.id.input_birth, "15-02-1990");
        type(root, R.id.input_address, "560002");
        root.findViewById(R.id.btn_add).performClick();
        driver.idle(1500);
        // No mobile number is typed on this form; the number in the message, 9800000002, is the
        // one the session then keeps as remitter code.
        assertEquals("Sender 9800000002 registered", dialog().getContentText());
        assertEquals("9800000002", new UserSession(form).getRemitterCode());

        // The same details are typed and sent again, and the answer must be that the sender
        // already exists.
        type(root, R.id.input_first, "Deepa");
        type(root, R.id.input_last, "Kumar");
        type(root, R.id.input_birth, "15-02-1990");
        type(root, R.id.input_address, "560002");
        root.findViewById(R.id.btn_add).performClick();
        driver.idle(1500);
        assertEquals("Sender 9800000002 is already registered", dialog().getContentText());

        // The form's own data request, now that the sender is found, shows nothing.
        SweetAlertDialog shown = dialog();
        // With the sender now found, reopening the form must leave the same dialog instance as the
        // newest one, so it shows nothing new.
        open(RBLCreateSenderActivity.class);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newBeneficiaryIsActivatedWithTheOtpOnlyWhenItIsRight() {
        Activity hub = hubWithNewBeneficiary("XXXX0001111");
        View form = tab(hub, 0);
        form.findViewById(R.id.btn_add).performClick();
        driver.idle(1500);
        // With the first IFSC the add is answered with a dialog and no OTP screen opens.
        assertEquals("Invalid IFSC code", dialog().getContentText());

        type(form, R.id.input_ifsc, "PUNB0001111");
        form.findViewById(R.id.btn_add).performClick();
        // A valid add opens RBLOTPActivity carrying the new BeneficiaryCode, and the server row
        // waits as PENDING.
        Activity otp = driver.awaitNext(3000);
        assertTrue(otp instanceof RBLOTPActivity);
        String code = otp.getIntent().getStringExtra("BeneficiaryCode");
        Map<String, String> row = StubServer.find("dmrBeneficiaries", "BeneficiaryCode", code);
        assertEquals("PENDING", row.get("Status"));

        View root = otp.getWindow().getDecorView();
        // Prefixing "x" makes the OTP wrong for certain, and the row stays PENDING.
        type(root, R.id.input_otp, "x" + DmrRoutes.pendingOtp(code));
        root.findViewById(R.id.btn_otp).performClick();
        driver.idle(1500);
        assertEquals("Invalid OTP", dialog().getContentText());
        assertEquals("PENDING", row.get("Status"));

        // The refused OTP is used up: back on the list, the row's validate sends another.
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the error dialog leads back to the hub.
        Activity list = driver.awaitNext(3000);
        assertTrue(list instanceof RBLTabsActivity);
        // The idle lets the hub reload its lists before the row is looked up.
        driver.idle(1500);
        // The row's validate asks for a new OTP after a confirmation, and pendingOtp(code) is read
        // again because the refused OTP cannot be used a second time.
        rowOf(tab(list, 1), "Ramesh Gupta").findViewById(R.id.validates).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        otp = driver.awaitNext(3000);
        root = otp.getWindow().getDecorView();
        type(root, R.id.input_otp, DmrRoutes.pendingOtp(code));
        root.findViewById(R.id.btn_otp).performClick();
        driver.idle(1500);
        assertEquals("Beneficiary activated", dialog().getContentText());
        // row is the same map read before the OTP, so the status change shows up in it directly.
        assertEquals("ACTIVE", row.get("Status"));
    }

    @Test
    public void transferMovesTheDmrWalletAndTheLimitAndIsListed() {
        signIn("vendor1");
        Map<String, String> user = StubServer.find("users", "username", "vendor1");
        // 9800000001 is the remitter whose AvailLimit should fall along with vendor1's DMR wallet.
        Map<String, String> remitter = StubServer.find("dmrRemitters", "Mobile", "9800000001");
        double balance = Double.parseDouble(user.get("dmrBalance"));
        double limit = Double.parseDouble(remitter.get("AvailLimit"));
        rowOf(tab(open(RBLTabsActivity.class), 1), "Anil Sharma").findViewById(R.id.trans).performClick();
        Activity transfer = driver.awaitNext(3000);
        assertTrue(transfer instanceof RBLTransferActivity);
        View root = transfer.getWindow().getDecorView();
        // 30000 is refused as Insufficient balance; the amount is then lowered on the same screen.
        type(root, R.id.input_amt, "30000");
        root.findViewById(R.id.btn_transfer).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        driver.idle(1500);
        assertEquals("Insufficient balance", dialog().getContentText());

        type(root, R.id.input_amt, "1000");
        // NEFT is picked so that the new transfer can be found by that text in the transfer list.
        root.findViewById(R.id.neft).performClick();
        root.findViewById(R.id.btn_transfer).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        driver.idle(1500);
        assertTrue(dialog().getContentText().startsWith("Rs 1000.00 sent to Anil Sharma"));
        // Wallet and limit both drop by the amount: a wallet read as 5000 must now be stored as
        // "4000.00".
        assertEquals(String.format("%.2f", balance - 1000), user.get("dmrBalance"));
        assertEquals(String.format("%.2f", limit - 1000), remitter.get("AvailLimit"));

        Activity hub = open(RBLTabsActivity.class);
        // rowOf returns the first row showing "NEFT" in view order, so this expects the new
        // transfer to be the first such row.
        View newest = rowOf(tab(hub, 2), "NEFT");
        assertEquals("SUCCESS", ((TextView) newest.findViewById(R.id.status)).getText().toString());
        String summary = "Transfer to A/c 30001234567 (SBIN0001234)";
        // Both the history screen and the account fills screen must show the same summary in their
        // first row.
        assertTrue(AppDriver.rowTexts(open(DMRHistoryActivity.class), 0).contains(summary));
        assertTrue(AppDriver.rowTexts(open(DMRAccountFillsActivity.class), 0).contains(summary));
    }

    @Test
    public void failedTransferIsRefundedOnce() {
        signIn("vendor1");
        Map<String, String> user = StubServer.find("users", "username", "vendor1");
        double balance = Double.parseDouble(user.get("dmrBalance"));
        // A row whose time comes in another form still offers its refund.
        Map<String, String> failed = StubServer.find("transfers", "transactionId", "T5002");
        // The date is swapped only while the hub loads and is then restored, so the test checks
        // that a differently shaped time still gets a refund button.
        String date = failed.get("date");
        failed.put("date", "02-12-2026 16:40");
        Activity hub = open(RBLTabsActivity.class);
        failed.put("date", date);
        rowOf(tab(hub, 2), "T5002").findViewById(R.id.refund).performClick();
        driver.idle(1500);
        // T5002's refund runs straight from the list and credits 700 to the DMR wallet.
        assertEquals("Rs 700.00 refunded for transaction T5002", dialog().getContentText());
        assertEquals(String.format("%.2f", balance + 700), user.get("dmrBalance"));
        assertEquals("REFUNDED", StubServer.find("transfers", "transactionId", "T5002").get("status"));

        // T5003's refund opens a separate screen showing the transaction, and its btn_refund sends
        // the request.
        rowOf(tab(open(RBLTabsActivity.class), 2), "T5003").findViewById(R.id.refund).performClick();
        Activity refund = driver.awaitNext(3000);
        assertTrue(AppDriver.texts(refund.getWindow().getDecorView()).contains("T5003"));
        refund.findViewById(R.id.btn_refund).performClick();
        driver.idle(1500);
        assertEquals("Rs 300.00 refunded for transaction T5003", dialog().getContentText());
        // 1000 is the sum of both refunds, 700 + 300, against the balance read at the start.
        assertEquals(String.format("%.2f", balance + 1000), user.get("dmrBalance"));
    }

    @Test
    public void bankPickerFillsTheIfscAndSearchNarrowsTheBeneficiaries() {
        signIn("vendor1");
        Activity hub = open(RBLTabsActivity.class);
        View form = tab(hub, 0);
        form.findViewById(R.id.search).performClick();
        // The search button opens a bank picker dialog, which becomes the newest dialog.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search_field)).setText("hdfc");
        android.widget.ListView banks = (android.widget.ListView) picker.findViewById(R.id.banklist);
        // Filtering on "hdfc" must leave exactly one bank.
        assertEquals(1, banks.getAdapter().getCount());
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        // Picking that bank writes its IFSC into the form's IFSC field.
        assertEquals("HDFC0000001", ((EditText) form.findViewById(R.id.input_ifsc)).getText().toString());

        View list = tab(hub, 1);
        type(list, R.id.searchtext, "30001234567");
        // The 300 ms idle lets the list filter the typed account number.
        driver.idle(300);
        assertTrue(AppDriver.texts(list).contains("Anil Sharma"));
        // Each beneficiary row shows one "Delete" text, so a count of one means the search left a
        // single row.
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(list), "Delete"));
    }

    @Test
    public void hubWithoutNetworkSaysSoAndStillOpensItsTabs() {
        signIn("vendor1");
        Activity hub = open(RBLTabsActivity.class);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Without active network info the app treats the device as offline.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // A list's swipe to refresh, offline, stops its spinner.
        List<Fragment> tabs = ((AppCompatActivity) hub).getSupportFragmentManager().getFragments();
        SwipeRefreshLayout beneficiaries = tab(hub, 1).findViewById(R.id.swirefersh);
        beneficiaries.setRefreshing(true);
        ((BeneficiaryListFragment) tabs.get(1)).fetchBeneficiaries();
        // No idle is run before this check, so the offline branch has to stop the spinner
        // synchronously inside fetchBeneficiaries.
        assertFalse(beneficiaries.isRefreshing());
        SwipeRefreshLayout transfers = tab(hub, 2).findViewById(R.id.swirefersh);
        transfers.setRefreshing(true);
        ((TransactionListFragment) tabs.get(2)).fetchTransactions();
        assertFalse(transfers.isRefreshing());

        hub = open(RBLTabsActivity.class);
        // The hub opened offline shows the network_conn message and still builds its form tab.
        assertEquals(hub.getString(R.string.network_conn), dialog().getContentText());
        assertNotNull(tab(hub, 0).findViewById(R.id.btn_add));
    }

    /** Opens the hub as vendor1 with its add-beneficiary form filled in. */
    private Activity hubWithNewBeneficiary(String ifsc) {
        signIn("vendor1");
        Activity hub = open(RBLTabsActivity.class);
        View form = tab(hub, 0);
        type(form, R.id.input_name, "Ramesh Gupta");
        type(form, R.id.input_mobile, "9833333333");
        type(form, R.id.input_number, "11112222333");
        type(form, R.id.input_ifsc, ifsc);
        return hub;
    }

    /** The list row (or its nearest holder) that shows the text. */
    private static View rowOf(View root, String text) {
        View found = find(root, text);
        assertNotNull(text, found);
        View row = found;
        // Beneficiary rows hold a del view and transfer rows a refund view, so climbing until
        // either appears finds the row in both lists.
        while (row.findViewById(R.id.del) == null && row.findViewById(R.id.refund) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Searches depth-first, so the first TextView whose whole text equals the given text wins;
     * gives null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
