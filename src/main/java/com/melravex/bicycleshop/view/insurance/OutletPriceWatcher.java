package com.melravex.bicycleshop.view.insurance;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OutletPriceWatcher implements TextWatcher  {
	
	final EvaluationFragment fragment;
	
	OutletPriceWatcher(EvaluationFragment fragment) {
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
		// Input over 6 characters is replaced without parsing. For example, "60000" and "1234567"
		// both become "50000", and setText re-enters this method, where "50000" passes.
		if (!TextUtils.isEmpty(s.toString())) {
			if (s.length() > 6) {
				fragment.outletInput.setText("50000");
			} else if (Integer.valueOf(s.toString()).intValue() > 50000) {
				fragment.outletInput.setText("50000");
			}
		}
	}
}
