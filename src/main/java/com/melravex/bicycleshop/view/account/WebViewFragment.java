/*
 * Displays a web page whose title and URL come from the fragment arguments, with a back label that
 * closes the fragment through BackClickListener. Views are bound in onEnterFinished, once the
 * entry transition completes.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;

public class WebViewFragment extends BaseFragment{
	private WebView webView;
	private TextView titleView;
	private TextView backView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pg_webview, container, false);
	}

	@Override
	public void onEnterFinished() {
		bindViews(getView());
		backView.setOnClickListener(new BackClickListener(this));
	}

	private void bindViews(View view) {
		backView = (TextView) view.findViewById(R.id.back_text);
		webView = (WebView) view.findViewById(R.id.webview);
		titleView = (TextView) view.findViewById(R.id.title_text);

		// Arguments must hold title and url; a missing bundle throws here.
		String title = getArguments().getString("title");
		String url = getArguments().getString("url");
		// Zoom, wide viewport and overview mode let a page wider than the screen fit it and be
		// pinched in.
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		titleView.setText(title);
		webView.loadUrl(url);
	}
}
