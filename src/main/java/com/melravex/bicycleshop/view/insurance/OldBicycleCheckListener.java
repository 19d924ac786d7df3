package com.melravex.bicycleshop.view.insurance;

import android.widget.CompoundButton;

/**
 * Attached to newBicycleBox. Checking it sets bicycleFlag 1 and unchecks oldBicycleBox, and
 * unchecking does nothing.
 */
class OldBicycleCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EvaluationFragment fragment;
	
	OldBicycleCheckListener(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.bicycleFlag = 1;

			fragment.oldBicycleBox.setChecked(false);
		}
	}
}
