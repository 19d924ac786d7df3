/*
 * Wraps a full-screen PopupWindow around a given view and tags it with an int id. Callers can ask
 * whether the popup being shown belongs to a given tab, and can close only that one.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出提示工具类
 *
 */
public class PopupHelper {

    private int popupId;
    private View contentView;

    private Context context;
    private PopupWindow popupWindow;

    public PopupHelper(Context context,View view){
        this.contentView = view;
        this.context = context;
        createPopup();
    }

    public void createPopup(){
        // Fills the screen in both dimensions; the false argument makes the window not focusable.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                false);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 正在显示且标记与ids一致时关闭弹窗
     * @param ids 弹窗标记
     * @return 是否已关闭
     */
    public boolean dismissIfShowing(int ids) {
        // Example: while it is shown with id 2, dismissIfShowing(3) returns false and leaves the
        // popup open.
        if (isShowing() && ids == this.popupId) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void showBelow(View v){
        // Anchors the popup at the bottom-left corner of v.
        popupWindow.showAsDropDown(v);
    }

    public int getPopupId() {
        return popupId;
    }

    public void setPopupId(int tag) {
        this.popupId = tag;
    }

    public boolean isShowingTab(int tab) {
        // Same check as dismissIfShowing, without closing the popup.
        return isShowing() && tab == popupId;
    }

    public void setShowingTab(int tab) {
        setPopupId(tab);
    }
}
