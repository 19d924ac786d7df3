/*
 * Toggles the tapped brand in the fragment's selectedBrands and redraws the list so its mark
 * updates. A selected brand is always removed, even when five are chosen. Adding a sixth shows a
 * toast and returns before any redraw.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.entity.information.BrandEntity;
import com.melravex.bicycleshop.util.CommonUtils;

class BrandItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BrandFragment fragment;
    BrandItemClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        BrandEntity brand = fragment.brandAdapter.getBrand(position);
        // Matching and removal rely on BrandEntity's equals.
        if (fragment.selectedBrands.contains(brand)) {
            fragment.selectedBrands.remove(brand);
        } else if (fragment.selectedBrands.size() >= 5) {
            CommonUtils.showLongToast(fragment.getActivity(), "最多只能选择5个品牌");
            return;
        } else {
            fragment.selectedBrands.add(brand);
        }
        fragment.brandAdapter.notifyDataSetChanged();
    }
}
