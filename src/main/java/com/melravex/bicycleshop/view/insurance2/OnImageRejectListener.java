/*
 * Callback given the list position and the entered text when an image is rejected through the
 * dialog.
 */
package com.melravex.bicycleshop.view.insurance2;

public interface OnImageRejectListener {
	public void onReject(int position, String reason);
}
