/*
 * Caches one option row's icons and texts, so AnswerOptionAdapter can rebind a recycled row
 * without finding them again.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OptionViewHolder {
    final AnswerOptionAdapter adapter;
    ImageView correctIcon;
    ImageView wrongIcon;
    TextView letterText;
    TextView optionText;

    OptionViewHolder(AnswerOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
