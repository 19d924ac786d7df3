/*
 * Fills store rows for the review list from StoreListBean entries, showing the store name, its
 * address and one thumbnail. A row is inflated only when no recycled view is passed, with its
 * views cached in an InsuranceItemHolder through the view tag.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

/**
 * 
 * 描述：审核店家Adapter
 * 
 */
public class ReviewStoreAdapter extends BaseListAdapter<StoreListBean> {
	
	public ReviewStoreAdapter(Context context, ArrayList<StoreListBean> collection) {
		super(context, collection);
	}

	@Override
	protected long getItemIdAt(int position) {
		// The id is just the position, so ids do not follow an entry when the list changes.
		return position;
	}
	
	@Override
	protected View createItemView(int position, View convertView,
			ViewGroup parent) {
		InsuranceItemHolder holder; 
		// Views are looked up only for a new row. Recycled rows get their holder back from the
		// tag.
		if (convertView == null) {
			holder = new InsuranceItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_insurance, parent, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.insurance_list_title);
			holder.countText = (TextView) convertView
					.findViewById(R.id.insurance_list_count);
			holder.thumbImage = (ImageView) convertView
					.findViewById(R.id.insurance_list_thumb);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceItemHolder) convertView.getTag();
		}
		
		StoreListBean item = getItem(position);
		holder.titleText.setText(item.getStoreName());
		
		// The count field of the shared layout is used to show the address.
		holder.countText.setText(item.getAddress());
		
		// imgUrls may hold several paths separated by ";", and only the first is used. For
		// example, "a.jpg;b.jpg" loads TFS_URL plus "a.jpg", and a value with no ";" is loaded
		// whole. A null or empty value shows the placeholder drawable.
		if (!TextUtils.isEmpty(item.getImgUrls())) {
			if (item.getImgUrls().contains(";")) {
				String[] imgUrls = item.getImgUrls().split(";");
				ImageUtil.loadImage(context, AppConfig.TFS_URL + imgUrls[0],
						holder.thumbImage);
			} else {
				ImageUtil.loadImage(context, AppConfig.TFS_URL + item.getImgUrls(),
						holder.thumbImage);
			}
		} else {
			ImageUtil.loadResourceImage(context, R.drawable.ic_review_store_placeholder,
					holder.thumbImage);
		}
		return convertView;
	}
	
}
