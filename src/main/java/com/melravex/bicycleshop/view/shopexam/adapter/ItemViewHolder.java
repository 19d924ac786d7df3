/*
 * Caches one result row's text views, stored as the row's tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.melravex.bicycleshop.view.shopexam.adapter;

import android.widget.TextView;

class ItemViewHolder {
    final ShopExamAdapter adapter;
    //用户名称
    TextView userName;
    TextView createTime;
    TextView score;
    TextView actionView;
    TextView storeAddress;
    TextView storeName;

    ItemViewHolder(ShopExamAdapter shopExamAdapter) {
        adapter = shopExamAdapter;
    }
}
