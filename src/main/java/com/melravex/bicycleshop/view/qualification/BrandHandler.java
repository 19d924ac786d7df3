/*
 * Receives the outcome of the brand request on the main looper and applies it to the fragment. A
 * what of 1 carries the response text. When that text passes the success check and holds brands,
 * they are grouped by letter, shown, and cached with the current time, so the next two days can
 * skip the server. A what of 2 shows a connection failure toast.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.information.BrandEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

class BrandHandler extends Handler {

    final BrandFragment fragment;
    BrandHandler(BrandFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            // Hidden first, so the loading dialog goes away for every message, including unknown
            // what values.
            fragment.activity.hideProgress();

            switch (msg.what) {
                case 1: {
                    String result = (String) msg.obj;
                    if (ResultUtil.isSuccess(fragment.activity, result, "更新失败")) {

                        fragment.brandList = JsonUtils.parseList(result, "result", BrandEntity.class);

                        // An empty list sets no adapter and writes no cache, so the list stays
                        // empty and the saved list and time are kept.
                        if (!fragment.brandList.isEmpty()) {

                            // 刷新界面
                            fragment.brandList = fragment.groupByLetter(fragment.brandList);
                            fragment.setupBrandAdapter();

                            // 缓存品牌到Preferences
                            PrefsUtils.putString(fragment.getActivity(), "bikeBrand", JsonUtils.toJson2(fragment.brandList));
                            // 将获取时间写入Preferences
                            PrefsUtils.putLong(fragment.getActivity(), "bike_brand_getTime", System.currentTimeMillis());

                        }
                    }
                    break;
                }
                case 2: {
                    CommonUtils.showLongToast(fragment.activity, "连接服务器失败!");
                    break;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
