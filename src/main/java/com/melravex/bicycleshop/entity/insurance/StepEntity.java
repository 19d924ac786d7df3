/*
 * Serializable, so a list of steps can pass as the "steps" argument of ClaimFragment.
 */
package com.melravex.bicycleshop.entity.insurance;

import java.io.Serializable;

/**
 * One step of a policy's review: its state, label, icon and the screen that handles it.
 */
public class StepEntity implements Serializable {
	/**
	 * ClaimFragment.updateStepState sets 2 on the step it finishes and the caller's chosen state
	 * on the next step.
	 */
	private int state;
	private String text;
	private int raw_id;
	private String className;

	public StepEntity(int state, String text, int rawId, String className) {
		this.state = state;
		this.text = text;
		this.raw_id = rawId;
		this.className = className;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getText() {
		return text;
	}

	public int getRaw_id() {
		return raw_id;
	}

	public String getClassName() {
		return className;
	}
}
