/*
 * Adapter for one question's answer options, shown as rows lettered A to D. The constructor turns
 * the correct letter into a row index. getView marks the selected row as right or wrong by
 * comparing it with that index, and every other row shows its letter on white text.
 * setSelectedPosition only stores the row, so the mark appears once the list redraws.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

import java.util.ArrayList;

public class AnswerOptionAdapter extends BaseAdapter {

    private ArrayList<String> options;
    private String correctAnswer;
    /**
     * Index 0 to 3 matching correctAnswer; it stays at its default 0 when the letter is not A to
     * D.
     */
    private int correctIndex;
    /**
     * -1 means nothing has been chosen yet, so no row matches and all rows draw in the neutral
     * state.
     */
    private int selectedPosition = -1;
    private Activity activity;

    public AnswerOptionAdapter(Activity activity, ArrayList<String> options,
                               String correctAnswer) {
        this.activity = activity;
        this.options = options;
        this.correctAnswer = correctAnswer;

        // A switch on a String throws NullPointerException when correctAnswer is null.
        switch (correctAnswer) {
            case "A":
                correctIndex = 0;
                break;
            case "B":
                correctIndex = 1;
                break;
            case "C":
                correctIndex = 2;
                break;
            case "D":
                correctIndex = 3;
                break;
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        // Holder pattern: a new row finds its widgets once and stores them as the tag, and a
        // recycled row reads them back.
        if (convertView == null) {
            holder = new OptionViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_exambean, parent, false);
            holder.correctIcon = (ImageView) convertView
                    .findViewById(R.id.iv_image_doquest);
            holder.wrongIcon = (ImageView) convertView
                    .findViewById(R.id.iv_image_error_doquest);
            holder.letterText = (TextView) convertView
                    .findViewById(R.id.tv_letter_doquest);
            holder.optionText = (TextView) convertView
                    .findViewById(R.id.selectAnswer);

            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        // Only positions 0 to 3 get a letter set here.
        switch (position) {
            case 0:
                holder.letterText.setText("A");
                break;
            case 1:
                holder.letterText.setText("B");
                break;
            case 2:
                holder.letterText.setText("C");
                break;
            case 3:
                holder.letterText.setText("D");
                break;
        }
        // 选中项按对错显示图标和颜色，其余项显示字母
        if (selectedPosition == position) {
            // Example: answer C gives correctIndex 2, so selecting row 2 shows the tick in blue,
            // while selecting row 0 shows the cross in red.
            if (selectedPosition == correctIndex) {
                holder.letterText.setVisibility(View.GONE);
                holder.wrongIcon.setVisibility(View.GONE);
                holder.correctIcon.setVisibility(View.VISIBLE);
                holder.optionText.setText(options.get(position));
                holder.optionText.setTextColor(Color.parseColor("#ff00c8f0"));
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.wrongIcon.setVisibility(View.VISIBLE);
                holder.correctIcon.setVisibility(View.GONE);
                holder.optionText.setText(options.get(position));
                holder.optionText.setTextColor(Color.parseColor("#FF0000"));
            }
        } else {
            // Every branch sets all three visibilities and the text colour, which is what resets a
            // recycled row that was last drawn as selected.
            holder.letterText.setVisibility(View.VISIBLE);
            holder.wrongIcon.setVisibility(View.GONE);
            holder.correctIcon.setVisibility(View.GONE);
            holder.optionText.setText(options.get(position));
            holder.optionText.setTextColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * Only stores the index; the caller must make the list redraw, for example with
     * notifyDataSetChanged, before the marks show.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
