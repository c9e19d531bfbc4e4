/*
 * Handles the buttons of a settings dialog whose host and views depend on the button pressed.
 * Actions 0 and 1 fill five text fields on a Main1CreaSchemaAsyActivity host, either from stored
 * preferences or from fixed defaults. Any other action validates input on a riempimentoActivity
 * host and closes the dialog only when every value parses. Actions 0 and 1 cast
 * materialThicknessView and jointThicknessView to EditText, but the other action casts them to
 * Spinner and Dialog, so the caller must pass views that match the action or a cast throws
 * ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.Main1CreaSchemaAsyActivity;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import org.valdavex.motoriasincronitoolsdemo.app.riempimentoActivity;

public final class SchemaDialogClickListener implements View.OnClickListener
{
    /**
     * Selects the onClick branch: 0 reloads saved values, 1 restores fixed defaults, and any other
     * number validates the input and closes the dialog.
     */
    public final int action;
    public final AppCompatActivity host;
    public final EditText scaleField;
    public final EditText dimensionField;
    public final EditText coverField;
    public final View materialThicknessView;
    /**
     * Typed only as KeyEvent.Callback so that one constructor can take either an EditText or a
     * Dialog, since both implement that interface.
     */
    public final KeyEvent.Callback jointThicknessView;

    public SchemaDialogClickListener(AppCompatActivity host, EditText scaleField, EditText dimensionField, EditText coverField, View materialThicknessView, KeyEvent.Callback jointThicknessView, int whichButton) {
        this.action = whichButton;
        this.host = host;
        this.scaleField = scaleField;
        this.dimensionField = dimensionField;
        this.coverField = coverField;
        this.materialThicknessView = materialThicknessView;
        this.jointThicknessView = jointThicknessView;
    }

    @Override
    public final void onClick(View p1)
    {
        switch (this.action)
        {
            case 0:
            {
                // The host cast is unchecked, so action 0 with a riempimentoActivity host throws
                // ClassCastException here.
                Main1CreaSchemaAsyActivity activity = (Main1CreaSchemaAsyActivity) this.host;
                AppHelper appHelper = activity.helper;
                Main1CreaSchemaAsyActivity main1CreaSchemaAsyActivity = activity.activity;
                // The getClass() result is unused. The call only throws NullPointerException when
                // helper is null, because getPreferenceOrDash is invoked statically.
                appHelper.getClass();
                String str = AppHelper.getPreferenceOrDash(main1CreaSchemaAsyActivity, "scalaschema_m1csaa");
                // "-" means no stored value, so the default is shown
                scaleField.setText(str.equals("-") ? String.valueOf(1.3F) : str);

                // Each read below uses its own preference key and replaces "-" with its own
                // fallback: 33, 14, 8 and 5.
                Main1CreaSchemaAsyActivity act1 = activity.activity;
                AppHelper helper2 = activity.helper;
                helper2.getClass();
                String str2 = AppHelper.getPreferenceOrDash(act1, "dimensfont_m1csaa");
                dimensionField.setText(str2.equals("-") ? String.valueOf(33) : str2);

                Main1CreaSchemaAsyActivity act2 = activity.activity;
                helper2.getClass();
                String str3 = AppHelper.getPreferenceOrDash(act2, "grandcava_m1csaa");
                coverField.setText(str3.equals("-") ? String.valueOf(14) : str3);

                Main1CreaSchemaAsyActivity act3 = activity.activity;
                helper2.getClass();
                String str5 = AppHelper.getPreferenceOrDash(act3, "spesslineamat_m1csaa");
                // For this action the material view must be an EditText, although the default
                // branch reads the same field as a Spinner.
                EditText editText = (EditText)materialThicknessView;
                editText.setText(str5.equals("-") ? String.valueOf(8) : str5);

                Main1CreaSchemaAsyActivity act4 = activity.activity;
                helper2.getClass();
                String str6 = AppHelper.getPreferenceOrDash(act4, "spesslineagiunta_m1csaa");
                editText = (EditText)jointThicknessView;
                editText.setText(str6.equals("-") ? String.valueOf(5) : str6);

                Main1CreaSchemaAsyActivity act5 = activity.activity;
                helper2.getClass();
                // The toast appears only after all five fields are set, so a throw in any step
                // above skips it.
                AppHelper.showToastResId(act5, R.string.campiresetinfo_dialog_m1csaa);
                break;
            }

            case 1:
            {
                // These five values match the fallbacks of action 0, so a field with no stored
                // preference shows the same value after either button. This branch writes no
                // preference.
                float scala = 1.3F;
                scaleField.setText(String.valueOf(scala));
                int dimensioni = 33;
                dimensionField.setText(String.valueOf(dimensioni));
                int copert = 14;
                coverField.setText(String.valueOf(copert));
                int spessmated = 8;
                EditText editText = (EditText)materialThicknessView;
                editText.setText(String.valueOf(spessmated));
                int spessgiuntad = 5;
                editText = (EditText)jointThicknessView;
                editText.setText(String.valueOf(spessgiuntad));
                Main1CreaSchemaAsyActivity activity2 = (Main1CreaSchemaAsyActivity)host;
                AppHelper appHelper2 = activity2.helper;
                Main1CreaSchemaAsyActivity main1CreaSchemaAsyActivity2 = activity2.activity;
                appHelper2.getClass();
                AppHelper.showToastResId(main1CreaSchemaAsyActivity2, R.string.resetinfo_dialog_m1csaa);
                break;
            }

            default:
            {
                // All three required fields are read through h_2.e before any check. An empty
                // result from any of them sends control to the err1_sff branch.
                String scal = androidx.activity.h_2.e(scaleField);
                String dimension = androidx.activity.h_2.e(dimensionField);
                String cover = androidx.activity.h_2.e(coverField);

                if (!scal.equals("") && !dimension.equals("") && !cover.equals(""))
                {
                    // the scale may be given as several values joined by "+"
                    String[] scaleintere = scal.split("\\+");
                    // Only parsing is tested here. None of the parsed numbers, the circleArea
                    // result or the spinner position is kept, so the block serves purely as a
                    // validation pass.
                    try {
                        for (String afs : scaleintere) {
                            // In this branch the host is cast to riempimentoActivity, unlike the
                            // Main1CreaSchemaAsyActivity cast of actions 0 and 1.
                            riempimentoActivity activity3 = (riempimentoActivity)host;
                            AppHelper appHelper3 = activity3.Hp;
                            Double value = Double.parseDouble(afs);
                            appHelper3.getClass();
                            // The split drops trailing empty parts but keeps leading ones. "1.3+2"
                            // checks "1.3" and "2", and "1.3+" checks only "1.3". "+1.3" yields
                            // "", which fails to parse and leads to err2_sff.
                            AppHelper.circleArea(value).doubleValue();
                        }

                        ((Spinner)materialThicknessView).getSelectedItemPosition();
                        // Dimension and cover must each parse as a double, so "3,5" fails here
                        // even though the cable field below accepts a comma.
                        Double.parseDouble(dimension);
                        Double.parseDouble(cover);
                        // Commas become dots and then each ".." becomes ".". "3,5" turns into
                        // "3.5" and "3,,5" turns into "3.5", but "3...5" turns into "3..5", which
                        // fails to parse.
                        String scol = ((riempimentoActivity)host).sezcavoET.getText()
                                .toString().trim().replace(',', '.')
                                .replace("..", ".");
                        // An empty cable field becomes "0", so that field is optional and its
                        // parse succeeds.
                        if (scol.length() <= 0)
                        {scol = "0";}

                        Double.parseDouble(scol);
                        // This toast is the only visible effect of valid input before the dialog
                        // closes.
                        AppHelper.showDemoToast(((riempimentoActivity)host).activity);
                        
                    }
                    catch (Exception nfe)
                    {
                        // Any exception in the try block, including one from showDemoToast, shows
                        // err2 and returns, so the dialog stays open for correction.
                        riempimentoActivity activita = (riempimentoActivity)host;
                        AppHelper helper2 = activita.Hp;
                        riempimentoActivity activity5 = activita.activity;
                        helper2.getClass();
                        AppHelper.showToastResId(activity5, R.string.err2_sff);
                        return;
                    }

                    ((Dialog)jointThicknessView).dismiss();

                }
                else
                {riempimentoActivity activita = (riempimentoActivity)host;
                // Reached when scale, dimension or cover is empty. err1_sff is shown, no parsing
                // is attempted, and the dialog is left open.
                AppHelper helper2 = activita.Hp;
                riempimentoActivity activity5 = activita.activity;
                helper2.getClass();
                AppHelper.showToastResId(activity5, R.string.err1_sff);
                }
                break;
            }
        }
    }
}
