/*
 * Shared text watcher for the sender-creation form; each instance is bound to one input view and
 * checks that view's id after every edit to pick the field. For username, first name, last name,
 * birth date and address, non-blank text runs the activity's matching check method, and blank text
 * hides that field's error view. Any exception is printed and reported to crash reporting.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;
import com.alrotia.net.rbldmr.activity.RBLCreateSenderActivity;

public class SenderFieldWatcher implements TextWatcher {
    final RBLCreateSenderActivity activity;
    private View view;

    /**
     * Each field needs its own watcher because the view given here, not the edited text, selects
     * the branch; an id outside the five cases does nothing.
     */
    public SenderFieldWatcher(RBLCreateSenderActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            switch (view.getId()) {
                case R.id.input_username:
                    // The text is trimmed before the test, so whitespace-only input counts as
                    // blank and clears the error instead of being checked.
                    if (!RBLCreateSenderActivity.getUsernameInput(activity).getText().toString().trim().isEmpty())
                        RBLCreateSenderActivity.checkUsername(activity);
                    else
                        RBLCreateSenderActivity.getUsernameError(activity).setVisibility(View.GONE);
                    break;
                case R.id.input_first:
                    if (!RBLCreateSenderActivity.getFirstNameInput(activity).getText().toString().trim().isEmpty())
                        RBLCreateSenderActivity.checkFirstName(activity);
                    else
                        RBLCreateSenderActivity.getFirstNameError(activity).setVisibility(View.GONE);
                    break;
                case R.id.input_last:
                    if (!RBLCreateSenderActivity.getLastNameInput(activity).getText().toString().trim().isEmpty())
                        RBLCreateSenderActivity.checkLastName(activity);
                    else
                        RBLCreateSenderActivity.getLastNameError(activity).setVisibility(View.GONE);
                    break;
                case R.id.input_birth:
                    // When this watcher is attached to the birth field, a date written by
                    // BirthDateSetListener also passes through this check.
                    if (!RBLCreateSenderActivity.getBirthInput(activity).getText().toString().trim().isEmpty())
                        RBLCreateSenderActivity.checkBirth(activity);
                    else
                        RBLCreateSenderActivity.getBirthError(activity).setVisibility(View.GONE);
                    break;
                case R.id.input_address:
                    if (!RBLCreateSenderActivity.getAddressInput(activity).getText().toString().trim().isEmpty())
                        RBLCreateSenderActivity.checkAddress(activity);
                    else
                        RBLCreateSenderActivity.getAddressError(activity).setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
