/*
 * Opens a full-screen preview of one sample image. It reads the drawable resource id stored in the
 * clicked view's tag and wraps it in a single-element list.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

/**
 * 图片点击切换图片预览
 */
class SampleImageClickListener implements View.OnClickListener {
    final SampleImageAdapter adapter;

	SampleImageClickListener(SampleImageAdapter adapter){
        this.adapter = adapter;
    }
	
	@Override
	public void onClick(View v) {
		/**图片预览信息定义*/
		ArrayList<Integer> drawList = new ArrayList<Integer>();
        // The tag must be an Integer, as SampleImageAdapter sets for every title it matches, or
        // this cast throws.
        drawList.add((Integer) v.getTag());
        
        Bundle bundle = new Bundle();
        // Position 0 selects the only entry in drawList.
        bundle.putInt("position", 0);
        bundle.putIntegerArrayList("drawList", drawList);
        
		adapter.activity.openFragment(ImagePreviewFragment.class.getName(),bundle,true, R.anim.anim_hsc_enter_bottom, R.anim.anim_hsc_exit_bottom);
	}
}
