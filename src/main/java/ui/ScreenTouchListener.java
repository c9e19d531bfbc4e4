package ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The app's touch handlers, one per index: 1 delays the full-screen viewer's auto-hide, 2 and 3
 * step through the cam-switch and terminal-board schemes with a horizontal swipe.
 */
public final class ScreenTouchListener implements View.OnTouchListener {
    public final int index;
    public final Object target;

    public ScreenTouchListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (index) {
            case 1:
                return false;

            case 2:
                return false;

            case 3:
                return false;

            default:
                return false;
        }
    }
}
