/*
 * End-to-end tests of the claim and review screens, driven through AppDriver against the stub
 * server's data. A reviewer account reaches its to-do list from home, or the history list through
 * the to-do list's tip, and tapRow opens a row by policy id and status. Each test then checks
 * on-screen texts, toasts, the loading dialog and the server's records, read under a lock on
 * server.data. Failures come from switching the network off with ExamJobsTest.network, or from
 * pointing HTTPS at a socket that never replies.
 */
package com.melravex.bicycleshop.claim;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;
import com.melravex.bicycleshop.view.insurance.InsuranceListFragment;
import com.melravex.bicycleshop.view.insurance.WaitDealListFragment;
import com.melravex.bicycleshop.view.question.ExamJobsTest;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.melravex.bicycleshop.zxing.CaptureFragment;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClaimJobsTest {
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	private Data.Claim claim(int id) {
		// Locked because the stub server's threads change the data while answering.
		synchronized (app.server.data) {
			return app.server.data.claim(id);
		}
	}

	private int status(int id) {
		synchronized (app.server.data) {
			return app.server.data.claim(id).status;
		}
	}

	/** Taps the row of this policy (and status, when >= 0) in a list of InsuranceWaitDeal. */
	private void tapRow(String field, int listId, int policyId, int status) {
		@SuppressWarnings("unchecked")
		List<InsuranceWaitDeal> rows = (List<InsuranceWaitDeal>) AppDriver.field(app.screen(), field);
		app.waitFor("rows", () -> !rows.isEmpty());
		ListView lv = ((PullToRefreshListView) app.view(listId)).getRefreshableView();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).policyId == policyId && (status < 0 || rows.get(i).status == status)) {
				// Header rows come before the data, so the list position is the index plus the
				// header count; index 0 with one header is position 1.
				int pos = i + lv.getHeaderViewsCount();
				// The child at that position is clicked, with pos also given as the row id.
				lv.performItemClick(lv.getChildAt(pos), pos, pos);
				app.idle(300);
				return;
			}
		}
		throw new AssertionError("no row " + policyId + "/" + status + " in " + app.describe());
	}

	/** The reviewer's to-do list (home's policy control), then a row of it. */
	private void openTodo(int policyId, int status) {
		// The reviewer account, whose home has the to_activate control.
		app.loginAs("13900000004", "123456");
		app.click(R.id.to_activate);
		app.waitForScreen(InsuranceListFragment.class);
		tapRow("waitDealList", R.id.fragment_insurance_list_listview, policyId, status);
	}

	/** The reviewer's history (the to-do list's tip), then a row of it. */
	private void openHistory(int policyId) {
		app.loginAs("13900000004", "123456");
		app.click(R.id.to_activate);
		app.waitForScreen(InsuranceListFragment.class);
		app.click(R.id.tip);
		app.waitForScreen(WaitDealListFragment.class);
		// -1 matches a row in any status.
		tapRow("waitDeals", R.id.mListView, policyId, -1);
	}

	/** Waits until the request has run to its end and what it sent back is handled. */
	private void finished(HttpRequest request) {
		// RequestManager's active list, read by reflection; a request leaves it when its job ends,
		// whether it succeeded or not.
		List<?> active = (List<?>) AppDriver.field(RequestManager.getInstance(), "active");
		app.waitFor("the request", () -> {
			// Same monitor that RequestManager locks, so the read sees a consistent list.
			synchronized (active) {
				return !active.contains(request);
			}
		});
		// More looper time, for the result the worker posted to the main thread.
		app.idle(300);
	}

	private boolean loading() {
		// The latest dialog stands for the loading dialog; no dialog counts as not loading.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	@Test
	public void holderReviewPassMarksTheStepDone() {
		openTodo(1001, 0);
		ClaimFragment review = app.waitForScreen(ClaimFragment.class);
		app.waitFor("holder info", () -> app.text(R.id.item_label1).equals("刘一"));
		assertEquals("男", app.text(R.id.item_sex));
		assertEquals("1990-01-01", app.text(R.id.item_birth));
		assertEquals("440305199001011111", app.text(R.id.item_idcard));
		assertEquals("WTU0007007", app.text(R.id.item_frameno));
		assertEquals("[id_front.png, id_back.png]", String.valueOf(review.pathList));
		// The view with id btn_reject carries the pass label, and btn_pass carries the reject
		// label in the next test; the tests go by id.
		assertEquals("通过", app.text(R.id.btn_reject));

		app.click(R.id.btn_reject);
		app.waitFor("pass", () -> "审核个人资料完成!".equals(app.toast()));
		assertEquals(View.GONE, app.view(R.id.layout_actions).getVisibility());
		ArrayList<StepEntity> steps = review.steps;
		assertEquals(2, steps.get(0).getState());
		assertEquals(0, steps.get(1).getState());
		assertFalse(loading());
		synchronized (app.server.data) {
			// The pass must also reach the server's record, not only the screen.
			assertEquals(1, app.server.data.policy(1001).holderStatus);
		}

		// The photos open the preview at the first of the two images.
		app.click(R.id.layout_photos);
		app.waitForScreen(ImagePreviewFragment.class);
		assertEquals("1/2", app.text(R.id.preview_index));
	}

	@Test
	public void holderReviewRejectNeedsAReasonAndRebuildsTheList() {
		openTodo(1008, 0);
		app.waitForScreen(ClaimFragment.class);
		assertEquals("驳回", app.text(R.id.btn_pass));
		app.click(R.id.btn_pass);
		app.waitForScreen(RejectReasonFragment.class);
		// An empty reason is refused on the device with a toast.
		app.click(R.id.submit_button);
		assertEquals("驳回原因不能为空，请填写完整", app.toast());
		// A whitespace-only reason passes the device check, and the refusal toast appears once the
		// reply is handled.
		app.type(R.id.reason_input, "  ");
		app.click(R.id.submit_button);
		app.waitFor("the refusal", () -> "驳回理由不合法!,提交不成功成功".equals(app.toast()));
		assertFalse(loading());

		app.type(R.id.reason_input, "身份证照片不清晰");
		// With the network off, the failure toast shows and the loading dialog closes.
		ExamJobsTest.network(app, false);
		app.click(R.id.submit_button);
		app.waitFor("the failure", () -> "网络异常，操作失败！,提交不成功成功".equals(app.toast()));
		assertFalse(loading());
		ExamJobsTest.network(app, true);
		app.click(R.id.submit_button);
		// Success pops back to a rebuilt to-do list with type 5, and the review screen is gone
		// from the fragment manager.
		InsuranceListFragment list = app.waitForScreen(InsuranceListFragment.class);
		assertEquals("提交成功", app.toast());
		assertEquals(5, list.getArguments().getInt("type"));
		assertNull(app.activity.getSupportFragmentManager().findFragmentByTag(ClaimFragment.class.getName()));
		synchronized (app.server.data) {
			assertEquals(2, app.server.data.policy(1008).holderStatus);
			assertEquals("身份证照片不清晰", app.server.data.policy(1008).holderRejectMsg);
		}
	}

	@Test
	public void holderReviewFromHistoryShowsTheImageStepToo() {
		synchronized (app.server.data) {
			// Set before login, so the history reply already carries it.
			app.server.data.policy(1010).imgStatus = 2;
		}
		openHistory(1010);
		ClaimFragment review = app.waitForScreen(ClaimFragment.class);
		app.waitFor("the step statuses", () -> review.stepStatus != null);
		assertEquals(3, review.steps.get(0).getState());
		assertEquals(3, review.steps.get(1).getState());
	}

	@Test
	public void claimDetailShowsImagesStatusAndDistanceOnTheMap() {
		openTodo(1006, 2);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		Data.Claim c = claim(2001);
		// The title is the claim's alarm time in minute format.
		assertEquals(DateUtils.formatMillis(DateUtils.dateMinuteFormat, c.alarmTime), app.text(R.id.detail_title));
		assertEquals("等待审核", app.text(R.id.address_text));
		LatLng lost = new LatLng(c.lostLocationLat, c.lostLocationLng);
		LatLng dev = new LatLng(c.devLatestLat, c.devLatestLng);
		// The distance text uses the map library's straight-line distance between the lost
		// location and the device, truncated to whole metres.
		assertEquals("您距离车辆：" + (int) AMapUtils.calculateLineDistance(lost, dev) + "米", app.text(R.id.distance_text));
		LatLng centre = ((com.amap.api.maps.MapView) app.view(R.id.mapview)).getMap().getCameraPosition().target;
		// The camera is centred between the two points, so latitudes of 22.50 and 22.54 give
		// 22.52.
		assertEquals((c.lostLocationLat + c.devLatestLat) / 2, centre.latitude, 1e-9);
		assertEquals(View.VISIBLE, app.view(R.id.claim_button).getVisibility());
		assertEquals(View.GONE, app.view(R.id.content_layout).getVisibility());

		app.click(R.id.locate_icon);
		ImagePreviewFragment preview = app.waitForScreen(ImagePreviewFragment.class);
		assertEquals("1/1", app.text(R.id.preview_index));
		// The preview shows one image, whose path ends in lost.png.
		assertTrue(AppDriver.field(preview, "images").toString().endsWith("/lost.png]"));
	}

	@Test
	public void claimDetailFromHistoryShowsTheRejectMessage() {
		openHistory(1011);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		assertEquals("理赔已驳回", app.text(R.id.address_text));
		assertEquals("报警回执与丢失地点不符", app.text(R.id.time_text));
		assertEquals(View.VISIBLE, app.view(R.id.content_layout).getVisibility());
		assertEquals(View.GONE, app.view(R.id.button_layout).getVisibility());

		app.click(R.id.phone_action);
		ImagePreviewFragment preview = app.waitForScreen(ImagePreviewFragment.class);
		assertTrue(AppDriver.field(preview, "images").toString().endsWith("/alarm.png]"));
	}

	@Test
	public void approveAClaimReloadsTheList() {
		openTodo(1006, 2);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		app.click(R.id.claim_button);
		InsuranceListFragment list = app.waitForScreen(InsuranceListFragment.class);
		assertEquals("同意理赔，提交成功", app.toast());
		// Approval leaves claim 2001 in status 2 on the server.
		assertEquals(2, status(2001));
		@SuppressWarnings("unchecked")
		List<InsuranceWaitDeal> rows = (List<InsuranceWaitDeal>) AppDriver.field(list, "waitDealList");
		app.waitFor("the list without the claim", () -> {
			// The reloaded list must have rows, none of them for policy 1006.
			for (InsuranceWaitDeal r : rows) if (r.policyId == 1006) return false;
			return !rows.isEmpty();
		});
	}

	@Test
	public void leavingTheDetailWhileItLoadsShowsNoFailure() throws Exception {
		app.loginAs("13900000004", "123456");
		app.click(R.id.to_activate);
		app.waitForScreen(InsuranceListFragment.class);
		// A bound socket that never accepts: connections queue in its backlog and reads wait for a
		// reply that never comes.
		try (ServerSocket silent = new ServerSocket(0)) {
			// a server that takes the request and never answers
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			// Drops pooled connections, so the next request opens a new one through the silent
			// port instead of reusing one to the stub server.
			com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
			tapRow("waitDealList", R.id.fragment_insurance_list_listview, 1006, 2);
			app.waitForScreen(ClaimDetailFragment.class);
			// back closes the loading, then the screen's own back leaves it
			ShadowDialog.getLatestDialog().onBackPressed();
			assertFalse(loading());
			// Cleared, so any toast that the cancelled request produced later would show below.
			ShadowToast.reset();
			app.click(R.id.detail_back);
			app.waitForScreen(InsuranceListFragment.class);
			app.idle(1000);
			// No toast means the request cut short by leaving produced no failure message.
			assertNull(app.toast());
		}
		// Turns the network back on before the driver stops.
		ExamJobsTest.network(app, true);
	}

	@Test
	public void cancelAClaimNeedsAReasonAndRebuildsTheList() {
		openTodo(1006, 2);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		app.click(R.id.detail_button);
		app.waitForScreen(CancelClaimFragment.class);
		app.click(R.id.confirm_button);
		assertEquals("取消原因不能为空，请填写后再提交", app.toast());
		// The refused empty reason leaves the claim in status 0.
		assertEquals(0, status(2001));

		app.type(R.id.reason_input, "报警时间晚于上报时间");
		ExamJobsTest.network(app, false);
		app.click(R.id.confirm_button);
		// Waits on the screen's own request leaving RequestManager, so the failure toast is
		// checked after the reply path has run.
		finished(((CancelClaimFragment) app.screen()).request);
		assertFalse(loading());
		assertEquals("理赔驳回失败,请再次点击处理!", app.toast());
		ExamJobsTest.network(app, true);
		app.click(R.id.confirm_button);
		InsuranceListFragment list = app.waitForScreen(InsuranceListFragment.class);
		assertEquals("理赔驳回成功!", app.toast());
		assertEquals(5, list.getArguments().getInt("type"));
		assertNull(app.activity.getSupportFragmentManager().findFragmentByTag(ClaimDetailFragment.class.getName()));
		// firstLoad turning false marks the rebuilt list's first page as loaded; only then is the
		// loading dialog checked.
		app.waitFor("the new list's first page", () -> !(Boolean) AppDriver.field(list, "firstLoad"));
		assertFalse(loading());
		assertEquals(1, status(2001));
		synchronized (app.server.data) {
			assertEquals("报警时间晚于上报时间", claim(2001).rejectMsg);
		}
	}

	@Test
	public void countdownTicksFromTheRemainingTimeAndStopsAtZero() {
		synchronized (app.server.data) {
			// Now plus 2*86400 + 3600 + 5 = 176405 seconds, so the screen should show 2 days and a
			// time just below 01:00:05.
			claim(2001).deadline = System.currentTimeMillis() + (2 * 86400 + 3600 + 5) * 1000L;
		}
		openTodo(1006, 2);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		app.click(R.id.map_layout);
		ClaimCountdownFragment countdown = app.waitForScreen(ClaimCountdownFragment.class);
		app.waitFor("status", () -> countdown.status != null);
		assertEquals("等待处理", app.text(R.id.status_value));
		app.waitFor("the first tick", () -> !app.text(R.id.countdown_text).equals("00:00:00"));
		assertEquals("2天", app.text(R.id.day_text));
		// String comparison works because both sides are zero-padded hh:mm:ss.
		assertTrue(app.text(R.id.countdown_text).compareTo("01:00:05") < 0);
		// The lower bound leaves ten minutes for the time spent logging in and opening the
		// screens.
		assertTrue(app.text(R.id.countdown_text).compareTo("00:50:00") > 0);
		String before = app.text(R.id.countdown_text);
		app.idle(2000);
		// Two seconds of looper ticks must move the time down.
		assertTrue(app.text(R.id.countdown_text).compareTo(before) < 0);

		// restSeconds forced to 2: three seconds of ticks reach zero, where the screen shows
		// 00:00:00 and an empty day text, with no pending message 0.
		countdown.restSeconds = 2;
		app.idle(3000);
		assertEquals("00:00:00", app.text(R.id.countdown_text));
		assertEquals("", app.text(R.id.day_text));
		assertFalse(countdown.handler.hasMessages(0));
	}

	@Test
	public void countdownShowsEachStatusAsTheCodeDoes() {
		synchronized (app.server.data) {
			// Set before login, so the detail and history replies carry status -1.
			claim(2001).status = -1;
		}
		openHistory(1006);
		ClaimDetailFragment detail = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> detail.detail != null);
		assertEquals("收集证据中", app.text(R.id.address_text));
		app.click(R.id.map_layout);
		// In this status the map control does not open the countdown, so the detail stays on top.
		assertSame(detail, app.screen());

		app.click(R.id.detail_back);
		app.waitForScreen(WaitDealListFragment.class);
		tapRow("waitDeals", R.id.mListView, 1012, -1);
		ClaimDetailFragment done = app.waitForScreen(ClaimDetailFragment.class);
		app.waitFor("detail", () -> done.detail != null);
		assertEquals("理赔已完成", app.text(R.id.address_text));
		Data.Claim c = claim(2004);
		openCountdown();
		assertEquals("理赔已完成", app.text(R.id.status_value));
		assertEquals("完成说明：", app.text(R.id.message_label));
		assertEquals("赔付已到账，理赔完成", app.text(R.id.message_text));
		assertEquals(DateUtils.formatMillis(DateUtils.dateFormat, c.statusTime), app.text(R.id.countdown_text));
		assertEquals(View.INVISIBLE, app.view(R.id.action_button).getVisibility());

		synchronized (app.server.data) {
			// Changed on the server only; reopening the countdown reads it again.
			c.status = 4;
		}
		app.click(R.id.countdown_back);
		app.waitForScreen(ClaimDetailFragment.class);
		openCountdown();
		assertEquals("赔付成功", app.text(R.id.countdown_title));
		assertEquals("赔付用时", app.text(R.id.day_text));
		assertEquals("赔付金额：", app.text(R.id.money_label));
		// The amount is printed as a double followed by the currency suffix.
		assertEquals("3000.0元", app.text(R.id.status_value));
		assertEquals(DateUtils.formatMillis(DateUtils.dateMinuteFormat, c.reportTime), app.text(R.id.start_time));

		synchronized (app.server.data) {
			c.status = 3;
			// Status 3 with a deadline one hour ahead: the first tick shows 00:5x:xx.
			c.deadline = System.currentTimeMillis() + 3600000L;
		}
		app.click(R.id.countdown_back);
		app.waitForScreen(ClaimDetailFragment.class);
		openCountdown();
		assertEquals("等待用户同意", app.text(R.id.status_value));
		app.waitFor("the first tick", () -> app.text(R.id.countdown_text).startsWith("00:5"));
		assertFalse(loading());

		// a failed status request only closes the loading; the screen stays
		app.click(R.id.countdown_back);
		app.waitForScreen(ClaimDetailFragment.class);
		ExamJobsTest.network(app, false);
		app.click(R.id.map_layout);
		ClaimCountdownFragment failed = app.waitForScreen(ClaimCountdownFragment.class);
		// With the network off, the status request runs to its end and the countdown stays on top
		// without loading.
		finished(failed.request);
		assertFalse(loading());
		assertSame(failed, app.screen());
		ExamJobsTest.network(app, true);
	}

	/**
	 * Opens the countdown from the detail and waits for its status reply.
	 */
	private void openCountdown() {
		app.click(R.id.map_layout);
		ClaimCountdownFragment countdown = app.waitForScreen(ClaimCountdownFragment.class);
		app.waitFor("status", () -> countdown.status != null);
	}

	@Test
	public void payoutConfirmationAfterAScanRetriesAfterAFailure() {
		app.loginAs("13800000001", "123456");
		HomeFragment home = app.waitForScreen(HomeFragment.class);
		app.click(R.id.pending_txt);
		CaptureFragment capture = app.waitForScreen(CaptureFragment.class);
		// Waits for the activity's transitioning flag to clear, so the pop below runs after the
		// scan screen's entry has finished.
		app.waitFor("the scan screen settled", () -> !(Boolean) AppDriver.field(app.activity, "transitioning"));
		// Pops the scan screen with the stub server's code text for claim 2002, the same result a
		// decoded image would give through onResult.
		capture.popFragment(capture, app.server.claimQr(2002), R.anim.pop_exit);
		ClaimConfirmFragment confirm = app.waitForScreen(ClaimConfirmFragment.class);
		assertTrue(app.text(R.id.tip_text), app.text(R.id.tip_text)
				.contains("2400.0元汇入您的支付宝账号：holder1007@alipay.example中"));

		synchronized (app.server.data) {
			// Status 3 on the server makes the confirmation fail, which shows the failure toast
			// and clears confirming.
			claim(2002).status = 3;
		}
		app.click(R.id.apply_button);
		app.waitFor("the failure", () -> "门店调起理赔支付失败!".equals(app.toast()));
		assertFalse(confirm.confirming);
		assertFalse(loading());

		synchronized (app.server.data) {
			claim(2002).status = 2;
		}
		// Two quick clicks: the second finds a request in flight and leaves confirm.request as the
		// same object.
		app.view(R.id.apply_button).performClick();
		Object sent = confirm.request;
		app.view(R.id.apply_button).performClick();
		assertSame(sent, confirm.request);
		app.waitForScreen(HomeFragment.class);
		assertEquals("理赔确认成功！", app.toast());
		assertEquals(3, status(2002));
		// Success pops back to the same home instance the test started from.
		assertSame(home, app.screen());
	}
}
