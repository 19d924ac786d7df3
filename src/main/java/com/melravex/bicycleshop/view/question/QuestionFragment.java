/*
 * Shows the intro page for one question category inside a pager. The constructor receives the
 * category index, the question count, the total score and the pager. onCreateView fills the
 * category names. onEnterFinished writes the title line and the category icon, and wires the next
 * button to advance the pager. The lint suppression is there because the fragment only has an
 * argument constructor.
 */
package com.melravex.bicycleshop.view.question;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.view.custom.NoScrollViewPager;

import java.util.HashMap;

/**
 * 分类问题介绍Fragment
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class QuestionFragment extends BaseFragment {

	/** 用于跳转到下一题 */
	NoScrollViewPager pager;

	/** 显示顶部任务标题 */
	private TextView titleText;

	/** 顶部分类图标 */
	private ImageView imageView;

	/** 跳转下一页 */
	private TextView nextButton;

	/** 显示每个问题子类题库图片 */
	private int[] typeIcons = { 1, R.drawable.icon_category_matching,
			R.drawable.icon_category_trading, R.drawable.icon_category_normal,
			R.drawable.icon_category_insure };

	/** 显示问题子类 */
	private HashMap<Integer, String> typeNames = new HashMap<Integer, String>();

	/** 分数 */
	private int totalScore;

	/** 问题数量 */
	private int questionCount;

	/**
	 * Selects both the name in typeNames and the icon in typeIcons. Only 1 to 4 have names.
	 */
	private int index;

	private MainActivity activity;

	public QuestionFragment(int index, int questionCount, int totalScore,
			ViewPager pager) {
		this.index = index;
		this.questionCount = questionCount;
		this.totalScore = totalScore;
		// The pager must be a NoScrollViewPager, or this cast throws ClassCastException.
		this.pager = (NoScrollViewPager) pager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 顶部显示设置4种问题子类名 */
		typeNames.put(1, "卖点篇");
		typeNames.put(2, "硬件篇");
		typeNames.put(3, "软件篇");
		typeNames.put(4, "保险篇");

		View view = inflater
				.inflate(R.layout.fragment_question, container, false);
		return view;
	}

	@Override
	public void onEnterFinished() {
		activity = (MainActivity) getActivity();

		initViews(getView());

		bindListeners();

		try {
			// Shows the given total as passed; it is not computed from the count. For example,
			// index 2 with 10 questions and total 50 shows "硬件篇共10题，每题5分，共50分".
			String message = typeNames.get(index) + "共" + questionCount
					+ "题，每题5分，共" + totalScore + "分";
			titleText.setText(message);

			ImageUtil.loadResourceImage(activity, typeIcons[index], imageView);

		} catch (Exception e) {
			// An index outside 0 to 4 throws in the icon lookup after the title is already set.
			// The exception is only printed.
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new NextPageClickListener(this));
	}

	private void initViews(View view) {
		titleText = (TextView) view.findViewById(R.id.score_text);
		nextButton = (TextView) view.findViewById(R.id.start_btn);
		imageView = (ImageView) view.findViewById(R.id.title_icon);

	}

}
