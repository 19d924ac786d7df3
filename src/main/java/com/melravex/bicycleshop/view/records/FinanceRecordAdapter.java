/*
 * List adapter that shows finance records as rows with a time, an optional type label and an
 * amount, reusing recycled row views through a view holder.
 */
package com.melravex.bicycleshop.view.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.AccountItems.Items;
import com.melravex.bicycleshop.util.DateUtils;

import java.util.ArrayList;

/**
 * 记录条目适配器
 *
 */
public class FinanceRecordAdapter extends BaseAdapter {

    private ArrayList<Items> items;
    private MainActivity activity;

    public FinanceRecordAdapter(Context context, ArrayList<Items> items) {
        // The cast requires the context to be a MainActivity; any other context throws
        // ClassCastException.
        this.activity = (MainActivity) context;
        // Keeps the caller's list itself, so later changes to it appear after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceViewHolder holder;
        // Only new rows are inflated and have their TextViews looked up; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new FinanceViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.finance_item, parent, false);
            holder.timeView = (TextView) convertView.findViewById(R.id.finance_time_txt);
            holder.statusView = (TextView) convertView.findViewById(R.id.finance_status_txt);
            holder.valueView = (TextView) convertView.findViewById(R.id.finance_value_txt);
            convertView.setTag(holder);
        } else {
            holder = (FinanceViewHolder) convertView.getTag();
        }
        holder.timeView.setText(""+DateUtils.formatMillis(items.get(position).financeTime,DateUtils.dateMinuteFormat));
        // Only plcType 1 gets a label; every other type sets empty text, so a recycled row drops
        // the old label.
        if (items.get(position).plcType == 1){
            holder.statusView.setText("盗抢险");
        }else {
            holder.statusView.setText("");
        }
        holder.valueView.setText(""+items.get(position).financeValue);
        return convertView;
    }
}
