/*
 * Callback for VehicleImageAdapter cells: cell position, then group sub-index 0 to 4.
 */
package com.melravex.bicycleshop.view.insurance2;

public interface OnImageActionListener {
    void onImageAction(int position, int subIndex);
}
