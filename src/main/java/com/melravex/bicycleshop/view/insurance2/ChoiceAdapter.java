/*
 * Shows strings as rows, with only the row at selectedPosition marked selected.
 * setSelectedPosition moves that mark and triggers a redraw through notifyDataSetChanged.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;

import java.util.ArrayList;

public class ChoiceAdapter extends BaseAdapter {

	private MainActivity activity;
	private ArrayList<String> items;
	private int selectedPosition;

	public ChoiceAdapter(MainActivity activity, ArrayList<String> items, int selectedPosition) {
		this.activity = activity;
		this.items = items;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// items is used exactly as passed in, so a null list throws here.
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position boxed as an Integer, not the string at that position.
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ChoiceViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ChoiceViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.choice_layout, container, false);
			viewHolder.textView = (TextView) view.findViewById(R.id.choice_text_view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ChoiceViewHolder) view.getTag();
		}

		// The selected state is set both ways, so a reused row drops its old mark. A position
		// outside the list, such as -1, leaves every row unselected.
		if (position == selectedPosition) {
			viewHolder.textView.setSelected(true);
		} else {
			viewHolder.textView.setSelected(false);
		}

		viewHolder.textView.setText(items.get(position));

		return view;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

}
