/*
 * Lists stores, each with a logo, name, address and review status, and reuses rows through
 * StoreViewHolder in the view's tag. storeList is used as passed in, so a null list throws in
 * getCount. The logo is the first of the semicolon-separated image names appended to
 * AppConfig.TFS_URL. When there is no image name, a placeholder drawable is shown instead.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StoreListBean;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter {

	private MainActivity activity;
			
	private ArrayList<StoreListBean> storeList;
	/**
	 * Overwritten on each row that has images, so it holds only the value for the last row bound.
	 */
	private String imageUrl;//图片名

	public StoreListAdapter(MainActivity activity, ArrayList<StoreListBean> storeList) {
		this.activity = activity;
		this.storeList = storeList;
	}

	@Override
	public int getCount() {
		return storeList.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		StoreViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new StoreViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.store_item_layout, container, false);

			viewHolder.nameText = (TextView) view.findViewById(R.id.store_name);
			viewHolder.addressText = (TextView) view.findViewById(R.id.store_address);
			viewHolder.statusText = (TextView) view.findViewById(R.id.store_status);
			viewHolder.logoImage = (ImageView) view.findViewById(R.id.logo_image_view);

			view.setTag(viewHolder);
		} else {
			viewHolder = (StoreViewHolder) view.getTag();
		}

		if (!TextUtils.isEmpty(storeList.get(position).imgUrls)) {
			// With a semicolon, only the first entry is used: "a.jpg;b.jpg" gives "a.jpg". A value
			// without one is used whole. Either way, AppConfig.TFS_URL is prefixed to it before
			// loading.
			if (storeList.get(position).imgUrls.contains(";")) {
				imageUrl = storeList.get(position).imgUrls
						.split(";")[0];
			} else {
				imageUrl = storeList.get(position).imgUrls;
			}
			// 加载图片
			ImageUtil.loadImage(activity, AppConfig.TFS_URL
					+ imageUrl, viewHolder.logoImage);
		} else {
			// 加载图片
			ImageUtil.loadResourceImage(activity, R.drawable.ic_review_store_placeholder,
					viewHolder.logoImage);
		}
		
		// The name and address are written only when they are not empty.
		if (!TextUtils.isEmpty(storeList.get(position).storeName)) {
			viewHolder.nameText.setText(storeList.get(position).storeName);
		}
		if (!TextUtils.isEmpty(storeList.get(position).address)) {
			viewHolder.addressText.setText(storeList.get(position).address);
		}
		
		// Status 0, 1 and 2 each set a label and a scaled top icon. Any other value leaves
		// statusText as it was.
		if(storeList.get(position).reviewStatus == 0){
			viewHolder.statusText.setText("未审核");
			viewHolder.statusText.setCompoundDrawables(null,
					ImageUtil.getScaledDrawable(activity,
							R.drawable.step_incomplete), null, null);
		}else if(storeList.get(position).reviewStatus == 1){
			viewHolder.statusText.setText("审核通过");
			viewHolder.statusText.setCompoundDrawables(null,
					ImageUtil.getScaledDrawable(activity,
							R.drawable.step_completed), null, null);
		}else if(storeList.get(position).reviewStatus == 2){
			viewHolder.statusText.setText("审核驳回");
			viewHolder.statusText.setCompoundDrawables(null,
					ImageUtil.getScaledDrawable(activity,
							R.drawable.step_invalid), null, null);
		}

		return view;
	}

}
