/*
 * Shows a shop's registration details as read-only. A background load fetches them, and
 * ShopInfoHandler parses the reply on the main thread into shopInfo and then fills the views.
 * shopInfo, statusView, loadTask, handler and activity are package-visible because the handler,
 * loader and click listener classes in this package read or write them directly. A reload starts
 * when the screen finishes entering, and again whenever a popped child sends isRefresh=1.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.AdBannerView;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoFragment extends BaseFragment
{

	/**
	 * The handler is tied to the main looper, so messages that ShopInfoLoader posts from its
	 * request run on the UI thread, where the views can be touched.
	 */
	public ShopInfoFragment()
	{
		handler = new ShopInfoHandler(this, Looper.getMainLooper());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_shop_info, container, false);
	}

	@Override
	public void onEnterFinished()
	{
		// activity has to be assigned before loadShopInfo, which uses it for the dialog and the
		// request. bindListeners depends on the views that initViews finds.
		activity = (MainActivity)getActivity();
		initViews(getView());
		bindListeners();
		loadShopInfo(1);
	}

	private void initViews(View view)
	{
		backButton = (ImageView)view.findViewById(R.id.header_image);
		editButton = (TextView)view.findViewById(R.id.photo_view);
		storeNameView = (TextView)view.findViewById(R.id.store_name);
		addressView = (TextView)view.findViewById(R.id.store_address);
		lccButton = (TextView)view.findViewById(R.id.store_lcc);
		creatorNameView = (TextView)view.findViewById(R.id.creator_name);
		idCodeView = (TextView)view.findViewById(R.id.creator_idcode);
		headerView = (TextView)view.findViewById(R.id.title_bar_header);
		brandView = (TextView)view.findViewById(R.id.store_brand);
		descBanner = (AdBannerView)view.findViewById(R.id.store_desc_images);
		femaleBox = (CheckBox)view.findViewById(R.id.female_gender_selector);
		maleBox = (CheckBox)view.findViewById(R.id.male_gender_selector);
		ownerView = (TextView)view.findViewById(R.id.store_owner);
		contactView = (TextView)view.findViewById(R.id.store_contact);
		workTimeView = (TextView)view.findViewById(R.id.work_time_range);
		telephoneView = (TextView)view.findViewById(R.id.store_telephone);
		statusView = (TextView)view.findViewById(R.id.review_status_info);
		rejectView = (TextView)view.findViewById(R.id.reject_reason_info);
		descriptionView = (TextView)view.findViewById(R.id.store_description);
		alipayAccountView = (TextView)view.findViewById(R.id.alipay_account);
		alipayNameView = (TextView)view.findViewById(R.id.alipay_user);
		scoreView = (TextView)view.findViewById(R.id.review_score_info);
	}

	/**
	 * shopinfo.creator must not be null. The Alipay and description fields change only when the
	 * new value is non-empty, so a blank value leaves the earlier text in place.
	 */
	void showShopInfo(ShopInfo shopinfo)
	{
		if (!TextUtils.isEmpty(shopinfo.alipayAccount))
			alipayAccountView.setText(shopinfo.alipayAccount);
		if(!TextUtils.isEmpty(shopinfo.alipayName))
			alipayNameView.setText(shopinfo.alipayName);
		storeNameView.setText(shopinfo.storeName);
		addressView.setText(shopinfo.address);
		brandView.setText(shopinfo.brand);
		creatorNameView.setText(shopinfo.creator.name);
		workTimeView.setText(shopinfo.workTime);
		telephoneView.setText(shopinfo.telephone);
		// Any negative score is shown as untested, for example -1. A score of 85 is shown together
		// with the points suffix.
		if (shopinfo.score < 0) {
			scoreView.setText("测试分数: 未测试");
		} else {
			scoreView.setText("测试分数: " + shopinfo.score + "分");
		}
		if (!TextUtils.isEmpty(shopinfo.description))
			descriptionView.setText(shopinfo.description);
		// The banner is given this fragment's handler, and ShopInfoHandler handles message 2 by
		// previewing shopInfo.descImages.
		descBanner.setData(handler, shopinfo.descImages);
		descBanner.setClickFlag(2);
		idCodeView.setText(shopinfo.idCode);
		// Gender 0 checks the male box, and every other value checks the female box.
		if (shopinfo.creator.gender == 0) {
			maleBox.setChecked(true);
			femaleBox.setChecked(false);
		} else {
			maleBox.setChecked(false);
			femaleBox.setChecked(true);
		}
		// Status 0 is pending review, 1 approved and 2 rejected. Any other value leaves the status
		// and reject views as they were.
		if (shopinfo.status == 0) {
			statusView.setText("审核状态: 待审核");
			rejectView.setVisibility(View.GONE);
		} else if (shopinfo.status == 1) {
			statusView.setText("审核状态: 审核通过");
			rejectView.setVisibility(View.GONE);
			// An approved review also sets the session role to 2.
			UserSession.getInstance().setRole(2);
		} else if (shopinfo.status == 2) {
			statusView.setText("审核状态: 驳回");
			// If a rejection has no message, rejectView keeps whatever visibility it had before.
			if (shopinfo.rejectMsg != null && !shopinfo.rejectMsg.equals("")) {
				rejectView.setVisibility(View.VISIBLE);
				rejectView.setText("驳回原因：" + shopinfo.rejectMsg);
			}
		}

	}

	private void bindListeners()
	{
		backButton.setOnClickListener(new ShopInfoClickListener(this, 0));
		editButton.setOnClickListener(new ShopInfoClickListener(this, 1));
		idCodeView.setOnClickListener(new ShopInfoClickListener(this, 2));
		lccButton.setOnClickListener(new ShopInfoClickListener(this, 3));
	}

	@Override
	public void onResult(Object obj) {
        if (obj instanceof Bundle){
        	Bundle bundle = (Bundle) obj;
        	// getInt returns 0 when the key is missing, so only an explicit isRefresh=1 triggers a
        	// reload, as sent by ActionClickListener's back action and by UploadHandler after an
        	// upload succeeds.
        	if(bundle.getInt("isRefresh")==1)
 			{
        		loadShopInfo(1);
 			}
        }
    }

	public void loadShopInfo(int mode) {
		activity.showLoadingDialog(getResources().getString(R.string.info_login_msg));
		// Cancels the previous request before making a new one, so only one load is ever in
		// flight.
		CommonUtils.cancelRequest(loadTask);
		// mode goes to ShopInfoLoader, where mode 2 waits 2000 ms before the request. The field is
		// assigned before submitRequest because the loader reads fragment.loadTask when it runs.
		loadTask = new HttpRequest(getRequestTag(), "shopInfoDetail", new ShopInfoLoader(this, mode));
		activity.submitRequest(loadTask);
	}

	void showImages(List<String> list) {
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist.addAll(list);
		Bundle bundle = new Bundle();
		// The preview always opens at the first image.
		bundle.putInt("position", 0);
		bundle.putStringArrayList("pathList", arraylist);
		activity.openFragment(ImagePreviewFragment.class.getName(), bundle, true,
				R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	}

	private TextView editButton;
	private TextView lccButton;
	/**
	 * ShopInfoHandler writes the "to be uploaded" status here when the server returns no shop.
	 */
	TextView statusView;

	private TextView ownerView;
	private TextView creatorNameView;
	private TextView contactView;
	private TextView workTimeView;
	private TextView telephoneView;
	private TextView storeNameView;
	private TextView descriptionView;
	private TextView addressView;
	private AdBannerView descBanner;


	private TextView headerView;
	private TextView idCodeView;
	private TextView brandView;
	private TextView alipayAccountView;
	private TextView alipayNameView;
	/**
	 * Stays null until a successful load. ShopInfoClickListener checks it before opening the ID
	 * card or license screens.
	 */
	ShopInfo shopInfo;
	MainActivity activity;
	private TextView rejectView;
	private ImageView backButton;
	private TextView scoreView;
	private CheckBox femaleBox;
	private CheckBox maleBox;
	HttpRequest loadTask;
	Handler handler;

	/**
	 * Does the same thing as back-button action 0 and returns true, which marks the back press as
	 * handled.
	 */
	@Override
	public boolean onBackPressed()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("needRefresh", 1);
		activity.popFragment(this, bundle, R.anim.fragment_slide_right_exit);
		return true;
	}

}
