/*
 * Callback given the list position of an image after the approve button sets its status to 3.
 */
package com.melravex.bicycleshop.view.insurance2;

public interface OnImageApproveListener {
	public void onApprove(int position);
}
