package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;

/**
 * Tracks the chosen operator name and id. pos indexes operatorList directly, so the list must
 * match the adapter currently on the spinner.
 */
class OperatorSelectListener implements AdapterView.OnItemSelectedListener {
    final PostpaidRechargeFragment fragment;
    OperatorSelectListener(PostpaidRechargeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        try {
            fragment.selectedOperator = fragment.operatorList.get(pos).getName();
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
