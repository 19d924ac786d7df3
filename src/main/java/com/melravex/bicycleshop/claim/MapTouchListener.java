/*
 * Forwards the map's touch phases to the claim detail fragment's scroll view: it sets the flag on
 * down and move and clears it on up.
 */
package com.melravex.bicycleshop.claim;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

// Keeps the surrounding scroll view from taking over touch gestures while the map is dragged.
class MapTouchListener implements AMap.OnMapTouchListener {
    final ClaimDetailFragment owner;

    MapTouchListener(ClaimDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Cancel and all other actions fall to default and leave the flag as it is, so only an up
        // event releases the scroll view.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.scrollView.requestDisallowInterceptTouchEvent(true);
                return;
            case MotionEvent.ACTION_UP:
                owner.scrollView.requestDisallowInterceptTouchEvent(false);
                return;
            case MotionEvent.ACTION_MOVE:
                owner.scrollView.requestDisallowInterceptTouchEvent(true);
                return;
            default:
                return;
        }
    }
}
