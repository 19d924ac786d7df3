/*
 * Draws StepEntity items as a vertical timeline. Each row shows a scaled icon with the title, and
 * a state label with its background. The top and bottom dividers depend on the row's position and
 * on the state of this step and the next. Subclasses supply onStepClick, which a tap on the title
 * reaches through StepClickListener with the row position.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.util.ImageUtil;

import java.util.ArrayList;

public abstract class StepAdapter extends BaseListAdapter<StepEntity> {

    public StepAdapter(Context context, ArrayList<StepEntity> steps) {
        super(context, steps);
    }

    @Override
    protected long getItemIdAt(int position) {
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        StepViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new StepViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.step_item, parent, false);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.step_title);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.step_state_label);
            viewHolder.dividerTop = convertView.findViewById(R.id.step_divider_top);
            viewHolder.dividerBottom = convertView.findViewById(R.id.step_divider_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StepViewHolder) convertView.getTag();
        }

        // Both dividers are made visible again before the end rows hide them, because a reused row
        // may still have one hidden. A list with one item hides both.
        viewHolder.dividerTop.setVisibility(View.VISIBLE);
        viewHolder.dividerBottom.setVisibility(View.VISIBLE);

        if (position == 0) {
            viewHolder.dividerTop.setVisibility(View.GONE);
        }

        if (position == items.size() - 1) {
            viewHolder.dividerBottom.setVisibility(View.GONE);
        }

        // completed ends up as the bottom divider's selected state, and divideLine as the top
        // divider's.
        boolean completed = false;
        boolean divideLine = true;

        StepEntity stepEntity = getItem(position);
        StepEntity nextEntity = position + 1 < getCount() ? getItem(position + 1) : null;
        int label = 0;
        int drawableId = 0;

        viewHolder.titleText.setCompoundDrawables(null,
                ImageUtil.getScaledDrawable(context, stepEntity.getRaw_id()), null, null);
        viewHolder.titleText.setText(stepEntity.getText());

        // 根据步骤状态设置标签、背景和分割线选中状态
        switch (stepEntity.getState()) {
            case 1:
            case 4:
                // States 1 and 4 show the "doing" label. The bottom divider is selected only when
                // a next step exists with state 1; states [1, 1] select it on row 0.
                completed = nextEntity != null && nextEntity.getState() == 1;
                label = R.string.step_status_doing;
                drawableId = R.drawable.step_doing_bg;
                break;
            case 2:
                // True even on the last row, where that divider is hidden.
                completed = true;
                label = R.string.step_status_done;
                drawableId = R.drawable.step_done_bg;
                break;
            case 3:
                // The "new" label shows either way; only the bottom divider depends on the next
                // step's state being above 0. So [3, 0] leaves it unselected, and [3, 2] selects
                // it.
                if (items.size() - 1 > position && items.get(position + 1).getState() > 0) {
                    completed = true;
                    drawableId = R.drawable.step_new_bg;
                    label = R.string.step_status_new;
                } else {
                    drawableId = R.drawable.step_new_bg;
                    label = R.string.step_status_new;
                }
                break;
            default:
                divideLine = false;
                drawableId = R.drawable.step_read_bg;
                label = R.string.step_status_todo;
                break;
        }
        
        viewHolder.stateText.setText(context.getResources().getString(label));
        viewHolder.stateText.setBackgroundResource(drawableId);
        viewHolder.dividerTop.setSelected(divideLine);
        viewHolder.dividerBottom.setSelected(completed);
        // A new listener on every bind, so a reused row reports its current position.
        viewHolder.titleText.setOnClickListener(new StepClickListener(this, position));
        
        return convertView;
    }

    public abstract void onStepClick(int position);

}
