/*
 * Base screen for FragmentNavActivity. It keeps its creation bundle, turns the end of its enter
 * animation into a single onEnterFinished call that also clears the host's transitioning flag, and
 * passes navigation and HTTP requests to the host. Every tag getter returns the class name, which
 * the host uses as the fragment manager tag and as the request cancel tag. On destroy it cancels
 * its own requests and clears the host lock that a pop sets.
 */
package com.taltatia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestManager;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {

	/**
	 * Only the bundle given to onCreate; onSaveInstanceState writes nothing, so this class carries
	 * no state of its own in it.
	 */
	private Bundle savedState;

	private boolean finishing;

	public Bundle getSavedState() {
		return savedState;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedState = savedInstanceState;

		super.onCreate(savedInstanceState);

	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// An entering fragment with a custom animation gets EnterAnimationListener. One without an
		// animation calls enterFinished() at once, which clears the activity's transitioning
		// flag.
		if (enter && nextAnim > 0) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(),nextAnim);

			animation.setAnimationListener(new EnterAnimationListener(this));
			
			return animation;
		}

		if (enter && nextAnim <= 0) {
			enterFinished();
		}

		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	void enterFinished() {
		// Runs onEnterFinished() and the transitioning reset at most once per instance.
		if (!finishing) {
			finishing = true;

			onEnterFinished();

			((FragmentNavActivity) getActivity()).setTransitioning(false);
		}
	}

	public void openFragment(String fragmentTag, Bundle extras, boolean hide,
			int enterAnim, int exitAnim) {
		// Does nothing once the fragment is detached and getActivity() returns null.
		if (getActivity() != null)
			((FragmentNavActivity) getActivity()).openFragment(fragmentTag,
					extras, hide, enterAnim, exitAnim);
	}

	public void popFragment(BaseFragment fragment, Object result, int exitAnim) {
		if (getActivity() != null)
			((FragmentNavActivity) getActivity()).popFragment(fragment, result,
					exitAnim);
	}

	/**
	 * Unlike the host's submitRequest, this queues the request without checking connectivity.
	 */
	public void submitRequest(HttpRequest request) {
		RequestManager.getInstance().add(request);
	}

	public void onEnterFinished() {
	}

	/**
	 * Return true to consume the back key; MainActivity stops there and goes no further.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * The class name serves as the fragment manager tag and as the back-stack entry, so an
	 * override must still match the tag passed to openFragment.
	 */
	public String getFragmentTag() {
		return getClass().getName();
	}

	public String getRequestTag() {
		return getFragmentTag();
	}

	public String getPageTag() {
		return getFragmentTag();
	}

	public String getFragmentName() {
		return getFragmentTag();
	}

	public String getTagName() {
		return getFragmentTag();
	}

	public String getLogTag() {
		return getFragmentTag();
	}

	public void onResult(Object result) {
	}

	public void onRemoved() {
	}

	public void removeRequest(HttpRequest request) {
		// Any failure, including a detached fragment, is swallowed.
		try {
			((FragmentNavActivity) getActivity()).removeRequest(request);
		} catch (Exception e) {
		}
	}

	/**
	 * Empty override, so nothing is saved, not even the super state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState){
	}

	@Override
	public void onDestroy() {
		// super.onDestroy runs first. Then requests tagged with this fragment are cancelled, with
		// errors swallowed, and the lock that popFragment set is released so navigation can go on.
		super.onDestroy();

		try {
			((FragmentNavActivity) getActivity()).cancelTag(getFragmentTag());
		} catch (Exception e) {
		}

		((FragmentNavActivity) getActivity()).setLocked(false);
		System.gc();
	}

}
