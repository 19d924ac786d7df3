/*
 * Checks the app-wide handling of error codes and the SMS quota refusal. reply feeds
 * ResultUtil.isSuccess a made-up failure reply for each code. It turns autologin on first, so each
 * code's effect on that flag can be seen. The quota test seeds the stub server's send count before
 * launch and then drives the register screen.
 */
package com.melravex.bicycleshop.view.account;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: error codes of any reply, the SMS provider's refusal. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	private final AppDriver app = new AppDriver();

	/** SMSSDK keeps the handlers of earlier tests' screens; a new process starts without them. */
	@Before
	public void forgetSmsHandlers() throws Exception {
		// The static field is read with a null target, and its list is cleared in place.
		java.lang.reflect.Field f = cn.smssdk.SMSSDK.class.getDeclaredField("handlers");
		f.setAccessible(true);
		((java.util.List<?>) f.get(null)).clear();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Turns autologin on, clears toasts, then passes a failed reply with the given code and the
	 * fallback text to isSuccess. The 300 ms idle lets any toast or navigation it posted run
	 * before the caller checks.
	 */
	private boolean reply(String code) {
		app.prefs().edit().putBoolean("autologin", true).commit();
		ShadowToast.reset();
		boolean ok = ResultUtil.isSuccess(app.activity, "{\"success\":false,\"errorCode\":\"" + code + "\"}", "失败");
		app.idle(300);
		return ok;
	}

	@Test
	public void onlyTheLogoutCodesEndTheLoginAndExpiryIsSilent() {
		app.launchToLogin();
		// Each of these four codes must clear the autologin that reply set just before it. The
		// toast checked after the loop is the last one shown.
		for (String code : new String[] { "020003", "010007", "010008", "020009" }) {
			assertFalse(reply(code));
			assertFalse(code, app.prefs().getBoolean("autologin", true));
		}
		assertEquals("自动登录失败！", app.toast());
		// Session expiry (010035) shows no toast, 02500c has its own message, and an unknown code
		// falls back to the passed text. As the final assert shows, none of these three clears
		// autologin.
		assertFalse(reply("010035"));
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(reply("02500c"));
		assertEquals("查询车店详情失败!", app.toast());
		assertFalse(reply("999999"));
		assertEquals("失败", app.toast());
		assertTrue(app.prefs().getBoolean("autologin", false));
	}

	@Test
	public void smsQuotaRefusalIsShownAndTheCodeButtonComesBack() {
		String phone = "13700000099";
		synchronized (app.server.data) {
			app.server.data.smsSent.put(phone + "@" + LocalDate.now(), 10);
		}
		app.launchToLogin();
		app.click(R.id.register);
		app.waitForScreen(RegisterFragment.class);
		app.type(R.id.phone, phone);
		app.click(R.id.get_code_btn);
		app.waitFor("the refusal", () -> "当前手机号发送短信的数量超过限额".equals(app.toast()));
		// After the refusal, the code button is back within the 1.5 s idle, and no code is stored.
		app.idle(1500);
		assertEquals("获取验证码", app.text(R.id.get_code_btn));
		assertNull(app.server.smsCode(phone));
	}
}
