/*
 * Handles taps on a shop photo row. Mode 0 is bound to the description view and mode 1 to the
 * photo view. Mode 0, and mode 1 when the slot has no path, report the position to the adapter's
 * OnPhotoClickListener. Mode 1 with a stored path opens a preview of that one file. The adapter's
 * listener must be set through setListener before either callback path is used.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

/**商家图片点击事件
*/
class ShopPhotoActionListener implements View.OnClickListener {
    final ShopPhotoAdapter adapter;
    private int mode;
    private int position;

    public ShopPhotoActionListener(ShopPhotoAdapter adapter, int mode, int position){
        this.adapter = adapter;
        this.mode = mode;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // Any mode other than 0 or 1 does nothing.
        switch (mode){
        case 0://点击添加
            adapter.listener.onPhotoClicked(position);
            break;
        case 1://图片预览
            
        	/**图片预览信息设置*/
        	
        	if(TextUtils.isEmpty(adapter.getItem(position))){
            	
            	adapter.listener.onPhotoClicked(position);
            	
            }else {
            	
            	// Previews only this slot's path as a one-item list at position 0. The adapter's
            	// context must be a MainActivity for this cast.
            	ArrayList<String> pathList = new ArrayList<String>();
            	pathList.add(adapter.getItem(position));
                
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putStringArrayList("pathList", pathList);
                
				((MainActivity)adapter.context).openFragment(ImagePreviewFragment.class.getName(),bundle,true, R.anim.anim_hsc_enter_bottom, R.anim.anim_hsc_exit_bottom);
			}
			break;
        }
    }
}
