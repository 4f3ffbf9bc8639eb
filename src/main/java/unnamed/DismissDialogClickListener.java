package unnamed;

import android.content.DialogInterface;

/**
 * A separate button listener for the same fragment. Its click body is empty.
 */
class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final RblCreateBeneFragment owner;

    DismissDialogClickListener(RblCreateBeneFragment rblcreatebenefragment) {
        owner = rblcreatebenefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Nothing to do here; the button only closes the dialog.
    }
}
