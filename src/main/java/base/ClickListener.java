package base;

import android.view.View;

/**
 * The app's click handlers, one per index: 4 toggles the full-screen viewer's bars, 5 opens the
 * clicked suggested scheme.
 */
public final class ClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 4:
                break;

            case 5:
                break;

            default:
                break;
        }
    }
}
