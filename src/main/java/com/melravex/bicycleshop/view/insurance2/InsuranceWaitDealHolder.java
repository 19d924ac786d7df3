/*
 * Holds the row views that InsuranceWaitDealAdapter looks up once per inflated row and reuses
 * through the view tag.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.TextView;

class InsuranceWaitDealHolder {
	ImageView logoView;
	TextView nicknameView;
	TextView orderNoView;
	TextView statusView;
	TextView typeView;
	TextView hiddenView;
	
	final InsuranceWaitDealAdapter adapter;

	InsuranceWaitDealHolder(InsuranceWaitDealAdapter adapter) {
		this.adapter = adapter;
	}

}
