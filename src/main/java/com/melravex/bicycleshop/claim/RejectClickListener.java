/*
 * Click handler for the reject-reason screen. Type 0 closes the screen; type 1 checks the reason
 * and submits it through a RejectRequestTask.
 */
package com.melravex.bicycleshop.claim;

import android.view.View;

import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class RejectClickListener implements View.OnClickListener {
    final RejectReasonFragment owner;
    private int type;

    public RejectClickListener(RejectReasonFragment rejectReasonFragment, int type) {
        owner = rejectReasonFragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                owner.activity.popFragment(owner, null, R.anim.pop_exit);
                return;
            case 1:
                // A reason with no characters is refused with a toast and no request is made.
                if (owner.reasonInput.getText().toString().isEmpty()) {
                    CommonUtils.showLongToast(owner.getActivity(), "驳回原因不能为空，请填写完整");
                    return;
                }
                owner.activity.showLoadingDialog(owner.getResources().getString(R.string.please_wait));
                // Any earlier request held in rejectTask is handed to cancelRequest before the new
                // one replaces it.
                CommonUtils.cancelRequest(owner.rejectTask);
                // The request is stored in rejectTask before it is submitted, because
                // RejectRequestTask posts through owner.rejectTask.
                owner.rejectTask = new HttpRequest(owner.getRequestTag(), "rejectReason", new RejectRequestTask(this));
                owner.activity.submitRequest(owner.rejectTask);
                return;
            default:
                return;
        }
    }
}
