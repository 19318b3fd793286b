/*
 * Groups CancelableTasks so that one synchronized cancel stops them all.
 */
package com.garlanix.music.sdk.observer;

import java.util.HashSet;
import java.util.Set;

public class CompositeCancelableTask implements CancelableTask {

    private Set<CancelableTask> taskSet = new HashSet<>();
    @Override
    public synchronized void cancel() {
        for (CancelableTask task : taskSet) {
            task.cancel();
        }
        // Cleared after cancelling, so a second cancel does not repeat the calls, and tasks added
        // later form a fresh group.
        taskSet.clear();
    }

    public synchronized void add(CancelableTask cancelableTask){
        taskSet.add(cancelableTask);
    }
}
