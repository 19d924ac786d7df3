/*
 * Slows a ViewPager's page turns by replacing its internal Scroller with one that always uses
 * DURATION.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.melravex.bicycleshop.util.ErrorReporter;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed, slower page turn, set into a ViewPager by bind().
 */
public class ViewPagerScroller extends Scroller {
    /**
     * In milliseconds, the unit Scroller uses; it replaces whatever duration a caller asks for.
     */
    private static final int DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    public void bind(ViewPager viewPager) {
        try {
            // Reflection on the private field mScroller. If ViewPager has no such field, the error
            // is reported and the pager keeps its own scroller. Call bind before the first scroll.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
