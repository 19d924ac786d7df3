/*
 * Dialog callback that closes the activity's update dialog once the dialog reports that it was
 * closed.
 */
package com.melravex.bicycleshop;

import com.melravex.bicycleshop.view.custom.dialog.HtmlDialogCallback;

class DismissListener implements HtmlDialogCallback {
	final MainActivity activity;

	DismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.updateDialog.dismiss();
	}
}
