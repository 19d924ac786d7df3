/*
 * Drives the account screens end to end through AppDriver, which runs MainActivity under
 * Robolectric against the replacement server; the tests read and change that server's Data while
 * holding its lock. Each test walks one job: the guide, login refusals, registration by SMS code,
 * password reset, the web pages, and the periodic re-login. A test types into views and clicks,
 * then waits on toasts, screens, shared preferences or server state. Replies that come back over
 * the network are awaited with waitFor, while checks the app makes on the spot are asserted at
 * once. The driver is stopped after every test.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.c.UserInfoDao;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;
import com.melravex.bicycleshop.view.question.MessageFragment;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.taltatia.lib.http.HttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, run from MainActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own driver, and tearDown
	 * stops it.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void guideSkipOpensRegistration() {
		app.launch();
		GuideFragment guide = app.waitForScreen(GuideFragment.class);
		// By the time the guide shows, it has already marked itself as seen in preferences.
		assertTrue(app.prefs().getBoolean("app_guide", false));
		app.<android.support.v4.view.ViewPager>view(R.id.guideViewPager).setCurrentItem(1);
		((android.view.ViewGroup) guide.pages.get(1)).getChildAt(0).performClick();
		app.waitForScreen(RegisterFragment.class);
		assertEquals("注册", app.text(R.id.title_bottom_view));
		// Registration shows the form container, while the reset path of the same fragment hides
		// it, as the reset test checks.
		assertEquals(View.VISIBLE, app.view(R.id.form_container).getVisibility());
	}

	@Test
	public void laterStartsOpenLoginThenHomeWithTheStoredLogin() {
		// In the stub data, account 13900000004 has role 4, which the session reports right after
		// login.
		app.loginAs("13900000004", "123456");
		assertTrue(app.screen() instanceof HomeFragment);
		assertEquals(4, UserSession.getInstance().getRole());
		// After a restart the stored login is replayed: Home opens directly, and a session id
		// comes back without any typing.
		app.restart();
		HomeFragment home = app.waitForScreen(HomeFragment.class);
		app.waitFor("the stored login", () -> HttpHelper.sessionId != null);
		assertEquals("13900000004", UserSession.getInstance().getUserInfo().getAccount());
		// the re-login's user has no shop: no store name is stored, not the text "null"
		app.waitFor("the re-login saved", () -> (Boolean) AppDriver.field(home, "loggedIn"));
		assertNull(new UserInfoDao(app.activity).findByUserId("8").getStoreName());
	}

	@Test
	public void loginShowsItsRefusals() {
		app.launchToLogin();
		// The fragment's cryptKeyReady flag is read by reflection, so nothing is typed or clicked
		// before the key has arrived.
		app.waitFor("the crypt key", () -> (Boolean) AppDriver.field(app.screen(), "cryptKeyReady"));
		app.type(R.id.Username, "13800000001");
		// A two-character password is refused locally, which is why its toast is asserted without
		// waiting.
		app.type(R.id.Password, "12");
		app.click(R.id.login);
		assertEquals("请输入有效密码", app.toast());
		app.type(R.id.Password, "654321");
		app.click(R.id.login);
		// A wrong password reaches the server, and its refusal arrives asynchronously, hence the
		// wait.
		app.waitFor("the refusal", () -> "账号密码输入有误!".equals(app.toast()));
		// With the server stopped, the same click cannot connect. The screen stays on login, and
		// none of the three failures turns autologin on.
		app.server.stop();
		app.click(R.id.login);
		app.waitFor("no connection", () -> "登陆失败!".equals(app.toast()));
		assertTrue(app.screen() instanceof LoginFragment);
		assertFalse(app.prefs().getBoolean("autologin", false));
	}

	@Test
	public void registerWithSmsCodeLogsInAndOpensShopRegistration() {
		String phone = "13700000077";
		app.launchToLogin();
		app.click(R.id.register);
		app.waitForScreen(RegisterFragment.class);
		// 12700000077 fails the format check at once. 13800000001 passes it but is already
		// registered on the server, so no code is stored for it.
		app.type(R.id.phone, "12700000077");
		app.click(R.id.get_code_btn);
		assertEquals("请输入正确的手机号码", app.toast());
		app.type(R.id.phone, "13800000001");
		app.click(R.id.get_code_btn);
		app.waitFor("already registered", () -> "此手机号已注册".equals(app.toast()));
		assertNull(app.server.smsCode("13800000001"));
		app.type(R.id.phone, phone);
		app.click(R.id.get_code_btn);
		// The code exists only on the stub server, so it is read from there to be typed later.
		app.waitFor("the SMS code", () -> app.server.smsCode(phone) != null);
		// While the countdown runs, the button shows the seconds left and is selected. Idling the
		// main looper 61 seconds lets the countdown finish, and the original label returns.
		assertTrue(app.text(R.id.get_code_btn).endsWith("\"倒计时"));
		assertTrue(app.view(R.id.get_code_btn).isSelected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", app.text(R.id.get_code_btn));

		// The submit checks run in a fixed order, each with its own toast: password validity
		// (abc12 is refused, abc_123 passes), then whether the two passwords match, then whether a
		// code was entered.
		app.type(R.id.password, "abc12");
		app.click(R.id.title_bottom_view);
		assertEquals("输入有效的密码", app.toast());
		app.type(R.id.password, "abc_123");
		app.type(R.id.confirm, "abc_124");
		app.click(R.id.title_bottom_view);
		assertEquals("两次密码输入不一致", app.toast());
		app.type(R.id.confirm, "abc_123");
		app.click(R.id.title_bottom_view);
		assertEquals("请输入手机验证码", app.toast());
		app.type(R.id.code, app.server.smsCode(phone));
		app.click(R.id.title_bottom_view);
		// A correct code registers the account, logs it in and moves on to shop registration, and
		// autologin is set once that login completes.
		app.waitForScreen(ShopRegisterFragment.class);
		assertEquals("注册成功", app.toast());
		app.waitFor("the login after registering", () -> app.prefs().getBoolean("autologin", false));
		assertEquals(phone, UserSession.getInstance().getUserInfo().getAccount());
		synchronized (app.server.data) {
			Data.User u = app.server.data.userByAccount(phone);
			assertEquals("abc_123", u.password);
			// A newly registered user gets role id 0 as its first role.
			assertEquals(0, (int) u.roleIds.get(0));
		}
	}

	@Test
	public void aLeftRegistrationScreenNoLongerAnswersTheSmsReplies() {
		String phone = "13700000099";
		app.launchToLogin();
		app.click(R.id.register);
		app.waitForScreen(RegisterFragment.class);
		// Going to login and back to registration leaves an earlier RegisterFragment behind. The
		// quota refusal must still be toasted exactly once.
		app.click(R.id.agree_view);
		app.waitForScreen(LoginFragment.class);
		app.click(R.id.register);
		app.waitForScreen(RegisterFragment.class);
		synchronized (app.server.data) {
			// Ten sends recorded under the key phone@today make the server refuse the next send as
			// over quota.
			app.server.data.smsSent.put(phone + "@" + LocalDate.now(), 10);
		}
		ShadowToast.reset();
		app.type(R.id.phone, phone);
		app.click(R.id.get_code_btn);
		app.waitFor("the quota refusal", () -> "当前手机号发送短信的数量超过限额".equals(app.toast()));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void resetPasswordNeedsARegisteredPhoneAndTheRightCode() {
		String phone = "13800000002";
		app.launchToLogin();
		app.click(R.id.forgotpass);
		app.waitForScreen(RegisterFragment.class);
		// The reset path reuses RegisterFragment, with its own title and the extra form hidden.
		assertEquals("重置密码", app.text(R.id.title_top_view));
		assertEquals(View.GONE, app.view(R.id.form_container).getVisibility());
		app.type(R.id.phone, "13700000088");
		app.click(R.id.get_code_btn);
		// Reset is the reverse of registration: an unregistered number is refused and gets no
		// code.
		app.waitFor("unregistered", () -> "此手机号还未注册，无法重置密码".equals(app.toast()));
		assertNull(app.server.smsCode("13700000088"));
		app.type(R.id.phone, phone);
		app.click(R.id.get_code_btn);
		app.waitFor("the SMS code", () -> app.server.smsCode(phone) != null);
		String code = app.server.smsCode(phone);
		app.type(R.id.password, "new_pw1");
		app.type(R.id.confirm, "new_pw1");
		// This picks a code that differs from the one sent: 0001 if the real code is 0000,
		// otherwise 0000.
		app.type(R.id.code, code.equals("0000") ? "0001" : "0000");
		app.click(R.id.title_bottom_view);
		app.waitFor("the refusal", () -> "短信验证失败!".equals(app.toast()));
		synchronized (app.server.data) {
			// The refused code leaves the stored password at its old value, 123456.
			assertEquals("123456", app.server.data.userByAccount(phone).password);
		}
		app.type(R.id.code, code);
		app.click(R.id.title_bottom_view);
		app.waitForScreen(LoginFragment.class);
		assertEquals("密码重置成功", app.toast());
		synchronized (app.server.data) {
			assertEquals("new_pw1", app.server.data.userByAccount(phone).password);
		}
		// Logging in with the new password shows the reset took effect on the server.
		app.type(R.id.Username, phone);
		app.type(R.id.Password, "new_pw1");
		app.click(R.id.login);
		app.waitForScreen(HomeFragment.class);
	}

	@Test
	public void instructionAndAgreementPagesOpenAndClose() {
		app.launchToLogin();
		app.click(R.id.register);
		app.waitForScreen(RegisterFragment.class);
		app.click(R.id.submit_btn);
		assertPage("商家使用说明", "http://guide.example/reference/storeAppInstruction");
		app.click(R.id.back_text);
		app.waitForScreen(RegisterFragment.class);
		app.click(R.id.agree_view);
		app.waitForScreen(LoginFragment.class);
		app.type(R.id.Username, "13800000000");
		app.type(R.id.Password, "123456");
		app.click(R.id.login);
		// This account lands on shop registration with the complete-your-info toast instead of
		// Home.
		app.waitForScreen(ShopRegisterFragment.class);
		assertEquals("请完善个人信息!", app.toast());
		app.click(R.id.textView_insurance_agreement);
		assertPage("《保险协议》", "http://portal.example/plc/instruction.html");
		app.click(R.id.back_text);
		app.waitForScreen(ShopRegisterFragment.class);
	}

	/**
	 * Waits for the WebViewFragment, then compares the title bar text and, through Robolectric's
	 * WebView shadow, the last URL handed to the WebView.
	 */
	private void assertPage(String title, String url) {
		app.waitForScreen(WebViewFragment.class);
		assertEquals(title, app.text(R.id.title_text));
		assertEquals(url, shadowOf(app.<WebView>view(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void staysLoggedInUntilTheServerEndsTheAccount() {
		app.loginAs("13800000001", "123456");
		// The first periodic re-login writes autoLoginTime to preferences, and the session id it
		// leaves is the baseline for the next re-login.
		app.waitFor("the first re-login", () -> app.prefs().contains("autoLoginTime"));
		String session = HttpHelper.sessionId;
		// Advancing the main looper 26 minutes passes the 25-minute interval, which must produce a
		// new session id.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(26));
		app.waitFor("the 25-minute re-login", () -> !session.equals(HttpHelper.sessionId));

		String before = HttpHelper.sessionId;
		// Home cancels its count requests when it is left; let them finish first.
		app.idle(1000);
		// With all sessions expired, the next request fails as expired, and opening messages must
		// re-login without any toast.
		app.server.expireSessions();
		ShadowToast.reset();
		app.click(R.id.msg_layout);
		app.waitForScreen(MessageFragment.class);
		app.waitFor("the silent re-login", () -> !before.equals(HttpHelper.sessionId));
		assertEquals(0, ShadowToast.shownToastCount());

		synchronized (app.server.data) {
			// With the account disabled, the next scheduled re-login, 26 minutes on, is refused.
			// The app returns to login, shows the failure toast and clears autologin.
			app.server.data.userByAccount("13800000001").disabled = true;
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(26));
		app.waitForScreen(LoginFragment.class);
		assertEquals("自动登录失败！", app.toast());
		assertFalse(app.prefs().getBoolean("autologin", true));
	}
}
