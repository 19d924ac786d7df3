/*
 * Holds one exam question with its options, correct answer, explanation and score. module, count
 * and total have setters, so a caller can group questions and build a module's cover item.
 */
package com.melravex.bicycleshop.entity.person;

import java.util.List;

/**
 * One exam question of a module. A module's cover page is an item without options that holds the
 * module's question count and total score.
 */
public class QuestionItemBean {
	private int userQuestionId;
	private int module;
	private String questionDesc;
	/**
	 * The getter returns this list itself, not a copy. The field has no setter, so it stays null
	 * unless it is filled from outside the class.
	 */
	private List<Option> options;
	private String correctAnswer;
	private String answerExplain;
	private int score;
	private int count;
	private int total;

	public static class Option {
		private String optionDesc;

		public String getOptionDesc() {
			return optionDesc;
		}
	}

	public int getUserQuestionId() {
		return userQuestionId;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public List<Option> getOptions() {
		return options;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public String getAnswerExplain() {
		return answerExplain;
	}

	public int getScore() {
		return score;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
