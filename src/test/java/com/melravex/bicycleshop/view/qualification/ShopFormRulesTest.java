/*
 * Checks the rules the shop registration jobs rest on: the order and message of each form check,
 * the photo screens' refusals, brand grouping, limits and caching, and the map's fallback
 * location. submit resets Robolectric's toasts, taps the submit view and compares the newest
 * toast, so each step proves that exactly the next check fires. Tests often set the form's fields
 * directly to skip the picker screens; back and openBrands wait for a screen and let it settle
 * before the next step. tearDown clears the device.address property that one test sets.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.BrandEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the registration jobs rest on: the form's checks, brand choice, photos, location. */
@RunWith(RobolectricTestRunner.class)
public class ShopFormRulesTest {
	final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		// System properties are shared by the whole JVM, so the map test's setting would otherwise
		// carry into later tests.
		System.clearProperty("device.address");
		app.stop();
	}

	@Test
	public void formChecksRunInOrderEachWithItsMessage() {
		// For this phone number, login lands on the registration form.
		ShopRegisterFragment form = (ShopRegisterFragment) app.loginAs("13800000000", "123456");
		app.type(R.id.editText_idcode, "4403051990");
		submit("请输入18位有效身份证号码!");
		// The 10-digit number fails the length check. These 17 digits pass it here, but the number
		// check later refuses them; only the 18-character number ending in X gets past.
		app.type(R.id.editText_idcode, "44030519900102123");
		submit("请填写店铺名称!");
		app.type(R.id.editText_shop_name, "飞鸽店");
		submit("请选择车辆品牌!");
		((TextView) app.view(R.id.textView_shop_brand)).setText("Giant捷安特");
		submit("请选择车辆品牌!");
		// Setting the brand text alone is refused again; the check looks at the form's brands
		// list.
		form.brands.add("Giant捷安特");
		submit("请选择店铺位置!");
		((TextView) app.view(R.id.textView_shop_address)).setText("广东省深圳市南山区科技园路附近");
		submit("请选择店铺执照照片!");
		// The path is set directly to skip the licence screen.
		form.licensePath = "lcc.png";
		submit("请填写您的姓名!");
		app.type(R.id.editText_shop_keeper, "王小二");
		submit("请选择您的性别!");
		app.view(R.id.checkBox_shop_male).performClick();
		submit("请选择身份证照!");
		form.idCardPaths.addAll(Arrays.asList("id_front.png", "id_back.png"));
		submit("请输入正确的身份证号码!");
		app.type(R.id.editText_idcode, "44030519900102123X");
		submit("请输入正确的电话号码!");
		app.type(R.id.editText_shop_telephone, "13800000000");
		submit("请选择营业时间!");
		((TextView) app.view(R.id.textView_shop_begintime)).setText("08:00");
		// Both the opening and the closing time must be set before this check passes.
		submit("请选择营业时间!");
		((TextView) app.view(R.id.textView_shop_finishtime)).setText("20:00");
		submit("请勾选保险协议!");
		app.click(R.id.imageVeiw_agreement);
		submit("请填写车店描述信息");
		app.type(R.id.editText_shop_description, "修车");
		submit("请填写支付宝账号");
		app.type(R.id.editText_bank_account, "wang@alipay.example");
		submit("请填写支付宝账号姓名");
		app.type(R.id.editText_account_name, "王小二");
		submit("请选择规定数量的门店图片");
		form.shopImagePaths.addAll(Arrays.asList("a.png", "b.png", "c.png", "d.png"));
		// Four shop image paths are still refused.
		submit("请选择规定数量的门店图片");
		// backing out of the photo screen leaves the four photos as they were
		app.click(R.id.textView_shop_photos);
		app.waitForScreen(StoreImageFragment.class);
		app.click(R.id.imageview_store_header_image);
		back();
		submit("请选择规定数量的门店图片");
		// No refused submit ever started a task.
		assertEquals(null, form.currentTask);

		// while a submission runs, submit only shows that it is busy
		form.submitting = true;
		app.click(R.id.textView_call);
		// The dialog's view tree is searched for the busy text.
		assertTrue(ShopRegisterJobsTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在上传图片，请稍候..."));
		assertEquals(null, form.currentTask);
	}

	@Test
	public void photoScreensRefuseMissingPhotos() {
		app.loginAs("13800000000", "123456");
		app.click(R.id.textView_ic_license);
		app.waitForScreen(LicenseFragment.class);
		app.click(R.id.license_next_step);
		assertEquals("你似乎还没有选择执照照片!", app.toast());
		// The licence sample image carries this content description.
		assertEquals("样例", app.view(R.id.license_sample).getContentDescription());
		app.click(R.id.license_sample);
		app.waitForScreen(ShopPhotoFragment.class);
		app.click(R.id.back_location);
		app.waitForScreen(LicenseFragment.class);
		// A hardware back key sent to the activity leaves the licence screen, and back then waits
		// for the form.
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back();

		app.click(R.id.textView_idcard);
		IdCardFragment id = app.waitForScreen(IdCardFragment.class);
		// Only the front photo is set, so the id card screen refuses with the missing-photo toast.
		id.frontImagePath = "/sdcard/DCIM/front.png";
		app.click(R.id.submit_button);
		assertEquals("您还有身份证照片没有选取", app.toast());
		app.click(R.id.id_card_back);
		back();

		app.click(R.id.textView_shop_photos);
		StoreImageFragment store = app.waitForScreen(StoreImageFragment.class);
		// Only the first four slots get a path, so at least one slot stays empty and the refusal
		// toast appears.
		store.imagePaths.subList(0, 4).replaceAll(s -> "/sdcard/DCIM/s.png");
		((TextView) AppDriver.field(store, "submitButton")).performClick();
		assertEquals("您还有未选择的图片", app.toast());
		app.click(R.id.imageview_store_header_image);
		back();
		// Leaving the photo screens without finishing keeps all three summaries unselected.
		assertEquals(Arrays.asList("未选择", "未选择", "未选择"), Arrays.asList(app.text(R.id.textView_ic_license),
				app.text(R.id.textView_idcard), app.text(R.id.textView_shop_photos)));
	}

	@Test
	public void brandsAreGroupedLimitedAndCachedFor48Hours() {
		synchronized (app.server.data) {
			for (int i = 0; i < 30; i++) {
				// Adds 30 brands whose English names start with A.
				app.server.data.brands.add(brand("Atest" + i, "测试" + i));
			}
		}
		app.loginAs("13800000000", "123456");
		BrandFragment brands = openBrands();
		List<String> names = new ArrayList<String>();
		for (BrandEntity b : brands.brandList) {
			names.add(b.getBrandNameEn());
		}
		// 41 brands are shown and the digit-led 3T is left out. The 30 added brands fill positions
		// 0 to 29, ending with Atest29, and Bianchi follows at 30.
		assertEquals(41, names.size());
		assertFalse(names.contains("3T"));
		assertEquals(Arrays.asList("Atest29", "Bianchi", "Xds"), Arrays.asList(names.get(29), names.get(30), names.get(40)));

		ListView list = app.view(R.id.listview_brand);
		// Tapping letter 12 scrolls the brand list to Merida's position.
		clickItem(R.id.listview_letter, 12);
		assertEquals(names.indexOf("Merida"), list.getFirstVisiblePosition());

		app.click(R.id.button_brand_confirm);
		assertEquals("没有任何选择", app.toast());
		for (int i = 0; i < 6; i++) {
			// Six taps from position 30: the sixth is refused with the limit toast, leaving 5
			// selected.
			clickItem(R.id.listview_brand, 30 + i);
		}
		assertEquals("最多只能选择5个品牌", app.toast());
		assertEquals(5, brands.selectedBrands.size());
		// Tapping a selected brand again removes it, taking the count from 5 to 4.
		clickItem(R.id.listview_brand, 30);
		assertEquals(4, brands.selectedBrands.size());
		app.click(R.id.button_brand_back);
		back();
		// Backing out without confirming leaves the form's brand text unset.
		assertEquals("请选择车店品牌", app.text(R.id.textView_shop_brand));

		// within 48 hours the list comes from the cache
		synchronized (app.server.data) {
			app.server.data.brands.clear();
			app.server.data.brands.add(brand("Trek", "崔克"));
		}
		// The stub now holds only Trek, yet 41 brands still show because the list comes from the
		// cache.
		assertEquals(41, openBrands().brandList.size());
		app.click(R.id.button_brand_back);
		back();
		// Moving the fetch time 49 hours back makes the cache stale, so the next open fetches and
		// shows Trek.
		app.prefs().edit().putLong("bike_brand_getTime", System.currentTimeMillis() - 49 * 3600000L).commit();
		assertEquals("Trek", openBrands().brandList.get(0).getBrandNameEn());
		app.click(R.id.button_brand_back);
		back();

		// a failed fetch says so and closes the loading dialog
		app.prefs().edit().putLong("bike_brand_getTime", 0).commit();
		app.server.stop();
		app.click(R.id.textView_shop_brand);
		app.waitFor("the failure", () -> "连接服务器失败!".equals(app.toast()));
		assertEquals(null, AppDriver.field(app.activity, "loadingDialog"));
	}

	@Test
	public void withoutALocationFixTheMapAsksAndTheMovedCentreIsTaken() {
		// With an empty device.address the map gets no fix and shows the failure toast.
		System.setProperty("device.address", "");
		ShopRegisterFragment form = (ShopRegisterFragment) app.loginAs("13800000000", "123456");
		app.click(R.id.textView_shop_address);
		app.waitForScreen(MapLocationFragment.class);
		assertEquals("定位失败!", app.toast());
		MapView map = app.view(R.id.map_view);
		// Moving the camera sets the centre, and the address text follows it after idle.
		map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.28, 120.16), 12));
		app.idle(300);
		assertEquals("浙江省杭州市西湖区文三路附近", app.text(R.id.select_address));
		app.click(R.id.next_step_button);
		back();
		assertEquals("浙江省杭州市西湖区文三路附近", app.text(R.id.textView_shop_address));
		// The centre's coordinates and city are copied into the form.
		assertEquals(Arrays.asList(30.28, 120.16, "杭州市"), Arrays.asList(form.lat, form.lng, form.city));
	}

	@Test
	public void shopInformationShowsARejectionWithItsReason() {
		app.loginAs("13800000004", "123456");
		app.click(R.id.scan_qrcode_layout);
		ShopInfoFragment info = app.waitForScreen(ShopInfoFragment.class);
		app.waitFor("the store", () -> info.shopInfo != null);
		assertEquals(Arrays.asList("永久青秀店", "审核状态: 驳回", "驳回原因：营业执照照片不清晰，请重新拍摄", "测试分数: 未测试"),
				Arrays.asList(app.text(R.id.store_name), app.text(R.id.review_status_info),
						app.text(R.id.reject_reason_info), app.text(R.id.review_score_info)));
	}

	@Test
	public void aSavedShopWithOneIdPhotoAndNoPhotoListIsFilledAndAsksForBothIdPhotos() {
		synchronized (app.server.data) {
			// The saved shop now has only its front id photo.
			app.server.data.store(1).idBackImg = null;
		}
		app.loginAs("13800000001", "123456");
		app.click(R.id.scan_qrcode_layout);
		ShopInfoFragment info = app.waitForScreen(ShopInfoFragment.class);
		app.waitFor("the store", () -> info.shopInfo != null);
		// as a reply without the photo list
		info.shopInfo.descImages = null;
		app.click(R.id.photo_view);
		back();
		// Opening the form from shop info fills it with the saved shop's fields.
		assertEquals("广东省深圳市南山区科技园路1号", ((ShopRegisterFragment) app.screen()).address);
		assertEquals("zhangsan@alipay.example", app.text(R.id.editText_bank_account));
		// With one id photo, the submit asks for both.
		submit("请选择身份证照!");
		app.click(R.id.textView_idcard);
		app.waitForScreen(IdCardFragment.class);
	}

	/**
	 * Builds a stub brand that has only its two names set.
	 */
	static Data.Brand brand(String en, String zh) {
		Data.Brand b = new Data.Brand();
		b.brandNameEn = en;
		b.brandNameZh = zh;
		return b;
	}

	BrandFragment openBrands() {
		app.click(R.id.textView_shop_brand);
		// Waits until the brand screen is on top and its adapter exists, then idles so the list is
		// laid out.
		app.waitFor("brands", () -> app.screen() instanceof BrandFragment
				&& ((BrandFragment) app.screen()).brandAdapter != null);
		app.idle(500);
		return (BrandFragment) app.screen();
	}

	void back() {
		// Waits until the form is back on top, then idles so its views are restored.
		app.waitFor("the form", () -> app.screen() instanceof ShopRegisterFragment);
		app.idle(500);
	}

	void clickItem(int listId, int position) {
		ListView list = app.view(listId);
		// A freshly built view for the position serves as the clicked view, with the position also
		// passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		app.idle(300);
	}

	void submit(String message) {
		// The toasts are reset first, so a toast from an earlier step cannot satisfy this check.
		ShadowToast.reset();
		app.click(R.id.textView_call);
		assertEquals(message, app.toast());
	}
}
