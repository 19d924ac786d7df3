/*
 * Records a rejected image: it removes the position from approvedIds, appends the position and
 * reason to the parallel rejectedIds and rejectReasons lists, and resets rejectProgress to 0 so
 * the next batch starts from the first entry.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.view.insurance2.OnImageRejectListener;

class RejectReasonListener implements OnImageRejectListener {

    final ReviewHandler handler;

    RejectReasonListener(ReviewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReject(int position, String rejectReason) {
        if (handler.fragment.approvedIds.contains(position + "")) {
            handler.fragment.approvedIds.remove(position + "");
        }
        handler.fragment.rejectedIds.add(position + "");
        handler.fragment.rejectReasons.add(rejectReason);
        if (handler.fragment.rejectProgress != 0) {
            handler.fragment.rejectProgress = 0;
        }
    }
}
