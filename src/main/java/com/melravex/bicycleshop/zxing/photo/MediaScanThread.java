/*
 * Queries the MediaStore on a background thread for JPEG and PNG images, newest first, appending
 * every path to the fragment's allPhotos and grouping paths by parent directory in folderMap. It
 * then builds folder entries from that map, prepends the camera and all-photos entries, and
 * reports to the fragment's handler: message 1 when folders exist, message 0 when none were found.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

class MediaScanThread extends Thread {
    final PhotoPickerFragment fragment;

    MediaScanThread(PhotoPickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Uri mediaUrl = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = fragment.getActivity().getContentResolver();
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC";
        // Descending DATE_ADDED order puts the newest image first, which the covers taken from
        // index 0 of allPhotos and of each folder list rely on.
        Cursor cursor = cr.query(mediaUrl, null, selection, selectionArgs, order);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // 按图片路径建立HashMap
            String parentName = new File(path).getParentFile().getAbsolutePath();
            // 图片加入图片列表
            fragment.allPhotos.add(path);
            // E.g. /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg both land under the key /sdcard/DCIM,
            // in cursor order; a new key starts its list with the first photo.
            if (!fragment.folderMap.containsKey(parentName)) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(path);
                fragment.folderMap.put(parentName, photos);
            } else {
                fragment.folderMap.get(parentName).add(path);
            }
        }
        cursor.close();
        ArrayList<FolderItem> folders = fragment.buildFolders(fragment.folderMap);
        // buildFolders returns null for an empty map, so both null and empty mean no photos.
        if (folders != null && !folders.isEmpty()) {
            // The new list replaces fragment.folders instead of filling it; message 1 then passes
            // it to the folder adapter's replaceItems.
            fragment.folders = folders;
            // 添加相机选项
            FolderItem camera = new FolderItem();
            camera.setName("拍照");
            // Indices 0 and 1 are reserved for these two entries, which FolderAdapter and
            // FolderItemClickListener treat by position.
            fragment.folders.add(0, camera);
            FolderItem allPhoto = new FolderItem();
            allPhoto.setName("所有图片");
            allPhoto.setCount(fragment.allPhotos.size());
            // The cover is the newest photo, as each folder's is.
            if (fragment.allPhotos.size() > 0) {
                allPhoto.setCoverPath(fragment.allPhotos.get(0));
            }
            fragment.folders.add(1, allPhoto);
            fragment.handler.sendEmptyMessage(1);
        } else {
            // 没有取到图片
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
