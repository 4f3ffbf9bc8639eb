package unnamed;

/**
 * Cancel handler for reject. It only closes the dialog, and nothing is sent.
 */
class RejectCancelListener implements DialogCallback {

    final RequestListAdapter2 adapter;

    RejectCancelListener(RequestListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.close();
    }
}
