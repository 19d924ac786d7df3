/*
 * Callback that receives the list position of a clicked shop photo slot.
 */
package com.melravex.bicycleshop.view.shopimage;

/**监听图片点击
*/
public interface OnPhotoClickListener {

    /**
     * ShopPhotoActionListener calls this for the add action and for a preview tap on a slot whose
     * path is empty.
     */
    void onPhotoClicked(int position);
}
