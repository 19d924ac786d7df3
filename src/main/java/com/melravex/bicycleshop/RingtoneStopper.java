/*
 * Waits three seconds, then stops the activity's cached ringtone if it is still playing; any
 * exception is swallowed.
 */
package com.melravex.bicycleshop;

class RingtoneStopper extends Thread {
	final MainActivity activity;

	RingtoneStopper(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);

			if (activity.ringtone.isPlaying()) {
				activity.ringtone.stop();
			}
		} catch (Exception ex) {
		}
	}
}
