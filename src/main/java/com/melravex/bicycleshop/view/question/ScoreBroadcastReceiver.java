/*
 * Shows a score gain when a broadcast arrives. It makes the title and status text visible and sets
 * the status to "+" plus ADD_SCORE, which defaults to "+5". It then plays the fragment's shared
 * slide animation.
 */
package com.melravex.bicycleshop.view.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ScoreBroadcastReceiver extends BroadcastReceiver {
	final QuestionResultFragment fragment;

	ScoreBroadcastReceiver(QuestionResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.titleText.setVisibility(View.VISIBLE);
		fragment.statusText.setVisibility(View.VISIBLE);
		fragment.statusText.setText("+"
				+ intent.getIntExtra("ADD_SCORE", 5));
		// A new listener bound to this intent replaces the previous one on the shared animation.
		// When the slide ends, it shows the total from this latest broadcast.
		fragment.slideAnimation
				.setAnimationListener(new ScoreAnimationListener(this, intent));
		fragment.statusText.startAnimation(fragment.slideAnimation);
	}
}
