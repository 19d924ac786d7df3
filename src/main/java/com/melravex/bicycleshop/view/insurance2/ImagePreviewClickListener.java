/*
 * Opens the gallery preview fragment for one review image when clicked. It reads the image path
 * from the adapter's shared review data at click time and uses the adapter's activity to open the
 * fragment with slide-left animations.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
	
	final ReviewImageAdapter adapter;
	private int position;
	
	public ImagePreviewClickListener(ReviewImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(adapter.reviewData.imgs.get(position).imgUrl);
		Bundle args = new Bundle();
		// The start index is 0 because the path list holds only the clicked image.
		args.putInt("position", 0);
		args.putStringArrayList("pathList", paths);
		adapter.activity.openFragment(
				ImagePreviewFragment.class.getName(), args, true,
				R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
