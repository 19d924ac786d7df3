/*
 * List adapter over an account entity's consume records, one row per record showing the detail
 * text, signed fee, type icon and formatted creation time. setAccount can swap the account. Every
 * call reads account.consumes afresh, so a swapped account shows only after the list redraws.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.AccountDetailEntity;
import com.melravex.bicycleshop.util.DateUtils;

public class ConsumeRecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * The account is stored as given, and its consumes list is read directly on every call.
     */
    public ConsumeRecordAdapter(Context context,AccountDetailEntity account) {
        this.context = context;
        this.account = account;
    }

    /**
     * Declared after the constructor, but assigned there and replaced by setAccount.
     */
    private AccountDetailEntity account;

    @Override
    public int getCount() {
        // A null consumes list counts as empty, so the list shows no rows and never asks getView
        // or getItem for one.
        if (account.consumes != null){
            return account.consumes.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list; it is only called for positions
        // below getCount.
        return account.consumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsumeViewHolder holder;
        if (convertView == null) {
            holder = new ConsumeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_balance_record, parent, false);
            holder.detailText = (TextView) convertView
                    .findViewById(R.id.tv_money_items_detail);
            holder.feeText = (TextView) convertView
                    .findViewById(R.id.tv_money_items_value);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.tv_money_items_time);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.iv_money_item_icon);
            holder.feeLabelText = (TextView)convertView.findViewById(
                    R.id.balanceTxt);
            convertView.setTag(holder);
        } else {
            holder = (ConsumeViewHolder) convertView.getTag();
        }
        // 类型3为支出，其余为收入
        if (account.consumes.get(position).type != 3) {
            // Types other than 3 get an explicit plus sign and the red colour, while type 3 prints
            // the fee as stored, with no sign added, in green.
            holder.feeText.setText("+" + account.consumes.get(position).fee);
            holder.feeLabelText.setTextColor(context
                    .getResources().getColor(R.color.red_balance_text));
            holder.feeText.setTextColor(context
                    .getResources().getColor(R.color.red_balance_text));
        } else {
            holder.feeText.setText("" + account.consumes.get(position).fee);
            holder.feeLabelText.setTextColor(context
                    .getResources().getColor(R.color.green_balance_text));
            holder.feeText.setTextColor(context
                    .getResources().getColor(R.color.green_balance_text));
        }
        // Each of types 0 to 3 picks its own icon, and types 1 and 3 use the two balance icons.
        if (account.consumes.get(position).type == 0) {
            holder.typeIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            R.drawable.me_consume_icon1));
        } else if (account.consumes.get(position).type == 1) {
            holder.typeIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            R.drawable.me_balance_icon2));
        } else if (account.consumes.get(position).type == 2) {
            holder.typeIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            R.drawable.me_recharge_icon1));
        } else if (account.consumes.get(position).type == 3) {
            holder.typeIcon.setImageDrawable(context
                    .getResources().getDrawable(
                            R.drawable.me_balance_icon1));
        }
        holder.detailText.setText(account.consumes.get(position).detail);
        // createTime is formatted with DateUtils.dateSecondFormat and prefixed with a fixed label.
        holder.dateText
                .setText("结算日期:"
                        + DateUtils
                        .formatMillis(
                                account.consumes.get(position).createTime,
                                DateUtils.dateSecondFormat));

        return convertView;
    }

    /**
     * Replaces the data source only; rows already on screen stay unchanged until the caller asks
     * the list to redraw.
     */
    public void setAccount(AccountDetailEntity account){
        this.account = account;
    }
}
