package unnamed;

class PaymentRequestRefreshListener implements ActionCallback {

    final PaymentRequestFragment owner;

    PaymentRequestRefreshListener(PaymentRequestFragment owner) {
        this.owner = owner;
    }

    /**
     * Each pull-to-refresh reissues the fetch through the owning fragment.
     */
    @Override
    public void onRefresh() {
        owner.loadRequests();
    }
}
