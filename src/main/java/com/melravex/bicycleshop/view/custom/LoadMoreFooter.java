/*
 * Adds a clickable footer row to a ListView and calls the subclass's loadMore when the footer is
 * tapped or a scroll starts with the last row visible. Both listeners read the loading and hasMore
 * flags. setLoadingState clears the end state, and showEndMessage sets it, which stops further
 * triggers. The constructor sets the list's scroll listener, replacing any earlier one.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

/**
 * 带有加载更多，没有更多，加载失败的
 *
 */
public abstract class LoadMoreFooter {

    private View footerView;
    private ProgressBar progressBar;
    private TextView statusText;

    /**
     * Changed only by setLoadingState, so a loadMore that never calls it leaves the guard open and
     * later triggers call it again.
     */
    boolean loading;
    boolean hasMore = true;

    private Context context;
    private ListView listView;

    public LoadMoreFooter(Context context,ListView listView){
        this.context = context;
        this.listView = listView;
        initFooter();
    }

    private void initFooter(){
        footerView = LayoutInflater.from(context).inflate(R.layout.view_loadmore_footer,null);
        // progressBar
        progressBar = (ProgressBar) footerView.findViewById(R.id.loadmore_bar);
        // statusText
        statusText = (TextView) footerView.findViewById(R.id.loadmore_status_txt);
        listView.addFooterView(footerView);
        // Scroll Listener
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        // 点击Footer，处理加载更多
        footerView.setOnClickListener(new LoadMoreClickListener(this));
    }

    public abstract void loadMore();

    /**
     * 设置加载更多
     * @param loading     是否正在加载更多数据
     * @param text          文本
     */
    public void setLoadingState(boolean loading,String text){
        this.loading = loading;
        // Every loading or idle update re-enables loading more, undoing showEndMessage.
        hasMore = true;
        statusText.setVisibility(View.VISIBLE);
        if (loading){
            progressBar.setVisibility(View.VISIBLE);
            // Selected is false while loading and true in the idle and end states.
            statusText.setSelected(false);
            statusText.setText(text);
        }else{
            progressBar.setVisibility(View.GONE);
            statusText.setSelected(true);
            statusText.setText(text);
        }
    }

    /**
     * 设置显示文本
     * @param text
     */
    public void showEndMessage(String text){
        // Clearing hasMore makes the click and scroll listeners ignore the footer until
        // setLoadingState runs again.
        hasMore = false;
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setSelected(true);
        statusText.setText(text);
    }

    public void setFooter(boolean loading, String text) {
        setLoadingState(loading, text);
    }

    public void setFooterEnd(String text) {
        showEndMessage(text);
    }
}
