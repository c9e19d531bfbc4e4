package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.ricercaCuscinetto;

/**
 * Index 0 handles Dspinner with bit 0x001, index 1 handles DspinnerXtra with 0x002, and any other
 * index handles BspinnerXtra with 0x004.
 */
public final class BearingSearchSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final ricercaCuscinetto bearingSearch;

    public BearingSearchSpinnerListener(ricercaCuscinetto bearingSearch, int index) {
        this.index = index;
        this.bearingSearch = bearingSearch;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        switch(index) {
            case 0:
                // Position 0 means no choice and is ignored. A real choice disables the spinner
                // and sets its bit in abilitazioneSpinnerXtra, so each bit is set at most once while the
                // spinner stays disabled.
                if (pos > 0) {
                    bearingSearch.abilitazioneSpinnerXtra |= 0x001;
                    bearingSearch.Dspinner.setEnabled(false);
                    // When the other two dimensions are also chosen, the full action runs through
                    // a buttonConvert click. Otherwise readData(1) runs on the partial selection.
                    if (bearingSearch.DspinnerXtra.getSelectedItemPosition() > 0 && bearingSearch.BspinnerXtra.getSelectedItemPosition() > 0)
                        bearingSearch.findViewById(R.id.buttonConvert).performClick();
                    else
                        bearingSearch.readData(1);
                }
                break;
            case 1:
                if (pos > 0) {
                    //d upper
                    bearingSearch.DspinnerXtra.setEnabled(false);
                    bearingSearch.abilitazioneSpinnerXtra |= 0x002;

                    if (bearingSearch.Dspinner.getSelectedItemPosition() > 0 && bearingSearch.BspinnerXtra.getSelectedItemPosition() > 0)
                        bearingSearch.findViewById(R.id.buttonConvert).performClick();
                    else
                        bearingSearch.readData(1);
                }
                break;

            default:
                if (pos > 0) {
                    bearingSearch.BspinnerXtra.setEnabled(false);
                    bearingSearch.abilitazioneSpinnerXtra |= 0x004;

                    if (bearingSearch.Dspinner.getSelectedItemPosition() > 0 && bearingSearch.DspinnerXtra.getSelectedItemPosition() > 0)
                        bearingSearch.findViewById(R.id.buttonConvert).performClick();
                    else
                        bearingSearch.readData(1);
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
