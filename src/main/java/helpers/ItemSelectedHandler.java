package helpers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.archivioActivity;
import org.valdavex.motoriasincronitoolsdemo.app.calcolaDatiMotore;

/**
 * The app's spinner handlers, one per index: 3 sorts the motor archive, 4 fills the power factor
 * for the chosen pole count, 5 applies the chosen theme.
 */
public final class ItemSelectedHandler implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final Object target;

    public ItemSelectedHandler(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (index) {
            case 3:
                // the archive's sort order: kept in "sortby", then the list is queried again
                archivioActivity archive = (archivioActivity) target;
                AppHelper.putPreferenceApply(archive, "sortby", String.valueOf(position));
                archive.dbHelper.sortBy = position;
                archive.adapter.changeCursor(archive.dbHelper.fetchAll(archive));
                archive.updateRowCount();
                break;

            case 4:
                // the pole count's usual power factor goes into cos phi
                calcolaDatiMotore motor = (calcolaDatiMotore) target;
                ((EditText) motor.findViewById(R.id.cosf_cdma)).setText(motor.powerFactorStrings[position]);
                break;

            case 5:
                AppHelper.applyThemeSetting((AppCompatActivity) target, String.valueOf(position - 1));
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
