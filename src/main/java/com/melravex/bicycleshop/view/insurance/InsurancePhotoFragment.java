/*
 * Collects four bike photos for an insurance policy and submits them. A row tap stores the row
 * index and opens either the system camera or, for login type 1, PhotoPickerFragment. The
 * resulting file is shrunk if needed and stored as that row's local path. Submit first checks that
 * every row has a photo. It then uploads only files that lack a TFS address through
 * TfsUploadCallback, and after that posts all addresses with policyId through
 * PolicyUploadCallback. UploadResultHandler drives these steps from resultHandler messages, and
 * the shared uploadRequest lets each step cancel the one before it.
 */
package com.melravex.bicycleshop.view.insurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.BycImgUpload;
import com.melravex.bicycleshop.entity.insurance.ImageItem4BikeInsurance;
import com.melravex.bicycleshop.d.DiagramType;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.insurance2.BikeImageAdapter;
import com.melravex.bicycleshop.view.insurance2.OnIndexClickListener;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能：保险流程中提交图片API
 */
@SuppressLint("HandlerLeak")
public class InsurancePhotoFragment extends BaseFragment implements OnIndexClickListener {

    private ListView photoList;
    private View footerView;
    private TextView submitButton;
    private View footerTipLayout;
    private ImageView exampleButton;

    MainActivity activity;
    /**
     * Shared by both upload steps and their callbacks; each new request cancels the one held here
     * first.
     */
    HttpRequest uploadRequest;
    ArrayList<ImageItem4BikeInsurance> photoItems;
    private BikeImageAdapter photoAdapter;

    private int policyId;
    /**
     * Row index saved at tap time; the photo result, which arrives later, is written to this row.
     */
    private int selectedPosition;
    /**
     * Target file for the camera. compressPhoto later replaces it with the path of the compressed
     * copy.
     */
    private String currentPhotoPath;
    Handler resultHandler = new UploadResultHandler(this);

    /**
     * Set once the camera tip has been confirmed, after which taps skip the dialog.
     */
    protected boolean photoWarningShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_photo_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only logs a saved value; nothing is restored from it here.
        if (savedInstanceState != null) {
            LogUtils.log(getFragmentTag(), savedInstanceState.getInt("qwer"));
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEnterFinished() {
        // Set first, because bindViews uses activity for a toast, the footer inflater and the
        // adapter.
        activity = (MainActivity) getActivity();

        bindViews(getView());
        bindClickListeners();
        loadPolicyId();
    }

    private void loadPolicyId() {
        Bundle bundle = getArguments();
        // Needs a policyId argument; an absent key reads as 0 from the Bundle.
        policyId = bundle.getInt("policyId");
        LogUtils.log(getFragmentTag(), policyId);
    }

    private void bindViews(View contentView) {
        CommonUtils.showShortToast(activity, "为避免拍照出现问题,请使用手机自带清理软件进行内存清理,谢谢配合!");

        photoList = (ListView) contentView.findViewById(R.id.lv_photo_list);

        footerView = LayoutInflater.from(activity).inflate(R.layout.insurance_listview_footer, null, false);
        photoItems = buildPhotoItems();
        photoAdapter = new BikeImageAdapter(activity, photoItems, this);

        footerTipLayout = footerView.findViewById(R.id.layout_text_tip);
        submitButton = (TextView) footerView.findViewById(R.id.tv_upload);

        footerTipLayout.setVisibility(View.VISIBLE);
        // The footer holds the submit button, so the button appears as the last list item below
        // the photo rows.
        photoList.addFooterView(footerView);
        photoList.setAdapter(photoAdapter);

        exampleButton = (ImageView) contentView.findViewById(R.id.iv_bike_example);
    }

    private ArrayList<ImageItem4BikeInsurance> buildPhotoItems() {
        ArrayList<ImageItem4BikeInsurance> photoItems = new ArrayList<ImageItem4BikeInsurance>();
        // The three arrays are read by index: row i gets type i, text i and drawable i.
        DiagramType[] photoTypes = new DiagramType[] { DiagramType.GATE, DiagramType.FRAME_SIDE, DiagramType.OVERALL_SIDE,
                DiagramType.FIVE_PASS_CODE };
        String[] photoDescs = new String[] { "整体照", "车架侧面含腕组部分", "牙盘一侧的车辆照片", "清晰的车辆五通号" };
        int[] drawables = new int[] { R.drawable.shape_gate, R.drawable.shape_frame_side, R.drawable.shape_oa_side,
                R.drawable.shape_five_number };
        // Taking the shortest length keeps a longer array from being read past the end of a
        // shorter one. All three have 4 entries, so 4 rows are built.
        int size = Math.min(Math.min(photoTypes.length, photoDescs.length), drawables.length);
        for (int i = 0; i < size; i++) {
            ImageItem4BikeInsurance item = new ImageItem4BikeInsurance();
            item.setmBikePictureType(photoTypes[i]);
            item.setmDescribtion(photoDescs[i]);
            item.setmDrawbleResourseId(drawables[i]);
            photoItems.add(item);
        }
        return photoItems;
    }

    private void bindClickListeners() {
        exampleButton.setOnClickListener(new PhotoClickListener(this, 1));
        // 提交
        submitButton.setOnClickListener(new PhotoClickListener(this, 2));
    }

    /**
     * Step one of submit. Collects, in row order, the paths of rows that have a local photo but no
     * TFS address. Rows uploaded earlier are skipped, so a retry after a failed submit does not
     * resend them.
     */
    final void uploadLocalImages() {
        ArrayList<String> pathList = new ArrayList<String>();
        for (int i = 0; i < photoItems.size(); i++) {
            ImageItem4BikeInsurance item = photoItems.get(i);
            if (item != null) {
                if (TextUtils.isEmpty(item.getmTfsUrl()) && !TextUtils.isEmpty(item.getmLocalImagePath())) {
                    pathList.add(item.getmLocalImagePath());
                }
            }
        }

        // With nothing to upload, message 291 goes straight to UploadResultHandler, which calls
        // submitPhotoInfo; no loading dialog is shown on this path.
        if (pathList.size() == 0) {
            //没有需要上传的图片
            resultHandler.sendEmptyMessage(291);
        } else {
            activity.showLoadingDialog(getResources().getString(R.string.upload_loading));
            CommonUtils.cancelRequest(uploadRequest);
            uploadRequest = new HttpRequest(getFragmentTag(), "uploadImage", new TfsUploadCallback(this, pathList));
            activity.submitRequest(uploadRequest);
        }
    }

    /**
     * Step two: builds one record per non-null row with its TFS address, its type code as index,
     * and policyId.
     */
    final void submitPhotoInfo() {
        ArrayList<BycImgUpload> picUploadList = new ArrayList<BycImgUpload>();
        for (int i = 0; i < photoItems.size(); i++) {
            ImageItem4BikeInsurance item = photoItems.get(i);
            if (item != null) {
                BycImgUpload info = new BycImgUpload();
                info.imgUrl = item.getmTfsUrl();
                info.index = item.getmBikePictureType().getCode();
                info.policyId = policyId;
                picUploadList.add(info);
            }
        }

        // Reuses the uploadRequest slot, so the finished TFS request is cancelled before this post
        // takes its place.
        CommonUtils.cancelRequest(uploadRequest);
        uploadRequest = new HttpRequest(getFragmentTag(), "uploadImage", new PolicyUploadCallback(this, picUploadList));
        activity.submitRequest(uploadRequest);
    }

    /**
     * 返回是否还有未选取图片的条目
     */
    public boolean checkMissingPhoto() {
        // Stops at the first row without a local photo, shows a toast and scrolls the list to that
        // row; false comes back only when every row has a path.
        boolean needWarning = false;
        for (int i = 0; i < photoItems.size(); i++) {
            ImageItem4BikeInsurance item = photoItems.get(i);
            if (item != null) {
                String image = item.getmLocalImagePath();
                if (TextUtils.isEmpty(image)) {
                    needWarning = true;
                    CommonUtils.showShortToast(activity, "请选取图片!");
                    photoList.setSelection(i);
                    break;
                }
            }
        }
        return needWarning;
    }

    /**
     * 显示注意事项
     * */
    private void showCameraWarning() {
        // On the first tap this builds a non-cancelable tip dialog whose confirm goes to
        // CameraWarningListener; after the tip is confirmed, the camera opens directly.
        if (!photoWarningShown) {
            TwoTextDialog cameraWarning = new TwoTextDialog(activity);
            cameraWarning.setContent("拍照提示", "拍照时,所有图片请务必横拍。否则图片失真，将被审核员驳回，耽误客户时间，多谢!");
            cameraWarning.setCancelable(false);
            cameraWarning.setCallback(new CameraWarningListener(this, cameraWarning));
        } else {
            // Cleared before each camera opening, the same as in CameraWarningListener.
            AppConfig.enabled = false;
            openCamera();
        }
    }

    @Override
    public void onIndexClick(int position) {
        // Saved first, since both the camera result and the picker result write to this row.
        selectedPosition = position;
        // 进行内存清理
        recycleViewMemory(photoList);
        showCameraWarning();
    }

    /**
     * Login type 1 opens PhotoPickerFragment for one image, which answers through onResult. Other
     * types start the system camera, which answers through onActivityResult.
     */
    @SuppressWarnings("deprecation")
    final void openCamera() {
        if (UserSession.getInstance().getLoginType() == 1) {

            Bundle bundle = new Bundle();
            bundle.putInt("surplus_count", 1);
            openFragment(PhotoPickerFragment.class.getName(), bundle, true, R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            // The name uses the current time to the second, inside the image folder; EXTRA_OUTPUT
            // tells the camera to write the picture to this file.
            currentPhotoPath = ImageUtil.getImageDir() + "/" + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(currentPhotoPath)));
            // Request code 0 is the value onActivityResult checks.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Clears Glide's memory caches and asks for a garbage collection. It then walks the view tree,
     * detaching background callbacks and removing children. An AdapterView ends the walk right
     * after its own background step, so for photoList, a ListView, no children are removed.
     */
    @SuppressWarnings("deprecation")
    private void recycleViewMemory(View view) {
        Glide.get(getActivity()).getBitmapPool().clearMemory();
        Glide.get(getActivity()).clearMemory();
        System.gc();
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            if (view instanceof AdapterView) {
                return;
            }
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                recycleViewMemory(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Receives the list of chosen paths from PhotoPickerFragment; only the first is used, since
     * the picker is opened for one image.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        super.onResult(result);
        ArrayList<String> list = (ArrayList<String>) result;
        if (list != null && list.size() > 0) {
            // 对选取到的图片进行二次压缩
            File file = new File(list.get(0));
            if (file.exists()) {
                // Files over 1000 * 1024 = 1,024,000 bytes are compressed, or used as they are if
                // that fails. Smaller files are used as they are.
                if (file.length() > 1000 * 1024) {
                    // Set before compressPhoto, which overwrites it with the compressed copy's
                    // path only on success.
                    currentPhotoPath = list.get(0);
                    compressPhoto(list.get(0));
                } else {
                    currentPhotoPath = list.get(0);
                }
            } else {
                // A missing file leaves the row as it was.
                return;
            }
            // Writes to the row saved by onIndexClick.
            photoItems.get(selectedPosition).setmLocalImagePath(currentPhotoPath);
            // A new photo drops the old photo's address, so the next submit uploads it.
            photoItems.get(selectedPosition).setmTfsUrl(null);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture started by openCamera counts; a cancelled camera leaves the
        // row unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Every captured photo is compressed, whereas picked photos are compressed only above
            // the size limit.
            compressPhoto(currentPhotoPath);
            photoItems.get(selectedPosition).setmLocalImagePath(currentPhotoPath);
            // A new photo drops the old photo's address, so the next submit uploads it.
            photoItems.get(selectedPosition).setmTfsUrl(null);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compresses through ImageUtil.compressToLimit with 720 and 1280, saves the bytes as a new
     * file, and then points the field at it, not the parameter, which shadows the field. On
     * IOException a toast appears and the field keeps its old value, so the uncompressed photo is
     * used.
     */
    private void compressPhoto(String currentPhotoPath) {
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            try {
                // length() / 1024 gives kilobytes rounded down, so 1,536,000 bytes logs as 1500k.
                LogUtils.log("path", "原图:" + new File(currentPhotoPath).length() / 1024 + "k");
                ByteArrayOutputStream baos = ImageUtil.compressToLimit(currentPhotoPath, 720, 1280);
                File file = ImageUtil.saveImageFile(baos.toByteArray());
                LogUtils.log("path", "压缩后:" + file.length() / 1024 + "k");
                this.currentPhotoPath = file.getAbsolutePath();
            } catch (IOException e) {
                CommonUtils.showShortToast(activity, "请选择横向的图片!");
                e.printStackTrace();
            }
        }
    }
}
