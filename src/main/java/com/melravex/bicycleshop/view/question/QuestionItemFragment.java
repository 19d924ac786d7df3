/*
 * One exam question page inside a NoScrollViewPager. onCreateView only inflates the layout;
 * onEnterFinished binds views, reads the page count and recorded answers from the
 * QuestionPagerAdapter, builds the option list with the correct answer, and sets the question text
 * and progress counter. Option taps go to OptionTouchListener and OptionClickListener and the next
 * button to NextClickListener, each given this fragment. broadcastScore sums the correct recorded
 * answers and sends them with this question's score, and showResult opens ExamResultFragment with
 * every recorded answer.
 */
package com.melravex.bicycleshop.view.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.QuestionItemBean;
import com.melravex.bicycleshop.view.custom.NoScrollListView;
import com.melravex.bicycleshop.view.custom.NoScrollViewPager;
import com.melravex.bicycleshop.view.callback.ExamState;
import com.melravex.bicycleshop.view.question.adapter.AnswerOptionAdapter;
import com.melravex.bicycleshop.view.question.adapter.QuestionPagerAdapter;

import java.util.ArrayList;

/**
 * Description:答题
 *
 */
@SuppressLint("ValidFragment")
public class QuestionItemFragment extends BaseFragment {

    /**
     * Text views, the option list and the answer views are looked up in bindViews, which
     * onEnterFinished calls before any other setup.
     */
    private TextView questionText;
    private TextView progressText;
    TextView nextButton;
    NoScrollListView optionList;

    LinearLayout answerLayout;
    TextView correctAnswerText;
    TextView explainText;
    View explainContainer;

    QuestionItemBean question;
    /**
     * Non-empty option descriptions in option order; the same list is given to
     * AnswerOptionAdapter.
     */
    private ArrayList<String> optionTexts;
    AnswerOptionAdapter adapter;
    AnswerListener answerListener;
    private MainActivity activity;
    QuestionPagerAdapter pagerAdapter;
    NoScrollViewPager viewPager;
    private int score;
    /**
     * Index of this page in the ViewPager; comparing it with questionCount - 1 detects the last
     * question.
     */
    int position;
    /**
     * Total pages in the pager, read once in onEnterFinished.
     */
    int questionCount;
    /**
     * Read once from the pager adapter in onEnterFinished and not updated by this class.
     */
    int answeredCount;
    /**
     * Set on the first option tap, and never cleared on this page, so later taps are ignored.
     */
    boolean answered;

    /**
     * The pager must be a NoScrollViewPager or the cast fails. score is the pass mark that is
     * handed on to ExamResultFragment.
     */
    @SuppressLint("ValidFragment")
    public QuestionItemFragment(QuestionItemBean question, int position, ViewPager viewPager, int score) {
        this.question = question;
        this.position = position;
        this.viewPager = (NoScrollViewPager) viewPager;
        this.score = score;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here, so the view fields stay null until onEnterFinished runs.
        return inflater.inflate(R.layout.q_layout_question_item, container, false);
    }

    /**
     * Setup runs here, so getView() must already return the inflated layout. The pager adapter
     * must be a QuestionPagerAdapter.
     */
    @Override
    public void onEnterFinished() {
        // The host activity must be a MainActivity, or this cast throws.
        activity = (MainActivity) getActivity();
        View rootView = getView();
        bindViews(rootView);
        bindListeners();

        questionCount = (viewPager.getAdapter()).getCount();
        optionTexts = new ArrayList<>();
        pagerAdapter = (QuestionPagerAdapter) viewPager.getAdapter();
        answeredCount = pagerAdapter.getAnsweredCount();
        // Must run before the adapter is built, because the adapter is given this list.
        collectOptionTexts();
        adapter = new AnswerOptionAdapter(activity, optionTexts, question.getCorrectAnswer());
        optionList.setAdapter(adapter);

        // Both option listeners receive this fragment and act through its fields.
        optionList.setOnTouchListener(new OptionTouchListener(this));

        optionList.setOnItemClickListener(new OptionClickListener(this));

        questionText.setText(question.getQuestionDesc());
        // The counter shifts position by 1, 2 or 3 past certain pages and divides by questionCount
        // - 4, e.g. position 8 with 24 pages shows "7/20".
        if (position > 4 && position < 11) {
            // Positions 5 to 10 subtract 1; e.g. position 5 with 24 pages shows "4/20".
            progressText.setText((position - 1) + "/" + (questionCount - 4));
        } else if (position > 11 && position < 17) {
            // Positions 12 to 16 subtract 2; e.g. position 12 shows "10/20".
            progressText.setText((position - 2) + "/" + (questionCount - 4));
        } else if (position > 17){
            // Positions 18 and up subtract 3; e.g. position 23 with 24 pages shows "20/20".
            progressText.setText((position - 3) + "/" + (questionCount - 4));
        } else {
            // Positions 0 to 4, 11 and 17 show as they are; e.g. position 11 with 24 pages shows
            // "11/20".
            progressText.setText(position + "/" + (questionCount - 4));
        }
    }

    /**
     * 广播当前总成绩及本题分数
     *
     */
    final void broadcastScore() {
        // A null list counts as no answers, giving a total of 0.
        ArrayList<ExamState> answers = pagerAdapter.getAnswers();
        int total = 0;
        if (answers != null) {
            for (ExamState state : answers) {
                // Only correct answers add their score; e.g. scores 5 correct, 5 wrong and 10
                // correct sum to 15.
                total = state.isCorrect() ? total + state.getScore() : total;
            }
        }
        // The receiver reads the running total and this question's score by these two extra keys.
        Intent intent = new Intent();
        // Receivers match on this action string.
        intent.setAction("SHOW_RESULT_WITH_ANIMATION");
        intent.putExtra("CURRENT_SCORE_TOTAL", total);
        // Sent whether or not this question was answered correctly.
        intent.putExtra("ADD_SCORE", question.getScore());
        activity.sendBroadcast(intent);
    }

    /**
     * 展示测试成绩
     */
    final void showResult() {
        // The keys id, score and result must match what ExamResultFragment.onEnterFinished reads;
        // result is the whole list of recorded answers.
        Bundle bundle = new Bundle();
        // id comes from this page's question.
        bundle.putInt("id", question.getUserQuestionId());
        bundle.putInt("score", score);
        // Put as Serializable, so the ExamState elements must be serializable for the bundle to
        // carry them.
        bundle.putSerializable("result", pagerAdapter.getAnswers());
        activity.openFragment(ExamResultFragment.class.getName(),
                bundle, false, R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Only 2, 3 or 4 options are copied; any other size leaves optionTexts empty. Options with an
     * empty description are skipped, so the list can be shorter than getOptions().
     */
    private void collectOptionTexts() {
        // Each option is read again from getOptions(); e.g. three options "Yes", "" and "No" give
        // ["Yes", "No"].
        if (question.getOptions().size() == 2) {
            if(!TextUtils.isEmpty(question.getOptions().get(0).getOptionDesc())){
                optionTexts.add(question.getOptions().get(0).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(1).getOptionDesc())){
                optionTexts.add(question.getOptions().get(1).getOptionDesc());
            }
        } else if (question.getOptions().size() == 3) {
            if(!TextUtils.isEmpty(question.getOptions().get(0).getOptionDesc())){
                optionTexts.add(question.getOptions().get(0).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(1).getOptionDesc())){
                optionTexts.add(question.getOptions().get(1).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(2).getOptionDesc())){
                optionTexts.add(question.getOptions().get(2).getOptionDesc());
            }

        } else if (question.getOptions().size() == 4) {
            if(!TextUtils.isEmpty(question.getOptions().get(0).getOptionDesc())){
                optionTexts.add(question.getOptions().get(0).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(1).getOptionDesc())){
                optionTexts.add(question.getOptions().get(1).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(2).getOptionDesc())){
                optionTexts.add(question.getOptions().get(2).getOptionDesc());
            }
            if(!TextUtils.isEmpty(question.getOptions().get(3).getOptionDesc())){
                optionTexts.add(question.getOptions().get(3).getOptionDesc());
            }
        }
    }

    /**
     * Maps rows 0 to 3 to A to D for comparison with getCorrectAnswer(); any other row returns an
     * empty string.
     */
    String optionLetter(int position) {
        // Starts empty so any row other than 0 to 3 returns it.
        String letter = "";
        switch (position) {
            case 0:
                letter = "A";
                break;
            case 1:
                letter = "B";
                break;
            case 2:
                letter = "C";
                break;
            case 3:
                letter = "D";
                break;
        }
        return letter;
    }

    /**
     * Each cast assumes the layout's view types for these ids; a different type throws
     * ClassCastException.
     */
    private void bindViews(View rootView) {
        nextButton = (TextView) rootView.findViewById(R.id.text_next);
        questionText = (TextView) rootView.findViewById(R.id.text_question_desc);
        progressText = (TextView) rootView.findViewById(R.id.text_question_progress);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.layout_show_answer);
        correctAnswerText = (TextView) rootView.findViewById(R.id.text_correct_answer);
        explainText = (TextView) rootView.findViewById(R.id.text_answer_explain);
        explainContainer = rootView.findViewById(R.id.view_answer_explain_container);
        optionList = (NoScrollListView) rootView.findViewById(R.id.list_answer_options);
    }

    private void bindListeners() {
        // Only the next button is wired here; the option listeners are set in onEnterFinished once
        // the adapter exists.
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Must be set before a wrong answer is tapped, because OptionClickListener calls it without a
     * null check.
     */
    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }
}
