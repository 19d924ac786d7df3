/*
 * Fills shop photo rows from a list of path strings, where an empty string marks an empty slot.
 * Each bind hides the delete button, subtitle and divider, sets a title by position, and attaches
 * ShopPhotoActionListener in mode 0 to the description and mode 1 to the photo. It then loads a
 * placeholder, a local file or a server image.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

/**填充商家图片data
*/
public class ShopPhotoAdapter extends BaseListAdapter<String> {
	
	OnPhotoClickListener listener;
	/**显示标题*/
	private String[] detailTitles = {
            "门店门头图",
            "门店细节图",
            "门店细节图",
            "门店细节图",
            "门店细节图",
            "",
            "",
            "",
            "",
            "",
    };

	/**
	 * The list is held only by the base class. getItem reads from it.
	 */
	public ShopPhotoAdapter(Context context, ArrayList<String> images) {
		super(context, images);
		
	}

	@Override
	protected long getItemIdAt(int position) {
		return position;
	}

	@Override
	protected View createItemView(int position, View convertView,
			ViewGroup parent) {
		ShopPhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new ShopPhotoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.applay_shop_photo_item, parent, false);
            holder.titleView = (TextView)convertView.findViewById(R.id.i_title);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.i_description);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.i_subtitle);
            holder.photoView = (ImageView)convertView.findViewById(R.id.i_image);
            holder.removeView = (ImageView)convertView.findViewById(R.id.i_delete);
            holder.dividerView = convertView.findViewById(R.id.divider_3);
            convertView.setTag(holder);
        } else {
            holder  = (ShopPhotoViewHolder) convertView.getTag();
        }
        
        try {
        	
            holder.removeView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.titleView.setText(detailTitles[position]);
            holder.descriptionView.setOnClickListener(new ShopPhotoActionListener(this,0,position));
            holder.photoView.setOnClickListener(new ShopPhotoActionListener(this,1,position));
            
            //查询是否有图片
            if (getItem(position).equals("")) {
            	
            	// An empty slot shows the default shop picture centred rather than stretched.
            	ImageUtil.loadResourceImage(context, R.drawable.default_shop_picture, holder.photoView);
        		holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            	
			}else if(getItem(position).contains(Environment.getExternalStorageDirectory().getPath()) || getItem(position).contains("/")) {
				
				ImageUtil.loadImage(context, "file://"+getItem(position), holder.photoView);
				holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
				
			}else {
				
				// A value with no "/" is treated as a server key and appended to TFS_URL. For
				// example, "abc.jpg" loads TFS_URL followed by "abc.jpg".
				ImageUtil.loadImage(context, AppConfig.TFS_URL + getItem(position), holder.photoView);
				holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
            
        }catch (Exception e) {
	    }
		return convertView;
	}
	
	 /**
	  * Must be called before any row is tapped, because ShopPhotoActionListener calls the listener
	  * without a null check.
	  */
	 public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

}
