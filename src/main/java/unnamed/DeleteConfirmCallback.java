/*
 * Confirm-button handler for the delete dialog: it dismisses the dialog, then asks the adapter to
 * delete the message at the stored list position.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteConfirmCallback implements SweetAlertDialog.OnSweetClickListener {
	final MessageAdapter owner;
	final int position;

	DeleteConfirmCallback(MessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismissWithAnimation();
		owner.requestDelete(( (MessageItem) owner.messages.get(position)).getMessageId());
	}
}
