/*
 * Closes the picker with no result when clicked, through popFragment with the top slide-in
 * animation, without reading the selection.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.view.View;

import com.melravex.bicycleshop.R;

class ShowImageSourceAltListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    ShowImageSourceAltListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popFragment(fragment, null, R.anim.slide_in_top);
    }
}
