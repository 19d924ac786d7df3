/*
 * Turns taps on the claim review screen into one of four actions picked by the integer given at
 * construction: go back with a refresh, open the reject reason page, send the pass request, or
 * open the full-size image preview. Each action reads state held on the ClaimFragment owner, such
 * as policyId and pathList, so that state has to be set before the tap.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

class ReviewClickListener implements OnClickListener {
	final ClaimFragment owner;
	/**
	 * 0 goes back, 1 opens the reject reason page, 2 passes the review and 3 opens the preview;
	 * with any other value a tap does nothing.
	 */
	private int action;

	public ReviewClickListener(ClaimFragment owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 0: // 返回
			owner.backWithRefresh();
			break;
		case 1: // 驳回原因
			openEditPage();
			break;
		case 2: // 通过
			// Shows a loading dialog here; sendRequest keeps it, as one is already showing.
			owner.activity.showLoadingDialog(owner.getResources().getString(
					R.string.handle_normally_ing));
			owner.sendRequest(2, "passHolderInfo", owner.policyId);
			break;
		case 3: // 查看大图
			openImagePreview();
			break;
		}
	}

	private void openEditPage() {
		Bundle bundle = new Bundle();
		bundle.putInt("policyId", owner.policyId);
		owner.activity.openFragment(RejectReasonFragment.class.getName(),
				bundle, true, R.anim.nav_fade_in, R.anim.nav_fade_out);
	}
	private void openImagePreview() {
		Bundle bundle = new Bundle();
		bundle.putInt("position", 0);
		// ReviewHandler.handleInfoResult fills pathList with the front image first and then the
		// back image, so position 0 opens the front image.
		bundle.putStringArrayList("pathList", owner.pathList);
		owner.activity.openFragment(ImagePreviewFragment.class.getName(),
				bundle, true, R.anim.nav_fade_in, R.anim.nav_fade_out);
	}
}
