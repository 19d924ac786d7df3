/*
 * List adapter that shows policy records as rows with holder name, bicycle brand and model, price
 * and a status label, reusing recycled rows through a view holder.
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
import com.melravex.bicycleshop.entity.information.PolicyRecord;

import java.util.ArrayList;

/**
 * 保单记录适配器
 *
 */
public class PolicyRecordAdapter extends BaseAdapter {

    private ArrayList<PolicyRecord> records;
    private MainActivity activity;

    public PolicyRecordAdapter(Context context, ArrayList<PolicyRecord> records) {
        // The context must be a MainActivity, or the cast throws ClassCastException.
        this.activity = (MainActivity) context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyRecordViewHolder holder;
        // Only new rows inflate the layout and look up the five TextViews; recycled rows read the
        // holder from their tag.
        if (convertView == null) {
            holder = new PolicyRecordViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.policy_record_item, parent, false);
            holder.holderNameText = (TextView) convertView.findViewById(R.id.holderName_txtview);
            holder.brandText = (TextView) convertView.findViewById(R.id.brand_txtview);
            holder.modelText = (TextView) convertView.findViewById(R.id.model_txtview);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_txtview);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_txtview);
            convertView.setTag(holder);
        } else {
            holder = (PolicyRecordViewHolder) convertView.getTag();
        }
        holder.holderNameText.setText(records.get(position).holderName);
        holder.brandText.setText(records.get(position).bicycleBrand);
        holder.modelText.setText(records.get(position).bicycleModel);
        // Concatenating with an empty string passes text to setText, since a bare int there would
        // be read as a resource id.
        holder.priceText.setText(""+records.get(position).financeValue);
        // Only statuses 0, 1 and 2 set a label. Any other value leaves statusText untouched, so a
        // recycled row keeps the text it showed before.
        switch (records.get(position).plcStatus){
            case 0://待审核
                holder.statusText.setText("待审核");
                break;
            case 1://待支付
                holder.statusText.setText("待支付");
                break;
            case 2://已支付
                holder.statusText.setText("已支付");
                break;
        }
        return convertView;
    }
}
