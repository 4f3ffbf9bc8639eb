package unnamed;

class CancelConfirmListener implements cmc {
    final RblCreateBeneFragment fragment;

    CancelConfirmListener(RblCreateBeneFragment fr) {
        this.fragment = fr;
    }

    /**
     * Only closes the confirmation dialog; no request is sent.
     */
    @Override
    public void a(cly dialog) {
        dialog.a();
    }
}
