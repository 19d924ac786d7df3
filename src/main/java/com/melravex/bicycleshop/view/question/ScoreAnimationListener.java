/*
 * Finishes the score animation started by ScoreBroadcastReceiver. When the slide ends, it writes
 * the new total from the broadcast intent into the result fragment's title and hides the "+N"
 * status text. The start and repeat callbacks do nothing.
 */
package com.melravex.bicycleshop.view.question;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class ScoreAnimationListener implements Animation.AnimationListener {
	final ScoreBroadcastReceiver receiver;
	final Intent intent;

	ScoreAnimationListener(ScoreBroadcastReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// A missing CURRENT_SCORE_TOTAL extra shows "分数:0".
		receiver.fragment.titleText.setText("分数:"
				+ intent.getIntExtra("CURRENT_SCORE_TOTAL", 0));
		receiver.fragment.statusText.setVisibility(View.GONE);
	}
}
