/*
 * Runnable that hands a pop result to the fragment being revealed, through onResult, when the
 * host's delayed post fires.
 */
package com.taltatia.fragment;

class DelayedResult implements Runnable {
	final FragmentNavActivity outer;

	final BaseFragment fragment;
	final Object result;

	DelayedResult(FragmentNavActivity outer, BaseFragment fragment, Object result) {
		this.outer = outer;
		this.fragment = fragment;
		this.result = result;
	}

	@Override
	public void run() {
		fragment.onResult(result);
	}
}
