/*
 * Adds a swipe-left menu to each list row by wrapping the caller's adapter: MenuAdapter puts every
 * row view inside a SwipeRow, which lays the content at full width and the menu just past its
 * right edge, so scrolling the row by up to menuWidth reveals the menu. onInterceptTouchEvent
 * records the down point and closes any open menu. Once a move is mostly horizontal and past the
 * touch slop, onTouchEvent drags the touched row and snaps it open or shut on release. touchRow,
 * startScroll and openRow carry state between these calls, and at most one row is kept open.
 */
package com.melravex.bicycleshop.view.custom.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter rows show a menu (made by the SwipeMenuCreator) when swiped left. A tap
 * on a menu item calls the OnMenuItemClickListener with the row's adapter position. Footers and
 * scroll listeners work as in a plain ListView.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Distance in pixels a move must exceed before it counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scroll offset at touch down, so a drag on an open row continues from menuWidth
     * instead of jumping to 0.
     */
    private int startScroll;
    private boolean swiping;
    /**
     * Row under the down point, or null when that point is not on a SwipeRow.
     */
    private SwipeRow touchRow;
    /**
     * The one row left scrolled open; the next down that misses its menu closes it.
     */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row then comes back as a SwipeRow; null passes through so the adapter can still be
        // cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept sees every down, even over child views, so the down point and touched row are
        // current for the moves that follow.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchRow = rowAt((int) downX, (int) downY);
            startScroll = touchRow == null ? 0 : touchRow.getScrollX();
            // A touch anywhere but on the open row's menu closes that menu.
            if (openRow != null && (touchRow != openRow
                    || downX < openRow.getWidth() - openRow.getScrollX())) {
                // The menu spans x from width - scrollX to width; e.g. width 1080 with a 300 pixel
                // menu open: a down at 900 keeps it open, one at 700 closes it.
                openRow.scrollTo(0, 0);
                openRow = null;
                // The touched row is now closed, so a drag on it starts from 0.
                startScroll = 0;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Returning true takes the gesture from the child views; the rest of it arrives in
            // onTouchEvent.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A move can get here without interception when no child took the down, so the
                // check runs again; the cancel copy ends ListView's own handling of this gesture.
                if (!swiping && isHorizontalSwipe(ev)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left raises x; e.g. startScroll 0, down at 500, now at 380 gives 120,
                    // then clamped to 0 to menuWidth.
                    int x = startScroll + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Opens only past half the menu; e.g. menuWidth 300 opens at scrollX 151,
                    // stays shut at 150.
                    boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                    touchRow.scrollTo(open ? touchRow.menuWidth : 0, 0);
                    // Any other open row was closed on down, so openRow never holds more than one
                    // row.
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Needs a touched row with a menu, a horizontal distance beyond the slop and more horizontal
     * than vertical travel; e.g. dx 20, dy 15, slop 8 is a swipe.
     */
    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchRow != null && touchRow.menuWidth > 0 && dx > touchSlop
                && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * Header and footer views are not SwipeRows, so a point on them gives null and cannot swipe.
     */
    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        View child = position == INVALID_POSITION ? null
                : getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /** A row: the adapter's view, with the menu laid out to its right (shown by scrolling). */
    class SwipeRow extends ViewGroup {
        /**
         * Built once per row view; a recycled row keeps this menu and the creator is not called
         * for it again.
         */
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuLayout;
        View content;
        int position;
        int menuWidth;

        SwipeRow(Context context) {
            super(context);
            // With no creator set, the menu stays empty, menuWidth stays 0 and the row never
            // swipes.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuLayout = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView view = new ImageView(context);
                view.setBackground(item.background);
                if (item.icon != 0) {
                    view.setImageResource(item.icon);
                }
                view.setScaleType(ImageView.ScaleType.CENTER);
                // i is the button's place in the menu and is passed back to the listener as index.
                view.setOnClickListener(new ItemClick(i));
                menuLayout.addView(view, new LinearLayout.LayoutParams(item.width,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuLayout);
        }

        void setContent(View view) {
            // The inner adapter may return the same view it was given, so the content is only
            // swapped when it differs.
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
            // A reused row may still be open from another position, so it is closed and dropped as
            // openRow.
            scrollTo(0, 0);
            if (openRow == this) {
                openRow = null;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Content is forced to the list's width; its height is its fixed layout height if set,
            // else its natural height, and the menu takes that same height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuLayout.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // Off screen to the right until the row scrolls left by up to menuWidth.
            menuLayout.layout(width, 0, width + menuWidth, b - t);
        }

        class ItemClick implements OnClickListener {
            final int index;

            ItemClick(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                // The row is closed before the listener runs, so the listener always sees it shut.
                scrollTo(0, 0);
                openRow = null;
                if (menuItemClickListener != null) {
                    // position is the adapter position from this row's latest getView.
                    menuItemClickListener.onMenuItemClick(position, menu, index);
                }
            }
        }
    }

    /** Passes everything to the given adapter and wraps each row view in a SwipeRow. */
    class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled SwipeRow is reused and its old content is handed to the inner adapter as
            // convertView.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView
                    : new SwipeRow(parent.getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            row.position = position;
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so ListView only recycles a SwipeRow into a position of the
            // same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the inner adapter, so its data changes reach the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
