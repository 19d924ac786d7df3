/*
 * Handles the confirm button. With nothing picked it shows a toast and the fragment stays open.
 * Otherwise it pops the fragment and passes the selectedBrands list itself as the result, an
 * ArrayList of BrandEntity rather than a Bundle.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class ConfirmBrandClickListener implements View.OnClickListener {

    final BrandFragment fragment;
    ConfirmBrandClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 没有选择品牌时提示，否则返回已选品牌
        if (fragment.selectedBrands.isEmpty()) {
            CommonUtils.showLongToast(fragment.getActivity(), "没有任何选择");
        } else {
            fragment.popFragment(fragment, fragment.selectedBrands, R.anim.slide_left_in);
        }
    }
}
