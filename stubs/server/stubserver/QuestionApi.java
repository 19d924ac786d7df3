// Part of the stand-in for the app's backend: /outlet/question (the shop exam, its scores and the
// reviewer's list of exam results).
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class QuestionApi {
	final Data d;

	QuestionApi(StubServer s) {
		d = s.data;
		s.api("question/getUserQuestion/*", false, r -> {
			if (d.user(r.intArg(0)) == null || d.questions.questions.isEmpty()) throw new ApiError("025039");
			List<Object> qs = new ArrayList<>();
			for (Data.Question q : d.questions.questions) {
				List<Object> options = new ArrayList<>();
				for (String o : q.options) options.add(map("optionDesc", o));
				qs.add(map("userQuestionId", d.questions.userQuestionId, "module", q.module, "questionDesc", q.questionDesc,
						"options", options, "correctAnswer", q.correctAnswer, "answerExplain", q.answerExplain, "score", q.score));
			}
			return map("score", d.questions.passScore, "questions", qs);
		});
		s.api("question/saveUserScore", true, this::save);
		s.api("question/queryTestResult/*/*/*", true, this::results);
		s.api("question/updateSocreReadStatus/*", true, r -> {
			for (Data.ExamResult e : d.examResults) if (e.accId == r.intArg(0)) { e.read = true; return null; }
			throw new ApiError("025021");
		});
	}

	/** Stores the user's score; it becomes the store's score, the login "score" flag and a new unread result. */
	private Object save(Req r) {
		if (r.num("userQuestionId", -1) != d.questions.userQuestionId) throw new ApiError("025039");
		int score = Math.max(0, r.num("totalScore", 0));
		r.user.examScore = score;
		Data.ExamResult e = null;
		for (Data.ExamResult x : d.examResults) if (x.accId == r.user.userId) e = x;
		if (e == null) {
			e = new Data.ExamResult();
			e.accId = r.user.userId;
			d.examResults.add(e);
		}
		e.score = score;
		e.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		e.read = false;
		return null;
	}

	/** Unread results, all tests (testId 0). Pages count from 1 here (0 also reads as the first). */
	private Object results(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Data.ExamResult e : d.examResults) {
			if (e.read) continue;
			Data.User u = d.user(e.accId);
			Data.Store st = u == null ? null : d.store(u.storeId);
			rows.add(map("accId", e.accId, "userName", u == null ? "" : u.name, "storeName", st == null ? "" : st.storeName,
					"storeAddress", st == null ? "" : st.address, "score", e.score, "ctime", e.ctime));
		}
		return page(rows, Math.max(1, r.intArg(1)) - 1, r.intArg(2));
	}
}
