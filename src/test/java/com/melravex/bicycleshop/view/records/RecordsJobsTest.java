/*
 * Opens lists reached from Mine (account items, policy records) and the reviewer's exam results,
 * and checks paging, pull to refresh, the empty and failed footers and the retry. The helpers
 * unwrap the PullToRefreshListView to its inner ListView: rows counts adapter positions minus
 * footers, footer reads the load-more text at the last position, more clicks that footer, and pull
 * sends a synthetic downward drag. Server data is seeded or changed under its lock, and network
 * failures are switched through ExamJobsTest.network.
 */
package com.melravex.bicycleshop.view.records;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.callback.ShopExamFragment;
import com.melravex.bicycleshop.view.custom.refresh.PullToRefreshListView;
import com.melravex.bicycleshop.view.question.ExamJobsTest;
import com.melravex.bicycleshop.view.question.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account items and policy records (from Mine), and the reviewer's exam results. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {
	/**
	 * A new driver per test method; tearDown stops it.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void accountItemsShowTotalPagesAndRefresh() {
		// Eight items of 10 add 80 to what the stub already holds; the first page shows 10 rows,
		// the total reads 195.0, and the second page brings 12 rows.
		for (int i = 0; i < 8; i++) {
			item(10);
		}
		app.loginAs(HomeJobsTest.SHOP, HomeJobsTest.PW);
		open(R.id.text_mine_settings);
		app.waitFor("the first page", () -> rows(R.id.list_view_data) == 10);
		assertEquals("总金额：195.0元", app.text(R.id.text_view_one));
		assertEquals(Arrays.asList("盗抢险", "30"), row(R.id.list_view_data, 0).subList(1, 3));
		// The second row's type label is empty, unlike the first row's.
		assertEquals("", row(R.id.list_view_data, 1).get(1));
		// the 盗抢险 row's view, reused for the other type as the list does when it scrolls
		ListView items = listView(R.id.list_view_data);
		// Row 1 is drawn into row 0's view, as the list does when it scrolls; the reused view must
		// show an empty label, not the old one.
		assertEquals("", HomeJobsTest.texts(inner(items).getView(1, inner(items).getView(0, null, items), items)).get(1));

		more(R.id.list_view_data);
		app.waitFor("the second page", () -> rows(R.id.list_view_data) == 12);
		assertEquals("点击加载更多", footer(R.id.list_view_data));
		more(R.id.list_view_data);
		app.waitFor("the end", () -> "没有更多记录了".equals(footer(R.id.list_view_data)));

		// One more item of 5 raises the total to 200.0, and the refresh must go back to only the
		// first page of 10 rows.
		item(5);
		pull(R.id.list_view_data);
		app.waitFor("the refreshed list", () -> app.text(R.id.text_view_one).equals("总金额：200.0元"));
		assertEquals(10, rows(R.id.list_view_data));
		failAndRetry(R.id.list_view_data, 10);
	}

	@Test
	public void policyRecordsShowTheShopsPolicies() {
		app.loginAs(HomeJobsTest.SHOP, HomeJobsTest.PW);
		// The first page of 10 records, fetched straight from the server, fixes the expected rows.
		JsonArray records = HomeJobsTest.ask(app, HomeJobsTest.SHOP, "user/queryPolicyRecord/0/10").getAsJsonArray();
		open(R.id.text_mine_help);
		app.waitFor("the records", () -> rows(R.id.policy_list_view) == records.size());
		// plcStatus is used as an index, so it must be 0, 1 or 2.
		String[] status = { "待审核", "待支付", "已支付" };
		for (int i = 0; i < records.size(); i++) {
			JsonObject r = records.get(i).getAsJsonObject();
			assertEquals(Arrays.asList(r.get("holderName").getAsString(), r.get("bicycleBrand").getAsString(),
					r.get("bicycleModel").getAsString(), r.get("financeValue").getAsString(),
					status[r.get("plcStatus").getAsInt()]), row(R.id.policy_list_view, i));
		}
		more(R.id.policy_list_view);
		app.waitFor("the end", () -> "没有更多记录了".equals(footer(R.id.policy_list_view)));
		pull(R.id.policy_list_view);
		app.idle(2000);
		assertEquals(records.size(), rows(R.id.policy_list_view));
		failAndRetry(R.id.policy_list_view, records.size());
	}

	/** A pull that fails ends with the retry footer, and the retry brings the rows back. */
	private void failAndRetry(int list, int count) {
		// With the network off, a pull must end with the retry footer and the refresh stopped;
		// with it on, clicking the footer brings back count rows.
		ExamJobsTest.network(app, false);
		pull(list);
		app.waitFor("the failure", () -> "加载失败,点击重试".equals(footer(list)));
		assertFalse(((PullToRefreshListView) app.view(list)).isRefreshing());
		ExamJobsTest.network(app, true);
		more(list);
		app.waitFor("the rows again", () -> rows(list) == count);
	}

	@Test
	public void recordsSayWhenEmptyOrFailed() {
		app.loginAs("13900000003", HomeJobsTest.PW);
		open(R.id.text_mine_settings);
		app.waitFor("the empty list", () -> "没有更多记录了".equals(footer(R.id.list_view_data)));
		assertEquals("总金额：0.0元", app.text(R.id.text_view_one));
		// Expired sessions make the next pull fail; the pull after that must succeed again.
		app.server.expireSessions();
		pull(R.id.list_view_data);
		app.waitFor("the error", () -> "加载失败,点击重试".equals(footer(R.id.list_view_data)));

		pull(R.id.list_view_data);
		app.waitFor("the list again", () -> "没有更多记录了".equals(footer(R.id.list_view_data)));

		app.click(R.id.button_one);
		app.waitForScreen(MineFragment.class);
		app.click(R.id.text_mine_help);
		app.waitFor("the empty list", () -> "没有更多记录了".equals(footer(R.id.policy_list_view)));
		assertEquals(0, rows(R.id.policy_list_view));
	}

	@Test
	public void reviewerPagesRefreshesAndMarksExamResultsRead() {
		synchronized (app.server.data) {
			// Eleven extra results with ids 100 to 110 and scores 60 to 70; with the stub's own
			// results the second page makes 13 rows, the last scoring 70.
			for (int i = 0; i < 11; i++) {
				Data.ExamResult e = new Data.ExamResult();
				e.accId = 100 + i;
				e.score = 60 + i;
				e.ctime = "2024-06-01 10:" + (10 + i);
				app.server.data.examResults.add(e);
			}
		}
		app.loginAs("13900000004", HomeJobsTest.PW);
		// the first page fails, and the footer's retry asks for it again
		ExamJobsTest.network(app, false);
		app.click(R.id.add_img);
		app.waitForScreen(ShopExamFragment.class);
		int list = R.id.lv_scroll_pull_refresh;
		// The first page fails with a toast, and the footer's retry then loads it.
		app.waitFor("the failure", () -> ShadowToast.showedToast("数据加载失败!"));
		ExamJobsTest.network(app, true);
		more(list);
		app.waitFor("the first page", () -> rows(list) == 10);
		assertEquals(Arrays.asList("标为已读", "张三", "捷安特南山店", "广东省深圳市南山区科技园路1号", "90分", "2024-05-20 10:30"),
				row(list, 0));
		more(list);
		app.waitFor("the second page", () -> rows(list) == 13);
		more(list);
		app.waitFor("the end", () -> "没有更多数据了".equals(footer(list)));

		pull(list);
		app.waitFor("the refreshed first page", () -> rows(list) == 10);
		more(list);
		app.waitFor("the second page again", () -> rows(list) == 13);
		assertEquals("70分", row(list, 12).get(4));

		ListView lv = listView(list);
		// Marking the first row read must give a success toast, reload the first page with another
		// row first, and set read on the server.
		inner(lv).getView(0, null, lv).findViewById(R.id.tv_exam_score_to_read).performClick();
		app.waitFor("the toast", () -> "操作成功!".equals(app.toast()));
		app.waitFor("the list without it", () -> rows(list) == 10 && row(list, 0).get(1).equals("王五"));
		synchronized (app.server.data) {
			assertTrue(app.server.data.examResults.get(0).read);
		}
	}

	private void item(int value) {
		synchronized (app.server.data) {
			Data.AccountItem a = new Data.AccountItem();
			// Every item goes to user 2, policy 1001, type 1, at the same fixed time; only the
			// value differs.
			a.userId = 2;
			a.plcType = 1;
			a.policyId = 1001;
			a.financeValue = value;
			a.financeTime = 1717200000000L;
			app.server.data.accountItems.add(a);
		}
	}

	/** From home through Mine to one of its entries. */
	private void open(int entry) {
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		app.click(entry);
		// One second lets the entry's first page request start.
		app.idle(1000);
	}

	private ListView listView(int id) {
		// The pull view wraps a ListView; the rows and footer live there.
		return ((PullToRefreshListView) app.view(id)).getRefreshableView();
	}

	private static ListAdapter inner(ListView lv) {
		// The ListView's adapter wraps the app's adapter because of the footer; rows are read from
		// the inner one.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private int rows(int id) {
		ListView lv = listView(id);
		// -1 when nothing has loaded yet, so an empty loaded list (0) is told apart from one not
		// yet set up.
		return lv.getAdapter() == null ? -1 : lv.getCount() - lv.getFooterViewsCount();
	}

	private List<String> row(int id, int position) {
		ListView lv = listView(id);
		return HomeJobsTest.texts(inner(lv).getView(position, null, lv));
	}

	private String footer(int id) {
		ListView lv = listView(id);
		if (lv.getAdapter() == null) {
			return null;
		}
		// The footer is the outer adapter's last position; building it fresh reads its current
		// status text.
		View f = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		return ((TextView) f.findViewById(R.id.loadmore_status_txt)).getText().toString();
	}

	private void more(int id) {
		ListView lv = listView(id);
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
		// Clicking the footer loads the next page or retries after a failure.
		app.idle(300);
	}

	/** Pulls the list down from its top and lets go. */
	private void pull(int id) {
		View v = app.view(id);
		// The pull only counts from the top of the list, so it scrolls there first.
		listView(id).setSelection(0);
		app.idle(100);
		long t = SystemClock.uptimeMillis();
		// Down at y 10, then moves to 60 and 500, and up at 500: a 490-pixel pull, all at x 50.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } };
		for (int[] m : moves) {
			MotionEvent e = MotionEvent.obtain(t, t, m[0], 50, m[1], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		app.idle(300);
	}
}
