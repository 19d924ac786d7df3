/*
 * Background thread that asks the server for the current special message. The "result" object of a
 * successful response is parsed into a MessageBean. Its id is kept on the manager for a later read
 * report, and the bean is passed to the manager's handler as message 1.
 */
package com.melravex.bicycleshop.e;

import android.os.Message;
import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.MessageBean;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

class SpecialMessageFetcher extends Thread {

    final SpecialMessageManager manager;
    
    SpecialMessageFetcher(SpecialMessageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        HttpRequest httpRequest = new HttpRequest();
        try {
            String result = HttpHelper.get(httpRequest, SpecialMessageManager.QUERY_URL);
            LogUtils.log("SpecialMessageManager--" + SpecialMessageManager.QUERY_URL, ",result=" + result);
            
            if (!TextUtils.isEmpty(result)) {
                boolean success = ResultUtil.isSuccess(manager.activity, result, null);
                if (success) {
                    String report = JsonUtils.getString(result, "result");
                    MessageBean message = JsonUtils.fromJson2(report, MessageBean.class);
                    if (message != null) {
                        // Stored before the bean is passed on, so that markRead, called from the
                        // dialog's buttons, reports this id.
                        manager.lastMsgId = message.getMsgId();
                        
                        // Building the dialog is left to the handler's thread rather than done on
                        // this worker; what 1 is the code SpecialMessageHandler acts on, and obj
                        // carries the bean.
                        Message msg = manager.handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = message;
                        
                        manager.handler.sendMessage(msg);
                    }
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
