/*
 * Spinner selection handler. It copies the chosen row's name into the fragment's selectedOperator
 * and derives operatorCode from that name through BillInfo. Once operatorList exists, it uses the
 * lookup that also takes the fragment's rechargeType; otherwise it uses the name-only lookup. A
 * cleared selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;

class PrepaidOperatorListener implements AdapterView.OnItemSelectedListener {
    final PrepaidFragment prepaidFragment;

    PrepaidOperatorListener(PrepaidFragment fragment) {
        prepaidFragment = fragment;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        try {
            // The hint row also passes through here, leaving selectedOperator equal to the hint so
            // validateOperator rejects it.
            prepaidFragment.selectedOperator = ((SpinnerItem) parent.getItemAtPosition(position)).getName();
            if (prepaidFragment.operatorList != null) {
                prepaidFragment.operatorCode = BillInfo.getOperatorCodeForType(prepaidFragment.getActivity(), prepaidFragment.selectedOperator, prepaidFragment.rechargeType);
            } else {
                prepaidFragment.operatorCode = BillInfo.getOperatorCode(prepaidFragment.getActivity(), prepaidFragment.selectedOperator);
            }
        } catch (Exception e) {
            FirebaseCrash.log(PrepaidFragment.TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }

    }

    public void onNothingSelected(AdapterView parent) {
    }
}
