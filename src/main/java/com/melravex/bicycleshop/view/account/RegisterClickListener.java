/*
 * Handles the register screen's clicks, choosing behaviour by the action code fixed at
 * construction. Action 0 validates the typed phone number and starts the account-exists check, 1
 * submits the registration, 2 opens the login fragment, and 3 opens the agreement link. The phone
 * number, countdown, current request and handler all live on the owning RegisterFragment, which
 * this listener reads and updates.
 */
package com.melravex.bicycleshop.view.account;

import android.view.View;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.InstructionNavigator;

/**
 * 注册按钮触发事件
 */
class RegisterClickListener implements View.OnClickListener {
    /** 点击事件action: 获取verify,注册,跳转到登录页面,打开协议 */
    private int action;
    final RegisterFragment owner;

    public RegisterClickListener(RegisterFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0://获取验证码
                try {
                    // While countdown is above zero the click does nothing at all.
                    if (owner.countdown <= 0) {
                        owner.phone = owner.phoneEdit.getText().toString().trim();
                        if (owner.isValidPhone(owner.phone)) {
                            owner.activity.showLoadingDialog(owner.getResources().getString(R.string.account_query_process));
                            // Example: a trimmed phone of 123 gives SERVER_URL +
                            // "/outlet/user/checkAccountExists/123.do".
                            String checkUrl = AppConfig.SERVER_URL + "/outlet/user/checkAccountExists/" + owner.phone + ".do";
                            // The fragment's previous request is cancelled before the field is
                            // overwritten, since that field is the only reference kept to it.
                            CommonUtils.cancelRequest(owner.request);
                            owner.request = new HttpRequest(owner.getRequestTag(), "checkAccountExists",
                                    new AccountCheckCallback(this, checkUrl));
                            owner.activity.submitRequest(owner.request);
                        }
                    }
                } catch (Exception e) {
                    // Message 7 is the same failure signal that AccountCheckCallback sends when
                    // the request itself fails.
                    owner.uiHandler.sendEmptyMessage(7);
                    ErrorReporter.report(e);
                }
                break;
            case 1://确认添加
                try {
                    owner.submit();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                break;
            case 2://登录
                owner.activity.openFragment(LoginFragment.class.getName(), null, false,
                        R.anim.tab_content_enter, R.anim.tab_content_exit);
                break;
            case 3://打开协议
                InstructionNavigator.openStoreInstruction(owner, owner.instructionLink.getText().toString().trim());
                break;
        }
    }
}
