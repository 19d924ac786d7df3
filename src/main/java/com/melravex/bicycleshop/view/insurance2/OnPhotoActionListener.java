package com.melravex.bicycleshop.view.insurance2;

/**
 * Called by PhotoClickListener action 0 with row position and subIndex.
 */
public interface OnPhotoActionListener {
    void onPhotoAction(int position, int subIndex);
}
