/*
 * Called by the insert tasks after their write, on the main thread.
 */
package com.solbezo.task;

public interface OnTaskCompleteListener {
    void onTaskComplete();
}
