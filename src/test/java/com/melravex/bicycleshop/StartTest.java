/*
 * Checks that a fresh start, with no guide flag in preferences, reaches the guide screen and shows
 * it.
 */
package com.melravex.bicycleshop;

import com.melravex.bicycleshop.view.account.GuideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * A new driver per test resets statics and starts its own server, which tearDown stops.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void firstStartShowsTheGuide() {
		app.launch();
		GuideFragment guide = app.waitForScreen(GuideFragment.class);
		assertTrue(guide.isVisible());
	}
}
