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

import unnamed.HeaderAdapter;
import unnamed.AnimationAdapter;
import unnamed.ListViewDecorator;
import unnamed.NotificationsRetryCallback;
import unnamed.NotificationsItemClickListener;
import unnamed.DeviceInfo;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import unnamed.PaymentResultListener;
import unnamed.MessageAdapter;
import unnamed.RequestManager;
import unnamed.NotificationRequestManager;
import unnamed.AppData;
import unnamed.AlertDialogHelper;
import unnamed.BaseActivity;
import unnamed.LibraryInit;

/**
 * Shows AppData.notifications in a sticky-header list with swipe-to-refresh and a clear button.
 * This instance is both the request listener and the item listener.
 */
public class NotificationsActivity extends BaseActivity implements  View.OnClickListener, RequestCallback, PaymentResultListener{

    private static final String TAG = NotificationsActivity.class.getSimpleName();
    static {
        LibraryInit.setCompatVectorFromResourcesEnabled(true);
    }
    public Context context;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private DeviceInfo userSession;
    private RequestCallback itemListener;
    private MessageAdapter notificationAdapter;
    AnimationAdapter adapter;
    private PaymentResultListener listener;

    /**
     * Static accessors that give code holding an activity reference access to private state and
     * the fetch.
     */
    public static DeviceInfo getSession(NotificationsActivity activity) {
        return activity.userSession;
    }

    public static void reload(NotificationsActivity activity) {
        activity.fetchNotifications();
    }

    /**
     * Offline, the refresh indicator is stopped and an alert is shown. Online, the indicator is
     * started; onResponse stops it whatever the result.
     */
    private void fetchNotifications() {
        try {
            if (!NetworkUtils.helper.isOnline(getApplicationContext())) {
                swipeRefresh.a(false);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context, 3);
                alertDialogHelper.setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            } else {
                swipeRefresh.a(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USER_ID, userSession.getUserId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                NotificationRequestManager.getInstance(getApplicationContext()).send(listener,
                        AppConstants.NOTIFICATIONS_API, params);
            }
        } catch(Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The request goes to onResponse like a fetch. A "SUCCESS" result there triggers a fresh
     * fetch.
     */
    private void clearNotifications() {
        try {
            if (!NetworkUtils.helper.isOnline(getApplicationContext())) {
                swipeRefresh.a(false);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context, 3);
                alertDialogHelper.setTitle(getString(R.string.oops)).setMessage(getString(R.string.network_conn)).show();
            } else {
                swipeRefresh.a(true);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_USER_ID, userSession.getUserId());
                params.put(AppConstants.KEY_NOTIFICATION_ID, "");
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                RequestManager.getInstance(getApplicationContext()).send(listener, AppConstants.CLEAR_NOTIFICATIONS_API, params);
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Result codes: "ND" draws the list, "SUCCESS" fetches again if the session is still valid,
     * and anything else shows the response in an alert. The indicator is stopped first, so it
     * stops on every path that gets this far.
     */
    @Override
    public void onResponse(String result, String response) {
        try {
            swipeRefresh.a(false);
            if (result.equals("ND")) {
                showNotifications();
            } else if (result.equals("SUCCESS")) {
                // Fetches only for a logged-in session: user id present, not "00", and action not
                // "logout". A null action throws, and the exception is caught and reported below.
                if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                        && (!userSession.getAction().equals("logout"))) {
                    fetchNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context, 3);
                alertDialogHelper.setTitle(getString(R.string.oops)).setMessage(response).show();
            }
        } catch(Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Swipe-to-refresh path. It repeats the session check before refetching.
     */
    @Override
    public void onRefresh(String requestType, String title, String list) {
        try {
            if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                    && (!userSession.getAction().equals("logout"))) {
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
     * Builds a new adapter chain on every call: MessageAdapter inside AnimationAdapter inside
     * HeaderAdapter. Only the outermost adapter is handed to the list.
     */
    public void showNotifications(){
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView)  findViewById(R.id.activity_stickylistheaders_listview);
            // Gray background when there are items. The bell drawable serves as the empty-state
            // background.
            if (AppData.notifications.size() > 0) {
                stickyList.setBackgroundResource(R.color.gray);
            }else {
                stickyList.setBackgroundResource(R.drawable.ic_bell);
            }

            notificationAdapter= new MessageAdapter(NotificationsActivity.this, AppData.notifications, itemListener);
            stickyList.a(new NotificationsItemClickListener(NotificationsActivity.this));
            adapter = new AnimationAdapter(notificationAdapter);
            HeaderAdapter headerAdapter = new HeaderAdapter(adapter);
            headerAdapter.setDecorator(new ListViewDecorator(stickyList));
            assert adapter.getAnimator() != null;
            // Both wrapping adapters animate for 500 ms.
            adapter.getAnimator().setDuration(500);
            assert headerAdapter.getAnimator() != null;
            headerAdapter.getAnimator().setDuration(500);
            stickyList.a(headerAdapter);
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
                    // Clearing is allowed only for the same logged-in session that fetching
                    // requires.
                    if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("00"))
                            && (!userSession.getAction().equals("logout"))) {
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
        userSession = new DeviceInfo(getApplicationContext());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.a(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.b(AppConstants.TITLE_NOTIFICATIONS);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // The first load happens only for a logged-in session. The retry callback below is
            // attached either way, so a later swipe can still fetch.
            if ((userSession.getUserId() != null) && (!userSession.getUserId().equals("0"))
                    && (!userSession.getAction().equals("logout"))) {
                fetchNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something),
                        Toast.LENGTH_LONG).show();
            }
            swipeRefresh.a(new NotificationsRetryCallback(NotificationsActivity.this));
        } catch(Exception e){

            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        findViewById(R.id.btn_clear).setOnClickListener(NotificationsActivity.this);

    }
}
