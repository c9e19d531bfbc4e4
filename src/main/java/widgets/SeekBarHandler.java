package widgets;

import android.widget.SeekBar;

import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.calcolaCondensatore;
import org.valdavex.motoriasincronitoolsdemo.app.schemielettriciActivity;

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
                // absorbed power in kW: the bar's 0..100 spans 0..4 kW, so 27 shows "1.1"
                ((calcolaCondensatore) target).potassEdit.setText(
                        AppHelper.formatNumber(progress * 0.04, 1));
                break;

            case 2:
                // The progress is the wire count.
                ((schemielettriciActivity) target).wireCountView.setText(String.valueOf(progress));
                ((schemielettriciActivity) target).filterSchemas();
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
