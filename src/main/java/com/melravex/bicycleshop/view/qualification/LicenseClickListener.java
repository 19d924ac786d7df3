/*
 * Handles taps on the business-licence page, with the action given at construction choosing the
 * behaviour. Preview, sample and photo taps open fragments or the camera tip through
 * LicenseFragment and MainActivity. Exit and submit pop the fragment, and submit returns the
 * chosen path under the key License.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;

class LicenseClickListener implements View.OnClickListener {

    final LicenseFragment fragment;

    public LicenseClickListener(LicenseFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    //0==退出，1==营业执照预览，2==样例图预览，3==营业执照拍照，4==提交信息
    private int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Exit pops with no result bundle.
                fragment.mainActivity.popFragment(fragment, null, R.anim.pop_fragment_animation);
                break;
            case 1:
                // A picked photo is previewed first, then an incoming image; with neither the
                // camera tip shows.
                if (!fragment.licensePaths.isEmpty()) {
                    fragment.openPreview(fragment.licensePaths.get(0));
                } else if (!TextUtils.isEmpty(fragment.licensePath)) {
                    fragment.openPreview(fragment.licensePath);
                } else {
                    fragment.showCameraTip();
                }
                break;
            case 2:
                Bundle bundle = new Bundle();
                // Type 0 makes ShopPhotoFragment list the licence sample.
                bundle.putInt("type", 0);
                fragment.mainActivity.openFragment(ShopPhotoFragment.class.getName(), bundle, true,
                        R.anim.show_fragment_animation, R.anim.fragment_close_enter);
                break;
            case 3:
                fragment.showCameraTip();
                break;
            case 4:
                // A photo picked on this page takes priority because LicenseFragment.onResult
                // empties licensePath, so the second branch sends the first entry of licensePaths.
                // The third branch sends the path passed in on entry. With both empty, a toast is
                // shown and the page stays open.
                if (fragment.licensePath.equals("") && fragment.licensePaths.size() == 0) {
                    CommonUtils.showLongToast(fragment.mainActivity, "你似乎还没有选择执照照片!");
                } else if ("".equals(fragment.licensePath) && fragment.licensePaths.size() != 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("License", fragment.licensePaths.get(0).toString());
                    fragment.mainActivity.popFragment(fragment, bundle2, R.anim.pop_fragment_animation);
                } else if (!"".equals(fragment.licensePath)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("License", fragment.licensePath);
                    fragment.mainActivity.popFragment(fragment, bundle2, R.anim.pop_fragment_animation);
                }
                break;
        }
    }
}
