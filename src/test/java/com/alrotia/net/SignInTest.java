/*
 * Drives the app under Robolectric through sign-in with a one-time password, each role's home
 * screen and menu, the home screen's own buttons and the splash screen's choice of next screen.
 * Tests act through an AppDriver and the SignIn helper, and read the session through UserSession
 * to check the login status that sign-in and logout leave. The wrong-OTP test reads the OTP the
 * server issued with AccountRoutes.pendingOtp only to type a different one.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrotia.net.activity.CustomActivity;
import com.alrotia.net.activity.LoginActivity;
import com.alrotia.net.activity.OTPActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.splash.SplashActivity;
import com.alrotia.stub.AccountRoutes;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.AltMoreFragment;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.BasicMoreFragment;
import unnamed.MenuEntry;
import unnamed.MoreFragment;
import unnamed.MoreMenuFragment;
import unnamed.ShortMoreFragment;
import unnamed.UserSession;

/** Sign-in with OTP, the home screen of each role with its menu, and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Sign-in and OTP requests are answered by StubServer, so it is started before each test
        // body runs.
        StubServer.start();
    }

    /**
     * SignIn.as gives the Intent of the screen that follows the OTP. It must target
     * CustomActivity, and the activity driver.follow() then gives is the home screen the tests
     * inspect.
     */
    private Activity home(String username) {
        Intent next = SignIn.as(driver, username);
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        return driver.follow();
    }

    @Test
    public void rightOtpOpensHomeOrTheKycProfileWhenAadhaarOrPanIsMissing() {
        Activity home = home("dealer1");
        // After a right OTP the session holds the login status "login".
        assertEquals("login", new UserSession(home).getLoginStatus());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The first page of the home pager is the recharge tab. The toolbar subtitle shows the
        // user's name, two spaces and then the balance after the rupee sign.
        assertEquals("Recharge", pager.getAdapter().getPageTitle(0));
        assertEquals("Deepa Kumar  Balance: \u20b9 25000.00",
                ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getSubtitle().toString());

        // Signing in as basic1 must lead to ProfileActivity instead of home, with
        // EXTRA_PROFILE_REQUIRED set to true.
        Intent kyc = SignIn.as(driver, "basic1");
        assertEquals(ProfileActivity.class.getName(), kyc.getComponent().getClassName());
        assertTrue(kyc.getBooleanExtra(AppConstants.EXTRA_PROFILE_REQUIRED, false));
    }

    @Test
    public void emptyOrWrongOtpStaysWithItsMessage() {
        // Signs in by hand through LoginActivity, not SignIn.as, so that the OTP screen itself can
        // be driven.
        Activity login = driver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_username)).setText("vendor1");
        ((EditText) login.findViewById(R.id.input_password)).setText("pass123");
        login.findViewById(R.id.btn_login).performClick();
        Activity otp = driver.awaitNext(10000);
        assertTrue(otp instanceof OTPActivity);
        // With the OTP field left empty, clicking verify must show err_msg_otp as the field's
        // error.
        otp.findViewById(R.id.btn_otp).performClick();
        assertEquals(otp.getString(R.string.err_msg_otp), ((TextInputLayout) otp.findViewById(R.id.input_layout_otp)).getError());
        // The issued OTP is read only to pick a different code: if it is 000000 the test types
        // 111111, otherwise 000000, so the entered code is always wrong.
        String right = AccountRoutes.pendingOtp("vendor1");
        ((EditText) otp.findViewById(R.id.input_otp)).setText(right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_otp).performClick();
        // Idling lets the verify request and its reply run before the latest dialog is read.
        driver.idle(2000);
        SweetAlertDialog refused = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlertType());
        assertEquals("Invalid OTP", refused.getContentText());
        // The test expects follow() to give null, as a refused OTP must not start a next screen.
        assertEquals(null, driver.follow());
    }

    /** Clicks every entry of the home screen's menu but the last (logout); the started screens. */
    private List<String> openEveryEntry(Activity home, List<MenuEntry> entries) {
        StickyListHeadersListView list = (StickyListHeadersListView) home.findViewById(R.id.more_list);
        List<String> opened = new ArrayList<>();
        // The loop stops one short of the end because the last entry is logout, which finishes the
        // home screen.
        for (int i = 0; i < entries.size() - 1; i++) {
            list.getWrappedList().performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            // The entry's label is the assertion message, so a failure names the entry that
            // started nothing.
            assertNotNull(entries.get(i).getLabel(), next);
            // Keeps only the simple class name: the regex drops everything up to the last dot, so
            // ".activity.ContactUsActivity" becomes "ContactUsActivity".
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return opened;
    }

    @Test
    public void eachRoleSeesItsMenuWhoseEntriesOpenTheirScreensAndLogoutSignsOut() throws Exception {
        // Each row pairs a username with the screen its first menu entry must open. menus holds,
        // at the same index, the fragment class that role's pager must return for page 1.
        String[][] roles = {{"dealer1", "DealerPanelActivity"}, {"mdealer1", "MDealerPanelActivity"},
                {"sdealer1", "SDealerPanelActivity"}, {"vendor1", "HistoryActivity"}, {"basic1", "HistoryActivity"}};
        Class<?>[] menus = {MoreFragment.class, AltMoreFragment.class, MoreMenuFragment.class, ShortMoreFragment.class, BasicMoreFragment.class};
        for (int r = 0; r < roles.length; r++) {
            // The Intent SignIn.as returns is not used here; CustomActivity is started directly
            // after it.
            SignIn.as(driver, roles[r][0]);
            Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class));
            ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
            assertEquals(menus[r], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getClass());
            // sdealer1, at index 2, is checked against ApiUrls.menuEntries, and every other role
            // against ApiUrls.menuItems.
            List<MenuEntry> entries = r == 2 ? ApiUrls.menuEntries : ApiUrls.menuItems;
            TextView icon = (TextView) ((StickyListHeadersListView) home.findViewById(R.id.more_list)).getWrappedList().getChildAt(0).findViewById(R.id.img);
            // The first row's icon is a text glyph, so java.awt.Font loads the font bundled in the
            // app's assets and checks that it can display that character.
            assertTrue(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, home.getAssets().open("iconify/android-awesome.ttf"))
                    .canDisplay(icon.getText().charAt(0)));
            List<String> opened = openEveryEntry(home, entries);
            assertEquals(roles[r][0], roles[r][1], opened.get(0));
            assertTrue(opened.contains("ContactUsActivity"));
            StickyListHeadersListView list = (StickyListHeadersListView) home.findViewById(R.id.more_list);
            // Clicking the last entry (logout) must finish the home screen and leave the login
            // status "logout".
            list.getWrappedList().performItemClick(null, entries.size() - 1, 0);
            assertTrue(home.isFinishing());
            assertEquals("logout", new UserSession(home).getLoginStatus());
        }
    }

    @Test
    public void homeOpensMoneyTransferReportsAndTheVendorPanel() {
        Activity home = home("vendor1");
        home.findViewById(R.id.money_transfer).performClick();
        // The first click opens the RBL tabs screen. Once remitterCode is cleared in the session,
        // the same button opens the sender-creation screen instead.
        assertEquals("com.alrotia.net.rbldmr.activity.RBLTabsActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        new UserSession(home).set("remitterCode", "");
        home.findViewById(R.id.money_transfer).performClick();
        assertEquals("com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // clickMenuItem takes a menu item id, so options-menu ids 1 and 2 must open the reports
        // screen and the vendor panel.
        shadowOf(home).clickMenuItem(1);
        assertEquals("com.alrotia.net.activity.ReportActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(2);
        assertEquals("com.alrotia.net.activity.VendorPanelActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashGoesHomeWhileSignedInAndToSignInAfterLogout() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        session.set("loginStatus", "login");
        Activity splash = driver.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Idling 200 past SPLASH_DELAY lets the splash's delayed step run before the started
        // activity is read.
        driver.idle(SplashActivity.SPLASH_DELAY + 200);
        assertEquals(CustomActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Once setLoginSession stores the logout values, a new splash must start something other
        // than the home screen.
        session.setLoginSession(AppConstants.logoutStatus, AppConstants.logoutValue, AppConstants.logoutValue);
        splash = driver.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        driver.idle(SplashActivity.SPLASH_DELAY + 200);
        assertFalse(CustomActivity.class.getName().equals(shadowOf(splash).getNextStartedActivity().getComponent().getClassName()));
    }
}
