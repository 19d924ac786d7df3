/*
 * Works through the qualification exam on the question pager, answering each page by letter from
 * the question bank the stub server holds. The first test passes with 85 points and submits the
 * result. The second fails to load, retries, fails the exam and then leaves it. page finds the
 * fragment on the current pager item: a cover page for each module or a question page. answer and
 * wrongLetter tap an option by its row. network reroutes the HTTP proxy settings to cut or restore
 * the server, and other tests use it too.
 */
package com.melravex.bicycleshop.view.question;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.records.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
	/**
	 * Each test gets its own driver, and tearDown stops it.
	 */
	private final AppDriver app = new AppDriver();

	@After
	public void tearDown() {
		app.stop();
	}

	/** The shop whose exam is not passed starts it from home's prompt, passes and submits. */
	@Test
	public void examFromHomePromptPassesAndIsSaved() {
		app.loginAs("13800000002", "123456");
		// For this account an exam prompt is showing right after login.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.dialog_ok).performClick();
		app.waitForScreen(QuestionResultFragment.class);

		// The four module covers hold 4 + 5 + 5 + 6 = 20 questions at 5 points each, 100 in total.
		String[] covers = { "卖点篇共4题，每题5分，共20分", "硬件篇共5题，每题5分，共25分", "软件篇共5题，每题5分，共25分",
				"保险篇共6题，每题5分，共30分" };
		int module = 0;
		List<Data.Question> qs = questions();
		int right = 0;
		for (int i = 0; i < qs.size(); i++) {
			Fragment p = page();
			// A cover page comes before each module, and its start button moves the pager to that
			// module's first question.
			if (p instanceof QuestionFragment) {
				assertEquals(covers[module++], text(p, R.id.score_text));
				p.getView().findViewById(R.id.start_btn).performClick();
				app.idle(300);
				p = page();
			}
			QuestionItemFragment q = (QuestionItemFragment) p;
			assertEquals(qs.get(i).questionDesc, text(q, R.id.text_question_desc));
			assertEquals((i + 1) + "/20", text(q, R.id.text_question_progress));
			// Questions 1, 2 and 19 are answered wrong first, which leaves 17 right: 17 × 5 = 85
			// points.
			if (i == 1 || i == 2 || i == 19) {
				answer(q, wrongLetter(qs.get(i).correctAnswer));
				// After a wrong tap, the correct tap still counts the question as wrong; it only
				// shows the answer panel checked below.
				answer(q, qs.get(i).correctAnswer);
				assertEquals(View.VISIBLE, q.answerLayout.getVisibility());
				assertEquals("正确答案:" + qs.get(i).correctAnswer, text(q, R.id.text_correct_answer));
				String explain = qs.get(i).answerExplain;
				assertEquals(explain == null ? View.GONE : View.VISIBLE, q.explainContainer.getVisibility());
				if (explain != null) {
					assertEquals(explain, text(q, R.id.text_answer_explain));
				}
				assertEquals(i == 19 ? "结束答题" : "下一题", q.nextButton.getText().toString());
				q.nextButton.performClick();
				app.idle(300);
			} else {
				answer(q, qs.get(i).correctAnswer);
				right += 5;
				// After a right answer no button is pressed, so the idle waits for the pager to
				// move on by itself.
				app.idle(1500);
				// After the last question the result screen replaces the title, so the score is
				// checked only before it.
				if (i < qs.size() - 1) {
					assertEquals("分数:" + right, app.text(R.id.tv_title_ques));
				}
			}
		}
		app.waitForScreen(ExamResultFragment.class);
		assertTrue(app.text(R.id.text_exam_result), app.text(R.id.text_exam_result)
				.contains("您本次共答对17道题,答错3道题,得分85分,合格分数60分。恭喜您通过测试!"));
		app.waitFor("the saved score", () -> {
			synchronized (app.server.data) {
				return app.server.data.userByAccount("13800000002").examScore == 85;
			}
		});
		// The default -1 makes a missing key fail; 1 is written after a pass.
		assertEquals(1, app.prefs().getInt("SP_KEY_EXAM_RESULT", -1));

		app.click(R.id.text_submit_result);
		app.waitFor("the submit toast", () -> "提交结果成功!".equals(app.toast()));
		app.waitForScreen(HomeFragment.class);
		app.idle(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Loading fails (no network, then no questions) and retries; a failed exam starts over. */
	@Test
	public void failedLoadRetriesAndFailedExamStartsOver() {
		app.loginAs("13800000001", "123456");
		app.click(R.id.angle30_img);
		app.waitForScreen(MineFragment.class);
		network(app, false);
		app.click(R.id.text_mine_points);
		app.waitForScreen(QuestionLoadFragment.class);
		// The load failure leaves no dialog showing.
		app.waitFor("the failure toast", () -> "获取试题失败!".equals(app.toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		network(app, true);

		List<Data.Question> saved;
		synchronized (app.server.data) {
			// The questions are copied before the bank is cleared, so they can be restored for the
			// retry.
			saved = new java.util.ArrayList<Data.Question>(questions());
			questions().clear();
		}
		app.click(R.id.text_retry);
		app.waitFor("the server's refusal", () -> "用户题库获取失败!".equals(app.toast()));
		synchronized (app.server.data) {
			questions().addAll(saved);
		}
		app.click(R.id.text_retry);
		app.waitForScreen(QuestionResultFragment.class);
		for (int i = 0; i < saved.size(); i++) {
			Fragment p = page();
			if (p instanceof QuestionFragment) {
				p.getView().findViewById(R.id.start_btn).performClick();
				app.idle(300);
				p = page();
			}
			QuestionItemFragment q = (QuestionItemFragment) p;
			// All 20 are answered wrong, so the score is 0 and the submit button stays hidden.
			answer(q, wrongLetter(saved.get(i).correctAnswer));
			q.nextButton.performClick();
			app.idle(300);
		}
		app.waitForScreen(ExamResultFragment.class);
		assertTrue(app.text(R.id.text_exam_result).contains(
				"您本次共答对0道题,答错20道题,得分0分,合格分数60分。很遗憾，测试失败，请再接再厉！"));
		assertEquals(View.GONE, app.view(R.id.text_submit_result).getVisibility());
		app.waitFor("the saved score", () -> {
			synchronized (app.server.data) {
				return app.server.data.userByAccount("13800000001").examScore == 0;
			}
		});

		app.click(R.id.text_try_again);
		app.waitForScreen(QuestionResultFragment.class);
		assertTrue(page() instanceof QuestionFragment);
		// Leaving from the cover page asks for confirmation first and then returns to Mine.
		app.click(R.id.nextButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		app.waitForScreen(MineFragment.class);
	}

	/** Cuts the way to the server (the app's host then resolves nowhere) or restores it. */
	public static void network(AppDriver app, boolean up) {
		// When down, both proxy ports point at port 1 instead of the server's ports, so requests
		// fail.
		System.setProperty("http.proxyPort", up ? String.valueOf(app.server.port()) : "1");
		System.setProperty("https.proxyPort", up ? String.valueOf(app.server.tlsPort()) : "1");
		// Pooled connections are evicted, so the next request uses the new proxy port.
		com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
	}

	private Fragment page() {
		ViewPager pager = app.view(R.id.vPag_fragQ);
		// instantiateItem on the current item returns the page fragment showing there.
		return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	private static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	private void answer(QuestionItemFragment q, String letter) {
		// The letter is turned into a row: "C" - 'A' gives row 2. getChildAt only sees rows that
		// are laid out.
		int row = letter.charAt(0) - 'A';
		ListView list = q.optionList;
		list.performItemClick(list.getChildAt(row), row, row);
		app.idle(100);
	}

	private static String wrongLetter(String right) {
		// Any letter that is not the right one will do; only "A" needs "B" instead.
		return "A".equals(right) ? "B" : "A";
	}

	private List<Data.Question> questions() {
		synchronized (app.server.data) {
			// The live list is returned, so callers that change it take the same lock themselves.
			return app.server.data.questions.questions;
		}
	}
}
