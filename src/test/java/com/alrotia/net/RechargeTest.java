/*
 * Drives the recharge tabs, bill screens, payment requests and bank list through Robolectric
 * against StubServer, checking both what the screens show and the records the server holds
 * afterwards. Most tests sign a user in with SignIn.as, open a screen through AppDriver, fill its
 * views with the small helpers below and press a button. They then let driver.idle run the looper
 * so server replies arrive, and read the latest SweetAlertDialog. Money tests read a balance from
 * the server's users table before acting and compare the difference, so they do not depend on the
 * seeded figure.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alrotia.net.activity.AccountFillsActivity;
import com.alrotia.net.activity.BankDetailsActivity;
import com.alrotia.net.activity.PaymentRequestActivity;
import com.alrotia.net.activity.UserPaymentRequestActivity;
import com.alrotia.net.activity.ViewBillActivity;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.DthFragment;
import unnamed.ElectricityFragment;
import unnamed.PostpaidRechargeFragment;
import unnamed.PrepaidFragment;
import unnamed.SpinnerItem;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class RechargeTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own driver and no
     * activity from an earlier test is reused.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The application context serves strings, the UserSession and the connectivity service; it is
     * not tied to any screen the driver opens.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Started before every test so each one begins against the server's records; SignIn.as
        // also calls start itself.
        StubServer.start();
    }

    /**
     * Only the newest dialog is returned, so call this after the dialog of interest and before
     * anything else opens one; the cast throws ClassCastException, failing the test, if that
     * dialog is of another kind.
     */
    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the server's own record rather than the app's session, so the asserts show what was
     * charged; find gives null for an unknown user, which makes this throw.
     */
    private static double balance(String username) {
        return Double.parseDouble(StubServer.find("users", "username", username).get("balance"));
    }

    /** Signs the user in and opens the home screen, whose first page holds the recharge tabs. */
    private AppCompatActivity home(String username) {
        // SignIn.as only leaves the intent of the screen after the OTP; starting it here opens the
        // home screen, cast so page can reach getSupportFragmentManager.
        AppCompatActivity home = (AppCompatActivity) driver.start(SignIn.as(driver, username));
        // Gives the home screen's start-up requests time to finish before the pager and its
        // fragments are read.
        driver.idle(1500);
        return home;
    }

    /** The view of the tab's page of that class, after turning the pager to it. */
    private View page(AppCompatActivity home, int tab, Class<? extends Fragment> type) {
        ((ViewPager) home.findViewById(R.id.viewpagerrecharge)).setCurrentItem(tab);
        // The pager attaches the chosen page's fragment only once the looper runs, so the
        // fragments are searched after this wait.
        driver.idle(500);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The exact class is matched and a fragment without a view is skipped, since the
            // manager can also hold fragments of other tabs or ones not yet laid out.
            if (fragment.getClass() == type && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // Failing here names the fragment class, which points at a wrong tab index or a page that
        // never attached.
        throw new AssertionError("no page " + type);
    }

    /**
     * Selects the entry whose name matches; with duplicate names the last one wins because the
     * loop does not stop, and an unknown name leaves the selection as it was without failing.
     */
    private void pick(View screen, int spinner, String name) {
        Spinner view = screen.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            // Operator spinners hold SpinnerItem objects compared by getName; any other adapter
            // entry is compared by toString.
            if ((item instanceof SpinnerItem ? ((SpinnerItem) item).getName() : item.toString()).equals(name)) {
                view.setSelection(i);
            }
        }
        // Lets the spinner's selection listener run, which for example shows the electricity
        // form's extra fields after an operator is picked.
        driver.idle(300);
    }

    /**
     * setText runs the field's text watchers at once, which is how typing a four-digit prefix
     * starts an operator lookup.
     */
    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String error(View screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        // A field without an error gives null, so an assertEquals against an expected message
        // fails with a readable difference instead of a NullPointerException.
        return error == null ? null : error.toString();
    }

    private static String shown(View screen) {
        // The "|" separator keeps neighbouring texts apart, so a search string cannot match across
        // two views, and the joined text doubles as the failure message below.
        return String.join("|", AppDriver.texts(screen));
    }

    private static void assertShows(View screen, String text) {
        assertTrue(shown(screen), shown(screen).contains(text));
    }

    private static void assertShowsNot(View screen, String text) {
        assertFalse(shown(screen), shown(screen).contains(text));
    }

    private void confirm() {
        // Presses confirm on whatever dialog is newest, then waits so the request it starts can
        // reply; dialog() afterwards is the result dialog.
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        driver.idle(1500);
    }

    @Test
    public void prepaidRechargeFindsTheOperatorAndPaysFromTheBalance() {
        double before = balance("vendor1");
        AppCompatActivity home = home("vendor1");
        View prepaid = page(home, 0, PrepaidFragment.class);
        // Four digits are enough for the operator lookup; the wait lets its reply select Airtel
        // before the full number is typed.
        type(prepaid, R.id.input_prepaidnumber, "9800");
        driver.idle(1500);
        assertEquals("Airtel", ((SpinnerItem) ((Spinner) prepaid.findViewById(R.id.operator)).getSelectedItem()).getName());
        type(prepaid, R.id.input_prepaidnumber, "9800012345");
        type(prepaid, R.id.input_amount, "100");
        prepaid.findViewById(R.id.recharge).performClick();
        // The confirmation dialog shows number and amount as typed, and no money moves until it is
        // confirmed.
        assertEquals("9800012345 = 100", dialog().getContentText());
        confirm();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());
        assertTrue(dialog().getContentText().startsWith("Airtel Prepaid of 100.00 to 9800012345 done"));
        assertEquals(before - 100, balance("vendor1"), 0.001);
        // The session's balance is checked as well as the server's, so the app must write the new
        // balance back after a successful recharge.
        assertEquals(before - 100, Double.parseDouble(new UserSession(context).get("balance")), 0.001);

        // The home screen shown again has the new balance; today's account fills list the recharge.
        driver.showAgain();
        // The subtitle formats the balance with two decimals: a balance of 1234.5 before a 100
        // recharge would read "1134.50".
        assertEquals("Ravi Kumar  Balance: \u20b9 " + String.format("%.2f", before - 100),
                ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getSubtitle().toString());
        driver.start(new Intent(context, AccountFillsActivity.class));
        driver.idle(1500);
        // The first row of the newest screen's list holds the recharge just made.
        assertTrue(AppDriver.rowTexts(driver.current, 0).contains("Recharge 9800012345"));
    }

    @Test
    public void prepaidRefusesBadInputAndWhatTheServerRefuses() {
        View prepaid = page(home("vendor1"), 0, PrepaidFragment.class);
        prepaid.findViewById(R.id.recharge).performClick();
        // Validation runs in a fixed order, one message per press: an empty number, then a short
        // number (five digits here), then a missing amount, then no operator picked.
        assertEquals(context.getString(R.string.err_msg_numberp), error(prepaid, R.id.input_layout_prepaidnumber));
        type(prepaid, R.id.input_prepaidnumber, "98765");
        prepaid.findViewById(R.id.recharge).performClick();
        assertEquals(context.getString(R.string.err_v_msg_numberp), error(prepaid, R.id.input_layout_prepaidnumber));
        type(prepaid, R.id.input_prepaidnumber, "7000012345");
        prepaid.findViewById(R.id.recharge).performClick();
        assertEquals(context.getString(R.string.err_msg_amountp), error(prepaid, R.id.input_layout_amount));
        type(prepaid, R.id.input_amount, "50");
        prepaid.findViewById(R.id.recharge).performClick();
        // No operator was selected for the 7000 prefix, so the form stops at the operator check
        // even with number and amount valid.
        assertEquals(context.getString(R.string.select_op), dialog().getContentText());

        double before = balance("vendor1");
        pick(prepaid, R.id.operator, "Vi");
        type(prepaid, R.id.input_prepaidnumber, "7000012345");
        type(prepaid, R.id.input_amount, "999999");
        prepaid.findViewById(R.id.recharge).performClick();
        confirm();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        // The server refuses the amount and its message is shown as an error; the unchanged
        // balance shows nothing was taken.
        assertEquals("Insufficient balance", dialog().getContentText());
        assertEquals(before, balance("vendor1"), 0.001);

        type(prepaid, R.id.input_prepaidnumber, "7000012345");
        type(prepaid, R.id.input_amount, "50");
        pick(prepaid, R.id.operator, "Vi");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refusal appears only after confirming, so the network check
        // runs when the request is sent, not when the form is validated.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prepaid.findViewById(R.id.recharge).performClick();
        confirm();
        assertEquals(context.getString(R.string.network_conn), dialog().getContentText());
    }

    @Test
    public void postpaidPaysWithItsPrefixUntilTheSessionEnds() {
        double before = balance("vendor1");
        View postpaid = page(home("vendor1"), 1, PostpaidRechargeFragment.class);
        type(postpaid, R.id.input_postpaidnumber, "9876");
        driver.idle(1500);
        assertEquals("Jio", ((SpinnerItem) ((Spinner) postpaid.findViewById(R.id.operator)).getSelectedItem()).getName());
        // The part before the dash is a prefix; the success text shows only the ten digits after
        // it, so the prefix is sent apart from the number.
        type(postpaid, R.id.input_postpaidnumber, "12-9876512345");
        type(postpaid, R.id.input_amountpost, "10");
        postpaid.findViewById(R.id.recharge).performClick();
        confirm();
        assertTrue(dialog().getContentText().startsWith("Jio Postpaid of 10.00 to 9876512345 done"));
        assertEquals(before - 10, balance("vendor1"), 0.001);

        // A second number's operator comes first, and the one found before stays in the list.
        type(postpaid, R.id.input_postpaidnumber, "9876");
        driver.idle(1500);
        type(postpaid, R.id.input_postpaidnumber, "9800");
        driver.idle(1500);
        Spinner operators = postpaid.findViewById(R.id.operator);
        assertEquals("Airtel", ((SpinnerItem) operators.getSelectedItem()).getName());
        // After a second lookup the newly found operator is selected and the earlier one moves to
        // position 1.
        assertEquals("Jio", ((SpinnerItem) operators.getItemAtPosition(1)).getName());

        // A prefix with nothing after its dash sends an empty number, which the server refuses.
        type(postpaid, R.id.input_postpaidnumber, "12-");
        type(postpaid, R.id.input_amountpost, "10");
        pick(postpaid, R.id.operator, "Jio");
        postpaid.findViewById(R.id.recharge).performClick();
        confirm();
        // The app has no local check for an empty number after a prefix; the server's text is
        // shown as it comes.
        assertEquals("Enter the number", dialog().getContentText());

        type(postpaid, R.id.input_postpaidnumber, "9876512345");
        type(postpaid, R.id.input_amountpost, "10");
        pick(postpaid, R.id.operator, "Jio");
        // Changing the server's sessionId leaves the app's session id stale, so the next request
        // is answered as an expired session.
        StubServer.find("users", "username", "vendor1").put("sessionId", "ended");
        postpaid.findViewById(R.id.recharge).performClick();
        confirm();
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog().getAlertType());
        assertEquals("Session expired, sign in again", dialog().getContentText());
        // The balance still shows only the first 10 paid, so neither the empty-number nor the
        // expired-session attempt charged anything.
        assertEquals(before - 10, balance("vendor1"), 0.001);
    }

    @Test
    public void tabsFollowTheSessionFlagsAndListTheirOperators() {
        Intent next = SignIn.as(driver, "vendor1");
        // The flag is set after sign-in but before the home screen starts, so the pager is built
        // from it.
        new UserSession(context).set("gasEnabled", "false");
        AppCompatActivity home = (AppCompatActivity) driver.start(next);
        driver.idle(1500);
        ViewPager tabs = home.findViewById(R.id.viewpagerrecharge);
        // With gas disabled the pager has six tabs and the last, at index 5, is titled "Bill".
        assertEquals(6, tabs.getAdapter().getCount());
        assertEquals("Bill", tabs.getAdapter().getPageTitle(5));
        View dth = page(home, 3, DthFragment.class);
        Spinner operators = dth.findViewById(R.id.operator);
        // The DTH tab holds four entries, with Tata Play at position 1.
        assertEquals(4, operators.getCount());
        assertEquals("Tata Play", ((SpinnerItem) operators.getItemAtPosition(1)).getName());
    }

    @Test
    public void electricityBillIsFetchedThenPaid() {
        double before = balance("vendor1");
        View bill = page(home("vendor1"), 4, ElectricityFragment.class);
        pick(bill, R.id.operator, "City Electric");
        // Picking this operator shows a dropdown and a text field that the bill lookup also needs.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.show_drop_field_one).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.show_text_field_two).getVisibility());
        pick(bill, R.id.drop_field_one, "North Subdivision");
        type(bill, R.id.text_field_two, "U7");
        type(bill, R.id.input_accountnumber, "2001");
        bill.findViewById(R.id.view_bill).performClick();
        driver.idle(1500);
        assertShows(bill, "Bill Amount : \u20B9 860.00");
        assertEquals("860.00", ((EditText) bill.findViewById(R.id.input_amount)).getText().toString());
        // The fetched amount fills the amount field, which stays editable rather than being
        // locked.
        assertTrue(bill.findViewById(R.id.input_amount).isFocusableInTouchMode());

        bill.findViewById(R.id.pay_btn).performClick();
        // Paying also needs a customer mobile number, checked only when pay is pressed.
        assertEquals(context.getString(R.string.err_msg_cust_number), error(bill, R.id.input_layout_field_mobile));
        type(bill, R.id.text_field_mobile, "9800012345");
        bill.findViewById(R.id.pay_btn).performClick();
        driver.idle(1500);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());
        assertEquals(before - 860, balance("vendor1"), 0.001);
        // The server marks the bill itself as paid, besides charging the vendor 860.
        assertEquals("true", StubServer.find("bills", "account", "2001").get("paid"));

        // The paid form is back on the prompt: nothing is paid until an operator is picked again.
        type(bill, R.id.input_accountnumber, "2001");
        type(bill, R.id.text_field_mobile, "9800012345");
        type(bill, R.id.input_amount, "10");
        bill.findViewById(R.id.pay_btn).performClick();
        driver.idle(1500);
        // After a payment the operator selection is reset, so a second pay with all fields typed
        // stops at the operator check and charges nothing.
        assertEquals(context.getString(R.string.select_op), dialog().getContentText());
        assertEquals(before - 860, balance("vendor1"), 0.001);

        // Another bill shows the due date that the first bill had none of.
        pick(bill, R.id.operator, "State Power");
        type(bill, R.id.input_accountnumber, "1001");
        bill.findViewById(R.id.view_bill).performClick();
        driver.idle(1500);
        // Account 1001 under another operator shows a due date line, read from the form's own
        // views.
        assertShows(bill, "Bill Due Date : 30/11/2026");
    }

    @Test
    public void viewBillShowsTheDueBillOrNone() {
        SignIn.as(driver, "vendor1");
        Activity screen = driver.start(new Intent(context, ViewBillActivity.class));
        driver.idle(1500);
        View view = screen.getWindow().getDecorView();
        screen.findViewById(R.id.view_bill).performClick();
        // As on the recharge tab, a missing account number is reported before the operator check.
        assertEquals(context.getString(R.string.err_msg_account_number), error(view, R.id.input_layout_accountnumber));
        type(view, R.id.input_accountnumber, "1001");
        screen.findViewById(R.id.view_bill).performClick();
        assertEquals(context.getString(R.string.select_op), dialog().getContentText());
        screen.findViewById(R.id.cancel).performClick();
        // Cancel clears the account field, which is why the number is typed again below.
        assertEquals("", ((EditText) screen.findViewById(R.id.input_accountnumber)).getText().toString());

        type(view, R.id.input_accountnumber, "1001");
        pick(view, R.id.operator, "State Power");
        screen.findViewById(R.id.view_bill).performClick();
        driver.idle(1500);
        // The bill appears in a dialog whose layout is read through its decor view, not through
        // getContentText.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Bill Amount : \u20B9 1250.00"));

        type(view, R.id.input_accountnumber, "9999");
        pick(view, R.id.operator, "State Power");
        screen.findViewById(R.id.view_bill).performClick();
        driver.idle(1500);
        // An account the server has no bill for gives the no_data message rather than an empty
        // bill.
        assertEquals(context.getString(R.string.no_data), dialog().getContentText());
    }

    @Test
    public void paymentRequestIsSentListedAndDeleted() {
        SignIn.as(driver, "vendor1");
        Activity screen = driver.start(new Intent(context, PaymentRequestActivity.class));
        driver.idle(2000);
        View view = screen.getWindow().getDecorView();
        pick(view, R.id.select_paymentmode, "NEFT");
        pick(view, R.id.select_bank, "HDFC Bank");
        type(view, R.id.input_amount, "750");
        screen.findViewById(R.id.btn_payment_request).performClick();
        // Mode, bank and amount are filled, so the missing payment info is the only error left.
        assertEquals(context.getString(R.string.err_v_msg_info), error(view, R.id.input_layout_info));
        type(view, R.id.input_info, "UTR 555");
        screen.findViewById(R.id.btn_payment_request).performClick();
        driver.idle(2000);
        assertEquals("Your payment request of 750.00 is sent", dialog().getContentText());
        Map<String, String> sent = StubServer.find("paymentRequests", "paymentInfo", "UTR 555");
        // The stored request records parentId "2" and the chosen bank; the record is found by its
        // payment info.
        assertEquals("2", sent.get("parentId"));
        assertEquals("HDFC Bank", sent.get("bank"));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        driver.idle(1000);
        assertShows(view, "Payment Info : UTR 555");
        View delete = null;
        // getTouchables collects the list's clickable views; the delete button whose parent row
        // shows "UTR 555" is kept, the last such match if several.
        for (View row : view.findViewById(R.id.activity_stickylistheaders_listview).getTouchables()) {
            if (row.getId() == R.id.delete && shown((View) row.getParent()).contains("UTR 555")) {
                delete = row;
            }
        }
        delete.performClick();
        // Deleting needs a confirmation, then the server's reply.
        confirm();
        driver.idle(1500);
        assertEquals("Payment request deleted", dialog().getContentText());
        assertEquals(null, StubServer.find("paymentRequests", "paymentInfo", "UTR 555"));
        // The record is gone from the server and the row from the list, so the list is reloaded or
        // updated after the delete.
        assertShowsNot(view, "UTR 555");
    }

    @Test
    public void dealerAcceptsOneRequestAndRejectsAnother() {
        SignIn.as(driver, "dealer1");
        double dealer = balance("dealer1");
        double vendor = balance("vendor1");
        Activity screen = driver.start(new Intent(context, UserPaymentRequestActivity.class));
        driver.idle(2000);
        View view = screen.getWindow().getDecorView();
        assertShows(view, "User Name : vendor1");
        assertShows(view, "User Name : basic1");

        // Accepting a 500 request moves 500 from the dealer's balance to the vendor's and marks
        // PR1 Accepted; the row then leaves the list.
        rowButton(view, "Amount : 500.00", R.id.accept).performClick();
        confirm();
        driver.idle(2000);
        assertEquals(dealer - 500, balance("dealer1"), 0.001);
        assertEquals(vendor + 500, balance("vendor1"), 0.001);
        assertEquals("Accepted", StubServer.find("paymentRequests", "reference", "PR1").get("status"));
        assertShowsNot(view, "Amount : 500.00");

        rowButton(view, "User Name : basic1", R.id.reject).performClick();
        confirm();
        driver.idle(2000);
        assertEquals("Payment request rejected", dialog().getContentText());
        assertEquals("Rejected", StubServer.find("paymentRequests", "reference", "PR3").get("status"));
        // Rejecting changes only the status: the dealer's balance stays where the accept left it.
        assertEquals(dealer - 500, balance("dealer1"), 0.001);
    }

    private static View rowButton(View screen, String rowText, int button) {
        // Returns the first matching button; the row is the button's direct parent, so the row
        // layout must keep its buttons as direct children.
        for (View view : screen.findViewById(R.id.activity_stickylistheaders_listview).getTouchables()) {
            if (view.getId() == button && shown((View) view.getParent()).contains(rowText)) {
                return view;
            }
        }
        // Fails naming the row text when no row shows it or it has no such button.
        throw new AssertionError("no row " + rowText);
    }

    @Test
    public void bankDetailsListTheBanksAndSearchThem() {
        SignIn.as(driver, "vendor1");
        Activity screen = driver.start(new Intent(context, BankDetailsActivity.class));
        driver.idle(2000);
        View view = screen.getWindow().getDecorView();
        assertShows(view, "Bank : State Bank of India");
        assertShows(view, "IFSC Code : HDFC0000456");
        // The search field is used only after the search button is pressed.
        screen.findViewById(R.id.search_btn).performClick();
        type(view, R.id.search_field, "hdfc");
        // Gives the list filter time to apply; the lowercase "hdfc" matching "HDFC Bank" shows the
        // search ignores case.
        driver.idle(500);
        assertShowsNot(view, "Bank : State Bank of India");
        assertShows(view, "Bank : HDFC Bank");
    }
}
