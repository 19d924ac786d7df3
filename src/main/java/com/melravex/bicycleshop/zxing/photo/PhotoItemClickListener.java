/*
 * Toggles a tapped photo's selection and updates that cell's check mark directly rather than
 * redrawing the grid. A selected photo is deselected; otherwise a surplusCount of 1 selects and
 * returns at once, and larger limits add the photo only while fewer than surplusCount are
 * selected, else show the limit dialog.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melravex.bicycleshop.R;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerFragment fragment;

    PhotoItemClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = fragment.photoAdapter.getItem(position);
        ImageView check = (ImageView) view.findViewById(R.id.photo_item_check);
        if (fragment.selectedPhotos.contains(path)) {
            // 图片已选中
            fragment.selectedPhotos.remove(path);
            check.setImageResource(R.drawable.uncheck_photo_selector);
        } else {
            // With surplusCount 1, one tap gives size 1 >= 1, so the selection is returned
            // immediately and the button update is skipped.
            if (fragment.surplusCount == 1) {
                // 单选模式
                fragment.selectedPhotos.add(path);
                check.setImageResource(R.drawable.check_photo_selector);
                if (fragment.selectedPhotos.size() >= fragment.surplusCount) {
                    fragment.launchImagePicker(fragment.selectedPhotos);
                    return;
                }
            } else {
                // 多选模式
                if (fragment.selectedPhotos.size() >= fragment.surplusCount) {
                    fragment.showLimitDialog(fragment.surplusCount);
                    return;
                }
                fragment.selectedPhotos.add(path);
                check.setImageResource(R.drawable.check_photo_selector);
            }
        }
        // Runs after every deselect or multi-select add, keeping the confirm button's count equal
        // to the selection size.
        fragment.updateConfirmButton();
    }
}
