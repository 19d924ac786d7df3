/*
 * Shows the account balance and a list of consume records. On entry it builds the views around an
 * empty AccountDetailEntity and then submits one request. AccountDetailTask fetches the data, and
 * AccountDetailHandler parses the reply into detail and calls showDetail, which fills the balance
 * text and the adapter. The package-private fields are state shared with that task and that
 * handler.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.person.AccountDetailEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.question.adapter.ConsumeRecordAdapter;

/**
 * 账户明细界面
 */
public class AccountDetailFragment extends BaseFragment {
	private ImageView backButton;
	
	private ListView detailList;
	
	/**
	 * Created in initViews with the placeholder entity, so the list has an adapter before any
	 * reply arrives. showDetail later hands it the parsed entity.
	 */
	ConsumeRecordAdapter detailAdapter;
	
	private TextView balanceText;
	
	MainActivity activity;
	HttpRequest detailRequest;
	AccountDetailEntity detail;
	
	Handler handler = new AccountDetailHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_detail, container, false);
	}

	@Override
	public void onEnterFinished() {
		// Must be set first, because initViews passes it to the adapter and loadDetail calls
		// methods on it.
		activity = (MainActivity) this.getActivity();
		
		initViews(this.getView());
		bindListeners();
		
		loadDetail();
	}

	void initViews(View view){
		detail = new AccountDetailEntity();
		
		backButton = (ImageView) view.findViewById(R.id.img_detail_back);
		detailList = (ListView) view.findViewById(R.id.account_detail_list);
		balanceText = (TextView) view.findViewById(R.id.text_account_balance);

		detailAdapter = new ConsumeRecordAdapter(activity, detail);
		
		detailList.setAdapter(detailAdapter);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(new AccountBackClickListener(this, 0));
	}
	
	private void loadDetail(){
		activity.showLoadingDialog(activity.getResources().getString(R.string.bg_load));
		
		// The previous request, which is null on first entry, goes to CommonUtils.closeRequest
		// before the field is replaced. AccountDetailTask reads this field rather than its own
		// argument, so the field must hold the new request before it is submitted.
		CommonUtils.closeRequest(detailRequest);
		detailRequest = new HttpRequest(getRequestTag(), "getAccountDetail", new AccountDetailTask(this));
		activity.submitRequest(detailRequest);
	}

	void showDetail(AccountDetailEntity detail){
		// Built by string concatenation, so a balance of 12.5 shows as "12.5元".
		balanceText.setText(detail.balance + "元");
		detailAdapter.setAccount(detail);
		detailAdapter.notifyDataSetChanged();
	}
	
}
