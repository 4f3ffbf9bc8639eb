/*
 * Tests dealer1's recharge and DMR histories, ledgers, the summary report and the transaction
 * search against StubServer. dealer1 is signed in before every test, so each screen reads its user
 * from the session. Each test opens a screen with open, searches November 2026 with searchNovember
 * and reads the list through its StickyListHeadersListView adapter. Binding a row with row is also
 * how paging is driven, because binding the last loaded row makes the screen ask for the next
 * page. Messages and refusals come from the newest SweetAlertDialog, since other dialogs may have
 * been shown after it.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrotia.net.activity.AccountFillsActivity;
import com.alrotia.net.activity.DMRAccountFillsActivity;
import com.alrotia.net.activity.DMRHistoryActivity;
import com.alrotia.net.activity.HistoryActivity;
import com.alrotia.net.activity.ReportActivity;
import com.alrotia.net.activity.TransactionActivity;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.TransactionHistoryAdapter;
import unnamed.UserSession;

/** Histories, ledgers, the report and the transaction search of dealer1, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit makes a new instance per test, so each test has a fresh driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The server starts before sign-in because SignIn.as needs it to send the OTP.
        StubServer.start();
        // The returned intent is not opened; tests start the screens they need directly, relying
        // on the session SignIn.as leaves behind.
        SignIn.as(driver, "dealer1");
    }

    private Activity open(Class<? extends Activity> screen) {
        // The wait lets a screen's first request finish; the DMR history, for one, shows its
        // no-records dialog from that request.
        Activity activity = driver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        driver.idle(1500);
        return activity;
    }

    /** Types November 2026 into the date fields and presses the screen's search. */
    private void searchNovember(Activity screen) {
        ((EditText) screen.findViewById(R.id.inputDate1)).setText("01-11-2026");
        ((EditText) screen.findViewById(R.id.inputDate2)).setText("30-11-2026");
        // Both date fields are read when search is pressed, in day-month-year form.
        screen.findViewById(R.id.icon_search).performClick();
        driver.idle(1500);
    }

    /** The last message dialog shown (a progress dialog may have come after it). */
    private static SweetAlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning from the end finds the newest SweetAlertDialog; null is returned when none has
        // been shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SweetAlertDialog) {
                return (SweetAlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static StickyListHeadersListView list(Activity screen) {
        return (StickyListHeadersListView) screen.findViewById(R.id.activity_stickylistheaders_listview);
    }

    /** Binds a row as the list does when it scrolls to it. */
    private static View row(Activity screen, int position) {
        // A null convertView makes the adapter build and bind a new row on each call, as for a row
        // scrolling into view, so calling it for the last row also triggers paging.
        return list(screen).getAdapter().getView(position, null, list(screen).getWrappedList());
    }

    private void confirm() {
        // The confirm button is found by the dialog library's own view id.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        driver.idle(1500);
    }

    @Test
    public void historyListsPagesAndTakesAComplaint() {
        Activity history = open(HistoryActivity.class);
        searchNovember(history);
        // The first page holds 50 rows; the next page adds 10, giving 60.
        assertEquals(50, list(history).getAdapter().getCount());
        // The last row is laid out again before the page arrives: the page is asked for once.
        row(history, 49);
        row(history, 49);
        driver.idle(1500);
        assertEquals(60, list(history).getAdapter().getCount());
        row(history, 59);
        driver.idle(1500);
        // The list has ended; a new search pages again.
        searchNovember(history);
        row(history, 49);
        driver.idle(1500);
        // A new search starts paging over, so binding row 49 again loads the same 10 rows: 50 + 10
        // = 60.
        assertEquals(60, list(history).getAdapter().getCount());
        // A filter, typed and cleared, covers the page loaded by scrolling.
        history.findViewById(R.id.search_btn).performClick();
        ((EditText) history.findViewById(R.id.search_field)).setText("T20000");
        assertEquals(1, list(history).getAdapter().getCount());
        ((EditText) history.findViewById(R.id.search_field)).setText("");
        assertEquals(60, list(history).getAdapter().getCount());

        View pending = row(history, 1);
        assertEquals("PENDING", ((TextView) pending.findViewById(R.id.trans_status)).getText().toString());
        pending.findViewById(R.id.request_refund).performClick();
        confirm();
        assertEquals("Complaint registered for transaction T20058", dialog().getContentText());
        // A freshly bound row shows "Complained", so the adapter's data changed, not just the
        // clicked view.
        assertEquals("Complained", ((TextView) row(history, 1).findViewById(R.id.request_refund)).getText().toString());
    }

    @Test
    public void historyFiltersByStatusAndText() {
        Activity history = open(HistoryActivity.class);
        ((Spinner) history.findViewById(R.id.status)).setSelection(3);
        // The status is chosen before searching so the request carries it; here it gives 12 rows,
        // the first FAILED.
        driver.idle(100);
        searchNovember(history);
        assertEquals(12, list(history).getAdapter().getCount());
        assertEquals("FAILED", ((TextView) row(history, 0).findViewById(R.id.trans_status)).getText().toString());

        history.findViewById(R.id.search_btn).performClick();
        ((EditText) history.findViewById(R.id.search_field)).setText("T20059");
        // The text filter narrows the status-filtered results; the count is read from the screen's
        // adapter getter.
        assertEquals(1, HistoryActivity.getHistoryAdapter((HistoryActivity) history).getCount());
    }

    @Test
    public void historyRefusesBadDatesAndReportsRefusalsAndNoNetwork() {
        Activity history = open(HistoryActivity.class);
        ((EditText) history.findViewById(R.id.inputDate1)).setText("31-02-2026");
        history.findViewById(R.id.icon_search).performClick();
        // An impossible date such as 31 February is refused locally and no request is sent.
        assertEquals(history.getString(R.string.err_msg_date),
                ((TextInputLayout) history.findViewById(R.id.input_layout_date1)).getError().toString());

        // An unknown userId makes the server refuse the search; it is put back to 2 so later
        // searches are dealer1's again.
        new UserSession(history).set("userId", "999");
        searchNovember(history);
        assertEquals("Session expired, please sign in again", dialog().getContentText());
        new UserSession(history).set("userId", "2");
        ((EditText) history.findViewById(R.id.inputDate1)).setText("01-01-2020");
        ((EditText) history.findViewById(R.id.inputDate2)).setText("31-01-2020");
        history.findViewById(R.id.icon_search).performClick();
        driver.idle(1500);
        // A range with no rows gives a message dialog rather than an empty list.
        assertEquals("No records found for this search", dialog().getContentText());

        ConnectivityManager connectivity = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search ends in the network_conn message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        searchNovember(history);
        assertEquals(history.getString(R.string.network_conn), dialog().getContentText());
    }

    @Test
    public void dmrHistoryAndFillsListTheTransfersAndTheWalletLedger() {
        Activity history = open(DMRHistoryActivity.class);
        assertEquals("No records found for this search", dialog().getContentText());
        searchNovember(history);
        TransactionHistoryAdapter transfers = DMRHistoryActivity.getHistoryAdapter((DMRHistoryActivity) history);
        // November holds five transfers, and the first row's text names its account and IFSC.
        assertEquals(5, transfers.getCount());
        assertTrue(AppDriver.texts(row(history, 0)).contains("Transfer to A/c 001234 (SBIN00004)"));
        row(history, 0).findViewById(R.id.request_refund).performClick();
        confirm();
        assertEquals("Complaint registered for transaction D20004", dialog().getContentText());

        Activity fills = open(DMRAccountFillsActivity.class);
        searchNovember(fills);
        assertEquals(9, list(fills).getAdapter().getCount());
        // The DMR ledger shows its balance with one decimal, unlike the report's two.
        assertEquals("12280.0", ((TextView) row(fills, 0).findViewById(R.id.bal)).getText().toString());
    }

    @Test
    public void accountFillsListPagesAndFilterTheLedger() {
        Activity fills = open(AccountFillsActivity.class);
        searchNovember(fills);
        assertEquals(50, list(fills).getAdapter().getCount());
        // The last row is laid out again before the page arrives: the page is asked for once.
        row(fills, 49);
        row(fills, 49);
        driver.idle(1500);
        // The second page adds 47 rows: 50 + 47 = 97.
        assertEquals(97, list(fills).getAdapter().getCount());

        EditText search = (EditText) fills.findViewById(R.id.search_field);
        search.setText("20004.94");
        // A balance figure can be used as filter text; one row matches it.
        assertEquals(1, AccountFillsActivity.getResultsAdapter((AccountFillsActivity) fills).getCount());
        // The filter covers the rows of the page loaded by scrolling; the end of a long filtered
        // list asks for the rows after all those loaded, of which there are none.
        search.setText("9");
        assertEquals(78, list(fills).getAdapter().getCount());
        row(fills, 77);
        driver.idle(1500);
        // No rows exist after the 97 loaded, so the filtered count stays at 78.
        assertEquals(78, list(fills).getAdapter().getCount());
        search.setText("");
        assertEquals(97, list(fills).getAdapter().getCount());
    }

    @Test
    public void reportSumsBothLedgersForTheDates() {
        Activity report = open(ReportActivity.class);
        ((TextView) report.findViewById(R.id.dt1)).setText("01-11-2026");
        ((TextView) report.findViewById(R.id.dt2)).setText("30-11-2026");
        report.findViewById(R.id.btn_view).performClick();
        // The longer wait covers the report reading both the main and the DMR ledger.
        driver.idle(2500);
        assertEquals("Deepa Kumar (dealer1)", ((TextView) report.findViewById(R.id.user)).getText().toString());
        assertEquals("23000.00", ((TextView) report.findViewById(R.id.main_openingbal)).getText().toString());
        assertEquals("20004.94", ((TextView) report.findViewById(R.id.main_closingbalance)).getText().toString());
        assertEquals("5097.00", ((TextView) report.findViewById(R.id.main_totalrecharge)).getText().toString());
        assertEquals("101.94", ((TextView) report.findViewById(R.id.main_commission)).getText().toString());
        // The DMR section is shown because the dealer has DMR rows in the range.
        assertEquals(View.VISIBLE, report.findViewById(R.id.account_dmr).getVisibility());
        assertEquals("2700.00", ((TextView) report.findViewById(R.id.dmr_baltransfer)).getText().toString());
        assertEquals("20.00", ((TextView) report.findViewById(R.id.dmr_surcharge)).getText().toString());
    }

    @Test
    public void transactionSearchFindsARechargeAndRequestsItsRefundOnce() {
        Activity search = open(TransactionActivity.class);
        search.findViewById(R.id.search_btn1).performClick();
        // An empty search is refused with a message before any request.
        assertEquals(search.getString(R.string.enter_trans_search), dialog().getContentText());

        ((EditText) search.findViewById(R.id.search_trans)).setText("R20057");
        search.findViewById(R.id.search_btn1).performClick();
        driver.idle(1500);
        View found = row(search, 0);
        // Searching by the R-number finds the row that shows transaction T20057.
        assertTrue(AppDriver.texts(found).contains("Trans. ID : T20057"));
        found.findViewById(R.id.request_refund).performClick();
        confirm();
        assertEquals("Complaint registered for transaction T20057", dialog().getContentText());
        found.findViewById(R.id.request_refund).performClick();
        confirm();
        // The same row's button is pressed again and the server refuses a second complaint with
        // its own message.
        assertEquals("A complaint is already registered for transaction T20057", dialog().getContentText());
    }
}
