/*
 * Runs network work for ImageUploadFragment and chooses the step by request name: reqData fetches
 * images and uploadImage uploads files. Any other name does nothing.
 */
package com.melravex.bicycleshop.view.insurance;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.ErrorReporter;

class RequestDispatchCallback implements RequestCallback {

    final ImageUploadFragment fragment;
    
    RequestDispatchCallback(ImageUploadFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void execute(HttpRequest request) {
        try {
            // 按请求名分发
            if (request.getName().equals("reqData")) {
                fragment.fetchImages(request);
            } else if (request.getName().equals("uploadImage")) {
                fragment.uploadImageFiles(request);
            }
        } catch (Exception e) {
            // Any exception from either step is reported and then sent to the fragment's handler
            // as -1.
            ErrorReporter.report(e);
            fragment.handler.sendEmptyMessage(-1);
        }
    }

}
