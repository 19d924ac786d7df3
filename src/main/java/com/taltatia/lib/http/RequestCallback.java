/*
 * Contract for queued work: execute does the blocking part and may throw, while onNoNetwork is
 * optional and does nothing unless overridden.
 */
package com.taltatia.lib.http;

/**
 * The work of one request. RequestManager runs execute() on a worker thread; the callback does its
 * own HTTP calls through HttpHelper and hands results to the UI.
 */
public interface RequestCallback {

	/**
	 * Exceptions thrown here are logged through CrashLogger by RequestManager and go no further.
	 */
	void execute(HttpRequest request) throws Exception;

	/**
	 * Called instead of execute() when FragmentNavActivity finds no network.
	 */
	default void onNoNetwork(HttpRequest request) {
	}
}
