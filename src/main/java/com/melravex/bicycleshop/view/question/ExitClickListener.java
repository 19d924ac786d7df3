/*
 * Back button handler that asks the AboutFragment it holds to pop itself, with no result bundle
 * and the pop-back animation.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

/**
 * 返回按钮点击监听
 */
class ExitClickListener implements View.OnClickListener{
	final AboutFragment fragment;
	
	ExitClickListener(AboutFragment aboutFragment){
		this.fragment = aboutFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.popFragment(fragment, null, R.anim.view_popback_enter);
	}
}
