/*
 * Back-button handler for the policy record screen: it asks the owning fragment's activity to pop
 * that fragment with a refresh flag and the tab pop animation.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;

class PolicyRecordBackClickListener implements View.OnClickListener {
    final PolicyRecordFragment owner;

    PolicyRecordBackClickListener(PolicyRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // Closes this screen with needRefresh 1 in the arguments.
        args.putInt("needRefresh", 1);
        owner.activity.popFragment(owner, args, R.anim.tab_content_pop);
    }
}
