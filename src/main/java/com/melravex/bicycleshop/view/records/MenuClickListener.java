/*
 * Click handler for one home-screen menu button. Its menuId picks the screen to open through the
 * fragment's MainActivity. The user's role from UserSession decides whether that screen opens and
 * which Bundle goes with it. Menus 1, 2 and 5 show a toast and return for role 0. Every path that
 * does not return early stores the menu id in the fragment's lastPageType.
 */
package com.melravex.bicycleshop.view.records;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;
import com.melravex.bicycleshop.view.qualification.ShopInfoFragment;
import com.melravex.bicycleshop.view.question.MessageFragment;
import com.melravex.bicycleshop.view.question.MineFragment;
import com.melravex.bicycleshop.zxing.CaptureFragment;

/**
 * 菜单按钮点击处理，按菜单id打开对应界面
 */
class MenuClickListener implements View.OnClickListener {

    /**
     * Owning home fragment. onClick reads its mainActivity, policiesCount and storesCount, and
     * writes busy and lastPageType.
     */
    final HomeFragment fragment;
    /**
     * Fixed at construction. Ids 0 to 3, 5 and 6 are handled, and any other id only updates
     * lastPageType.
     */
    private int menuId;

    public MenuClickListener(HomeFragment fragment, int menuId) {
        this.fragment = fragment;
        this.menuId = menuId;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // 身份为0表示尚未审核，除菜单0、3、6外只提示
        switch (menuId) {
            case 0:
                fragment.mainActivity.openFragment(MineFragment.class.getName(),null,true,R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 1:
                if (UserSession.getInstance().getRole() == 0) {
                    CommonUtils.showLongToast(fragment.mainActivity,"您的身份还未审核,请点击个人头像进行信息审核");
                    return;
                }
                // busy is set before the scanner screen opens, and nothing here clears it.
                fragment.busy = true;
                fragment.mainActivity.openFragment(CaptureFragment.class.getName(),null,true,R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 2:
                if (UserSession.getInstance().getRole() == 0) {
                    CommonUtils.showLongToast(fragment.mainActivity,"您的身份还未审核,请点击个人头像进行信息审核");
                    return;
                }
                Bundle bundle_list = new Bundle();
                // Role 2 gets type 3, role 3 gets type 1 and role 4 gets type 4; any other role
                // opens the list with an empty Bundle.
                switch (UserSession.getInstance().getRole()){
                    case 2:
                        bundle_list.putInt("type", 3);
                        break;
                    case 3:
                        bundle_list.putInt("type", 1);
                        break;
                    case 4:
                        bundle_list.putInt("type", 4);
                        break;
                    default:
                        break;
                }
                fragment.mainActivity.openFragment(InsuranceListFragment.class.getName(), bundle_list,true,R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 3:
                // Opens only for role 2 or 0; for other roles the click opens nothing but still
                // records lastPageType.
                if (UserSession.getInstance().getRole() == 2 || UserSession.getInstance().getRole() == 0) {
                    fragment.mainActivity.openFragment(ShopInfoFragment.class.getName(),null,true,R.anim.slide_right_in,R.anim.slide_left_out);
                }
                break;
            case 5:
                if (UserSession.getInstance().getRole() == 0) {
                    CommonUtils.showLongToast(fragment.mainActivity,"您的身份还未审核,请点击个人头像进行信息审核");
                    return;
                }
                Bundle bundle_finance = new Bundle();
                // Role 3 gets type 2. Role 4 gets type 5, plus policiesCount as policyNum and
                // storesCount.
                switch (UserSession.getInstance().getRole()){
                    case 3:
                        bundle_finance.putInt("type", 2);
                        break;
                    case 4:
                        bundle_finance.putInt("type", 5);
                        bundle_finance.putInt("policyNum",fragment.policiesCount);
                        bundle_finance.putInt("storesCount",fragment.storesCount);
                        break;
                    // Any other role, including 2, opens the list with an empty Bundle.
                    default:
                        break;
                }
                fragment.mainActivity.openFragment(InsuranceListFragment.class.getName(), bundle_finance,true,R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 6:
                fragment.mainActivity.openFragment(MessageFragment.class.getName(),null,true,R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            default:
                break;
        }
        // Not reached after a toast return, so a refused click leaves the previous lastPageType in
        // place.
        fragment.lastPageType = menuId;
    }
}
