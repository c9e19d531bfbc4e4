/*
 * Brings up the soft keyboard for inputField when the watched view gains focus, but only if
 * modeSwitch is in the state the index calls for. Indexes 0, 2, 3 and any unknown index run
 * identical code, so index 1 is the only one that behaves differently. The keyboard service is
 * looked up from the activity on each focus gain, and SHOW_FORCED is used to request that the
 * keyboard appear.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import org.valdavex.motoriasincronitoolsdemo.app.Main1CreaSchemaAsyActivity;

/**
 * Requests the soft keyboard for inputField when the watched view gains focus. Index 1 acts only with modeSwitch
 * off; every other index, including unknown ones, acts only with it on.
 */
public final class SoftKeyboardFocusListener implements View.OnFocusChangeListener {
    /**
     * Chooses which switch state allows the keyboard; only the value 1 changes the rule.
     */
    public final int index;
    public final Main1CreaSchemaAsyActivity activity;
    public final SwitchCompat modeSwitch;
    /**
     * The field that receives keyboard input, which need not be the view whose focus is watched.
     */
    public final EditText inputField;

    public SoftKeyboardFocusListener(Main1CreaSchemaAsyActivity activity, SwitchCompat modeSwitch, EditText inputField, int index) {
        this.index = index;
        this.activity = activity;
        this.modeSwitch = modeSwitch;
        this.inputField = inputField;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus asks for the keyboard.
        if (!hasFocus) return;
        // Apart from case 1, these branches differ only in their labels, so a change to the rule
        // must be repeated in each.
        switch (index) {
            case 0:
                if (modeSwitch.isChecked()) {
                    // The service is fetched fresh on each focus gain rather than kept in a field.
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the service is unavailable, the focus change is ignored without an error.
                    if (keyboard != null)
                        keyboard.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }


                break;
            case 1:
                // solo a interruttore disattivato
                if (!modeSwitch.isChecked()) {
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (keyboard != null)
                        keyboard.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }

                break;
            case 2:

                // Same rule as case 0: the keyboard is requested only while the switch is on.
                if (modeSwitch.isChecked()) {
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (keyboard != null)
                        keyboard.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }


                break;
            case 3:

                if (modeSwitch.isChecked()) {
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (keyboard != null)
                        keyboard.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }


                break;

            default:
                // Unknown index values fall back to the switch-on rule.
                if (modeSwitch.isChecked()) {
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (keyboard != null)
                        keyboard.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
                }


                break;
        }

    }
}
