/*
 * First upload step: sends the local photo files to the TFS upload URL and writes the returned
 * addresses into the fragment's photo rows. It then sends 291, so UploadResultHandler calls
 * submitPhotoInfo. Any exception sends 819 instead, which shows the upload-failed toast.
 */
package com.melravex.bicycleshop.view.insurance;

import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.entity.ImgLoadList;
import com.melravex.bicycleshop.entity.insurance.ImageItem4BikeInsurance;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.ArrayList;

class TfsUploadCallback implements RequestCallback {

   final InsurancePhotoFragment fragment;
   final ArrayList photoPaths;
   
   TfsUploadCallback(InsurancePhotoFragment fragment, ArrayList photoPaths) {
       super();
       this.fragment = fragment;
       this.photoPaths = photoPaths;
   }
    
	@Override
	public void execute(HttpRequest request) {
		try {
			String reply;
			// HttpHelper.uploadFiles takes a String[]. The raw list holds only path strings, as
			// built in uploadLocalImages.
			String picPaths[] = (String[]) photoPaths.toArray(new String[photoPaths.size()]);
			reply = HttpHelper.uploadFiles(fragment.uploadRequest, AppConfig.TFS_IMG_UPLOAD_URL, picPaths);
			LogUtils.log(request.getTag() + "--" + request.getName(), "result=" + reply);
			ImgLoadList loadList = JsonUtils.fromJson2(reply, ImgLoadList.class);
			
			// Each returned address goes to the first row whose TFS address is still empty. The
			// pairing relies on results coming back in the order the paths were sent, which is row
			// order. For example, if rows 0 and 2 lack addresses and the results are [a, b], row 0
			// gets a and then row 2 gets b.
			if (loadList != null && loadList.result != null) {
			    // 结果集的最大值
			    int maxCount = Math.max(loadList.result.size(), fragment.photoItems.size());
			    for (int i = 0;i < maxCount; i ++) {
			        for (int j = 0; j < fragment.photoItems.size(); j++) {
			            ImageItem4BikeInsurance subject = fragment.photoItems.get(j);
			            if (TextUtils.isEmpty(subject.getmTfsUrl())) {
			                subject.setmTfsUrl(loadList.result.get(i));
			                break;
			            }
			        }
			    }
			}
			LogUtils.log("path", "TFS结果:" + loadList.result.toString());
			// Sent only after the addresses are written, so submitPhotoInfo reads them.
			fragment.resultHandler.sendEmptyMessage(291);
		} catch (Exception e) {
			LogUtils.log("path", "请求失败：" + e.getMessage());
			ErrorReporter.report(e);
			fragment.resultHandler.sendEmptyMessage(819);
		}
	}

}
