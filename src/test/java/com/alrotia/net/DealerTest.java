/*
 * Runs the dealer-side screens under Robolectric against the StubServer: the dealer panels, user
 * lists and search, creating users, credit and debit, and the down report. signIn leaves a
 * UserSession on the test's Application, so a test can change its flags before a panel is started
 * through AppDriver. Clicks that open another screen go through click, which returns the activity
 * the click started. The other helpers give loads and replies 1500 ms of looper time and read the
 * visible texts or the latest dialog. The session and stub rows it checks or changes belong to the
 * users that the sign-in uses.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrotia.net.activity.CreateUserActivity;
import com.alrotia.net.activity.CreditandDebitActivity;
import com.alrotia.net.activity.DealerPanelActivity;
import com.alrotia.net.activity.DownActivity;
import com.alrotia.net.activity.MDealerPanelActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.activity.SDealerPanelActivity;
import com.alrotia.net.activity.UserListActivity;
import com.alrotia.net.activity.VendorPanelActivity;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.DownSubmitCallback;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class DealerTest {
    private final AppDriver driver = new AppDriver();
    /**
     * The test's Application, used for intents and for the UserSession returned by signIn.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Ready before any sign-in or screen sends its first request.
        StubServer.start();
    }

    /** Signs the user in through the sign-in and OTP screens, leaving the home screen unopened. */
    private UserSession signIn(String username) {
        SignIn.as(driver, username);
        // Takes the home-screen start off the application's queue; otherwise the next follow,
        // which reads that queue first, would return the home screen instead of what a click
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return new UserSession(context);
    }

    private Activity open(Class<? extends Activity> screen) {
        Activity activity = driver.start(new Intent(context, screen));
        // 1500 ms of looper time so the requests the screen sends on opening are answered before
        // the test reads it.
        driver.idle(1500);
        return activity;
    }

    private Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // follow returns null when nothing was started; it looks at the application's queue, then
        // at driver.current, the last screen started through the driver.
        return driver.follow();
    }

    private String shown(Activity activity) {
        // Joining with "|" keeps each view's text whole, so a contains check such as "Username :
        // vendor1" matches the text of one view.
        return String.join("|", AppDriver.texts(activity.getWindow().getDecorView()));
    }

    private String dialogText() {
        // Reads the newest dialog, so each check must come after the dialog it expects has opened.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    private void pick(Activity activity, int spinner, String item) {
        Spinner view = activity.findViewById(spinner);
        // Matches the item's toString exactly; with no match nothing is selected, with several the
        // last one wins.
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i).toString().equals(item)) {
                view.setSelection(i);
            }
        }
        // A selection may send a request, such as reloading the dealers offered when the user type
        // changes, so its reply is awaited.
        driver.idle(1500);
    }

    private void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void dealerPanelListsTheRetailersBelowAndSearchesThem() throws Exception {
        signIn("sdealer1");
        Activity panel = driver.start(new Intent(context, DealerPanelActivity.class));
        // The retailer list opens in a new activity, which loads its rows after opening.
        Activity list = click(panel, R.id.retailer_list);
        driver.idle(1500);
        assertTrue(list instanceof UserListActivity);
        assertTrue(shown(list).contains("Retailers"));
        assertTrue(shown(list).contains("Username : vendor1"));

        // The text in user_name is sent to the server on search, and the rows shown are replaced
        // by the reply.
        type(list, R.id.user_name, "deepa");
        list.findViewById(R.id.search).performClick();
        driver.idle(1500);
        assertTrue(shown(list).contains("Username : dealer1"));
        assertTrue(!shown(list).contains("Username : vendor1"));
    }

    @Test
    public void userListFiltersItsRowsByTheTypedText() throws Exception {
        signIn("sdealer1");
        Activity list = click(driver.start(new Intent(context, DealerPanelActivity.class)), R.id.retailer_list);
        driver.idle(1500);
        // The search button only shows the local filter bar; the filter sends nothing.
        list.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_bar).getVisibility());
        type(list, R.id.search_field, "nobody");
        // 300 ms lets the adapter's filter run off the main thread and post its result.
        driver.idle(300);
        assertTrue(!shown(list).contains("Username : vendor1"));
        // Upper-case VEND still shows vendor1, so the filter ignores case.
        type(list, R.id.search_field, "VEND");
        driver.idle(300);
        assertTrue(shown(list).contains("Username : vendor1"));
    }

    @Test
    public void userListRefusalsShowTheirDialogs() throws Exception {
        signIn("dealer1");
        Activity panel = driver.start(new Intent(context, DealerPanelActivity.class));
        Activity list = click(panel, R.id.distributor_list);
        driver.idle(1500);
        // dealer1 has no distributors in the stub, so the list screen shows this dialog as soon as
        // its load returns.
        assertEquals("No users of this type found", dialogText());

        list.findViewById(R.id.search).performClick();
        // An empty name is refused at once, with no idle.
        assertEquals(list.getString(R.string.username_name), dialogText());
        type(list, R.id.user_name, "nobody");
        list.findViewById(R.id.search).performClick();
        driver.idle(1500);
        assertEquals("No user found by that name", dialogText());
    }

    @Test
    public void panelsFollowTheSessionFlags() throws Exception {
        UserSession session = signIn("mdealer1");
        // The flags are strings, set before each panel starts, since the panels read them when
        // they open.
        session.set("debitEnabled", "false");
        session.set("retailerListEnabled", "false");
        Activity sdealer = driver.start(new Intent(context, SDealerPanelActivity.class));
        // With debit off, the combined button is labelled Credit alone.
        assertEquals("Credit", ((TextView) sdealer.findViewById(R.id.credit_debit)).getText().toString());
        // INVISIBLE keeps the retailer button's space, while the credit/debit button below is
        // GONE.
        assertEquals(View.INVISIBLE, sdealer.findViewById(R.id.retailer_list).getVisibility());

        session.set("creditDebitEnabled", "false");
        Activity mdealer = driver.start(new Intent(context, MDealerPanelActivity.class));
        assertTrue(shown(mdealer).contains("Master Dealer Panel"));
        assertEquals(View.GONE, mdealer.findViewById(R.id.credit_debit).getVisibility());
        // The master dealer panel's list button still opens a user list.
        assertTrue(click(mdealer, R.id.masterdistributor_list) instanceof UserListActivity);

        Activity vendor = driver.start(new Intent(context, VendorPanelActivity.class));
        Activity list = click(vendor, R.id.user_list);
        assertTrue(shown(list).contains("Retailers"));
        // Extras without a user type list the retailers too.
        Activity other = driver.start(new Intent(context, UserListActivity.class).putExtra("from", "menu"));
        assertTrue(shown(other).contains("Retailers"));
    }

    @Test
    public void createUserPutsANewRetailerUnderTheChosenDealer() throws Exception {
        // sdealer1 creates a retailer below dealer1, one of its own dealers.
        signIn("sdealer1");
        Activity panel = driver.start(new Intent(context, SDealerPanelActivity.class));
        Activity form = click(panel, R.id.add_user);
        driver.idle(1500);
        assertTrue(form instanceof CreateUserActivity);
        type(form, R.id.first_name, "Nila");
        type(form, R.id.last_name, "Rao");
        type(form, R.id.username, "vendor9");
        type(form, R.id.mobile, "9800000099");
        type(form, R.id.email, "nila@example.com");
        // The type is changed after the profile: the dealers offered follow the new type.
        pick(form, R.id.user_type, "Dealer");
        pick(form, R.id.profile, "Gold");
        pick(form, R.id.user_type, "Vendor");
        // The dealer picker appears for a retailer, as no default dealer is saved for this user.
        assertEquals(View.VISIBLE, form.findViewById(R.id.selection).getVisibility());
        pick(form, R.id.parent, "dealer1");
        form.findViewById(R.id.submit).performClick();
        driver.idle(1500);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
        Map<String, String> created = StubServer.find("users", "username", "vendor9");
        // parentId 2 is dealer1's id, the dealer picked; profileId 2 is the Gold profile.
        assertEquals("2", created.get("parentId"));
        assertEquals("Vendor", created.get("role"));
        assertEquals("2", created.get("profileId"));
        // The new user has no Aadhaar or PAN of its own: its sign-in asks for them.
        Intent next = SignIn.as(driver, "vendor9", created.get("password"));
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void createUserChecksItsFieldsAndTheServerRefusesDuplicates() throws Exception {
        UserSession session = signIn("dealer1");
        // vendorDefault 2 is the saved default dealer for new retailers.
        session.set("vendorDefault", "2");
        Activity form = open(CreateUserActivity.class);
        form.findViewById(R.id.submit).performClick();
        // The empty form fails on the first name first, with the error on the EditText itself.
        assertEquals(form.getString(R.string.dealer_err_required), ((EditText) form.findViewById(R.id.first_name)).getError());

        type(form, R.id.first_name, "Copy");
        type(form, R.id.last_name, "Cat");
        type(form, R.id.username, "vendor1");
        // Five digits pass the required check but fail the mobile number check.
        type(form, R.id.mobile, "98000");
        type(form, R.id.email, "copy@example.com");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.err_v_msg_numberp), ((EditText) form.findViewById(R.id.mobile)).getError());

        type(form, R.id.mobile, "9800000098");
        form.findViewById(R.id.submit).performClick();
        // With the fields valid, the missing profile is refused in a dialog rather than on a
        // field.
        assertEquals(form.getString(R.string.dealer_select_profile), dialogText());

        // With a saved default for retailers, no dealer is asked for: the default is sent.
        pick(form, R.id.profile, "Standard");
        assertEquals(View.GONE, form.findViewById(R.id.selection).getVisibility());
        form.findViewById(R.id.submit).performClick();
        driver.idle(1500);
        // vendor1 already exists, so only the server refuses this one.
        assertEquals("Username vendor1 is already taken", dialogText());
    }

    @Test
    public void creditMovesTheBalanceAndTheDownReportShowsIt() throws Exception {
        signIn("dealer1");
        Map<String, String> dealer = StubServer.find("users", "username", "dealer1");
        Map<String, String> vendor = StubServer.find("users", "username", "vendor1");
        // Balances are stored as strings in the stub row and parsed to compare before and after.
        double dealerBefore = Double.parseDouble(dealer.get("balance"));
        double vendorBefore = Double.parseDouble(vendor.get("balance"));
        Activity panel = driver.start(new Intent(context, DealerPanelActivity.class));
        Activity form = click(panel, R.id.credit_debit);
        driver.idle(1500);
        assertTrue(form instanceof CreditandDebitActivity);
        pick(form, R.id.user, "vendor1");
        type(form, R.id.amount, "500");
        form.findViewById(R.id.submit).performClick();
        driver.idle(1500);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
        // 500 leaves dealer1 and reaches vendor1, checked to within 0.001.
        assertEquals(dealerBefore - 500, Double.parseDouble(dealer.get("balance")), 0.001);
        assertEquals(vendorBefore + 500, Double.parseDouble(vendor.get("balance")), 0.001);

        Activity report = open(DownActivity.class);
        pick(report, R.id.status, "vendor1");
        report.findViewById(R.id.icon_search).performClick();
        driver.idle(1500);
        // The report shows the credit with two decimals and the balance it went to.
        assertTrue(shown(report).contains("Credit : 500.00 (main)"));
    }

    @Test
    public void creditDebitRefusals() throws Exception {
        signIn("dealer1");
        Activity form = open(CreditandDebitActivity.class);
        form.findViewById(R.id.submit).performClick();
        // Each refusal below is checked in order, and each fixes the previous cause.
        assertEquals(form.getString(R.string.select_user), dialogText());

        pick(form, R.id.user, "vendor1");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.dealer_err_amount), ((EditText) form.findViewById(R.id.amount)).getError());

        // The debit option changes the amount label, showing the form is in debit mode.
        form.findViewById(R.id.debit).performClick();
        assertEquals(form.getString(R.string.hint_debit_bal), ((TextView) form.findViewById(R.id.amount_label)).getText().toString());
        // 99999999 is far above vendor1's balance, so the server refuses the debit.
        type(form, R.id.amount, "99999999");
        form.findViewById(R.id.submit).performClick();
        driver.idle(1500);
        assertEquals("The user's balance is lower than the amount", dialogText());

        // With no active network the submit is refused before any request, so no idle is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.network_conn), dialogText());
    }

    @Test
    public void downReportChecksDatesAndUserAndRefreshesWithTheSameRequest() throws Exception {
        signIn("sdealer1");
        Activity report = open(DownActivity.class);
        report.findViewById(R.id.icon_search).performClick();
        // Searching with no user picked is refused at once.
        assertEquals(report.getString(R.string.select_user), dialogText());

        type(report, R.id.inputDate1, "31-02-2024");
        // The error shows while the date is typed, before any search, and 31-02 is refused because
        // February has no 31st.
        assertEquals(report.getString(R.string.err_msg_date), ((TextInputLayout) report.findViewById(R.id.input_layout_date1)).getError());

        type(report, R.id.inputDate1, "01-01-2024");
        type(report, R.id.inputDate2, "31-01-2024");
        pick(report, R.id.status, "vendor1");
        // The refresh callback alone, without the search icon, loads the report for the dates and
        // user already entered.
        new DownSubmitCallback((DownActivity) report).onRefresh();
        driver.idle(1500);
        // vendor1 has a 1000.00 main credit in January 2024 in the stub.
        assertTrue(shown(report).contains("Credit : 1000.00 (main)"));

        type(report, R.id.inputDate1, "01-01-2020");
        type(report, R.id.inputDate2, "31-01-2020");
        report.findViewById(R.id.icon_search).performClick();
        driver.idle(1500);
        // For a range with no entries, the server's refusal names the user.
        assertEquals("No records found for vendor1 in these dates", dialogText());
    }
}
