/*
 * Re-filters the bank details adapter with the search field's full text after every edit. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.BankDetailsActivity;

/**
 * Narrows the bank list to the rows that match the search field after each edit.
 */
public class BankSearchFieldWatcher implements TextWatcher {
    final BankDetailsActivity activity;

    public BankSearchFieldWatcher(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text back from the activity's field instead of using the edited range, so
        // pasting or deleting several characters gives one filter pass over the whole text.
        BankDetailsActivity.getBankAdapter(activity).filter(BankDetailsActivity.getSearchField(activity).getText().toString());
    }
}
