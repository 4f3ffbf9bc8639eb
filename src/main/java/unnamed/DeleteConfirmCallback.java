package unnamed;

/**
 * Confirms a delete for the row position captured when the icon was tapped.
 */
class DeleteConfirmCallback implements DialogCallback {
	final MessageAdapter owner;
	final int position;

	DeleteConfirmCallback(MessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismissWithAnimation();
		owner.requestDelete(( (MessageItem) owner.messages.get(position)).getMessageId());
	}
}
