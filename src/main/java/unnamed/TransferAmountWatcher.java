/*
 * Watches the transfer amount field as it is edited. A lone "0" is cleared to empty, other
 * non-blank text runs validateAmount on the activity, and blank text hides the amount error.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLTransferActivity;

public class TransferAmountWatcher implements TextWatcher {
    final RBLTransferActivity activity;
    private View view;

    public TransferAmountWatcher(RBLTransferActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The work runs in onTextChanged rather than afterTextChanged; the view given at
        // construction picks the branch, and only input_amt is handled.
        switch (view.getId()) {
            case R.id.input_amt:
                try {
                    if (!RBLTransferActivity.getAmountInput(activity).getText().toString().trim().isEmpty()) {
                        // Clearing the text fires this watcher again on an empty field, which then
                        // hides the error; for example, typing 0 first leaves the field empty,
                        // while "05" or "0.5" does not equal "0" and goes to validation.
                        if (RBLTransferActivity.getAmountInput(activity).getText().toString().trim().equals("0")) {
                            RBLTransferActivity.getAmountInput(activity).setText("");
                        } else {
                            RBLTransferActivity.validateAmount(activity);
                        }
                    } else {
                        RBLTransferActivity.getAmountError(activity).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Failures are logged under the transfer activity's tag and reported, not
                    // rethrown.
                    e.printStackTrace();
                    FirebaseCrash.log(RBLTransferActivity.TAG);
                    FirebaseCrash.report(e);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
