/*
 * Turns numeric message codes from MediaScanThread and FolderItemClickListener into UI work, on
 * the looper of the thread that created the fragment's handler field. Every message first
 * dismisses the loading dialog; codes 1, 2 and 4 refresh adapters, while 0 and 3 launch the
 * camera.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;

import java.io.File;

class PickerHandler extends Handler {
    final PhotoPickerFragment fragment;

    PickerHandler(PhotoPickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismissLoading();
        switch (msg.what) {
            // Code 0 has no break, so after the toast execution continues into the camera launch
            // of code 3.
            case 0:
                // 没有取到图片，继续执行以启动相机
                CommonUtils.showLongToast(fragment.getActivity(), "没有图片，拍一张吧！");
            case 3:
                // 启动相机
                AppConfig.enabled = false;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera to write to photoPath, which onActivityResult adds
                // to the selection under request code 200.
                Uri uri = Uri.fromFile(new File(fragment.photoPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                fragment.startActivityForResult(intent, 200);
                break;
            case 1:
                // update folder list
                fragment.folderAdapter.replaceItems(fragment.folders);
                break;
            case 2:
                // update photo grid
                fragment.photoAdapter.updateSelection(fragment.folderPhotos, fragment.selectedPhotos);
                break;
            case 4:
                // all photo
                fragment.photoAdapter.updateSelection(fragment.allPhotos, fragment.selectedPhotos);
                break;
            default:
                break;
        }
    }
}
