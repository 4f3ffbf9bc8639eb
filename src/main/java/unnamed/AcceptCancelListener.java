/*
 * Closes the accept confirmation dialog with its animation when the user declines, and sends no
 * request.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AcceptCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final UserRequestListAdapter adapter;

    AcceptCancelListener(UserRequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
