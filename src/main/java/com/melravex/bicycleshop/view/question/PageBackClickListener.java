/*
 * Back button handler for the message screen. It pops MessageFragment through the activity with no
 * result bundle and the pop-back animation.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

/**
 * 返回按钮点击监听
 */
class PageBackClickListener implements View.OnClickListener{
	final MessageFragment fragment;
	
	PageBackClickListener(MessageFragment messageFragment){
		this.fragment = messageFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.popFragment(fragment, null, R.anim.view_popback_enter);
	}
}
