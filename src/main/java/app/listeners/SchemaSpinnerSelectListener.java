/*
 * Holds three spinners of the schema creation screen to the single positions they may keep. Index
 * 0 forces spinner2 back to position 5 and shows the demo toast. Index 1 forces spinner3 to 0 with
 * the demo toast, and other indexes force spinner4 to 0 with a different error toast.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import org.valdavex.motoriasincronitoolsdemo.app.Main1CreaSchemaAsyActivity;
import org.valdavex.motoriasincronitoolsdemo.app.R;

import app.ui.AppHelper;

public final class SchemaSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final Main1CreaSchemaAsyActivity activity;

    public SchemaSpinnerSelectListener(Main1CreaSchemaAsyActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        switch (index) {
            case 0:

                // Position 5 is the only value accepted here; any other position is replaced, with
                // animation, by 5.
                if (pos != 5) {


                    ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(5, true);

                    AppHelper.showDemoToast(activity.activity);


                }
                break;
            case 1:

                if (pos > 0) {
                    ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(0, true);
                    AppHelper.showDemoToast(activity.activity);
                }

                break;
            default:
                // Same test as pos > 0: position 0 is accepted silently, and any later position is
                // reset to 0.
                if (!(pos <= 0)) {

                    ((Spinner) activity.findViewById(R.id.spinner4)).setSelection(0, true);


                    AppHelper.showToastResId(activity.activity, R.string.errimot2velnondisp_m1csaa);


                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
