/*
 * Checks and scales a length typed into one of several fields on the conversioneLungh screen, or
 * passes focus changes on for a SearchView. The kind chosen at construction picks the branch.
 * Kinds 0 to 7 cast target to conversioneLungh and record the focused view when focus arrives.
 * When focus leaves they read the field, reject text that is not numeric or not positive, put the
 * value times a per-kind factor into inputValue, and call the static convertLength with the
 * activity. Any other kind treats target as a SearchView. The instance holds no state beyond kind
 * and target.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.h_2;
import androidx.appcompat.widget.SearchView;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.conversioneLungh;

import app.ui.AppHelper;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    /**
     * Picks the branch in onFocusChange: 0 to 7 are the length fields, and every other value takes
     * the SearchView branch. It is fixed for the life of the listener.
     */
    public final int kind;
    /**
     * Typed only as KeyEvent.Callback so one class can hold either a conversioneLungh or a
     * SearchView. Each branch casts it, so a kind paired with the wrong target throws
     * ClassCastException on the first focus change.
     */
    public final KeyEvent.Callback target;

    /**
     * Stores both arguments without checks, so a wrong pairing only shows up when focus first
     * changes.
     */
    public FocusChangeDispatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                // Gaining focus only records which view is being edited. Conversion waits until
                // focus leaves, so a partly typed value is never converted.
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                // The view is cast to EditText, so for these kinds this listener must only be
                // attached to EditText fields.
                EditText editText = (EditText) view;
                String obj = h_2.e(editText);
                // An empty field is left alone: no marker and no toast are shown, and inputValue
                // keeps its previous value.
                if (obj.isEmpty()) {
                    return;
                }
                if (!AppHelper.isNumeric(obj)) {
                    // Text that fails isNumeric is replaced by the marker, and nothing is
                    // converted.
                    editText.setText("> Error <");
                    return;
                }
                // Reached only after isNumeric has accepted the text.
                double parseDouble = Double.parseDouble(obj);
                conversioneLungh conversionelungh = (conversioneLungh) callback;
                // Zero and negative values are refused with the err1_cmp toast, shown with host as
                // the target. The field text stays as typed and no conversion runs.
                if (parseDouble <= 0.0d) {
                    // The toast comes from the static AppHelper.showToastResId. utils is fetched,
                    // but only getClass is called on it.
                    AppHelper appHelper = conversionelungh.utils;
                    conversioneLungh conversionelungh2 = conversionelungh.host;
                    appHelper.getClass();
                    AppHelper.showToastResId(conversionelungh2, R.string.err1_cmp);
                    return;
                }
                // Kind 0 stores the number unscaled, so inputValue is in this field's unit. Every
                // other kind scales into that unit before the shared convertLength runs.
                conversionelungh.inputValue = parseDouble;
                // convertLength is static and takes the activity, then reads the inputValue set
                // just above, so the assignment must come first.
                conversioneLungh.convertLength(conversionelungh);
                return;
            // Kinds 1 to 7 repeat kind 0 step for step and differ only in the factor applied to
            // the parsed number.
            case 1:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText2 = (EditText) view;
                String obj2 = h_2.e(editText2);
                // equals("") behaves the same as isEmpty in kind 0.
                if (obj2.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj2)) {
                    // Same marker as kind 0. A later focus loss checks again whatever text is in
                    // the field by then.
                    editText2.setText("> Error <");
                    return;
                }
                double parseDouble2 = Double.parseDouble(obj2);
                conversioneLungh conversionelungh3 = (conversioneLungh) callback;
                if (parseDouble2 <= 0.0d) {
                    AppHelper appHelper2 = conversionelungh3.utils;
                    conversioneLungh conversionelungh4 = conversionelungh3.host;
                    appHelper2.getClass();
                    AppHelper.showToastResId(conversionelungh4, R.string.err1_cmp);
                    return;
                }
                // Example: 2.5 becomes 2500.0.
                conversionelungh3.inputValue = 1000.0d * parseDouble2;
                conversioneLungh.convertLength(conversionelungh3);
                return;
            case 2:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText3 = (EditText) view;
                String obj3 = h_2.e(editText3);
                if (obj3.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj3)) {
                    editText3.setText("> Error <");
                    return;
                }
                double parseDouble3 = Double.parseDouble(obj3);
                conversioneLungh conversionelungh5 = (conversioneLungh) callback;
                if (parseDouble3 <= 0.0d) {
                    AppHelper appHelper3 = conversionelungh5.utils;
                    conversioneLungh conversionelungh6 = conversionelungh5.host;
                    appHelper3.getClass();
                    AppHelper.showToastResId(conversionelungh6, R.string.err1_cmp);
                    return;
                }
                // Example: 0.003 becomes 3000.0.
                conversionelungh5.inputValue = 1000000.0d * parseDouble3;
                conversioneLungh.convertLength(conversionelungh5);
                return;
            case 3:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText4 = (EditText) view;
                String obj4 = h_2.e(editText4);
                if (obj4.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj4)) {
                    editText4.setText("> Error <");
                    return;
                }
                double parseDouble4 = Double.parseDouble(obj4);
                conversioneLungh conversionelungh7 = (conversioneLungh) callback;
                if (parseDouble4 <= 0.0d) {
                    AppHelper appHelper4 = conversionelungh7.utils;
                    conversioneLungh conversionelungh8 = conversionelungh7.host;
                    appHelper4.getClass();
                    AppHelper.showToastResId(conversionelungh8, R.string.err1_cmp);
                    return;
                }
                // Divides rather than multiplies: 1 / 0.03937 is about 25.4, so 2 becomes about
                // 50.8.
                conversionelungh7.inputValue = parseDouble4 / 0.03937d;
                conversioneLungh.convertLength(conversionelungh7);
                return;
            case 4:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText5 = (EditText) view;
                String obj5 = h_2.e(editText5);
                if (obj5.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj5)) {
                    editText5.setText("> Error <");
                    return;
                }
                double parseDouble5 = Double.parseDouble(obj5);
                conversioneLungh conversionelungh9 = (conversioneLungh) callback;
                if (parseDouble5 <= 0.0d) {
                    AppHelper appHelper5 = conversionelungh9.utils;
                    conversioneLungh conversionelungh10 = conversionelungh9.host;
                    appHelper5.getClass();
                    AppHelper.showToastResId(conversionelungh10, R.string.err1_cmp);
                    return;
                }
                // Example: 2 × 304.8 = 609.6.
                conversionelungh9.inputValue = parseDouble5 * 304.8d;
                conversioneLungh.convertLength(conversionelungh9);
                return;
            case 5:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText6 = (EditText) view;
                String obj6 = h_2.e(editText6);
                if (obj6.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj6)) {
                    editText6.setText("> Error <");
                    return;
                }
                double parseDouble6 = Double.parseDouble(obj6);
                conversioneLungh conversionelungh11 = (conversioneLungh) callback;
                if (parseDouble6 <= 0.0d) {
                    AppHelper appHelper6 = conversionelungh11.utils;
                    conversioneLungh conversionelungh12 = conversionelungh11.host;
                    appHelper6.getClass();
                    AppHelper.showToastResId(conversionelungh12, R.string.err1_cmp);
                    return;
                }
                // Example: 3 × 914.4 = 2743.2.
                conversionelungh11.inputValue = 914.4d * parseDouble6;
                conversioneLungh.convertLength(conversionelungh11);
                return;
            case 6:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText7 = (EditText) view;
                String obj7 = h_2.e(editText7);
                if (obj7.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj7)) {
                    editText7.setText("> Error <");
                    return;
                }
                double parseDouble7 = Double.parseDouble(obj7);
                conversioneLungh conversionelungh13 = (conversioneLungh) callback;
                if (parseDouble7 <= 0.0d) {
                    AppHelper appHelper7 = conversionelungh13.utils;
                    conversioneLungh conversionelungh14 = conversionelungh13.host;
                    appHelper7.getClass();
                    AppHelper.showToastResId(conversionelungh14, R.string.err1_cmp);
                    return;
                }
                // Example: 0.5 × 1609344 = 804672.0.
                conversionelungh13.inputValue = 1609344.0d * parseDouble7;
                conversioneLungh.convertLength(conversionelungh13);
                return;
            case 7:
                if (hasFocus) {
                    ((conversioneLungh) callback).focusedView = view;
                    return;
                }
                EditText editText8 = (EditText) view;
                String obj8 = h_2.e(editText8);
                if (obj8.equals("")) {
                    return;
                }
                if (!AppHelper.isNumeric(obj8)) {
                    editText8.setText("> Error <");
                    return;
                }
                double parseDouble8 = Double.parseDouble(obj8);
                conversioneLungh conversionelungh15 = (conversioneLungh) callback;
                if (parseDouble8 <= 0.0d) {
                    AppHelper appHelper8 = conversionelungh15.utils;
                    conversioneLungh conversionelungh16 = conversionelungh15.host;
                    appHelper8.getClass();
                    AppHelper.showToastResId(conversionelungh16, R.string.err1_cmp);
                    return;
                }
                // Example: 2 × 20116.8 = 40233.6.
                conversionelungh15.inputValue = parseDouble8 * 20116.8d;
                conversioneLungh.convertLength(conversionelungh15);
                return;
            // Reached for kind 8 and above and for negative kinds, since the switch has no other
            // cases.
            default:
                // The target must be a SearchView. The change is passed to its focus listener, if set,
                // with the SearchView as the view rather than the inner field.
                SearchView searchView = (SearchView) callback;
                View.OnFocusChangeListener onFocusChangeListener = searchView.getOnFocusChangeListener();
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    return;
                }
                return;
        }
    }
}
