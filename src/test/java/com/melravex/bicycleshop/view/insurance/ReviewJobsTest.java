/*
 * Drives the insurance review screens end to end under Robolectric against the in-process stub
 * server that AppDriver holds. AppDriver logs in, taps views and waits for screens, and Jobs adds
 * list, dialog and toast helpers on top of it. Each test edits app.server.data under its monitor,
 * acts on the UI, waits for the asynchronous screen change or list reload, and then reads the
 * stub's records back to check what the app sent. Each test instance builds its own driver in a
 * field initialiser, and tearDown stops it.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
	/**
	 * Must stay declared before jobs, whose initialiser reads it; field initialisers run in
	 * textual order.
	 */
	private final AppDriver app = new AppDriver();
	private final Jobs jobs = new Jobs(app);

	@After
	public void tearDown() {
		// @After runs whether the test passed or failed, so the driver is stopped either way.
		app.stop();
	}

	/** Evaluator: the policy locks on open, one image approved, one rejected, rejection sent. */
	@Test
	public void evaluatorReviewsPhotos() {
		// openList logs in with this phone number and opens the list behind the given tab; the
		// assertions below show that row 0 is policy 1001.
		jobs.openList("13900000003", R.id.to_urgent);
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		app.waitForScreen(PolicyReviewFragment.class);
		// The review screen shows before its photos arrive, so the test polls for text from the
		// policy before it touches any photo row.
		app.waitFor("the photos", () -> app.describe().contains("Giant捷安特ATX 660"));
		// Opening the review locks the policy; the stub records 7 for this login, the same value
		// the lock test waits for.
		assertEquals(7, jobs.policy(1001).lockedBy);
		jobs.shownRow(R.id.listview_review_images, 0).findViewById(R.id.item_review_img_btnapprove).performClick();
		// Lets the approval's posted UI work run before the status icon is read.
		app.idle(300);
		View icon = jobs.shownRow(R.id.listview_review_images, 0).findViewById(R.id.item_review_status_icon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		jobs.shownRow(R.id.listview_review_images, 1).findViewById(R.id.item_review_img_btnreject).performClick();
		// The dialog is confirmed here with an empty input: it must be refused with a toast and
		// stay open, because the same dialog is typed into next.
		jobs.dialogClick(R.id.overall_dialog_title);
		assertTrue(Jobs.toasted("您似乎什么都没评论呢..."));
		jobs.dialogType(R.id.dialog_input, "侧面模糊");
		jobs.dialogClick(R.id.overall_dialog_title);
		assertTrue(app.describe().contains("驳回原因:侧面模糊"));
		// the rejected row's view, reused for a pending photo, loses its red tint
		android.widget.AbsListView imgs = jobs.list(R.id.listview_review_images);
		// getView(1, null) builds the rejected row from scratch, and passing that view as
		// convertView for position 2 makes the adapter rebind it, so row 1's state must be reset.
		View reused = imgs.getAdapter().getView(2, imgs.getAdapter().getView(1, null, imgs), imgs);
		assertEquals(View.GONE, reused.findViewById(R.id.item_review_img_backgroundview).getVisibility());
		// Evaluation is refused while any photo is rejected.
		app.click(R.id.button_evaluate_title);
		assertTrue(Jobs.toasted("您有驳回相关图片,无法进行估值!"));
		// Rejecting the policy returns to the list, and the reload drops 1001's order number while
		// 1009's stays.
		app.click(R.id.button_reject_title);
		app.waitForScreen(InsuranceListFragment.class);
		app.waitFor("the reload", () -> !app.describe().contains("BX20240601001"));
		assertTrue(app.describe().contains("BX20240603009"));
		// The stored image now carries status 1 and the typed reason, and the policy's imgStatus
		// is 2, so the rejection reached the stub.
		assertEquals(1, jobs.img(1001, 3).status);
		assertEquals("侧面模糊", jobs.img(1001, 3).rejectMsg);
		assertEquals(2, jobs.policy(1001).imgStatus);
	}

	/** Locked by someone else: the message, and back to the list; back on an own lock unlocks. */
	@Test
	public void lockedPolicyIsRefusedAndBackUnlocks() {
		// Every access to the stub data here holds its monitor; the value 99 makes the policy look
		// locked by someone other than this login.
		synchronized (app.server.data) {
			app.server.data.policy(1001).lockedBy = 99;
		}
		jobs.openList("13900000003", R.id.to_urgent);
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		// Opening a policy locked by another user returns to the list with a toast and leaves the
		// other lock in place.
		app.waitForScreen(InsuranceListFragment.class);
		assertTrue(Jobs.toasted("此订单已经被其他人锁定!"));
		assertEquals(99, jobs.policy(1001).lockedBy);
		jobs.row(R.id.fragment_insurance_list_listview, 1);
		app.waitForScreen(PolicyReviewFragment.class);
		// Row 1 is policy 1009. The lock is taken asynchronously, so the test polls for it instead
		// of reading it once.
		app.waitFor("the lock", () -> jobs.policy(1009).lockedBy == 7);
		app.click(R.id.button_back);
		app.waitForScreen(InsuranceListFragment.class);
		// Backing out of a policy this login locked resets lockedBy to 0.
		app.waitFor("the unlock", () -> jobs.policy(1009).lockedBy == 0);
	}

	/** Evaluator's outlet value: the checks, then updateValueByOutlet. */
	@Test
	public void evaluatorGivesOutletValue() {
		synchronized (app.server.data) {
			// offerId is cleared before the list loads, so the screen reads the edited record.
			app.server.data.policy(1001).offerId = 0;
		}
		jobs.openList("13900000003", R.id.to_urgent);
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		app.waitForScreen(PolicyReviewFragment.class);
		app.click(R.id.button_evaluate_title);
		app.waitForScreen(EvaluationFragment.class);
		// The server's figures arrive after the screen opens; the test waits until the server
		// outlet value text is filled.
		app.waitFor("the values", () -> app.text(R.id.tv_outlet_value_server).length() > 0);
		app.click(R.id.tv_submit_evaluation);
		assertTrue(Jobs.toasted("请输入估值价格!"));
		app.type(R.id.et_value_outlet, "60000");
		// Typing 60000 leaves 50000 in the field, so input is capped at 50000.
		assertEquals("50000", app.text(R.id.et_value_outlet));
		// 0 passes that cap but is refused by the submit check.
		app.type(R.id.et_value_outlet, "0");
		app.click(R.id.tv_submit_evaluation);
		assertTrue(Jobs.toasted("估值价格不能低于0元!"));
		app.type(R.id.et_value_outlet, "2300");
		// Ticking cb_new_bicycle alone still gets the new-or-old toast; the submit goes through
		// only after cb_old_bicycle is clicked too.
		app.view(R.id.cb_new_bicycle).performClick();
		app.click(R.id.tv_submit_evaluation);
		assertTrue(Jobs.toasted("请选择新车或者旧车!"));
		app.view(R.id.cb_old_bicycle).performClick();
		app.click(R.id.tv_submit_evaluation);
		app.waitForScreen(InsuranceListFragment.class);
		// The stored outlet value and imgStatus 1 show the submit reached the stub.
		assertEquals(2300.0, jobs.policy(1001).outletEvaValue, 0);
		assertEquals(1, jobs.policy(1001).imgStatus);
		app.waitFor("the reload", () -> !app.describe().contains("BX20240601001"));
	}

	/** Reviewer's final value with the bicycle type, then updateValueByQD. */
	@Test
	public void reviewerGivesFinalValue() {
		synchronized (app.server.data) {
			// Both fields are blanked so the reused-row check can tell empty text from text left
			// over from the claim row.
			app.server.data.policy(1004).holderNickname = app.server.data.policy(1004).orderNo = "";
		}
		InsuranceListFragment list = jobs.openList("13900000004", R.id.to_activate);
		int pos = 0;
		while (list.waitDealList.get(pos).policyId != 1004) pos++;
		android.widget.AbsListView rows = jobs.list(R.id.fragment_insurance_list_listview);
		// The last row of waitDealList is a claim row, and its countdown is hidden.
		View claimRow = rows.getAdapter().getView(list.waitDealList.size() - 1, null, rows);
		assertEquals(View.GONE, claimRow.findViewById(R.id.timer_insurance_wait_deal).getVisibility());
		// the claim row's view, reused for policy 1004, shows its countdown and not the claim's holder or order number
		View reused = rows.getAdapter().getView(pos, claimRow, rows);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.timer_insurance_wait_deal).getVisibility());
		assertEquals("", ((android.widget.TextView) reused.findViewById(R.id.text_insurance_wait_deal_holdername)).getText().toString());
		assertEquals("", ((android.widget.TextView) reused.findViewById(R.id.text_insurance_wait_deal_orderno)).getText().toString());
		jobs.row(R.id.fragment_insurance_list_listview, pos);
		app.waitForScreen(PolicyReviewFragment.class);
		app.click(R.id.button_evaluate_title);
		app.waitForScreen(EvaluationFragment.class);
		// The purchase date is the last value to appear, so once it shows, the new price and the
		// checked old-bicycle box can be read.
		app.waitFor("the values", () -> app.text(R.id.tv_purchase_date).equals("2024-04-13"));
		assertEquals("4580.0元", app.text(R.id.tv_evaluation_new_price));
		assertTrue(((android.widget.CheckBox) app.view(R.id.cb_old_bicycle)).isChecked());
		app.click(R.id.tv_submit_evaluation);
		// This message ends with a full-width mark, unlike the outlet screen's one.
		assertTrue(Jobs.toasted("请输入估值价格！"));
		app.type(R.id.et_final_value, "3300");
		// Ticking new before the submit makes the stub store isNewBicycle 1, along with the value
		// and evaStatus 1.
		app.view(R.id.cb_new_bicycle).performClick();
		app.click(R.id.tv_submit_evaluation);
		app.waitForScreen(InsuranceListFragment.class);
		assertEquals(3300.0, jobs.policy(1004).finalEvaValue, 0);
		assertEquals(1, jobs.policy(1004).evaStatus);
		assertEquals(1, jobs.policy(1004).isNewBicycle);
	}

	/** Reviewer: a store's details and photos (paged in the preview), reject with a reason, pass. */
	@Test
	public void reviewerRejectsAndPassesStores() {
		synchronized (app.server.data) {
			// Putting store 4 back to status 0 makes the store tab list two stores, 3 and 4.
			app.server.data.store(4).status = 0;
		}
		InsuranceListFragment list = jobs.openList("13900000004", R.id.to_urgent);
		app.click(R.id.second_tab_layout);
		app.waitFor("the stores", () -> list.storeList.size() == 2);
		// The stub's reads take this same monitor, so holding it keeps the store request
		// unanswered while the UI steps inside run.
		synchronized (app.server.data) {
			// the store is still on its way: the user closes the loading dialog and taps the licence
			jobs.row(R.id.fragment_insurance_list_listview, 0);
			app.waitForScreen(StoreReviewFragment.class);
			jobs.dialog().onBackPressed();
			app.click(R.id.lcc_image);
		}
		app.waitFor("the store", () -> app.describe().contains("门店地址:广东省广州市天河区体育西路5号"));
		// The banner keeps its image views in a private field, which is read by reflection;
		// tapping the first one opens the preview at 1 of 5.
		java.util.List<?> banner = (java.util.List<?>) AppDriver.field(app.view(R.id.ad_banner), "imageViews");
		((View) banner.get(0)).performClick();
		app.waitForScreen(com.melravex.bicycleshop.view.gallery.ImagePreviewFragment.class);
		assertEquals("1/5", app.text(R.id.preview_index));
		((android.support.v4.view.ViewPager) app.view(R.id.preview_pager)).setCurrentItem(1);
		assertEquals("2/5", app.text(R.id.preview_index));
		// Tapping the preview's root view closes it and returns to the store review.
		app.screen().getView().performClick();
		app.waitForScreen(StoreReviewFragment.class);

		app.click(R.id.reject);
		// An empty reason is refused with a toast, and the dialog stays open.
		jobs.dialogClick(R.id.overall_dialog_title);
		assertTrue(Jobs.toasted("请输入驳回理由..."));
		jobs.dialogType(R.id.dialog_input, "照片不全");
		jobs.dialogClick(R.id.overall_dialog_title);
		app.waitForScreen(InsuranceListFragment.class);
		// After the reject, the list reloads with only store 4; store 3 is stored with status 2
		// and the reason.
		app.waitFor("the reload", () -> list.storeList.size() == 1);
		synchronized (app.server.data) {
			assertEquals(2, app.server.data.store(3).status);
			assertEquals("照片不全", app.server.data.store(3).rejectMsg);
		}
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		app.waitForScreen(StoreReviewFragment.class);
		// Waits for the remaining store's address before passing it.
		app.waitFor("the store", () -> app.describe().contains("门店地址:广西"));
		// Passing sets the store's status to 1, and the reload leaves the list empty.
		app.click(R.id.confirm);
		app.waitForScreen(InsuranceListFragment.class);
		app.waitFor("the reload", () -> list.storeList.isEmpty());
		synchronized (app.server.data) {
			assertEquals(1, app.server.data.store(4).status);
		}
	}

	/** A store that cannot be loaded closes its screen and the store list reloads. */
	@Test
	public void failedStoreLoadReloadsStores() {
		InsuranceListFragment list = jobs.openList("13900000004", R.id.to_urgent);
		app.click(R.id.second_tab_layout);
		// With the stub data as it is, only one store is waiting.
		app.waitFor("the stores", () -> list.storeList.size() == 1);
		synchronized (app.server.data) {
			// Removing the store after the list shows it makes the detail request fail.
			app.server.data.stores.remove(app.server.data.store(3));
		}
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		// The failed load closes the review screen, and the list reloads without the store.
		app.waitForScreen(InsuranceListFragment.class);
		app.waitFor("the reload", () -> list.storeList.isEmpty());
	}
}
