package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX ViewPager, which no registry here serves: a frame that shows the first
 * page of its adapter; the page never changes, so page-change listeners are never called.
 */
public class ViewPager extends FrameLayout {
    /** Stand-in for ViewPager.OnPageChangeListener; nothing here calls its callbacks. */
    public interface OnPageChangeListener {
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        removeAllViews();
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.instantiateItem(this, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
    }
}
