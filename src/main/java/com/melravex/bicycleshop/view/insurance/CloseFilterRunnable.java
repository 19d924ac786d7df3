/*
 * Closes the filter popup of the listener's fragment; FilterItemClickListener posts it 200 ms
 * after a city is picked.
 */
package com.melravex.bicycleshop.view.insurance;

class CloseFilterRunnable implements Runnable {
    final FilterItemClickListener listener;

    CloseFilterRunnable(FilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.filterPopup.dismiss();
    }
}
