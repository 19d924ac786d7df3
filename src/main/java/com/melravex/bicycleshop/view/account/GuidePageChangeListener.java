/*
 * Forwards only page selections from the guide ViewPager to GuideFragment.selectPage, which keeps
 * the indicators in step; scroll progress and scroll-state changes are ignored.
 */
package com.melravex.bicycleshop.view.account;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideFragment fragment;

	GuidePageChangeListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		fragment.selectPage(position);
	}

}
