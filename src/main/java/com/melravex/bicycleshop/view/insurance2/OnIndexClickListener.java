package com.melravex.bicycleshop.view.insurance2;

/**
 * Called by OnSlotClickListener and OnTagClickListener with their captured index.
 */
public interface OnIndexClickListener {
    void onIndexClick(int index);
}
