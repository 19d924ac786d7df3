package com.melravex.bicycleshop.model;

class WorkerThread extends Thread {

	final BackgroundTask owner;

	WorkerThread(BackgroundTask backgroundTask) {
		super();
		owner = backgroundTask;
	}

	@Override
	public void run() {
		// Each pass runs process once if pending, clears pending, then waits for the next notify.
		while (owner.running) {
			if (owner.pending) {
				owner.process(owner.data);
				owner.pending = false;
			}

			try {
				// After stop, owner.worker is null. The resulting exception is caught, and the
				// loop ends because running is false.
				synchronized (owner.worker) {
					if (!owner.pending) owner.worker.wait();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
