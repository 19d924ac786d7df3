/*
 * Shows a paged message list with swipe-to-delete. Entry loads page 0, MessageRefreshListener acts
 * as the load-more footer that requests each later page, and DeleteMessageClickListener starts
 * deletes from the swipe menu. Each request runs as a task that posts its outcome to
 * MessageHandler, which appends pages to messages, creates the adapter on the first non-empty page
 * and removes deleted rows. page, loaded, messages, the two requests and the adapter are
 * package-private state shared with those classes.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.MessageBean;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.LoadMoreFooter;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenuCreator;
import com.melravex.bicycleshop.view.custom.swipemenulistview.SwipeMenuListView;
import com.melravex.bicycleshop.view.question.adapter.MessageAdapter;

import java.util.ArrayList;

/**
 * 消息界面
 */
public class MessageFragment extends BaseFragment {
	private ImageView backButton;

	/**
	 * Holds the MessageRefreshListener built in initViews, which MessageHandler uses to show the
	 * loading, end and failure states.
	 */
	LoadMoreFooter loadingHelper;
	
	SwipeMenuListView messageList;
	HttpRequest loadRequest;
	HttpRequest deleteRequest;

	MainActivity activity;
	
	MessageAdapter messageAdapter;
	/**
	 * Number of the last page requested. loadMore pre-increments it, and MessageHandler or
	 * LoadMessageTask step it back when a page fails or comes back empty.
	 */
	int page = 0;
	/**
	 * Stays false until the first load-more. Until then each load also calls showLoadingDialog with
	 * the loading text; later pages use the footer's loading state instead.
	 */
	boolean loaded;
	/**
	 * Collects every loaded page in order, and the row positions from the swipe menu index into
	 * it.
	 */
	ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
	
	Handler handler = new MessageHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void onEnterFinished() {
		// Set before initViews, which passes it to MessageRefreshListener.
		activity = (MainActivity) this.getActivity();
		
		initViews(getView());
		bindListeners();
		
		loadMessages(page);
	}

	private void initViews(View view){
		backButton = (ImageView) view.findViewById(R.id.img_message_back);
		
		messageList = (SwipeMenuListView) view.findViewById(R.id.messages_list);
		messageList.setMenuCreator(createMenuCreator());
		messageList.setOnMenuItemClickListener(new DeleteMessageClickListener(this));
		loadingHelper = new MessageRefreshListener(this, activity, messageList);
	}
	
	protected void deleteMessage(int msgId, int position) {
		CommonUtils.closeRequest(deleteRequest);
		deleteRequest = new HttpRequest(getRequestTag(), "delMessage", new DeleteMessageTask(this, msgId, position));
		activity.submitRequest(deleteRequest);
	}
	
	void loadMessages(int page){
		if(!loaded) {
			activity.showLoadingDialog(getResources().getString(R.string.bg_load));
		}
		
		CommonUtils.closeRequest(loadRequest);
		loadRequest = new HttpRequest(getRequestTag(), "getMessage", new LoadMessageTask(this, page));
		activity.submitRequest(loadRequest);
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new PageBackClickListener(this));
	}
	
	private SwipeMenuCreator createMenuCreator() {
		return new MessageMenuCreator(this);
	}
	
	/**
	 * dp转像素
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
}
