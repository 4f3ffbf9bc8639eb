package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.nhaarman.listviewanimations.ArrayAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a list of account entries.
 * All data is coming from the accounts list which
 * is passed to the class through a constructor
 */
public class AccountListAdapter extends ArrayAdapter implements View.OnClickListener, ResponseListener, StickyListHeadersAdapter {
    public static final String TAG = AccountListAdapter.class.getSimpleName();
    private final Context context; // To hold the Context
    /**
     * accounts is the caller's own list and is changed in place by filter and by paging, so the
     * caller sees the same rows the adapter shows.
     */
    private List accounts;      // To hold the Account info
    ResponseListener listener;
    private UserSession session;         // To hold the signed-in user's session
    private ProgressDialog progressDialog; // To hold loading info
    private LayoutInflater inflater;      //To hold the layout inflater
    /**
     * allAccounts is a copy taken at construction and is what filter searches. Pages appended
     * later by onResponse join it, so filtering covers every row loaded.
     */
    private List allAccounts;
    private List snapshot;
    private String query = "";
    private String fromDate;
    private String toDate;


    // Constructor for the Data Adapter class
    public AccountListAdapter(Context context, List items, String fromDate, String toDate) {
        this.context = context;
        accounts = items;
        // The adapter receives its own network responses through onResponse.
        listener = this;
        this.fromDate = fromDate;
        this.toDate = toDate;
        session = new UserSession(this.context);
        //Assign the other attributes
        progressDialog = new ProgressDialog(this.context);
        // Because the dialog cannot be cancelled, the spinner stays until hideProgress runs in
        // onResponse.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allAccounts = new ArrayList();
        allAccounts.addAll(accounts);
        snapshot = new ArrayList();
        snapshot.addAll(accounts);
    }

    private void showProgress() {
        // This check stops repeated page requests from calling show on a dialog that is already
        // visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * count is sent as the paging offset, meaning the number of rows already loaded. When offline,
     * a message dialog is shown and no request goes out.
     */
    private void fetchAccounts(String count, String type, String fromDate, String toDate) {
        try {
            if (NetworkHelper.instance.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_DEVICE_ID, session.getDeviceId());
                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_ACCESS_KEY, session.getToken());
                // The page repeats the date range the screen asked for.
                params.put(AppConstants.KEY_FROM_DATE, fromDate);
                params.put(AppConstants.KEY_TO_DATE, toDate);
                params.put(AppConstants.KEY_COUNT, count);
                params.put(AppConstants.KEY_TYPE, type);
                params.put(AppConstants.KEY_ACTION, AppConstants.ACTION_ACCOUNT_LIST);

                AccountPageRequester.getInstance(context).sendRequest(listener, AppConstants.ACCOUNT_LIST_URL, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public long getHeaderId(int position) {
        // Rows are grouped under headers of 100: positions 0 to 99 share header 0, and position
        // 250 falls under header 2.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // No data is bound to the header view, so every header looks the same.
        AccountHeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new AccountHeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (AccountHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    // Filters the list by credit, debit or balance
    public void filter(String charText) {
        try {
            // The query and the fields are both lowercased in the default locale, so matching
            // ignores case. An empty query restores allAccounts. A null query throws before the
            // clear and leaves the list untouched.
            charText = charText.toLowerCase(Locale.getDefault());
            query = charText;
            accounts.clear();
            if (charText.length() == 0) {
                accounts.addAll(allAccounts);
            } else {
                // traverse the list and filter relevant response
                for (Object wp : allAccounts) {
                    // Credit is tried first, then debit, then balance. The else-if chain adds each
                    // entry at most once, even when several fields match. A null field throws
                    // mid-loop; it is reported, and accounts keeps only the matches found so far.
                    if (((AccountEntry) wp).getCredit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        accounts.add(wp);
                    } else if (((AccountEntry) wp).getDebit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        accounts.add(wp);
                    } else if (((AccountEntry) wp).getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        accounts.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, String message) {
        try {
            // The progress dialog is hidden for every outcome, before the response is checked.
            hideProgress();
            if (response.equals("PAYMENT")) {
                // A page is appended when the cache holds at least MIN_PAGE_COUNT entries, as in
                // the history list, so a short last page shows too; "ELSE" ends the paging.
                if (ResponseCache.accountCache.size()>=AppConstants.MIN_PAGE_COUNT){
                    allAccounts.addAll(ResponseCache.accountCache);
                    // HAS_MORE is a static flag on AppConstants, shared by all code that reads it.
                    AppConstants.HAS_MORE = true;
                    // The list shows the new rows through the filter typed last.
                    filter(query);
                }
            } else if (response.equals("ELSE"))
                AppConstants.HAS_MORE = false;
            else if (response.equals("ERROR"))
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(message).show();
            else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).show();
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    // To identify the number of rows in the adapter
    @Override
    public int getCount() {
        return accounts.size();
    }

    // Method for getting the views one at a time
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        // Reuse the views
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_account, parent, false);
            holder = new AccountViewHolder();
            holder.credit = (TextView) convertView.findViewById(R.id.cr);
            holder.debit = (TextView) convertView.findViewById(R.id.dr);
            holder.balance = (TextView) convertView.findViewById(R.id.bal);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        //convert timestamp to user readable date
        try {
            if (accounts.size() > 0 && accounts != null) {
                // Amounts pass through Double.valueOf, so "12" displays as "12.0". A non-numeric
                // amount throws and is reported by the outer catch.
                holder.credit.setText(Double.valueOf(((AccountEntry) accounts.get(position)).getCredit()).toString());
                holder.debit.setText(Double.valueOf(((AccountEntry) accounts.get(position)).getDebit()).toString());
                holder.balance.setText(Double.valueOf(((AccountEntry) accounts.get(position)).getBalance()).toString());
                holder.info.setText(((AccountEntry) accounts.get(position)).getInfo());
                try {
                    // The literal text "null" is shown unchanged. Otherwise the time is
                    // reformatted with a space for the T, so "T15:04:05" shows as
                    // " 15:04:05". Text that cannot be parsed is shown raw.
                    if (!((AccountEntry) accounts.get(position)).getTime().equals("null")) {
                        DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = sourceFormat.parse((((AccountEntry) accounts.get(position)).getTime()));
                        DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        holder.time.setText(targetFormat.format(date));
                    } else
                        holder.time.setText(((AccountEntry) accounts.get(position)).getTime());
                } catch (Exception e) {
                    holder.time.setText(((AccountEntry) accounts.get(position)).getTime());
                    FirebaseCrash.log(TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
            }
            // Load the next page when the last row is shown, unless a page is still loading. The
            // offset counts every row loaded, also those a filter hides.
            if (position == getCount() - 1) {
                String count = Integer.toString(allAccounts.size());
                if (AppConstants.HAS_MORE && getCount() >= AppConstants.PAGE_SIZE && !progressDialog.isShowing())
                    fetchAccounts(count, AppConstants.FILTER_ALL, fromDate, toDate);
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must be an Integer, or the cast throws and is reported. No view id has a
            // case, so clicks do nothing.
            int pos = (int) v.getTag();
            switch (v.getId()) {
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

}
