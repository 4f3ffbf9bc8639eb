package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one beneficiary row (BeneficiaryListAdapter), found once when the row is inflated
 * and kept in its tag.
 */
class BeneficiaryViewHolder {
    TextView nickname;
    ImageView activeIcon;
    TextView bank;
    TextView ifsc;
    TextView accountNumber;
    TextView validateButton;
    TextView transferButton;
    TextView deleteButton;
}
