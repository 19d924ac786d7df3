/*
 * Feeds the photo grid with image paths, drawing each cell as a Glide thumbnail plus a check mark
 * chosen by whether the path is in the selected list. That list is held by reference, so
 * selections made elsewhere appear whenever a cell is rebound; updateSelection swaps both the data
 * and the selection.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseListAdapter<String> {

    // 已选中图片
    private ArrayList<String> selectedPaths;

    public PhotoGridAdapter(Context context, ArrayList<String> photos,
                            ArrayList<String> selected) {
        super(context, photos);
        // The caller's list object is kept, not a copy, so it stays in step with the fragment's
        // selection.
        selectedPaths = selected;
    }

    /**
     * 更新显示
     *
     * @param photos       新加载的图片数据源
     * @param selectedList 已选中图片数据源
     */
    public void updateSelection(ArrayList<String> photos, ArrayList<String> selectedList) {
        // The selection is assigned before the data is replaced so cells bound from the new data
        // are checked against it.
        selectedPaths = selectedList;
        super.replaceItems(photos);
    }

    @Override
    protected long getItemIdAt(int position) {
        // Ids are positions, so they follow slots rather than photo paths.
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.photo_item_cell, parent, false);
            holder = new PhotoViewHolder(this);
            convertView.setTag(holder);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.photo_item_thumbnail);
            holder.checkView = (ImageView) convertView.findViewById(R.id.photo_item_check);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // 显示图片
        String path = getItem(position);
        // A null selection shows every cell unchecked; otherwise the check mark is set on every
        // bind so a recycled cell never keeps another photo's state.
        if (selectedPaths != null && selectedPaths.contains(path)) {
            holder.checkView.setImageResource(R.drawable.check_photo_selector);
        } else {
            holder.checkView.setImageResource(R.drawable.uncheck_photo_selector);
        }
        holder.checkView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load("file://" + path).dontAnimate().into(holder.thumbnailView);
        return convertView;
    }
}
