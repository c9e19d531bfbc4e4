package app.listeners;

import androidx.viewpager.widget.ViewPager;

import org.valdavex.motoriasincronitoolsdemo.app.parallelActivity;

/**
 * Only holds the parallelActivity reference. No callback method is implemented here.
 */
public final class ParallelActivityRef implements ViewPager.OnPageChangeListener {
    public final parallelActivity activity;

    public ParallelActivityRef(parallelActivity activityRef) {
        this.activity = activityRef;
    }
}
