/*
 * Click handler that closes the upgrade dialog and finishes the owner's activity, attached only
 * when a forced upgrade's deadline has passed.
 */
package com.melravex.bicycleshop.upgrade;

import android.view.View;

import com.melravex.bicycleshop.view.custom.dialog.ThreeButtonDialog;

/**
 * 不更新按钮的单击事件
 */
class UpgradeCancelListener implements View.OnClickListener {
    final UpgradeManager owner;
    final ThreeButtonDialog dialog;

    UpgradeCancelListener(UpgradeManager owner, ThreeButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
