package widgets;

import android.widget.SeekBar;

/**
 * The app's seek-bar handlers, one per index: 1 sets the absorbed power of the capacitor
 * calculator, 2 sets the wire count of the terminal-board schemes.
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    public final Object target;

    public SeekBarHandler(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (index) {
            case 1:
                break;

            case 2:
                break;

            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
