package unnamed;

import android.widget.TextView;

/**
 * The views of one history row, found once when the row is inflated and kept in its tag.
 */
class HistoryViewHolder {
    public TextView deductionView;
    public TextView statusView;
    public TextView amountView;
    public TextView summaryView;
    public TextView timeView;
    public TextView shareView;
    public TextView requestRefundView;
}
