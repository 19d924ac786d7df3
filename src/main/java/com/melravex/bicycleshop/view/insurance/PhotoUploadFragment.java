/*
 * Lets the user fill sixteen photo slots for a policy and then uploads them. Slot taps set
 * selectedSlot and photoPath, and a picker or camera result then replaces that slot's entry in
 * datas. The upload button calls startUpload, whose UploadCallback validates and compresses the
 * photos into pathArray. It uploads them in five batches into the group lists and then posts the
 * returned URLs with postPhotoUrls. Outcomes travel as message codes through uploadHandler.
 */
package com.melravex.bicycleshop.view.insurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ImgLoadList;
import com.melravex.bicycleshop.entity.insurance.BycImgUpload;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.insurance2.VehicleImageAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PhotoUploadFragment extends BaseFragment {

    /**
     * Read from the arguments in initVariable and attached to every record that postPhotoUrls
     * sends.
     */
    private int policyId;

    private ImageView infoBtn;

    private TextView uploadBtn;

    ListView photoListView;
    private VehicleImageAdapter imageAdapter;
    MainActivity activity;
    HttpRequest uploadRequest;

    /**
     * Target file of the current camera capture; it is written before the intent is launched and
     * read back in onActivityResult.
     */
    String photoPath;
    /**
     * Compressed copies of the filled slots, kept in slot order by validatePhotos; UploadCallback
     * slices it into batches by index.
     */
    String[] pathArray;
    /**
     * Batch 0 to 4 that UploadCallback sends next. It is kept after a failed batch so a retry
     * resumes there, and reset to 0 when a slot's photo changes.
     */
    int uploadStage;
    /**
     * True while an upload runs; SlotClickListener checks it so a second upload does not start.
     */
    boolean uploading;
    /**
     * When false, a slot tap shows the tip dialog instead of opening capture; CameraDialogListener
     * sets it to true.
     */
    boolean cameraEnabled;
    boolean showQR;

    ImgLoadList loadList;
    /**
     * Server results of batches 0 to 4, filled by UploadCallback and joined in this order by
     * postPhotoUrls.
     */
    ArrayList<String> firstGroup;
    ArrayList<String> secondGroup;
    ArrayList<String> thirdGroup;
    ArrayList<String> fourthGroup;
    ArrayList<String> fifthGroup;

    int selectedSlot;
    int selectedGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_photo_upload, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            LogUtils.log(getFragmentTag(), savedInstanceState.getInt("qwer"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEnterFinished() {
        // The order matters: initViews needs activity for the toast, footer and adapter, and
        // bindListeners needs the buttons that initViews finds.
        activity = (MainActivity) getActivity();
        initViews(getView());
        bindListeners();
        initVariable();
    }

    private void initVariable() {
        firstGroup = new ArrayList<>();
        secondGroup = new ArrayList<>();
        thirdGroup = new ArrayList<>();
        fourthGroup = new ArrayList<>();
        fifthGroup = new ArrayList<>();

        //接收上一个页面传递的保单ID
        policyId = getArguments().getInt("policyId");
        LogUtils.log(getFragmentTag(), policyId);

    }

    private ArrayList<String> datas;
    private View footerView;
    private View footerLayout;

    private void initViews(View view) {
        CommonUtils.showShortToast(activity, "为避免拍照出现问题,请使用手机自带清理软件进行内存清理,谢谢配合!");
        photoListView = (ListView) view.findViewById(R.id.fif_list);
        footerView = LayoutInflater.from(activity).inflate(R.layout.fragment_camera_footer_layout, null, false);
        datas = new ArrayList<>();
        // One empty string per slot; validatePhotos treats an empty string as an unfilled slot.
        for (int i = 0; i < 16; i++) {
            datas.add("");
        }
        imageAdapter = new VehicleImageAdapter(activity, datas);
        imageAdapter.setListener(new PhotoSlotListener(this));

        footerLayout = footerView.findViewById(R.id.ll_inspection_report_footer);
        uploadBtn = (TextView) footerView.findViewById(R.id.tr_submit);
        footerLayout.setVisibility(View.VISIBLE);
        photoListView.addFooterView(footerView);
        photoListView.setAdapter(imageAdapter);
        infoBtn = (ImageView) view.findViewById(R.id.iv_attention_proposal);
    }

    private void bindListeners() {
        infoBtn.setOnClickListener(new SlotClickListener(this, 1));
        uploadBtn.setOnClickListener(new SlotClickListener(this, 2));
    }

    private ArrayList<String> pickedList = new ArrayList<>();

    void startUpload(int i) {
        activity.showLoadingDialog(getResources().getString(R.string.basefragment_description_upload_photo_wait));
        CommonUtils.cancelRequest(uploadRequest);
        uploadRequest = new HttpRequest(getFragmentTag(), "uploadImage", new UploadCallback(this));
        activity.submitRequest(uploadRequest);
    }


    /**
     * True when slots 8 and 9 both hold a photo; it decides the size of pathArray and how
     * UploadCallback slices it.
     */
    boolean photoFull;

    /**
     * Passes with exactly 5 empty slots, with 6 when slot 8 or 9 is among them, or with fewer than
     * 5; otherwise it sends message 1. For example, 5 empty slots with 8 and 9 filled give a
     * pathArray of 12 holding 11 paths, while 6 empty slots including slot 9 give 11 holding 10.
     */
    final boolean validatePhotos(){
        try {
            //校验照片的数量
            photoFull = true;//照片是否全满

            int countEmpty = 0;
            //判断数量是否符合要求
            for (int c = 0; c < datas.size(); c++) {
                if (datas.get(c).equals("")) {
                    if (c == 8 || c ==9){
                        photoFull = false;
                    }
                    countEmpty++;
                }
            }
            if (countEmpty != 5) {
                if (countEmpty == 6 && photoFull) {
                    uploadHandler.sendEmptyMessage(1);
                    return false;
                }
                if (countEmpty > 6) {
                    uploadHandler.sendEmptyMessage(1);
                    return false;
                }
            }
            //校验完毕----------------------------------------------------------------
            //压缩图片并保存本地------------------------------------------------------------
            //判断照片数目
            if (photoFull) {
                pathArray = new String[datas.size() - 4];
            } else {
                pathArray = new String[datas.size() - 5];
            }
            int index = 0;
            //遍历本地选择的照片,压缩后保存本地
            for (int b = 0; b < datas.size(); b++) {
                // Any non-empty entry containing a slash passes, since an external storage path
                // contains one as well; each match is compressed to at most 720 by 1280 and saved.
                if (!datas.get(b).equals("") && (datas.get(b).contains(Environment.getExternalStorageDirectory().getPath()) || datas.get(b).contains("/"))) {
                    ByteArrayOutputStream bao = ImageUtil.compressToLimit(datas.get(b), 720, 1280);
                    File file = ImageUtil.saveImageFile(bao.toByteArray());
                    // A failed save sends message 5, which asks the user to lower the image
                    // quality.
                    if (file == null) {
                        uploading = false;
                        uploadHandler.sendEmptyMessage(5);
                        return false;
                    }
                    pathArray[index] = file.getAbsolutePath();
                    index++;
                }
            }
            return true;
        } catch (final Exception e) {
            uploading = false;
            uploadHandler.sendEmptyMessage(0);
            ErrorReporter.report(e);
            return false;
        }
    }

    ArrayList<String> uploadList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 is the camera intent; the file written to photoPath replaces slot selectedSlot.
        // uploadStage goes back to 0 because pathArray is rebuilt from datas on the next upload.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (uploadStage != 0){
                uploadStage = 0;
            }
            datas.remove(selectedSlot);
            datas.add(selectedSlot, photoPath);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        if (uploadStage != 0){
            uploadStage = 0;
        }
        // The picker result is read as a list of paths, and its first entry fills selectedSlot.
        pickedList = (ArrayList<String>) result;
        datas.remove(selectedSlot);
        datas.add(selectedSlot, pickedList.get(0));
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Tags each URL with a category index by its position, following the batch sizes. With 10 URLs
     * (3,2,1,2,2), positions 0-2 get 0, 3-4 get 1, 5 gets 4, 6-7 get 2 and 8-9 get 3. With 11 URLs
     * (3,2,2,2,2), positions 5-6 get 4, 7-8 get 2 and the rest get 3.
     */
    final void postPhotoUrls(HttpRequest request) {
        ArrayList<String> loadedList = new ArrayList<>();
        loadedList.addAll(firstGroup);
        loadedList.addAll(secondGroup);
        loadedList.addAll(thirdGroup);
        loadedList.addAll(fourthGroup);
        loadedList.addAll(fifthGroup);

        ArrayList<BycImgUpload> list = new ArrayList<>();

        for (int g = 0; g < loadedList.size(); g++) {
            BycImgUpload bycImgUpload = new BycImgUpload();
            bycImgUpload.imgUrl = loadedList.get(g).toString();
            if (loadedList.size()==10){
                if (g<3){
                    bycImgUpload.index = 0;
                } else if (g>2 && g<5){
                    bycImgUpload.index = 1;
                } else if (g>4 && g<6){
                    bycImgUpload.index = 4;
                } else if (g>5 && g<8){
                    bycImgUpload.index = 2;
                } else {
                    bycImgUpload.index = 3;
                }
            } else {
                if (g<3){
                    bycImgUpload.index = 0;
                } else if (g>2 && g<5){
                    bycImgUpload.index = 1;
                } else if (g>4 && g<7){
                    bycImgUpload.index = 4;
                } else if (g>6 && g<9){
                    bycImgUpload.index = 2;
                } else {
                    bycImgUpload.index = 3;
                }
            }
            bycImgUpload.policyId = policyId;
            list.add(bycImgUpload);
        }
        String result;
        try {
            LogUtils.log(getFragmentTag(), JsonUtils.toJson2(list));
            // The JSON reply reaches the handler as message 4; any failure sends message 0.
            result = HttpHelper.postJson(request, AppConfig.SERVER_URL + "/outlet/policy/uploadPolicyImg.do", JsonUtils.toJson2(list));
            LogUtils.log(getFragmentTag(), "result=" + result);
            Message message = Message.obtain();
            message.obj = result;
            message.what = 4;
            uploadHandler.sendMessage(message);
        } catch (Exception e) {
            LogUtils.log(getFragmentTag(), "请求失败：" + e.getMessage()+uploadStage);
            uploadHandler.sendEmptyMessage(0);
            ErrorReporter.report(e);
        }
    }

    //回收图片资源
    void releaseViewTree(View v) {
        // Detaches background drawables and empties nested ViewGroups. AdapterView subclasses are
        // left out of recursion and removal because they throw on removeAllViews.
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                releaseViewTree(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Chooses the tip text by showQR and makes the dialog non-cancellable, so only its buttons
     * close it. CameraDialogListener then continues the capture for selectedSlot on confirm.
     */
    final void showTipDialog() {
        if (!cameraEnabled) {
            String content;
            if (showQR){
                content = "请使用一张或两张照片显示完整的五通码信息。";
            } else {
                content = "请务必横拍，否则图片失真，将被审核员驳回，耽误客户时间，多谢。";
            }
            TwoTextDialog tipDialog = new TwoTextDialog(activity);
            tipDialog.setContent("拍照提示", content);
            tipDialog.setCancelable(false);
            tipDialog.setCallback(new CameraDialogListener(this, tipDialog));
        }
    }

    /**
     * Created with the fragment, so messages posted by the upload code are handled on the thread
     * that built it.
     */
    Handler uploadHandler = new UploadHandler(this);

}
