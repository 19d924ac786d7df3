/*
 * Process-wide queue. add lists a request as active, then submits its callback to a pool of four
 * worker threads. Each job removes its request when it ends, however it ends. Cancelling by tag,
 * or cancelling everything, works on a copy of the list, so it can interleave with jobs that add
 * and remove.
 */
package com.taltatia.lib.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request's callback on a pool of worker threads and keeps the running ones, so that a
 * screen's requests can be cancelled by its tag.
 */
public final class RequestManager {
	private static final RequestManager INSTANCE = new RequestManager();

	/**
	 * At most four callbacks run at once; the rest wait in the pool's queue.
	 */
	private final ExecutorService workers = Executors.newFixedThreadPool(4);
	private final List<HttpRequest> active = new ArrayList<HttpRequest>();

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	public void add(final HttpRequest request) {
		synchronized (active) {
			// Listed before submitting, so a job that finishes at once can't try to remove it
			// before it is in the list.
			active.add(request);
		}
		// A cancel that lands between submit and setFuture finds no future yet, but it sets the
		// flag that the job checks before execute.
		request.setFuture(workers.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// A request cancelled while queued is removed without its callback ever
					// running.
					if (!request.isCanceled()) {
						request.getListener().execute(request);
					}
				} catch (Exception e) {
					CrashLogger.log(e);
				} finally {
					remove(request);
				}
			}
		}));
	}

	public void cancel(String tag) {
		for (HttpRequest request : snapshot()) {
			// A null tag cancels nothing.
			if (tag != null && tag.equals(request.getTag())) {
				request.cancel();
				remove(request);
			}
		}
	}

	public void cancelAll() {
		for (HttpRequest request : snapshot()) {
			request.cancel();
			remove(request);
		}
	}

	public void remove(HttpRequest request) {
		synchronized (active) {
			active.remove(request);
		}
	}

	private List<HttpRequest> snapshot() {
		synchronized (active) {
			// Copied under the lock, so request.cancel and remove run without holding it.
			return new ArrayList<HttpRequest>(active);
		}
	}
}
