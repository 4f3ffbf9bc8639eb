package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.UserPaymentRequestActivity;

/**
 * Narrows the user payment request list to the rows that match the search field after each edit.
 */
public class SearchTextWatcher implements TextWatcher {
    final UserPaymentRequestActivity activity;

    public SearchTextWatcher(UserPaymentRequestActivity activity) {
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
        UserPaymentRequestActivity.getAdapter(activity).filter(UserPaymentRequestActivity.getSearchField(activity).getText().toString());
    }
}
