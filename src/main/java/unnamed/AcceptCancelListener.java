package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel handler for accept. It only closes the dialog, and nothing is sent.
 */
class AcceptCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final RequestListAdapter2 adapter;

    AcceptCancelListener(RequestListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
