/*
 * Fragment pager adapter that turns the grouped question list into pages. An item without options
 * becomes a module cover page. Any other item becomes a question page that gets its index, the
 * pager and the score, and reports answers back through a PagerAnswerListener. The adapter also
 * collects ExamState answers and counts answered pages.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.melravex.bicycleshop.entity.person.QuestionItemBean;
import com.melravex.bicycleshop.view.callback.ExamState;
import com.melravex.bicycleshop.view.question.QuestionFragment;
import com.melravex.bicycleshop.view.question.QuestionItemFragment;

import java.util.ArrayList;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private ViewPager pager;
    private ArrayList<QuestionItemBean> questions;

    private ArrayList<ExamState> answers;
    private int score;
    /**
     * Package-private so PagerAnswerListener can increment it; it starts at 0.
     */
    int answeredCount;

    /**
     * A null answer is ignored.
     */
    public void addAnswer(ExamState answer) {
        if (answer != null) {
            this.answers.add(answer);
        }
    }

    /**
     * Returns the adapter's own list, so callers see answers added later and any change they make
     * affects the adapter.
     */
    public ArrayList<ExamState> getAnswers() {
        return answers;
    }

    public QuestionPagerAdapter(ViewPager pager, FragmentManager fm,
                                ArrayList<QuestionItemBean> questions, int score) {
        super(fm);
        this.questions = questions;
        this.pager = pager;
        this.score = score;
        answers = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int i) {
        // 没有选项的条目是模块封面
        if (questions.get(i).getOptions() == null) {
            // A new fragment is built on every call, and the adapter keeps no reference to it.
            return new QuestionFragment(questions.get(i).getModule(),
                    questions.get(i).getCount(), questions.get(i).getTotal(),
                    pager);
        } else {
            QuestionItemFragment fragment = new QuestionItemFragment(
                    questions.get(i), i, pager, score);
            // Each question page gets its own listener, and all of them add to this adapter's
            // answeredCount.
            fragment.setAnswerListener(new PagerAnswerListener(this));
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    public int getAnsweredCount() {
        return answeredCount;
    }
}
