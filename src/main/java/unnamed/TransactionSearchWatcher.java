package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.TransactionActivity;

/**
 * Search box of a transaction list: each edit filters the list by the text typed. (The transfer
 * history tab, TransactionListFragment; TransactionActivity's list joins with its own constructor.)
 */
public class TransactionSearchWatcher implements TextWatcher {
    final TransactionListFragment fragment;
    TransactionActivity activity;

    public TransactionSearchWatcher(TransactionListFragment fragment) {
        this.fragment = fragment;
    }

    public TransactionSearchWatcher(TransactionActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity != null) {
            TransactionActivity.getTransactionAdapter(activity).filter(s.toString());
        } else {
            fragment.adapter.filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
