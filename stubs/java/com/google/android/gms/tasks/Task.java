// Stand-in for the Play-services Task: isComplete() is true once the work is done (read by polling
// on the main thread, set from another thread by the one that made the task).
package com.google.android.gms.tasks;

public class Task {
    public volatile boolean complete;

    public boolean isComplete() {
        return complete;
    }
}
