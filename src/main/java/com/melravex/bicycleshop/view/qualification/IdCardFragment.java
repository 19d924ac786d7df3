/*
 * Shows the front and back ID-card photos and lets the user view, replace and submit them, or only
 * view them when the arguments ask for it. onEnterFinished binds the views, loads any images
 * passed as arguments and wires IdCardClickListener instances to suit the mode. Photo requests go
 * through a tip dialog whose PhotoTipConfirmListener opens the photo picker and stores in
 * pendingRequest which side is waiting. onResult reads that field to decide which path and image
 * the picked photo replaces. Submit runs checkImages, which fills idCardPaths for the result
 * bundle.
 */
package com.melravex.bicycleshop.view.qualification;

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
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.gallery.ImagePreviewFragment;

import java.util.ArrayList;

public class IdCardFragment extends BaseFragment {

    /**
     * Set in onEnterFinished and read by the listener classes through package access.
     */
    MainActivity mainActivity;
    private View frontContainer;
    private View backContainer;
    private ImageView frontImage;
    private ImageView backImage;
    private TextView frontCameraButton;
    private TextView backCameraButton;
    private TextView frontHint;
    private TextView backHint;
    private ImageView backButton;
    private TextView titleView;
    private TextView submitView;
    /**
     * Either a local file path, recognised by containing a slash, or a name resolved against
     * AppConfig.TFS_URL; empty or null means this side has no photo yet.
     */
    String frontImagePath;
    String backImagePath;
    private int type;
    ArrayList<String> idCardPaths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.id_card_fragment, container, false);
    }

    @Override
    public void onEnterFinished() {

        // mainActivity must be set before bindViews, which passes it to ImageUtil for the
        // placeholder drawables.
        mainActivity = (MainActivity) getActivity();
        bindViews(getView());
        if (getArguments() != null) {
            // Type 1 means view-only; a missing key reads as 0, which is edit mode.
            type = getArguments().getInt("type");
            backImagePath = getArguments().getString("backImg");
            frontImagePath = getArguments().getString("frontImg");

            if (!TextUtils.isEmpty(frontImagePath)) {
                // A path containing a slash loads as a local file with the file scheme; otherwise
                // it is appended to AppConfig.TFS_URL, so a name like a.jpg loads from TFS_URL
                // followed by a.jpg.
                if(frontImagePath.contains("/")){
                    ImageUtil.loadImage(mainActivity, "file://" + frontImagePath, frontImage);
                }
                else{
                    ImageUtil.loadImage(mainActivity, AppConfig.TFS_URL + frontImagePath, frontImage);
                }
            }
            if (!TextUtils.isEmpty(backImagePath)) {
                if(backImagePath.contains("/")){
                    ImageUtil.loadImage(mainActivity, "file://" + backImagePath, backImage);
                }
                else{
                    ImageUtil.loadImage(mainActivity, AppConfig.TFS_URL + backImagePath, backImage);
                }

            }

            // In view-only mode the camera and submit buttons are hidden and only the exit button
            // is wired, so tapping an image does nothing.
            if (type == 1) {
                frontCameraButton.setVisibility(View.GONE);
                backCameraButton.setVisibility(View.GONE);
                submitView.setVisibility(View.GONE);
                titleView.setText("身份证信息");
                backButton.setOnClickListener(new IdCardClickListener(this, 4));
            } else {
                bindListeners();
            }
        } else {
            bindListeners();
        }
        // idCardPaths is recreated on every onEnterFinished. checkImages appends to it.
        idCardPaths = new ArrayList<>();
    }


    /**
     * The front and back containers share child ids, so each child is looked up inside its own
     * container and not from the root.
     */
    private void bindViews(View root) {

        frontContainer = root.findViewById(R.id.front_container);
        backContainer = root.findViewById(R.id.back_container);
        submitView = (TextView) root.findViewById(R.id.submit_button);
        backButton = (ImageView) root.findViewById(R.id.id_card_back);
        titleView = (TextView) root.findViewById(R.id.apply_title);
        frontImage = (ImageView) frontContainer.findViewById(R.id.license_iv);
        backImage = (ImageView) backContainer.findViewById(R.id.license_iv);
        frontCameraButton = (TextView) frontContainer.findViewById(R.id.camera_button);
        backCameraButton = (TextView) backContainer.findViewById(R.id.camera_button);
        frontHint = (TextView) frontContainer.findViewById(R.id.take_photo_hint);
        backHint = (TextView) backContainer.findViewById(R.id.take_photo_hint);

        // Placeholder drawables go in first; images from the arguments are loaded over them
        // afterwards in onEnterFinished.
        ImageUtil.loadResourceImage(mainActivity, R.drawable.front, frontImage);
        ImageUtil.loadResourceImage(mainActivity, R.drawable.back, backImage);
        frontHint.setText("身份证正面照");
        backHint.setText("身份证背面照");

    }

    /**
     * Edit mode. Tapping an image previews it if a path exists, otherwise asks for a photo;
     * tapping a camera button always asks for a new photo.
     */
    private void bindListeners() {


        frontImage.setOnClickListener(new IdCardClickListener(this, 1));
        backImage.setOnClickListener(new IdCardClickListener(this, 2));
        frontCameraButton.setOnClickListener(new IdCardClickListener(this, 5));
        backCameraButton.setOnClickListener(new IdCardClickListener(this, 6));
        submitView.setOnClickListener(new IdCardClickListener(this, 3));
        backButton.setOnClickListener(new IdCardClickListener(this, 4));

    }

    //做个检测，如果照片不满足提交的条件的话
    final boolean checkImages() {
        // The list is appended to and not replaced, so it holds exactly front then back only if it
        // was empty before this call.
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
            CommonUtils.showLongToast(mainActivity, "您还有身份证照片没有选取");

            return false;
        } else {

            idCardPaths.add(frontImagePath);
            idCardPaths.add(backImagePath);

            return true;

        }
    }

    /**
     * Side the photo picker was opened for. PhotoTipConfirmListener sets it to 1 for the front or
     * 2 for the back before the picked result reaches onResult. It is 0 until the first request.
     */
    int pendingRequest;

    @Override
    public void onResult(Object object) {
        // Any value other than 1 updates the back side, so a result that arrives while
        // pendingRequest is 0 also goes there. A result that is not an ArrayList is ignored.
        // Otherwise its first element becomes the new local path.
        if (pendingRequest == 1) {
            if (object instanceof ArrayList) {

                // Picked photos are local files, so here they load with the file scheme, unlike
                // argument paths, which may be server names.
                frontImagePath = ((ArrayList<String>) object).get(0);
                ImageUtil.loadImage(mainActivity, "file://" + frontImagePath, frontImage);
            }
        } else {
            if (object instanceof ArrayList) {
                backImagePath = ((ArrayList<String>) object).get(0);
                ImageUtil.loadImage(mainActivity, "file://" + backImagePath, backImage);
            }

        }
    }

    /**
     * Opens ImagePreviewFragment on a one-item path list starting at position 0.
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
     * requestCode 1 is the front and 2 the back. The confirm callback gets both the code and the
     * dialog, so it can dismiss the dialog itself.
     */
    void showCameraTip(int requestCode) {
        TwoTextDialog dialog = new TwoTextDialog(mainActivity);
        dialog.setContent("拍照提示", "请务必横拍，否则图片失真，将被审核员驳回，耽误客户时间，多谢。");
        dialog.setCancelable(false);
        dialog.setCallback(new PhotoTipConfirmListener(this, dialog, requestCode));
    }

}
