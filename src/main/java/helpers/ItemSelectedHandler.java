package helpers;

import android.view.View;
import android.widget.AdapterView;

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
                break;

            case 4:
                break;

            case 5:
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
