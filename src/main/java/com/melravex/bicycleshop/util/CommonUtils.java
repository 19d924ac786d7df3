/*
 * Static helpers for screens and requests: blank checks, regex search, toasts switched by a flag,
 * the Wi-Fi MAC address without colons, request cancellation and filtering of review images.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.melravex.bicycleshop.entity.insurance.Imgs;
import com.melravex.bicycleshop.entity.insurance.ReviewGetBycImg;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	private static boolean toastEnabled = true;

	/**
	 * Treats null, empty, one space and the text "null" as blank; two spaces or a tab count as not
	 * blank.
	 */
	public static boolean isBlank(String str) {
		return (str == null || "".equals(str) || " ".equals(str) || "null"
				.equals(str));
	}
	
	// 给定的字符串能找到一个正则表达式所描述的子字符串
		public static boolean matchesRegex(String text, String regex){
			// Uses find, not matches, so a match anywhere counts: matchesRegex("ab12", "[0-9]") is
			// true.
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(text);
			return m.find();
		}

	private static void showToast(Context context, String text, int duration) {
		if (toastEnabled) {
			 
			Toast.makeText(context, text, duration).show();
		}
	}

	public static void showShortToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}
	
	public static String getMacAddress(Context context) {
        // Twelve zeros come back when there is no Wi-Fi service, no connection info, an empty
        // address or any exception.
        String macSerial = "000000000000";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = (wifiManager == null) ? null : wifiManager
                    .getConnectionInfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getMacAddress()))
                    macSerial = info.getMacAddress().replace(":", "");
                else {
                    macSerial ="000000000000";
                }
            }else{
            	macSerial ="000000000000";
            }
            return macSerial;
        } catch (Exception e) {
            e.printStackTrace();
        }

        macSerial ="000000000000";
        return macSerial;
    }
	
	 public static void cancelRequest(com.taltatia.lib.http.HttpRequest request) {
		  try {
			  // A null request or null task does nothing, and any exception from cancel is
			  // ignored.
			  if (request != null && request.getTask() != null) {
				  request.getTask().cancel();
		   }
		  } catch (Exception e) {
		  }
		 }
	 
	 /**
	  * 过滤掉图片无效的,
	  * 
	  * @param bycImgs
	  */
	 public static ReviewGetBycImg filterValidImgs(ReviewGetBycImg bycImgs) {
		 if (bycImgs == null) {
			 return null;
		 }

		 // The copy shares bicycleInfo with the input and keeps only non-null images whose
		 // imgIndex is not 0; when imgs is null or empty, its imgs is not assigned.
		 ReviewGetBycImg vaildBycImgs = new ReviewGetBycImg();
		 vaildBycImgs.bicycleInfo = bycImgs.bicycleInfo;

		 List<Imgs> img = bycImgs.imgs;
		 if (img != null && img.size() > 0) {
			 List<Imgs> vaildImgs = new ArrayList<Imgs>();
			 for (Imgs data : img) {
				 if (data != null) {
					 if (data.imgIndex != 0) {
						 vaildImgs.add(data);
					 }
				 }
			 }
			 vaildBycImgs.imgs = vaildImgs;
		 }
		 return vaildBycImgs;
	 }

 

	 public static void closeRequest(com.taltatia.lib.http.HttpRequest request) {
		 cancelRequest(request);
	 }
}
