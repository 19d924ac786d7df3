/*
 * Callback fired with the row's result when its action view is tapped.
 */
package com.melravex.bicycleshop.view.shopexam.adapter;

public interface ShopExamListener {

    public void onResultClick(Object object);
}
