/*
 * Tests the Mine screen and the pages it opens: which entries each role sees, the wallet detail,
 * password change, paged messages with delete, about, and logout. All run through AppDriver
 * against the stub server. Most tests log in through mine, then drive screens with clicks and back
 * presses. Failures come from ExamJobsTest.network cutting the server, and tearDown always
 * restores it. Logout is checked by calling the server directly with the old session cookie until
 * the server reports that code.
 */
package com.melravex.bicycleshop.view.question;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.account.LoginFragment;
import com.melravex.bicycleshop.view.qualification.ShopInfoFragment;
import com.melravex.bicycleshop.view.records.AccountItemsFragment;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.melravex.bicycleshop.view.records.PolicyRecordFragment;
import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	/**
	 * Every Mine entry, in one fixed order. Both visibleEntries and ids list ids in this order, so
	 * their lists can be compared with equals.
	 */
	private static final int[] ENTRIES = { R.id.text_mine_wallet, R.id.text_mine_account, R.id.text_mine_settings,
			R.id.text_mine_help, R.id.text_mine_withdraw, R.id.text_mine_points, R.id.text_mine_recharge,
			R.id.text_mine_coupon, R.id.text_mine_order, R.id.text_mine_favorite };
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		// Restores the network first, in case a test cut it and then failed before restoring it.
		ExamJobsTest.network(app, true);
		app.stop();
	}

	/** A shop sees every entry; those of other areas open their pages; back refreshes home. */
	@Test
	public void shopMineOpensItsPagesAndBackRefreshesHome() {
		// loginAs returns the home fragment, which is kept to check that the same instance reloads
		// later.
		BaseFragment home = app.loginAs("13800000001", "123456");
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		// A shop account sees all ten entries.
		assertEquals(ENTRIES.length, visibleEntries().size());
		open(R.id.text_mine_account, ShopInfoFragment.class);
		open(R.id.text_mine_settings, AccountItemsFragment.class);
		open(R.id.text_mine_help, PolicyRecordFragment.class);
		app.click(R.id.text_mine_coupon);
		app.waitFor("the version check", () -> "已经是最新版本!".equals(app.toast()));

		// The request object is captured now; a different one after going back proves that home
		// reloaded.
		Object homeList = AppDriver.field(home, "homeListRequest");
		back();
		assertTrue(app.waitForScreen(HomeFragment.class) == home);
		app.waitFor("home's reload", () -> AppDriver.field(home, "homeListRequest") != homeList);
	}

	@Test
	public void accountDetailShowsBalanceAndConsumesOrTheFailure() {
		mine("13800000001");
		app.click(R.id.text_mine_wallet);
		app.waitForScreen(AccountDetailFragment.class);
		// Polled, because the balance fills in after the load.
		app.waitFor("the balance", () -> "35.0元".equals(app.text(R.id.text_account_balance)));
		ListView list = app.view(R.id.account_detail_list);
		// Four rows: row 0 is a +30.0 credit and row 3 a -50.0 withdrawal.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("提现到支付宝", text(row, R.id.tv_money_items_detail));
		assertEquals("-50.0", text(row, R.id.tv_money_items_value));
		assertEquals("+30.0", text(list.getAdapter().getView(0, null, list), R.id.tv_money_items_value));
		app.click(R.id.img_detail_back);
		app.waitForScreen(MineFragment.class);

		ExamJobsTest.network(app, false);
		app.click(R.id.text_mine_wallet);
		app.waitForScreen(AccountDetailFragment.class);
		app.waitFor("the failure", () -> "加载失败!".equals(app.toast()));
	}

	@Test
	public void changePasswordChecksThenLogsOutAndTheNewPasswordLogsIn() {
		mine("13800000001");
		app.click(R.id.text_mine_recharge);
		app.waitForScreen(ChangePasswordFragment.class);
		app.click(R.id.user_pwd_change_btn_save);
		// The expected toast ends with a space, exactly as the screen shows it.
		assertEquals("您还未输入当前密码 ", app.toast());
		app.type(R.id.user_pwd_change_input_oldpswd, "123456");
		app.type(R.id.user_pwd_change_input_newpswd, "abc12345");
		app.type(R.id.user_pwd_change_input_pswdagain, "abc12346");
		app.click(R.id.user_pwd_change_btn_save);
		assertEquals("输入密码不一致!", app.toast());

		// The repeat now matches the new password and only the old one is wrong, so the server
		// refuses and the stored password stays unchanged.
		app.type(R.id.user_pwd_change_input_oldpswd, "654321");
		app.type(R.id.user_pwd_change_input_pswdagain, "abc12345");
		app.click(R.id.user_pwd_change_btn_save);
		app.waitFor("the refusal", () -> "更新密码失败!".equals(app.toast()));
		assertEquals("123456", password("13800000001"));

		// The session is captured before logout, because the check must use the old cookie after
		// the app drops it.
		String session = HttpHelper.sessionId;
		app.type(R.id.user_pwd_change_input_oldpswd, "123456");
		clickAndWaitForLogout(R.id.user_pwd_change_btn_save, session);
		app.waitForScreen(LoginFragment.class);
		assertEquals("修改密码成功!", app.toast());
		assertEquals("abc12345", password("13800000001"));
		// The login screen comes back with the account filled in.
		assertEquals("13800000001", app.text(R.id.Username));
		app.type(R.id.Password, "abc12345");
		app.click(R.id.login);
		app.waitForScreen(HomeFragment.class);
	}

	@Test
	public void messagesPageAppendDeleteAndFail() {
		synchronized (app.server.data) {
			// Adds eight messages for user 2, each one minute older than the last, so 旧消息0 is the
			// newest and 旧消息7 the oldest.
			for (int i = 0; i < 8; i++) {
				Data.Message m = new Data.Message();
				m.msgId = 100 + i;
				m.userId = 2;
				m.createTime = 1716000000000L - i * 60000L;
				m.content = "旧消息" + i;
				app.server.data.messages.add(m);
			}
		}
		mine("13800000001");
		app.click(R.id.text_mine_withdraw);
		MessageFragment screen = app.waitForScreen(MessageFragment.class);
		ListView list = app.view(R.id.messages_list);
		// The first page holds 10 messages.
		app.waitFor("the first page", () -> screen.messages.size() == 10);
		assertEquals("上拉或点击加载更多", footer(screen));

		ExamJobsTest.network(app, false);
		footerTap(screen);
		app.waitFor("the failure", () -> "获取数据失败!".equals(app.toast()));
		assertEquals("网络异常，加载失败", footer(screen));
		ExamJobsTest.network(app, true);
		footerTap(screen);
		// The second page adds 2 messages, ending with the oldest, 旧消息7.
		app.waitFor("the second page", () -> screen.messages.size() == 12);
		assertEquals("旧消息7", screen.messages.get(11).content);
		app.waitFor("the footer", () -> "上拉或点击加载更多".equals(footer(screen)));
		footerTap(screen);
		app.waitFor("the end", () -> "没有更多消息了".equals(footer(screen)));
		// 12 messages plus the footer row make 13.
		assertEquals(13, list.getCount());

		// Row 11 is 旧消息7, whose msgId is 107.
		delete(list, 11);
		app.waitFor("the row removed", () -> screen.messages.size() == 11);
		synchronized (app.server.data) {
			for (Data.Message m : app.server.data.messages) {
				assertFalse(m.content, m.msgId == 107);
			}
			// Message 106 is removed on the server so that the next delete is refused.
			app.server.data.messages.removeIf(m -> m.msgId == 106);
		}
		// Row 10 is now 旧消息6, which the server no longer has, so the list keeps its 11 rows.
		delete(list, 10);
		app.waitFor("the refusal", () -> "操作失败!".equals(app.toast()));
		assertEquals(11, screen.messages.size());
	}

	@Test
	public void aboutShowsTheVersionAndChecksIt() {
		mine("13800000001");
		app.click(R.id.text_mine_order);
		app.waitForScreen(AboutFragment.class);
		assertEquals("版本:1.0", app.text(R.id.version_text));
		app.click(R.id.payment);
		app.waitFor("the version check", () -> "已经是最新版本!".equals(app.toast()));
		app.click(R.id.server);
		app.waitForScreen(MineFragment.class);
	}

	/** A reviewer's and an evaluator's Mine; logout ends the session and opens login filled in. */
	@Test
	public void logoutEndsTheSessionAndOtherRolesSeeFewerEntries() throws Exception {
		// This account sees only four entries, and the favorite entry logs out.
		mine("13900000004");
		assertEquals(ids(R.id.text_mine_withdraw, R.id.text_mine_coupon, R.id.text_mine_order,
				R.id.text_mine_favorite), visibleEntries());
		String session = HttpHelper.sessionId;
		clickAndWaitForLogout(R.id.text_mine_favorite, session);
		app.waitForScreen(LoginFragment.class);
		assertEquals("13900000004", app.text(R.id.Username));
		// Logout turns auto-login off; the default true makes a missing key fail.
		assertFalse(app.prefs().getBoolean("autologin", true));

		app.type(R.id.Username, "13900000003");
		app.type(R.id.Password, "123456");
		app.click(R.id.login);
		app.waitForScreen(HomeFragment.class);
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		// A second account of another role sees five entries, among them the wallet.
		assertEquals(ids(R.id.text_mine_wallet, R.id.text_mine_withdraw, R.id.text_mine_coupon,
				R.id.text_mine_order, R.id.text_mine_favorite), visibleEntries());
	}

	private void mine(String account) {
		app.loginAs(account, "123456");
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
	}

	private void open(int entry, Class<? extends BaseFragment> page) {
		app.click(entry);
		app.waitForScreen(page);
		back();
		app.waitForScreen(MineFragment.class);
	}

	private void back() {
		// The back key goes to the activity, as a hardware back press would.
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.idle(300);
	}

	private List<Integer> visibleEntries() {
		List<Integer> shown = new ArrayList<Integer>();
		for (int id : ENTRIES) {
			if (app.view(id).getVisibility() == View.VISIBLE) {
				shown.add(id);
			}
		}
		return shown;
	}

	/**
	 * The result follows ENTRIES order, not the order of the arguments, so it can equal
	 * visibleEntries.
	 */
	private static List<Integer> ids(int... ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (int id : ENTRIES) {
			for (int i : ids) {
				if (i == id) {
					list.add(id);
				}
			}
		}
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String password(String account) {
		synchronized (app.server.data) {
			return app.server.data.userByAccount(account).password;
		}
	}

	private static String footer(MessageFragment screen) {
		// The footer text is read from a field of the loading helper.
		return ((TextView) AppDriver.field(screen.loadingHelper, "statusText")).getText().toString();
	}

	private void footerTap(MessageFragment screen) {
		((View) AppDriver.field(screen.loadingHelper, "footerView")).performClick();
		app.idle(200);
	}

	/** Taps the delete item of the row's swipe menu. */
	private void delete(ListView list, int position) {
		// The row's second child is the swipe menu, and the menu's first child is delete.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		app.idle(200);
	}

	/**
	 * Clicks, then runs what is due with the clock held until the server has ended the session:
	 * the logout request is cancelled with the screen it is tagged with, which goes when its exit
	 * animation ends, so a slow machine must not move the clock before the request is answered.
	 */
	private void clickAndWaitForLogout(int id, String session) {
		app.<View>view(id).performClick();
		// Duration.ZERO holds the clock while polling, as the comment above requires.
		app.waitFor("the session to end", Duration.ZERO, () -> unreadCount(session).contains("010035"));
	}

	/** A call that needs a session, made with the given session cookie. */
	private String unreadCount(String session) {
		try {
			// The server is called directly, not through HttpHelper, so the cookie sent is the
			// captured one and not the app's current one.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
					+ "/OutletServer/outlet/system/queryUnreadCount.do").openConnection();
			c.setRequestProperty("Cookie", "JSESSIONID=" + session);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (java.io.IOException e) {
			// An IOException fails the test instead of counting as an ended session.
			throw new AssertionError(e);
		}
	}
}
