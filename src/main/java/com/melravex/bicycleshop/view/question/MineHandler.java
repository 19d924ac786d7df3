/*
 * Handler bound to MineFragment. Message codes 1 and 2 both push the question load screen with the
 * push animations, and other codes are ignored.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;

class MineHandler extends Handler {
	final MineFragment fragment;
	
	MineHandler(MineFragment mineFragment){
		this.fragment = mineFragment;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.activity.openFragment(QuestionLoadFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		case 2:
			fragment.activity.openFragment(QuestionLoadFragment.class.getName(), null, true,
					R.anim.view_push_enter, R.anim.view_push_exit);
			break;
		}
	}
}
