/*
 * Shows bank account entries in a list with sticky section headers and narrows them by a text
 * search. The list given to the constructor is the one shown, and filter clears and refills it in
 * place from a copy taken at construction. getView binds one entry per row through a reused
 * holder, and getHeaderView supplies one header layout for each block of 100 rows.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.alrotia.net.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a list of bank accounts.
 * All data is coming from the banks list which
 * is passed to the class through a constructor
 */
public class BankListAdapter extends ArrayAdapter implements View.OnClickListener, StickyListHeadersAdapter {
    public static final String TAG = BankListAdapter.class.getSimpleName();
    private final Context context; // To hold the Context
    /**
     * The same list object the caller passed in, not a copy, so filter changes the caller's list
     * too.
     */
    private List banks;      // To hold the items data
    private ProgressDialog progressDialog; // To hold loading info
    private LayoutInflater inflater;      //To hold the layout inflater
    /**
     * Copy of the rows present at construction; filter reads it and never changes it, so rows
     * added to the caller's list later are dropped by the next filter.
     */
    private List allBanks;
    private List initialBanks;

    // Constructor for the Data Adapter class
    public BankListAdapter(Context context, List items) {
        this.context = context;
        banks = items;
        //Assign the other attributes
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBanks = new ArrayList();
        allBanks.addAll(banks);
        initialBanks = new ArrayList();
        initialBanks.addAll(banks);
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows into blocks of 100 under one header: positions 0 to 99 give
        // id 0, and position 250 gives id 2.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // Inflates list_header only when no recycled view is passed; a recycled header already
        // holds its holder in the tag, and no row data is set on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    // Filters the list by bank name, IFSC, account number, account name or branch
    public void filter(String charText) {
        try {
            // Lowercasing the query and each field with the same default locale makes the match
            // case-insensitive.
            charText = charText.toLowerCase(Locale.getDefault());
            banks.clear();
            if (charText.length() == 0) {
                // An empty query restores every row from the construction-time copy.
                banks.addAll(allBanks);
            } else {
                // traverse the list and filter relevant response
                for (Object wp : allBanks) {
                    // The else-if chain stops at the first matching field, so an entry whose
                    // account number and IFSC both contain "12" is added once, in its original
                    // order.
                    if (((BankEntry) wp).getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(wp);
                    } else if (((BankEntry) wp).getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(wp);
                    } else if (((BankEntry) wp).getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(wp);
                    } else if (((BankEntry) wp).getAccountName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(wp);
                    } else if (((BankEntry) wp).getBranch().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // A failure, such as a null field, leaves the rows added so far and skips
            // notifyDataSetChanged; it goes to the crash log instead of ending the app.
            FirebaseCrash.log(TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    // To identify the number of rows in the adapter
    @Override
    public int getCount() {
        return banks.size();
    }

    // Method for getting the views one at a time
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        // Reuse the views
        if (convertView == null) {
            // The five TextViews are looked up once per inflated row and kept in the holder, so
            // recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.list_bank, parent, false);
            holder = new BankViewHolder();
            holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
            holder.accountName = (TextView) convertView.findViewById(R.id.ac_name);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.ac_number);
            holder.branch = (TextView) convertView.findViewById(R.id.brunch);
            holder.ifsc = (TextView) convertView.findViewById(R.id.ifsc);
            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }
        try {
            if (banks.size() > 0 && banks != null) {
                // Position must index banks; an out-of-range position throws, is reported, and the
                // view comes back with whatever text it already held.
                holder.bankName.setText("Bank : " + ((BankEntry) banks.get(position)).getBankName());
                holder.accountName.setText("Account Name : " + ((BankEntry) banks.get(position)).getAccountName());
                holder.accountNumber.setText("Account No. : " + ((BankEntry) banks.get(position)).getAccountNumber());
                holder.branch.setText("Branch : " + ((BankEntry) banks.get(position)).getBranch());
                holder.ifsc.setText("IFSC Code : " + ((BankEntry) banks.get(position)).getIfsc());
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
            // The tag must hold an Integer; a missing or non-Integer tag throws, and the catch
            // reports it.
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
