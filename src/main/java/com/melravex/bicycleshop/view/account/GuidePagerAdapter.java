/*
 * Serves GuideFragment's prebuilt page views to the ViewPager. Each page view is itself the item
 * key, so isViewFromObject is an identity check, and views are added to or removed from the
 * container as the pager asks.
 */
package com.melravex.bicycleshop.view.account;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
	
	final GuideFragment fragment;
	
	GuidePagerAdapter(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reports 0 while pages is still null, before the fragment has built it.
		if (fragment.pages != null && fragment.pages.size() > 0) {
			return fragment.pages.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragment.pages.get(position));
		return fragment.pages.get(position);
	}

}
