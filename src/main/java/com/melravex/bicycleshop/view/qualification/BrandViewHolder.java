/*
 * Caches one brand row's views so BrandAdapter can fill recycled rows without repeated lookups;
 * BrandAdapter stores it as the row's tag.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;
import android.widget.TextView;

class BrandViewHolder {

    /**
     * 品牌首字母
     */
    TextView titleView;
    /**
     * 品牌名称
     */
    TextView nameView;
    /**
     * 已选择品牌标记
     */
    View selectedMark;
    /**
     * 显示选中状态的View
     */
    View selectorView;

    final BrandFragment fragment;
    BrandViewHolder(BrandFragment fragment) {
        this.fragment = fragment;
    }
}
