/*
 * Provides the steps the insurance tests share, all built on one AppDriver. These include opening
 * a list after login, tapping rows, pulling and paging lists, pressing back, working the latest
 * dialog, and reading the stub server's policies. Every step that starts work idles the main
 * looper for a fixed time, so posted callbacks and replies can run before the caller checks.
 * Server data is touched only while holding its monitor. Device storage, photos and the camera are
 * faked for the photo steps, with a counter so that each picture taken differs.
 */
package com.melravex.bicycleshop.view.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.MediaStoreFake;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.question.ExamJobsTest;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the insurance tests share: rows, back key, dialogs, toasts and the server's state. */
class Jobs {
	final AppDriver app;

	Jobs(AppDriver app) {
		this.app = app;
	}

	/** Logs in and opens a home menu (R.id.to_activate or to_urgent), returning the list. */
	InsuranceListFragment openList(String account, int menu) {
		app.loginAs(account, "123456");
		app.click(menu);
		InsuranceListFragment list = app.waitForScreen(InsuranceListFragment.class);
		// firstLoad turns false once the first page has arrived, so callers receive a list that
		// already has its rows.
		app.waitFor("the first page", () -> !list.firstLoad);
		return list;
	}

	AbsListView list(int id) {
		View v = app.view(id);
		// PullToRefreshListView wraps the real list, and row, shownRow and pull all work on that
		// inner AbsListView.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (AbsListView) v;
	}

	/** Taps row pos as a finger would: the adapter's view for it goes to the item listener. */
	void row(int listId, int pos) {
		AbsListView lv = list(listId);
		// The view is built by the adapter with no recycled view, and the position also serves as
		// the row id.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		app.idle(1500);
	}

	/** The row's view as the list shows it (laid out, with its listeners). */
	View shownRow(int listId, int pos) {
		AbsListView lv = list(listId);
		// setSelection scrolls the row into view. Its child index is then its position minus the
		// first visible one; for example, row 12 with row 8 first is child 4.
		lv.setSelection(pos);
		app.idle(300);
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** Drags the list down from its top and lets go. */
	void pull(int id) {
		list(id).setSelection(0);
		app.idle(300);
		View v = app.view(id);
		long t = android.os.SystemClock.uptimeMillis();
		// One finger goes down at y 10, moves to 200 and then 500, and lifts at 500: a 490-pixel
		// drag from the top within 150 ms.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 200, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
		app.idle(1500);
	}

	/** Taps a list's load-more footer. */
	void loadMore(Object footer) {
		((View) AppDriver.field(footer, "footerView")).performClick();
		app.idle(1500);
	}

	/** Taps load more while the network is down, so that page fails, then again once it is back. */
	void loadMoreAfterAFailure(Object footer) {
		// Toasts are reset so that toasted sees only this load's failure message.
		ShadowToast.reset();
		ExamJobsTest.network(app, false);
		loadMore(footer);
		app.waitFor("the failed page", () -> toasted("数据加载失败!"));
		ExamJobsTest.network(app, true);
		loadMore(footer);
	}

	static String footerText(Object footer) {
		return ((android.widget.TextView) AppDriver.field(footer, "statusText")).getText().toString();
	}

	void back() {
		// The key goes straight to the activity's onKeyDown, as a hardware back key would.
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.idle(1000);
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	void dialogType(int id, String text) {
		((EditText) dialog().findViewById(id)).setText(text);
	}

	void dialogClick(int id) {
		dialog().findViewById(id).performClick();
		app.idle(500);
	}

	static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	Data.Policy policy(int id) {
		synchronized (app.server.data) {
			return app.server.data.policy(id);
		}
	}

	Data.Img img(int policyId, int imgId) {
		synchronized (app.server.data) {
			// Returns null when the policy has no image with that id.
			for (Data.Img i : app.server.data.policy(policyId).imgs) if (i.imgId == imgId) return i;
		}
		return null;
	}

	/** Mounted storage and a media store the picker can read. */
	static void storage() {
		MediaStoreFake.install();
	}

	/** A JPEG on the device, listed by the media store. */
	static File photo(String dir, String name, int added) throws IOException {
		File f = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
		f.getParentFile().mkdirs();
		// The width grows with added, so files differ; for example, added 3 gives 67x48. The same
		// number is passed to the media store fake.
		ImageIO.write(new BufferedImage(64 + added, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
		MediaStoreFake.add(f, "image/jpeg", added);
		return f;
	}

	/**
	 * Counts the pictures this Jobs has taken, so that each one is a pixel wider than the last.
	 */
	private int shots;

	/** The camera: writes a picture, another each time, where the app asked for it and hands the result back. */
	File takePicture() throws IOException {
		ShadowActivity activity = shadowOf(app.activity);
		ShadowActivity.IntentForResult shot = activity.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The picture is written at the path the app put in EXTRA_OUTPUT, and the result carries
		// no data intent, so the app has to read the file from that path.
		File f = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		// The first shot is 80x60, the second 81x60, and so on.
		ImageIO.write(new BufferedImage(80 + shots++, 60, BufferedImage.TYPE_INT_RGB), "jpg", f);
		activity.receiveResult(shot.intent, Activity.RESULT_OK, null);
		app.idle(500);
		return f;
	}
}
