/*
 * Runs on its own thread to fetch the advertising image list from the server and cache it. The
 * list is a semicolon-separated string under "result"; when it differs from the copy in
 * preferences, it is saved as the banner list and each image is preloaded. The received list is
 * then stored for the next comparison, and any failure is printed and dropped.
 */
package com.melravex.bicycleshop.e;

import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

class AdLoader extends Thread {

	final AdManager host;

	AdLoader(AdManager host) {
		this.host = host;
	}

	@Override
	public void run() {

		try {
			String url = AppConfig.SERVER_URL + "/outlet/system/queryAd.do";

			HttpRequest httpRequest = new HttpRequest();
			String result = HttpHelper.get(httpRequest, url);

			if (!TextUtils.isEmpty(result)) {
				String tfs = JsonUtils.getString(result, "result");
				if (!TextUtils.isEmpty(tfs)) {
					String tfsSaved = PrefsUtils.getString(host.context, "SP_KEY_AD_IMAGE_TFS");
					if (TextUtils.isEmpty(tfsSaved)) {
						saveBanners(tfs);
					} else {
						// An unchanged list skips saving and preloading, so images are fetched
						// again only when the server's list changes.
						if (!tfs.equals(tfsSaved)) {
							saveBanners(tfs);
						}
					}
                    
                    //保存之
                    PrefsUtils.putString(host.context, "SP_KEY_AD_IMAGE_TFS", tfs);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveBanners(String tfs) {
		// For example "a.jpg;b.jpg" gives two entries, each appended to TFS_URL; a string without
		// ';' gives a single entry.
		String[] tfsList = tfs.split(";");
		if (tfsList != null && tfsList.length > 0) {
		    
			// save tfs
			PrefsUtils.putString(host.context, "SP_KEY_AD_BANNER", tfs);
		
			for (int i = 0; i < tfsList.length; i++) {
			    ImageUtil.preloadImage(host.context, AppConfig.TFS_URL + tfsList[i]);
            }
		}
    }

}
