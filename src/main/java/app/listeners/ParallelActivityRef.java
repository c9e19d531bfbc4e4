package app.listeners;

import app.widget.ParallelCallback;

import org.valdavex.motoriasincronitoolsdemo.app.parallelActivity;

/**
 * Only holds the parallelActivity reference. No callback method is implemented here.
 */
public final class ParallelActivityRef implements ParallelCallback {
    public final parallelActivity activity;

    public ParallelActivityRef(parallelActivity activityRef) {
        this.activity = activityRef;
    }
}
