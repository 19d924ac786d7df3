/*
 * Click handler that closes the upgrade dialog and starts downloading the given UpgradeEntity
 * through the owner, unless the owner's downloading flag shows a download already running, in
 * which case it only shows a toast.
 */
package com.melravex.bicycleshop.upgrade;

import android.view.View;

import com.melravex.bicycleshop.entity.version.UpgradeEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.dialog.ThreeButtonDialog;

/**
 * 更新按钮的单击事件
 */
class UpgradeConfirmListener implements View.OnClickListener {
    final UpgradeManager owner;
    final ThreeButtonDialog dialog;
    final UpgradeEntity entity;

    UpgradeConfirmListener(UpgradeManager owner, ThreeButtonDialog dialog, UpgradeEntity entity) {
        this.owner = owner;
        this.dialog = dialog;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.downloading) {
            CommonUtils.showLongToast(owner.activity, "已在下载中");
        } else {
            owner.startDownload(entity);
        }
    }
}
