/*
 * Applies server replies for the claim detail screen on the looper it is given. Each message
 * carries the raw response string in obj and a what code that picks the reply type: 1 is the
 * detail load, 2 is agree, 3 is confirm and 4 is a network failure. The detail reply fills
 * owner.detail, which ClaimActionListener needs before it acts, and decides which views show.
 * Agree and confirm close the screen with a refresh result. The loading indicator is hidden after
 * every message, whatever its code.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.professor.ClaimDetailEntity;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.JsonUtils;

class ClaimDetailHandler extends Handler {
    final ClaimDetailFragment owner;

    ClaimDetailHandler(ClaimDetailFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs for every code, including 4, so obj must be a String or null.
        String str = (String) message.obj;
        switch (message.what) {
            case 1:
                handleDetailResult(str);
                break;
            case 2:
                handleAgreeResult(str);
                break;
            case 3:
                handleConfirmResult(str);
                break;
            case 4:
                // A network failure shows a toast and closes the screen without a result bundle.
                CommonUtils.showLongToast(owner.getActivity(), "网络异常，操作失败");
                owner.popFragment(owner, null, R.anim.pop_exit);
                break;
        }
        // This runs after the switch, so unknown codes also clear the loading state.
        owner.mainActivity.hideLoading();
    }

    private void handleConfirmResult(String str) {
        try {
            // When the reply is not a success, nothing more happens here and the screen stays
            // open.
            boolean isSuccess = ResultUtil.isSuccess(owner.mainActivity, str, "网络异常，操作失败");
            if (isSuccess) {
                CommonUtils.showLongToast(owner.mainActivity, "确认理赔，提交成功");
                // The values type 3 and refresh 1 are handed to popFragment as the result bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("refresh", 1);
                owner.popFragment(owner, bundle, R.anim.pop_exit);
            }
        } catch (Exception exception) {
            ErrorReporter.report(exception);
        }
    }

    /**
     * Same flow and result bundle as handleConfirmResult; only the success toast text differs.
     */
    private void handleAgreeResult(String str) {
        try {
            boolean isSuccess = ResultUtil.isSuccess(owner.mainActivity, str, "网络异常，操作失败");
            if (isSuccess) {
                CommonUtils.showLongToast(owner.mainActivity, "同意理赔，提交成功");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("refresh", 1);
                owner.popFragment(owner, bundle, R.anim.pop_exit);
            }
        } catch (Exception exception) {
            ErrorReporter.report(exception);
        }
    }

    private void handleDetailResult(String str) {
        try {
            boolean isSuccess = ResultUtil.isSuccess(owner.mainActivity, str, "网络异常，请求不到数据");
            if (isSuccess) {
                // detail must be set before anything below reads it. If parsing or a later step
                // throws, the catch reports the exception and the screen stays open with whatever
                // was already set.
                owner.detail = JsonUtils.parseNestedObject(str, "result", ClaimDetailEntity.class);
                // phoneButton shows the alarm receipt and locateButton the lost-location image,
                // each path appended to TFS_URL.
                ImageUtil.loadImage(owner.mainActivity, AppConfig.TFS_URL + owner.detail.getAlarmRecieptImg(), owner.phoneButton);
                ImageUtil.loadImage(owner.mainActivity, AppConfig.TFS_URL + owner.detail.getLostLocationImg(), owner.locateButton);
                // The alarm time in millis becomes the title, formatted to the minute.
                owner.titleText.setText(DateUtils.formatMillis(DateUtils.dateMinuteFormat, owner.detail.getAlarmTime()));
                // Status text and visible sections depend on the claim's status code
                switch (owner.detail.getStatus()) {
                    // Status -1 sets literal text instead of a string resource.
                    case -1:
                        owner.addressText.setText("收集证据中");
                        break;
                    case 0:
                        owner.addressText.setText(R.string.claim_status_0);
                        break;
                    // Statuses 1 and 5 both reveal contentLayout with the reject message in
                    // timeText and hide all buttons. Status 2 hides only claimButton, 3 and 4 hide
                    // all buttons, and 0 changes only the text. A status outside -1 to 5 leaves
                    // every view as laid out.
                    case 1:
                        owner.addressText.setText(R.string.claim_status_1);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.timeText.setText(owner.detail.getRejectMsg());
                        owner.buttonLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        owner.addressText.setText(R.string.claim_status_2);
                        owner.claimButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        owner.addressText.setText(R.string.claim_status_3);
                        owner.buttonLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        owner.addressText.setText(R.string.claim_status_4);
                        owner.buttonLayout.setVisibility(View.GONE);
                        break;
                    case 5:
                        owner.addressText.setText(R.string.claim_status_5);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.timeText.setText(owner.detail.getRejectMsg());
                        owner.buttonLayout.setVisibility(View.GONE);
                        break;
                }
                // showRoute runs only after a successful parse, once the status views are set.
                owner.showRoute();
                return;
            }
            // A detail reply that is not a success closes the screen with no result.
            owner.popFragment(owner, null, R.anim.pop_exit);
        } catch (Exception exception) {
            ErrorReporter.report(exception);
        }
    }
}
