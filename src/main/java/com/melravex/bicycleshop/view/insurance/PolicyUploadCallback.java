/*
 * Second upload step: posts the photo records as a JSON array to the policy image endpoint and
 * passes the outcome to the fragment's resultHandler.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.ArrayList;

class PolicyUploadCallback implements RequestCallback {

    final InsurancePhotoFragment fragment;
    final ArrayList photoRecords;
    
    PolicyUploadCallback(InsurancePhotoFragment fragment, ArrayList photoRecords) {
        super();
        this.fragment = fragment;
        this.photoRecords = photoRecords;
    }
	
	@Override
	public void execute(HttpRequest request) {
		try {
			// 回传的为json数组形式
			LogUtils.log(fragment.getFragmentTag(), JsonUtils.toJson2(photoRecords));
			String uploadDataUrl = AppConfig.SERVER_URL + "/outlet/policy/uploadPolicyImg.do";
			// Uses the fragment's current uploadRequest, which submitPhotoInfo stored before
			// submitting this task.
			String response = HttpHelper.postJson(fragment.uploadRequest, uploadDataUrl, JsonUtils.toJson2(photoRecords));
			LogUtils.log(fragment.getFragmentTag(), "result=" + response);

			Message msg = Message.obtain();
			msg.obj = response;
			// Message 4 carries the raw response to UploadResultHandler, which checks it and opens
			// HomeFragment on success. Any exception sends 1638 instead, which shows the
			// submit-failed toast.
			msg.what = 4;
			fragment.resultHandler.sendMessage(msg);
		} catch (Exception e) {
			LogUtils.log("path", "请求失败：" + e.getMessage());
			ErrorReporter.report(e);
			fragment.resultHandler.sendEmptyMessage(1638);
		}
	}

}
