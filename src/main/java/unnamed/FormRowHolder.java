/*
 * Holder for the views of one form row: its layout, label, value text and spinner, set field by
 * field.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class FormRowHolder {
    LinearLayout layout;
    TextView label;
    TextView value;
    Spinner spinner;

FormRowHolder() {}
}
