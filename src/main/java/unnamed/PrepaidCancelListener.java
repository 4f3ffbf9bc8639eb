package unnamed;

/**
 * Dialog callback that only dismisses the dialog; no recharge is sent.
 */
class PrepaidCancelListener implements cmc {
	final PrepaidFragment prepaidFragment;

	PrepaidCancelListener(PrepaidFragment fragment) {
		prepaidFragment = fragment;
	}

	public void a(cly dialog) {
		dialog.dismiss();
	}
}
