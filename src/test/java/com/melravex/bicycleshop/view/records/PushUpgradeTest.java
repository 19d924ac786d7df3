/*
 * Checks how the app reacts to push broadcasts, the upgrade check and download, the once-only
 * special message and the ad banner, all through AppDriver against the stub server. Push input
 * goes through broadcast, which adds the package category and idles half a second so receivers and
 * their UI work run; custom wraps a JSON content string into the custom_content field of a message
 * broadcast. Notifications are read back by id from the shadow NotificationManager. Server data is
 * changed under its lock before the push that should make the app reload it.
 */
package com.melravex.bicycleshop.view.records;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import cn.jpush.android.api.JPushInterface;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;
import com.melravex.bicycleshop.view.insurance.PolicyReviewFragment;
import com.melravex.bicycleshop.view.qualification.ShopInfoFragment;
import com.melravex.bicycleshop.view.question.AboutFragment;
import com.melravex.bicycleshop.view.question.MineFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the upgrade, the special message and the ads. */
@RunWith(RobolectricTestRunner.class)
public class PushUpgradeTest {
	/**
	 * A new driver per test method; tearDown stops it.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void recycledOrderMessageClosesTheOrderAndReloadsTheList() {
		app.loginAs("13900000003", HomeJobsTest.PW);
		// The evaluator opens the to_activate list, waits for order BX20240601001, then opens the
		// first row for review.
		app.click(R.id.to_activate);
		app.waitForScreen(InsuranceListFragment.class);
		app.waitFor("the orders", () -> app.describe().contains("BX20240601001"));
		AbsListView list = ((PullToRefreshListView) app.view(R.id.fragment_insurance_list_listview)).getRefreshableView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		app.waitForScreen(PolicyReviewFragment.class);

		// A recycle message for policy 1009 must not bring up the dialog; only after policy 1001's
		// imgStatus is 2 does its message show one.
		custom("{\"type\":0,\"plcId\":1009,\"plcNo\":\"BX20240603009\"}");
		assertNull(HomeJobsTest.dialog("回收"));
		synchronized (app.server.data) {
			app.server.data.policy(1001).imgStatus = 2;
		}
		custom("{\"type\":0,\"plcId\":1001,\"plcNo\":\"BX20240601001\"}");
		assertNotNull(HomeJobsTest.dialog("订单[BX20240601001]因超时未处理已被系统回收!"));
		// Pressing the dialog's button returns to the list, which must reload without that order
		// but still with BX20240601003.
		HomeJobsTest.clickInDialog(app, "回收", R.id.two_text_dialog_button);
		app.waitForScreen(InsuranceListFragment.class);
		app.waitFor("the list without it", () -> !app.describe().contains("BX20240601001")
				&& app.describe().contains("BX20240601003"));
	}

	@Test
	public void storeApprovedMessageReloadsTheStoreAndMakesAShop() {
		app.loginAs("13800000003", HomeJobsTest.PW);
		app.click(R.id.scan_qrcode_layout);
		app.waitForScreen(ShopInfoFragment.class);
		app.waitFor("the store", () -> app.describe().contains("审核状态: 待审核"));
		synchronized (app.server.data) {
			// The server approves store 3 and gives the user role 2; the type 3 push alone must
			// reload the store screen and the session role.
			app.server.data.store(3).status = 1;
			app.server.data.userByAccount("13800000003").roleIds = Arrays.asList(2);
		}
		custom("{\"type\":3}");
		app.waitFor("the approved store", () -> app.describe().contains("审核状态: 审核通过"));
		assertEquals(2, UserSession.getInstance().getRole());
	}

	@Test
	public void notificationShowsItsTextPlaysTheAlertAndOpensTheApp() {
		ShadowBuild.setManufacturer("GIONEE");
		// Registers the default notification sound with ShadowMediaPlayer as 1000 ms long, so the
		// alert can be prepared and played.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
		app.launchToLogin();
		// Two notifications in a row: only the first opens a dialog, and the second does not show
		// while it is open.
		broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_ALERT, "您有一个新的待办保单"));
		broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_ALERT, "第二条通知"));
		assertNotNull(HomeJobsTest.dialog("您有一个新的待办保单"));
		assertNull(HomeJobsTest.dialog("第二条通知"));
		// The activity's ringtone field must be set once the alert plays.
		assertNotNull(AppDriver.field(app.activity, "ringtone"));
		HomeJobsTest.clickInDialog(app, "待办保单", R.id.dialog_close);
		assertNull(HomeJobsTest.dialog("待办保单"));

		broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
				.putExtra(JPushInterface.EXTRA_ALERT, "您有一个新的待办保单"));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The opened notification must restart MainActivity with exactly NEW_TASK and CLEAR_TOP
		// and carry the alert text.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertEquals("您有一个新的待办保单", started.getStringExtra(JPushInterface.EXTRA_ALERT));
	}

	@Test
	public void pushIdReachesTheServerAndLeavingRemindsOfPendingOrders() {
		app.launchToLogin();
		// At launch the stored id equals the push library's own id; the registration broadcast
		// then replaces it in the stored preference.
		assertEquals(JPushInterface.getRegistrationID(app.activity), app.prefs().getString("regist", null));
		broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
				.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970aa5c1b"));
		// Typing waits until the login screen's cryptKeyReady field is true.
		app.waitFor("the crypt key", () -> (Boolean) AppDriver.field(app.screen(), "cryptKeyReady"));
		app.type(R.id.Username, HomeJobsTest.SHOP);
		app.type(R.id.Password, HomeJobsTest.PW);
		app.click(R.id.login);
		HomeFragment home = app.waitForScreen(HomeFragment.class);
		// home sends the stored id; the push library's own id goes up from its own task at the
		// same time, in either order, so the server's last key can be either
		app.waitFor("the push id upload", () -> (Boolean) AppDriver.field(home, "pushIdDone"));
		// The stored id must still be the broadcast one after the upload.
		assertEquals("1a0018970aa5c1b", app.prefs().getString("regist", null));
		// A nonzero count means pending orders exist, which the leave reminder needs.
		app.waitFor("the pending orders", () -> !app.text(R.id.order_text).equals("0"));
		ShadowNotificationManager nm = notifications();
		// No reminder while the app is in front; pausing and stopping the activity must post
		// notification 101 with the reminder text.
		assertNull(nm.getNotification(101));
		app.controller.pause().stop();
		Notification n = nm.getNotification(101);
		assertEquals("您还有未处理的待办订单,请及时处理!", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void newerVersionIsOfferedAtHomeAndFromMineAndDownloads() throws Exception {
		Data.Version v;
		synchronized (app.server.data) {
			// A non-forced 1.1 of 64 KiB, that is 65536 bytes, which the downloaded file's length
			// must match.
			v = app.server.data.addVersion("1.1", false);
			v.versionSize = 64 * 1024;
		}
		app.loginAs(HomeJobsTest.SHOP, HomeJobsTest.PW);
		app.waitFor("the silent check's offer", () -> HomeJobsTest.dialog("版本更新 1.1") != null);
		// The confirm button must close the offer found by the silent check at login.
		HomeJobsTest.clickInDialog(app, "版本更新", R.id.three_button_dialog_confirm);
		assertNull(HomeJobsTest.dialog("版本更新"));

		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		app.click(R.id.text_mine_coupon);
		app.waitFor("the offer", () -> HomeJobsTest.dialog("版本更新 1.1") != null);
		assertNotNull(HomeJobsTest.dialog(v.description));
		// After the cancel button on the offer from Mine, the download notification 1111 must
		// appear.
		HomeJobsTest.dialog("版本更新").findViewById(R.id.three_button_dialog_cancel).performClick();
		ShadowNotificationManager nm = notifications();
		// The download runs on a real thread, so this polls in wall-clock time every 20 ms for up
		// to 20 seconds instead of idling the looper.
		long end = System.currentTimeMillis() + 20000;
		while (nm.getNotification(1111) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(nm.getNotification(1111).extras.getString(Notification.EXTRA_TEXT).startsWith("已下载："));

		// Once downloaded, an install intent for the package archive must start and the download
		// notification must be gone.
		app.waitFor("the install", () -> shadowOf(app.activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(app.activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("bicycleshop-1.1.apk", apk.getName());
		assertEquals(64 * 1024, apk.length());
		assertNull(nm.getNotification(1111));
	}

	@Test
	public void manualCheckSaysUpToDateAndAnEndedForcedUpgradeClosesTheApp() {
		app.loginAs(HomeJobsTest.SHOP, HomeJobsTest.PW);
		// Two seconds after login the silent check must show no toast; only the manual check says
		// the app is up to date.
		app.idle(2000);
		assertNull(app.toast());
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		app.click(R.id.text_mine_order);
		app.waitForScreen(AboutFragment.class);
		app.click(R.id.payment);
		app.waitFor("the answer", () -> "已经是最新版本!".equals(app.toast()));

		synchronized (app.server.data) {
			// A forced 2.0 with isEnd 1 must bring up the forced-upgrade dialog, whose confirm
			// button finishes the activity.
			app.server.data.addVersion("2.0", true).isEnd = 1;
		}
		// Cleared so the wait below cannot be met by the earlier toast.
		ShadowToast.reset();
		app.click(R.id.payment);
		app.waitFor("the forced upgrade", () -> HomeJobsTest.dialog("强制升级") != null);
		assertNotNull(HomeJobsTest.dialog("请立即更新版本"));
		HomeJobsTest.clickInDialog(app, "强制升级", R.id.three_button_dialog_confirm);
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void specialMessageShowsOnceAndTheBannerShowsTheAds() {
		app.loginAs(HomeJobsTest.SHOP, HomeJobsTest.PW);
		String content;
		synchronized (app.server.data) {
			content = app.server.data.specialMessage.content;
		}
		app.waitFor("the special message", () -> HomeJobsTest.dialog(content) != null);
		assertNotNull(HomeJobsTest.dialog("温馨提示"));
		HomeJobsTest.clickInDialog(app, content, R.id.dialog_ok);
		assertNull(HomeJobsTest.dialog(content));
		app.waitFor("the read report", () -> {
			synchronized (app.server.data) {
				// The read report is done when the server's readBy set contains 2.
				return app.server.data.specialMessage.readBy.contains(2);
			}
		});
		app.waitFor("the banner", () -> {
			ViewPager pager = (ViewPager) app.view(R.id.ad_banner).findViewById(R.id.activy_banner_viewpager);
			return pager != null && pager.getAdapter().getCount() == 2;
		});
		// The ad image names are stored joined by semicolons.
		assertEquals("ad_1.png;ad_2.png", app.prefs().getString("SP_KEY_AD_BANNER", null));
		// a drag that a scrolling parent takes over ends in a cancel, not a lift: auto-play resumes
		View banner = app.view(R.id.ad_banner);
		long t = SystemClock.uptimeMillis();
		// A horizontal drag from x 300 to 100 at y 20 that ends in ACTION_CANCEL; the banner's
		// scheduler must still be set afterwards.
		int[][] drag = { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_CANCEL, 100 } };
		for (int[] d : drag) {
			MotionEvent e = MotionEvent.obtain(t, t, d[0], d[1], 20, 0);
			banner.findViewById(R.id.activy_banner_viewpager).dispatchTouchEvent(e);
			e.recycle();
		}
		assertNotNull(AppDriver.field(banner, "scheduler"));
		assertNull(HomeJobsTest.dialog(content));

		// read, it stays away after a restart; a new one shows once, after the automatic login
		app.restart();
		HomeFragment home = app.waitForScreen(HomeFragment.class);
		// Waits on the home's loggedIn field so the check below runs after the automatic login's
		// requests.
		app.waitFor("the automatic login", () -> (Boolean) AppDriver.field(home, "loggedIn"));
		app.idle(2000);
		assertNull(HomeJobsTest.dialog(content));
		synchronized (app.server.data) {
			// A new message id and an empty readBy make it a new unread message, which must show
			// exactly once after the next restart.
			app.server.data.specialMessage.msgId++;
			app.server.data.specialMessage.content = "新的特别消息";
			app.server.data.specialMessage.readBy.clear();
		}
		app.restart();
		HomeFragment again = app.waitForScreen(HomeFragment.class);
		app.waitFor("the new message", () -> HomeJobsTest.dialog("新的特别消息") != null);
		assertTrue((Boolean) AppDriver.field(again, "loggedIn"));
		assertEquals(1, HomeJobsTest.dialogs("新的特别消息"));
		HomeJobsTest.clickInDialog(app, "新的特别消息", R.id.dialog_ok);
		app.waitFor("the read report", () -> {
			synchronized (app.server.data) {
				return app.server.data.specialMessage.readBy.contains(2);
			}
		});
	}

	private void custom(String content) {
		// JSONObject.quote escapes the content so it can be embedded as a JSON string value.
		broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
				"{\"custom_content\":" + JSONObject.quote(content) + "}"));
	}

	/** Sends a push broadcast as the push service does: its category, under its permission. */
	private void broadcast(Intent intent) {
		// The category is the app's package name; the intent is then delivered to the
		// application's receivers.
		intent.addCategory("com.melravex.bicycleshop");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		app.idle(500);
	}

	private ShadowNotificationManager notifications() {
		// The shadow keeps posted notifications, so tests can read them back by id.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

}
