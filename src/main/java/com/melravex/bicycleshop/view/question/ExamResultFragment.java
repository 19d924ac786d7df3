/*
 * Shows the outcome of a finished exam and reports it to the server. When entered, it reads the
 * exam id, the pass mark and the list of per-question ExamState records from its arguments. It
 * counts correct and wrong answers, sums the scores of the correct ones, and compares that sum
 * with the pass mark to build the message and choose which buttons to show. It then submits at
 * once through commitScore(true). The HTTP reply travels from ScoreSubmitCallback through the
 * handler to ScoreResultHandler, which reads passed, wrongCount and questionId from this fragment.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.view.callback.ExamState;

import java.util.ArrayList;

/**
 * Description:result browse
 *
 */
public class ExamResultFragment extends BaseFragment {

    private TextView submitButton;
    private TextView reviewButton;
    private TextView retryButton;
    private TextView resultText;

    private LinearLayout resultLayout;

    MainActivity activity;

    private ImageView exitButton;
    /**
     * Kept as a field because ScoreSubmitCallback posts through fragment.request rather than
     * through its own parameter.
     */
    HttpRequest request;

    /**
     * Receives the submit outcome as code 1 (success) or 2 (failure), which ScoreResultHandler
     * handles.
     */
    Handler handler = new ScoreResultHandler(this);
    private int correctCount;
    private String resultMessage;
    /**
     * Read by ScoreResultHandler; only a passed exam stores the pass flag in preferences.
     */
    boolean passed;
    /**
     * Read by ScoreSubmitCallback to compute the uploaded totalScore.
     */
    int wrongCount;
    /**
     * Sent to the server as userQuestionId.
     */
    int questionId;
    /**
     * The pass mark from the arguments, not the achieved score; the achieved sum is kept in the
     * local result.
     */
    private int score;
    private ArrayList<ExamState> results;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.q_layout_exam_result, container, false);
    }

    @Override
    public void onEnterFinished() {
        try{
            activity = (MainActivity) getActivity();
            View rootView = getView();
            bindViews(rootView);

            bindListeners();

            // A missing argument bundle or a wrong argument type throws here, and the outer catch
            // swallows it, leaving the screen without its result text.
            questionId = getArguments().getInt("id");
            score = getArguments().getInt("score");

            // The keys must match those written in QuestionItemFragment.showResult.
            results = (ArrayList<ExamState>) getArguments().getSerializable("result");
            correctCount = 0;
            wrongCount = 0;
            int result = 0;//成绩
            // Null entries are skipped, so they count as neither correct nor wrong.
            for (ExamState answer : results) {
                if (answer != null) {
                    if (answer.isCorrect()) {
                        correctCount += 1;
                        // e.g. 3 correct answers worth 5 points each give 15.
                        result += answer.getScore();
                    } else {
                        wrongCount += 1;
                    }
                }
            }

            LogUtils.log("examResult",
                    "correctNum:" + correctCount + ",errorNum:" + wrongCount + ",result:" + result);

            // The pass test is inclusive: with a pass mark of 60, a sum of exactly 60 passes.
            if (result >= score) {
                resultMessage = "\t\t" + "您本次共答对" + correctCount + "道题,答错" + wrongCount +
                        "道题,得分" + result + "分,合格" +
                    "分数" + score + "分。恭喜您通过测试!" + "\n\t\t" + "请点击“提交”按钮提交答题结果，或者点击“再来一次”按钮重新测试!";
                passed = true;
            } else {
                resultMessage = "\t\t" + "您本次共答对" + correctCount + "道题,答错" + wrongCount +
                        "道题,得分" + result + "分,合格" +
                    "分数" + score + "分。很遗憾，测试失败，请再接再厉！";
                passed = false;
            }
            resultText.setText(resultMessage);
            resultLayout.setVisibility(View.VISIBLE);
            reviewButton.setVisibility(View.VISIBLE);
            // Submitting is offered only after a pass; retry and review are always available.
            submitButton.setVisibility(passed ? View.VISIBLE : View.GONE);

            // Submits immediately with waitDialog true, so ScoreResultHandler shows no toast and
            // keeps this screen open.
            commitScore(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        resultText = (TextView) rootView.findViewById(R.id.text_exam_result);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.layout_result_buttons);
        retryButton = (TextView) rootView.findViewById(R.id.text_try_again);
        reviewButton = (TextView) rootView.findViewById(R.id.text_question_review);
        submitButton = (TextView) rootView.findViewById(R.id.text_submit_result);
        exitButton = (ImageView) rootView.findViewById(R.id.exit_button2);
    }

    /**
     * 绑定按钮点击事件
     *
     */
    private void bindListeners() {
        retryButton.setOnClickListener(new RestartClickListener(this));
        reviewButton.setOnClickListener(new ReviewClickListener(this));
        submitButton.setOnClickListener(new ScoreSubmitClickListener(this));
        exitButton.setOnClickListener(new ResultExitClickListener(this));
    }

    /**
     * waitDialog is carried through ScoreSubmitCallback into msg.obj. When it is false, the
     * handler shows a toast and, on success, pops this fragment. The loading dialog shown here is
     * dismissed by ScoreResultHandler for every reply.
     */
    void commitScore(boolean waitDialog) {
        activity.showLoadingDialog(getString(R.string.score_commit));
        request = new HttpRequest(getRequestTag(), "commit", new ScoreSubmitCallback(this, waitDialog));
        activity.submitRequest(request);
    }

}
