/*
 * Reacts to the two spinners of the cam switch schema screen. Index 0 serves the brand spinner: it
 * picks matching schema and visual image arrays and a code list on the activity, rebuilds the type
 * spinner's adapter from those codes, resets the position state and shows the first pair of
 * images. Any other index serves the type spinner: it records the old and new positions on the
 * activity and has it redraw the schema. Both paths then call updateArrows, after the shared
 * previousIndex, currentIndex and itemCount fields have been set.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.schemi_comm_cammeActivity;

public final class CammeSchemaSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final schemi_comm_cammeActivity activity;

    public CammeSchemaSpinnerListener(schemi_comm_cammeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (index) {
            case 0:
                // All three index fields are cleared before the new arrays are chosen, so no
                // position from the previous brand carries over.
                activity.previousIndex = 0;
                activity.currentIndex = 0;
                activity.itemCount = 0;
                ArrayAdapter<String> adapter;

                switch(activity.brandSpinner.getSelectedItemPosition()) {
                    case 0:

                        activity.schemaDrawables = activity.bremasImages;
                        activity.visualDrawables = activity.interruttoreImages;
                        adapter = new ArrayAdapter<>(activity, R.layout.spinnermediumml, activity.bremasCodes);
                        break;
                    case 1:

                        activity.schemaDrawables = activity.giovenzanaImages;
                        activity.visualDrawables = activity.invertitoreImages;
                        adapter = new ArrayAdapter<>(activity, R.layout.spinnermediumml, activity.giovenzanaCodes);
                        break;
                    case 2:

                        activity.schemaDrawables = activity.lovatoImages;
                        activity.visualDrawables = activity.invertitoreRitImages;
                        adapter = new ArrayAdapter<>(activity, R.layout.spinnermediumml, activity.lovatoCodes);
                        break;
                    // Any brand position above 2 falls back to the same arrays and codes as
                    // position 0.
                    default:
                        activity.schemaDrawables = activity.bremasImages;
                        activity.visualDrawables = activity.interruttoreImages;
                        adapter = new ArrayAdapter<>(activity, R.layout.spinnermediumml, activity.bremasCodes);
                        break;
                }

                activity.typeSpinner.setAdapter(adapter);
                activity.typeSpinner.setSelection(0); // Resetta la selezione del tipo
                // itemCount is taken from schemaDrawables alone, yet visualDrawables[0] is read
                // under the same check, so a non-empty schema array needs a non-empty visual
                // array.
                activity.itemCount = activity.schemaDrawables.length;
                activity.updateArrows();

                // With an empty schema array, fixed placeholder images are shown rather than
                // indexing element 0.
                if (activity.itemCount == 0) {
                    activity.schemaView.setImageResource(R.drawable.bremas0);
                    activity.visualView.setImageResource(R.drawable.interruttore01);
                } else {
                    activity.schemaView.setImageResource(activity.schemaDrawables[0]);
                    activity.visualView.setImageResource(activity.visualDrawables[0]);
                }
                break;
            default:


                // The old currentIndex moves into previousIndex before the new position is stored,
                // so the pair records the move from the old type to the new one; updateSchema
                // receives the activity holding both.
                activity.previousIndex = activity.currentIndex;
                activity.currentIndex = position;
                schemi_comm_cammeActivity.updateSchema(activity);
                activity.updateArrows();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nessun comportamento particolare
    }
}
