/*
 * Refilters the electrical schema list on every selection change. Index 0 also stores the selected
 * position in the activity's previousIndex; any other index only filters.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.valdavex.motoriasincronitoolsdemo.app.schemielettriciActivity;

public final class ElettriciSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final schemielettriciActivity activity;

    public ElettriciSpinnerListener(schemielettriciActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (index) {
            case 0:
                activity.filterSchemas();

                // previousIndex is written after filterSchemas returns, so during filtering it
                // still holds the earlier position.
                activity.previousIndex = position;
                break;
            default:
                activity.filterSchemas();

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
