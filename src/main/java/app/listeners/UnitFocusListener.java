/*
 * Turns the number typed into one field of a conversion screen into a single value stored in the
 * activity's inputValue, then calls conversioneVolumeTime.convertVolumeTime with that activity.
 * One listener is built per field, and its unitIndex picks the arithmetic. On focus gain every
 * branch only records the view in focusedView. On focus loss every branch reads the text, rejects
 * empty, non-numeric and non-positive input, then scales and stores it. The scaling divides by 60,
 * by 3600 or by nothing and then applies one of six factors, and the eighteen branches cover each
 * of those pairings once.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.conversioneVolumeTime;

public final class UnitFocusListener implements View.OnFocusChangeListener
{
    /**
     * Fixed at construction. Values 0 to 16 select their own branch, and any other value,
     * including a negative one, runs the default branch.
     */
    public final int unitIndex;
    /**
     * Shared with every listener on the same screen, so focusedView and inputValue hold whatever
     * the most recent focus event wrote, from whichever field raised it.
     */
    public final conversioneVolumeTime activity;
    public UnitFocusListener(conversioneVolumeTime target, int targetIndex) {
        this.unitIndex = targetIndex;
        this.activity = target;
    }
    /**
     * On focus gain only the view is recorded in focusedView. On focus loss the text is checked
     * and, if it is a positive number, turned into inputValue, and then convertVolumeTime runs. The
     * view must be an EditText or the cast throws ClassCastException.
     */
    @Override
    public final void onFocusChange(View v, boolean gainFocus)
    {
        // each index converts the value of its own field into the common base value
        switch (this.unitIndex)
        {

            // Cases 0, 1, 2, 15, 16 and the default divide by 60 first. Cases 3 to 8 divide by
            // 3600, and cases 9 to 14 apply only their factor.
            case 0:
                // No text is read on focus gain, so entering a field never changes inputValue;
                // only leaving it can.
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        // The cast runs only on focus loss, so a non-EditText view passes the gain
                        // path and fails the first time it loses focus.
                        EditText editText=(EditText)v;
                        // This one string feeds the empty test, isNumeric and parseDouble, so all
                        // three judge exactly the same text.
                        String sm = androidx.activity.h_2.e(editText);
                        // Empty text is ignored, and focus loss leaves inputValue untouched.
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                // Text that isNumeric rejects is overwritten with "> Error <"
                                // and nothing is converted.
                                editText.setText("> Error <");
                            }
                            else
                                {double d = Double.parseDouble(sm);
                                    // Zero is rejected along with negatives. The message is shown
                                    // and inputValue keeps its previous value.
                                    if (d <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        // The getClass() result is unused. The call only throws
                                        // NullPointerException if utils is null, since
                                        // showToastResId is invoked statically.
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 3 gives dl = 3 / 60 = 0.05, and inputValue
                                        // becomes 0.05 * 1000 = 50.
                                        double dl = d/60;
                                        activity.inputValue =  (dl*1000);
                                        // Conversion runs only after a new inputValue has been
                                        // stored. Every rejected input leaves the method before
                                        // this call.
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;
            // Case 1 pairs the 60 divisor with division by 61.023744, the same factor that cases 7
            // and 13 use.
            case 1:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        // An empty string is skipped silently: there is no toast and no "> Error
                        // <", and the field stays blank.
                        String sl = androidx.activity.h_2.e(editText);
                        if (!sl.equals(""))
                        {
                            // On rejection the typed text is replaced, so the user loses it and
                            // must retype the value. inputValue and the conversion are left alone.
                            if (!AppHelper.isNumeric(sl))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double l = Double.parseDouble(sl);
                                    // The test runs on the typed number before scaling, so any
                                    // positive entry passes even when the stored value comes out
                                    // very small.
                                    if (l <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 3661.42464 gives 3661.42464 / 60 = 61.023744, and
                                        // dividing by 61.023744 stores about 1.
                                        activity.inputValue = (l/60)/61.023744;
                                        // Invoked through the class with the activity as argument,
                                        // and only after inputValue holds the new number.
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 2 pairs the 60 divisor with division by 0.035314667, the factor that cases 8
            // and 14 also use.
            case 2:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sl = androidx.activity.h_2.e(editText);
                        if (!sl.equals(""))
                        {
                            if (!AppHelper.isNumeric(sl))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double l = Double.parseDouble(sl);
                                    if (l <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        // err1_cmp is the single message for zero and negative
                                        // input in every branch. Non-numeric input gets the
                                        // in-field text instead of a toast.
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 2.11888002 gives 2.11888002 / 60 = 0.035314667,
                                        // so inputValue becomes about 1.
                                        activity.inputValue = (l/60)/0.035314667;
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 3 is the first of six branches that divide by 3600. It applies no factor
            // afterwards, so it stores 1/60 of what case 15 stores for the same text.
            case 3:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double d = Double.parseDouble(sm);
                                    if (d <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 7200 stores 7200 / 3600 = 2.
                                        activity.inputValue =  (d/3600);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;
            // Case 4 uses the 3600 divisor with the multiplier 4.546099, which cases 10 and 16
            // also apply.
            case 4:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double gal = Double.parseDouble(sm);
                                    if (gal <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 3600 gives 3600 / 3600 = 1, so inputValue becomes
                                        // 4.546099.
                                        activity.inputValue = ((gal/3600)*4.546099);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;
            // Case 5 uses the 3600 divisor with the multiplier 3.78541, which case 11 and the
            // default branch share.
            case 5:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double g = Double.parseDouble(sm);
                                    if (g <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 7200 gives 2, and 2 * 3.78541 stores 7.57082.
                                        activity.inputValue = ((g/3600)*3.78541);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 6 multiplies by 1000 like case 0 but divides by 3600 instead of 60, so the same
            // text stores one sixtieth of case 0's value.
            case 6:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double g = Double.parseDouble(sm);
                                    if (g <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 18 gives 18 / 3600 = 0.005, and 0.005 * 1000
                                        // stores 5.
                                        activity.inputValue =  ((g/3600)*1000);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 7 divides by 3600 and then by 61.023744.
            case 7:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double l = Double.parseDouble(sm);
                                    if (l <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        double dl = l/3600;
                                        // Typing 219685.4784 gives dl = 61.023744, so inputValue
                                        // becomes about 1. The extra parentheses change nothing.
                                        activity.inputValue =  ((dl/61.023744));
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 8 divides by 3600 and then by 0.035314667.
            case 8:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double g = Double.parseDouble(sm);
                                    if (g <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 127.1328012 gives 127.1328012 / 3600 =
                                        // 0.035314667, so inputValue becomes about 1.
                                        activity.inputValue = ((g/3600)/0.035314667);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 9 is the identity: the typed number itself becomes inputValue, and every other
            // branch stores a fixed multiple of this one for the same text.
            case 9:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double d = Double.parseDouble(sm);
                                    if (d <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 2.5 stores 2.5. Only the empty, numeric and
                                        // positive checks stand between the field and inputValue.
                                        activity.inputValue =  d;
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 10 applies 4.546099 with no time divisor.
            case 10:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double g = Double.parseDouble(sm);
                                    if (g <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 2 stores 2 * 4.546099 = 9.092198.
                                        activity.inputValue =  (g*4.546099);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 11 applies 3.78541 with no time divisor.
            case 11:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double gal = Double.parseDouble(sm);
                                    if (gal <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 2 stores 7.57082, the same value case 5 stores
                                        // for 7200, because 7200 / 3600 = 2.
                                        activity.inputValue =  (gal*3.78541);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 12 multiplies by 1000 with no time divisor. Its braces are indented
            // differently, but its steps match the other branches.
            case 12:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sm = androidx.activity.h_2.e(editText);
                        if (!sm.equals(""))
                        {
                            if (!AppHelper.isNumeric(sm))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double l = Double.parseDouble(sm);
                                if (l <= 0)
                                {AppHelper helper = activity.utils;
                                    conversioneVolumeTime  act = activity.host;
                                    helper.getClass();
                                    AppHelper.showToastResId(act, R.string.err1_cmp);
                                }
                                else {
                                    // Typing 0.5 stores 0.5 * 1000 = 500.
                                    activity.inputValue =  (l*1000);
                                    conversioneVolumeTime.convertVolumeTime(activity);
                                     }
                               }
                        }
                    }
                break;

            // Case 13 divides by 61.023744 with no time divisor.
            case 13:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sin = androidx.activity.h_2.e(editText);
                        if (!sin.equals(""))
                        {
                            if (!AppHelper.isNumeric(sin))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double d = Double.parseDouble(sin);
                                    if (d <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 122.047488 stores 122.047488 / 61.023744 = 2, up
                                        // to double rounding.
                                        activity.inputValue = (d/61.023744);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 14 divides by 0.035314667 with no time divisor.
            case 14:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String sl = androidx.activity.h_2.e(editText);
                        if (!sl.equals(""))
                        {
                            if (!AppHelper.isNumeric(sl))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double l = Double.parseDouble(sl);
                                    if (l <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 0.070629334 stores 0.070629334 / 0.035314667 = 2,
                                        // up to double rounding.
                                        activity.inputValue = (l/0.035314667);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 15 divides by 60 with no factor after it.
            case 15:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String s = androidx.activity.h_2.e(editText);
                        if (!s.equals(""))
                        {
                            if (!AppHelper.isNumeric(s))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double gal = Double.parseDouble(s);
                                    if (gal <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 30 stores 30 / 60 = 0.5.
                                        activity.inputValue = (gal/60);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Case 16 divides by 60 and multiplies by 4.546099.
            case 16:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String s = androidx.activity.h_2.e(editText);
                        if (!s.equals(""))
                        {
                            if (!AppHelper.isNumeric(s))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double gal = Double.parseDouble(s);
                                    if (gal <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 60 gives 60 / 60 = 1, so inputValue becomes
                                        // 4.546099.
                                        activity.inputValue = ((gal/60)*4.546099);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                break;

            // Handles index 17 and every index outside 0 to 16, dividing by 60 and multiplying by
            // 3.78541. An out-of-range index gets this arithmetic rather than an error.
            default:
                if (gainFocus)
                { this.activity.focusedView = v; }
                else
                    {
                        EditText editText=(EditText)v;
                        String s = androidx.activity.h_2.e(editText);
                        if (!s.equals(""))
                        {
                            if (!AppHelper.isNumeric(s))
                            {
                                editText.setText("> Error <");
                            }
                            else
                                {double gal = Double.parseDouble(s);
                                    if (gal <= 0)
                                    {AppHelper helper = activity.utils;
                                        conversioneVolumeTime  act = activity.host;
                                        helper.getClass();
                                        AppHelper.showToastResId(act, R.string.err1_cmp);
                                    }
                                    else {
                                        // Typing 120 gives 120 / 60 = 2, and 2 * 3.78541 stores
                                        // 7.57082.
                                        activity.inputValue = ((gal/60)*3.78541);
                                        conversioneVolumeTime.convertVolumeTime(activity);
                                         }
                                }
                        }
                    }
                // Every case ends in break. Without one, leaving a field would fall into the next
                // branch, parse the text again and overwrite inputValue with that branch's
                // arithmetic.
                break;
        }//end switch
    }//end onFocusChange
}
