/*
 * Cancel handler for the recharge confirmation dialog; it closes the dialog and sends nothing.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PrepaidCancelListener implements SweetAlertDialog.OnSweetClickListener {
	final PrepaidFragment prepaidFragment;

	PrepaidCancelListener(PrepaidFragment fragment) {
		prepaidFragment = fragment;
	}

	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
	}
}
