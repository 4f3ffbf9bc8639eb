/*
 * Text watcher for the prepaid number field. onTextChanged alone acts, and only for the
 * input_prepaidnumber view. Exactly four characters sends an operator check for that prefix, fewer
 * reloads the operator list, and longer text is left alone; exceptions go to crash reporting.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.R;

import java.util.Locale;

class PrepaidNumberWatcher implements TextWatcher {
	final PrepaidFragment prepaidFragment;
	private View inputView;

	PrepaidNumberWatcher(PrepaidFragment fragment, View view) {
		prepaidFragment = fragment;
		inputView = view;
	}

	public void afterTextChanged(Editable editable) {

	}

	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		switch (inputView.getId()) {
			case R.id.input_prepaidnumber:
				try {
					// The operator is looked up once the first four digits are typed
					String number = prepaidFragment.numberField.getText().toString().toLowerCase(Locale.getDefault());
					if (number.length() == 4) {
						prepaidFragment.sendOperatorRequest(number);
					} else if (number.length() < 4) {
						// Clearing the field to empty also lands here, so cancel and a recharge
						// reply reload the operators a second time through this path.
						prepaidFragment.loadOperators();
					}
				} catch (Exception e) {
					FirebaseCrash.log(PrepaidFragment.TAG);
					FirebaseCrash.report(e);
					e.printStackTrace();
				}
		}
	}
}
