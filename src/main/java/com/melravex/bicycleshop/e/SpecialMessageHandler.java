package com.melravex.bicycleshop.e;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.entity.person.MessageBean;

class SpecialMessageHandler extends Handler {

    final SpecialMessageManager manager;
    
    SpecialMessageHandler(SpecialMessageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // what 1 carries a MessageBean from SpecialMessageFetcher. Other codes, including the 2
        // sent by ReadReporter, do nothing here.
        switch (msg.what) {
        case 1:
            if (msg.obj != null && msg.obj instanceof MessageBean) {
                MessageBean message = (MessageBean) msg.obj;
                // This runs on the handler's thread, so the dialog is built there rather than on
                // the worker thread.
                manager.showMessage(message);
            }
            break;
        }
    }

}
