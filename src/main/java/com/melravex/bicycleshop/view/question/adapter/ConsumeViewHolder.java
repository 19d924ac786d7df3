/*
 * Holds one consume row's widgets, so ConsumeRecordAdapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ConsumeViewHolder {

    final ConsumeRecordAdapter adapter;

    ConsumeViewHolder(ConsumeRecordAdapter adapter) {
        this.adapter = adapter;
    }

    TextView detailText;
    TextView feeText;
    TextView dateText;
    ImageView typeIcon;
    TextView feeLabelText;
}
