/*
 * Shows the shop qualification form, fills it from a passed ShopInfo when editing, validates the
 * inputs and starts the submit. onEnterFinished binds views, then listeners, then reads the "type"
 * argument: 1 makes the form read-only with a re-login back button, 11 loads the shop and focuses
 * the Alipay account input, and other values load the shop, with 10 also hiding the back button.
 * onResult routes picker results by pendingType, and a new photo choice resets upload progress.
 * SubmitCallback, started by submitForReview, reads this fragment's fields, calls prepareImages
 * and setImagePath, and reports through handler.
 */
package com.melravex.bicycleshop.view.qualification;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.BrandEntity;
import com.melravex.bicycleshop.entity.person.ShopInfo;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.view.account.LoginFragment;
import com.melravex.bicycleshop.view.custom.dialog.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;

/**门店资质申请提交*/
public class ShopRegisterFragment extends BaseFragment {
	/**
	 * Resolved in onEnterFinished rather than onAttach, so it is null until the form has been set
	 * up.
	 */
	MainActivity activity;
	
	/**
	 * Set only by loadShopInfo from the "Bean" argument, so it stays null for a new registration.
	 */
	private ShopInfo shopInfo;
	
	private ScrollView scrollView;
	/**店铺名称*/
	EditText storeNameInput;
	/**店长姓名*/
	private EditText keeperNameInput;
	/**身份证照片*/
	private TextView idCardView;
	/**品牌*/
	private TextView brandView;
	/**地址*/
	private TextView addressView;
	/**营业执照*/
	private TextView licenseView;
	/**门店照片*/
	private TextView shopImagesView;
	/**男*/
	CheckBox maleBox;
	/**女*/
	CheckBox femaleBox;
	/**提交*/
	TextView submitView;
	/**营业开始时间*/
	TextView startTimeView;
	/**营业结束时间*/
	TextView endTimeView;
	/** 保险协议*/
	ImageView agreementIcon;
	/**店长电话*/
	private EditText telephoneInput;
	
	/**
	 * Paths to upload in the order license, ID front, ID back, then shop photos; prepareImages
	 * rebuilds it and onResult clears it when any photo choice changes.
	 */
	String[] imagePaths;
	
	
	/**店铺描述*/
	private EditText descriptionInput;
	/** 与保险公司签署的协议*/
	TextView protocolView;
	/**字数统计*/
	TextView wordCountView;
	/**
	 * Starts as the back action (code 10); type 1 turns it into re-login and type 10 hides it.
	 */
	private TextView backView;
	
	/**店铺位置的经度*/
	Double lng;
	/**店铺位置的纬度*/
	Double lat;
	/**店铺id*/
	int storeId;
	/**省*/
	String province;

	/**编辑模式*/
	int editMode=0;
	/**显示模式*/
	boolean readOnly=false;
	/**品牌集合*/
	ArrayList<String> brands;
	/**店铺品牌*/
	private String brandText;
	/**店铺位置输入框内容*/
	private String addressText;
	
	private String firstShopImage;
	
	String address;
	/**
	 * Passed through LocationHelper.extractCity to look up the city code on submit; when editing
	 * it starts as the whole stored address.
	 */
	String city;
	/**店铺照片URL集合*/
	ArrayList<String> uploadedShopImages = new ArrayList<String>();
	/**店铺名称*/
	String storeName;
	/**店长姓名*/
	String keeperName;
	/**身份证号*/
	private EditText idCodeInput;
	/**身份证号*/
	String keeperIdCode;
	
	String telephone;
	String description;

	/**
	 * Birth date in epoch milliseconds from the ID code; it stays 0 until a parse succeeds, keeps
	 * its earlier value when a later parse fails, and is sent only when non-zero.
	 */
	long keeperBirth;
	/**上传的图片*/
	String[] uploadedUrls;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.shopregister_fragment,
				container, false);
	}

	@Override
	public void onEnterFinished() {
		activity = (MainActivity) getActivity();
		
		// A failure to start location is ignored so the form still opens; on submit the activity's
		// position is used only when no province was picked.
		try {
			activity.startLocationHelper();
		} catch (Exception e) {
		}
		// Views must be bound before listeners are attached and before loadShopInfo writes into
		// them.
		bindViews(getView());
		bindListeners();
		
		// Created before loadShopInfo, which appends the stored brands to it.
		brands = new ArrayList<String>();
		
		// Without arguments nothing is loaded and the form starts empty and editable.
		if (getArguments()!=null) {
			try {
				if (getArguments().getInt("type")==1) {
					backView.setText(getActivity().getResources().getString(R.string.relogin));
					backView.setCompoundDrawables(null, null, null, null);
					// Replaces the back listener set in bindListeners, so bindListeners must run
					// first.
					backView.setOnClickListener(new RelogInClickListener(this));
					readOnly=true;
				}else if(getArguments().getInt("type")==11){
					loadShopInfo();
					// Scrolls down by the whole view height, then focuses the Alipay account input
					// and asks the soft keyboard to open for it.
					scrollView.smoothScrollBy(0, getView().getHeight());
					alipayAccountInput.requestFocus();
					alipayAccountInput.setFocusable(true);
					alipayAccountInput.setFocusableInTouchMode(true);
					InputMethodManager imm=(InputMethodManager) alipayAccountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.showSoftInput(alipayAccountInput, 0);
				}else{
					loadShopInfo();
				}
			} catch (Exception e) {
				// Any failure while filling, such as a missing "Bean" or creator, is reported and
				// leaves the later fields unfilled.
				ErrorReporter.report(e);
			}
		}

	}
	
	
	
	/**
	 * Fills the form from the serialized ShopInfo under "Bean" and switches to edit mode; type 10
	 * also hides the back button and marks the form read-only. Views must be bound and brands
	 * created before this runs.
	 */
	private void loadShopInfo(){
		if (getArguments().getInt("type")==10) {
			backView.setVisibility(View.GONE);
			readOnly=true;
		}
		// editMode 1 makes SubmitCallback post to update.do with storeId instead of create.do.
		editMode = 1;
		// The agreement icon starts selected, so validateForm's agreement check passes without
		// another tap.
		agreementIcon.setSelected(true);
		
		shopInfo=(ShopInfo) getArguments().getSerializable("Bean");
		
		storeId = shopInfo.storeId;
		//经纬度
		lat=shopInfo.lat;
		lng=shopInfo.lng;

		/**需要拆分的品牌数据*/
		String[] brandStr;
		if (!CommonUtils.isBlank(shopInfo.brand)) {
			// Stored brands are ';'-separated, so "A;B" adds A and B to brands, which validateForm
			// needs to be non-empty.
			brandStr=shopInfo.brand.split(";");
			if (brandStr.length!=0) {
				for (int i = 0; i <brandStr.length; i++) {
						brands.add(brandStr[i]);
					
				}
			}
		}
		
		//门店名称
		if (!TextUtils.isEmpty(shopInfo.storeName)) {
			storeNameInput.setText(shopInfo.storeName);
		}
		//店长姓名
		if (!TextUtils.isEmpty(shopInfo.creator.name)) {
			keeperNameInput.setText(shopInfo.creator.name);
		}
		//店长身份证号
		if (!TextUtils.isEmpty(shopInfo.idCode)) {
			idCodeInput.setText(shopInfo.idCode);
		}
		//车店品牌
		if (!TextUtils.isEmpty(shopInfo.brand)) {
			brandView.setText(shopInfo.brand);
		}
		//门店地址
		if (!TextUtils.isEmpty(shopInfo.address)) {
			addressView.setText(shopInfo.address);
		}
		
		//性别
		if(shopInfo.creator.gender==0){
			// Checking a box fires its listener, which sets keeperGender and unchecks the other
			// box; any gender other than 0 checks female.
			maleBox.setChecked(true);
		}else{
			femaleBox.setChecked(true);
		}
		//店铺详情
		if (!TextUtils.isEmpty(shopInfo.description)) {
			descriptionInput.setText(shopInfo.description);
		}
		//营业时间
		if (!TextUtils.isEmpty(shopInfo.workTime)) {
			// Expects "start-end", e.g. "08:00-20:00". A value without "-" throws here, and
			// onEnterFinished's catch reports it, so the remaining fields stay unfilled.
			String[] split=shopInfo.workTime.split("-");
			startTimeView.setText(split[0]);
			endTimeView.setText(split[1]);
		}
		//电话号码
		if (!TextUtils.isEmpty(shopInfo.telephone)) {
			telephoneInput.setText(shopInfo.telephone);
		}
		//身份证照片
		if (!TextUtils.isEmpty(shopInfo.idFrontImg)) {
			// Front goes first and back second, the order prepareImages and SubmitCallback rely on
			// for uploadedUrls 1 and 2.
			idCardPaths.add(shopInfo.idFrontImg);
		}
		if (!TextUtils.isEmpty(shopInfo.idBackImg)) {
			idCardPaths.add(shopInfo.idBackImg);
		}
		
		//营业执照照片
		if (!TextUtils.isEmpty(shopInfo.lccImg)) {
			// Filling licensePath lets validateForm's license check pass without picking again.
			licensePath = shopInfo.lccImg;
			licenseView.setText("已选择");
		}
		//门店照片
		if (shopInfo.descImages != null && shopInfo.descImages.size()!=0) {
			// The stored list itself becomes shopImagePaths; the label is set only for exactly
			// five, the count validateForm demands.
			shopImagePaths = (ArrayList<String>) shopInfo.descImages;
			if (shopImagePaths.size()==5) {
				shopImagesView.setText("已选择");
			}
		}
		if (idCardPaths.size()==2) {
			idCardView.setText("已选择");
		}

		//门店缩略图
		if (shopInfo.descImages != null && shopInfo.descImages.size()!=0) {
			firstShopImage=shopInfo.descImages.get(0);
		}
		//市级地址
		if (!TextUtils.isEmpty(shopInfo.address)) {
			// Both city and address start as the whole stored address; the city name is extracted
			// from it on submit.
			city = shopInfo.address;
			//详细地址
			address = shopInfo.address;
		}
		
		//支付宝账号
		if(!TextUtils.isEmpty(shopInfo.alipayAccount)){
			alipayAccountInput.setText(shopInfo.alipayAccount);
		}
		//支付宝账号姓名
		if(!TextUtils.isEmpty(shopInfo.alipayName)){
			alipayNameInput.setText(shopInfo.alipayName);
		}
		
		
		
	}
	
	private void bindViews(View view) {
		// Every view the form uses is looked up here, and the later methods assume each of these
		// ids exists in shopregister_fragment.
		storeNameInput = ((EditText) view.findViewById(R.id.editText_shop_name));
		keeperNameInput = ((EditText) view.findViewById(R.id.editText_shop_keeper));
		idCardView = ((TextView) view.findViewById(R.id.textView_idcard));
		brandView = ((TextView) view.findViewById(R.id.textView_shop_brand));
		addressView = ((TextView) view.findViewById(R.id.textView_shop_address));
		licenseView = ((TextView) view.findViewById(R.id.textView_ic_license));
		shopImagesView = ((TextView) view.findViewById(R.id.textView_shop_photos));
	 	maleBox = ((CheckBox) view.findViewById(R.id.checkBox_shop_male));
		femaleBox = ((CheckBox) view.findViewById(R.id.checkBox_shop_female));
		submitView = ((TextView) view.findViewById(R.id.textView_call));
		startTimeView = ((TextView) view.findViewById(R.id.textView_shop_begintime));
		endTimeView = ((TextView) view.findViewById(R.id.textView_shop_finishtime));
		telephoneInput = ((EditText) view.findViewById(R.id.editText_shop_telephone));
		backView = ((TextView) view.findViewById(R.id.textView_skip));
		idCodeInput = ((EditText) view.findViewById(R.id.editText_idcode));
		agreementIcon = ((ImageView) view.findViewById(R.id.imageVeiw_agreement));
		protocolView = ((TextView) view.findViewById(R.id.textView_insurance_agreement));
		
		descriptionInput = ((EditText) view.findViewById(R.id.editText_shop_description));
		wordCountView = ((TextView) view.findViewById(R.id.textView_shop_word_count));
		
		alipayAccountInput = ((EditText) view.findViewById(R.id.editText_bank_account));
		alipayNameInput = ((EditText) view.findViewById(R.id.editText_account_name));
		scrollView = ((ScrollView) view.findViewById(R.id.shopRegisterScroll));
	}

	private void bindListeners() {
		// Each ActionClickListener gets the code of the view it serves: 0 brand, 1 address, 2
		// license, 4 shop photos, 5 ID card, 7 submit, 8 and 9 start and end time, 10 back, 11
		// agreement, 12 protocol.
		backView.setOnClickListener(new ActionClickListener(this,10));
		brandView.setOnClickListener(new ActionClickListener(this,0));
		addressView.setOnClickListener(new ActionClickListener(this,1));
		licenseView.setOnClickListener(new ActionClickListener(this,2));
		shopImagesView.setOnClickListener(new ActionClickListener(this,4));
		idCardView.setOnClickListener(new ActionClickListener(this,5));
		submitView.setOnClickListener(new ActionClickListener(this,7));
		startTimeView.setOnClickListener(new ActionClickListener(this, 8));
		endTimeView.setOnClickListener(new ActionClickListener(this, 9));
		agreementIcon.setOnClickListener(new ActionClickListener(this, 11));
		protocolView.setOnClickListener(new ActionClickListener(this, 12));
		maleBox.setOnCheckedChangeListener(new MaleCheckListener(this));
		femaleBox.setOnCheckedChangeListener(new FemaleCheckListener(this));
		descriptionInput.addTextChangedListener(new WordCountWatcher(this));
	}


	/**性别 0男 1女*/
	int keeperGender = -1;
	/**
	 * Selects the onResult branch, so it must name the picker being opened before that picker's
	 * result arrives.
	 */
	int pendingType;
	/**
	 * The submit request: SubmitCallback passes it to HttpHelper for the uploads and the post, and
	 * it is cancelled before a new submit and on logout.
	 */
	HttpRequest currentTask;
	String alipayAccount;
	String alipayName;
	private EditText alipayAccountInput;
	private EditText alipayNameInput;
	


	/**
	 * 获取输入框数据（内部使用）
	 * @return 身份证号无法解析出生日期时返回true
	 */
	private boolean collectInputs() {
		alipayAccount=alipayAccountInput.getText().toString().trim();
		alipayName=alipayNameInput.getText().toString().trim();
		storeName=storeNameInput.getText().toString().trim();
		brandText=brandView.getText().toString().trim();
		addressText=addressView.getText().toString().trim();
		keeperName=keeperNameInput.getText().toString().trim();
		keeperIdCode=idCodeInput.getText().toString().trim();
		telephone=telephoneInput.getText().toString().trim();
		description=descriptionInput.getText().toString().trim();
		// Stays true unless the birth date parses; a code shorter than 14 characters throws in
		// substring and a bad date throws in parseDate, and both are caught below.
		boolean invalid=true;
		try {
			// Characters 7 to 14 of the ID code are read as yyyyMMdd, the birth date position in
			// an 18-digit code.
			keeperBirth = DateUtils.parseDate(keeperIdCode.substring(6, 14), "yyyyMMdd").getTime();
			invalid=false;
		} catch (Exception e) {
		}
		return invalid;
	}
	boolean submitting;
	/**进行表单验证*/
	 final boolean validateForm() {
		// Checks run in order and stop at the first failure, whose toast is the only one shown;
		// collectInputs runs first so each later check sees fresh values, and a brand label is not
		// enough without entries in brands.
		boolean validate=false;
		if (collectInputs()) {
			CommonUtils.showLongToast(getActivity(), "请输入18位有效身份证号码!");
		} else if (TextUtils.isEmpty(storeName)) {
			CommonUtils.showLongToast(activity, "请填写店铺名称!");
		} else if (TextUtils.isEmpty(brandText)) {
			CommonUtils.showLongToast(activity, "请选择车辆品牌!");
		} else if (brandText.equals("请选择车店品牌")) {
			CommonUtils.showLongToast(activity, "请选择车辆品牌!");
		} else if (brands.size()==0) {
			CommonUtils.showLongToast(activity, "请选择车辆品牌!");	
		}else if (TextUtils.isEmpty(addressText)) {
			CommonUtils.showLongToast(activity, "请选择店铺位置!");
		} else if (addressText.equals("请选择店铺位置")) {
			CommonUtils.showLongToast(activity, "请选择店铺位置!");
		} else if (TextUtils.isEmpty(licensePath)) {
			CommonUtils.showLongToast(activity, "请选择店铺执照照片!");
		}else if (TextUtils.isEmpty(keeperName)) {
			CommonUtils.showLongToast(activity, "请填写您的姓名!");
		}
		else if(!maleBox.isChecked()&&!femaleBox.isChecked()) {
			CommonUtils.showLongToast(activity, "请选择您的性别!");
		} else if (idCardPaths.size()<2) {
			CommonUtils.showLongToast(activity, "请选择身份证照!");
		} else if(TextUtils.isEmpty(keeperIdCode)||!CommonUtils.matchesRegex(keeperIdCode, "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")){
			// Reached when the ID code is not 15 digits, 18 digits, or 17 digits ending in X or x.
			CommonUtils.showShortToast(activity, "请输入正确的身份证号码!");
		} else if (TextUtils.isEmpty(telephone)){
			CommonUtils.showShortToast(activity, "请输入正确的电话号码!");
		} else if (startTimeView.getText().toString().equals("00:00")||endTimeView.getText().toString().equals("24:00")){
			// Reached while the start still reads 00:00 or the end still reads 24:00, so both ends
			// must be changed from those values.
			CommonUtils.showShortToast(activity, "请选择营业时间!");	
		} else if (!agreementIcon.isSelected()) {
			CommonUtils.showLongToast(activity, "请勾选保险协议!");
		} else if (TextUtils.isEmpty(description)) {
			CommonUtils.showLongToast(activity,"请填写车店描述信息");
		} else if (TextUtils.isEmpty(alipayAccount)) {
			CommonUtils.showLongToast(activity, "请填写支付宝账号");
		} else if (TextUtils.isEmpty(alipayName)) {
			CommonUtils.showShortToast(activity, "请填写支付宝账号姓名");
		} else if (shopImagePaths.size() != 5) {
			// Exactly five shop photos are needed, matching the five uploaded images
			// SubmitCallback requires.
			CommonUtils.showLongToast(activity, "请选择规定数量的门店图片");
		}else {
			validate=true;
		}
		return validate;
	}

	//选择时间
	 void showDatePicker(final int pickType) {
		// The picker opens on today's date; the DatePickListener on its confirm view closes it and
		// applies the choice by pickType.
		final DatePickerDialog picker = new DatePickerDialog(
				getActivity(), DateUtils.formatNow("yyyy-MM-dd"),
				pickType);
		picker.getConfirmView().setOnClickListener(new DatePickListener(this,picker,pickType));
	}
	
	
	 /**
	  * 提交审核
	  */
	public  void submitForReview() {
		submitView.setClickable(false);
		submitting = true;
		activity.showLoadingDialog(getResources().getString(R.string.loading_submitting),
				false, 0);
		// The previous request, if any, is cancelled before currentTask is replaced.
		CommonUtils.cancelRequest(currentTask);
		// The work itself, the image uploads and the create or update post, runs in
		// SubmitCallback.execute.
		currentTask = new HttpRequest(getRequestTag(), "upToReviewed",
				new SubmitCallback(this));
		activity.submitRequest(currentTask);

	}

	/**继续上传的起始图片下标*/
	int uploadIndex;
	
	/**
	 * Records an uploaded URL by its imagePaths index: 0 to 2 fill uploadedUrls slots, which
	 * SubmitCallback allocates first, and 3 to 7 append to uploadedShopImages. Once five shop
	 * images are held, every call is ignored, so rerunning an index after a full set adds no
	 * sixth.
	 */
	final  void setImagePath(int index , String filePath) {
		if (uploadedShopImages.size()!=5) {
			switch (index) {
			// 营业执照
			case 0:
				uploadedUrls[0] = filePath;
				break;
			// 身份证正面
			case 1:
				uploadedUrls[1] = filePath;
				break;
			// 身份证反面
			case 2:
				uploadedUrls[2] = filePath;
				break;
			case 3:
				uploadedShopImages.add(filePath);
				break;
			case 4:
				uploadedShopImages.add(filePath);
				break;
			case 5:
				uploadedShopImages.add(filePath);
				break;
			case 6:
				uploadedShopImages.add(filePath);
				break;
			case 7:
				uploadedShopImages.add(filePath);
				break;
			default:
				break;
			}
		} 
	}
	
	 /**
	  * Front photo at index 0 and back at 1; replaced whole by onResult or filled from shopInfo.
	  */
	 ArrayList<String> idCardPaths = new ArrayList<String>();
	 /**
	  * Receives outcome codes from background work: 0 after an exception, 1 with the server JSON
	  * in obj, 2 when the prepared image count is not 8.
	  */
	 Handler handler = new UploadHandler(this);
	 ArrayList<String> shopImagePaths = new ArrayList<String>();
	 String licensePath = "";
	 
	/**
	 * 压缩图片 保存图片至本地
	 */
	final void prepareImages() {
		// Builds imagePaths in upload order, so five shop photos give the 8 entries SubmitCallback
		// requires. Entries containing '/', which includes any external-storage path, are
		// compressed through compressToJpeg with 720 and 1280, saved, and replaced by the saved
		// file's path; others are kept as given. A missing ID photo or a compression failure is
		// caught, sends message 0 and stops the loop there.
		try {
			ArrayList<String> prepareImages = new ArrayList<String>();
			//顺序：营业执照-身份证照-门店照片
			prepareImages.add(licensePath);
			prepareImages.add(idCardPaths.get(0));
			prepareImages.add(idCardPaths.get(1));
			for (int i = 0; i < shopImagePaths.size(); i++) {
				prepareImages.add(shopImagePaths.get(i));
			}
			imagePaths = new String[prepareImages.size()];
			for (int i = 0; i < prepareImages.size(); i++) {
				if (prepareImages.get(i).contains(Environment.getExternalStorageDirectory().getPath())||prepareImages.get(i).contains("/")) {
					File saveImage = ImageUtil.saveImageFile((ImageUtil
							.compressToJpeg(prepareImages.get(i), 720, 1280)).toByteArray());
					imagePaths[i] = saveImage.getAbsolutePath();
				} else {
					imagePaths[i] = prepareImages.get(i);
				}
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
			ErrorReporter.report(e);
			
		}
	}
	
	/**
	 * The result's type depends on pendingType: a BrandEntity list for 0 and a Bundle for 1 to 4.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		switch (pendingType) {
		// 选择品牌
		case 0:
			// Brands are rebuilt from scratch, each as its English name followed by its Chinese
			// name, and the label separates them with '、'. A null or empty result leaves brands
			// empty while the label keeps its old text, so validateForm's brand count rejects it.
			brands.clear();
			ArrayList<BrandEntity> data = (ArrayList<BrandEntity>) result;
			if (data != null && !data.isEmpty()) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < data.size(); i++) {
					brands.add((data.get(i).getBrandNameEn())+
							(data.get(i).getBrandNameZh()));
					builder.append(data.get(i).getBrandNameEn())
					.append(data.get(i).getBrandNameZh());
					if (i < data.size() - 1) {
						builder.append("、");
					}
				}
				brandView.setText(builder.toString());
			}
			break;
		case 1:
			Bundle bundle = (Bundle) result;
			lat = bundle.getDouble("lat");
			lng = bundle.getDouble("lng");
			address = bundle.getString("address");
			city = bundle.getString("city");
			province = bundle.getString("province");
			addressView.setText(address);
			break;
			// 营业执照
		case 2:
			// A new photo choice drops the prepared paths and the uploaded shop URLs and sets
			// uploadIndex to 0, so the next submit compresses and uploads from the first image.
			if (imagePaths!=null) {
				imagePaths= null;
			}
			if (uploadedShopImages.size()!=0) {
				uploadedShopImages.clear();
			}
			uploadIndex=0;
			licensePath = ((Bundle) result).getString("License");
			licenseView.setText("已选择");
			break;
			// 门店照片
		case 3:
			if (imagePaths!=null) {
				imagePaths= null;
			}
			if (uploadedShopImages.size()!=0) {
				uploadedShopImages.clear();
			}
			uploadIndex=0;
			shopImagePaths = ((Bundle) result).getStringArrayList("ImgShopList");
			shopImagesView.setText("已选择");
			break;
			// 身份证照
		case 4:
			if (imagePaths!=null) {
				imagePaths= null;
			}
			if (uploadedShopImages.size()!=0) {
				uploadedShopImages.clear();
			}
			uploadIndex=0;
			idCardPaths = ((Bundle) result).getStringArrayList("idCardList");
			idCardView.setText("已选择");
			break;

		}
	}

	private HttpRequest logoutTask;

	/** 重新登陆  清理登陆信息*/
	final void logout(){
		// Cancels all requests including the submit, sends the exit-login request, clears the
		// stored login and turns autologin off before opening LoginFragment with isRelogin set.
		activity.cancelAllRequests();
		CommonUtils.cancelRequest(currentTask);
		logoutTask = new HttpRequest("exitLogin", getRequestTag(),
				new LogoutTask(this));
		activity.submitRequest(logoutTask);
		activity.getLoginManager().clearLogin();
		
		//注销后重新登陆  取消自动登陆
		PrefsUtils.putBoolean(getActivity(), "autologin", false);
		Bundle bundle=new Bundle();
		bundle.putBoolean("isRelogin", true);
		activity.openFragment(
				LoginFragment.class.getName(),bundle,
				false, R.anim.abc_fade_in, R.anim.abc_fade_out);
	}
	
}
