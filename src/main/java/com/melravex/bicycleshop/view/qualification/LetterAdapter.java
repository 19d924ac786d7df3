/*
 * Supplies the A to Z strip beside the brand list, one row per entry of the fragment's letters
 * array. Text size comes from letterTextSize, so the fragment must compute that value before
 * creating this adapter, as setupLetterAdapter does.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

class LetterAdapter extends BaseAdapter {

    final BrandFragment fragment;
    LetterAdapter(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getLetter(position);
    }

    @Override
    public int getCount() {
        return fragment.letters.length;
    }

    public String getLetter(int position) {
        return fragment.letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView viewHolder;
        // The size is applied only when a row is inflated, and recycled rows keep it. The TextView
        // itself serves as the tag instead of a holder object.
        if(convertView == null){
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_brand_letter_text, parent, false);
            viewHolder = (TextView) convertView.findViewById(R.id.textview_brand_letter);
            viewHolder.setTextSize(fragment.letterTextSize);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TextView) convertView.getTag();
        }
        viewHolder.setText(getLetter(position));

        return convertView;
    }
}
