/*
 * Lets the user pick local images, up to surplusCount, or take one with the camera, and returns
 * the chosen paths through popFragment. On entry it binds views, asks the system to rescan
 * external storage, builds the folder and photo adapters over its own lists, and starts
 * MediaScanThread, which fills folderMap, allPhotos and folders in the background. The thread and
 * the folder listener do not refresh adapters themselves; they post codes to PickerHandler, which
 * dismisses loadingDialog and updates the adapters. The package-private fields are the state
 * shared with these helper classes, and selectedPhotos is the one list the grid adapter and the
 * listeners all read and change.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the handler field, a Handler subclass that keeps a reference to this
 * fragment.
 */
@SuppressLint("HandlerLeak")
public class PhotoPickerFragment extends BaseFragment {

    private GridView photoGrid;
    private TextView folderButton;
    private TextView confirmButton;
    private GridView folderGrid;
    private RelativeLayout folderPanel;
    private TextView cameraButton;
    private TextView galleryButton;
    /**
     * Both animations are loaded lazily on the first togglePanel call.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Null until setupAdapters runs; PhotoItemClickListener and PickerHandler dereference it.
     */
    PhotoGridAdapter photoAdapter;
    FolderAdapter folderAdapter;
    // 图片文件夹列表
    HashMap<String, ArrayList<String>> folderMap = new HashMap<>();
    // 文件夹封面列表
    ArrayList<FolderItem> folders = new ArrayList<>();
    // 所有图片列表
    ArrayList<String> allPhotos = new ArrayList<>();
    // 最多可选中多少个
    int surplusCount = 5;
    // 文件夹封面选中项下标
    int currentFolderIndex = 0;
    // 已选图片
    ArrayList<String> selectedPhotos = new ArrayList<>();
    // 每个文件夹的图片列表
    ArrayList<String> folderPhotos = new ArrayList<>();
    // 是否显示文件夹图片列表面板
    boolean panelVisible = true;
    // Dialog
    ProgressDialog loadingDialog;
    // 拍照临时文件名
    private final String fileName = DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
    // 最终图片
    final String photoPath = ImageUtil.getImageDir() + "/" + fileName;
    // 事件处理
    Handler handler = new PickerHandler(this);


    // 生命周期


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up later in onEnterFinished.
        return inflater.inflate(R.layout.photo_picker_fragment, container, false);
    }

    /**
     * method name: bindViews.
     * description: 绑定视图.
     */
    private void bindViews(View root) {
        // Must run before setupAdapters and bindListeners, which use these fields.
        photoGrid = (GridView) root.findViewById(R.id.photo_picker_grid);
        // A transparent selector removes the default highlight on tapped cells, leaving check
        // marks to show selection.
        photoGrid.setSelector(new ColorDrawable(0));
        folderButton = (TextView) root.findViewById(R.id.photo_picker_button);
        confirmButton = (TextView) root.findViewById(R.id.photo_picker_confirm);
        folderGrid = (GridView) root.findViewById(R.id.photo_picker_list);
        folderGrid.setSelector(new ColorDrawable(0));
        folderPanel = (RelativeLayout) root.findViewById(R.id.photo_picker_panel);
        cameraButton = (TextView) root.findViewById(R.id.photo_picker_action_camera);
        galleryButton = (TextView) root.findViewById(R.id.photo_picker_action_gallery);
    }

    /**
     * method name: onEnterFinished.
     * description: 准备工作.
     */
    @Override
    public void onEnterFinished() {
        // Order matters: views must be bound before adapters attach and listeners that call into
        // them; an exception is reported and skips the remaining steps.
        try {
            bindViews(getView());
            requestMediaScan();
            setupAdapters();
            bindListeners();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * method name: requestMediaScan.
     * description: 刷新系统相册.
     */
    private void requestMediaScan() {
        try {
            // Without mounted external storage only a toast is shown and no scan broadcast is
            // sent.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getActivity(), "暂无外部存储", Toast.LENGTH_SHORT).show();
            } else {
                // From API 19 a scan-file broadcast names the storage root; older versions get the
                // media-mounted broadcast for that root instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    getActivity().sendBroadcast(intent);
                } else {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * method name: setupAdapters.
     * description: 适配器准备.
     */
    private void setupAdapters() {
        // Bundle.getInt yields 0 for a missing key, replacing the default of 5; with 0, every new
        // tap in multi-select shows the limit dialog.
        surplusCount = getArguments().getInt("surplus_count");
        // Both adapters wrap the fragment's own lists, so in-place changes to folderPhotos and
        // selectedPhotos reach them.
        folderAdapter = new FolderAdapter(getActivity(), folders);
        folderGrid.setAdapter(folderAdapter);
        photoAdapter = new PhotoGridAdapter(getActivity(), folderPhotos, selectedPhotos);
        photoGrid.setAdapter(photoAdapter);
        // Loading starts after both adapters exist because the handler messages it leads to update
        // them.
        loadImages();
    }

    /**
     * method name: bindListeners.
     * description: 绑定事件监听器.
     */
    private void bindListeners() {
        // The camera and gallery buttons both pop the fragment with no result, the same outcome as
        // confirming an empty selection.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cameraButton.setOnClickListener(new ShowImageSourceListener(this));
        galleryButton.setOnClickListener(new ShowImageSourceAltListener(this));
        // This button only opens the panel; tapping a folder in it closes it again.
        folderButton.setOnClickListener(new ToggleDrawerListener(this));
        folderGrid.setOnItemClickListener(new FolderItemClickListener(this));
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    /**
     * method name: updateConfirmButton.
     * description: 刷新“确定”按钮状态.
     */
    final void updateConfirmButton() {
        // E.g. three selected photos give a label ending in (3) on the green background; zero
        // restores the plain label and default background.
        int total = selectedPhotos.size();
        if (total > 0) {
            confirmButton.setText("确定(" + total + ")");
            confirmButton.setBackgroundResource(R.drawable.button_green_selector);
        } else {
            confirmButton.setText("确定");
            confirmButton.setBackgroundResource(R.drawable.button_selector);
        }
    }

    /**
     * method name: togglePanel.
     * description: 开、关文件夹列表.
     */
    final void togglePanel() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        }
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        }
        // panelVisible starts true, so the first call hides the panel; it must match the real
        // visibility because ConfirmClickListener and ToggleDrawerListener decide on it.
        if (panelVisible) {
            // 关闭
            panelVisible = false;
            folderPanel.startAnimation(hideAnimation);
            folderPanel.setVisibility(View.GONE);
            folderGrid.setVisibility(View.GONE);
        } else {
            // 开启
            panelVisible = true;
            folderPanel.startAnimation(showAnimation);
            folderPanel.setVisibility(View.VISIBLE);
            folderGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * method name: onActivityResult.
     * description: 获取图片回调.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 matches the camera launch in PickerHandler; on success the image written to
        // photoPath joins the selection, which is returned at once. Any other result leaves the
        // picker open unchanged.
        if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            selectedPhotos.add(photoPath);
            launchImagePicker(selectedPhotos);
        }
    }

    /**
     * method name: launchImagePicker.
     * description: 返回已选图片.
     *
     * @param selected the selected
     */
    void launchImagePicker(ArrayList<String> selected) {
        // Null and empty selections both pop with null, so the receiver gets no list in either
        // case.
        if (selected == null || selected.isEmpty()) {
            popFragment(this, null, R.anim.slide_in_top);
        } else {
            popFragment(this, selected, R.anim.slide_in_top);
        }
    }


    // 加载图片


    /**
     * method name: loadImages.
     * description: 打开对话框，加载图片并分类.
     */
    private void loadImages() {
        // No dialog or thread starts without mounted storage; otherwise the dialog stays up until
        // PickerHandler handles message 0 or 1.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "暂无外部存储", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = ProgressDialog.show(getActivity(), null, "正在加载...");
            new MediaScanThread(this).start();
        }
    }

    /**
     * method name: buildFolders.
     * description: 根据文件夹列表创建分类列表.
     *
     * @param folderMap the folder map
     * @return the array list
     */
    ArrayList<FolderItem> buildFolders(HashMap<String, ArrayList<String>> folderMap) {
        ArrayList<FolderItem> folderList;
        // An empty map yields null rather than an empty list, which MediaScanThread checks for.
        if (folderMap.size() == 0) {
            folderList = null;
        } else {
            folderList = new ArrayList<>();
            // HashMap iteration order is unspecified, so real folders follow the two fixed entries
            // in no set order.
            for (Map.Entry<String, ArrayList<String>> map : folderMap.entrySet()) {
                FolderItem folder = new FolderItem();
                String key = map.getKey();
                List<String> value = map.getValue();
                File file = new File(key);
                // The name is the directory's last segment, e.g. /sdcard/DCIM/Camera gives Camera.
                folder.setName(file.getName());
                folder.setCount(value.size());
                // Each list holds at least one path because MediaScanThread creates it with its
                // first photo, and that path is the newest under the descending query.
                folder.setCoverPath(value.get(0));
                folder.setDirPath(key);
                folderList.add(folder);
            }
        }
        return folderList;
    }


    // 退出相关


    /**
     * method name: onBackPressed.
     * description: 处理物理返回键.
     *
     * @return the boolean
     */
    @Override
    public boolean onBackPressed() {
        boolean handled;
        // Back while loading closes only the dialog and consumes the event; the scan thread keeps
        // running, and its message still updates the adapters.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    /**
     * method name: dismissLoading.
     * description: 关闭图片读取对话框.
     */
    final void dismissLoading() {
        // Does nothing when no dialog exists or it is already closed, so PickerHandler can call it
        // for every message.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * method name: onStop.
     * description: 资源回收.
     */
    @Override
    public void onStop() {
        // Asks the runtime for a garbage collection before stopping; the runtime may ignore the
        // request.
        System.gc();
        super.onStop();
    }


    // 辅助方法


    /**
     * method name: showLimitDialog.
     * description: 图片返回最大值限制（多选模式）.
     *
     * @param max the max
     */
    void showLimitDialog(Integer max) {
        // Builds a dialog without a title that closes on an outside touch or its OK button; max 5
        // gives a title naming the limit of 5.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.photo_limit_dialog);
        dialog.show();
        // 标题
        TextView title = (TextView) dialog.findViewById(R.id.photo_limit_title);
        title.setText("只能选择" + max + "张图片");
        // OK
        TextView yes = (TextView) dialog.findViewById(R.id.photo_limit_ok);
        yes.setOnClickListener(new DismissClickListener(this, dialog));
        // 设置布局
        Window window = dialog.getWindow();
        // Full width with content height makes the dialog span the screen horizontally.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
    }

}
