/*
 * Caches one message row's widgets, so MessageAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    TextView contentText;
    TextView titleText;
    TextView timeText;
    ImageView iconView;
}
