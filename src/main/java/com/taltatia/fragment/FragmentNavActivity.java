/*
 * Keeps its own list of fragment tags next to the support FragmentManager to run a simple screen
 * stack in one container. openFragment hides or removes the top fragment and shows a new or reused
 * one; popFragment removes the top and shows the one below it; resetTo and removeFragments trim
 * the stack. Two flags serialize navigation: transitioning is set on open and cleared when the
 * entering fragment finishes entering, and locked is set on pop and cleared when the removed
 * fragment is destroyed. While either flag is set, opens and pops are ignored.
 */
package com.taltatia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestManager;
import com.taltatia.lib.http.CrashLogger;
import com.taltatia.lib.http.NetworkUtil;

import java.util.ArrayList;

/**
 * 
 * @Description:导航Activity
 * 
 */
public abstract class FragmentNavActivity extends FragmentActivity {

	/**
	 * Container view id from configure(); it must be set before the first openFragment.
	 */
	private int containerId;

	/**
	 * Tags in display order with the top last, kept in step with the fragment manager by hand.
	 */
	private ArrayList<String> backStack = new ArrayList<String>();

	/**
	 * Tags whose fragments are found and reused instead of recreated, and which popFragment
	 * refuses to pop.
	 */
	private ArrayList<String> reusableTags;

	private boolean locked;
	private boolean transitioning;

	public void configure(ArrayList<String> reusableTags, int container) {
		containerId = container;

		this.reusableTags = reusableTags;
	}

	protected void setTransitioning(boolean transitioning) {
		this.transitioning = transitioning;
	}

	protected void setLocked(boolean lock) {
		locked = lock;
	}

	public void openFragment(String fragmentTag, Bundle extras, boolean hide,
			int enterAnim, int popExitAnim) {
		try {
			// Opening the tag already on top does nothing. For example, with stack [Home, A],
			// opening A is skipped and opening Home goes ahead.
			if (backStack.isEmpty()
					|| backStack.lastIndexOf(fragmentTag) != backStack.size() - 1) {

				// Returns quietly while an earlier open is still entering or a pop is pending.
				if (transitioning || locked) {
					return;
				}

				transitioning = true;

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

				// Custom animations are set only when one is given; with 0 the entering fragment
				// clears transitioning right away.
				if (enterAnim > 0 || popExitAnim > 0) {
					transaction.setCustomAnimations(enterAnim, popExitAnim);
				}

				BaseFragment fragment = attachFragment(fragmentTag,
						hide, getSupportFragmentManager(), transaction);

				// Existing arguments are kept, so a reused fragment gets extras only if it had
				// none.
				if (extras != null && fragment.getArguments() == null) {
					fragment.setArguments(extras);
				}

				transaction.show(fragment).commit();

				// Runs after attachFragment, which may already have removed the old top entry.
				pushBackStack(fragmentTag);

				onFragmentShown(fragment);
			}
		} catch (Exception e) {
			// Failures, such as a tag that names no class, are logged and not rethrown.
			CrashLogger.log(e);
		}
	}

	private BaseFragment attachFragment(String fragmentTag, boolean hide,
			FragmentManager manager, FragmentTransaction transaction) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {

		// The old top is hidden and left on the stack when hide is true; otherwise it is removed
		// from the manager and from the tag list.
		if (!backStack.isEmpty()) {
			BaseFragment back = (BaseFragment) manager
					.findFragmentByTag(backStack.get(backStack.size() - 1));

			if (back != null) {
				back.setUserVisibleHint(false);
			}

			if (hide) {
				transaction.hide(back);
			} else {
				transaction.remove(back);

				backStack.remove(backStack.size() - 1);

				back.onRemoved();
			}
		}

		BaseFragment fragment = null;

		// Only reusable tags are looked up in the manager; every other tag gets a new instance.
		if (reusableTags != null && reusableTags.contains(fragmentTag))
			fragment = (BaseFragment) manager.findFragmentByTag(fragmentTag);

		if (fragment == null) {
			fragment = instantiateFragment(fragmentTag);

			// Added under the fragment's own tag, which the tag list assumes equals fragmentTag.
			transaction.add(containerId, fragment, fragment.getFragmentTag());
		} else {
			// A reused instance has normally run enterFinished already, and that runs only once
			// per instance, so transitioning is cleared here.
			transitioning = false;
			fragment.setUserVisibleHint(true);
		}

		return fragment;
	}

	public boolean popFragment(BaseFragment fragment, Object result,
			int exitAnim) {
		try {
			// Returns true while busy, so the back key is consumed and nothing else happens.
			if (transitioning || locked) {
				return true;
			}

			// Pops only if at least one screen would remain and the fragment is not reusable. For
			// example, with stack [Home], or when popping Home, it returns false.
			if (backStack.size() > 1
					&& (reusableTags == null || !reusableTags.contains(fragment
							.getFragmentTag()))) {

				// Stays set until the removed fragment's onDestroy calls setLocked(false).
				locked = true;

				cancelTag(fragment.getFragmentTag());

				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();

				// Drops the top tag, taken to be this fragment's; the new top is then read from
				// the list.
				backStack.remove(backStack.size() - 1);

				if (exitAnim > 0) {
					// Only an exit animation is set; the enter slot is 0 because the fragment
					// below is shown, not added.
					transaction.setCustomAnimations(0, exitAnim);
				}

				transaction.remove(fragment);

				fragment.onRemoved();

				BaseFragment top = (BaseFragment) getSupportFragmentManager()
						.findFragmentByTag(
								backStack.get(backStack.size() - 1));

				transaction.show(top).commit();

				onFragmentShown(top);

				top.setUserVisibleHint(true);

				if (result != null) {
					// The result reaches the revealed fragment 300 ms later through DelayedResult,
					// on a Handler tied to the calling thread's looper.
					new Handler().postDelayed(new DelayedResult(this, top, result), 300);
				}

				return true;
			} 
		} catch (Exception e) {
			CrashLogger.log(e);
		}

		return false;
	}

	private void pushBackStack(String fragmentTag) {
		// A reusable tag moves to the top instead of appearing twice. For example, [Home, A, B]
		// plus Home becomes [A, B, Home].
		if (reusableTags != null && reusableTags.contains(fragmentTag)) {
			backStack.remove(fragmentTag);
		}

		backStack.add(fragmentTag);
	}

	public void onFragmentShown(BaseFragment fragment) {
	};

	/**
	 * @Description:根据fragmentTag跳转到指定fragment
	 */
	public void resetTo(String fragmentTag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Removes every fragment whose class name differs from fragmentTag and leaves only that
		// tag in the list; a matching fragment is kept, but it is neither added nor shown here.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment != null && !fragment.getClass().getName().equals(fragmentTag)) {
				transaction.remove(fragment);
			}
		}
		transaction.commit();

		backStack.clear();

		backStack.add(fragmentTag);
	}
	
	/**
	 * @Description:删除fragment栈
	 */
	public void removeFragments(String fragmentTag){
		// Removes all fragments of that class and every matching tag from the list.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.getClass().getName().equals(fragmentTag)) {
				transaction.remove(fragment);
			}
		}
		transaction.commit();
		for(int i=0;i<backStack.size();i++){
			String tag=backStack.get(i);
			if(fragmentTag.equals(tag)){
				backStack.remove(i);
				// Steps the index back after a removal so that the element shifted into slot i is
				// checked too.
				i--;
			}
		}
	}

	public void submitRequest(HttpRequest request) {
		// When offline the request is never queued; its listener's onNoNetwork is called instead.
		if (NetworkUtil.isConnected(getBaseContext())) {
			RequestManager.getInstance().add(request);
		} else {
			request.getListener().onNoNetwork(request);
		}
	}
	
	public void cancelAllRequests(){
		try {
			// Errors from RequestManager are swallowed here and in the two methods below.
			RequestManager.getInstance().cancelAll();
		} catch (Exception e) {
		}
	}

	public void cancelTag(String tag) {
		try {
			RequestManager.getInstance().cancel(tag);
		} catch (Exception e) {
		}
	}

	public void removeRequest(HttpRequest request) {
		try {
			RequestManager.getInstance().remove(request);
		} catch (Exception e) {
		}
	}

	private BaseFragment instantiateFragment(String fragmentTag) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {
		// The tag must be the fully qualified name of a BaseFragment with a public no-arg
		// constructor; otherwise the exception goes up to openFragment's catch.
		Class<?> clazz = Class.forName(fragmentTag);
		return (BaseFragment) clazz.newInstance();
	}
}
