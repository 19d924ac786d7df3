/*
 * Holds one request's identity and cancellation state, shared between the thread that cancels and
 * the worker that runs it. RequestManager sets the future when it queues the work, and HttpHelper
 * binds each call just before sending it. Cancelling stops whichever of the two exists and sets a
 * flag, so work not yet started and calls bound later are cancelled too.
 */
package com.taltatia.lib.http;

import com.squareup.okhttp.Call;

import java.util.concurrent.Future;

/**
 * One queued request: a tag (the owning screen, used to cancel by screen), a name and the callback
 * that does the work.
 */
public class HttpRequest {
	private final String tag;
	private final String name;
	private final RequestCallback listener;
	private final Task task = new Task();

	/**
	 * Written and read by both UI and worker threads, hence volatile.
	 */
	private volatile String url;
	private volatile boolean canceled;
	private volatile Future<?> future;
	private volatile Call call;

	public HttpRequest() {
		// With a null tag, RequestManager.cancel(tag) never matches this request.
		this(null, null, null);
	}

	public HttpRequest(String tag, String name, RequestCallback listener) {
		this.tag = tag;
		this.name = name;
		this.listener = listener;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}

	/**
	 * The last URL sent for this request.
	 */
	public String getUrl() {
		return url;
	}

	public RequestCallback getListener() {
		return listener;
	}

	public Task getTask() {
		return task;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void cancel() {
		task.cancel();
	}

	void setFuture(Future<?> future) {
		this.future = future;
	}

	/**
	 * Binds the call about to be sent; a request already cancelled cancels it at once.
	 */
	void setCall(Call call, String url) {
		this.call = call;
		this.url = url;
		// Covers a cancel that came before this call was bound; a later cancel reaches the call
		// through Task.cancel.
		if (canceled) {
			call.cancel();
		}
	}

	public class Task {
		/**
		 * Stops the queued work and the call in flight.
		 */
		public void cancel() {
			// The flag goes first, so a job that has not started skips execute and a call bound
			// afterwards is cancelled in setCall.
			canceled = true;
			Future<?> f = future;
			if (f != null) {
				// true interrupts the worker thread if execute is already running.
				f.cancel(true);
			}
			Call c = call;
			if (c != null) {
				c.cancel();
			}
		}
	}
}
