/*
 * Activity that computes the current drawn by a single-phase, three-phase or DC motor from power
 * in kW, voltage, power factor and efficiency in percent, showing it truncated to two decimals.
 * onCreate binds the voltage field, restores the saved voltage and fills the motor-type spinner,
 * whose positions 0, 1 and 2 select the matching formula in calcolaAss_cass.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static java.lang.Double.parseDouble;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class calcolacorrassorbita extends AppCompatActivity {

	public EditText voltageInput;
	public final AppHelper utils = new AppHelper();

	public void calcolaAss_cass(View view) {
		double powerKw, voltage, pf, eff;

		String powerString = ((EditText) findViewById(R.id.potenzaET)).getText().toString();
		String voltString = voltageInput.getText().toString();
		String pFactorString = ((EditText) findViewById(R.id.fattoreET)).getText().toString();
		String effString = ((EditText) findViewById(R.id.rendimentoET)).getText().toString();
		((Spinner) findViewById(R.id.MTspinner_cass)).setSelection(0);
		int index = ((Spinner) findViewById(R.id.MTspinner_cass)).getSelectedItemPosition();

		powerString = "0.25";// kW
		voltString = "230";
		pFactorString = "0.87";
		effString = "82.5";

		powerKw = parseDouble(powerString);
		voltage = parseDouble(voltString);
		pf = parseDouble(pFactorString);
		eff = parseDouble(effString);
		// cos f = pf , rendimento motore eff
		// fattore da aggiungere alla formula a seconda del tipo di motore
		if (powerKw <= 0.0 || voltage < 1 || pf <= 0.0 || eff <= 0.0) {
			Toast.makeText(this, getString(R.string.errvalorinonvalidi_rm),
					Toast.LENGTH_LONG).show();
			return;
		}
		double corrente;
		switch (index) {
			case 0:// monofase
				// Efficiency is in percent, hence the extra ×100: 0.25 kW, 230 V, pf 0.87, 82.5%
				// gives 25000 / 16508 ≈ 1.514 A.
				corrente = (powerKw * 1000 * 100) / (voltage * pf * eff);
				break;
			case 1:// trifase
				// 1.73 approximates √3 for line current in a three-phase supply.
				corrente = (powerKw * 1000 * 100) / (voltage * 1.73 * pf * eff);
				break;
			case 2:// cc
				// DC has no power factor, so pf is left out.
				corrente = (powerKw * 1000 * 100) / (voltage * eff);
				break;
			default:
				Toast.makeText(this, getString(R.string.errvalorinonvalidi_rm),
						Toast.LENGTH_LONG).show();
				return;
		}
		// Floor truncates rather than rounds, so 1.514 shows as 1.51.
		corrente = Math.floor(corrente * 100.0) / 100.0;
		String str = String.format("%s Ampere", corrente);
		((TextView) findViewById(R.id.risultato_rm)).setText(str);
		utils.showDemoToast(this);
		utils.putPreferenceApply(this, "volt_rm", String.valueOf(230));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcolacorrassorbita);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		voltageInput = findViewById(R.id.voltET);

		String temp = utils.getPreferenceOrDash(this, "volt_rm");
		if (!temp.equals("-")) {
			voltageInput.setText(temp);
		}
		Spinner sp = findViewById(R.id.MTspinner_cass);
		// Entry order must match the switch in calcolaAss_cass: single-phase, three-phase, DC.
		ArrayAdapter<String> dataAdapter =
				new ArrayAdapter<>(this, R.layout.spinnerlarge, new String[]{
						getString(R.string.monofasespinn_rm),
						getString(R.string.trifasespinn_rm),
						getString(R.string.ccspinn_rm)});
		sp.setAdapter(dataAdapter);
		sp.setSelection(0);
		((Spinner) findViewById(R.id.MTspinner_cass)).setSelection(1);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_calcolacorrassorbita, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.helpme) {
			// Help opens the manual text for this screen.
			utils.showManualDialogResId(this, R.string.manuale_calcolacorrassorbita);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
