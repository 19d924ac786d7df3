/*
 * List adapter that draws each exam result as a row showing user, store, address, score and time,
 * using the view holder pattern. It keeps the caller's list by reference, so the fragment's
 * changes appear after notifyDataSetChanged. Taps on a row's action view go to the listener given
 * through setListener.
 */
package com.melravex.bicycleshop.view.shopexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.shop_exam.ShopExamResult;

import java.util.ArrayList;

//测试评价适配器
public class ShopExamAdapter extends BaseListAdapter<ShopExamResult> {
    private Context context;
    //评分结果列表
    private ArrayList<ShopExamResult> results;
    ShopExamListener listener;


    public ShopExamAdapter(Context context, ArrayList<ShopExamResult> results) {
        super(context, results);
        this.context = context;
        // A null list is replaced by an empty one only in this field; the superclass receives the
        // argument as given.
        this.results = results == null ? new ArrayList<ShopExamResult>() : results;
    }

    @Override
    protected long getItemIdAt(int position) {
        // Ids are positions, so an id follows the slot, not the item, when rows are inserted or
        // removed.
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A fresh row is inflated and its views cached in a holder set as its tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_exam_list_item, parent, false);
            //填入控件
            holder.userName = (TextView) convertView.findViewById(R.id.tv_exam_score_name);
            holder.storeName = (TextView) convertView.findViewById(R.id.tv_exam_score_store_name);
            holder.storeAddress = (TextView) convertView.findViewById(R.id.tv_exam_score_store_address);
            holder.score = (TextView) convertView.findViewById(R.id.tv_exam_score_result);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_exam_score_result_time);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_exam_score_to_read);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        //获取评分结果
        ShopExamResult data = results.get(position);
        // A null item leaves a recycled row showing its previous contents.
        if (data != null) {
            try {
                holder.userName.setText(data.getUserName());
                holder.storeName.setText(data.getStoreName());
                holder.storeAddress.setText(data.getStoreAddress());
                // The score gets a unit suffix, e.g. 85 becomes "85分".
                holder.score.setText(data.getScore() + "分");
                holder.createTime.setText(data.getCtime());
                // A new listener replaces the recycled row's old one, so a tap reports this
                // position's item, not the one drawn before.
                holder.actionView.setOnClickListener(new ItemClickListener(this, data));
            } catch (Exception ex) {
                // A failed bind is only printed, and the row is returned partly filled.
                ex.printStackTrace();
            }
        }
        return convertView;
    }

    public void setListener(ShopExamListener listener) {
        this.listener = listener;
    }
}
