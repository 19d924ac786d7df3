/*
 * Caches the views of one review-image row so ReviewImageAdapter looks them up once at inflation
 * and reuses them through the view tag.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReviewImageHolder {

	RelativeLayout itemLayout;

	TextView titleView;

	TextView subtitleView;

	ImageView statusIcon;

	TextView rejectButton;

	TextView approveButton;

	View overlayView;

	TextView typeView;

	TextView rejectReasonView;

	ImageView imageView;

	View bottomView;

	final ReviewImageAdapter adapter;

	ReviewImageHolder(ReviewImageAdapter adapter) {
		this.adapter = adapter;
	}
}
