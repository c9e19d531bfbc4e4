/*
 * Handles three spinners of the motor search screen. Index 0 is the group spinner: positions above
 * 3 show a demo notice and move it back to 3, others refresh the selection. Index 1 is the flange
 * spinner: it sets imageName, the exploded view button image and the three header labels for B3,
 * B5 or B14, then refreshes only if a group is chosen. Other indexes copy their position into the
 * group spinner. Indexes other than 0 do nothing while suppressUpdates is set.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.valdavex.motoriasincronitoolsdemo.app.MainActivity3_ricercamot;
import org.valdavex.motoriasincronitoolsdemo.app.R;

import app.ui.AppHelper;

public final class RicercaMotSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final MainActivity3_ricercamot activity;

    public RicercaMotSpinnerListener(MainActivity3_ricercamot activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch(index) {
            case 0:
                // Positions 0 to 3 are accepted; choosing 5, for example, shows the demo toast and
                // puts the group spinner back to 3 without calling updateSelection here.
                if (position > 3) {

                    AppHelper.showDemoToast(activity.activity);

                    ((Spinner)activity.findViewById(R.id.spinnerGruppoM)).setSelection(3);

                } else {
                    activity.updateSelection();
                }
                break;
                case 1:
                if (!activity.suppressUpdates) {
                    ImageView btnEsploso;

                    btnEsploso = activity.findViewById(R.id.esplosoButton);

                    switch (((Spinner) activity.findViewById(R.id.spinnerFlangiatura)).getSelectedItemPosition()) {
                        case 0:
                            // Position 0 only disables the button; imageName and the header labels
                            // keep whatever values they had.
                            btnEsploso.setEnabled(false);
                            break;

                        case 1:
                            // B3
                            activity.imageName = "motoreb3";
                            btnEsploso.setEnabled(true);
                            btnEsploso.setImageResource(R.drawable.motoreb3);
                            activity.headerLabel1.setText("A");
                            activity.headerLabel2.setText("B");
                            activity.headerLabel3.setText("-");
                            // Only the B3 case clears dimField3; B5 and B14 leave its text as it
                            // was.
                            activity.dimField3.setText("");
                            break;

                        case 2:
                            // B5
                            activity.imageName = "motoreb5";
                            btnEsploso.setEnabled(true);
                            btnEsploso.setImageResource(R.drawable.motoreb5);
                            activity.headerLabel1.setText("P");
                            activity.headerLabel2.setText("N");
                            activity.headerLabel3.setText("M");
                            break;
                        case 3:
                            // B14
                            activity.imageName = "motoreb14";
                            btnEsploso.setEnabled(true);
                            btnEsploso.setImageResource(R.drawable.motoreb14);
                            activity.headerLabel1.setText("P");
                            activity.headerLabel2.setText("N");
                            activity.headerLabel3.setText("M");
                            break;
                    }

                    // aggiorna solo se è già selezionato un gruppo
                    if (((Spinner) activity.findViewById(R.id.spinnerGruppoM)).getSelectedItemPosition() > 0) {
                        activity.updateSelection();
                    }
                }
                break;
            default:
                // The same position is applied to spinnerGruppoM, so the two spinners' lists must
                // line up item for item.
                if (!activity.suppressUpdates) {
                    // allinea spinnerGruppoM all'indice selezionato
                    ((Spinner) activity.findViewById(R.id.spinnerGruppoM)).setSelection(position);
                }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
