package unnamed;

/**
 * Closes the confirmation dialog only; no delete request is sent.
 */
class CancelCallback implements DialogCallback {
	final MessageAdapter owner;

	CancelCallback(MessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismissWithAnimation();
	}
}
