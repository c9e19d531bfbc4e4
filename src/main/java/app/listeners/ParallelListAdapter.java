/*
 * Supplies ViewPager pages, one ImageView per drawable resource id in the activity's ICONS list.
 * The page object it returns is the view itself.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

import org.valdavex.motoriasincronitoolsdemo.app.parallelActivity;

public final class ParallelListAdapter extends PagerAdapter {
    public final parallelActivity activity;
    public final ArrayList items;

    public ParallelListAdapter(parallelActivity parent) {
        super();
        this.activity = parent;
        // Holds the activity's own list, not a copy, so changes to ICONS change getCount.
        // PagerAdapter expects notifyDataSetChanged after such a change.
        this.items = parent.ICONS;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each element must be an Integer resource id, or this cast throws ClassCastException.
        imageView.setImageResource((Integer) items.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
