/*
 * Solves a two-pulley belt drive. From any three of the two diameters and two speeds it finds the
 * fourth. It then either checks a given centre distance and reports belt length and arc of
 * contact, or suggests a centre distance with its belt length. onCreate binds the five input
 * fields and the result field. calcola reads them, writes a solved value back into its own input
 * field and puts the report into the result field, while the reset menu items clear every field.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class puleggeActivity extends AppCompatActivity {

    public puleggeActivity activityRef;

    public EditText dpET;
    public EditText dpOutputET;
    public EditText dpRpmET;
    public EditText dpRpmOutputET;
    public EditText IET;
    public EditText risultatoET;
    public final AppHelper helper = new AppHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pulegge);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activityRef = this;

        dpET = findViewById(R.id.dpET_pec);
        dpOutputET = findViewById(R.id.DPET_pec);
        dpRpmET = findViewById(R.id.dprpmET_pec);
        dpRpmOutputET = findViewById(R.id.DPrpmET_pec);
        IET = findViewById(R.id.IET_pec);
        risultatoET = findViewById(R.id.risultato_pec);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pulegge, menu);
        return true;
    }

    public void calcola(View v) {

        StringBuilder currentText;


        // Counts the non-empty pulley fields among the four; the centre distance is not counted.
        int fieldCounter = 0;
        double r1, r2, dr1rpm, dr2rpm, I;
        String r1s, r2s, r1rpms, r2rpms, Is, solvedText;

        r1s = String.valueOf(dpET.getText());
        r2s = String.valueOf(dpOutputET.getText());
        r1rpms = String.valueOf(dpRpmET.getText());
        r2rpms = String.valueOf(dpRpmOutputET.getText());

        fieldCounter = fieldCounter + (r1s.equals("") ? 0 : 1);
        fieldCounter = fieldCounter + (r2s.equals("") ? 0 : 1);
        fieldCounter = fieldCounter + (r1rpms.equals("") ? 0 : 1);
        fieldCounter = fieldCounter + (r2rpms.equals("") ? 0 : 1);


        Is = String.valueOf(IET.getText());


        // At least three of the four must be filled; blanks then become 0, which marks the value
        // to solve. A field typed as 0 counts as filled yet is still treated as the unknown.
        if (fieldCounter < 3) {
            helper.showToast(activityRef, getString(R.string.err1_pec));
            return;
        }
        if (r1s.equals("")) r1s = "0";
        if (r2s.equals("")) r2s = "0";
        if (r1rpms.equals("")) r1rpms = "0";
        if (r2rpms.equals("")) r2rpms = "0";
        if (Is.equals("")) Is = "0";
        try {
            r1 = Double.parseDouble(r1s);
            r2 = Double.parseDouble(r2s);
            dr1rpm = Double.parseDouble(r1rpms);
            dr2rpm = Double.parseDouble(r2rpms);
            I = Double.parseDouble(Is);
        } catch (NumberFormatException e) {
            helper.showToast(activityRef, getString(R.string.err8_cdma));
            return;
        }


        solvedText = "";
        currentText = new StringBuilder();

        // A given output diameter smaller than the input one is rejected, and a zero output
        // diameter is skipped as the unknown. This check runs before solving, so a computed output
        // diameter is not checked.
        if ((r2 < r1) && (r2 > 0)) {
            helper.showToast(activityRef, getString(R.string.err2_pec));
            return;
        }
        // The first zero, in the order input diameter, input speed, output diameter, output speed,
        // is solved from diameter times speed being equal on both pulleys. If all four are given,
        // nothing is solved and solvedText stays empty. Example: 100 mm at 1400 rpm with a 200 mm
        // output gives 1400 * 100 / 200 = 700 rpm.
        if (r1 == 0) {
            r1 = (dr2rpm * r2) / dr1rpm;
            currentText = new StringBuilder(helper.formatNumber(r1, 0));
            solvedText = "dp = " + currentText + "mm";
            dpET.setText(currentText);
        } else if (dr1rpm == 0.0) {
            dr1rpm = (r2 * dr2rpm) / r1;
            currentText = new StringBuilder(helper.formatNumber(dr1rpm, 0));
            solvedText = "dp rpm = " + currentText;
            dpRpmET.setText(currentText);
        } else if (r2 == 0) {
            r2 = (r1 * dr1rpm) / dr2rpm;
            currentText = new StringBuilder(helper.formatNumber(r2, 0));
            solvedText = "DP = " + currentText + "mm";
            dpOutputET.setText(currentText);
        } else if (dr2rpm == 0.0) {
            dr2rpm = (dr1rpm * r1) / r2;
            currentText = new StringBuilder(helper.formatNumber(dr2rpm, 0));
            solvedText = "DP rpm = " + currentText;
            dpRpmOutputET.setText(currentText);
        }

        // Only a positive centre distance is checked; zero or blank goes to the suggestion branch.
        if (I > 0) {
            // The distance must reach half the diameter sum plus 20: diameters 100 and 200 need at
            // least 170 mm.
            if (I < (((r1 / 2) + (r2 / 2)) + 20)) {
                helper.showToast(activityRef, getString(R.string.err3_pec));
                return;
            } else {
                // Open belt length: 1.57 (half of pi) times the diameter sum, plus twice the
                // distance, plus the squared difference over four times the distance. Example:
                // 100, 200 and 400 give 471 + 800 + 6.25, shown as 1277 mm.
                double L = ((r1 + r2) * 1.57) + (I * 2) + ((((r2 - r1) * (r2 - r1))) / (I * 4));
                String Ls = helper.formatNumber(L, 0);
                currentText = new StringBuilder(solvedText.equals("") ? "" : solvedText + "\n\n");
                currentText.append(getString(R.string.lunghezzacinghia_pec)).append(Ls).append("mm");

                // 57 is about the degrees in a radian: the same example gives 180 - 100 / 400 * 57
                // = 165.75, shown as 166 degrees.
                double a = 180 - ((r2 - r1) / I * 57);
                String as = helper.formatNumber(a, 0);

                currentText.append("\n\n").append(getString(R.string.arcodicontatto_pec)).append(as).append("°");

                // Under 120 degrees a warning is added. Distances from the given one upward in 10
                // mm steps, staying below four times it, are then tried until the arc exceeds 123
                // degrees, and the first match with its belt length is appended.
                if (a < 120) {
                    currentText.append("\n\n").append(getString(R.string.err4_pec));
                    int maxI = Integer.parseInt(helper.formatNumber(I, 0));
                    // look for a centre distance giving a wider arc of contact
                    for (int i = maxI; i < 4 * maxI; i += 10) {
                        double rit = (r2 - r1) / i;
                        double ritgrad = (rit * 57);
                        a = 180 - ritgrad;
                        if (a > 123) {
                            currentText.append(getString(R.string.interasse_pec)).append(i).append("mm");
                            a = ((r1 + r2) * 1.57) + (i * 2) + ((((r2 - r1) * (r2 - r1))) / (i * 4));
                            Ls = helper.formatNumber(a, 0);
                            currentText.append("\n\n").append(getString(R.string.lunghezzacinghia_pec)).append(Ls).append("mm");
                            break;
                        }
                    }
                    // Without a match, a still holds an arc of at most 123 and a placeholder is
                    // appended; after a match, a holds the belt length instead.
                    if (a <= 123)
                        currentText.append(" --- ");
                }
            }
        } else {
            currentText = new StringBuilder(solvedText.equals("") ? "" : solvedText + "\n\n");
            currentText.append(getString(R.string.suggerimenti_pec));

            double I1;
            // A speed ratio under 3 suggests (r1 + r2) / 2 + r1, otherwise 1.2 * r2. Example: 100,
            // 200, 1400 and 700 rpm give ratio 2 and 150 + 100 = 250 mm.
            if (((dr1rpm / dr2rpm) < 3))
                I1 = (r1 + r2) / 2 + r1;
            else
                I1 = (r2 * 1.2);

            String I1s = helper.formatNumber(I1, 0);
            currentText.append(getString(R.string.interasse_pec)).append(I1s).append("mm");

            // Continuing the example, 100, 200 and a suggested 250 give 471 + 500 + 10, shown as
            // 981 mm.
            double L = ((r1 + r2) * 1.57) + (I1 * 2) + ((((r2 - r1) * (r2 - r1))) / (I1 * 4));
            String Ls = helper.formatNumber(L, 0);

            currentText.append("\n\n").append(getString(R.string.lunghezzacinghia_pec)).append(Ls).append("mm");
        }


        // Shown on each calculation that reaches this point, before the report replaces the result
        // field.
        helper.showDemoToast(activityRef);

        risultatoET.setText(currentText);
        risultatoET.requestFocus();
    }

    public void pictZoom_pac(View v) {
        // Passes the image name under the package name plus ".url" to the full-screen activity.
        Intent in = new Intent(activityRef, FullscreenActivity.class);
        in.putExtra(this.getPackageName() + ".url", "logopulegge");
        startActivity(in);
    }

    public void help(View v) {
        helper.showHelpToast(this, v, "_pec");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.helpme:
                helper.showManualDialogResId(this, R.string.manuale_puleggeActivity);
                return true;
            // Both reset items clear every input and the result; calcola keeps no state of its own
            // between runs.
            case R.id.resetRicerca:
            case R.id.resetRicerca1:
                dpET.setText("");
                dpRpmET.setText("");
                dpOutputET.setText("");
                dpRpmOutputET.setText("");
                dpOutputET.setText("");
                IET.setText("");
                risultatoET.setText("");

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
