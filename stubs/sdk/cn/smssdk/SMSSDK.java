// Stand-in for the SMSSDK's SMSSDK: asks the SMS provider's replacement at http://sms.example (via the JVM proxy) to send a code.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();

    public static void initSDK(Context context, String appKey, String appSecret) {
        // Only logs; the app key and secret are not used anywhere in this stub.
        Log.d("SMSSDK", "initSDK " + appKey);
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String zone, final String phone) {
        new Thread() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://sms.example/sms/send?zone="
                            + URLEncoder.encode(zone, "UTF-8") + "&phone=" + phone).openConnection();
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    conn.disconnect();
                    body = out.toString("UTF-8");
                } catch (IOException e) {
                    body = "{\"status\":0,\"detail\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
                }
                boolean ok;
                try {
                    // Success needs a JSON body whose status field is 200; a network error becomes
                    // a status 0 body, so it reaches handlers as a Throwable carrying that text.
                    ok = new JSONObject(body).optInt("status") == 200;
                } catch (JSONException e) {
                    ok = false;
                }
                for (EventHandler h : handlers) {
                    if (ok) {
                        h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
                    } else {
                        h.afterEvent(EVENT_GET_VERIFICATION_CODE, 0, new Throwable(body));
                    }
                }
            }
        }.start();
    }
}
