/*
 * Handles the back button by popping the brand fragment with null result data, so the caller gets
 * no selection and any picks are dropped.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;

import com.melravex.bicycleshop.R;

class BrandBackClickListener implements View.OnClickListener {

    final BrandFragment fragment;
    BrandBackClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popFragment(fragment, null, R.anim.slide_left_in);
    }
}
