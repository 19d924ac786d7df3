/*
 * Exercises the insurance lists and histories for shop, evaluator and reviewer accounts against
 * the stub server. Extra policies and stores are seeded into its data before login, so page sizes,
 * paging, reloads and failures can be counted. Jobs supplies the shared steps. Each test opens a
 * list from home and waits on the fragment's own collections, then checks counts, footer text,
 * countdowns, reused row views or the screen a row opens. Expected counts combine the seeded rows
 * with those already in the stub data.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.TimerTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PolicyListJobsTest {
	private final AppDriver app = new AppDriver();
	private final Jobs jobs = new Jobs(app);

	@After
	public void tearDown() {
		app.stop();
	}

	/** n policies from firstId on, each set up by kind for the list it is to show on. */
	private void addPolicies(int n, int firstId, java.util.function.Consumer<Data.Policy> kind) {
		synchronized (app.server.data) {
			for (int i = 0; i < n; i++) {
				Data.Policy p = new Data.Policy();
				p.policyId = firstId + i;
				p.orderNo = "BX9" + (firstId + i);
				p.holderNickname = "车主" + i;
				kind.accept(p);
				app.server.data.policies.add(p);
			}
		}
	}

	/** Policies of the shop with a rejected photo, so they show on its to-do list (type 3). */
	private void addRejected(int n) {
		addPolicies(n, 5000, p -> {
			p.storeId = 1;
			// A rejected photo with a deadline one hour ahead leaves time on the clock for the
			// countdown to show.
			p.imgStatus = 2;
			p.deadline = System.currentTimeMillis() + 3600000;
		});
	}

	/** Reviewer's type 5: counts, rows with a running countdown, and the store tab and back. */
	@Test
	public void reviewerSeesPoliciesCountsAndStores() {
		InsuranceListFragment list = jobs.openList("13900000004", R.id.to_urgent);
		assertEquals("4", app.text(R.id.policy_num));
		assertEquals("1", app.text(R.id.stores_count));
		assertTrue(app.describe().contains("BX20240603008"));
		assertCountsDown(list);
		app.click(R.id.second_tab_layout);
		app.waitFor("the stores", () -> app.describe().contains("凤凰天河店"));
		app.click(R.id.first_tab_layout);
		app.waitFor("the policies again", () -> app.describe().contains("BX20240603008"));
		assertCountsDown(list);
	}

	/** The first row's 剩余时间 falls while the app runs. */
	private void assertCountsDown(InsuranceListFragment list) {
		// Takes the first row's timer from the adapter, whose text must change over two idle
		// seconds.
		TimerTextView timer = list.waitDealAdapter.getTimers().get(0);
		String before = timer.getText().toString();
		app.idle(2000);
		assertNotEquals(before, timer.getText().toString());
	}

	/** Shop's type 3: load more, the 60-second reload and pull to refresh keep the pages in step and the countdown going. */
	@Test
	public void shopListPagesReloadsAndRefreshes() {
		addRejected(24);
		InsuranceListFragment list = jobs.openList("13800000001", R.id.to_activate);
		// The page size is 20. The shop's 25 policies (24 added plus 1 in the stub data) fill 20
		// rows at first.
		assertEquals(20, list.waitDealList.size());
		// The reload after 61 s fetches only the first page, so the count stays 20, and load more
		// then brings it to 25.
		app.idle(61000);
		assertEquals(20, list.waitDealList.size());
		jobs.loadMore(list.loadMoreHelper);
		app.waitFor("page 2 after the reload", () -> list.waitDealList.size() == 25);
		assertCountsDown(list);
		synchronized (app.server.data) {
			// Removing 5000 leaves 24. The pull resets the list to one page of 20, load more adds
			// the other 4, and one more load more finds the end.
			app.server.data.policies.remove(app.server.data.policy(5000));
		}
		jobs.pull(R.id.fragment_insurance_list_listview);
		app.waitFor("the pulled reload", () -> list.waitDealList.size() == 20);
		assertCountsDown(list);
		jobs.loadMore(list.loadMoreHelper);
		app.waitFor("page 2 after the pull", () -> list.waitDealList.size() == 24);
		jobs.loadMore(list.loadMoreHelper);
		app.waitFor("the end", () -> "已全部加载".equals(Jobs.footerText(list.loadMoreHelper)));
	}

	/** The footer tells an empty list from a refused load (here the 60-second reload). */
	@Test
	public void footerTellsEmptyFromFailedLoad() {
		synchronized (app.server.data) {
			// With no policies, the first load is empty and the footer says everything is loaded.
			// After the sessions expire, the 61 s reload fails and the footer turns to its retry
			// text.
			app.server.data.policies.clear();
		}
		InsuranceListFragment list = jobs.openList("13900000003", R.id.to_urgent);
		assertEquals("已全部加载", Jobs.footerText(list.loadMoreHelper));
		app.server.expireSessions();
		app.idle(61000);
		app.waitFor("the failure", () -> "网络连接异常，点击重试".equals(Jobs.footerText(list.loadMoreHelper)));
	}

	/** Evaluator's and shop's history: rows open the read-only valuation and photo review. */
	@Test
	public void historyRowsOpenTheirSteps() {
		jobs.openList("13900000003", R.id.to_activate);
		app.click(R.id.tip);
		InsuranceHistoryFragment history = app.waitForScreen(InsuranceHistoryFragment.class);
		app.waitFor("the rows", () -> history.historyItems.size() == 9);
		// Policy 1006's row opens the evaluation read-only, with the final value shown and submit
		// hidden; back returns to the history.
		jobs.row(R.id.lv_insurance_orders, indexOf(history.historyItems, 1006));
		app.waitForScreen(EvaluationFragment.class);
		app.waitFor("the values", () -> app.text(R.id.tv_final_value_server).equals("2800.0元"));
		assertEquals("最终估值", app.text(R.id.tv_evaluation_title));
		assertEquals(android.view.View.GONE, app.view(R.id.tv_submit_evaluation).getVisibility());
		jobs.back();
		app.waitForScreen(InsuranceHistoryFragment.class);
	}

	/** Evaluator's history: a failed second page, retried from the footer, brings rows 11-20. */
	@Test
	public void evaluatorHistoryRetriesTheFailedPage() {
		// The 16 added policies plus the 9 already there make 25. Pages hold 10, so after the
		// retried page 2 the history has 20.
		addPolicies(16, 7000, p -> p.evaluatorId = 7);
		jobs.openList("13900000003", R.id.to_activate);
		app.click(R.id.tip);
		InsuranceHistoryFragment history = app.waitForScreen(InsuranceHistoryFragment.class);
		app.waitFor("page 1", () -> history.historyItems.size() == 10);
		jobs.loadMoreAfterAFailure(history.loadMoreHelper);
		app.waitFor("page 2", () -> history.historyItems.size() == 20);
	}

	/** Reviewer's history and store search: a failed second page, retried, brings the missing rows. */
	@Test
	public void reviewerRetriesTheFailedPages() {
		// Thirteen policies and 13 stores are added. With the 3 stores already there that makes
		// 16, shown as 10 and then 6.
		addPolicies(13, 6000, p -> p.qdTouched = true);
		synchronized (app.server.data) {
			for (int i = 0; i < 13; i++) {
				Data.Store st = new Data.Store();
				st.storeId = 600 + i;
				st.storeName = "门店" + i;
				st.address = "地址" + i;
				st.status = 1;
				app.server.data.stores.add(st);
			}
		}
		jobs.openList("13900000004", R.id.to_activate);
		app.click(R.id.tip);
		WaitDealListFragment w = app.waitForScreen(WaitDealListFragment.class);
		app.waitFor("page 1", () -> w.waitDeals.size() == 10);
		jobs.loadMoreAfterAFailure(w.loadMoreHelper);
		app.waitFor("page 2", () -> w.waitDeals.size() == 20);
		app.click(R.id.textV_tab_status);
		app.waitFor("the first stores", () -> w.stores.size() == 10);
		jobs.loadMoreAfterAFailure(w.loadMoreHelper);
		app.waitFor("the other stores", () -> w.stores.size() == 16);
		// a store row without photos, bound in the view of one with a logo, shows the placeholder
		android.widget.AbsListView rows = jobs.list(R.id.mListView);
		int bare = 0, logo = 0;
		// bare and logo end up as the last store indexes without and with images. The bare row is
		// then bound into the logo row's view.
		for (int i = 0; i < w.stores.size(); i++) if (w.stores.get(i).imgUrls.isEmpty()) bare = i; else logo = i;
		android.view.View reused = rows.getAdapter().getView(bare, rows.getAdapter().getView(logo, null, rows), rows);
		// The image view's tag has a model field, read by reflection, which must be the
		// placeholder drawable.
		assertEquals(R.drawable.ic_review_store_placeholder, AppDriver.field(reused.findViewById(R.id.logo_image_view).getTag(), "model"));
	}

	/** Evaluator's history: a pull that fails ends its spinner, so the next pull loads again (here a history now empty). */
	@Test
	public void evaluatorHistoryPullsAfterAFailure() {
		jobs.openList("13900000003", R.id.to_activate);
		app.click(R.id.tip);
		InsuranceHistoryFragment history = app.waitForScreen(InsuranceHistoryFragment.class);
		app.waitFor("the rows", () -> history.historyItems.size() == 9);
		pullAfterAFailedPull(R.id.lv_insurance_orders, history.historyItems);
	}

	/** Reviewer's history: the same, on its region tab. */
	@Test
	public void reviewerHistoryPullsAfterAFailure() {
		jobs.openList("13900000004", R.id.to_activate);
		app.click(R.id.tip);
		WaitDealListFragment w = app.waitForScreen(WaitDealListFragment.class);
		app.waitFor("the rows", () -> w.waitDeals.size() == 9);
		pullAfterAFailedPull(R.id.mListView, w.waitDeals);
	}

	/** Pulls with the network down, then, with it back and the policies gone, pulls again. */
	private void pullAfterAFailedPull(int listId, java.util.List<?> rows) {
		com.melravex.bicycleshop.view.question.ExamJobsTest.network(app, false);
		jobs.pull(listId);
		app.waitFor("the failed pull", () -> Jobs.toasted("数据加载失败!"));
		com.melravex.bicycleshop.view.question.ExamJobsTest.network(app, true);
		synchronized (app.server.data) {
			app.server.data.policies.clear();
		}
		jobs.pull(listId);
		// The second pull must still load after the failed one, leaving no rows and no
		// order-number label on screen.
		app.waitFor("the emptied list", () -> rows.isEmpty() && !app.describe().contains("订单号"));
	}

	static int indexOf(java.util.List<com.melravex.bicycleshop.entity.insurance.InsuranceWaitDeal> rows, int policyId) {
		for (int i = 0; i < rows.size(); i++) if (rows.get(i).policyId == policyId) return i;
		// A missing policy fails the test here with its id, instead of passing a bad index on.
		throw new AssertionError("no row of policy " + policyId);
	}

	/** Shop's history: a row with a rejected photo opens the read-only review with its reason. */
	@Test
	public void shopHistoryShowsRejectedPhoto() {
		jobs.openList("13800000001", R.id.to_activate);
		app.click(R.id.tip);
		InsuranceHistoryFragment history = app.waitForScreen(InsuranceHistoryFragment.class);
		app.waitFor("the rows", () -> history.historyItems.size() > 0);
		jobs.row(R.id.lv_insurance_orders, indexOf(history.historyItems, 1002));
		app.waitForScreen(PolicyReviewFragment.class);
		app.waitFor("the photos", () -> app.describe().contains("驳回原因:车架号不清晰，请重新拍摄"));
	}

	/** Reviewer's history: region rows, paging across a refresh, the store tab and its filters. */
	@Test
	public void reviewerHistoryAndStoreFilter() {
		addPolicies(3, 6000, p -> p.qdTouched = true);
		synchronized (app.server.data) {
			// Blanking 1003's holder and order number lets binding it into 1002's view show
			// whether the old text is cleared.
			app.server.data.policy(1003).holderNickname = app.server.data.policy(1003).orderNo = "";
		}
		jobs.openList("13900000004", R.id.to_activate);
		app.click(R.id.tip);
		WaitDealListFragment w = app.waitForScreen(WaitDealListFragment.class);
		app.waitFor("page 1", () -> w.waitDeals.size() == 10);
		// 1002's row view, reused for 1003, keeps neither its holder nor its order number
		android.widget.AbsListView rows = jobs.list(R.id.mListView);
		android.view.View reused = rows.getAdapter().getView(indexOf(w.waitDeals, 1003), rows.getAdapter().getView(indexOf(w.waitDeals, 1002), null, rows), rows);
		assertEquals("", ((android.widget.TextView) reused.findViewById(R.id.waitdealinsurance2_text_nicknames)).getText().toString());
		assertEquals("", ((android.widget.TextView) reused.findViewById(R.id.waitdealinsurance2_text_orderno_customerinfo)).getText().toString());
		jobs.loadMore(w.loadMoreHelper);
		// Nine seeded policies plus 3 added make 12: 10 on page 1, then 2 more.
		app.waitFor("page 2", () -> w.waitDeals.size() == 12);
		jobs.row(R.id.mListView, indexOf(w.waitDeals, 1002));
		app.waitForScreen(PolicyReviewFragment.class);
		app.click(R.id.button_back);
		app.waitForScreen(WaitDealListFragment.class);
		// Coming back from the review reloads the first page of 10, and load more then restores
		// 12.
		app.waitFor("the reload", () -> w.waitDeals.size() == 10);
		jobs.loadMore(w.loadMoreHelper);
		app.waitFor("page 2 again", () -> w.waitDeals.size() == 12);

		app.click(R.id.textV_tab_status);
		app.waitFor("the stores", () -> w.stores.size() == 3);
		app.click(R.id.layout_area_filter);
		assertTrue(w.filterPopup.isShowing());
		// The same grid serves both filters. The area filter picks Guangdong here, and its city
		// list starts with the all entry.
		w.cityGrid.performItemClick(null, w.provinceNames.indexOf("广东省"), 0);
		app.idle(300);
		assertEquals(java.util.Arrays.asList("全部", "深圳", "广州", "东莞"), w.cityNames);
		// City 1, Shenzhen, leaves store 1. Status 2 then finds no rejected store there, and
		// setting the city back to all (index 0) leaves rejected store 4.
		w.cityGrid.performItemClick(null, 1, 0);
		app.waitFor("Shenzhen's store", () -> w.stores.size() == 1 && w.stores.get(0).storeId == 1);
		app.click(R.id.layout_status_filter);
		w.cityGrid.performItemClick(null, 2, 0);
		app.waitFor("no rejected store there", () -> w.stores.isEmpty());
		app.click(R.id.layout_area_filter);
		w.cityGrid.performItemClick(null, 0, 0);
		app.waitFor("the rejected store", () -> w.stores.size() == 1 && w.stores.get(0).storeId == 4);
		assertEquals("审核驳回", app.text(R.id.textV_status));
		jobs.row(R.id.mListView, 0);
		app.waitForScreen(StoreReviewFragment.class);
		app.waitFor("the store", () -> app.describe().contains("营业执照照片不清晰，请重新拍摄"));
		// The store review opened from history hides its footer, so nothing can be submitted.
		assertEquals(android.view.View.GONE, app.view(R.id.footer_layout).getVisibility());
	}
}
