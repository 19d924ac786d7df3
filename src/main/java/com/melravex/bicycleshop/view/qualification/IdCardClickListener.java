/*
 * Handles every tap on the ID-card page, with one instance per view and the action given at
 * construction selecting what the tap does. Previews and the sample page open as new fragments
 * through MainActivity. Photo requests go through the fragment's camera tip dialog. Submit and
 * exit pop the fragment, and submit passes the two paths in a bundle.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.bicycleshop.R;

class IdCardClickListener implements View.OnClickListener {

    final IdCardFragment fragment;

    public IdCardClickListener(IdCardFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    //0==样例图、1==正面图预览、2==反面图预览、3==提交图片、4==退出(但本页为查看信息的话需要用到)、5==正面图点击标题、6==反面图点击标题
    private int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Type 1 makes ShopPhotoFragment list the front and back ID-card samples.
                fragment.mainActivity.openFragment(ShopPhotoFragment.class.getName(), bundle, true,
                        R.anim.show_fragment_animation, R.anim.fragment_close_enter);
                break;
            case 1:
                // An existing image is previewed; an empty path starts the photo flow. Replacing
                // an existing photo goes through the camera button, actions 5 and 6.
                if (!TextUtils.isEmpty(fragment.frontImagePath)) {
                    fragment.openPreview(fragment.frontImagePath);
                } else {
                    fragment.showCameraTip(1);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(fragment.backImagePath)) {
                    fragment.openPreview(fragment.backImagePath);
                } else {
                    fragment.showCameraTip(2);
                }
                break;
            case 3:
                // If either side has no path, checkImages shows a toast and returns false, and the
                // page stays open. On success it has already filled idCardPaths with the front
                // path and then the back path, which is the list the bundle carries.
                if (fragment.checkImages()) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putStringArrayList("idCardList", fragment.idCardPaths);
                    fragment.mainActivity.popFragment(fragment, bundle2, R.anim.pop_fragment_animation);
                }
                break;
            case 4:
                // Exit pops with no result bundle.
                fragment.mainActivity.popFragment(fragment, null, R.anim.pop_fragment_animation);
                break;
            case 5:
                fragment.showCameraTip(1);
                break;
            case 6:
                fragment.showCameraTip(2);
                break;
        }

    }
}
