/*
 * Cancel-button handler for the adapter's delete confirmation dialog; it only dismisses the dialog
 * and leaves the message in place.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelCallback implements SweetAlertDialog.OnSweetClickListener {
	final MessageAdapter owner;

	CancelCallback(MessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismissWithAnimation();
	}
}
