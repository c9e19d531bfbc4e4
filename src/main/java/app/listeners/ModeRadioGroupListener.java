/*
 * Handles radio group changes for two screens. Index 0 casts the activity to the motor search
 * screen, saves the chosen standard as "0" for the IEC button or "1" for the NEMA button, then
 * reloads the standard. Any other index casts to the electrical schema screen and refilters it.
 * Because of these casts, each index must be paired with the matching activity type or a
 * ClassCastException follows.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.valdavex.motoriasincronitoolsdemo.app.MainActivity3_ricercamot;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.schemielettriciActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.AppHelper;

public final class ModeRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final int index;
    public final AppCompatActivity activity;

    public ModeRadioGroupListener(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch(index) {
            case 0:
                final MainActivity3_ricercamot callingActivity = (MainActivity3_ricercamot) activity;

                boolean isIECSelected = ((RadioButton) callingActivity.findViewById(R.id.iecmodeRB)).isChecked();
                boolean isNEMASelected = ((RadioButton) callingActivity.findViewById(R.id.nemamodeRB)).isChecked();

                // The buttons are read directly instead of using checkedId; if neither is checked,
                // nothing is saved and loadStandard is skipped.
                if (isIECSelected) {
                    AppHelper.putPreferenceCommit(callingActivity.activity, "standardtype", "0");
                } else if (isNEMASelected) {
                    AppHelper.putPreferenceCommit(callingActivity.activity, "standardtype", "1");
                } else {
                    return;
                }

                // Runs only after the preference write, so it follows the newly saved choice.
                callingActivity.loadStandard();
                break;
            default:
                    ((schemielettriciActivity)activity).filterSchemas();
        }


    }
}
