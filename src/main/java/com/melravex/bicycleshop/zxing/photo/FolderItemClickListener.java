/*
 * Reacts to taps in the folder grid, where index 0 is the camera entry, index 1 all photos and
 * later indices real folders. Work is posted to the fragment's handler after 500 ms as code 3
 * (camera), 4 (all photos) or 2 (one folder), and the handler dismisses the loading dialog shown
 * here.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerFragment fragment;

    FolderItemClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // 拍照
            System.gc();
            fragment.handler.sendEmptyMessageDelayed(3, 500);
        } else {
            // 收起面板
            fragment.togglePanel();
            // currentFolderIndex starts at 0, so the first tap on any folder takes the else
            // branch; a repeat tap skips the loading dialog.
            if (position == fragment.currentFolderIndex) {
                // 再次点击当前选中项时显示所有图片
                fragment.handler.sendEmptyMessageDelayed(4, 500);
            } else {
                fragment.currentFolderIndex = position;
                fragment.loadingDialog = ProgressDialog.show(fragment.getActivity(), null, "正在加载...");
                if (position == 1) {
                    // 显示所有图片
                    fragment.handler.sendEmptyMessageDelayed(4, 500);
                } else {
                    // folderPhotos is refilled in place from folderMap, keyed by the tapped
                    // folder's dirPath, before message 2 hands it to the photo adapter.
                    fragment.folderPhotos.clear();
                    String dirPath = fragment.folders.get(position).getDirPath();
                    fragment.folderPhotos.addAll(fragment.folderMap.get(dirPath));
                    fragment.handler.sendEmptyMessageDelayed(2, 500);
                }
            }
        }
    }
}
