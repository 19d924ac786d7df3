/*
 * Stops swipe paging by refusing touch events, while paging from code still works.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem, never by a swipe. setIntercept(true) makes
 * it take the current gesture away from its children (it still does not page).
 */
public class NoScrollViewPager extends ViewPager {
    private boolean intercept;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // true takes the gesture from the children as soon as it starts; false lets the children
        // handle it.
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager never consumes a touch, so its drag handling never runs.
        return false;
    }
}
