package unnamed;

/**
 * Confirm handler for accept. It records the row's request id on the adapter before submitting, so
 * the later "CRDR" reply can update that request.
 */
class AcceptConfirmListener implements DialogCallback {

    final RequestListAdapter2 adapter;
    final int position;

    AcceptConfirmListener(RequestListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
        adapter.pendingRequestId = adapter.requests.get(position).getRequestId();
        adapter.submitAccept(adapter.requests.get(position).getUsername(), adapter.requests.get(position).getAmount(), "Accept", adapter.requests.get(position).getReference());
    }
}
