/*
 * Builds a fixed grid of 16 cells for required bicycle photos, split into five groups that each
 * start with a header cell. getView inflates a header at positions 0, 4, 7, 10 and 13 and an image
 * cell everywhere else. bindCell gives each image cell its sample drawable and caption, attaches
 * an ImageCellClickListener carrying the group code, and loads the captured photo when paths has
 * one. paths is read by grid position, with an empty string meaning no photo; an index past its
 * end throws inside bindCell, which getView catches and reports.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

public class VehicleImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * labels and imageResIds are indexed by grid position. The empty or 0 entries at header
     * positions are never read, because headers skip bindCell.
     */
    private String[] labels = {
        "", "车主和门店图", "整体侧面图", "整体正面图",
        "", "车架图左侧", "车架图右侧",
        "", "五通码", "五通码",
        "", "前叉左侧", "前叉右侧",
        "", "后轮右侧", "后轮左侧"
    };
    private int[] imageResIds = {
        0, R.drawable.page_main_pic_1, R.drawable.page_main_pic_2, R.drawable.page_main_pic_3,
        0, R.drawable.page_main_pic_4, R.drawable.page_main_pic_5,
        0, R.drawable.page_main_pic_6, R.drawable.page_main_pic_6,
        0, R.drawable.page_main_pic_8, R.drawable.page_main_pic_9,
        0, R.drawable.page_main_pic_12, R.drawable.page_main_pic_11
    };
    ArrayList<String> paths;
    private MainActivity activity;
    OnImageActionListener listener;

    /**
     * context must be a MainActivity. It is cast here and then serves as the host for Glide and
     * ImageUtil loads.
     */
    public VehicleImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        this.activity = (MainActivity)context;
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Fixed at 16 whatever the size of paths: 5 headers plus 3 + 2 + 2 + 2 + 2 photo cells.
        return 16;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since no row object backs a cell.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header cells are inflated fresh every time, ignore convertView and carry no holder tag.
        if (position == 0 || position == 4 || position == 7 || position == 10 || position == 13) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insurance_assess_tag, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.text_insurance_assess_tag);
            switch (position) {
                case 0:
                    textView.setText("整体图(三张)");
                    break;
                case 4:
                    textView.setText("车架图(两张)");
                    break;
                case 7:
                    textView.setText("五通码(两张)");
                    break;
                case 10:
                    textView.setText("前叉图(两张)");
                    break;
                case 13:
                    textView.setText("变速传动图(两张)");
                    break;
            }
        } else {
            ImageCellViewHolder holder;
            // A recycled view whose root is a TextView is dropped and a new image cell is
            // inflated, so it never serves as an image cell.
            if (convertView instanceof TextView) {
                convertView = null;
            }
            if (convertView == null) {
                holder = new ImageCellViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.item_insurance_grid, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.text_insurance_grid_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.text_insurance_grid_subtitle);
                holder.photo = (ImageView) convertView.findViewById(R.id.image_insurance_grid);
                convertView.setTag(holder);
            } else {
                holder = (ImageCellViewHolder) convertView.getTag();
            }
            // Any exception from binding, such as a paths index past its end, goes to
            // ErrorReporter, and the partly bound cell is still returned.
            try {
                bindCell(position, holder);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return convertView;
    }

    /**
     * Binds one image cell in this order: caption and sample drawable by position, then the group
     * click handler, then the captured photo loaded over the sample when paths holds a non-empty
     * entry.
     */
    private void bindCell(int position, ImageCellViewHolder holder) {
        holder.subtitle.setText(labels[position]);
        // The sample drawable loads with memory and disk caching off, a placeholder while loading
        // and a fallback image if loading fails.
        Glide.with(activity).load(imageResIds[position]).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_default_big).error(R.drawable.icon_load_failed).dontAnimate().into(holder.photo);// 加载中和加载失败
        ImageUtil.loadResourceImage(activity, imageResIds[position], holder.photo);
        // Group codes by position: 1-3 use 4, 5-6 use 5, 8-9 use 8, 11-12 use 6, and 14-15 use 7.
        // ImageCellClickListener turns code c into sub-index c - 4, so position 14 gives code 7
        // and sub-index 3.
        if (position == 1 || position == 2 || position == 3) {
            holder.photo.setOnClickListener(new ImageCellClickListener(this, 4, position));// 整体图(3)
            holder.title.setOnClickListener(new ImageCellClickListener(this, 4, position));
        } else if (position == 5 || position == 6) {
            holder.photo.setOnClickListener(new ImageCellClickListener(this, 5, position));// 车架图左侧，右侧(2)
            holder.title.setOnClickListener(new ImageCellClickListener(this, 5, position));
        } else if (position == 8 || position == 9) {
            holder.photo.setOnClickListener(new ImageCellClickListener(this, 8, position));// 五通码(2)
            holder.title.setOnClickListener(new ImageCellClickListener(this, 8, position));
        } else if (position == 11 || position == 12) {
            holder.photo.setOnClickListener(new ImageCellClickListener(this, 6, position));// 前叉图(2)
            holder.title.setOnClickListener(new ImageCellClickListener(this, 6, position));
        } else if (position == 14 || position == 15){
            holder.photo.setOnClickListener(new ImageCellClickListener(this, 7, position));// 后轮图(2)
            holder.title.setOnClickListener(new ImageCellClickListener(this, 7, position));
        }
        // A non-empty path loads as a local file over the sample image. The title ends up visible
        // in both branches.
        if (!paths.get(position).equals("")) {
            ImageUtil.loadImage(context, "file://" + paths.get(position), holder.photo);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }
    }
}
