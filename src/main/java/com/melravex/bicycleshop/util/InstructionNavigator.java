/*
 * Opens WebViewFragment on one of two fixed instruction pages. It passes the caller's title and
 * the page address in the arguments and uses a slide-in transition.
 */
package com.melravex.bicycleshop.util;

import android.os.Bundle;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.account.WebViewFragment;

public class InstructionNavigator {
	public static void openPlcInstruction(BaseFragment fragment, String title) {
		Bundle args = new Bundle();
		// Both methods build the same bundle keys and transition and differ only in the page
		// address.
		args.putString("title", title);
		args.putString("url", "http://portal.example/plc/instruction.html");
		fragment.openFragment(WebViewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public static void openStoreInstruction(BaseFragment fragment, String title) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", "http://guide.example/reference/storeAppInstruction");
		fragment.openFragment(WebViewFragment.class.getName(), args, true, R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
