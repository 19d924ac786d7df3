/*
 * Fills rows of a pending insurance-deal list from InsuranceWaitDeal entries, inflating a row only
 * when no recycled view is passed and caching its views in an InsuranceWaitDealHolder through the
 * view tag. The session role from UserSession drives most of the binding. Role 3 always gets the
 * default bike image and no nickname, while other roles load the holder's avatar. The same status
 * code maps to different label and icon pairs for roles 2 and 3 than for role 4. Codes 6 to 13
 * only have labels for role 4.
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
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.RoundedCornersTransformation;

import java.util.ArrayList;

public class InsuranceWaitDealAdapter extends BaseListAdapter<InsuranceWaitDeal> {

	private RoundedCornersTransformation roundTransform;
	/**
	 * Kept beside the collection passed to super because createItemView indexes this list directly
	 * by position.
	 */
	private ArrayList<InsuranceWaitDeal> insuranceList;
	
	public InsuranceWaitDealAdapter(Context context, ArrayList<InsuranceWaitDeal> insuranceList) {
		super(context, insuranceList);
		this.insuranceList = insuranceList;
		
		// One transformation is built per adapter and reused for every avatar load.
		roundTransform = new RoundedCornersTransformation(getContext(), 4);
	}

	@Override
	protected long getItemIdAt(int position) {
		// The id is just the position, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	protected View createItemView(int position, View convertView,
			ViewGroup parent) {
		InsuranceWaitDealHolder holder = null;
		// Views are looked up only when a new row is inflated. Recycled rows get the same holder
		// back from the tag.
		if (convertView == null) {
			holder = new InsuranceWaitDealHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_wdi2_order_state2, parent, false);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.waitdealinsurance2_image_nicknameheads);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.waitdealinsurance2_text_nicknames);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.waitdealinsurance2_text_orderno_statetype);
			holder.orderNoView = (TextView) convertView
					.findViewById(R.id.waitdealinsurance2_text_orderno_customerinfo);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.waitdealinsurance2_text_insurancetype_nextstep);
			holder.hiddenView = (TextView) convertView
					.findViewById(R.id.waitdealinsurance2_text_carid);
			// Hidden only at inflation. Nothing later shows it again, so recycled rows keep it
			// gone.
			holder.hiddenView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceWaitDealHolder) convertView.getTag();
		}
		//注意：carid是隐藏的，非正常显示，这里取消显示
		
		// 判断角色Role
		if (UserSession.getInstance().getRole() == 3) {
			// Role 3 rows always show the default bike drawable and hide the nickname, whatever
			// the deal holds.
			holder.logoView
					.setImageResource(R.drawable.purchase_back_ic_default_bike);
			holder.nicknameView.setVisibility(View.GONE);
		} else {
			
			// TextUtils.isEmpty treats null and "" alike, so either falls back to the default
			// drawable. Otherwise the image is loaded from TFS_URL plus holderImage, with rounded
			// corners.
			if (!TextUtils.isEmpty(insuranceList.get(position).holderImage)) {
				ImageUtil.loadTransformedImage(context, AppConfig.TFS_URL
						+ insuranceList.get(position).holderImage, roundTransform, holder.logoView);
							
			} else {
				holder.logoView
						.setImageResource(R.drawable.purchase_back_ic_default_bike);
			}
			// 如果客户有用户名就显示客户的用户名，没有就算了
			if (!TextUtils.isEmpty(insuranceList.get(position).holderNickname)) {
				// Visibility is set back because the role 3 branch hides this view and rows are
				// reused.
				holder.nicknameView.setVisibility(View.VISIBLE);
				holder.nicknameView.setText(insuranceList.get(position).holderNickname);
			} else {
				// Clearing the text stops a reused row from showing the previous customer's name.
				holder.nicknameView.setText("");
			}
		}
		// 判断是否有订单号
		if (!TextUtils.isEmpty(insuranceList.get(position).orderNo)) {
			// For example, orderNo "A12" is shown as the order-number label followed by A12.
			holder.orderNoView.setText("订单号:" + insuranceList.get(position).orderNo);
		} else {
			// Cleared so a reused row does not keep an older order number.
			holder.orderNoView.setText("");
		}

		// Only type 0, which uses a string resource, and type 1, which uses a literal, set the
		// text. Any other value leaves typeView as it was.
		switch(insuranceList.get(position).type){
		case 0:
			holder.typeView.setText(R.string.all_practical);
			break;
		case 1:
			holder.typeView.setText("其他");
			break;
		}
		// Each case checks the role again. Roles 2 and 3 share one label set and role 4 has
		// another, so other roles get no status text. For example, status 2 shows the under-review
		// label for role 2 or 3 but the vehicle-image-rejected label for role 4.
		// setCompoundDrawables takes left, top, right and bottom, so each icon sits above the
		// text.
		switch (insuranceList.get(position).status) {
		
		case 0:
			// For roles 2 and 3, status 0 shows a rejection. For role 4, the same code means basic
			// info is waiting for review.
			if (UserSession.getInstance().getRole() == 2|| UserSession.getInstance().getRole() == 3) {
				holder.statusView.setText("车辆图片被驳回");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_basic_not_ei), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("基本信息待审核");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_wait_review), null, null);
			}
			break;
		case 1:
			if (UserSession.getInstance().getRole() == 2|| UserSession.getInstance().getRole() == 3) {
				holder.statusView.setText("未评估");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_wait_review), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("基本信息被驳回");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_basic_not_ei), null, null);
			}
			break;
		case 2:
			// The same code 2 leads to opposite meanings: waiting for review for roles 2 and 3,
			// and rejected for role 4.
			if (UserSession.getInstance().getRole() == 2|| UserSession.getInstance().getRole() == 3) {
				holder.statusView.setText("审核中");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_wait_review), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("车辆图片被驳回");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_basic_not_ei), null, null);
			}
			break;
		case 3:
			// Status 3 is waiting for payment for roles 2 and 3. For role 4 it is only the
			// not-yet-assessed step, and role 4 reaches payment at status 5.
			if (UserSession.getInstance().getRole() == 3|| UserSession.getInstance().getRole() == 2) {
				holder.statusView.setText("待支付");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_wait_pay), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("未评估");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_wait_review), null, null);
			}
			break;
		case 4:
			if (UserSession.getInstance().getRole() == 3|| UserSession.getInstance().getRole() == 2) {
				holder.statusView.setText("待生成保单");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_generate_insurance_list), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("待审核评估");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_wait_review), null, null);
			}
			break;
		case 5:
			if (UserSession.getInstance().getRole() == 3|| UserSession.getInstance().getRole() == 2) {
				holder.statusView.setText("完成");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_finished_orderstate_organge), null, null);
			} else if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("待支付");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_wait_pay), null, null);
			}
			break;
		// From status 6 on, only role 4 gets a label and icon. Roles 2 and 3 leave statusView as
		// it was.
		case 6:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("待生成保单");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_generate_insurance_list), null, null);
			}
			break;
		case 7:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("完成");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_finished_orderstate_organge), null, null);
			}
			break;
		// Statuses 8 to 13 cover the claim steps, from claim review through the user cancelling
		// the claim.
		case 8:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("理赔审核中");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_wait_audit), null, null);
			}
			break;
		case 9:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("理赔证据被驳回");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_nextstep_basic_not_ei), null, null);
			}
			break;
		case 10:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("理赔中");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_generate_insurance_list), null, null);
			}
			break;
		case 11:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("同意理赔");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_finished_orderstate_organge), null, null);
			}
			break;
		case 12:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("理赔完成");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_generate_compensation_list), null, null);
			}
			break;
		case 13:
			if (UserSession.getInstance().getRole() == 4) {
				holder.statusView.setText("用户取消理赔");
				holder.statusView.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context,R.drawable.ic_error), null, null);
			}
			break;
		}
		// The returned row is either the newly inflated view or the recycled one passed in.
		return convertView;
	}

	
}
