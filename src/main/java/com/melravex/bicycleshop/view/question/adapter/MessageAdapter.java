/*
 * Adapter for the message list that builds each row from a MessageBean, showing its content and
 * formatted creation time. It passes the list to BaseListAdapter and also keeps its own reference
 * to that same list object, which createItemView indexes directly.
 */
package com.melravex.bicycleshop.view.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.BaseListAdapter;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.MessageBean;
import com.melravex.bicycleshop.util.DateUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseListAdapter<MessageBean> {

    private MainActivity activity;
    private ArrayList<MessageBean> messages;

    public MessageAdapter(Context context,
                          ArrayList<MessageBean> messages) {
        super(context, messages);
        // The cast requires the context to be a MainActivity; any other Context throws
        // ClassCastException.
        activity = (MainActivity) context;
        this.messages = messages;
    }

    @Override
    protected long getItemIdAt(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row inflates item_messages and caches its four widgets in the tag; a recycled row
        // reads them back instead.
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_messages, parent, false);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_message_content);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_message_date);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.imageIcon);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // Content is written on every bind, so a recycled row always shows the current message's
        // text.
        holder.contentText.setText(messages.get(position).content);

        // A zero createTime clears the time text, so a recycled row does not keep the earlier
        // message's time.
        if (messages.get(position).createTime != 0)
            holder.timeText.setText(DateUtils.formatMillis(
                    messages.get(position).createTime, DateUtils.dateSecondFormat));
        else
            holder.timeText.setText("");

        return convertView;
    }
}
