package androidx.viewpager.widget;

import android.view.ViewGroup;

/**
 * Stand-in for AndroidX ViewPager's PagerAdapter, which no registry here serves: the pages a
 * ViewPager shows.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);
}
