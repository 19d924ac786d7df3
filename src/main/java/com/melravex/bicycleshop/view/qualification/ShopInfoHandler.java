/*
 * Handles the results of the shop-detail load on the main thread. It closes the loading dialog,
 * then either reports a network failure or parses the reply into fragment.shopInfo and displays
 * it. It also opens the description image preview when asked. Any exception thrown in a branch
 * goes to ErrorReporter and is not rethrown.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class ShopInfoHandler extends Handler {
    final ShopInfoFragment fragment;

    ShopInfoHandler(ShopInfoFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
    	try {
    		switch (message.what) {
    			default:
    				break;
    			// -1 is the code ShopInfoLoader sends when its request throws.
    			case -1:
    				fragment.activity.dismissLoading();
    				CommonUtils.showLongToast(fragment.getContext(), "网络异常，连接服务器失败");
    				break;
    			case 1:
    				fragment.activity.dismissLoading();
    				if (ResultUtil.isSuccess(fragment.activity, (String) message.obj, "获取数据失败")) {
    					String json = (String) message.obj;
    					String result = JsonUtils.getString(json, "result");
    					// A "result" value of the literal text "null" means no shop has been
    					// uploaded yet, so the status line shows that and nothing else is filled
    					// in.
    					if (!result.equals("null")) {
	    					fragment.shopInfo = JsonUtils.parseNestedObject(json, "result", ShopInfo.class);
	    					if (TextUtils.isEmpty(result) || "null".equals(result)) {
	   							CommonUtils.showLongToast(fragment.activity, "您还没有上传过车店信息,请点编辑进行信息上传!");
	   						} else {
	   							fragment.showShopInfo(fragment.shopInfo);
	   						}
    				    }else{
    				    	fragment.statusView.setText("审核状态: 待上传");
    				    }
    				}
    				break;
    			case 2:
    				// This needs shopInfo to be loaded already. If it is not, the exception is
    				// caught below and reported.
    				fragment.showImages(fragment.shopInfo.descImages);
    				break;
    		}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
    }

}
