/*
 * Boots the app once under Robolectric with native graphics on a 360 by 640 dp screen and waits
 * past the splash. It then draws the window's decor view into an ARGB bitmap, saves it as a PNG
 * and prints the top screen's class and visible texts.
 */
package com.melravex.bicycleshop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.view.account.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: boots the app (MyApplication, then MainActivity) under Robolectric
 * against the replacement server, lets it reach its first screen after the splash, prints that
 * screen and writes its picture to target/start-screen.png. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		try {
			app.launch();
			// Any screen other than the splash counts, as long as its view exists, so the wait
			// fits both a first start and a later one.
			app.waitFor("the first screen after the splash", () -> {
				BaseFragment top = app.screen();
				return top != null && !(top instanceof SplashFragment) && top.getView() != null;
			});
			app.idle(1000);
			View root = app.activity.getWindow().getDecorView();
			// Sized to the decor view's laid-out size. Native graphics mode makes draw produce
			// real pixels.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			File file = new File("target/start-screen.png");
			// mkdirs creates the target folder when the run starts from a clean tree.
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen on top: " + app.describe());
			System.out.println("Picture: " + file.getAbsolutePath());
		} finally {
			// stop runs even when the wait times out, so the server and proxy properties never
			// outlive the run.
			app.stop();
		}
	}
}
