/*
 * Shows a seek bar's progress as a decimal value in one of two text views: index 0 writes
 * cosphiiTextView, any other index writes cosphifTextView. It reacts to every change, whether or
 * not the user made it.
 */
package app.listeners;

import android.widget.SeekBar;

import org.valdavex.motoriasincronitoolsdemo.app.rifasamentoActivity;

public final class RifasamentoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    public final rifasamentoActivity activity;

    public RifasamentoSeekBarListener(rifasamentoActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               switch (index) {
                   case 0:
                       // Progress is divided by 100, so 85 shows as "0.85" and 100 as "1.0";
                       // String.valueOf on a double always prints at least one decimal.
                       activity.cosphiiTextView.setText(String.valueOf((double)progress / 100.0d));
                       break;
                   default:
                       activity.cosphifTextView.setText(String.valueOf((double)progress / 100.0d));

               }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
