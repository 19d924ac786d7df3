/*
 * Request callback that sends a GET to the server's logout endpoint for the given request. The
 * returned body is not read, and any exception is handed to ErrorReporter instead of propagating.
 */
package com.melravex.bicycleshop.view.qualification;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

class LogoutTask implements RequestCallback {
    final ShopRegisterFragment host;

    LogoutTask(ShopRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void execute(HttpRequest httprequest) {
        try {
            HttpHelper.get(httprequest, AppConfig.SERVER_URL + "/outlet/user/logout.do");
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        }
    }
}
