/*
 * Background thread that tells the server the special message last fetched has been read. It puts
 * SpecialMessageManager.lastMsgId into the read URL template and, on a successful result, posts
 * code 2 to the manager's handler.
 */
package com.melravex.bicycleshop.e;

import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.LogUtils;

import java.text.MessageFormat;

class ReadReporter extends Thread {

    final SpecialMessageManager manager;
    
    ReadReporter(SpecialMessageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        HttpRequest httpRequest = new HttpRequest();
        try {
            // The id is turned into a string before MessageFormat fills {0}, so it is not
            // number-formatted: 12345 stays "12345" rather than becoming "12,345".
            String result = HttpHelper.get(httpRequest, MessageFormat.format(SpecialMessageManager.READ_URL_TEMPLATE, "" + manager.lastMsgId));
            LogUtils.log("SpecialMessageManager--" + MessageFormat.format(SpecialMessageManager.READ_URL_TEMPLATE, "" + manager.lastMsgId), ",result=" + result);
            
            if (!TextUtils.isEmpty(result)) {
                boolean success = ResultUtil.isSuccess(manager.activity, result, null);
                if (success) {
                    // SpecialMessageHandler does nothing with code 2, so a successful report
                    // changes nothing on screen.
                    manager.handler.sendEmptyMessage(2);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
