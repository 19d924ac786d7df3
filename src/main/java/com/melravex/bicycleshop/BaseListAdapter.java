/*
 * Base list adapter that keeps its rows in one ArrayList and hands BaseAdapter's id and view
 * callbacks to two abstract hooks that a subclass fills in. setItems stores the given list itself
 * rather than a copy, and it stores an empty list in place of null. replaceItems does the same and
 * then tells the attached list view to redraw.
 */
package com.melravex.bicycleshop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	public ArrayList<T> items;

	public void setItems(ArrayList<T> list) {
		if (list != null) {
			items = list;
		} else {
			items = new ArrayList<T>();
		}
	}

    public void replaceItems(ArrayList<T> list) {
        setItems(list);
        notifyDataSetChanged();
    }

	public BaseListAdapter(Context context, ArrayList<T> data) {
		this.context = context;
		setItems(data);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		// items can only be null if code outside sets the public field to null, because setItems
		// never stores null.
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItemIdAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	protected abstract long getItemIdAt(int position);

	protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
