/*
 * When an operator is picked in the bill screen's spinner, records its name on the activity and
 * derives the bill code from it, also using the service type when an operator list is loaded.
 * Failures are reported under the activity's tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.crash.FirebaseCrash;
import com.alrotia.net.activity.ViewBillActivity;

public class BillSelectionListener implements AdapterView.OnItemSelectedListener {
    final ViewBillActivity activity;
    public BillSelectionListener(ViewBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The selected operator is read from the spinner's own item, so it is there with or
            // without an operator list. It is stored first because both branches below read it back.
            ViewBillActivity.setSelectedOperator(activity, ((SpinnerItem) parent.getItemAtPosition(position)).getName());
            // With an operator list, the code is looked up by operator and service type; without
            // one, by operator name alone.
            if (ViewBillActivity.getOperatorList(activity) != null) {
                ViewBillActivity.getBillInfo(activity);
                ViewBillActivity.setSelectedCode(
                        activity,
                        BillInfo.getBillCode(
                                activity.context
                                ,
                                ViewBillActivity.getSelectedOperator(activity)
                                ,
                                ViewBillActivity.getServiceType(activity)));
            } else {
                ViewBillActivity.getBillInfo(activity);
                ViewBillActivity.setSelectedCode(
                        activity,
                        BillInfo.getBillCodeForOperator(
                                activity.context
                                ,
                                ViewBillActivity.getSelectedOperator(activity)
                        )
                );
            }
        } catch (Exception e) {
            // Steps already run are not undone, so a failure after the first call leaves the
            // operator updated while the code stays as before.
            FirebaseCrash.log(ViewBillActivity.TAG);
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Clearing the selection changes neither the stored operator nor the code.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
