/*
 * Text watcher for the postpaid number field that drives the operator lookup as the user types.
 * Only onTextChanged acts, and only when the watched view has the input_postpaidnumber id. At
 * exactly four characters it sends the text for an operator check, below four it reloads the
 * operator list, and longer text does nothing. Exceptions go to crash reporting instead of
 * propagating.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.Locale;

class PostpaidNumberWatcher implements TextWatcher {
    final PostpaidRechargeFragment postpaidFragment;
    private View inputView;

    PostpaidNumberWatcher(PostpaidRechargeFragment fragment, View view) {
        postpaidFragment = fragment;
        inputView = view;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (inputView.getId()) {
            case R.id.input_postpaidnumber:
                try {
                    // The operator is looked up once the first four digits are typed
                    String number = postpaidFragment.mobileInput.getText().toString().toLowerCase(Locale.getDefault());
                    // Testing for exactly four means one request each time the length reaches
                    // four. Typing 9876 sends it once, a fifth digit sends nothing more, and
                    // deleting back to three reloads the list.
                    if (number.length() == 4) {
                        postpaidFragment.sendOperatorRequest(number);
                    } else if (number.length() < 4) {
                        postpaidFragment.loadOperators();
                    }
                } catch (Exception e) {
                    FirebaseCrash.log(PostpaidRechargeFragment.TAG);
                    FirebaseCrash.report(e);
                    e.printStackTrace();
                }
        }
    }
}
