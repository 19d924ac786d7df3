/*
 * Handles the outcome of submitting the registration form. Message 0 is a failure and message 1
 * carries the server reply. Both end by removing the current request, making the submit view
 * clickable again and clearing host.submitting, which is the flag ActionClickListener checks to
 * block a second submit. Message 2 only shows an image-save failure toast.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.records.HomeFragment;

class UploadHandler extends Handler {
    final ShopRegisterFragment host;

    UploadHandler(ShopRegisterFragment host) {
        // The no-argument Handler constructor binds to the looper of the thread that creates this
        // handler.
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 0:
                if (host.currentTask != null)
                    host.removeRequest(host.currentTask);
                host.submitView.setClickable(true);
                host.submitting = false;
                if (host.activity != null) {
                    host.activity.dismissLoading();
                }
                CommonUtils.showLongToast(host.activity,
                		"上传失败,请点击重新上传!");
                break;

            case 1:
                try {
                	host.activity.dismissLoading();
                    String json = (String) message.obj;
                    // On success, the session keeps the store name from the form and the role is
                    // set to 0.
                    if (ResultUtil.isSuccess(host.activity, json, "上传失败!")) {
                        UserSession session = UserSession.getInstance();
                        session.getUserInfo().setStoreName(host.storeNameInput.getText().toString());
                        session.setRole(0);
                        CommonUtils.showLongToast(host.activity, "上传成功!");
                        // In read-only mode the app jumps to HomeFragment. Otherwise it pops back
                        // with isRefresh=1, so ShopInfoFragment reloads.
                        if (host.readOnly) {
                            host.activity.openFragment(HomeFragment.class.getName(), null, false,
   								 R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
                        } else {
                        	Bundle bundle = new Bundle();
                        	bundle.putInt("isRefresh", 1);
                        	host.activity.popFragment(host, bundle, R.anim.fragment_slide_right_exit);
                        }
                    }
                } catch (Exception e) {
                    // An exception while handling a success is turned into message 0 and reported,
                    // and the reset below still runs.
                    host.handler.sendEmptyMessage(0);
                    ErrorReporter.report(e);
                }
                if (host.currentTask != null)
                    host.removeRequest(host.currentTask);
                host.submitView.setClickable(true);
                host.submitting = false;
                break;

            case 2:
            	 // This message leaves the submitting flag and the clickable state unchanged.
            	 CommonUtils.showLongToast(host.activity,
                		"图片保存失败,请选取新的图片再次提交");
            	 break;


        }
    }
}
