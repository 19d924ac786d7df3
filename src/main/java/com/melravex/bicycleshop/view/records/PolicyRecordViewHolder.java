/*
 * Holds the text views of one policy record row, plus the PolicyRecordAdapter passed in at
 * construction.
 */
package com.melravex.bicycleshop.view.records;

import android.widget.TextView;

class PolicyRecordViewHolder {

    TextView holderNameText;

    TextView brandText;

    TextView modelText;

    TextView priceText;

    TextView statusText;

    final PolicyRecordAdapter owner;

    PolicyRecordViewHolder(PolicyRecordAdapter owner) {
        this.owner = owner;
    }
}
