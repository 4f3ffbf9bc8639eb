/*
 * Runs the account screens under Robolectric against a StubServer started before each test, all
 * through one AppDriver. A test opens a screen by intent, fills its fields and clicks a button. It
 * then runs the main looper so the server's reply arrives, and checks the SweetAlertDialog shown,
 * a TextInputLayout error, a stub table row, the saved UserSession or the next started intent.
 * Clicks without a following idle only reach checks that answer at once, before any reply could
 * arrive. Tests that change a shared stub row, such as a password or the KYC fields, write the old
 * values back at the end.
 */
package com.alrotia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrotia.net.activity.AboutUsActivity;
import com.alrotia.net.activity.ChangePasswordActivity;
import com.alrotia.net.activity.CustomActivity;
import com.alrotia.net.activity.ExpandableSocialListViewActivity;
import com.alrotia.net.activity.FeedbackActivity;
import com.alrotia.net.activity.ForgotActivity;
import com.alrotia.net.activity.LoginActivity;
import com.alrotia.net.activity.MainProfileActivity;
import com.alrotia.net.activity.NotificationsActivity;
import com.alrotia.net.activity.ProfileActivity;
import com.alrotia.net.activity.RegisterActivity;
import com.alrotia.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.UserSession;

/** The account screens: registration, forgotten and changed password, profile, KYC, notifications, commissions, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A new AppDriver per test: its constructor nulls every static, non-final field whose type is
     * its own class in the package holding ApiRequester (VolleySingleton.instance among them), so
     * this test's Application builds its own request queue.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the stub tables exist before any screen sends its first
        // request.
        StubServer.start();
    }

    private Activity open(Class<? extends Activity> screen) {
        // AppDriver.start runs the controller's full setup (create, start, resume) and makes the
        // screen the driver's current one, which driver.follow later reads started intents from;
        // unlike the dealer tests, no time is given for loading here.
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * setText fires the field's text watchers just as typing would, but sends no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view, lets the server answer, and returns the dialog then shown. */
    private SweetAlertDialog submit(Activity screen, int button) {
        // The result is read only after 1500 ms of looper time, which idle runs in short steps
        // with 20 ms sleeps so the request thread can answer and its reply handler can run on the
        // main looper.
        screen.findViewById(button).performClick();
        driver.idle(1500);
        // A null latest dialog passes the cast and only fails at the caller; any other dialog
        // class throws ClassCastException here.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CharSequence error(Activity screen, int layout) {
        // Null when the layout shows no error.
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    @Test
    public void registrationCreatesTheUserOnceAndReturnsToSignIn() {
        Activity register = open(RegisterActivity.class);
        // Five digits fail the local mobile check, and the error appears with no idle, so no
        // request was needed for it.
        type(register, R.id.input_number, "98765");
        register.findViewById(R.id.btn_reg).performClick();
        assertEquals(register.getString(R.string.err_v_msg_numberp), error(register, R.id.input_layout_number));
        type(register, R.id.input_number, "9876543210");
        type(register, R.id.input_email, "new@example.com");
        type(register, R.id.input_name, "Nila");
        // The same fields are kept for the second submit at the end, which makes that one a repeat
        // of this registration.
        SweetAlertDialog done = submit(register, R.id.btn_reg);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlertType());
        // The stub row proves the request reached the server and that a self-registered user gets
        // the Vendor role.
        assertEquals("Vendor", StubServer.find("users", "username", "9876543210").get("role"));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The confirm button of the success dialog is what starts LoginActivity; the intent is
        // taken off the register screen's started queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Resending the unchanged number must be refused by the server, so a user is created at
        // most once.
        SweetAlertDialog again = submit(register, R.id.btn_reg);
        assertEquals("This mobile number is already registered", again.getContentText());
    }

    /**
     * An empty username is refused locally, an unknown one by the server; only for a known user is
     * the password replaced.
     */
    @Test
    public void forgotPasswordSendsANewOneForAKnownUserOnly() {
        Activity forgot = open(ForgotActivity.class);
        forgot.findViewById(R.id.btn_forgot).performClick();
        assertEquals(forgot.getString(R.string.err_msg_name), error(forgot, R.id.input_layout_username));
        type(forgot, R.id.input_username, "nobody");
        assertEquals("No user with this username", submit(forgot, R.id.btn_forgot).getContentText());
        // Setting the password to x first means a six-digit match below can only come from the
        // reset.
        StubServer.find("users", "username", "basic1").put("password", "x");
        type(forgot, R.id.input_username, "basic1");
        assertEquals(forgot.getString(R.string.password_send), submit(forgot, R.id.btn_forgot).getContentText());
        assertTrue(StubServer.find("users", "username", "basic1").get("password").matches("[0-9]{6}"));
        // Restores pass123, the password the change-password test also types as the current one.
        StubServer.find("users", "username", "basic1").put("password", "pass123");
    }

    /**
     * The mismatched confirmation is caught before sending; the wrong current password only by the
     * server.
     */
    @Test
    public void changePasswordChecksTheCurrentOneAndTheConfirmation() {
        SignIn.as(driver, "sdealer1");
        Activity change = open(ChangePasswordActivity.class);
        type(change, R.id.input_old, "pass123");
        type(change, R.id.input_new, "secret9");
        type(change, R.id.input_confirm, "secret8");
        change.findViewById(R.id.btn_change).performClick();
        assertEquals(change.getString(R.string.err_msg_confirm_password), error(change, R.id.input_layout_confirm));
        // The new password is still secret9 from above and the confirmation now matches it, so
        // this request reaches the server and fails only on the current password.
        type(change, R.id.input_old, "wrong");
        type(change, R.id.input_confirm, "secret9");
        assertEquals("The current password is wrong", submit(change, R.id.btn_change).getContentText());
        type(change, R.id.input_old, "pass123");
        type(change, R.id.input_new, "secret9");
        type(change, R.id.input_confirm, "secret9");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, submit(change, R.id.btn_change).getAlertType());
        assertEquals("secret9", StubServer.find("users", "username", "sdealer1").get("password"));
        // The session also holds the new password after success, not only the stub row.
        assertEquals("secret9", new UserSession(change).getPassword());
        // Puts the shared row back for later sign-ins.
        StubServer.find("users", "username", "sdealer1").put("password", "pass123");
    }

    @Test
    public void profileUpdateIsStoredAndFetchedBackIntoTheSession() {
        SignIn.as(driver, "mdealer1");
        Activity profile = open(MainProfileActivity.class);
        // The number field is filled from the signed-in user's data when the screen opens.
        assertEquals("9800000004", ((EditText) profile.findViewById(R.id.input_number)).getText().toString());
        // February has no 31st, so this date is refused locally.
        type(profile, R.id.input_dbo, "31-02-1990");
        profile.findViewById(R.id.btn_reg).performClick();
        assertEquals(profile.getString(R.string.err_msg_datedob), error(profile, R.id.input_layout_dbo));
        type(profile, R.id.input_first, "Mohan");
        type(profile, R.id.input_dbo, "02-03-1985");
        assertEquals("Profile updated", submit(profile, R.id.btn_reg).getContentText());
        // Reading the name and date back from the session shows the profile was fetched again
        // after the update, not only sent.
        UserSession session = new UserSession(profile);
        assertEquals("Mohan", session.getFirstName());
        assertEquals("02-03-1985", session.getDob());
    }

    @Test
    public void kycStepChecksTheAadhaarAndCanBeSkipped() {
        SignIn.as(driver, "basic1");
        // For basic1, whose profile is left incomplete, the sign-in ends by asking for
        // ProfileActivity; follow opens it.
        Activity profile = driver.follow();
        assertTrue(profile instanceof ProfileActivity);
        // Four digits are far short of a 12-digit Aadhaar number, so the field shows its error
        // without a request.
        type(profile, R.id.input_aadhaar, "1234");
        profile.findViewById(R.id.btn_reg).performClick();
        assertEquals(profile.getString(R.string.err_msg_v_aadhaar), error(profile, R.id.input_layout_aadhaar));
        // Skip goes home without sending anything.
        profile.findViewById(R.id.btn_skip).performClick();
        assertEquals(CustomActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kycStepSendsTheDocumentsAndGoesHome() throws Exception {
        SignIn.as(driver, "basic1");
        Activity profile = driver.follow();
        // Both permissions are granted up front so the picker can start without a permission
        // prompt.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 40 by 30 JPEG is built with ImageIO so the screen can decode the picked image
        // from the registered stream.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "jpg", jpeg);
        Map<String, String> user = StubServer.find("users", "username", "basic1");
        try {
            // Each row pairs a field with the request code its picker must use: 101 for Aadhaar,
            // 102 for PAN.
            int[][] fields = {{R.id.input_aadhaar, 101}, {R.id.input_pancard, 102}};
            String[] numbers = {"234567890123", "ABCDE1234F"};
            for (int i = 0; i < 2; i++) {
                EditText field = (EditText) profile.findViewById(fields[i][0]);
                field.setText(numbers[i]);
                // A lone ACTION_UP at x = getRight() - 1, y = 5, which the field is expected to
                // answer by starting an image picker.
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 5, 0));
                ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
                assertEquals(fields[i][1], pick.requestCode);
                // Each field gets its own content Uri (ending 0 and 1), and the shadow resolver
                // serves the JPEG bytes for it.
                Uri image = Uri.parse("content://media/external/images/media/" + i);
                shadowOf(profile.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(jpeg.toByteArray()));
                // Delivering RESULT_OK with the Uri as data stands for the user choosing that
                // picture.
                shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
            }
            profile.findViewById(R.id.btn_reg).performClick();
            // 3000 ms rather than 1500, since the upload carries two images.
            driver.idle(3000);
            assertEquals("234567890123", user.get("aadhaar"));
            assertEquals("ABCDE1234F", user.get("pan"));
            // Both stored image names are checked in one string, joined by a space.
            assertEquals("aadhaar_5.jpg pan_5.jpg", user.get("aadhaarImage") + " " + user.get("panImage"));
            UserSession session = new UserSession(profile);
            assertEquals("ABCDE1234F", session.getPanNumber());
            assertEquals("true", session.getProfileComplete());
            assertEquals(CustomActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The finally block clears the KYC fields and marks the profile incomplete again even
            // if an assertion fails, so basic1 still lands on the KYC step in later sign-ins.
            for (String field : new String[]{"aadhaar", "pan", "aadhaarImage", "panImage"}) {
                user.put(field, "");
            }
            user.put("profileComplete", "false");
        }
    }

    @Test
    public void notificationsListDeleteOneAndClearAll() {
        SignIn.as(driver, "dealer1");
        Activity notifications = open(NotificationsActivity.class);
        driver.idle(1500);
        StickyListHeadersListView list = (StickyListHeadersListView) notifications.findViewById(R.id.activity_stickylistheaders_listview);
        // dealer1 starts with two notifications in the stub.
        assertEquals(2, list.getAdapter().getCount());
        // The row is bound freshly through the adapter and its delete icon clicked; the confirm
        // dialog that follows must be accepted before anything is sent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ic_delete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        driver.idle(2500);
        // The list view is looked up again after the reply, then shows one row.
        list = (StickyListHeadersListView) notifications.findViewById(R.id.activity_stickylistheaders_listview);
        assertEquals(1, list.getAdapter().getCount());
        notifications.findViewById(R.id.btn_clear).performClick();
        driver.idle(2500);
        // Clear all empties the list without any confirmation being clicked.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void commissionPlansShowTiersAndSlabs() {
        // The extra plan is a copy of a seeded commissions row with another operator name and the
        // slab string 0-299:3;300-5000:9, one range:amount pair per slab.
        SignIn.as(driver, "vendor1");
        // A second tier with slabs in the second plan: each plan and tier reads its own lists.
        Map<String, String> dish = new java.util.HashMap<>(StubServer.find("commissions", "operator", "Tata Play"));
        dish.put("operator", "Dish TV");
        dish.put("slabs", "0-299:3;300-5000:9");
        StubServer.table("commissions").add(dish);
        Activity commissions = open(ExpandableSocialListViewActivity.class);
        driver.idle(1500);
        // The row is removed right after the screen has loaded, so the stub table is as seeded for
        // other tests while this screen keeps what it fetched.
        StubServer.table("commissions").remove(dish);
        ExpandableListView list = (ExpandableListView) commissions.findViewById(R.id.expandable_lv_social_list_view);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // With group 0 collapsed, flat position 1 is the header of group 1, the added plan, so the
        // click expands it.
        assertTrue(list.performItemClick(null, 1, 1));
        assertTrue(list.isGroupExpanded(1));
        android.view.View slabRow = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        // Three entries for the first child of the added plan.
        assertEquals(3, ((Spinner) slabRow.findViewById(R.id.list_slab)).getAdapter().getCount());
        slabRow = list.getExpandableListAdapter().getChildView(1, 1, true, null, list);
        // The first slab of the added row, 0-299:3, reads 0 to 299 = ₹ 3 with two spaces before
        // the sign, at index 1 of the second child's spinner.
        assertEquals("0 to 299 =  \u20b9 3", ((Spinner) slabRow.findViewById(R.id.list_slab)).getAdapter().getItem(1));
    }

    @Test
    public void feedbackNeedsACategoryAndIsRecorded() {
        SignIn.as(driver, "vendor1");
        Activity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.input_text, "Fast recharges");
        // With no category picked, the submit is refused before sending.
        assertEquals(feedback.getString(R.string.select_feed), submit(feedback, R.id.btn_submit).getContentText());
        ((Spinner) feedback.findViewById(R.id.feedback)).setSelection(1);
        // A short idle so the category selection is handled before the text is typed again.
        driver.idle(100);
        type(feedback, R.id.input_text, "Fast recharges");
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is kept so it can be put back after the offline submit.
        NetworkInfo network = feedback.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        connectivity.setActiveNetworkInfo(null);
        assertEquals(feedback.getString(R.string.network_conn), submit(feedback, R.id.btn_submit).getContentText());
        // The offline refusal leaves the typed text in place.
        assertEquals("Fast recharges", ((EditText) feedback.findViewById(R.id.input_text)).getText().toString());
        connectivity.setActiveNetworkInfo(network);
        assertEquals("Thank you for your feedback", submit(feedback, R.id.btn_submit).getContentText());
        // Success clears the text box, and the stub feedback table holds the message as its first
        // row.
        assertEquals("", ((EditText) feedback.findViewById(R.id.input_text)).getText().toString());
        assertEquals("Fast recharges", StubServer.table("feedback").get(0).get("message"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStore() {
        Activity about = open(AboutUsActivity.class);
        // texts walks the whole window, so the version may sit in any visible view.
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("Version 1.0"));
        about.findViewById(R.id.btn_update).performClick();
        // The update button opens the store page for the app's own package.
        assertEquals("market://details?id=com.alrotia.net", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.log).performClick();
        // The log screen is started from the intent the log button queued.
        Activity log = driver.start(shadowOf(about).getNextStartedActivity());
        // The expected line is a debug entry about AboutUsActivity's lifecycle, so the log view
        // must show entries written during this test.
        assertTrue(((TextView) log.findViewById(R.id.logcat)).getText().toString().contains(" D LifecycleMonitor: Lifecycle status change: com.alrotia.net.activity.AboutUsActivity"));
    }
}
