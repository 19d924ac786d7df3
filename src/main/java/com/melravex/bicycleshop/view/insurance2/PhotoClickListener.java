/*
 * Handles taps on a PhotoAdapter row. Action 0 forwards position and subIndex to the adapter's
 * OnPhotoActionListener. Action 1 opens ImagePreviewFragment on that row's single path.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    private int position;
    private int action;
    private int subIndex;

    /**
     *
     * @param action 0-拍照，1-大图
     */
    public PhotoClickListener(PhotoAdapter adapter, int action, int subIndex, int position) {
        this.adapter = adapter;
        this.action = action;
        this.subIndex = subIndex;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any action other than 0 or 1 is ignored.
        switch (action) {
            case 0:
                adapter.listener.onPhotoAction(position, subIndex);
                break;
            case 1:
                // The preview gets a one-item list, so its start position is 0. The path is read
                // when the click happens, not when the row was bound.
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(adapter.imgTypes.get(position).path);
                Bundle data = new Bundle();
                data.putInt("position", 0);
                data.putStringArrayList("pathList", pathList);
                adapter.activity.openFragment(ImagePreviewFragment.class.getName(), data, true, R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }
}
