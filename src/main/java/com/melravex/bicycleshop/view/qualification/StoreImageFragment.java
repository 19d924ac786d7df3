/*
 * Collects five store photos. It starts with five slots, where empty strings mean not yet chosen,
 * filled from an incoming "ImgList" argument when there is one. A tap on a slot records its index
 * and, after a one-time tip dialog, opens the photo picker; the picked path comes back through
 * onResult into that slot. The submit footer returns the list under "ImgShopList" only when no
 * slot is empty.
 */
package com.melravex.bicycleshop.view.qualification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.shopimage.ShopPhotoAdapter;

import java.util.ArrayList;

/**
 * 上传门店照片
 */
@SuppressLint("ValidFragment")
public class StoreImageFragment extends BaseFragment {

    MainActivity activity;

    private ImageView backButton;
    /**
     * 门店照片列表
     */
    private ListView imageList;
    /**
     * Passed to ShopPhotoAdapter and read by the button listener. The adapter is refreshed with
     * notifyDataSetChanged after onResult changes an entry.
     */
    ArrayList<String> imagePaths;
    private ShopPhotoAdapter imageAdapter;
    /**
     * False until showPhotoTip runs, so the tip dialog appears on the first slot tap after this
     * fragment instance is created.
     */
    boolean photoTipShown;
    /**
     * 上传门店照片
     */
    private View footerView;

    /**
     * 上传门店照片底部
     */
    private View footerLayout;

    /**
     * 提交按钮
     */
    private TextView submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_image_layout, container,
                false);
    }

    @Override
    public void onEnterFinished() {
        // activity must be set before bindViews, which uses it to inflate the footer.
        activity = (MainActivity) getActivity();
        bindViews(getView());
        bindClickListeners();
        setUpImageList();
    }


    private void setUpImageList() {
        if (getArguments() == null|| getArguments().isEmpty()){
            imagePaths=new ArrayList<>();
            imagePaths.add("");
            imagePaths.add("");
            imagePaths.add("");
            imagePaths.add("");
            imagePaths.add("");
        }else {
            imagePaths=getArguments().getStringArrayList("ImgList");
            // Shorter lists are padded with empty strings to five; for example, two paths get
            // three blanks. A list longer than five stays as it is, because the loop count is then
            // negative.
            if (imagePaths.size()!=5){
                int fillNum = 5 - imagePaths.size();
                for (int i = 0; i < fillNum; i++) {
                    imagePaths.add("");
                }
            }
        }

        imageAdapter=new ShopPhotoAdapter(activity,imagePaths);
        // The footer is added before setAdapter, as older ListView versions require footers to be
        // added first.
        imageList.addFooterView(footerView);
        imageList.setAdapter(imageAdapter);
        imageAdapter.setListener(new ImageSelectCallback(this));
    }

    private void bindViews(View v) {
        backButton = (ImageView) v.findViewById(R.id.imageview_store_header_image);
        imageList = (ListView) v.findViewById(R.id.listview_store_image);
        footerView= LayoutInflater.from(activity).inflate(R.layout.layout_next_step_button, null,false);
        footerLayout= footerView.findViewById(R.id.layout_next_step);
        submitButton= (TextView) footerView.findViewById(R.id.textview_next_step);
        submitButton.setText("提交门店图片");
        footerLayout.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new ImageButtonClickListener(this,0));
        submitButton.setOnClickListener(new ImageButtonClickListener(this,1));
    }

    @Override
    public void onResult(Object data) {
        // Expects a list of paths from the picker and uses only the first, storing it in the slot
        // that ImageSelectCallback recorded.
        ArrayList<String> paths = (ArrayList<String>) data;
        imagePaths.set(clickedIndex, paths.get(0));
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Index of the slot tapped last; ImageSelectCallback sets it before the picker opens, and
     * onResult reads it.
     */
    int clickedIndex;
    final void showPhotoTip() {
        // Set before the dialog shows, so later taps go straight to the picker. The dialog is made
        // non-cancelable, and its callback is a StoreImagePhotoTipListener holding this fragment
        // and the dialog.
        photoTipShown = true;

        TwoTextDialog textDialog = new TwoTextDialog(activity);
        textDialog.show("拍照提示", "请务必横拍，否则图片失真，将被审核员驳回，耽误客户时间，多谢。");
        textDialog.setDialogCancelable(false);
        textDialog.setCallback(new StoreImagePhotoTipListener(this, textDialog));
    }
}
