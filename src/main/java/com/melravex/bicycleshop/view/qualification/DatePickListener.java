/*
 * Handles the confirm button of the fragment's date or time picker: it dismisses the dialog, then
 * acts on pickType. Type 0 shows a toast when DateUtils.isBefore says the picked date is not
 * before today; types 1 and 2 copy the picked time into the start or end time view.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.View;

import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.dialog.DatePickerDialog;

class DatePickListener implements View.OnClickListener {
	DatePickListener(ShopRegisterFragment shopFragment,DatePickerDialog dialog,int pickType){
		this.shopFragment=shopFragment;
		this.dialog=dialog;
		this.pickType=pickType;
	}
	final DatePickerDialog dialog;
	final ShopRegisterFragment shopFragment;
	final int pickType;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		switch (pickType) {
		case 0:
			if (!DateUtils.isBefore(
					dialog.getPicker().getDate(),
					DateUtils.formatNow("yyyy-MM-dd"),"yyyy-MM-dd"))
				CommonUtils.showLongToast(shopFragment.getActivity(),
						"请求选择有效的日期");
			break;
		case 1:
			shopFragment.startTimeView.setText(dialog.getPicker().getTime());
			break;
		case 2:
			shopFragment.endTimeView.setText(dialog.getPicker().getTime());
			break;
		}
	}

}
