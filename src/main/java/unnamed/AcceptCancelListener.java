package unnamed;

/**
 * Cancel handler for accept. It only closes the dialog, and nothing is sent.
 */
class AcceptCancelListener implements DialogCallback {

    final RequestListAdapter2 adapter;

    AcceptCancelListener(RequestListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
    }
}
