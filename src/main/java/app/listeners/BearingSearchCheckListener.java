package app.listeners;

import android.widget.CompoundButton;

import org.valdavex.motoriasincronitoolsdemo.app.ricercaCuscinetto;

/**
 * Keeps at least one of the two sphere checkboxes checked. Mode 0 handles USFERA; any other mode
 * handles DSFERA.
 */
public final class BearingSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final int mode;
   public final ricercaCuscinetto bearingSearch;

    public BearingSearchCheckListener(ricercaCuscinetto bearingSearch, int mode) {
        this.mode = mode;
        this.bearingSearch = bearingSearch;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        switch (mode) {
            case 0:
                //USFERA
                bearingSearch.usferaChecked = isChecked;
                // Unchecking the last checked box re-checks the other one instead of resetting.
                // That setChecked raises its own change event, so resetRicerca runs only in the
                // else branch.
                if (!bearingSearch.dsferaChecked && !isChecked)
                    bearingSearch.dsferaCheckBox.setChecked(true);
                else
                     bearingSearch.resetRicerca();
                break;
            default:
                    //DSFERA
                bearingSearch.dsferaChecked = isChecked;
                if (!isChecked && !bearingSearch.usferaChecked)
                    bearingSearch.usferaCheckBox.setChecked(true);
                else
                    bearingSearch.resetRicerca();
                break;
        }

    }
}
