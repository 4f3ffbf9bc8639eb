/*
 * Handles a confirmed accept by closing the dialog, recording the row's request id on the adapter,
 * then submitting an accept for that row's user, amount and reference.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AcceptConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final UserRequestListAdapter adapter;
    final int position;

    AcceptConfirmListener(UserRequestListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // Stored before submitAccept so the adapter's onResponse can reuse this id for the
        // follow-up status update; the row is read at click time from the current list.
        adapter.pendingRequestId = adapter.requests.get(position).getRequestId();
        adapter.submitAccept(adapter.requests.get(position).getUsername(), adapter.requests.get(position).getAmount(), "Accept", adapter.requests.get(position).getReference());
    }
}
