/*
 * Registers a new shop from a fresh login, and completes or edits existing shops, through
 * AppDriver against the stub server. Each test then checks the store record the server kept. setUp
 * writes eight small PNG files, p0 to p7, registers them with MediaStoreFake and keeps their paths
 * in photos, so every later pick refers to a photo by its index. The helpers below hide the
 * waiting: backTo waits for a screen and lets it settle, pick walks the photo picker, and
 * pickShopPhotos, setTime and confirmTip drive the store image screen and the dialogs. Every read
 * of server data holds the lock on app.server.data.
 */
package com.melravex.bicycleshop.view.qualification;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.MediaStoreFake;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.view.account.LoginFragment;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;
import com.taltatia.lib.http.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shop registration jobs from the start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShopRegisterJobsTest {
	/**
	 * Each test gets its own driver, and tearDown stops it.
	 */
	final AppDriver app = new AppDriver();
	/**
	 * Absolute paths in index order; pick(n) looks up entry n among the picker's photos.
	 */
	final List<String> photos = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		MediaStoreFake.install();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < 8; i++) {
			File f = new File(dir, "p" + i + ".png");
			// Every image has a different width, 40 + i by 30 (p3.png is 43 by 30), so no two
			// files have the same bytes.
			ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "png", f);
			// pick finds a photo by its path with indexOf, so the tests do not depend on how the
			// picker orders these entries.
			MediaStoreFake.add(f, "image/png", 1000 + i);
			photos.add(f.getAbsolutePath());
		}
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void newShopIsRegisteredAfterLogin() {
		app.loginAs("13800000000", "123456");
		// A new account lands on the registration form, where the skip link reads as re-login.
		assertEquals("重新登录", app.text(R.id.textView_skip));
		app.type(R.id.editText_shop_name, "飞鸽科技园店");
		app.type(R.id.editText_shop_keeper, "王小二");
		app.type(R.id.editText_idcode, "440305199001021234");
		app.type(R.id.editText_shop_telephone, "13800000000");
		app.type(R.id.editText_shop_description, "修车卖车");
		app.type(R.id.editText_bank_account, "wang@alipay.example");
		app.type(R.id.editText_account_name, "王小二");
		// The store later records keeperGender 1 from this box.
		app.view(R.id.checkBox_shop_female).performClick();
		app.click(R.id.imageVeiw_agreement);

		app.click(R.id.textView_shop_brand);
		// clickItem builds rows from the brand list's adapter, so the adapter must exist before
		// any row can be clicked.
		app.waitFor("brands", () -> app.screen() instanceof BrandFragment
				&& ((BrandFragment) app.screen()).brandAdapter != null);
		// Rows 0 and 4 are selected. The confirmed label joins them with 、 in list order, while
		// the store later keeps them as two separate strings.
		clickItem(R.id.listview_brand, 0);
		clickItem(R.id.listview_brand, 4);
		app.click(R.id.button_brand_confirm);
		backTo(ShopRegisterFragment.class);
		assertEquals("Bianchi比安奇、Giant捷安特", app.text(R.id.textView_shop_brand));

		app.click(R.id.textView_shop_address);
		app.waitForScreen(MapLocationFragment.class);
		// Before the camera moves, the address shown is the one for the device position.
		assertEquals("广东省深圳市南山区科技园路附近", app.text(R.id.select_address));
		// the shop is far from the phone, which stays in Shenzhen
		MapView map = app.view(R.id.map_view);
		// Only the camera moves here, so a changed address shows that the chosen address follows
		// the map centre. The idle gives the screen time to react before next step is pressed.
		map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5728, 104.0668), 12));
		app.idle(300);
		app.click(R.id.next_step_button);
		backTo(ShopRegisterFragment.class);
		// The stored latitude later equals the camera target's 30.5728, not the device's.
		assertEquals("四川省成都市武侯区人民南路附近", app.text(R.id.textView_shop_address));

		app.click(R.id.textView_ic_license);
		app.waitForScreen(LicenseFragment.class);
		app.click(R.id.camera_button);
		// The camera button first shows a tip dialog. Confirming it opens the picker, which takes
		// photo 0 as the licence.
		confirmTip();
		pick(0);
		app.waitForScreen(LicenseFragment.class);
		app.click(R.id.license_iv);
		app.waitForScreen(ImagePreviewFragment.class);
		// The preview receives exactly one path, the licence photo just picked.
		assertEquals(Arrays.asList(photos.get(0)), app.screen().getArguments().getStringArrayList("pathList"));
		// Tapping the preview's root view closes it and returns to the licence screen.
		app.screen().getView().performClick();
		app.waitForScreen(LicenseFragment.class);
		app.click(R.id.license_next_step);
		backTo(ShopRegisterFragment.class);

		app.click(R.id.textView_idcard);
		// Both sides reuse the id license_iv, so each image is reached through its own container;
		// the id alone cannot tell front from back.
		IdCardFragment id = app.waitForScreen(IdCardFragment.class);
		for (int side = 0; side < 2; side++) {
			id.getView().findViewById(side == 0 ? R.id.front_container : R.id.back_container)
					.findViewById(R.id.license_iv).performClick();
			app.idle(300);
			confirmTip();
			// The front gets photo 1 and the back gets photo 2.
			pick(1 + side);
			app.waitForScreen(IdCardFragment.class);
		}
		app.click(R.id.submit_button);
		backTo(ShopRegisterFragment.class);

		app.click(R.id.textView_shop_photos);
		// Slots 0 to 4 take photos 3 to 7, which uses all eight photos together with the licence
		// and ID card.
		pickShopPhotos(0, 5);
		setTime(R.id.textView_shop_begintime, 8, 30);
		setTime(R.id.textView_shop_finishtime, 20, 0);
		// All three photo rows now read as chosen, and times are zero-padded: hour 8, minute 30
		// shows 08:30.
		assertEquals(Arrays.asList("已选择", "已选择", "已选择", "08:30", "20:00"), Arrays.asList(
				app.text(R.id.textView_ic_license), app.text(R.id.textView_idcard), app.text(R.id.textView_shop_photos),
				app.text(R.id.textView_shop_begintime), app.text(R.id.textView_shop_finishtime)));

		app.click(R.id.textView_call);
		// The upload toast is already showing right after the tap, before home appears.
		assertEquals("资料上传中，请勿退出", app.toast());
		app.waitFor("home", () -> app.screen() instanceof HomeFragment);
		app.idle(2000);
		assertEquals("上传成功!", app.toast());
		assertTrue(app.describe(), app.describe().contains("飞鸽科技园店"));
		// The store is found through the user's storeId, read while holding the data lock.
		synchronized (app.server.data) {
			Data.Store st = app.server.data.store(app.server.data.userByAccount("13800000000").storeId);
			assertEquals("飞鸽科技园店", st.storeName);
			// A new registration is stored with status 0. An approved store that is edited keeps
			// status 1, as the last test shows.
			assertEquals(0, st.status);
			assertEquals(Arrays.asList("Bianchi比安奇", "Giant捷安特"), st.brands);
			// provCode holds the province as text, while cityCode holds a numeric code.
			assertEquals("四川省", st.provCode);
			assertEquals("510100", st.cityCode);
			assertEquals("四川省成都市武侯区人民南路附近", st.address);
			assertEquals(30.5728, st.lat, 1e-6);
			assertEquals("08:30-20:00", st.workTime);
			assertEquals(1, st.keeperGender);
			assertEquals("wang@alipay.example", st.alipayAccount);
			assertEquals(5, st.descImages.size());
			// Each image field must be a key present in the server's files map, which proves the
			// bytes were uploaded and not just a name stored. descImages.get(4) is the fifth and
			// last store photo.
			for (String key : Arrays.asList(st.lccImg, st.idFrontImg, st.idBackImg, st.descImages.get(4))) {
				assertNotNull(key, app.server.data.files.get(key));
			}
		}
		// a later start passes the home screen's shop checks
		app.restart();
		// Home must still be showing after three seconds, with no visible dialog mentioning 支付宝,
		// because this store already has an account.
		app.waitForScreen(HomeFragment.class);
		app.idle(3000);
		assertTrue(app.screen() instanceof HomeFragment);
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝"));
	}

	@Test
	public void reloginFromTheReadOnlyFormEndsTheSession() {
		app.loginAs("13800000000", "123456");
		// Checked first, so the final wait proves the tap ended the session rather than that no
		// session ever existed.
		assertFalse(sessionEnded());
		app.click(R.id.textView_skip);
		app.waitForScreen(LoginFragment.class);
		assertTrue(app.screen().getArguments().getBoolean("isRelogin"));
		// The default is true, so a missing key fails the assertion just as a stored true would.
		assertFalse(app.prefs().getBoolean("autologin", true));
		// Polled, because the session ends some time after the login screen appears.
		app.waitFor("the logout", this::sessionEnded);
	}

	@Test
	public void shopWithFewerThanFivePhotosCompletesThem() {
		synchronized (app.server.data) {
			// subList(3, 5) covers elements 3 and 4, so store 3 is left with three photos.
			app.server.data.store(3).descImages.subList(3, 5).clear();
		}
		app.loginAs("13800000003", "123456");
		// a later start logs in by itself and checks the shop
		app.restart();
		app.waitForScreen(ShopRegisterFragment.class);
		// On this path the skip link is hidden, and the photo row reads as not chosen because
		// fewer than five photos are stored.
		assertEquals(View.GONE, app.view(R.id.textView_skip).getVisibility());
		assertEquals("未选择", app.text(R.id.textView_shop_photos));
		assertEquals("凤凰天河店", app.text(R.id.editText_shop_name));
		app.click(R.id.textView_shop_photos);
		app.waitForScreen(StoreImageFragment.class);
		ListView list = app.view(R.id.listview_store_image);
		// Row 0 already holds a stored photo, so tapping it opens the preview rather than the
		// picker.
		list.getAdapter().getView(0, null, list).findViewById(R.id.i_image).performClick();
		app.waitForScreen(ImagePreviewFragment.class);
		app.screen().getView().performClick();
		// Only slots 3 and 4 are filled, with photos 6 and 7.
		pickShopPhotos(3, 5);
		app.click(R.id.textView_call);
		app.waitFor("home", () -> app.screen() instanceof HomeFragment);
		app.idle(2000);
		synchronized (app.server.data) {
			Data.Store st = app.server.data.store(3);
			assertEquals(5, st.descImages.size());
			// The first photo keeps its stored name, so existing photos are not uploaded again.
			assertEquals("store_1.png", st.descImages.get(0));
			assertNotNull(app.server.data.files.get(st.descImages.get(4)));
			assertEquals(0, st.status);
			assertEquals("440100", st.cityCode);
		}
	}

	@Test
	public void shopWithoutAlipayAddsItFromTheHomePrompt() {
		app.loginAs("13800000004", "123456");
		app.restart();
		// Confirms the home prompt that asks for an Alipay account. The form then opens with the
		// account field focused.
		dialogWith("为了更好的发放保险服务费用，请填写支付宝账号和账号姓名。").findViewById(R.id.dialog_ok).performClick();
		app.waitForScreen(ShopRegisterFragment.class);
		assertTrue(app.view(R.id.editText_bank_account).isFocused());
		assertEquals("Forever永久", app.text(R.id.textView_shop_brand));
		app.type(R.id.editText_bank_account, "zhao@alipay.example");
		app.type(R.id.editText_account_name, "赵六");
		app.click(R.id.textView_call);
		backTo(HomeFragment.class);
		synchronized (app.server.data) {
			Data.Store st = app.server.data.store(4);
			assertEquals("zhao@alipay.example", st.alipayAccount);
			assertEquals("赵六", st.alipayName);
			assertEquals(0, st.status);
			// Only the account changed, so the fifth photo keeps its earlier name.
			assertEquals("store_5.png", st.descImages.get(4));
		}
		app.click(R.id.scan_qrcode_layout);
		ShopInfoFragment info = app.waitForScreen(ShopInfoFragment.class);
		app.waitFor("the store", () -> info.shopInfo != null);
		// Status 0 is shown as pending review.
		assertEquals("审核状态: 待审核", app.text(R.id.review_status_info));
		assertEquals("zhao@alipay.example", app.text(R.id.alipay_account));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shopInformationShowsAndEditsTheStore() {
		app.loginAs("13800000001", "123456");
		app.click(R.id.scan_qrcode_layout);
		ShopInfoFragment info = app.waitForScreen(ShopInfoFragment.class);
		app.waitFor("the store", () -> info.shopInfo != null);
		assertEquals("捷安特南山店", app.text(R.id.store_name));
		assertEquals("审核状态: 审核通过", app.text(R.id.review_status_info));
		assertEquals("测试分数: 90分", app.text(R.id.review_score_info));
		assertEquals("09:00-21:00", app.text(R.id.work_time_range));

		((List<View>) AppDriver.field(app.view(R.id.store_desc_images), "imageViews")).get(0).performClick();
		app.waitForScreen(ImagePreviewFragment.class);
		assertEquals("1/5", app.text(R.id.preview_index));
		app.screen().getView().performClick();
		backTo(ShopInfoFragment.class);
		app.click(R.id.store_lcc);
		app.waitForScreen(LicenseFragment.class);
		// Opened from shop information, the licence screen is read-only, so next step is hidden.
		assertEquals(View.GONE, app.view(R.id.license_next_step).getVisibility());
		assertEquals("营业执照信息", app.text(R.id.license_apply_title));
		app.click(R.id.license_sample);
		backTo(ShopInfoFragment.class);
		app.click(R.id.creator_idcode);
		app.waitForScreen(IdCardFragment.class);
		assertEquals(View.GONE, app.view(R.id.submit_button).getVisibility());
		app.click(R.id.id_card_back);
		backTo(ShopInfoFragment.class);

		// photo_view opens the same registration form, filled with the stored values for editing.
		app.click(R.id.photo_view);
		app.waitForScreen(ShopRegisterFragment.class);
		assertEquals("捷安特南山店", app.text(R.id.editText_shop_name));
		assertEquals("21:00", app.text(R.id.textView_shop_finishtime));
		app.click(R.id.textView_ic_license);
		app.waitForScreen(LicenseFragment.class);
		app.click(R.id.license_iv);
		app.waitForScreen(ImagePreviewFragment.class);
		// The edit form's licence holds one image, so the preview reads 1/1.
		assertEquals("1/1", app.text(R.id.preview_index));
		app.screen().getView().performClick();
		backTo(LicenseFragment.class);
		app.click(R.id.license_next_step);
		backTo(ShopRegisterFragment.class);
		app.type(R.id.editText_shop_description, "新的描述");
		app.click(R.id.textView_call);
		backTo(ShopInfoFragment.class);
		// Polled until shop information shows the reloaded description.
		app.waitFor("the reload", () -> "新的描述".equals(app.text(R.id.store_description)));
		synchronized (app.server.data) {
			Data.Store st = app.server.data.store(1);
			assertEquals("新的描述", st.description);
			// No new licence was picked, so the stored name is kept, and the approved status 1
			// stays unchanged.
			assertEquals("lcc.png", st.lccImg);
			assertEquals(1, st.status);
		}
	}

	/** The app's session cookie no longer opens a session on the server. */
	boolean sessionEnded() {
		try {
			// The response body is searched for the code that marks a missing session. An
			// IOException fails the test instead of counting as an ended session.
			return HttpHelper.get(null, AppConfig.SERVER_URL + "/outlet/store/queryDetail.do").contains("010035");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the dialog showing this text. */
	Dialog dialogWith(String text) {
		// A one-element array lets the lambda hand back the dialog. If several shown dialogs
		// match, the last one in getShownDialogs order wins.
		Dialog[] found = new Dialog[1];
		app.waitFor(text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The view or one inside it shows this text. */
	static boolean shows(View v, String text) {
		// Matching uses contains, so part of a longer text is enough.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		// Searches the children depth-first and stops at the first match.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	<T> void backTo(Class<T> type) {
		app.waitFor(type.getSimpleName(), () -> type.isInstance(app.screen()));
		// The idle after the screen appears lets the screen finish settling before the next step.
		app.idle(800);
	}

	/** Fills store photo slots from..to-1 with photos 3.. and submits the store image screen. */
	void pickShopPhotos(int from, int to) {
		// The fragment is taken once, so submitButton is read from this instance after every trip
		// to the picker.
		StoreImageFragment store = app.waitForScreen(StoreImageFragment.class);
		for (int i = from; i < to; i++) {
			// The list is looked up again on every round, after the screen returns from the
			// picker.
			ListView list = app.view(R.id.listview_store_image);
			list.getAdapter().getView(i, null, list).findViewById(R.id.i_image).performClick();
			app.idle(300);
			if (i == from) {
				// Only the first slot of a call gets the tip dialog confirmed; later slots go
				// straight to the picker.
				confirmTip();
			}
			// Slot i takes photo 3 + i: slot 0 takes photo 3 and slot 4 takes photo 7. That is why
			// to must stay at 5 or less with eight photos.
			pick(3 + i);
			app.waitForScreen(StoreImageFragment.class);
		}
		((View) AppDriver.field(store, "submitButton")).performClick();
		backTo(ShopRegisterFragment.class);
	}

	void setTime(int id, int hour, int minute) {
		app.click(id);
		// The latest dialog is taken to be the time picker that the click just opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.hour)).setValue(hour);
		((NumberPicker) d.findViewById(R.id.minute)).setValue(minute);
		d.findViewById(R.id.dialog_ok).performClick();
		app.idle(300);
	}

	void clickItem(int listId, int position) {
		AdapterView<?> list = app.view(listId);
		View row = list.getAdapter().getView(position, null, list);
		// The row's position is passed both as the position and as the item id.
		list.performItemClick(row, position, position);
		app.idle(300);
	}

	void confirmTip() {
		// Confirms the latest dialog, which is taken to be the tip that the tap just showed.
		ShadowDialog.getLatestDialog().findViewById(R.id.two_text_dialog_button).performClick();
		app.idle(300);
	}

	/** Picks one of the test's photos from "all pictures" in the photo picker. */
	void pick(int photo) {
		PhotoPickerFragment picker = app.waitForScreen(PhotoPickerFragment.class);
		// Row 1 of the folder list is used as all pictures, so the wait lasts until there is more
		// than one folder.
		app.waitFor("folders", () -> ((List<?>) AppDriver.field(picker, "folders")).size() > 1);
		clickItem(R.id.photo_picker_list, 1);
		app.idle(800);
		// If the path is not listed, indexOf gives -1 and the click goes to an invalid position.
		clickItem(R.id.photo_picker_grid, ((List<?>) AppDriver.field(picker, "allPhotos")).indexOf(photos.get(photo)));
	}
}
