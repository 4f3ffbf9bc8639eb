/*
 * Re-validates one field of an RblCreateBeneFragment after each edit. The id of the watched view,
 * given at construction, picks which input is checked. Non-blank text runs the owner's matching
 * validate method, and blank text hides that field's error view. Failures are printed and reported
 * to crash logging rather than thrown back into the text-change callback.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

class InputTextWatcher implements android.text.TextWatcher {

    final RblCreateBeneFragment owner;
    /**
     * Only its id is read, to choose which of the owner's fields to check.
     */
    private View view;

    InputTextWatcher(RblCreateBeneFragment rblcreatebenefragment, View view) {
        owner = rblcreatebenefragment;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            switch (view.getId()) {
                // Ids other than the five inputs land here and do nothing; where default sits in
                // the switch does not change which case matches.
                default:
                    break;

                case R.id.input_username:
                    // Text of only whitespace counts as empty. It hides the error view instead of
                    // running the validator.
                    if (!owner.usernameInput.getText().toString().trim().isEmpty())
                        owner.validateUsername();
                    else
                        owner.usernameError.setVisibility(View.GONE);
                    break;

                case R.id.input_name:
                    // The same blank-or-validate rule as the username case, applied to the name,
                    // account number, IFSC and mobile inputs below.
                    if (!owner.nameInput.getText().toString().trim().isEmpty())
                        owner.validateName();
                    else
                        owner.nameError.setVisibility(View.GONE);
                    break;

                case R.id.input_number:
                    if (!owner.accountNumberInput.getText().toString().trim().isEmpty())
                        owner.validateAccountNumber();
                    else
                        owner.accountNumberError.setVisibility(View.GONE);
                    break;

                case R.id.input_ifsc:
                    if (!owner.ifscInput.getText().toString().trim().isEmpty())
                        owner.validateIfsc();
                    else
                        owner.ifscError.setVisibility(View.GONE);
                    break;

                case R.id.input_mobile:
                    if (!owner.mobileInput.getText().toString().trim().isEmpty())
                        owner.validateMobile();
                    else
                        owner.mobileError.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrash.report(exception);
        }
    }

    /**
     * Only the text after the change matters, so the two earlier callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
