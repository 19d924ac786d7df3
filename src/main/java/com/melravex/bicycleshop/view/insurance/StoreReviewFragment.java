/*
 * Shows one store's details for review and lets the reviewer pass or reject it. After entry it
 * reads storeId and status from its arguments, binds views and listeners, then starts
 * StoreInfoRequest. Results come back as messages to StoreInfoHandler, which fills the views
 * through showStoreInfo. Pass and reject both set reviewAction and call confirmReview, whose
 * SubmitReviewRequest reports through the same handler. The status argument only decides which of
 * the action and footer layouts is visible.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.view.custom.AdBannerView;
import com.melravex.bicycleshop.view.custom.dialog.InputDialog;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreReviewFragment extends BaseFragment {

    /**
     * Message what codes handled by StoreInfoHandler; their values must stay distinct from each
     * other.
     */
    static final int MSG_SHOP_INFO = 1;
    static final int MSG_REVIEW = 2;

    static final int MSG_PREVIEW_DESC_IMAGE = 6;
    static final int DATA_LOAD_ERROR = 4;
    static final int OPERATION_ERROR = 5;

    /**
     * Click action codes for StoreClickListener. They share values with the message codes but are
     * never compared with them.
     */
    static final int ACTION_LCC_IMAGE = 3;
    static final int ACTION_ID_FRONT_IMAGE = 4;
    static final int ACTION_ID_BACK_IMAGE = 5;
    static final int ACTION_CONFIRM = 2;
    static final int ACTION_REJECT = 1;
	static final int ACTION_BACK = 0;

    private ImageView backButton;
    private ImageView lccImage;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private TextView brandView;
    private TextView creatorView;
    private TextView genderView;
    private TextView telephoneView;
    private TextView alipayAccountView;
    private TextView workTimeView;
    private TextView scoreView;
    private TextView rejectMsgView;
    private TextView idCodeView;
    private TextView alipayNameView;
    private TextView addressView;
    private TextView rejectButton;
    private TextView passButton;
    private AdBannerView adBanner;
    private TextView reviewScoreView;
    private TextView descView;
    private LinearLayout actionLayout;
    private LinearLayout footerLayout;


    /**
     * Taken from the storeId argument and used in both the detail URL and the review requests.
     */
    int storeId;
    /**
     * 1 for pass, 2 for reject. SubmitReviewRequest reads it to choose the endpoint, and
     * StoreInfoHandler reads it to choose the toast.
     */
    int reviewAction;

    /**
     * Trimmed dialog text, sent as the reason for a rejection.
     */
    String rejectReason;

    /**
     * Read only by bindViews to pick which layouts show.
     */
    private int status;
    MainActivity activity;
    InputDialog rejectDialog;
    /**
     * Each field holds the latest request of its kind so the next one can cancel it. The callbacks
     * pass these to HttpHelper.
     */
    HttpRequest confirmRequest, storeRequest;

    /**
     * Created with the fragment, so it exists before any request can post to it.
     */
    Handler handler = new StoreInfoHandler(this);
    /**
     * Stays null until a MSG_SHOP_INFO result parses. Image clicks do nothing while it is null; the
     * banner preview, which has no images before then, dereferences it.
     */
    ShopInfo shopInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_store_review, container, false);
    }

    /**
     * Reads the arguments and binds views before loading, since the handler writes results into
     * those views. status must be set before bindViews, which reads it.
     */
    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();

        storeId = getArguments().getInt("storeId");
        status = getArguments().getInt("status");
        bindViews(getView());
        bindListeners();
        loadStoreInfo();
    }

    /**
     * Each request is preceded by showLoadingDialog, paired with the dismissLoadingDialog at the start of
     * StoreInfoHandler.handleMessage. The old request is cancelled first and the field replaced
     * before submit, because StoreInfoRequest executes whatever storeRequest currently holds.
     */
    private void loadStoreInfo() {
        activity.showLoadingDialog(getResources().getString(R.string.store_review_loading));
        CommonUtils.cancelRequest(storeRequest);
        storeRequest = new HttpRequest(getFragmentName(), "getStoreInfo", new StoreInfoRequest(this));
        activity.submitRequest(storeRequest);
    }

    /**
     * Each clickable view gets its own StoreClickListener carrying its action code.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new StoreClickListener(this, ACTION_BACK));
        rejectButton.setOnClickListener(new StoreClickListener(this, ACTION_REJECT));
        passButton.setOnClickListener(new StoreClickListener(this, ACTION_CONFIRM));

        lccImage.setOnClickListener(new StoreClickListener(this, ACTION_LCC_IMAGE));
        idFrontImage.setOnClickListener(new StoreClickListener(this, ACTION_ID_FRONT_IMAGE));
        idBackImage.setOnClickListener(new StoreClickListener(this, ACTION_ID_BACK_IMAGE));
    }

    private void bindViews(View view) {
        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
        backButton = (ImageView) view.findViewById(R.id.back_button);
        scoreView = (TextView) view.findViewById(R.id.score);
        rejectMsgView = (TextView) view.findViewById(R.id.reject_msg);
        rejectButton = (TextView) view.findViewById(R.id.reject);
        passButton = (TextView) view.findViewById(R.id.confirm);
        lccImage = (ImageView) view.findViewById(R.id.lcc_image);
        idFrontImage = (ImageView) view.findViewById(R.id.id_front_image);
        idBackImage = (ImageView) view.findViewById(R.id.id_back_image);
        workTimeView = (TextView) view.findViewById(R.id.work_time);
        addressView = (TextView) view.findViewById(R.id.address);
        brandView = (TextView) view.findViewById(R.id.brand);
        creatorView = (TextView) view.findViewById(R.id.creator);
        genderView = (TextView) view.findViewById(R.id.gender);
        telephoneView = (TextView) view.findViewById(R.id.telephone);
        idCodeView = (TextView) view.findViewById(R.id.id_code);
        alipayAccountView = (TextView) view.findViewById(R.id.alipay_account);
        alipayNameView = (TextView) view.findViewById(R.id.alipay_name);
        adBanner = (AdBannerView) view.findViewById(R.id.ad_banner);
        descView = (TextView) view.findViewById(R.id.desc);
        reviewScoreView = (TextView) view.findViewById(R.id.review_score);

        // status 1 hides both bars and 2 shows only the action bar. Any other value, including 0
        // from a missing argument, shows only the footer.
        if (status == 1) {
            actionLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        } else if (status == 2) {
            actionLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as loadStoreInfo: cancel the old confirmRequest, replace it, then
     * submit. reviewAction, and for rejects rejectReason, must already be set.
     */
    final void confirmReview() {
        activity.showLoadingDialog(getResources().getString(R.string.store_review_loading));
        CommonUtils.cancelRequest(confirmRequest);
        confirmRequest = new HttpRequest(getFragmentName(), "confrim", new SubmitReviewRequest(this));
        activity.submitRequest(confirmRequest);
    }

    /**
     * Opens the gallery at position 0 on a one-entry path list.
     */
    void previewImage(String path) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("pathList", list);
        activity.openFragment(ImagePreviewFragment.class.getName(), bundle, true, R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Copies the images into an ArrayList because the Bundle needs one; the preview opens at the
     * first image.
     */
    void previewImages(List<String> images) {
        ArrayList<String> list = new ArrayList<String>();
        list.addAll(images);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putStringArrayList("pathList", list);
        activity.openFragment(ImagePreviewFragment.class.getName(), bundle, true, R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Fills every view from a parsed ShopInfo, with image paths appended to TFS_URL.
     * StoreInfoHandler calls this right after assigning shopInfo, so info and shopInfo are the
     * same object there.
     */
    void showStoreInfo(ShopInfo info) {
        ImageUtil.loadImage(activity, AppConfig.TFS_URL + info.lccImg, lccImage);
        ImageUtil.loadImage(activity, AppConfig.TFS_URL + info.idFrontImg, idFrontImage);
        ImageUtil.loadImage(activity, AppConfig.TFS_URL + info.idBackImg, idBackImage);

        // A negative score means untested. For example, 85 shows the score with its suffix, while
        // -1 shows the untested text.
        if (info.score >= 0) {
            scoreView.setText("测试分数:" + info.score + "分");
        } else {
            scoreView.setText("测试分数:未测试");
        }

        // Blank Alipay fields leave the views' layout text unchanged.
        if (!CommonUtils.isBlank(info.alipayAccount)) {
            alipayAccountView.setText(info.alipayAccount + "");
        }

        if (!CommonUtils.isBlank(info.alipayName)) {
            alipayNameView.setText(":" + info.alipayName);
        }

        // The banner gets the handler and MSG_PREVIEW_DESC_IMAGE as its click code, which the
        // handler turns into a preview of all description images.
        adBanner.setData(handler, info.descImages);
        adBanner.setClickFlag(MSG_PREVIEW_DESC_IMAGE);
        adBanner.stopAutoPlay();

        addressView.setText("门店地址:" + shopInfo.address);
        brandView.setText(shopInfo.brand);
        creatorView.setText(shopInfo.creator.name);
        // gender 1 shows the female label, and any other value shows the male one.
        genderView.setText(shopInfo.creator.gender == 1 ? "女" : "男");
        telephoneView.setText(shopInfo.telephone);
        workTimeView.setText(shopInfo.workTime);
        reviewScoreView.setText("考核分数：分");
        idCodeView.setText("店主身份证:" + shopInfo.idCode);
        descView.setText(shopInfo.description);
        rejectMsgView.setText(shopInfo.rejectMsg);
    }
}
