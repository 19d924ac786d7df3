/*
 * Shows the rejected images of one policy, lets the user replace each one by camera or picker, and
 * sends the replacements back. onEnterFinished binds views and submits a "reqData" request, and
 * later an upload submits an "uploadImage" request, both through one RequestDispatchCallback.
 * fetchImages and uploadImageFiles take an HttpRequest and report back only by posting message
 * codes to handler, which runs on the main looper. The entry at position receives each new photo
 * path, and its slot in compressedPaths is cleared so the next upload re-sends it. compressedPaths
 * and uploadResults are kept between attempts, so a retry re-sends only the photos that changed.
 */
package com.melravex.bicycleshop.view.insurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.insurance.ImgType;
import com.melravex.bicycleshop.entity.insurance.ImgUploadAgain;
import com.melravex.bicycleshop.entity.insurance.Imgs;
import com.melravex.bicycleshop.entity.insurance.ReviewGetBycImg;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.insurance2.PhotoAdapter;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class ImageUploadFragment extends BaseFragment {
    /**
     * Request code 200, written in hex; onActivityResult checks it to recognise the camera's
     * reply.
     */
    private static final int CODE_TAKE_PHOTO = 0xc8;

    /**
     * One local file path per imgList entry, by index. A blank slot means that entry's file must
     * be resolved again and re-uploaded.
     */
    private String[] compressedPaths;

    MainActivity mainActivity;
    /**
     * Bound to the main looper so the request workers can post their result codes to the UI
     * thread.
     */
    Handler handler = new ResultHandler(this, Looper.getMainLooper());

    private View reuploadButton;
    private TextView reuploadText;
    private ListView imageList;
    private PhotoAdapter imageAdapter;
    private View footerView, footerButton, footerHint;

    private RequestDispatchCallback callback;
    private HttpRequest dataRequest, uploadRequest;

    boolean dialogShowing;
    /**
     * uploading blocks a second upload request until the worker resets it. fullSet is true once
     * the server has returned exactly 11 images, and is passed to PhotoAdapter.
     */
    private boolean uploading, fullSet;
    private ArrayList<ImgType> imgList;
    /**
     * Holds the image id, address and policy id for each imgList entry by index. It is kept across
     * attempts and sent as the update body.
     */
    private ArrayList<ImgUploadAgain> uploadResults;
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * position is the index in imgList that a returned photo replaces.
     */
    int position, type;
    private String photoPath;
    private int policyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_upload, container, false);
    }

    /**
     * Order matters: mainActivity must be set before bindViews inflates the footer with it.
     * Views must exist before bindListeners, and both before the data request can reply. Errors
     * are reported, not rethrown.
     */
    @Override
    public void onEnterFinished() {
        try {
            mainActivity = (MainActivity) getActivity();
            bindViews();
            bindListeners();
            loadPolicyImages();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @SuppressLint("InflateParams")
    private void bindViews() {
        reuploadButton = getView().findViewById(R.id.button_report);
        imageList = (ListView) getView().findViewById(R.id.listview_image);
        reuploadText = (TextView) getView().findViewById(R.id.tv_tip);
        // Inflated with no parent because showImageAdapter later adds it as the list footer.
        footerView = LayoutInflater.from(mainActivity).inflate(R.layout.view_footer_upload, null, false);
        footerHint = footerView.findViewById(R.id.footer_tip);
        footerButton = footerView.findViewById(R.id.footer_button);
        reuploadText.setText("重新上传图片");
    }

    private void bindListeners() {
        reuploadButton.setOnClickListener(new ImageUploadClickListener(this));
        footerButton.setOnClickListener(new UploadClickListener(this));
    }

    private void loadPolicyImages() {
        // Missing keys read as 0, since Bundle.getInt defaults to 0.
        policyId = getArguments().getInt("policyId");
        type = getArguments().getInt("type");

        callback = new RequestDispatchCallback(this);
        mainActivity.showLoadingDialog(getResources().getString(R.string.api_policy_detail));
        // Any earlier data request is cancelled before the field is overwritten, so only the
        // newest reply fills imgList.
        CommonUtils.cancelRequest(dataRequest);
        dataRequest = new HttpRequest(getRequestTag(), "reqData", callback);
        submitRequest(dataRequest);
    }

    final void takePhoto() {
        // Glide's memory cache is cleared and a GC is requested before the camera app takes over.
        AppConfig.enabled = false;
        Glide.get(getActivity()).clearMemory();
        System.gc();

        // Named after the current time to the second, so two shots within one second share a file
        // name.
        photoPath = ImageUtil.getImageDir() + "/" + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to photoPath, so onActivityResult reads that file and
        // ignores the returned intent.
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(it, CODE_TAKE_PHOTO);
    }

    final void openPhotoPicker() {
        AppConfig.enabled = false;
        Glide.get(getActivity()).clearMemory();
        System.gc();

        Bundle args = new Bundle();
        // Lets the picker choose one photo; onResult uses only the first path returned.
        args.putInt("surplus_count", 1);
        openFragment(PhotoPickerFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_left);
    }


    final void uploadImages() {
        // Every entry needs a path containing "/". A blank path or a bare name shows the retake
        // toast and sends nothing.
        for (int i = 0; i < imgList.size(); i++) {
            if (CommonUtils.isBlank(imgList.get(i).path) || !imgList.get(i).path.contains("/")) {
                CommonUtils.showLongToast(getActivity(), "请重新拍摄被驳回图片");
                return;
            }
        }
        // The dialog is shown on every call, but only the first call while no upload is running
        // submits a request.
        mainActivity.showLoadingDialog(getResources().getString(R.string.upload_images));
        if (!uploading) {
            uploading = true;
            CommonUtils.cancelRequest(uploadRequest);
            uploadRequest = new HttpRequest(getRequestTag(), "uploadImage", callback);
            submitRequest(uploadRequest);
        }
    }

    final void fetchImages(HttpRequest request) throws IOException, JSONException {
        // For policyId 42 the URL is SERVER_URL + "/outlet/policy/findPolicyImgsV1/42.do".
        String url = AppConfig.SERVER_URL + "/outlet/policy/findPolicyImgsV1/" + policyId + ".do";
        String result = HttpHelper.get(request, url);
        LogUtils.log(getRequestTag(), result);
        // Posted codes: 1 when the list is loaded, -2 with the server's errorCode in obj on
        // refusal, -1 on a blank reply.
        if (!CommonUtils.isBlank(result)) {
            ResultUtil.Result res = JsonUtils.fromJson2(result, ResultUtil.Result.class);
            if (res.success) {
                ReviewGetBycImg img = JsonUtils.parseNestedObject(result, "result", ReviewGetBycImg.class);
                imgList = new ArrayList<>();
                // fullSet is only ever set to true here, never back to false.
                if (img.imgs.size() == 11) {
                    fullSet = true;
                }
                for (int i = 0; i < img.imgs.size(); i++) {
                    Imgs imgs = img.imgs.get(i);
                    // Only images with status 1 are kept, and at most four. Each keeps its
                    // original index i. With status 1 at indexes 2, 5, 6, 8 and 9, only 2, 5, 6
                    // and 8 are kept.
                    if (imgs.status == 1 && imgList.size() < 4) {
                        imgList.add(new ImgType(imgs.imgId, imgs.status, imgs.imgUrl, imgs.rejectMsg, i, imgs.imgIndex));
                    }
                }
                handler.sendEmptyMessage(1);
            } else {
                Message msg = Message.obtain();
                msg.obj = res.errorCode;
                msg.what = -2;
                handler.sendMessage(msg);
            }
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    public void uploadImageFiles(HttpRequest request) {
        try {
            // Sized to imgList on the first call and reused after that, so slots already filled
            // survive a failed attempt.
            if (compressedPaths == null) {
                compressedPaths = new String[imgList.size()];
            }
            for (int i = 0; i < compressedPaths.length; i++) {
                if (CommonUtils.isBlank(compressedPaths[i])) {
                    File compressed = new File(imgList.get(i).path);
                    if (compressed == null) {
                        handler.sendEmptyMessage(-3);
                        uploading = false;
                        return;
                    }
                    // The file's absolute path, not a compressed copy; compression already
                    // happened when the photo arrived.
                    compressedPaths[i] = compressed.getAbsolutePath();
                    // A new photo drops the address of the one it replaces, so it is uploaded below.
                    if (uploadResults != null && uploadResults.size() > i) {
                        uploadResults.get(i).imgUrl = null;
                    }
                }
            }
            // All files are uploaded if no result list exists or its size differs from imgList.
            // Otherwise only the photos without an address are, so unchanged ones are not sent
            // twice after a refused update.
            if (uploadResults == null || uploadResults.size() != imgList.size()) {
                String result = HttpHelper.uploadFiles(request, AppConfig.MULTI_UPLOAD_URL, compressedPaths);
                // The server's "result" array is matched by index to imgList and to
                // compressedPaths, the order the files were sent in.
                ArrayList<String> csvList = JsonUtils.parseList(result, "result", String.class);
                uploadResults = new ArrayList<>();
                for (int i = 0; i < csvList.size(); i++) {
                    ImgUploadAgain img = new ImgUploadAgain();
                    img.imgId = imgList.get(i).imgId;
                    img.imgUrl = csvList.get(i);
                    img.policyId = policyId;
                    uploadResults.add(img);
                }
            } else {
                for (int i = 0; i < uploadResults.size(); i++) {
                    if (uploadResults.get(i).imgUrl == null) {
                        // Each missing address is uploaded as a one-file batch, and the first
                        // returned address is taken.
                        String result = HttpHelper.uploadFiles(request, AppConfig.MULTI_UPLOAD_URL, new String[] { compressedPaths[i] });
                        uploadResults.get(i).imgUrl = JsonUtils.parseList(result, "result", String.class).get(0);
                    }
                }
            }

            // The whole list is sent, so unchanged images keep their earlier addresses in the
            // update.
            String json = JsonUtils.toJson2(uploadResults);
            String url = AppConfig.SERVER_URL + "/outlet/policy/updatePolicyImg.do";
            String result = HttpHelper.postJson(request, url, json);
            ResultUtil.Result res = JsonUtils.fromJson2(result, ResultUtil.Result.class);
            if (res.success) {
                // Posted codes: 2 on success, -2 when the update is refused, -3 from the catch
                // below. uploading is cleared on each of these paths.
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(-2);
            }
            uploading = false;
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            handler.sendEmptyMessage(-3);
            uploading = false;
        }
    }

    final void showImageAdapter() {
        // The adapter shares the imgList instance, so the path and status changes made later
        // appear after notifyDataSetChanged.
        imageAdapter = new PhotoAdapter(getActivity(), imgList, fullSet);
        imageAdapter.setListener(new PolicySelectListener(this));
        imageList.addFooterView(footerView);
        footerHint.setVisibility(View.VISIBLE);
        imageList.setAdapter(imageAdapter);
    }

    final void showPhotoTip() {
        // dialogShowing is set before the dialog is built; DialogConfirmListener is given the
        // dialog it belongs to.
        dialogShowing = true;
        TwoTextDialog dialog = new TwoTextDialog(getActivity());
        dialog.setContent("拍照提示", "请务必横拍，否则图片失真，将被审核员驳回，耽误客户时间，多谢。");
        dialog.setDismissible(false);
        dialog.setCallback(new DialogConfirmListener(this, dialog));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.log(getRequestTag(), "onSaveInstance");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        // The result is cast to a list of path strings, and only its first element is used.
        ArrayList<String> pathList = (ArrayList<String>) result;
        if (pathList != null && pathList.size() > 0) {
            File file = new File(pathList.get(0));
            if (file.exists()) {
                // Files over 1,024,000 bytes are compressed (or used as they are if that fails),
                // smaller ones are used as they are. A missing file leaves the entry as it was.
                if (file.length() > 1024 * 1000) {
                    photoPath = pathList.get(0);
                    compressImage(pathList.get(0));
                } else {
                    photoPath = pathList.get(0);
                }
            } else {
                return;
            }
            // Status 0 marks the entry as replaced locally; the adapter is refreshed to show the
            // new file.
            imgList.get(position).path = photoPath;
            imgList.get(position).status = 0;
            imageAdapter.notifyDataSetChanged();

            // Clearing the cached slot makes the next upload rebuild it from the new path and
            // upload it.
            if (compressedPaths != null && compressedPaths.length > position) {
                compressedPaths[position] = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled; a cancelled shot leaves the entry unchanged.
        if (requestCode == CODE_TAKE_PHOTO && Activity.RESULT_OK == resultCode) {
            try {
                // On success this replaces the photoPath field with the compressed file, which is
                // the path stored below.
                compressImage(photoPath);
                imgList.get(position).path = photoPath;
                imgList.get(position).status = 0;
                imageAdapter.notifyDataSetChanged();
                if (compressedPaths != null && compressedPaths.length > position) {
                    compressedPaths[position] = null;
                }
            } catch (Exception ex) {
                /* Ignore */
            }
        }
    }

    /**
     * Scales the image within 720 by 1280, saves it as a new file and points the photoPath field
     * at it. On an IOException the field keeps its earlier value and a toast asks for a landscape
     * image.
     */
    private void compressImage(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            try {
                // Sizes are logged in whole KB; a 2,048,000-byte file logs as 2000k.
                LogUtils.log("path", "原图:" + new File(photoPath).length() / 1024 + "k");
                File image = ImageUtil.saveImageFile(ImageUtil.compressToLimit(photoPath, 720, 1280).toByteArray());
                LogUtils.log("path", "压缩后:" + image.length() / 1024 + "k");
                this.photoPath = image.getAbsolutePath();
            } catch (IOException e) {
                CommonUtils.showShortToast(mainActivity, "请选择横向的图片!");
                e.printStackTrace();
            }
        }
    }
}
