package com.melravex.bicycleshop.view.insurance;

import android.widget.CompoundButton;

/**
 * Attached to oldBicycleBox. Checking it sets bicycleFlag 0 and unchecks newBicycleBox, and
 * unchecking does nothing.
 */
class NewBicycleCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EvaluationFragment fragment;
	
	NewBicycleCheckListener(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.bicycleFlag = 0;

			fragment.newBicycleBox.setChecked(false);
		}
	}
}
