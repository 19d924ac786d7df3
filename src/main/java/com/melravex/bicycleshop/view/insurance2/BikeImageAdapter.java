/*
 * Shows bike photo slots as rows. Each row has a group header, a thumbnail and a description. The
 * header, with the DiagramType label and page count, is visible only on the first row and wherever
 * the type differs from the row above. The thumbnail comes from the local file when a path is set,
 * and from the item's drawable otherwise. Taps on the sub text and on the photo go to
 * OnTagClickListener and OnSlotClickListener with the row position. Rows are reused through an
 * ItemViewHolder stored in the view's tag.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.d.DiagramType;
import com.melravex.bicycleshop.entity.insurance.ImageItem4BikeInsurance;
import com.melravex.bicycleshop.util.ImageUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class BikeImageAdapter extends BaseAdapter {

	private MainActivity activity;
	private ArrayList<ImageItem4BikeInsurance> images;
	/**
	 * Only stored here; it is reachable by the click listener objects, which are given this
	 * adapter.
	 */
	OnIndexClickListener listener;

	@Override
	public Object getItem(int i) {
		return getImageItem(i);
	}

	public BikeImageAdapter(MainActivity activity,ArrayList<ImageItem4BikeInsurance> list, OnIndexClickListener listener) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.images = list == null ? new ArrayList<ImageItem4BikeInsurance>() : list;
		this.listener = listener;
		
	}

	@Override
	public int getCount() {
		return images.size();
	}

	public ImageItem4BikeInsurance getImageItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// When the item is null, the view is returned without being bound.
		final ImageItem4BikeInsurance imageItem = images.get(position);
		ItemViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ItemViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.insurance_image_item, parent, false);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.hidden_layout);
			viewHolder.labelText = (TextView) convertView.findViewById(R.id.main_text_view);
			viewHolder.photoView = (ImageView) convertView.findViewById(R.id.thumb_image_view);
			viewHolder.valueText = (TextView) convertView.findViewById(R.id.value_text_view);
			viewHolder.subText = (TextView) convertView.findViewById(R.id.sub_text_view);
			//将viewHolder和view绑定起来
			convertView.setTag(viewHolder);
		} else {
		/*convertView=viewHoder的容器 如果convertView不为空，就要从中取出viewHolder*/
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		if(imageItem!=null){
			// Hidden first, so a reused row does not carry over a header from its last use.
			viewHolder.container.setVisibility(View.GONE);
			DiagramType bikeType=imageItem.getmBikePictureType();
			if (bikeType!=null) {
				// MessageFormat fills the label and the count; a label "X" with pageCount 3 gives
				// "X(共3张)". Counts of 1000 or more get grouping, as in "1,000".
				viewHolder.labelText.setText(MessageFormat.format("{0}(共{1}张)", bikeType.getLabel(),bikeType.getPageCount()));
				if (position==0) {
					viewHolder.container.setVisibility(View.VISIBLE);
				}else {
					// The types are compared by reference. For types A, A, B, headers show at
					// positions 0 and 2 only.
					if (bikeType!=images.get(position-1).getmBikePictureType()) {
						viewHolder.container.setVisibility(View.VISIBLE);
					}else{
						viewHolder.container.setVisibility(View.GONE);
					}
				}
			}else {
				viewHolder.container.setVisibility(View.GONE);
			}
			
			//第一次传入的不是本地图片，是资源图片
			if (TextUtils.isEmpty(imageItem.getmLocalImagePath())) {
				ImageUtil.loadResourceImage(activity, imageItem.getmDrawbleResourseId(), viewHolder.photoView);
			}else{
				// Skips Glide's memory and disk caches, so the file is read again each time it is
				// bound. The drawable id is used both while loading and on error.
				Glide.with(activity).load("file://"+imageItem.getmLocalImagePath())
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.placeholder(imageItem.getmDrawbleResourseId())
						.error(imageItem.getmDrawbleResourseId())
						.dontAnimate().into(viewHolder.photoView);
			}
			
			viewHolder.valueText.setText(imageItem.getmDescribtion());
			// New listeners are made on every bind, so a reused row reports its current position.
			viewHolder.subText.setOnClickListener(new OnTagClickListener(this, position));
			viewHolder.photoView.setOnClickListener(new OnSlotClickListener(this, position));			
		}
		
		return convertView;
	}

}
