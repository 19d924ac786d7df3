/*
 * On click, pops the fragment with a null result and the top slide-in animation, ignoring any
 * photos already selected.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.view.View;

import com.melravex.bicycleshop.R;

class ShowImageSourceListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    ShowImageSourceListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popFragment(fragment, null, R.anim.slide_in_top);
    }
}
