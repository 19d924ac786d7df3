/*
 * Stacks a zero-height TextView header above a scrollable view that the subclass creates, in a
 * vertical LinearLayout. A downward drag that starts while the view is at its top grows the header
 * by half the drag distance. On release the header either enters the refreshing state and calls
 * the callback, or collapses. refreshing, dragging and downY are shared by the intercept and touch
 * methods.
 */
package com.melravex.bicycleshop.view.custom.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text header above a scrollable view. Pulling down from the top (in PULL_FROM_START mode) far
 * enough and letting go shows "正在刷新..." and calls the OnRefreshCallback; setRefreshing() only
 * shows it, the caller loads itself. onRefreshComplete() hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private final TextView header;
    /**
     * 60dp in pixels: at density 2.0 it is 120 px, the header height a release must reach to start
     * a refresh.
     */
    private final int threshold;
    /**
     * The smallest downward movement that counts as a drag, so taps and small jitters still reach
     * the child.
     */
    private final int touchSlop;
    private OnRefreshCallback<T> callback;
    private PullMode mode = PullMode.PULL_FROM_START;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Called from the constructor, before the subclass's own fields are set, so an override
        // must not depend on them.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the view all the height the header leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshCallback<T> callback) {
        this.callback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        refreshing = true;
        // Opens the header to exactly the threshold height; refreshing blocks new pulls until
        // onRefreshComplete.
        showHeader(threshold, "正在刷新...");
    }

    public void onRefreshComplete() {
        refreshing = false;
        showHeader(0, "");
    }

    /** Same as setRefreshing(). */
    public void startRefresh() {
        setRefreshing();
    }

    /** Same as onRefreshComplete(). */
    public void stopRefresh() {
        onRefreshComplete();
    }

    private void showHeader(int height, String text) {
        header.setText(text);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private boolean canPull() {
        // canScrollVertically(-1) is false only when the view is at its top, so a pull never
        // starts in the middle of the list.
        return mode == PullMode.PULL_FROM_START && !refreshing
                && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getY() - downY > touchSlop && canPull()) {
            dragging = true;
        }
        // Once this is true, the children get ACTION_CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture only when a pull could start, so the following moves come
                // here when no child took the down event.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    // Half the finger distance: a 240 px drag opens a 120 px header, which is
                    // enough at density 2.0. Upward movement clamps to 0.
                    int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
                    showHeader(pull, pull >= threshold ? "松开刷新" : "下拉刷新");
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (header.getLayoutParams().height >= threshold
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing();
                        if (callback != null) {
                            callback.onRefresh(this);
                        }
                    } else {
                        showHeader(0, "");
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
