/*
 * Records an approved image by adding its list position, as a string, to the fragment's
 * approvedIds through the handler's fragment reference.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.view.insurance2.OnImageApproveListener;

class ItemSelectListener implements OnImageApproveListener {

    final ReviewHandler handler;

    ItemSelectListener(ReviewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onApprove(int position) {
        handler.fragment.approvedIds.add(position + "");
    }
}
