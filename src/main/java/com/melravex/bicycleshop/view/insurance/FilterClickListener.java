/*
 * Handles clicks on the wait-deal list screen, where the action code given at construction picks
 * the behaviour: 0 closes the screen, 1 and 2 switch between the deal list and the store list, and
 * 3 and 4 open or close the filter popup on its area or status tab. It works only by reading and
 * writing fields of the shared WaitDealListFragment, and its loadData call starts the fetch for a
 * newly chosen list.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.R;

class FilterClickListener implements View.OnClickListener {
	
	final WaitDealListFragment listActivity;
    /**
     * Action codes outside 0 to 4 reach the default branch, so the click does nothing.
     */
    private int action;
    
    public FilterClickListener(final WaitDealListFragment listActivity,int action) {
    	this.listActivity = listActivity;
        this.action = action;
    }

    public void onClick(View v) {
    	switch (action) {
		case 0:
			// The popup is dismissed before the fragment is popped, so it does not stay on screen
			// after the screen closes.
			if(listActivity.filterPopup.isShowing()){
				listActivity.filterPopup.dismiss();
			}
    		listActivity.activity.popFragment(listActivity, null, R.anim.pop_exit);
    		break;
		case 1:
			// Tapping the tab that is already selected does nothing, so the list is not cleared
			// and reloaded a second time.
			if (!listActivity.areaTab.isSelected()) {
				listActivity.stores.clear();
				listActivity.listView.setAdapter(listActivity.dealAdapter);
				listActivity.areaTab.setSelected(true);
				listActivity.statusTab.setSelected(false);
				listActivity.filterContainer.setVisibility(View.GONE);
				listActivity.filterPopup.dismiss();
				listActivity.pageIndex = 0;
				listActivity.dealType = 1;
				listActivity.loadData(listActivity.pageIndex);
			}
			break;
		case 2:
			if (!listActivity.statusTab.isSelected()) {
				listActivity.waitDeals.clear();
				listActivity.listView.setAdapter(listActivity.storeAdapter);
				listActivity.areaTab.setSelected(false);
				listActivity.statusTab.setSelected(true);
				listActivity.filterContainer.setVisibility(View.VISIBLE);
				listActivity.pageIndex = 0;
				listActivity.dealType = 2;
				listActivity.loadData(listActivity.pageIndex);
			}
			break;
		case 3:
			if (listActivity.areaLayout.isSelected()
					&&listActivity.filterMode != 1) {
				listActivity.areaLayout.setSelected(false);
			} else {
				listActivity.areaLayout.setSelected(true);
				listActivity.statusLayout.setSelected(false);
			}
			// setShowingTab runs after the popup is shown or dismissed. A second click on the same
			// tab finds isShowingTab true and closes the popup, while a click on the other tab
			// swaps the grid adapter and shows it again.
			if (listActivity.filterPopup.isShowingTab(1)) {
				listActivity.filterPopup.dismiss();
			} else {
				listActivity.cityGrid.setAdapter(listActivity.provinceAdapter);
				listActivity.filterPopup.showBelow(listActivity.filterContainer);
			}
			listActivity.filterPopup.setShowingTab(1);
			break;
		case 4:
			if (listActivity.statusLayout.isSelected()
					&&listActivity.filterMode != 2) {
				listActivity.statusLayout.setSelected(false);
			} else {
				listActivity.areaLayout.setSelected(false);
				listActivity.statusLayout.setSelected(true);
			}
			if (listActivity.filterPopup.isShowingTab(2)) {
				listActivity.filterPopup.dismiss();
			} else {
				listActivity.cityGrid.setAdapter(listActivity.statusAdapter);
				listActivity.filterPopup.showBelow(listActivity.filterContainer);
			}
			listActivity.filterPopup.setShowingTab(2);
			break;
		default:
			break;
		}
    }
    
}
