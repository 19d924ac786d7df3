/*
 * Caps the final-valuation input at 50000 as the user types, replacing any larger entry with
 * "50000".
 */
package com.melravex.bicycleshop.view.insurance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FinalPriceWatcher implements TextWatcher {

	final EvaluationFragment fragment;
	
	FinalPriceWatcher(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			// More than six characters is clamped without parsing, so Integer.valueOf only sees
			// short strings. For example, "60000" parses to 60000 and is replaced, and that
			// setText re-enters this method with "50000", which passes unchanged.
			if (s.length() > 6) {
				fragment.finalInput.setText("50000");
			} else if (Integer.valueOf(s.toString()).intValue() > 50000) {
				fragment.finalInput.setText("50000");
			}
		}
	}
}
