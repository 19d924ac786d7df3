package com.melravex.bicycleshop.model;

class WorkerThread extends Thread {

	final BackgroundTask owner;

	WorkerThread(BackgroundTask backgroundTask) {
		super();
		owner = backgroundTask;
	}

	@Override
	public void run() {
		// Each pass clears pending and runs process once if it was set, then waits for the next
		// notify unless work was scheduled meanwhile.
		while (owner.running) {
			if (owner.pending) {
				owner.pending = false;
				owner.process(owner.data);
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
