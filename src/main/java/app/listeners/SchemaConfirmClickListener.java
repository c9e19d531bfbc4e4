/*
 * Confirms the schema settings dialog. With the advanced switch off, it only stores "-" under
 * advopt_m1csaa. With it on, it reads five fields, requires each to be non-empty, numeric and
 * within its range, stores the five strings and then "+", and on any failure shows an error toast
 * and returns with the dialog still open. Success shows a confirmation toast and dismisses the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import org.valdavex.motoriasincronitoolsdemo.app.Main1CreaSchemaAsyActivity;
import org.valdavex.motoriasincronitoolsdemo.app.R;

import app.ui.AppHelper;

public final class SchemaConfirmClickListener implements View.OnClickListener {
    public final Main1CreaSchemaAsyActivity activity;
    public final SwitchCompat advancedSwitch;
    public final EditText scalaField;
    public final EditText dimensionField;
    public final EditText grandCavaField;
    public final EditText spessLineaMatField;
    public final EditText spessLineaGiuntaField;
    public final Dialog dialog;

    public SchemaConfirmClickListener(Main1CreaSchemaAsyActivity activity, SwitchCompat advancedSwitch, EditText scalaField, EditText dimensionField, EditText grandCavaField, EditText spessLineaMatField, EditText spessLineaGiuntaField, Dialog dialog) {
        this.activity = activity;
        this.advancedSwitch = advancedSwitch;
        this.scalaField = scalaField;
        this.dimensionField = dimensionField;
        this.grandCavaField = grandCavaField;
        this.spessLineaMatField = spessLineaMatField;
        this.spessLineaGiuntaField = spessLineaGiuntaField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String scala;
        String dimension;
        String grandCava;
        String spessLineaMat;
        String spessLineaGiunta;
        String opzioniAvanzate;  // "+" se le opzioni avanzate sono attive, altrimenti "-"

        float fscala;
        float fdimension;
        float fgrandCava;
        float fspessLineaMat;
        float fspessLineaGiunta;

        opzioniAvanzate = "-";

        if (advancedSwitch.isChecked()) {
            opzioniAvanzate = "+";
            scala = androidx.activity.h_2.e(scalaField);
            dimension = androidx.activity.h_2.e(dimensionField);
            grandCava = androidx.activity.h_2.e(grandCavaField);
            spessLineaMat = androidx.activity.h_2.e(spessLineaMatField);
            spessLineaGiunta = androidx.activity.h_2.e(spessLineaGiuntaField);
            // An empty field stops before parsing, with the same error message used for bad
            // numbers and out-of-range values, and nothing is stored.
            if (scala.isEmpty() || dimension.isEmpty() || grandCava.isEmpty() || spessLineaMat.isEmpty() || spessLineaGiunta.isEmpty()) {

                AppHelper.showToastResId(activity.activity, R.string.errverdati_dialog_m1csaa);


                return;
            }
            try {
                fscala = Float.parseFloat(scala);
                fdimension = Float.parseFloat(dimension);
                fgrandCava = Float.parseFloat(grandCava);
                fspessLineaMat = Float.parseFloat(spessLineaMat);
                fspessLineaGiunta = Float.parseFloat(spessLineaGiunta);

                // Bounds are inclusive: scala 0.3 to 3.0, dimension 20 to 35, grandCava 10 to 25,
                // spessLineaMat 5 to 20, spessLineaGiunta 1 to 15; for example scala 3.0 passes
                // and 3.5 is rejected.
                if (fscala < 0.3f || fscala > 3.0f || fdimension < 20.0f || fdimension > 35f || fgrandCava < 10 || fgrandCava > 25f || fspessLineaMat < 5.0f || fspessLineaMat > 20f || fspessLineaGiunta < 1f || fspessLineaGiunta > 15.0f) {


                    AppHelper.showToastResId(activity.activity, R.string.errverdati_dialog_m1csaa);


                    return;
                }
            } catch (Exception numberFormatException) {
                // Text such as "abc" makes Float.parseFloat throw NumberFormatException, which
                // lands here and shows the usual error toast.
                Log.e("m1csaa_dialog error:", "" + numberFormatException.getLocalizedMessage());
                AppHelper.showToastResId(activity.activity, R.string.errverdati_dialog_m1csaa);

                return;
            }


            // The typed strings are stored, not the parsed floats, so "1.50" is saved as written;
            // writes happen only after all five checks pass, so a rejected entry leaves earlier
            // stored values untouched.
            AppHelper.putPreferenceApply(activity.activity, "scalaschema_m1csaa", scala);


            AppHelper.putPreferenceApply(activity.activity, "dimensfont_m1csaa", dimension);


            AppHelper.putPreferenceApply(activity.activity, "grandcava_m1csaa", grandCava);


            AppHelper.putPreferenceApply(activity.activity, "spesslineamat_m1csaa", spessLineaMat);


            AppHelper.putPreferenceApply(activity.activity, "spesslineagiunta_m1csaa", spessLineaGiunta);


        }

        //qui salva i risultati in persistenza

        AppHelper.putPreferenceApply(activity.activity, "advopt_m1csaa", opzioniAvanzate);



        // Only this path dismisses the dialog; every error return leaves it open so the values can
        // be corrected.
        AppHelper.showToastResId(activity.activity, R.string.daticonfermati_dialog_m1csaa);

        dialog.dismiss();
    }
}
