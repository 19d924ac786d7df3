/*
 * Shows at most four review images of one bicycle from a shared ReviewGetBycImg. getView recycles
 * rows through ReviewImageHolder and bindHolder fills them. In displayMode 0, reviewers other than
 * role 2 get reject and approve buttons wired to ImageReviewClickListener. Any other mode is
 * read-only and hides the buttons for statuses 0, 1 and 2. The click listeners and the dialog
 * callback change imgs entries in place, call notifyDataSetChanged and then report to the
 * listeners set through setRejectListener and setApproveListener.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.ReviewGetBycImg;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.d.DiagramType;

public class ReviewImageAdapter extends BaseAdapter {

	/**
	 * Maps imgIndex to a label by array position. For example, imgIndex 2 gives OVERALL_SIDE, and
	 * an index of 4 or more gets no label.
	 */
	private DiagramType[] diagramTypes = { DiagramType.GATE,
			DiagramType.FRAME_SIDE, DiagramType.OVERALL_SIDE,
			DiagramType.FIVE_PASS_CODE };

	/**
	 * These fields are package-private because the listener classes in this package read them
	 * directly.
	 */
	Context context;
	MainActivity activity;
	private int reviewerRole;
	ReviewGetBycImg reviewData;
	private int displayMode;
	OnImageRejectListener rejectListener;
	OnImageApproveListener approveListener;

	public ReviewImageAdapter(Context context, ReviewGetBycImg reviewData,
			int role, int mode) {
		this.context = context;
		// The context must be a MainActivity or this cast throws a ClassCastException. The
		// activity is used for toasts, dialogs and openFragment.
		this.activity = (MainActivity) context;
		this.reviewerRole = role;
		this.reviewData = reviewData;
		this.displayMode = mode;
	}

	@Override
	public int getCount() {
		// Null data or an empty image list gives zero rows. imgs itself must not be null.
		if (reviewData == null || reviewData.imgs.size() <= 0) {
			return 0;
		}

		int count = reviewData.imgs.size();
		// Capped at four rows. For example, 6 images give 4 rows and 3 images give 3.
		return (count < 4) ? count : 4;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the image entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewImageHolder holder;
		// Views are looked up only when a new row is inflated. Recycled rows get the holder back
		// from the tag.
		if (convertView == null) {
			holder = new ReviewImageHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_review_bike_img, parent, false);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_review_img_layout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_review_img_titleview);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.item_review_img_subtitleview);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_review_img_imageview);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.item_review_status_icon);
			holder.rejectButton = (TextView) convertView
					.findViewById(R.id.item_review_img_btnreject);
			holder.approveButton = (TextView) convertView
					.findViewById(R.id.item_review_img_btnapprove);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.item_review_img_typeview);
			holder.rejectReasonView = (TextView) convertView
					.findViewById(R.id.item_review_img_reasonview);
			holder.overlayView = convertView
					.findViewById(R.id.item_review_img_backgroundview);
			holder.bottomView = convertView
					.findViewById(R.id.item_review_img_bottomview);
			convertView.setTag(holder);
		} else {
			holder = (ReviewImageHolder) convertView.getTag();
		}
		// Any exception while binding is printed and swallowed, so the row is still returned with
		// whatever it showed before.
		try {
			bindHolder(position, holder);
		} catch (Exception err) {
			err.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 设置界面显示内容
	 * 
	 * @param position
	 * @param holder
	 */
	private void bindHolder(int position, ReviewImageHolder holder) {

		// Mode 0 shows every status and, for some roles, wires the action buttons.
		if (displayMode == 0) {
			// 不同状态下显示不同图标，状态1为已驳回
			if (reviewData.imgs.get(position).status == 3) {
				// Status 3 is the value the approve click writes. The icon shows, while the reason
				// and overlay are hidden.
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon
						.setBackgroundResource(R.drawable.ic_review_img_reject);
				holder.rejectButton.setSelected(false);
				holder.overlayView.setVisibility(View.GONE);
				holder.rejectReasonView.setVisibility(View.GONE);
			} else if (reviewData.imgs.get(position).status == 2) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon
						.setBackgroundResource(R.drawable.ic_review_img_approve);
				holder.rejectReasonView.setVisibility(View.GONE);
				holder.overlayView.setVisibility(View.GONE);
				holder.rejectButton.setSelected(false);
			} else if (reviewData.imgs.get(position).status == 1) {
				// Status 1 shows the overlay and the reason text built from rejectMsg, and marks
				// the reject button as selected.
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.rejectReasonView.setVisibility(View.VISIBLE);
				holder.overlayView.setVisibility(View.VISIBLE);
				holder.rejectReasonView.setText("驳回原因:"
						+ reviewData.imgs.get(position).rejectMsg);
				holder.statusIcon
						.setBackgroundResource(R.drawable.ic_review_img_unverify);
				holder.rejectButton.setSelected(true);

			} else {
				// Any other status hides the icon, reason and overlay.
				holder.statusIcon.setVisibility(View.GONE);
				holder.rejectReasonView.setVisibility(View.GONE);
				holder.overlayView.setVisibility(View.GONE);
				holder.rejectButton.setSelected(false);
			}

			// Role 2 gets no button listeners. Other roles get new listeners on each bind, so each
			// listener holds the row's current position.
			if (reviewerRole != 2) {
				holder.rejectButton.setOnClickListener(new ImageReviewClickListener(this, holder, position, 1));
				holder.approveButton.setOnClickListener(new ImageReviewClickListener(this, holder, position, 0));
			}
		} else {
			// In read-only mode, statuses 0 and 2 hide both buttons, and status 1 shows the
			// reason. Other statuses leave the row as it was.
			if (reviewData.imgs.get(position).status == 0
					|| reviewData.imgs.get(position).status == 2) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon
						.setBackgroundResource(R.drawable.ic_review_img_reject);
				holder.approveButton.setVisibility(View.GONE);
				holder.rejectButton.setVisibility(View.GONE);
				holder.rejectReasonView.setVisibility(View.GONE);
				holder.overlayView.setVisibility(View.GONE);
			} else if (reviewData.imgs.get(position).status == 1) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.rejectReasonView.setVisibility(View.VISIBLE);
				holder.overlayView.setVisibility(View.VISIBLE);
				holder.rejectReasonView.setText("驳回原因:"
						+ reviewData.imgs.get(position).rejectMsg);
				holder.statusIcon
						.setBackgroundResource(R.drawable.ic_review_img_unverify);
				holder.approveButton.setVisibility(View.GONE);
				holder.rejectButton.setVisibility(View.GONE);
			}
		}

		// 设置布局图片上端显示的文字
		if (position == 0) {
			// Row 0 gets the brand-and-model header and the last row gets the frame header, with
			// row 0 winning when it is also the last. For example, with 4 rows, rows 1 and 2 hide
			// the header. With 1 row, that row shows brand and model.
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText("车辆品牌型号:");
			holder.subtitleView.setText(reviewData.bicycleInfo.bicycleBrand
					+ reviewData.bicycleInfo.bicycleModel);
		} else if (position == getCount() - 1) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText("五通码:");
			holder.subtitleView.setText(reviewData.bicycleInfo.bicycleFrame);
		} else {
			holder.itemLayout.setVisibility(View.GONE);
		}

		// 根据imgIndex字段显示图片所代表信息
		int imgType = reviewData.imgs.get(position).imgIndex;
		// The bounds check skips the label for an imgIndex of 4 or more.
		if (imgType < diagramTypes.length) {
			holder.typeView.setText(diagramTypes[imgType].getLabel());
		}
		// Each image is loaded from TFS_URL plus its imgUrl.
		ImageUtil.loadImage(context, AppConfig.TFS_URL
				+ reviewData.imgs.get(position).imgUrl, holder.imageView);

		/** 点击图片进入阅览 */
		holder.imageView.setOnClickListener(new ImagePreviewClickListener(this, position));

	}

	/**
	 * Needed before any reject is confirmed, because the dialog callback calls rejectListener
	 * directly.
	 */
	public void setRejectListener(OnImageRejectListener listener) {
		this.rejectListener = listener;
	}

	/**
	 * Needed before any approve click, because ImageReviewClickListener calls approveListener
	 * directly.
	 */
	public void setApproveListener(OnImageApproveListener listener) {
		this.approveListener = listener;
	}

}
