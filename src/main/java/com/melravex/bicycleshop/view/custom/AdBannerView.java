/*
 * Shows a row of images, one per URL, in a ViewPager with one dot per image, and advances it on a
 * timer. setData builds the page views and dots, then starts a single-thread scheduler. The
 * scheduler's task steps currentPage and posts to pageHandler, which moves the pager on the
 * handler's thread. Touch and page-change listeners stop, restart and gate that timer through the
 * static autoScroll flag, which every banner instance shares. Clicks on a page are sent to the
 * Handler given to setData.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.bicycleshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告栏控件
 * 有自动播放功能和手动滚动功能
 *
 */
public class AdBannerView extends FrameLayout {

    /**
     * One ImageView per URL, in URL order. The pager adapter serves these as its pages, so the
     * page count equals this list's size.
     */
    List<ImageView> imageViews;
    /**
     * Holds dot views only when there are two or more URLs; with a single URL it stays empty and
     * every dot loop does nothing.
     */
    List<View> dotViews;
    Context context;
    ViewPager viewPager;
    /**
     * Page the next auto-play tick advances from; written both by the scheduler thread and by the
     * page-change listener.
     */
    int currentPage = 0;

    private ScheduledExecutorService scheduler;

    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;

    private boolean initialized = false;
    private boolean pending = false;

    List<String> imageUrls;       // 图片地址集合

    Handler clickHandler;
    /**
     * Static, so a drag on any banner changes it for all instances; startAutoPlay and
     * restartAutoPlay schedule nothing while it is false.
     */
    static boolean autoScroll = true;

    public AdBannerView(Context context) {
        this(context, null);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    /**
     * Sent as Message.what for page clicks; stays Integer.MAX_VALUE until setClickFlag is called.
     */
    int clickFlag = Integer.MAX_VALUE;

    public void setData(Handler clickHandler, List<String> urls) {
        this.clickHandler = clickHandler;
        this.imageUrls = urls;
        initLists();
        // When URLs are present, initViews has already shut down and nulled any earlier scheduler,
        // so a repeated setData starts a fresh one here; with no URLs an earlier scheduler, if
        // any, keeps running.
        if (autoScroll && scheduler == null) {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        if (autoScroll) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // First tick after 10 s, then one every 6 s, on the executor's own thread.
            scheduler.scheduleAtFixedRate(new AutoPlayRunnable(this),
                    10, 6, TimeUnit.SECONDS);
        }
    }

    public void stopAutoPlay() {
        if (scheduler != null) {
            // shutdown stops later ticks; nulling the field lets the next setData start a new
            // scheduler.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    final void restartAutoPlay() {
        if (autoScroll) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // Unlike startAutoPlay, the first tick comes after 6 s, the same as the period.
            scheduler.scheduleAtFixedRate(new AutoPlayRunnable(this),
                    6, 6, TimeUnit.SECONDS);
        }
    }

    private void initLists() {
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        initViews(context);
    }

    private void initViews(final Context context) {
        // 没有图片地址时直接返回
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        // Clears the layout from an earlier call so a repeated setData does not stack inflated
        // banners.
        this.removeAllViews();
        initialized = true;

        LayoutInflater.from(context).inflate(R.layout.view_adbanner, this, true);
        titleView = (TextView) findViewById(R.id.ban_title_txtview);
        subtitleView = (TextView) findViewById(R.id.sub_title_txtview);
        countView = (TextView) findViewById(R.id.count_txtview);

        // 滑动点  通过添加圆点来显示图片数量
        LinearLayout group = (LinearLayout) findViewById(R.id.main_banner_dot_layout);
        group.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                // Only the first page gets the placeholder background.
                imageView.setBackgroundResource(R.drawable.banner_placeholder);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
            // 图片不足2张时不显示圆点
            if (imageUrls.size() > 1) {
                ImageView dotView = new ImageView(context);//设置每一个小圆点的大小
                int itemSize = getResources().getDimensionPixelSize(R.dimen.banner_dotSize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                // Margins are raw pixels, not scaled by screen density.
                params.leftMargin = 10;
                params.rightMargin = 10;
                group.addView(dotView, params);
                dotViews.add(dotView);
            }
        }

        viewPager = (ViewPager) findViewById(R.id.activy_banner_viewpager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new BannerPagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // 设置viewPager的缓存页数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnTouchListener(new BannerTouchListener(this));
        new ViewPagerScroller(context).bind(viewPager);

        // Marks dot 0 as focused to match the pager's starting page.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == 0) {
                dotViews.get(0).setBackgroundResource(R.drawable.dot_focused);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
        }
        //@mark 停止自动播放
        stopAutoPlay();
    }

    /**
     * Created with the banner, so its messages run on the Looper of the thread that constructed
     * the view, not on the scheduler thread.
     */
    Handler pageHandler = new PageHandler(this);
}
