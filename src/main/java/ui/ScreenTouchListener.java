package ui;

import android.view.MotionEvent;
import android.view.View;

import org.valdavex.motoriasincronitoolsdemo.app.FullscreenActivity;
import org.valdavex.motoriasincronitoolsdemo.app.schemi_comm_cammeActivity;
import org.valdavex.motoriasincronitoolsdemo.app.schemielettriciActivity;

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
            case 1: {
                // touching the controls delays the auto-hide; false lets the click go on
                FullscreenActivity activity = (FullscreenActivity) target;
                activity.hideHandler.removeCallbacks(activity.hideRunnable);
                activity.hideHandler.postDelayed(activity.hideRunnable, 3000);
                return false;
            }

            case 2: {
                // The activity's scale holds the x where the finger went down.
                schemi_comm_cammeActivity camme = (schemi_comm_cammeActivity) target;
                int step = swipeStep(v, event, camme.scale);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    camme.scale = event.getX();
                } else if (step != 0
                        && camme.currentIndex + step >= 0 && camme.currentIndex + step < camme.itemCount) {
                    camme.currentIndex += step;
                    schemi_comm_cammeActivity.updateSchema(camme);
                    camme.updateArrows();
                }
                return true;
            }

            case 3: {
                schemielettriciActivity elettrici = (schemielettriciActivity) target;
                int step = swipeStep(v, event, elettrici.scale);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    elettrici.scale = event.getX();
                } else if (step != 0
                        && elettrici.currentIndex + step >= 0 && elettrici.currentIndex + step < elettrici.matchCount) {
                    elettrici.currentIndex += step;
                    schemielettriciActivity.updateSchema(elettrici);
                    elettrici.updateArrows();
                }
                return true;
            }

            default:
                return false;
        }
    }

    // On ACTION_UP: +1 for a right-to-left swipe (next), -1 for left-to-right (previous), 0 if
    // the finger moved less than 50 dp.
    private static int swipeStep(View v, MotionEvent event, float downX) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return 0;
        }
        float dx = event.getX() - downX;
        float min = 50 * v.getResources().getDisplayMetrics().density;
        return dx <= -min ? 1 : dx >= min ? -1 : 0;
    }
}
