/*
 * Can be attached as a ViewPager page-change listener without altering paging, because all three
 * of its callbacks are empty.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import org.valdavex.motoriasincronitoolsdemo.app.parallelActivity;

/**
 * Only holds the parallelActivity reference. The page callbacks do nothing.
 */
public final class ParallelActivityRef implements ViewPager.OnPageChangeListener {
    public final parallelActivity activity;

    public ParallelActivityRef(parallelActivity activityRef) {
        // The reference is final, is set once here and is never read in this class.
        this.activity = activityRef;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
