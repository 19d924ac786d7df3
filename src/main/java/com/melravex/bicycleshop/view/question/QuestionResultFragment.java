/*
 * Shows an exam's questions page by page, grouped by module, with a cover page before each group.
 * When onEnterFinished runs, it registers a broadcast receiver for the result action, reads the
 * JSON passed in the arguments, and groups the parsed questions. Only after that does it bind the
 * views, so the widgets and the pager adapter exist only once that call has finished. onDestroy
 * unregisters the receiver, and the back key is taken over to build a confirmation dialog instead
 * of leaving the screen.
 */
package com.melravex.bicycleshop.view.question;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.QuestionItemBean;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.view.custom.NoScrollViewPager;
import com.melravex.bicycleshop.view.custom.dialog.TwoButtonDialog;
import com.melravex.bicycleshop.view.question.adapter.QuestionPagerAdapter;

import java.util.ArrayList;

public class QuestionResultFragment extends BaseFragment {

    /**
     * The fields without private are package-private, so other classes in this package can reach
     * them.
     */
    TextView titleText;
    /**
     * Flat list parsed from the arguments JSON, in the order received; loadQuestions replaces it
     * wholesale.
     */
    ArrayList<QuestionItemBean> questions;
    /**
     * Pager order: for each module from 1 to 4, a cover item followed by that module's questions,
     * built by groupQuestions.
     */
    ArrayList<QuestionItemBean> groupedQuestions;
    Animation slideAnimation;
    MainActivity activity;
    TextView statusText;
    private NoScrollViewPager viewPager;
    private QuestionPagerAdapter pagerAdapter;
    private ImageView exitButton;
    private ScoreBroadcastReceiver resultReceiver;
    /**
     * Read from the same result object as the questions and handed to the pager adapter unchanged.
     */
    private int score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_questions, container, false);
    }

    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();
        // The receiver holds this fragment, so it must be unregistered from the same activity in
        // onDestroy.
        resultReceiver = new ScoreBroadcastReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("SHOW_RESULT_WITH_ANIMATION");

        getActivity().registerReceiver(resultReceiver, iFilter);

        slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right);
        questions = new ArrayList<>();

        // Parsing, grouping and view binding all happen inside this call, and a failure in any of
        // them is reported and leaves the pager without an adapter.
        loadQuestions();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析传入的试题数据
     */
    private void loadQuestions() {
        try {
            // A missing arguments Bundle throws here, and the catch reports it.
            Bundle basket = getArguments();
            String questionsInfo = basket.getString("quesJson");
            // Expected shape: the quesJson argument holds an object whose result member carries a
            // questions array and an integer score.
            questionsInfo = JsonUtils.getString(questionsInfo, "result");
            questions = JsonUtils.parseList(questionsInfo, "questions",
                    QuestionItemBean.class);
            score = JsonUtils.getInt(questionsInfo, "score");
            // Grouping must come before initViews, because the adapter is built from
            // groupedQuestions.
            groupQuestions();
            initViews(getView());
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * 将试题按模块分组
     */
    private void groupQuestions() {
        groupedQuestions = new ArrayList<>();
        // Modules are fixed at 1 to 4, so a question with any other module value ends up on no
        // page.
        for (int i = 1; i < 5; i++) {
            ArrayList<QuestionItemBean> ques = new ArrayList<>();
            int count = 0;
            int total = 0;
            for (int j = 0; j < questions.size(); j++) {
                if (questions.get(j).getModule() == i) {
                    ques.add(questions.get(j));
                    count++;
                    total += questions.get(j).getScore();
                }
            }
            // 每个模块前插入一个只含统计信息的封面项
            QuestionItemBean cover = new QuestionItemBean();
            cover.setModule(i);
            cover.setCount(count);
            cover.setTotal(total);

            // A cover is added even for an empty module. Example: modules [1,1,3] with scores
            // 2,3,5 give cover(1,2,5), q, q, cover(2,0,0), cover(3,1,5), q, cover(4,0,0).
            groupedQuestions.add(cover);
            groupedQuestions.addAll(ques);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // The view passed in comes from getView() in loadQuestions, so it is non-null only if
        // onEnterFinished runs after onCreateView.
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vPag_fragQ);
        titleText = (TextView) view.findViewById(R.id.tv_title_ques);
        statusText = (TextView) view.findViewById(R.id.tv_status_ques);
        exitButton = (ImageView) view.findViewById(R.id.nextButton);
        pagerAdapter = new QuestionPagerAdapter(viewPager,
                getFragmentManager(), groupedQuestions, score);
        viewPager.setAdapter(pagerAdapter);
        exitButton.setOnClickListener(new ExitExamClickListener(this));
        viewPager
                .setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public boolean onBackPressed() {
        showConfirmDialog();
        // Returning true consumes the back press, so the screen is left only through the dialog's
        // listener.
        return true;
    }

    /**
     * 弹出确认对话框
     */
    final void showConfirmDialog() {

        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        // Only the second button gets a listener here, and both the dialog and this fragment are
        // handed to DialogConfirmListener.
        dialog.getSecondButton().setOnClickListener(
                new DialogConfirmListener(this, dialog));
    }

}
