/*
 * Keeps the description's remaining-length label current: after each edit it shows 200 minus the
 * text length, so 150 typed characters show 50, and a longer text shows a negative count.
 */
package com.melravex.bicycleshop.view.qualification;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher{
	WordCountWatcher(ShopRegisterFragment shopFragment){
		this.shopFragment=shopFragment;
	}
	final ShopRegisterFragment shopFragment;
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int count=200-s.length();
		shopFragment.wordCountView.setText("还可以输入"+count+"字");
	}
}
