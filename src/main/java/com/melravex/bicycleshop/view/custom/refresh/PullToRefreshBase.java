package com.melravex.bicycleshop.view.custom.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a scrollable view and a pull-down refresh indicator. A pull from the top (in
 * PULL_FROM_START mode) shows the indicator and calls the OnRefreshCallback; setRefreshing() only
 * shows it, the caller loads itself. onRefreshComplete() hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    private final T refreshableView;
    private OnRefreshCallback<T> callback;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (callback != null) {
                    callback.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PullMode mode) {
        setEnabled(mode != PullMode.DISABLED);
    }

    public void setOnRefreshListener(OnRefreshCallback<T> callback) {
        this.callback = callback;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /** Same as setRefreshing(). */
    public void startRefresh() {
        setRefreshing();
    }

    /** Same as setRefreshing(). */
    public void k() {
        setRefreshing();
    }

    /** Same as onRefreshComplete(). */
    public void stopRefresh() {
        onRefreshComplete();
    }
}
