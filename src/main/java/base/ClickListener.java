package base;

import android.view.View;

import org.valdavex.motoriasincronitoolsdemo.app.FullscreenActivity;
import org.valdavex.motoriasincronitoolsdemo.app.SearchActivity;

import app.ui.SystemUiHelper;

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
            case 4: {
                // toggle the bars: shown again if hidden, hidden if shown
                SystemUiHelper state = ((FullscreenActivity) target).systemUiHelper;
                if (state.isFullscreen) {
                    state.view.setSystemUiVisibility(state.restoreVisibility);
                    state.isFullscreen = false;
                } else {
                    ((FullscreenActivity) target).hideRunnable.run();
                }
                break;
            }

            case 5:
                ((SearchActivity) target).openSchema(String.valueOf(v.getContentDescription()));
                break;

            default:
                break;
        }
    }
}
