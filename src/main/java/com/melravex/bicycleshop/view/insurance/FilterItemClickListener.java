/*
 * Handles taps in the shared filter popup grid, branching on the popup's current ID: 1 for
 * province, 2 for status, 3 for city. Picking a province either swaps the same grid to that
 * province's cities or applies the filter at once. Picking a status or city applies it. Applying
 * clears stores, resets pageIndex to 0, calls loadData and records filterMode.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.util.CityDao;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final WaitDealListFragment fragment;

    FilterItemClickListener(WaitDealListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        switch (fragment.filterPopup.getPopupId()) {
            // 省份
            case 1:
                fragment.selectedProvince = fragment.provinceNames.get(position);
                fragment.provinceIndex = position;
                fragment.provinceLabel.setText(fragment.provinceNames.get(position));
                fragment.provinceAdapter.setSelectedPosition(fragment.provinceIndex);

                String[] regions = {"全国", "北京市", "上海市", "天津市", "重庆市", "香港", "澳门"};
                // isOutsideRegions returns true when no entry in regions contains the chosen name,
                // for example 广东省. The popup then stays open, its ID becomes 3 and the grid
                // switches to the city adapter.
                if (fragment.isOutsideRegions(regions, fragment.provinceNames.get(position))) {
                    fragment.filterPopup.setPopupId(3);
                    fragment.cityNames.clear();
                    fragment.cityNames.addAll(CityDao.queryCitiesByProvince(fragment.getActivity(), fragment.provinceNames.get(position)));
                    // The entry inserted at index 0 is the one that case 3 turns into an empty
                    // cityCode.
                    fragment.cityNames.add(0, "全部");
                    fragment.cityGrid.setAdapter(fragment.cityAdapter);
                    // Restores the city last picked for this province from cityPositions, or
                    // position 0 when the province has no saved pick.
                    fragment.cityAdapter.setSelectedPosition(fragment.cityPositions.get(fragment.selectedProvince) == null
                            ? 0 : fragment.cityPositions.get(fragment.selectedProvince));
                    // Returning here skips the reload, so data loads only after a city is chosen.
                    return;
                } else {
                    fragment.cityCode = "";
                    fragment.filterPopup.dismiss();
                }
                fragment.stores.clear();
                fragment.pageIndex = 0;
                fragment.loadData(fragment.pageIndex);
                fragment.filterMode = 1;
                break;

            case 2:// 状态
                fragment.filterPopup.dismiss();
                fragment.statusIndex = position;
                fragment.stores.clear();
                fragment.statusLabel.setText(fragment.filterStatusNames.get(position));
                fragment.pageIndex = 0;
                fragment.loadData(fragment.pageIndex);
                fragment.filterMode = 2;
                fragment.statusAdapter.setSelectedPosition(fragment.statusIndex);
                break;

            case 3:// 地市
                // The pick is saved per province name, so reopening the same province highlights
                // this city again.
                fragment.cityPositions.put(fragment.selectedProvince, position);

                fragment.stores.clear();
                // Position 0 is the prepended all-cities entry and clears the city filter; any
                // other position is looked up through CityDao.queryCityCode.
                if (position == 0) {
                    fragment.cityCode = "";
                } else {
                    fragment.cityCode = CityDao.queryCityCode(fragment.getActivity(), fragment.cityNames.get(position));
                }

                fragment.pageIndex = 0;
                fragment.loadData(fragment.pageIndex);
                fragment.filterMode = 1;
                fragment.cityAdapter.setSelectedPosition(fragment.cityPositions.get(fragment.selectedProvince) == null
                        ? 0 : fragment.cityPositions.get(fragment.selectedProvince));
                // The popup is dismissed 200 ms later through CloseFilterRunnable, after the
                // reload has already been started.
                fragment.cityGrid.postDelayed(new CloseFilterRunnable(this), 200);
                break;
        }

    }
}
