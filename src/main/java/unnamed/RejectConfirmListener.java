/*
 * On a confirmed reject, closes the dialog and asks the adapter to submit a rejection with status
 * "2" for the request id of the row at the stored position.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RejectConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final UserRequestListAdapter adapter;
    final int position;

    RejectConfirmListener(UserRequestListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        adapter.submitRejection(adapter.requests.get(position).getRequestId(), "2");
    }
}
