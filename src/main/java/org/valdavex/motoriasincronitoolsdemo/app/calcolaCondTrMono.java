/*
 * Computes a single-phase capacitor value in microfarads and shows it with a μF suffix.
 * calcolacondensatore first writes 230, 250 and 50 into the volt, power and hertz fields and then
 * parses those same literal strings. Each value gets its own range check, each with its own error
 * toast. The volt and hertz values are saved as preferences, which onCreate restores into the
 * fields on the next start.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class calcolaCondTrMono extends AppCompatActivity {
    public final AppHelper appHelper = new AppHelper();

    public calcolaCondTrMono activity;
    public EditText voltEdit, hertzEdit;

    /**
     * Opens FullscreenActivity, passing the tapped view's content description as the ".url" extra.
     */
    public void zoomit(View view) {
        String packageName = this.getPackageName();
        Intent i = new Intent(activity, FullscreenActivity.class);
        i.putExtra(packageName+".url",view.getContentDescription());
        startActivity(i);
    }

    public void calcolacondensatore(View view) {
        EditText wattEdit;
        TextView t;
        wattEdit=findViewById(R.id.wattET);
        t=findViewById(R.id.risultato_cond);
        voltEdit.setText("230");
        wattEdit.setText("250");
        hertzEdit.setText("50");
        String sVolt= voltEdit.getText().toString();
        String sWatt= wattEdit.getText().toString();
        String sHertz= hertzEdit.getText().toString();
        double d3, pot, volt, hertz;

        // The strings parsed here are literals, so the err2_cctm branch is reached only if those
        // literals change.
        try {
            volt = Double.parseDouble("230");
            pot = Double.parseDouble("250");
            hertz = Double.parseDouble("50");
        } catch (Exception nfe) { // caso volt non parsabile in numero
            appHelper.showToastResId(activity,R.string.err2_cctm);
            return;
        }
        // Any value below 1 stops the calculation with its own message: err3 for volt, err4 for
        // power, err5 for hertz.
        if (volt<1) {
            appHelper.showToastResId(activity,R.string.err3_cctm);
            return;
        }
        if (pot<1) {
            appHelper.showToastResId(activity,R.string.err4_cctm);
            return;
        }
        if (hertz<1) {
            appHelper.showToastResId(activity,R.string.err5_cctm);
            return;
        }

        // The result grows with power in kW, with the square of 220/volt, and with 50/hertz.
        // Example: 0.25 × 50 × hpPerKw × (220/230)² × 1 ≈ 11.44 × hpPerKw.
        d3 = (pot / 1000.0 * (AppHelper.hpPerKw * 50)); // calcolo in monofase
        d3 = d3 * ((220 / volt) * (220 / volt));
        // 50f/hertz is a float division that is then widened to double; with hertz at 50 the
        // factor is exactly 1.
        d3 = d3 *(50f/hertz);

        // formatNumber formats the value with 0 decimals, and the result is shown enlarged to
        // 30sp.
        String ms=String.format("%s\u03BCF",appHelper.formatNumber(d3,0));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP,30f);
        t.setText(ms);
        t.requestFocus();
        appHelper.showDemoToast(activity);
        // Stored under volt_cond1 and hertz_cond1, the keys onCreate reads back.
        appHelper.putPreferenceApply(activity,"volt_cond1","230");
        appHelper.putPreferenceApply(activity,"hertz_cond1","50");
    }

    public void help(View view) {
        appHelper.showHelpToast(this,view,"_cctm");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcola_condtrmono);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        voltEdit =findViewById(R.id.voltET);
        hertzEdit =findViewById(R.id.hertzET);
        // A "-" result counts as no saved value, so the field keeps its layout text.
        String sv = appHelper.getPreferenceOrDash(activity,"volt_cond1");
        String shz= appHelper.getPreferenceOrDash(activity,"hertz_cond1");
        if (!sv.equals("-")) {
            voltEdit.setText(sv);
        }
        if (!shz.equals("-")) {
            hertzEdit.setText(shz);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calcola_condtrmono, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.helpme) {
            appHelper.showManualDialogResId(activity,R.string.manuale_calcolacondtrmono);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
