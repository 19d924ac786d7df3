/*
 * Runs subclass work on its own thread. The constructor starts a WorkerThread, and each schedule
 * call sets pending, can store data, and notifies the worker's monitor so that thread calls
 * process. stop, also reached through finish, clears running and pending and lets the thread end.
 */
package com.melravex.bicycleshop.model;

import com.melravex.bicycleshop.util.ErrorReporter;

public abstract class BackgroundTask {
	public abstract void process(Object data);

	Thread worker;

	boolean pending;
	Object data;
	boolean running = true;

	public BackgroundTask() {
		startWorker();
	}

	private void startWorker() {
		worker = new WorkerThread(BackgroundTask.this);
		worker.start();
	}

	public void schedule() {
		pending = true;
		try {
			synchronized (worker) {
				worker.notify();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	public boolean isPending() {
		return pending;
	}

	public void schedule(Object data) {
		this.data = data;
		pending = true;
		try {
			synchronized (worker) {
				worker.notify();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	public void clearPending() {
		pending = false;
		try {
			synchronized (worker) {
				worker.notify();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	public void stop() {
		running = false;
		pending = false;

		try {
			if (worker != null && worker.isAlive()) {
				// Interrupting makes the worker's wait throw; its loop catches that, sees running
				// false and exits.
				worker.interrupt();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			worker = null;
		}
	}

	public void start() {
		schedule();
	}

	public void submit(Object data) {
		schedule(data);
	}

	public void finish() {
		stop();
	}
}
