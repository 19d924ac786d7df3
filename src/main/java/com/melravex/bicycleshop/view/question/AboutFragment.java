/*
 * Shows the about screen. onCreateView only inflates the layout. onEnterFinished later looks up
 * the text views, writes the installed app's version name and attaches the two click listeners, so
 * the view fields stay null until that callback has run.
 */
package com.melravex.bicycleshop.view.question;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.upgrade.UpgradeManager;
import com.melravex.bicycleshop.util.ErrorReporter;

/**
 * 关于Fragment
 */
public class AboutFragment extends BaseFragment {
	UpgradeManager helper;

	private TextView backText;
	private TextView updateText;
	private TextView versionText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_about, container, false);
		return view;
	}

	private void initViews(View view) {
		backText = (TextView) view.findViewById(R.id.server);
		updateText = (TextView) view.findViewById(R.id.payment);
		versionText = (TextView) view.findViewById(R.id.version_text);// 版本名称
		// Asks the package manager for this app's own package and shows its versionName as "版本:"
		// followed by the name. If the lookup throws NameNotFoundException, the error is reported
		// and the version view keeps its layout text.
		try {
			String version = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			versionText.setText("版本:" + version);
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	public void onEnterFinished() {
		initViews(getView());

		bindListeners();
	}

	/**
	 * Must run after initViews, because both targets are the fields it assigns. Each listener is
	 * given this fragment.
	 */
	private void bindListeners() {
		backText.setOnClickListener(new ExitClickListener(this));
		updateText.setOnClickListener(new UpdateCheckClickListener(this));
	}
}
