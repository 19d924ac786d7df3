/*
 * Back-button listener for ShopPhotoFragment; each click has the fragment's mainActivity pop it
 * with slide_left_in and a null result.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;

import com.melravex.bicycleshop.R;

/**
 * Pops ShopPhotoFragment through its mainActivity without returning any data.
 */
class ShopPhotoBackClickListener implements View.OnClickListener {

    final ShopPhotoFragment fragment;
    ShopPhotoBackClickListener(ShopPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mainActivity.popFragment(fragment, null, R.anim.slide_left_in);
    }
}
