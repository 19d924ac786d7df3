/*
 * Click handler for the claim detail screen, one instance per button, each fixed to an action code
 * when it is built. onClick maps the code to a step on ClaimDetailFragment: going back, opening
 * the cancel or countdown page, sending the agree request, or previewing one of the claim's two
 * images. Every action except going back reads owner.detail. ClaimDetailHandler fills that field
 * only after the detail request succeeds, so clicks that come earlier are ignored.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

class ClaimActionListener implements View.OnClickListener {
    final ClaimDetailFragment owner;
    private int action;

    public ClaimActionListener(ClaimDetailFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Code 0 passes even while detail is null, so the back button works before loading
        // finishes; every other code needs detail.
        if (owner.detail != null || 0 == action) {
            switch (action) {
                case 0:
                    owner.mainActivity.popFragment(owner, null, R.anim.pop_exit);
                    return;
                case 1:
                    openPage(CancelClaimFragment.class.getName());
                    return;
                case 2:
                    owner.requestData(2, "agreeclaim", owner.detail.getClmId());
                    return;
                case 3:
                    openImages(0);
                    return;
                case 4:
                    openImages(1);
                    return;
                // Any code without a case, such as 5, does nothing.
                default:
                    return;
                case 6:
                    // Status -1 blocks the countdown page; every other status opens it.
                    if (owner.detail.getStatus() != -1) {
                        openPage(ClaimCountdownFragment.class.getName());
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Each target fragment receives the claim id under the key clmId.
     */
    private void openPage(String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("clmId", owner.detail.getClmId());
        owner.mainActivity.openFragment(str, bundle, true, R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void openImages(int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        // An i of 1 previews the lost-location image and any other value the alarm receipt, always
        // as a one-item list shown from position 0.
        arrayList.add(i == 1 ? owner.detail.getLostLocationImg() : owner.detail.getAlarmRecieptImg());
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("pathList", arrayList);
        owner.mainActivity.openFragment(ImagePreviewFragment.class.getName(), bundle, true, R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
