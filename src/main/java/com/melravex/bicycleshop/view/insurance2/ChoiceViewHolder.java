/*
 * Caches a choice row's TextView in the view's tag, along with its adapter.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.TextView;

final class ChoiceViewHolder {
	final ChoiceAdapter adapter;
	TextView textView;
	
	ChoiceViewHolder(ChoiceAdapter adapter){
		this.adapter = adapter ;
	}
}
