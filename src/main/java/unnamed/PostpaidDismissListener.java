package unnamed;

/**
 * Dialog callback that only dismisses the dialog; the fragment is never touched.
 */
class PostpaidDismissListener implements cmc {
    final PostpaidRechargeFragment postpaidFragment;

    PostpaidDismissListener(PostpaidRechargeFragment fragment) {
        postpaidFragment = fragment;
    }

    public void a(cly dialog) {
        dialog.dismiss();
    }
}
