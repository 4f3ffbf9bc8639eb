package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.DownActivity;

/**
 * Narrows the shown report to the records matching the text typed in the search bar.
 */
public class DownSearchWatcher implements TextWatcher {
    final DownActivity activity;

    public DownSearchWatcher(DownActivity activity) {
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
        DownActivity.getListAdapter(activity).filter(DownActivity.getSearchField(activity).getText().toString());
    }
}
