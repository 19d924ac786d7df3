/*
 * Handles clicks on the insurance history screen's action views by the type given at construction.
 * Type 0 pops the owning fragment off its activity with the back animation, and any other type
 * does nothing.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.R;

class ActionClickListener implements View.OnClickListener {
    final InsuranceHistoryFragment fragment;

    private int actionType = 0;

    public ActionClickListener(InsuranceHistoryFragment fragment, int type) {
        this.fragment = fragment;
        this.actionType = type;
    }

    @Override
    public void onClick(View arg0) {
        switch (actionType) {
            case 0:// 返回
                fragment.activity.popFragment(fragment, null,
                        R.anim.activity_back);
                break;
        }
    }
}
