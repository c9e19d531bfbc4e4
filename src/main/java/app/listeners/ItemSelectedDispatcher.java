package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.valdavex.motoriasincronitoolsdemo.app.conversioneActivity;

/**
 * Stores the selected spinner position on the activity. Kind 0 ignores the selection, kind 1 sets
 * initialMaterial and any other kind sets finalMaterial.
 */
public final class ItemSelectedDispatcher implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final conversioneActivity target;

    public ItemSelectedDispatcher(conversioneActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                return;
            case 1:
                target.initialMaterial = position;
                return;
            default:
                target.finalMaterial = position;
                return;
        }
    }

    /**
     * The last stored position is kept when the selection clears.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
