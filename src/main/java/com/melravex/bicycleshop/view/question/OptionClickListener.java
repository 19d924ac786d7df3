/*
 * Handles a tap on an answer option. Only the first tap on a question counts: it locks the
 * question, highlights the choice, and records an ExamState with the question's score and
 * correctness in the pager adapter. A correct answer broadcasts the score and advances after a
 * one-second delay. A wrong one stays on the page, notifies answerListener, counts the answer, and
 * reveals the correct answer, the explanation and the next button.
 */
package com.melravex.bicycleshop.view.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.view.callback.ExamState;

class OptionClickListener implements AdapterView.OnItemClickListener {

    final QuestionItemFragment fragment;

    OptionClickListener(QuestionItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The answered flag turns later taps into no-ops, so each question adds exactly one
        // ExamState.
        if (!this.fragment.answered) {
            this.fragment.answered = true;
            this.fragment.adapter.setSelectedPosition(position);
            this.fragment.adapter.notifyDataSetChanged();

            //记录本题的答题结果
            ExamState examState = new ExamState();
            examState.setScore(this.fragment.question.getScore());

            //选中的答案与正确答案一致
            if (this.fragment.optionLetter(position).equals(this.fragment.question.getCorrectAnswer())) {
                examState.setCorrect(true);

                // Recorded before broadcastScore so the broadcast total already includes this
                // answer.
                this.fragment.pagerAdapter.addAnswer(examState);
                //广播当前成绩
                this.fragment.broadcastScore();

                //延时滚动到下一页
                this.fragment.optionList.postDelayed(new DelayedNextRunnable(this),
                        1000);//延时1秒
            } else {
                examState.setCorrect(false);

                // A wrong answer is recorded too, so the result screen can count it among the
                // wrong ones.
                this.fragment.pagerAdapter.addAnswer(examState);
                //停留当前页,显示正确答案和解析
                this.fragment.answerListener.onAnswered();
                this.fragment.answeredCount += 1;
                this.fragment.answerLayout.setVisibility(View.VISIBLE);
                this.fragment.nextButton.setVisibility(View.VISIBLE);
                // On the last question, the next button ends the exam instead of moving on.
                if (this.fragment.position == this.fragment.questionCount - 1) {//如果是最后一条显示结束答题
                    this.fragment.nextButton.setText("结束答题");
                }
                this.fragment.correctAnswerText.setText("正确答案:" + this.fragment.question.getCorrectAnswer());
                // A null or empty explanation hides both the container and the text; otherwise
                // only the text is filled in.
                if (TextUtils.isEmpty(this.fragment.question.getAnswerExplain())) {
                    this.fragment.explainContainer.setVisibility(View.GONE);
                    this.fragment.explainText.setVisibility(View.GONE);
                } else {
                    this.fragment.explainText.setText(this.fragment.question.getAnswerExplain());
                }
            }
        }

    }
}
