/*
 * Lets the user pick up to five bicycle brands from an alphabetical list, with a side strip of
 * letters A to Z for jumping. On entry it binds views and listeners, then uses the brand list
 * cached in preferences if that list was fetched within the last two days and parses to a
 * non-empty list. Otherwise it starts a server request, and the result arrives through
 * BrandHandler. The listener, adapter, handler and callback classes all read and write this
 * fragment's package-visible fields, chiefly brandList, selectedBrands and letters, instead of
 * keeping copies.
 */
package com.melravex.bicycleshop.view.qualification;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.BrandEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 品牌选择Fragment
 */
public class BrandFragment extends BaseFragment {

    private ListView brandListView;
    private ListView letterListView;
    private TextView backButton;
    private TextView confirmButton;

    private LetterAdapter letterAdapter;
    /**
     * Package-visible because BrandItemClickListener reads rows through it and calls
     * notifyDataSetChanged after each toggle.
     */
    BrandAdapter brandAdapter;

    MainActivity activity;
    HttpRequest requestTask;
    /**
     * Null until loaded from the cache or the server. Once set it is in letter-grouped order,
     * because BrandHandler groups it before caching, and the header logic in BrandAdapter depends
     * on that order.
     */
    ArrayList<BrandEntity> brandList;
    /**
     * The user's picks in tap order; ConfirmBrandClickListener hands this list back as the result.
     */
    ArrayList<BrandEntity> selectedBrands = new ArrayList<>();
    /**
     * Fixes both the rows of the letter strip and the order that groupByLetter sorts into.
     */
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Computed in setupLetterAdapter before LetterAdapter is created, since rows read it when they
     * are inflated.
     */
    int letterTextSize;
    // 字母列表一格的高度
    private int letterHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brand_layout, container, false);
    }

    private void bindViews(View v) {
        backButton = (TextView) v.findViewById(R.id.button_brand_back);
        confirmButton = (TextView) v.findViewById(R.id.button_brand_confirm);
        brandListView = (ListView) v.findViewById(R.id.listview_brand);
        letterListView = (ListView) v.findViewById(R.id.listview_letter);
        // 字母列表的选中背景透明
        letterListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onEnterFinished() {

        try {

            activity = (MainActivity) getActivity();
            // Views and listeners are bound here rather than in onCreateView. Any exception during
            // setup is reported, and the screen stays as far as it got.
            bindViews(getView());
            bindListeners();

            final long interval = 172800L * 1000L; // 2天
            long getTime = PrefsUtils.getLong(getActivity(), "bike_brand_getTime");
            // For example, a list fetched 30 hours ago is under the 48-hour limit and is read from
            // preferences, while one fetched 50 hours ago triggers a new request.
            if ((System.currentTimeMillis() - getTime) < interval) {
                // 从Preferences中获取品牌列表
                String brand = PrefsUtils.getString(getActivity(), "bikeBrand");
                if (!TextUtils.isEmpty(brand)) {
                    brandList = JsonUtils.parseList(brand, null, BrandEntity.class);
                }
                // An empty stored string leaves brandList null, so that case also falls through to
                // a fresh request.
                if (brandList == null || brandList.isEmpty()) {
                    // 如果Preferences中的数据错误，直接重新获取数据
                    requestBrandList();
                } else {
                    setupBrandAdapter();
                }
            } else {
                // 如果getTime过期，更新品牌列表
                requestBrandList();
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BrandBackClickListener(this));
        confirmButton.setOnClickListener(new ConfirmBrandClickListener(this));
        brandListView.setOnItemClickListener(new BrandItemClickListener(this));
        letterListView.setOnItemClickListener(new LetterClickListener(this));
    }

    /**
     * Called from both the cache path and BrandHandler; each call builds a fresh brand adapter and
     * then rebuilds the letter strip.
     */
    final void setupBrandAdapter() {
        brandAdapter = new BrandAdapter(this);
        brandListView.setAdapter(brandAdapter);
        setupLetterAdapter();
    }

    private void setupLetterAdapter() {
        // Splits the screen height into 26 equal cells. For example, 1920 px gives cells of 73 and
        // a text size of 16, while 390 px gives cells of 15 and a text size of 14, which keeps the
        // text below the cell height when cells are small.
        letterHeight = getResources().getDisplayMetrics().heightPixels / letters.length;
        letterTextSize = letterHeight <= 16 ? letterHeight - 1 : 16;
        letterAdapter = new LetterAdapter(this);
        letterListView.setAdapter(letterAdapter);
    }

    // 滚动列表到对应字母
    void scrollToLetter(String letter) {
        // Selects the first brand whose English name starts with the letter in either case; if
        // none match, the list does not move.
        if (brandList != null) {
            for (int i = 0; i < brandList.size(); i++) {
                String name = brandList.get(i).getBrandNameEn();
                if (brandMatchesLetter(name, letter)) {
                    brandListView.setSelection(i);
                    break;
                }
            }
        }
    }

    // 按照字母顺序排序列表
    ArrayList<BrandEntity> groupByLetter(
            ArrayList<BrandEntity> brands) {
        // Makes one pass over the brands per letter, so the output follows A to Z order and keeps
        // the server's order within each letter. Brands whose English name is empty or starts with
        // anything other than A to Z are left out.
        ArrayList<BrandEntity> result = new ArrayList<>();
        for (String letter : letters) {
            for (BrandEntity brand : brands) {
                if (brandMatchesLetter(brand.getBrandNameEn(), letter)) {
                    result.add(brand);
                }
            }
        }
        return result;
    }

    final boolean brandMatchesLetter(String name, String letter) {

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(letter)) {
            return false;
        }

        // Only the first character of letter counts, so passing a full brand name (as BrandAdapter
        // does) compares initials. Testing both cases makes the match case-insensitive for Latin
        // letters.
        letter = letter.substring(0, 1);

        return name.startsWith(letter.toLowerCase(Locale.ENGLISH))
                || name.startsWith(letter.toUpperCase(Locale.ENGLISH));
    }


    /**
     * Bound to the main looper, so messages posted by BrandRequestCallback are handled on the main
     * thread, where views can be updated.
     */
    Handler resultHandler = new BrandHandler(this, Looper.getMainLooper());

    // 从服务器获取品牌列表
    private void requestBrandList() {
        // Any earlier request is passed to cancelRequest before requestTask is replaced.
        // BrandHandler hides the loading dialog shown next on both the success and the failure
        // message.
        CommonUtils.cancelRequest(requestTask);
        requestTask = new HttpRequest(getRequestTag(), "getBikeBrand", new BrandRequestCallback(this));
        activity.showLoadingDialog(getResources().getString(R.string.getting_data_notice));
        submitRequest(requestTask);
    }

}
