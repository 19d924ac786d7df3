/*
 * Creating one starts a PushRegIdTask worker thread; stopTask or cancel ends it.
 */
package com.melravex.bicycleshop.model;

public class TaskController {
    public BackgroundTask task = new PushRegIdTask(this);

    public void stopTask(){
        task.stop();
    }

    public void cancel() {
        stopTask();
    }
}
