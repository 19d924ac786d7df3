/*
 * Animation listener that ignores start and repeat and calls the fragment's enterFinished once,
 * when the enter animation reaches its end.
 */
package com.taltatia.fragment;

import android.view.animation.Animation;

/**
 * A fragment that enters with an animation sets itself up when the animation ends.
 */
class EnterAnimationListener implements Animation.AnimationListener {
	final BaseFragment fragment;

	EnterAnimationListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.enterFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
