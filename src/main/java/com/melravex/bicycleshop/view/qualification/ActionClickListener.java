/*
 * Handles every tap on the shop registration form, with one listener built per control and an
 * action code that picks the branch in onClick. Most codes store a marker in host.pendingType (0
 * brand, 1 location, 2 license, 3 store images, 4 ID card) and then open the matching sub-screen,
 * passing in any images already chosen. Other codes open a date picker in mode 0, 1 or 2, submit
 * the form, go back, toggle the agreement icon, or open the protocol instructions.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.DateUtils;
import com.melravex.bicycleshop.util.InstructionNavigator;

import java.util.ArrayList;

class ActionClickListener implements android.view.View.OnClickListener
{

	/**
	 * The code is fixed for the listener's lifetime, so one instance serves exactly one control.
	 */
	public ActionClickListener(ShopRegisterFragment host, int action)
	{
		this.host = host;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
	    	case 0:
	    		host.pendingType = 0;
	    		host.activity.openFragment(BrandFragment.class.getName(), null, true,
   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	    		break;
			case 1:
				host.pendingType = 1;
				host.activity.openFragment(MapLocationFragment.class.getName(), null, true,
						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
				break;
		 	//营业执照
			case 2:
				host.pendingType = 2;
				// licensePath must not be null here. Once a license image exists, it is sent under
				// "lccImg" with type 2; ShopInfoClickListener opens the same screen with type 1.
				if(!host.licensePath.equals("")){
					Bundle lccBundle = new Bundle();
					lccBundle.putString("lccImg", host.licensePath);
					lccBundle.putInt("type", 2);
					host.activity.openFragment(LicenseFragment.class.getName(), lccBundle, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
				}else{
					host.activity.openFragment(LicenseFragment.class.getName(), null, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
				}
				break;
			case 3:
				host.showDatePicker(0);
				break;
			case 4:
	    		host.pendingType = 3;
	    		if(host.shopImagePaths.size()!=0){
	    			Bundle bundle = new Bundle();
	    			// putStringArrayList needs an ArrayList, so the paths are copied into a new
	    			// one, and the bundle keeps that copy even if the host list changes later.
	    			bundle.putStringArrayList("ImgList", new ArrayList<String>(host.shopImagePaths));
					host.activity.openFragment(StoreImageFragment.class.getName(), bundle, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	    		}else{
	    			host.activity.openFragment(StoreImageFragment.class.getName(), null, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	    		}
				break;
			//身份证图片
			case 5:
	    		host.pendingType = 4;
	    		// A list of two or more holds the front image at 0 and the back at 1; a one-entry
	    		// list opens the screen empty.
	    		if(host.idCardPaths.size()>1){
	    			Bundle bundle = new Bundle();
	    			bundle.putString("frontImg", host.idCardPaths.get(0));
	    			bundle.putString("backImg", host.idCardPaths.get(1));
					host.activity.openFragment(IdCardFragment.class.getName(), bundle, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	    		}else{
					host.activity.openFragment(IdCardFragment.class.getName(), null, true,
	   						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
	    		}
				break;
			case 8:
				host.showDatePicker(1);
				break;
			case 9:
				host.showDatePicker(2);
				break;
            //完成
			case 7:
				// While an upload is in progress, a second tap only shows the loading dialog again
				// and returns. This stops a duplicate submission; UploadHandler clears the flag
				// when the upload ends.
				if (host.submitting) {
					host.activity.showLoadingDialog(host.getResources().getString(R.string.upload_dialog_msg));
		    		return;
		    	}
		    	if (host.validateForm()){
		    		// The toast is shown before submitForReview, and only when the form has passed
		    		// validation.
		    		if (DateUtils.isCalendarAvailable()) {
		    			Toast.makeText(host.getActivity(), host.getString(R.string.login_exit), Toast.LENGTH_SHORT).show();
		    		}
		    		host.submitForReview();
		    	}
				break;
			//返回按钮
			case 10:
				// Passing isRefresh=1 makes ShopInfoFragment.onResult reload the shop details when
				// this screen is popped.
				Bundle bundle = new Bundle();
				bundle.putInt("isRefresh", 1);
				host.activity.popFragment(host, bundle, R.anim.fragment_slide_right_exit);
				break;
			case 11:
				// Toggles the selected state on each tap, so two taps return it to where it
				// started.
				host.agreementIcon.setSelected(!host.agreementIcon.isSelected());
				break;
			case 12:
				InstructionNavigator.openPlcInstruction(host, host.protocolView.getText().toString().trim());
				break;
			// Any code without a case, such as 6, does nothing.
			default:
				break;
		}
	}

	private int action;
	final ShopRegisterFragment host;
}
