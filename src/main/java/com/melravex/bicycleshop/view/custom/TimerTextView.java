/*
 * TextView that shows a remaining-time label. Nothing here schedules it, so each call to countDown
 * or tick removes one second.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melravex.bicycleshop.util.DateUtils;

/**
 * 	Timer for labels
 *
 */
public class TimerTextView extends TextView{
	
	private int remainingSeconds;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Sets the number of seconds before the timer runs out.
	public void setTimes(int times){
		this.remainingSeconds = times;
	}
	
	public void countDown() {
		// Decrements before displaying, so setTimes(1) followed by countDown shows 00:00, as does
		// any value at or below zero.
		remainingSeconds--;
		if (remainingSeconds <= 0) {
			setText("剩余时间:00:00");
		} else {
			setText("剩余时间 :" + DateUtils.formatDuration(remainingSeconds));
		}
	}

	public void tick() {
		countDown();
	}
}
