package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.DMRAccountFillsActivity;

/**
 * Narrows the money-transfer account fills list to the rows whose credit, debit or balance holds
 * the typed text.
 */
public class FillsSearchTextWatcher implements TextWatcher {
    private final DMRAccountFillsActivity activity;

    public FillsSearchTextWatcher(DMRAccountFillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DMRAccountFillsActivity.getListAdapter(activity).filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
