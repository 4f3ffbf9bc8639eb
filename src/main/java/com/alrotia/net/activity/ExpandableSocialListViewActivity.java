/*
 * Shows commission plans as an expandable list. fetchCommissions posts the session token and
 * channel to the commissions endpoint with this activity as callback, and a "COMM" reply to
 * onResponse runs populateList. populateList reads the plans from the static
 * ApiUrls.commissionPlans rather than from the reply string. It builds SocialGroup headers with
 * one SocialItem child per tier, hands them to an ExpandableSocialAdapter and moves the group
 * indicator to the right edge. The progress dialog stays up while a request is out and is hidden
 * on any reply, and each step catches its own exceptions and reports them to FirebaseCrash.
 */
package com.alrotia.net.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.view.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExpandableSocialBackListener;
import unnamed.ExpandableSocialGroupClickListener;
import unnamed.ChildClickListener;
import unnamed.SocialGroup;
import unnamed.SocialItem;
import unnamed.ExpandableSocialAdapter;
import unnamed.UserSession;
import unnamed.AppConstants;
import unnamed.NetworkHelper;
import unnamed.ResponseListener;
import unnamed.CommissionPlansRequester;
import unnamed.ApiUrls;
import cn.pedant.SweetAlert.SweetAlertDialog;
import android.support.v7.app.AppCompatActivity;

public class ExpandableSocialListViewActivity extends AppCompatActivity implements ResponseListener {

    public static final String TAG = ExpandableSocialListViewActivity.class.getSimpleName();

    public Context context;
    private Toolbar toolbar;      // Toolbar
    private CoordinatorLayout coordinatorLayout;
    private UserSession session;
    private ProgressDialog progressDialog;

    /**
     * Gives outside code the list view; it stays null until populateList has assigned it, which
     * happens only after a "COMM" reply.
     */
    public static AnimatedExpandableListView getExpandableListView(ExpandableSocialListViewActivity activity) {
        return activity.expandableListViewSocial;
    }

    private AnimatedExpandableListView expandableListViewSocial;
    private ExpandableSocialAdapter expandableSocialAdapter;

    /**
     * Running tier totals: after plan i, totalCount is the sum of the tier counts of plans 0..i
     * and previousTotal that of plans 0..i-1. Being fields, they keep their last values between
     * calls.
     */
    private int totalCount = 0;
    private int previousTotal = 0;
    /**
     * The same kind of running total, for slab counts, restarted at the first tier of each plan.
     */
    private int slabEnd = 0;
    private int slabStart = 0;

    /**
     * Set to this in onCreate and handed to the requester, so that replies come back to
     * onResponse.
     */
    ResponseListener callback;

    /**
     * Appends one group per plan to social and returns that same list. A group's title is the plan
     * name and its subtitle the plan's getSize() value. A child's subtitle is " % v" or a currency
     * sign and v, chosen by isPercent. A tier with slabs also gets items: a "slab" header at index
     * 0, then one line per slab, so a 2 percent slab from 0 to 100 gives "0 to 100 =  % 2".
     */
    private List buildGroups(List social) {
        try {
            // A null or empty plan list returns social unchanged, leaving the view with no groups.
            if (ApiUrls.commissionPlans != null && ApiUrls.commissionPlans.size() > 0) {
                // Tier and slab positions are kept as running totals across the plans
                for (int i = 0; i < ApiUrls.commissionPlans.size(); i++) {
                    if (i == 0) {
                        previousTotal = 0;
                        totalCount = ApiUrls.commissionPlans.get(i).getTierCount();
                    } else {
                        previousTotal = totalCount;
                        totalCount = previousTotal + ApiUrls.commissionPlans.get(i).getTierCount();
                    }
                    SocialGroup socialGroup = new SocialGroup();
                    socialGroup.title = ApiUrls.commissionPlans.get(i).getName();
                    socialGroup.subtitle = ApiUrls.commissionPlans.get(i).getSize();

                    if (AppConstants.DEBUG) Log.e(TAG, "Commission  :: " + ApiUrls.commissionPlans.get(i).getName());
                    if (AppConstants.DEBUG) Log.e(TAG, "size  :: " + ApiUrls.commissionPlans.get(i).getSize());
                    if (AppConstants.DEBUG) Log.e(TAG, "old  :: " + previousTotal);
                    if (AppConstants.DEBUG) Log.e(TAG, "new  :: " + totalCount);

                    // y counts within plan i: totalCount - previousTotal is its tier count. With
                    // tier counts 3 and 2, plan 1 reads tiers 0..1 of its own getTiers() list.
                    for (int y=0;y<totalCount-previousTotal;y++) {
                        SocialItem socialItem = new SocialItem();

                        socialItem.title = ApiUrls.commissionPlans.get(i).getTiers().get(y).getName();
                        if (ApiUrls.commissionPlans.get(i).getTiers().get(y).isPercent())
                            socialItem.subtitle = " % "+ApiUrls.commissionPlans.get(i).getTiers().get(y).getValue();
                        else
                            socialItem.subtitle = " \u20b9 "+ApiUrls.commissionPlans.get(i).getTiers().get(y).getValue();
                        if (ApiUrls.commissionPlans.get(i).getTiers().get(y).hasSlabs()) {
                            socialItem.items = new ArrayList<String>();
                            // Slab positions run on across the tiers of a plan; slabEnd - slabStart
                            // is this tier's slab count, read from 0 of its own getSlabs() list.
                            if (y==0) {
                                slabStart = 0;
                                slabEnd = slabStart + ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabCount();
                            }
                            else {
                                slabStart = slabEnd;
                                slabEnd = slabStart + ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabCount();
                            }
                            socialItem.items.add(0,"slab");
                            // k is the insert index and starts at 1 because index 0 holds the
                            // "slab" header, so each add lands at the end of items.
                            int k=1;
                            for (int j = 0; j < slabEnd - slabStart; j++) {
                                String content = (ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabs().get(j).isPercent()) ? " % " : " \u20b9 ";
                                socialItem.items.add(k, ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabs().get(j).getFrom() + " to "
                                        + ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabs().get(j).getTo() + " = "
                                        + content
                                        + ApiUrls.commissionPlans.get(i).getTiers().get(y).getSlabs().get(j).getValue());
                                k++;
                            }
                        }
                        socialGroup.children.add(socialItem);
                    }
                    // A group is added only after all its tiers are built, so an exception
                    // mid-plan drops that group but keeps those already added.
                    social.add(socialGroup);
                }
            }
        }
        catch (Exception e){
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return social;
    }

    /**
     * progressDialog, session and callback must be set before this runs, and onCreate assigns all
     * three first. The reply arrives in onResponse.
     */
    private void fetchCommissions() {
        try {
            if (NetworkHelper.instance.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_TOKEN, session.getToken());
                params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);
                CommissionPlansRequester.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.URL_COMMISSIONS, params);
            } else
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks make repeated calls to showProgress or hideProgress harmless.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds a fresh list and adapter on each call, so a later "COMM" reply replaces the shown
     * groups instead of adding to them.
     */
    private void populateList() {

        try {
            List<SocialGroup> social = buildGroups(new ArrayList<SocialGroup>());

            expandableSocialAdapter = new ExpandableSocialAdapter(this, this);
            expandableSocialAdapter.setGroups(social);

            expandableListViewSocial = (AnimatedExpandableListView) findViewById(R.id.expandable_lv_social_list_view);
            expandableListViewSocial.setAdapter(expandableSocialAdapter);
            expandableListViewSocial.setOnGroupClickListener(new ExpandableSocialGroupClickListener(this));
            expandableListViewSocial.setOnChildClickListener(new ChildClickListener(this));

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // 50 dp in pixels for this screen's density; with a width of 1080 px and density 3 it
            // is 150, so the indicator spans 930 to 1080.
            int padding_50 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            // Set indicator (arrow) to fancy location
            if (Build.VERSION.SDK_INT < 18) {
                expandableListViewSocial.setIndicatorBounds(width - padding_50, width);
            } else {
                expandableListViewSocial.setIndicatorBoundsRelative(width - padding_50, width);
            }
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, String error) {
        try {
            hideProgress();
            if (response.equals("COMM")) {
                populateList();
            } else if (response.equals("ERROR"))
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(error).show();
            else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_list_view_social);

        context = this;
        callback = this;
        session = new UserSession(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recharge_commision));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new ExpandableSocialBackListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        try {
            fetchCommissions();
        }
        catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }
}
