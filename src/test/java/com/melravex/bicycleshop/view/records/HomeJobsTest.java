/*
 * Drives the app under Robolectric through an AppDriver backed by a local stub server: it logs in
 * as shop, reviewer, evaluator and unreviewed accounts and checks what the home screen shows, its
 * reloads, the shop checks after login and the results of QR scans. Expected numbers are not
 * hard-coded; they come from ask and count, which log in to the same server over HTTP, so the
 * assertions follow whatever the stub data holds. Server data is changed only while holding its
 * monitor. The static helpers (dialog, dialogs, texts, clickInDialog, back, ask) are
 * package-visible so the sibling test classes reuse them.
 */
package com.melravex.bicycleshop.view.records;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.MediaStoreFake;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.claim.ClaimConfirmFragment;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.entity.version.HomeClaim;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;
import com.melravex.bicycleshop.view.insurance.InsurancePhotoFragment;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;
import com.melravex.bicycleshop.view.question.MineFragment;
import com.melravex.bicycleshop.zxing.CaptureFragment;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the home screen: each role's home, the 30-second reload, the shop checks, the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * The account and password most tests log in with; the other test classes read them through
	 * this class.
	 */
	static final String SHOP = "13800000001", PW = "123456";
	/**
	 * A class-name prefix, not a class: the exam screen counts as reached when the shown screen's
	 * class name starts with it.
	 */
	static final String QUESTION = "com.melravex.bicycleshop.view.question.Question";
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own driver and
	 * server.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		// Runs after every test, passed or failed, so no app is left running into the next test.
		app.stop();
	}

	@Test
	public void shopHomeShowsItsCountsAndReloadsThem() {
		app.loginAs(SHOP, PW);
		// Fetched with a separate login before the home has settled, so the expected values are
		// the server's own answers.
		int todo = count(app, SHOP, "policy/o/unfinished/count");
		int unread = count(app, SHOP, "system/queryUnreadCount");
		// Both texts must match in the same poll, because the counts arrive asynchronously and one
		// may land before the other.
		app.waitFor("the counts", () -> app.text(R.id.order_text).equals("" + todo)
				&& app.text(R.id.msg_count).equals("" + unread));
		assertEquals("捷安特南山店", app.text(R.id.store_name));
		app.waitFor("the head photo", () -> ((ImageView) app.view(R.id.head_photo)).getDrawable() instanceof GlideDrawable);
		shown(true, R.id.pending_txt, R.id.to_activate, R.id.scan_qrcode_layout, R.id.ad_banner);
		shown(false, R.id.sweep_scan, R.id.to_urgent, R.id.add_img);

		// The stub server answers on another thread, so every edit or read of its data holds this
		// lock.
		synchronized (app.server.data) {
			// Setting policy 1003's imgStatus to 2 is expected to add one to the unfinished count,
			// which the steps below wait for.
			app.server.data.policy(1003).imgStatus = 2;
		}
		app.idle(20000);
		assertEquals("" + todo, app.text(R.id.order_text));
		app.waitFor("the 30-second reload", () -> app.text(R.id.order_text).equals("" + (todo + 1)));

		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		synchronized (app.server.data) {
			app.server.data.policy(1004).imgStatus = 2;
		}
		back(app);
		app.waitForScreen(HomeFragment.class);
		app.idle(2000);
		assertEquals("" + (todo + 2), app.text(R.id.order_text));
	}

	@Test
	public void reviewerHomeAddsPoliciesAndStoresToReview() {
		app.loginAs("13900000004", PW);
		// The reviewer's unreviewed count is an object with two parts, and the home shows their
		// sum; for example 3 policies and 2 stores show "5".
		JsonObject unrev = ask(app, "13900000004", "policy/re/unrev/count").getAsJsonObject();
		int policies = unrev.get("policiesCount").getAsInt(), stores = unrev.get("storesCount").getAsInt();
		int open = count(app, "13900000004", "policy/re/unfinished/count");
		app.waitFor("the counts", () -> app.text(R.id.evaluation_text).equals("" + (policies + stores))
				&& app.text(R.id.order_text).equals("" + open));
		assertEquals("审核员周", app.text(R.id.store_name));
		shown(true, R.id.sweep_scan, R.id.to_urgent, R.id.add_img);
		shown(false, R.id.pending_txt, R.id.ad_banner);

		// The urgent entry must open the list with type 5 and pass both parts of the unreviewed
		// count on as arguments.
		app.click(R.id.to_urgent);
		InsuranceListFragment list = app.waitForScreen(InsuranceListFragment.class);
		assertEquals(5, list.getArguments().getInt("type"));
		assertEquals(policies, list.getArguments().getInt("policyNum"));
		assertEquals(stores, list.getArguments().getInt("storesCount"));
	}

	@Test
	public void evaluatorHomeShowsPoliciesToEvaluateAndOpen() {
		app.loginAs("13900000003", PW);
		int uneva = count(app, "13900000003", "policy/e/uneva/count");
		int open = count(app, "13900000003", "policy/e/unfinished/count");
		app.waitFor("the counts", () -> app.text(R.id.evaluation_text).equals("" + uneva)
				&& app.text(R.id.order_text).equals("" + open));
		shown(true, R.id.sweep_scan, R.id.to_urgent, R.id.to_activate);
		shown(false, R.id.pending_txt, R.id.add_img, R.id.ad_banner);
	}

	@Test
	public void unreviewedUserIsToldToWaitForTheReview() {
		app.loginAs("13800000003", PW);
		int unread = count(app, "13800000003", "system/queryUnreadCount");
		app.waitFor("the unread count", () -> app.text(R.id.msg_count).equals("" + unread));
		assertEquals("凤凰天河店", app.text(R.id.store_name));
		shown(true, R.id.sweep_scan, R.id.pending_txt, R.id.to_activate, R.id.scan_qrcode_layout);
		shown(false, R.id.to_urgent, R.id.add_img);
		// Each entry is clicked with the toast log cleared first, so app.toast returns this
		// click's toast, and the screen must stay on home.
		for (int id : new int[] { R.id.pending_txt, R.id.to_activate }) {
			ShadowToast.reset();
			app.click(id);
			assertEquals("您的身份还未审核,请点击个人头像进行信息审核", app.toast());
			assertTrue(app.screen() instanceof HomeFragment);
		}
	}

	@Test
	public void shopThatHasNotPassedTheExamIsAskedToTakeIt() {
		app.loginAs("13800000002", PW);
		app.waitFor("the exam prompt", () -> dialog("开始答题") != null);
		// Accepting the prompt must open the exam and leave the stored result at 0; the -1 default
		// would mean it was never written.
		clickInDialog(app, "开始答题", R.id.dialog_ok);
		app.waitFor("the exam", () -> app.screen().getClass().getName().startsWith(QUESTION));
		assertEquals(0, app.prefs().getInt("SP_KEY_EXAM_RESULT", -1));
	}

	@Test
	public void shopChecksLeadToTheRegistrationForm() {
		synchronized (app.server.data) {
			// With store 1's first description image removed, the login must end on the
			// registration form with type 10 and the store's info under "Bean".
			app.server.data.store(1).descImages.remove(0);
		}
		app.loginAs(SHOP, PW);
		ShopRegisterFragment form = app.waitForScreen(ShopRegisterFragment.class);
		assertEquals(10, form.getArguments().getInt("type"));
		assertEquals("捷安特南山店", ((ShopInfo) form.getArguments().getSerializable("Bean")).storeName);

		// a later start logs in again by itself and checks the Alipay account
		synchronized (app.server.data) {
			app.server.data.store(1).descImages.add("desc_again.png");
			app.server.data.store(1).alipayName = "";
		}
		// The restart logs in by itself; the check must show one Alipay prompt, no network failure
		// toast and role 2 even two seconds after the counts arrive.
		app.restart();
		app.waitForScreen(HomeFragment.class);
		app.waitFor("the Alipay prompt", () -> dialog("支付宝") != null);
		int todo = count(app, SHOP, "policy/o/unfinished/count");
		app.waitFor("the counts after the login", () -> app.text(R.id.order_text).equals("" + todo));
		app.idle(2000);
		assertEquals(2, UserSession.getInstance().getRole());
		assertEquals(1, dialogs("支付宝"));
		assertFalse("网络不给力".equals(app.toast()));
		clickInDialog(app, "支付宝", R.id.dialog_ok);
		form = app.waitForScreen(ShopRegisterFragment.class);
		assertEquals(null, dialog("支付宝"));
		assertEquals(11, form.getArguments().getInt("type"));

		synchronized (app.server.data) {
			// With the account's storeId at 0, a restart must open the form with type 1 and the
			// toast asking to complete the profile.
			app.server.data.userByAccount(SHOP).storeId = 0;
		}
		app.restart();
		form = app.waitForScreen(ShopRegisterFragment.class);
		assertEquals(1, form.getArguments().getInt("type"));
		assertEquals("请完善个人资料", app.toast());
	}

	/** Codes read from picked photos under the start's graphics: each scan opens its screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tenScansFromPickedPhotosEachOpenTheirScreen() throws Exception {
		// The fake media store must be installed before the photo is registered, so the picker
		// lists the QR image as its one photo.
		MediaStoreFake.install();
		MediaStoreFake.add(new File(qrPhoto(app.server.policyQr(1008))), "image/png", 1);
		app.loginAs(SHOP, PW);
		scanPhoto();
		InsurancePhotoFragment upload = app.waitForScreen(InsurancePhotoFragment.class);
		assertEquals(1008, upload.getArguments().getInt("policyId"));
		synchronized (app.server.data) {
			assertEquals(1, app.server.data.policy(1008).storeId);
		}
		// qrPhoto always writes the same file, so this overwrites the registered photo with the
		// claim code; the nine following scans read it.
		qrPhoto(app.server.claimQr(2002));
		// Nine rounds, ten scans with the first, each going back to home and scanning again, so
		// repeated scans must keep opening their screen.
		for (int i = 0; i < 9; i++) {
			back(app);
			app.waitForScreen(HomeFragment.class);
			scanPhoto();
			app.waitForScreen(ClaimConfirmFragment.class);
		}
	}

	/** The scanner's gallery button, the photo's album, the photo. */
	private void scanPhoto() {
		// pending_txt opens the scanner for this shop; the gallery button then opens the photo
		// picker.
		app.click(R.id.pending_txt);
		app.waitForScreen(CaptureFragment.class);
		app.click(R.id.capture_photo);
		app.waitForScreen(PhotoPickerFragment.class);
		app.waitFor("the albums", () -> ((AbsListView) app.view(R.id.photo_picker_list)).getCount() > 1);
		app.waitFor("the one photo as the cover of all photos", () -> ((ImageView) ((AbsListView) app.view(R.id.photo_picker_list))
				.getChildAt(1).findViewById(R.id.folder_item_cover)).getDrawable() instanceof GlideDrawable);
		// Album position 1 is opened, its grid must hold exactly the one photo, and position 0
		// picks it.
		clickItem(R.id.photo_picker_list, 1);
		app.waitFor("the photo", () -> ((AbsListView) app.view(R.id.photo_picker_grid)).getCount() == 1);
		clickItem(R.id.photo_picker_grid, 0);
	}

	@Test
	public void scanResultDependsOnTheCodeAndTheServer() {
		HomeFragment home = (HomeFragment) app.loginAs(SHOP, PW);
		scan(app.server.policyQr(1001));
		app.waitFor("the uploaded-already toast", () -> "此保单已经上传过图片!".equals(app.toast()));
		scan(app.server.policyQr(1012));
		app.waitFor("the other-shop toast", () -> "请到第一次为你上传图片的门店！".equals(app.toast()));
		// Order of outcomes: already uploaded, another shop's policy, a server-format code of the
		// wrong kind, raw text, and "" for leaving the scanner, which must give no toast.
		scan(app.server.qrCode(3, "BX20240601001"));
		assertEquals("二维码有误,请扫描正确的二维码!", app.toast());
		scan("BX20240601001");
		assertEquals("二维码解析失败,请保证网络畅通与二维码的正确性!", app.toast());
		scan("");
		assertEquals(null, app.toast());
		// After all those outcomes the home's busy field must be false again, or the next scan in
		// this test could not proceed.
		assertFalse((Boolean) AppDriver.field(home, "busy"));
		synchronized (app.server.data) {
			// Scanning another shop's policy must not move it: policy 1012 stays with store 2.
			assertEquals(2, app.server.data.policy(1012).storeId);
		}

		scan(app.server.claimQr(2002));
		ClaimConfirmFragment confirm = app.waitForScreen(ClaimConfirmFragment.class);
		assertEquals(2002, ((HomeClaim) confirm.getArguments().getSerializable("bean")).clmId);
	}

	/** The scanner hands its text back as it does after reading a code ("" when left). */
	private void scan(String text) {
		// Cleared first so the toast read after the scan belongs to this scan.
		ShadowToast.reset();
		app.click(R.id.pending_txt);
		CaptureFragment capture = app.waitForScreen(CaptureFragment.class);
		// Hands the text back with code 0 the way the scanner does after reading, without any
		// camera.
		app.activity.popFragment(capture, text, 0);
		app.waitFor("the screen after the scan", () -> !(app.screen() instanceof CaptureFragment));
		// One more second lets the scan's request and its toast finish before the caller asserts.
		app.idle(1000);
	}

	private void shown(boolean visible, int... ids) {
		for (int id : ids) {
			// The message carries the driver's screen description and the view id, so a failure
			// shows what was on screen.
			assertEquals(app.describe() + " view " + id, visible, app.view(id).getVisibility() == View.VISIBLE);
		}
	}

	private void clickItem(int listId, int position) {
		AbsListView list = app.view(listId);
		// The row view is built fresh from the adapter, and the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		app.idle(500);
	}

	static void back(AppDriver app) {
		// The back key goes straight to the activity's onKeyDown, then half a second lets the
		// screen change settle.
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.idle(500);
	}

	/** The showing dialog one of whose texts contains the given text, or null. */
	static Dialog dialog(String text) {
		// getShownDialogs also keeps dismissed dialogs, so isShowing filters them; the first match
		// by substring wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				for (String t : texts(d.getWindow().getDecorView())) {
					if (t.contains(text)) {
						return d;
					}
				}
			}
		}
		return null;
	}

	/** How many showing dialogs show the text. */
	static long dialogs(String text) {
		// Matches against the list's toString, so text split across two views can match only if
		// the search text includes the ", " separator.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
				&& texts(d.getWindow().getDecorView()).toString().contains(text)).count();
	}

	static void clickInDialog(AppDriver app, String text, int id) {
		// performClick returns false when the view has no click listener, failing the assertion; a
		// missing dialog throws instead.
		assertTrue(dialog(text).findViewById(id).performClick());
		app.idle(500);
	}

	static List<String> texts(View v) {
		// Depth first, each parent's text before its children's, so the order follows the view
		// tree; row and dialog checks depend on it.
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The server's own answer to an account: log in, then GET the path; the reply's result. */
	static JsonElement ask(AppDriver app, String account, String path) {
		try {
			// Same base path and loopback port as the app uses against the stub server.
			String base = "http://127.0.0.1:" + app.server.port() + "/OutletServer/outlet/";
			HttpURLConnection login = (HttpURLConnection) new URL(base + "user/login.do").openConnection();
			login.setDoOutput(true);
			try (OutputStream out = login.getOutputStream()) {
				// The password is passed through the stub server's encrypt before it goes into the
				// JSON body.
				out.write(("{\"account\":\"" + account + "\",\"password\":\"" + app.server.encrypt(PW) + "\"}")
						.getBytes(StandardCharsets.UTF_8));
			}
			// Only the name=value part of the session cookie is kept; attributes after the first
			// semicolon are dropped.
			String cookie = login.getHeaderField("Set-Cookie").split(";")[0];
			HttpURLConnection get = (HttpURLConnection) new URL(base + path + ".do").openConnection();
			get.setRequestProperty("Cookie", cookie);
			try (InputStream in = get.getInputStream()) {
				// Only the reply's "result" member is returned, which may be a number, an object
				// or an array depending on the path.
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
						.getAsJsonObject().get("result");
			}
		} catch (Exception e) {
			// Any I/O or parse failure becomes an AssertionError, so callers need not declare
			// checked exceptions.
			throw new AssertionError(e);
		}
	}

	static int count(AppDriver app, String account, String path) {
		// Only for paths whose result is a single number; an object or array result fails here.
		return ask(app, account, path).getAsInt();
	}

	/** A PNG in the phone's gallery folder showing the text as a QR code. */
	static String qrPhoto(String text) throws Exception {
		// A 300 by 300 matrix, one module state per pixel, copied pixel by pixel, black for set
		// and white for unset.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// The path is fixed, so each call replaces the previous QR photo.
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/qr.png");
		// The gallery folder may not exist in a fresh test environment, so its parents are created
		// first.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}
}
