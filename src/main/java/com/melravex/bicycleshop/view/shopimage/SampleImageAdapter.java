/*
 * Fills a list of sample images, with one row per title. For each row it looks up the row's
 * holder, picks a drawable by matching the title text, and stores that drawable's resource id in
 * the image view's tag. SampleImageClickListener later reads the tag to open a preview. The
 * context passed to the constructor must be a MainActivity, because it is cast for resources and
 * navigation.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;

import java.util.ArrayList;

/**
 * 商家信息相关样例图集适配器
 *
 */

public class SampleImageAdapter extends BaseListAdapter<String> {

    /**
     * Keeps the same list given to the base class, so the titles here match the adapter's items
     * position by position.
     */
    private ArrayList<String> sampleNames;

    MainActivity activity;

    public SampleImageAdapter(Context context,ArrayList<String> sampleNames) {
        super(context,sampleNames);
        this.sampleNames = sampleNames;
        activity = (MainActivity)context;
    }

	@Override
	protected long getItemIdAt(int position) {
		return position;
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		// A new row inflates sample_image and caches its two views in a SampleViewHolder on the
		// row's tag. A recycled row reads the holder back from that tag.
		SampleViewHolder holder = null;
        if (convertView == null) {
            holder = new SampleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sample_image, parent, false);
            holder.title = (TextView)convertView.findViewById(R.id.sample_title);
            holder.image = (ImageView)convertView.findViewById(R.id.sample_image);
            convertView.setTag(holder);
        } else {
            holder  = (SampleViewHolder) convertView.getTag();
        }
        
        //根据title绑定图片
        switch (sampleNames.get(position)) {
        case "营业执照样例图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_bus_sample));
        	holder.image.setTag(R.drawable.img_bus_sample);
			break;
        case "身份证正面图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_id_sample));
        	holder.image.setTag(R.drawable.img_id_sample);
			break;
        case "身份证背面图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_id_sample_bg));
        	holder.image.setTag(R.drawable.img_id_sample_bg);
			break;
        case "车主和门店图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_shop_sample));
        	holder.image.setTag(R.drawable.img_shop_sample);
			break;
        case "整体侧面图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_4));
        	holder.image.setTag(R.drawable.bike_samples_4);
			break;
        case "整体正面图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_2));
        	holder.image.setTag(R.drawable.bike_samples_2);
			break;
        case "车架左侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_10));
        	holder.image.setTag(R.drawable.bike_samples_10);
			break;
        case "车架右侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_11));
        	holder.image.setTag(R.drawable.bike_samples_11);
			break;
        case "整体五通码图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_12));
        	holder.image.setTag(R.drawable.bike_samples_12);
			break;
        case "前叉左侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_14));
        	holder.image.setTag(R.drawable.bike_samples_14);
			break;
        case "前叉右侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_15));
        	holder.image.setTag(R.drawable.bike_samples_15);
			break;
        case "后轮右侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_9));
        	holder.image.setTag(R.drawable.bike_samples_9);
			break;
        case "后轮左侧图":
        	holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.bike_samples_7));
        	holder.image.setTag(R.drawable.bike_samples_7);
			break;
		}
        
        holder.title.setText(sampleNames.get(position));
        // A new listener is attached on every bind. It holds only the adapter, because the image
        // to preview comes from the clicked view's tag.
        holder.image.setOnClickListener(new SampleImageClickListener(this));

        return convertView;
	}

}
