/*
 * Forwards each change of a search field's text to the filter of whichever history screen built
 * the watcher, plain or money-transfer.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrotia.net.activity.DMRHistoryActivity;
import com.alrotia.net.activity.HistoryActivity;

/**
 * Narrows a history screen's list to the rows that hold the text typed into its search field.
 */
public class HistorySearchTextWatcher implements TextWatcher {
    /**
     * Only the field of the constructor used is set; the other stays null.
     */
    private HistoryActivity historyActivity;
    private DMRHistoryActivity dmrHistoryActivity;

    public HistorySearchTextWatcher(HistoryActivity activity) {
        historyActivity = activity;
    }

    public HistorySearchTextWatcher(DMRHistoryActivity activity) {
        dmrHistoryActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on each keystroke in onTextChanged; when no plain history screen is set, the
        // money-transfer one is used.
        if (historyActivity != null) {
            HistoryActivity.getHistoryAdapter(historyActivity).filter(s.toString());
        } else {
            DMRHistoryActivity.getHistoryAdapter(dmrHistoryActivity).filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
