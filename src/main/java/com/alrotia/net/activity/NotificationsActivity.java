/*
 * Loads the user's notifications into an animated sticky-header list and lets the user clear them.
 * A fetch starts from onCreate, from pull-to-refresh via NotificationsRetryCallback, and from
 * onRefresh. Each starting point first requires a session user id that is not null and not "00",
 * and a login status other than "logout"; otherwise it shows a toast. The fetch
 * (NotificationRequestManager) and the clear (ApiClient) both answer in onResponse. There "ND"
 * draws the list from AppData.notifications, "SUCCESS" starts another fetch, and anything else
 * shows a warning. The swipe spinner is turned on when a request goes out and off at every answer,
 * or right away when offline.
 */
package com.alrotia.net.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import unnamed.NotificationsRetryCallback;
import unnamed.NotificationsItemClickListener;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.RefreshCallback;
import unnamed.ResponseListener;
import unnamed.MessageAdapter;
import unnamed.ApiClient;
import unnamed.NotificationRequestManager;
import unnamed.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

public class NotificationsActivity extends AppCompatActivity implements  View.OnClickListener, RefreshCallback, ResponseListener{

    private static final String TAG = NotificationsActivity.class.getSimpleName();
    static {
        // Runs once when the class loads, before any instance exists. It switches AppCompat's
        // vector-drawable-from-resources support on for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public Context context;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private UserSession userSession;
    /**
     * Set to this activity in onCreate and passed to MessageAdapter as its RefreshCallback.
     */
    private RefreshCallback itemListener;
    private MessageAdapter notificationAdapter;
    /**
     * Rebuilt on every showNotifications call; the previous chain is replaced, not reused.
     */
    AlphaInAnimationAdapter adapter;
    private ResponseListener listener;

    /**
     * Gives code holding an instance read access to the private session.
     */
    public static UserSession getSession(NotificationsActivity activity) {
        return activity.userSession;
    }

    /**
     * Lets other classes holding the activity start a fetch without calling the private method.
     */
    public static void reload(NotificationsActivity activity) {
        activity.fetchNotifications();
    }

    /**
     * Checks the connection first: offline stops the spinner and warns. Online turns the spinner
     * on itself, because a fetch can start from onCreate or a tap, not only from a swipe gesture.
     */
    private void fetchNotifications() {
        try {
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            } else {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                // Only the user id and platform are sent with the fetch.
                params.put(AppConstants.KEY_USER_ID, userSession.getUserId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                NotificationRequestManager.getInstance(getApplicationContext()).sendRequest(listener,
                        AppConstants.NOTIFICATIONS_API, params);
            }
        } catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same offline handling and spinner rule as fetchNotifications. The request goes
     * through ApiClient, not NotificationRequestManager, and its answer also lands in onResponse.
     */
    private void clearNotifications() {
        try {
            if (!NetworkHelper.instance.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            } else {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USER_ID, userSession.getUserId());
                params.put(AppConstants.KEY_NOTIFICATION_ID, "");
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                ApiClient.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.CLEAR_NOTIFICATIONS_API, params);
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, String response) {
        try {
            // The spinner stops before branching, whatever the answer. A null result throws at the
            // next equals, and that exception is only reported.
            swipeRefresh.setRefreshing(false);
            if (result.equals("ND")) {
                showNotifications();
            } else if (result.equals("SUCCESS")) {
                // A "SUCCESS" answer leads to a fresh fetch, still behind the session check, so
                // the list is reloaded after the call that produced it.
                if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                        && (!userSession.getLoginStatus().equals("logout"))) {
                    fetchNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Ignores all three arguments; it applies the same session check as the other entry points
     * before fetching.
     */
    @Override
    public void onRefresh(String requestType, String title, String list) {
        try {
            if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                    && (!userSession.getLoginStatus().equals("logout"))) {
                fetchNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something),
                        Toast.LENGTH_LONG).show();
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the shared AppData.notifications list each time it runs. An empty list sets the bell
     * drawable as the list background, and a non-empty one sets plain gray. The adapter chain is
     * MessageAdapter inside AlphaInAnimationAdapter inside StickyListHeadersAdapterDecorator, with
     * 500 ms animations.
     */
    public void showNotifications(){
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView)  findViewById(R.id.activity_stickylistheaders_listview);
            if (AppData.notifications.size() > 0) {
                stickyList.setBackgroundResource(R.color.gray);
            }else {
                stickyList.setBackgroundResource(R.drawable.ic_bell);
            }

            notificationAdapter= new MessageAdapter(NotificationsActivity.this, AppData.notifications, itemListener);
            stickyList.setOnItemClickListener(new NotificationsItemClickListener(NotificationsActivity.this));
            adapter = new AlphaInAnimationAdapter(notificationAdapter);
            StickyListHeadersAdapterDecorator headerAdapter = new StickyListHeadersAdapterDecorator(adapter);
            // The wrapper links the decorator to this list view so it can animate rows as they
            // appear.
            headerAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Java assert statements run only when assertions are enabled. Without them, a null
            // animator would throw on the next line and land in the catch below.
            assert adapter.getViewAnimator() != null;
            adapter.getViewAnimator().setAnimationDurationMillis(500);
            assert headerAdapter.getViewAnimator() != null;
            headerAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyList.setAdapter(headerAdapter);
        } catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_clear:
                    // Clearing is allowed only under the same session check used for fetching.
                    if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                            && (!userSession.getLoginStatus().equals("logout"))) {
                        clearNotifications();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } catch(Exception e){
                e.printStackTrace();
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        context = NotificationsActivity.this;
        listener = this;
        itemListener = this;
        userSession = new UserSession(getApplicationContext());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // The spinner cycles through these three colours while a request is out.
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TITLE_NOTIFICATIONS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // The first load is attempted straight away during creation.
            if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                    && (!userSession.getLoginStatus().equals("logout"))) {
                fetchNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something),
                        Toast.LENGTH_LONG).show();
            }
            // The swipe listener is set inside the same try. An exception from the session check,
            // such as a null login status, skips it.
            swipeRefresh.setOnRefreshListener(new NotificationsRetryCallback(NotificationsActivity.this));
        } catch(Exception e){

            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        // Set outside the try, so the clear button is wired even when that setup fails.
        findViewById(R.id.btn_clear).setOnClickListener(NotificationsActivity.this);

    }
}
