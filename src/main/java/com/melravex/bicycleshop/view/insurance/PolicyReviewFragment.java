/*
 * Drives the screen for reviewing a policy's uploaded images. When entry finishes it binds views,
 * reads the type, policyId and FtType arguments plus the session role, and sets up the step strip.
 * For type 0 with a role other than 2 it also adds footer evaluate and reject buttons, and in
 * every case it then starts the image request. LoadImagesTask fills data through reviewHandler,
 * and the image adapter's listeners fill approvedIds, rejectedIds and rejectReasons, which
 * ReviewClickListener and RejectImgsTask read. Back presses and the back button can send an unlock
 * request whose reply also arrives through reviewHandler.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.insurance.ReviewGetBycImg;
import com.melravex.bicycleshop.entity.insurance.StepEntity;
import com.melravex.bicycleshop.entity.insurance.StepStatus;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.UserSession;

import java.util.ArrayList;

public class PolicyReviewFragment extends BaseFragment {

    /**
     * Set only in the type 1 branch for roles other than 2 and in the type 0 branch for roles
     * other than 2; in every other case it stays null.
     */
    ArrayList<StepEntity> steps;

    /**
     * Index into rejectedIds where RejectImgsTask resumes; the task sets it to each index as it
     * reaches it, and RejectReasonListener resets it to 0 whenever a new rejection is added.
     */
    int rejectProgress;


    private LinearLayout footerLayout;

    /**
     * Each request is kept so that a pending request of the same kind can be cancelled before a
     * new one is submitted; the tasks also pass these objects to HttpHelper.
     */
    HttpRequest imgRequest, rejectRequest, unlockRequest;

    /**
     * Image positions stored as strings. approvedIds holds approved positions. rejectedIds and
     * rejectReasons are parallel lists matched by index.
     */
    ArrayList<String> approvedIds, rejectedIds, rejectReasons;
    InsuranceStepsController stepsController;
    private ImageView backButton;
    ListView listView;
    MainActivity activity;
    private TextView evaluateButton, rejectButton;
    ReviewGetBycImg data;
    StepStatus stepStatus;
    private View statusView, footerView;
    /**
     * type and policyId come from the arguments, and userRole comes from UserSession at setup
     * time.
     */
    int policyId, type, userRole;
    /**
     * Stays 0 when the argument is absent or reading it throws.
     */
    int ftType = 0;
    // 是否有状态为1的图片
    private boolean hasPendingImg;


    /**
     * Created with the fragment so that tasks and listeners can post to it; it handles message
     * codes 0 to 5.
     */
    Handler reviewHandler = new ReviewHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy_review, container,
                false);
    }

    /**
     * Setup runs here rather than in onCreateView. Views must be bound before initFromArguments
     * touches statusView and listView.
     */
    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();
        bindViews(getView());
        bindListeners();
        initFromArguments();
    }

    private void initFromArguments() {
        // 初始化图片列表, 类型, 保单ID等
        approvedIds = new ArrayList<String>();
        rejectedIds = new ArrayList<String>();
        rejectReasons = new ArrayList<String>();
        // Bundle.getInt returns 0 for a missing key, so an absent type takes the type 0 path.
        type = getArguments().getInt("type");
        policyId = getArguments().getInt("policyId");
        try {
            ftType = getArguments().getInt("FtType");
        } catch (Exception e) {
            ftType = 0;
        }
        userRole = UserSession.getInstance().getRole();
        // With type 1, role 2 only hides the status strip. Other roles get the step grid but no
        // footer buttons.
        if (type == 1) {
            // 根据权限展示步骤
            if (userRole == 2) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                steps = (ArrayList<StepEntity>) getArguments().getSerializable(
                        "steps");
                stepsController = new InsuranceStepsController(this, steps);
                stepsController.setPolicyId(policyId);
            }
        } else if (userRole != 2 && type == 0) {
            // Stores the opened policy id in a static field on AppConfig, where code outside this
            // fragment can read it.
            AppConfig.openPolicyId = policyId;
            statusView.setVisibility(View.VISIBLE);
            steps = (ArrayList<StepEntity>) getArguments().getSerializable(
                    "steps");
            // 添加底部按钮
            footerView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_review_footer, null, false);
            // The footer is added before any adapter is set; the adapter is only set later, when
            // message 1 arrives.
            listView.addFooterView(footerView);
            footerLayout = (LinearLayout) footerView
                    .findViewById(R.id.footerView);
            footerLayout.setVisibility(View.VISIBLE);
            evaluateButton = (TextView) footerView
                    .findViewById(R.id.button_evaluate_title);
            rejectButton = (TextView) footerView.findViewById(R.id.button_reject_title);
            evaluateButton.setOnClickListener(new ReviewClickListener(this,
                    ReviewClickListener.ACTION_EVALUATION));
            rejectButton.setOnClickListener(new ReviewClickListener(this,
                    ReviewClickListener.ACTION_REJECT));
            // Built after steps is read, so the controller receives the list passed in the
            // arguments.
            stepsController = new InsuranceStepsController(this, steps);
            stepsController.setPolicyId(policyId);
        } else {
            // In this branch steps and stepsController both stay null.
            statusView.setVisibility(View.VISIBLE);
        }
        // 数据后期加载
        loadImages();
    }

    private void bindViews(View view) {
        statusView = view.findViewById(R.id.statusLayout);
        backButton = (ImageView) view.findViewById(R.id.button_back);
        listView = (ListView) view.findViewById(R.id.listview_review_images);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ReviewClickListener(this,
                ReviewClickListener.ACTION_BACK));
    }

    // 加载预览图片
    private void loadImages() {
        // reviewHandler hides this dialog on message 1 or 5.
        activity.showLoadingDialog(getResources().getString(
                R.string.message_loading_photos));
        // Any earlier image request is cancelled before the new one replaces imgRequest.
        CommonUtils.cancelRequest(imgRequest);
        imgRequest = new HttpRequest(getPageTag(), "getBycImg",
                new LoadImagesTask(this));
        activity.submitRequest(imgRequest);
    }

    /**
     * Scans every image and, if any has status 1, sets this page's step, found by its page tag, to
     * state 3 and redraws the steps. Example: statuses 0, 1, 2 mark the step; all 0 leave it
     * unchanged unless hasPendingImg was already true, because it is never reset.
     */
    final void updateStepStates() {
        for (int i = 0; i < data.imgs.size(); i++) {
            if (data.imgs.get(i).status == 1) {
                hasPendingImg = true;
            }
        }
        if (hasPendingImg) {
            steps.get(stepsController.getStepIndex(getPageTag())).setState(3);
            stepsController.updateSteps(steps);

        }
    }

    @Override
    public boolean onBackPressed() {
        // Only type 0 with role 3 and ftType 0 consumes the press and unlocks; the screen is then
        // popped by reviewHandler when message 3 reports success. Every other case returns false
        // and leaves the press to the caller.
        if (type == 0 && userRole == 3 && ftType == 0) {
            unlockPolicy();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancels any pending unlock request and submits a new one, whose UnlockTask posts message 3.
     */
    final void unlockPolicy() {
        CommonUtils.cancelRequest(unlockRequest);
        unlockRequest = new HttpRequest(getPageTag(), "debLocking",
                new UnlockTask(this));
        activity.submitRequest(unlockRequest);
    }

}
