package com.melravex.bicycleshop.e;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.entity.person.SpecialMessage;

class SpecialMessageHandler extends Handler {

    final SpecialMessageManager manager;
    
    SpecialMessageHandler(SpecialMessageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // what 1 carries a SpecialMessage from SpecialMessageFetcher. Other codes, including the 2
        // sent by ReadReporter, do nothing here.
        switch (msg.what) {
        case 1:
            if (msg.obj != null && msg.obj instanceof SpecialMessage) {
                SpecialMessage message = (SpecialMessage) msg.obj;
                // This runs on the handler's thread, so the dialog is built there rather than on
                // the worker thread.
                manager.showMessage(message);
            }
            break;
        }
    }

}
