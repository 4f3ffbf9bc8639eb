package unnamed;

import android.content.DialogInterface;

/**
 * Button listener for a dialog of the beneficiary-creation fragment. Its click body is empty.
 */
class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final RblCreateBeneFragment owner;

    CancelDialogClickListener(RblCreateBeneFragment rblcreatebenefragment) {
        owner = rblcreatebenefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Nothing to do here; the button only closes the dialog.
    }
}
