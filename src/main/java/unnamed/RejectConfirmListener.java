package unnamed;

/**
 * Confirm handler for reject. It sends the row's request id with status "2". The reply arrives in
 * the adapter's onResponse.
 */
class RejectConfirmListener implements DialogCallback {

    final RequestListAdapter2 adapter;
    final int position;

    RejectConfirmListener(RequestListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
        adapter.submitRejection(adapter.requests.get(position).getRequestId(), "2");
    }
}
