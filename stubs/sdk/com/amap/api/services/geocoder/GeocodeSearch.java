// Stand-in for the AMap search SDK's GeocodeSearch: answers with the nearest city of shared-notes/cities.md, on the main looper, code 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    // province, city, district, street, centre lat, centre lng
    private static final String[][] CITIES = {
            {"广东省", "深圳市", "南山区", "科技园路", "22.5431", "114.0579"},
            {"广东省", "广州市", "天河区", "天河路", "23.1291", "113.2644"},
            {"广东省", "东莞市", "南城街道", "鸿福路", "23.0207", "113.7518"},
            {"浙江省", "杭州市", "西湖区", "文三路", "30.2741", "120.1551"},
            {"浙江省", "宁波市", "海曙区", "中山西路", "29.8683", "121.5440"},
            {"广西壮族自治区", "南宁市", "青秀区", "民族大道", "22.8170", "108.3665"},
            {"黑龙江省", "哈尔滨市", "南岗区", "红军街", "45.8038", "126.5349"},
            {"四川省", "成都市", "武侯区", "人民南路", "30.5728", "104.0668"},
            {"北京市", "北京市", "东城区", "东长安街", "39.9042", "116.4074"},
            {"上海市", "上海市", "黄浦区", "南京东路", "31.2304", "121.4737"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude(), lng = query.point.getLongitude();
        // Any point, however far away, gets the address of the nearest of these ten rows, not its
        // real street.
        String[] best = CITIES[0];
        double bestD = Double.MAX_VALUE;
        for (String[] c : CITIES) {
            double dLat = Double.parseDouble(c[4]) - lat;
            double dLng = (Double.parseDouble(c[5]) - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestD) {
                bestD = dLat * dLat + dLng * dLng;
                best = c;
            }
        }
        String format = best[0] + (best[0].equals(best[1]) ? "" : best[1]) + best[2] + best[3];
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(format, best[0], best[1]));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always code 0 here; the real search reports 1000 on success.
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }
}
