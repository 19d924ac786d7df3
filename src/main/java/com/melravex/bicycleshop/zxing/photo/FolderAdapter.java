/*
 * Feeds the folder grid: each cell shows a cover image and a label for one FolderItem, and
 * inflated cells are reused through a FolderViewHolder kept in the view's tag. Position 0 is drawn
 * as the camera entry with no label, matching the item MediaScanThread inserts at index 0; every
 * other position loads its cover file through Glide.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;

import java.util.ArrayList;

public class FolderAdapter extends BaseListAdapter<FolderItem> {

    public FolderAdapter(Context context, ArrayList<FolderItem> folders) {
        super(context, folders);
    }

    @Override
    protected long getItemIdAt(int position) {
        return position;
    }

    @Override
    protected View createItemView(int position, View view, ViewGroup parent) {
        final FolderViewHolder holder;
        if (view == null) {
            holder = new FolderViewHolder(this);
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.folder_item_cell, parent, false);
            holder.coverView = (ImageView) view.findViewById(R.id.folder_item_cover);
            holder.countView = (TextView) view.findViewById(R.id.folder_item_count);
            view.setTag(holder);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        FolderItem folder = items.get(position);
        // The camera entry has no name, count or cover, so none of its fields are read.
        if (position == 0) {
            // 拍照
            holder.countView.setText("");
            holder.coverView.setBackgroundResource(R.drawable.folder_background_selector);
            holder.coverView.setImageResource(R.drawable.picker_take_photo_selector);
        } else {
            // The label joins name and count with a pipe and a unit suffix, e.g. a folder named
            // Camera holding 12 photos shows Camera|12 plus the suffix.
            holder.countView.setText(folder.getName() + "|" + folder.getCount() + "张");
            Glide.with(getContext()).load("file://" + folder.getCoverPath())
                    .dontAnimate().into(holder.coverView);
            // The background is set in both branches so a recycled cell that last showed the
            // camera entry does not keep its selector background.
            holder.coverView.setBackgroundResource(R.drawable.folder_cover_background);
        }
        return view;
    }
}
