/*
 * Handles taps on the fragment's header buttons by switching on the action code given at
 * construction; POP_FRAGMENT pops the owning fragment with the pop_exit animation, and any other
 * code does nothing.
 */
package com.melravex.bicycleshop.view.callback;

import android.view.View;

import com.melravex.bicycleshop.R;

class ButtonClickListener implements View.OnClickListener {
    final ShopExamFragment fragment;
    private int position;

    //点击返回
    public static final int POP_FRAGMENT = 0;

    public ButtonClickListener(ShopExamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override

    public void onClick(View view) {
        switch (position) {
            case POP_FRAGMENT:
                fragment.activity.popFragment(fragment, null, R.anim.pop_exit);
                break;
        }
    }
}
