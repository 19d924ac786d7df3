/*
 * Shows a payout confirmation text built from the HomeClaim passed under "bean", and sends the
 * confirmation when the apply button is tapped. Both buttons use ConfirmClickListener instances
 * told apart by an action code: 0 for back and 1 for confirm. The confirm path fills the request
 * field and sets the confirming flag, and ClaimConfirmHandler carries the result back to this
 * screen.
 */
package com.melravex.bicycleshop.claim;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.version.HomeClaim;

public class ClaimConfirmFragment extends BaseFragment {
	private ImageView backButton;
	private TextView tipText;
	private TextView confirmButton;

	HomeClaim claim;
	/**
	 * True while a confirmation request is in flight; ConfirmClickListener ignores further taps
	 * until the handler or the task clears it.
	 */
	boolean confirming;
	MainActivity mainActivity;
	HttpRequest request;

	/**
	 * Created without a looper, so it uses the looper of the thread that constructs the fragment.
	 */
	Handler handler = new ClaimConfirmHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_claim_confirm, container,
				false);
	}

	@Override
	public void onEnterFinished() {
		mainActivity = (MainActivity) getActivity();
		bindViews(getView());
		bindClickListeners();
		// Must be read before showTip, which reads the claim fields.
		claim = (HomeClaim) getArguments().getSerializable("bean");
		showTip();
	}

	private void showTip() {
		// An accountType other than 0, 1 or 2 leaves this empty, and the tip then names no account
		// kind.
		String typeText = "";
		switch (claim.accountType) {
		case 0:
			typeText = "支付宝";
			break;
		case 1:
			typeText = "微信支付";
			break;
		case 2:
			typeText = "银行卡";
			break;
		}
		// A null money or payAccount value is concatenated as the text "null".
		tipText.setText(
				Html.fromHtml("   请确保跟客户沟通并达成一致，一旦客户确定，示例出行公司将于三日内将"
						+ claim.money + "元汇入您的" + typeText + "账号：" + claim.payAccount + "中。"));
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(new ConfirmClickListener(this, 0));
		confirmButton.setOnClickListener(new ConfirmClickListener(this, 1));
	}

	private void bindViews(View contentView) {
		backButton = (ImageView) contentView
				.findViewById(R.id.confirm_back);
		tipText= (TextView) contentView
				.findViewById(R.id.tip_text);
		confirmButton = (TextView) contentView
				.findViewById(R.id.apply_button);
	}
}
