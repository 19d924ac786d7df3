/*
 * Forwards a tap on a VehicleImageAdapter image cell to that adapter's OnImageActionListener,
 * along with the cell index and a sub-index that names the cell's group. The adapter builds one
 * instance per bound cell. Its paths list is read at click time, so the check uses whatever path
 * the slot holds at that moment.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.os.Environment;
import android.view.View;

class ImageCellClickListener implements View.OnClickListener {
    /**
     * Group code set by VehicleImageAdapter.bindCell, from 4 to 8. It becomes sub-index code - 4:
     * cells 11 and 12 carry code 6 and report sub-index 2, and cells 8 and 9 carry code 8 and
     * report 4.
     */
    private int type;
    private int index;
    final VehicleImageAdapter owner;

    public ImageCellClickListener(VehicleImageAdapter owner, int type, int index) {
        this.owner = owner;
        this.type = type;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // A code outside 4 to 8 matches no case, so the click does nothing.
        switch (type) {
            case 4:
                // The callback fires only when the slot's path is empty or contains '/'. A
                // non-empty path without a slash gets no call. The listener is called without a
                // null check, so it must be set before any click.
                if (owner.paths.get(index).equals("") || owner.paths.get(index).contains(Environment.getExternalStorageDirectory().getPath()) || owner.paths.get(index).contains("/")) {
                    owner.listener.onImageAction(index, 0);
                }
                break;
            case 5:
                if (owner.paths.get(index).equals("") || owner.paths.get(index).contains(Environment.getExternalStorageDirectory().getPath()) || owner.paths.get(index).contains("/")) {
                    owner.listener.onImageAction(index, 1);
                }
                break;
            case 6:
                if (owner.paths.get(index).equals("") || owner.paths.get(index).contains(Environment.getExternalStorageDirectory().getPath()) || owner.paths.get(index).contains("/")) {
                    owner.listener.onImageAction(index, 2);
                }
                break;
            case 7:
                if (owner.paths.get(index).equals("") || owner.paths.get(index).contains(Environment.getExternalStorageDirectory().getPath()) || owner.paths.get(index).contains("/")) {
                    owner.listener.onImageAction(index, 3);
                }
                break;
            case 8:
                if (owner.paths.get(index).equals("") || owner.paths.get(index).contains(Environment.getExternalStorageDirectory().getPath()) || owner.paths.get(index).contains("/")) {
                    owner.listener.onImageAction(index, 4);
                }
                break;
        }
    }
}
