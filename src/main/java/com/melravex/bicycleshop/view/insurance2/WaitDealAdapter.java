/*
 * Turns InsuranceWaitDeal records into rows showing type, holder photo and name, order number, a
 * countdown, and a status label chosen by listType and the deal's status. createItemView reuses
 * rows through WaitDealViewHolder, and each newly inflated row appends its TimerTextView to
 * timers. getCount trims timers to no more entries than there are items, and getTimers and
 * getTimerViews hand that list out. listType also controls holder details: types 1 and 2 hide the
 * name and show a default photo. A role check through UserSession can hide the countdown further.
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
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.RoundedCornersTransformation;
import com.melravex.bicycleshop.view.custom.TimerTextView;

import java.util.ArrayList;

public class WaitDealAdapter extends BaseListAdapter {
    /**
     * Kept next to the base adapter's items and read here by position for every field of the row.
     */
    private ArrayList<InsuranceWaitDeal> deals;
    /**
     * Picks the display rules. Types 1 and 2 hide holder details. Types 1 to 5 each have status
     * labels. Types 4 and 5 hide the countdown for deals with status 2.
     */
    private int listType;
    private RoundedCornersTransformation roundTransform;
    private ArrayList<TimerTextView> timers;//保存这些item需要显示的timerText
    /**
     * Rebuilt on every getCount call; it replaces timers only when trimming takes place.
     */
    private ArrayList<TimerTextView> tempTimers;//保存这些item需要显示的timerText

    public WaitDealAdapter(Context context, ArrayList<InsuranceWaitDeal> deals, int type) {
        super(context, deals);
        this.deals = deals;
        this.listType = type;
        this.timers = new ArrayList<TimerTextView>();
        // The holder photo loads use this transformation, built with the argument 4.
        roundTransform = new RoundedCornersTransformation(getContext(), 4);
    }

    @Override
    protected long getItemIdAt(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Runs each time the list asks for its size and keeps only the first items.size() timer
        // views. For example, 8 recorded timers and 5 items leave the first 5, while 5 or fewer
        // timers stay as they are.
        tempTimers = new ArrayList<TimerTextView>();
        if (timers.size() > items.size()) {
            for (int j = 0; j < items.size(); j++) {
                tempTimers.add(timers.get(j));
            }
            timers = tempTimers;
        }
        return super.getCount();
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        WaitDealViewHolder holder;
        // A fresh inflation adds its timer view once. Recycled rows reuse their holder and add
        // nothing, so timers grows only with inflated rows.
        if (convertView == null) {
            holder = new WaitDealViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insurance_wait_deal, parent, false);
            holder.photo = (ImageView) convertView.findViewById(R.id.image_insurance_wait_deal_photo);
            holder.holderName = (TextView) convertView.findViewById(R.id.text_insurance_wait_deal_holdername);
            holder.typeText = (TextView) convertView.findViewById(R.id.text_insurance_wait_deal_label);
            holder.orderNoText = (TextView) convertView.findViewById(R.id.text_insurance_wait_deal_orderno);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_insurance_wait_deal_status);
            holder.timerText = (TimerTextView) convertView.findViewById(R.id.timer_insurance_wait_deal);
            timers.add(holder.timerText);
            convertView.setTag(holder);
        } else {
            holder = (WaitDealViewHolder) convertView.getTag();
        }

        // A type other than 0 or 1 sets no text, leaving whatever a recycled row held.
        switch (deals.get(position).type) {
            case 0:
                holder.typeText.setText(R.string.state_insurance_wait_deal_bike);
                break;
            case 1:
                holder.typeText.setText("其他");
                break;
        }
        // Types 1 and 2 show a fixed default photo and hide the name. Other types load the holder
        // image from AppConfig.TFS_URL with rounded corners, or fall back to the default when the
        // image key is empty.
        if (listType == 1 || listType == 2) {
            holder.photo.setImageResource(R.drawable.icon_default_small);
            holder.holderName.setVisibility(View.GONE);
        } else {
            holder.holderName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deals.get(position).holderImage)) {
                ImageUtil.loadTransformedImage(context, AppConfig.TFS_URL + deals.get(position).holderImage, roundTransform, holder.photo);
            } else {
                holder.photo.setImageResource(R.drawable.icon_default_small);
            }
            if (!TextUtils.isEmpty(deals.get(position).holderNickname)) {
                holder.holderName.setText(deals.get(position).holderNickname + "");
            } else {
                holder.holderName.setText("");
            }
        }
        //订单
        if (!TextUtils.isEmpty(deals.get(position).orderNo)) {
            holder.orderNoText.setText("订单号:" + deals.get(position).orderNo);
        } else {
            holder.orderNoText.setText("");
        }
        // Integer division by 1000 truncates, so restTime 90500 gives 90 and any restTime under
        // 1000 gives 0.
        int times = (int) (deals.get(position).restTime / 1000);
        holder.timerText.setTimes(times);
        // In lists 4 and 5, a deal with status 2 hides the countdown; every other row shows it
        // here.
        if ((listType == 5 || listType == 4) && deals.get(position).status == 2) {
            //不显示剩余时间
                holder.timerText.setVisibility(View.GONE);
            } else holder.timerText.setVisibility(View.VISIBLE);
            // Zero or a negative value shows a fixed 00:00 text instead of going through
            // DateUtils.formatDuration. The text is set even when the timer is hidden.
            if (times <= 0) {
                holder.timerText.setText("剩余时间:00:00");
            } else {
                holder.timerText.setText("剩余时间:" + DateUtils.formatDuration(times));
            }

            //状态
            switch (listType) {
                // Types 1 and 2 label only status 0. Type 3 marks status 0 as awaiting re-upload.
                // Types 4 and 5 label statuses 0, 1 and 2 with different icons. A combination
                // without a label keeps a recycled row's previous text and icon.
                case 1:
                    if (this.deals.get(position).status == 0) {
                        holder.statusText.setText("未评估");
                        // The scaled icon goes in the top slot, above the status text.
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock), null, null);
                    }
                    break;
                case 2:
                    if (this.deals.get(position).status == 0) {
                        holder.statusText.setText("未评估");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock), null, null);
                    }
                    break;
                case 3:
                    if (this.deals.get(position).status == 0) {
                        holder.statusText.setText("待重新上传");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock3), null, null);
                    }
                    break;
                case 4:
                    if (this.deals.get(position).status == 0) {
                        holder.statusText.setText("基本信息待审核");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock), null, null);
                    } else if (this.deals.get(position).status == 2) {
                        holder.statusText.setText("待审核确认理赔");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock2), null, null);
                    } else if (this.deals.get(position).status == 1) {
                        holder.statusText.setText("待审核评估");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock2), null, null);
                    }
                    break;
                case 5:
                    if (this.deals.get(position).status == 0) {
                        holder.statusText.setText("基本信息待审核");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock), null, null);
                    } else if (this.deals.get(position).status == 2) {
                        holder.statusText.setText("待审核理赔");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock2), null, null);
                    } else if (this.deals.get(position).status == 1) {
                        holder.statusText.setText("待审核评估");
                        holder.statusText.setCompoundDrawables(null, ImageUtil.getScaledDrawable(context, R.drawable.icon_alarm_clock2), null, null);
                    }
                    break;
            }
            // The visibility chosen above is saved, so the role check can hide the timer but never
            // brings back one hidden for status 2.
            int usualVisibility = holder.timerText.getVisibility();
            // For role 2, the countdown is also hidden whenever DateUtils.isCalendarAvailable
            // returns false.
            if (UserSession.getInstance().getRole() == 2) {
                if (!DateUtils.isCalendarAvailable()) {
                    holder.timerText.setVisibility(View.GONE);
                } else {
                    holder.timerText.setVisibility(usualVisibility);
                }
            } else {
                holder.timerText.setVisibility(usualVisibility);
            }
            return convertView;
        }

        /**
         * Returns the current timers field itself. getCount may swap in a trimmed list, so a
         * reference held from earlier can still point at the untrimmed one.
         */
        public ArrayList<TimerTextView> getTimers(){
            return timers;
        }

    

    public ArrayList<TimerTextView> getTimerViews() {
        return timers;
    }
}
