package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.AccountFillsActivity;

/**
 * Narrows the account fills list to the rows whose credit, debit or balance holds the typed text.
 */
public class SearchFieldWatcher implements TextWatcher {
    private final AccountFillsActivity activity;

    public SearchFieldWatcher(AccountFillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AccountFillsActivity.getResultsAdapter(activity).filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
