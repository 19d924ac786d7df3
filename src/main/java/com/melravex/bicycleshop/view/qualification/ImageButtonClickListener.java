/*
 * Serves both the header button and the submit button of StoreImageFragment, with behaviour chosen
 * by the type fixed at construction; any type other than 0 or 1 does nothing.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

/**
 * buttonType 0 is the back arrow and goes back without data. Type 1 is submit and returns the
 * paths under "ImgShopList".
 */
class ImageButtonClickListener implements View.OnClickListener {

    private int buttonType;
    final StoreImageFragment fragment;

    public ImageButtonClickListener(StoreImageFragment fragment, int buttonType) {
        this.fragment = fragment;
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(View v) {
        switch (buttonType) {
            case 0:
                fragment.popFragment(fragment, null, R.anim.slide_left_in);
                break;
            case 1:
                // Every slot must be filled. An empty string marks a slot with no photo, so a
                // single blank stops the submit with a toast and the fragment stays open.
                for (int i = 0; i < fragment.imagePaths.size(); i++) {
                    if (fragment.imagePaths.get(i).equals("")) {
                        CommonUtils.showLongToast(fragment.activity, "您还有未选择的图片");
                        return;
                    }
                }
                Bundle dataBundle = new Bundle();
                // The fragment's own path list goes into the Bundle, after the loop has confirmed
                // that no entry is empty.
                dataBundle.putStringArrayList("ImgShopList", fragment.imagePaths);
                fragment.popFragment(fragment, dataBundle, R.anim.slide_left_in);
                break;
        }
    }
}
