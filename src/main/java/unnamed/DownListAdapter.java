/*
 * Shows the report as a sticky-header list in which all rows share one header. The adapter holds
 * the caller's full records and a copy that it displays. filter() rebuilds the shown copy from the
 * full list, so erasing a search brings every row back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrotia.net.R;
import com.alrotia.net.activity.DownActivity;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows of the down-line report: each credit or debit of the chosen user in the chosen dates,
 * under a header naming those dates. filter() narrows the rows to those matching a text.
 */
public class DownListAdapter extends ArrayAdapter<DownItem> implements StickyListHeadersAdapter {
    private final DownActivity activity;
    /**
     * The unfiltered rows; filter always searches these, not the shown ones, so successive
     * searches don't narrow each other.
     */
    private final List<DownItem> allRecords;
    private final String fromDate, toDate;

    public DownListAdapter(DownActivity activity, List<DownItem> records, RefreshListener listener, String fromDate, String toDate, String userId) {
        // A copy goes to the base adapter, so the clear() and add() of filter change the copy and
        // leave allRecords whole.
        super(new ArrayList<>(records));
        this.activity = activity;
        this.allRecords = records;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_down, parent, false);
        }
        DownItem record = getItem(position);
        ((TextView) convertView.findViewById(R.id.down_type)).setText(record.getType() + " : " + record.getAmount() + " (" + record.getWallet() + ")");
        ((TextView) convertView.findViewById(R.id.down_user)).setText("User : " + record.getUserName() + ", by " + record.getByName());
        ((TextView) convertView.findViewById(R.id.down_date)).setText("Date : " + record.getDate());
        ((TextView) convertView.findViewById(R.id.down_balance)).setText("Balance : " + record.getBalance());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.down_header, parent, false);
        }
        ((TextView) convertView).setText(fromDate + " to " + toDate);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position has the same id, so all rows fall under the one date-range header.
        return 0;
    }

    public void filter(String text) {
        // Type and user name are compared in lower case, but amount and date as typed; an empty
        // text matches every row, since contains("") is true.
        text = text.toLowerCase(Locale.getDefault());
        clear();
        for (DownItem record : allRecords) {
            if (record.getType().toLowerCase(Locale.getDefault()).contains(text)
                    || record.getUserName().toLowerCase(Locale.getDefault()).contains(text)
                    || record.getAmount().contains(text) || record.getDate().contains(text)) {
                add(record);
            }
        }
    }
}
