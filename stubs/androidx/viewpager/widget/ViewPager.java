package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX ViewPager, which no registry here serves: a frame that shows the first
 * page of its adapter and keeps the page-change listeners it is given.
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();

    /** Stand-in for ViewPager.OnPageChangeListener; its callbacks do nothing unless overridden. */
    public interface OnPageChangeListener {
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        removeAllViews();
        adapter = pagerAdapter;
        if (adapter != null && adapter.getCount() > 0) {
            adapter.instantiateItem(this, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
