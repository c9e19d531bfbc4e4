/*
 * Checks and scales a power typed into one of several fields on the conversionePotenza screen once
 * the field loses focus, then starts the shared conversion. Gaining focus records the view on the
 * activity. Losing focus reads the field and leaves empty text alone. Text that is not numeric
 * gets an error marker, and a zero or negative value gets the err1_cmp toast. Otherwise the value
 * times a per-kind factor goes into inputValue before the static convertPower is called. Kinds 0
 * to 6 have their own cases, and every other kind, negatives included, takes the default factor.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.activity.h_2;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.conversionePotenza;

import app.ui.AppHelper;

public final class PowerFocusDispatcher implements View.OnFocusChangeListener {
    /**
     * Picks the conversion factor and is fixed at construction.
     */
    public final int kind;
    /**
     * The activity that receives focusedView and inputValue and is passed to convertPower. It is
     * held directly, so no casts are needed.
     */
    public final conversionePotenza target;

    /**
     * Stores target and kind without checks.
     */
    public PowerFocusDispatcher(conversionePotenza target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        conversionePotenza conversionepotenza = this.target;
        switch (kind) {
            case 0:
                // Focus arriving only records the view; nothing is parsed until focus leaves.
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
                    return;
                }
                // The cast means these listeners must be attached only to EditText views.
                EditText editText = (EditText) view;
                String obj = h_2.e(editText);
                // Empty text returns silently and keeps the previous inputValue.
                if (obj.equals("")) {
                    return;
                }
                // Text that fails isNumeric is replaced by the marker, and nothing is
                // converted.
                if (!AppHelper.isNumeric(obj)) {
                    editText.setText("> Error <");
                    return;
                }
                // Reached only after isNumeric has accepted the text.
                double parseDouble = Double.parseDouble(obj);
                // Zero or negative input shows the toast and leaves both inputValue and the field
                // text unchanged.
                if (parseDouble <= 0.0d) {
                    // The toast comes from the static showToastResId with host as the target.
                    // utils is fetched, but only getClass is called on it.
                    AppHelper appHelper = conversionepotenza.utils;
                    conversionePotenza conversionepotenza2 = conversionepotenza.host;
                    appHelper.getClass();
                    AppHelper.showToastResId(conversionepotenza2, R.string.err1_cmp);
                    return;
                }
                // Kind 0 is unscaled, so inputValue holds this field's unit, which is what
                // convertPower works from.
                conversionepotenza.inputValue = parseDouble;
                // convertPower is static and takes the activity, then reads the inputValue just
                // stored, so the assignment must come first.
                conversionePotenza.convertPower(conversionepotenza);
                return;
            // Kinds 1 onward match kind 0 except for the factor.
            case 1:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
                    return;
                }
                EditText editText2 = (EditText) view;
                String obj2 = h_2.e(editText2);
                // equals("") behaves like isEmpty. Whitespace-only text is not empty and goes on
                // to isNumeric.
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
                if (parseDouble2 <= 0.0d) {
                    AppHelper appHelper2 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza3 = conversionepotenza.host;
                    appHelper2.getClass();
                    AppHelper.showToastResId(conversionepotenza3, R.string.err1_cmp);
                    return;
                }
                // Multiplies by the shared AppHelper.kwPerHp constant rather than a literal, so
                // changing that constant changes this field's conversion.
                conversionepotenza.inputValue = AppHelper.kwPerHp * parseDouble2;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            case 2:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble3 <= 0.0d) {
                    AppHelper appHelper3 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza4 = conversionepotenza.host;
                    appHelper3.getClass();
                    AppHelper.showToastResId(conversionepotenza4, R.string.err1_cmp);
                    return;
                }
                // Example: 1000 × 0.0002930711111 stores 0.2930711111.
                conversionepotenza.inputValue = 0.0002930711111d * parseDouble3;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            case 3:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble4 <= 0.0d) {
                    AppHelper appHelper4 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza5 = conversionepotenza.host;
                    appHelper4.getClass();
                    AppHelper.showToastResId(conversionepotenza5, R.string.err1_cmp);
                    return;
                }
                // Example: 1000 × 0.00002259696776 stores 0.02259696776.
                conversionepotenza.inputValue = 2.259696776E-5d * parseDouble4;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            case 4:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble5 <= 0.0d) {
                    AppHelper appHelper5 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza6 = conversionepotenza.host;
                    appHelper5.getClass();
                    AppHelper.showToastResId(conversionepotenza6, R.string.err1_cmp);
                    return;
                }
                // Like kind 1, this takes its factor from AppHelper, here kwPerCv.
                conversionepotenza.inputValue = AppHelper.kwPerCv * parseDouble5;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            case 5:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble6 <= 0.0d) {
                    AppHelper appHelper6 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza7 = conversionepotenza.host;
                    appHelper6.getClass();
                    AppHelper.showToastResId(conversionepotenza7, R.string.err1_cmp);
                    return;
                }
                // Example: 10 × 0.001163 stores 0.01163.
                conversionepotenza.inputValue = parseDouble6 * 0.001163d;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            case 6:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble7 <= 0.0d) {
                    AppHelper appHelper7 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza8 = conversionepotenza.host;
                    appHelper7.getClass();
                    AppHelper.showToastResId(conversionepotenza8, R.string.err1_cmp);
                    return;
                }
                // Example: 100 × 0.0013558180656 stores 0.13558180656.
                conversionepotenza.inputValue = parseDouble7 * 0.0013558180656d;
                conversionePotenza.convertPower(conversionepotenza);
                return;
            // Any kind other than 0 to 6 lands here, so an unexpected kind still converts, using
            // this last factor.
            default:
                if (hasFocus) {
                    conversionepotenza.focusedView = view;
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
                if (parseDouble8 <= 0.0d) {
                    AppHelper appHelper8 = conversionepotenza.utils;
                    conversionePotenza conversionepotenza9 = conversionepotenza.host;
                    appHelper8.getClass();
                    AppHelper.showToastResId(conversionepotenza9, R.string.err1_cmp);
                    return;
                }
                // Example: 10 × 0.00980665 stores 0.0980665.
                conversionepotenza.inputValue = parseDouble8 * 0.00980665d;
                conversionePotenza.convertPower(conversionepotenza);
                return;
        }
    }
}
