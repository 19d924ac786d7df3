/*
 * Shows a two-page swipeable introduction whose pages are built in code, each a full-screen
 * background image, with a button on the last page that opens RegisterFragment. GuidePagerAdapter
 * serves the pages list to the ViewPager. GuidePageChangeListener reports swipes back to
 * selectPage, which moves the selected state between indicator images already present in the
 * layout. As soon as the views are set up, the "app_guide" preference is set to true; SplashThread
 * reads it to skip the guide on later launches.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.PrefsUtils;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * One indicator per page, taken from existing children of indicatorLayout; only the one at
     * currentPage is selected.
     */
    private ImageView[] indicators;
    private int currentPage = 0;
    /**
     * Package-visible so GuidePagerAdapter can read it; null until initPages runs, and while it is
     * null the adapter reports zero pages.
     */
    ArrayList<View> pages;
    /**
     * Backgrounds indexed by page position, so index 0 is the first page shown.
     */
    private int[] guideImages = new int[] {
            R.drawable.app_guide2, R.drawable.app_guide1
    };

    /**
     * Created along with the field, before any views exist; it reads pages only when the ViewPager
     * asks for items.
     */
    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_guide, container, false);
    }

    @Override
    public void onEnterFinished() {
        // Order matters: initViews fills pages, and initIndicators sizes its array from
        // pages.size(), so it has to run afterwards.
        initViews(getView());
        initIndicators();
        // The guide is marked as seen as soon as it is displayed, not when the user leaves it.
        PrefsUtils.putBoolean(getActivity(), "app_guide", true);
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.guideViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.guideIndicatorLayout);
        initPages();
        // pages is filled before the adapter is attached, because the adapter's getCount and
        // instantiateItem read that list.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    private void initPages() {
        pages = new ArrayList<View>();
        // The count 2 matches the length of guideImages; adding an image means changing both.
        for (int i = 0; i < 2; i++) {
            // 放置图片的布局
            RelativeLayout pageLayout = new RelativeLayout(getActivity());
            pageLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pageLayout.setBackgroundResource(guideImages[i]);
            // Only the last page gets the button.
            if (i == 1) {
                // 跳过图片
                TextView skipButton = new TextView(getActivity());
                skipButton.setBackgroundResource(R.drawable.app_hello);
                skipButton.setGravity(Gravity.CENTER);
                skipButton.setTextSize(16);
                RelativeLayout.LayoutParams paramSkip = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A 120-pixel bottom margin, together with ALIGN_PARENT_BOTTOM and
                // CENTER_HORIZONTAL, places the button centred just above the bottom edge.
                paramSkip.setMargins(0, 0, 0, 120);
                paramSkip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
                paramSkip.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                pageLayout.addView(skipButton, paramSkip);
                initSkipButton(skipButton);
            }
            pages.add(pageLayout);
        }
    }

    private void initSkipButton(TextView skipButton) {
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new GuideSkipListener(this));
    }

    private void initIndicators() {
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            // Requires indicatorLayout to hold at least as many children as there are pages, each
            // an ImageView.
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
        }
        // currentPage starts at 0, so the first indicator is selected at first.
        indicators[currentPage].setSelected(true);
    }

    void selectPage(int current) {
        // Re-selecting the current page does nothing. Otherwise the new indicator is selected, the
        // old one cleared and the position recorded; for example, swiping from page 0 to 1 selects
        // indicators[1], deselects indicators[0] and sets currentPage to 1.
        if (currentPage != current) {
            indicators[current].setSelected(true);
            indicators[currentPage].setSelected(false);
            currentPage = current;
        }
    }

}
