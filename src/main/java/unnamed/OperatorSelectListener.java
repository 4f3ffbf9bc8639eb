package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;

/**
 * Tracks the chosen operator name and id. The name is read from the spinner's own item, so it is
 * there with or without an operator list.
 */
class OperatorSelectListener implements AdapterView.OnItemSelectedListener {
    final PostpaidRechargeFragment fragment;
    OperatorSelectListener(PostpaidRechargeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        try {
            fragment.selectedOperator = ((SpinnerItem) parent.getItemAtPosition(pos)).getName();
            // When the list exists, the lookup also receives defaultOperatorType, so the id comes
            // from the Postpaid operator of that name.
            if (fragment.operatorList != null)
                fragment.selectedOperatorId = fragment.paymentHelper.getOperatorIdByType(fragment.getActivity(), fragment.selectedOperator, fragment.defaultOperatorType);
            else fragment.selectedOperatorId = fragment.paymentHelper.getOperatorId(fragment.getActivity(), fragment.selectedOperator);
        } catch (Exception ex) {
            FirebaseCrash.log(PostpaidRechargeFragment.TAG);
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
