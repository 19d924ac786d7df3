/*
 * Shows one business-licence photo beside a sample, in edit mode or in a view-only mode chosen by
 * the arguments. onEnterFinished binds the views, loads any image passed as lccImg and wires
 * LicenseClickListener instances. licensePath holds that incoming image, and licensePaths holds
 * the photo picked through the tip dialog and photo picker. onResult swaps in the picked photo and
 * empties licensePath, so submit then returns the new photo instead of the old one.
 */
package com.melravex.bicycleshop.view.qualification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LicenseFragment extends BaseFragment {

	MainActivity mainActivity;
	private ImageView sampleImage;
	private ImageView licenseImage;
	private TextView cameraButton;
	private TextView nextButton;
	private TextView titleView;
    private TextView infoTitle;
	/**
	 * Paths returned by the photo picker; onResult replaces the whole list.
	 */
	ArrayList<String> licensePaths = new ArrayList<>();
	/**
	 * Path from the lccImg argument; it starts empty and is emptied again once a photo is picked.
	 */
	String licensePath = "";
	private int type;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.license_fragment, container, false);
	}

	@Override
	public void onEnterFinished() {
		mainActivity = (MainActivity) getActivity();
		bindViews(getView());
		if (getArguments() != null) {
			type = getArguments().getInt("type");
			// A path with a slash loads as a local file; anything else is resolved against
			// AppConfig.TFS_URL.
			licensePath = getArguments().getString("lccImg");
			if (!TextUtils.isEmpty(licensePath)) {
                if(licensePath.contains("/")){
                    ImageUtil.loadImage(mainActivity, "file://" +licensePath, licenseImage);
                }
                else{
                    ImageUtil.loadImage(mainActivity, AppConfig.TFS_URL + licensePath, licenseImage);
                }
			}
			// In view-only mode the sample image gets action 0, so tapping it exits the page, and
			// the licence image gets no listener.
			if (type == 1) {
				nextButton.setVisibility(View.GONE);
				cameraButton.setVisibility(View.GONE);
				infoTitle.setText("营业执照信息");
				sampleImage.setOnClickListener(new LicenseClickListener(this,0));
			} else {
				bindListeners();
			}
		} else {
			bindListeners();
		}

	}

	private void bindViews(View root) {

		sampleImage = (ImageView) root.findViewById(R.id.license_sample);
		licenseImage = (ImageView) root.findViewById(R.id.license_iv);
		cameraButton = (TextView) root.findViewById(R.id.camera_button);
		nextButton = (TextView) root.findViewById(R.id.license_next_step);
		titleView = (TextView) root.findViewById(R.id.take_photo_hint);
        infoTitle = (TextView) root.findViewById(R.id.license_apply_title);

		// The licence view starts with the sample drawable until a real image is loaded over it;
		// mainActivity was set just before bindViews for this call.
		ImageUtil.loadResourceImage(mainActivity, R.drawable.license_sample, licenseImage);
		titleView.setText("营业执照");

	}

	/**
	 * In edit mode the sample image opens the sample page (action 2).
	 */
	private void bindListeners() {

		sampleImage.setOnClickListener(new LicenseClickListener(this, 2));

		licenseImage.setOnClickListener(new LicenseClickListener(this, 1));
		cameraButton.setOnClickListener(new LicenseClickListener(this, 3));
		nextButton.setOnClickListener(new LicenseClickListener(this, 4));
	}

	@Override
	public void onResult(Object object) {

        // The result must be a non-empty list of local paths. Tapping the image then previews the
        // picked photo.
        licensePath = "";
        licensePaths = (ArrayList<String>) object;
        ImageUtil.loadImage(mainActivity, "file://" + licensePaths.get(0), licenseImage);

	}


	/**
	 * Opens a single-item preview starting at position 0.
	 */
	void openPreview(String path) {
		ArrayList<String> archives = new ArrayList<>();
		archives.add(path);
		Bundle args = new Bundle();
		args.putInt("position", 0);
		args.putStringArrayList("pathList", archives);
		mainActivity.openFragment(ImagePreviewFragment.class.getName(), args, true,
				R.anim.show_fragment_animation, R.anim.fragment_close_enter);
	}


	/**
	 * There is only one photo on this page, so unlike the ID-card page no request code goes to the
	 * dialog callback.
	 */
	final void showCameraTip() {
		TwoTextDialog dialog = new TwoTextDialog(mainActivity);
		dialog.setContent("拍照提示", "请务必横拍，否则图片失真，将被审核员驳回，耽误客户时间，多谢。");
		dialog.setCancelable(false);
		dialog.setCallback(new LicensePhotoTipListener(this, dialog));
	}

}
