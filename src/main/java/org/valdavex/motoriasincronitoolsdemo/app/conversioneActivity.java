/*
 * Converts a motor winding's values between supplies. calculate starts from a section value Sh, a
 * value Sp and a current Iamp, and can recompute them from the winding fields. It then rescales
 * them by fixed voltage and frequency ratios, an optional ka ratio and a material factor, and
 * writes them to sezioneFvalue_conv, spireFvalue_conv and ampereFvalue_conv. onCreate must run
 * first: it binds the voltage and frequency fields and restores them from SharedPreferences. It
 * also fills the slot, pole and material spinners and attaches listeners that keep
 * initialMaterial, finalMaterial and bcsF_conv in step with the selections.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class conversioneActivity extends AppCompatActivity {

	/**
	 * Bound in onCreate. calculate reads them and stores their trimmed text under volt_conv and
	 * hertz_conv.
	 */
	public EditText voltageInput, frequencyInput;
	public int initialMaterial, finalMaterial;
	/**
	 * coefficientATable, coefficientBTable and conductivityTable each hold nine entries, one per
	 * pole choice in poliFspinner. calculate indexes all three with the selected pole position.
	 */
	public final static Double coefficientATable[] = {0.021, 0.021, 0.027,
			0.03, 0.033, 0.036, 0.039, 0.041, 0.043};
	public final static Double coefficientBTable[] = {0.185, 0.120, 0.085,
			0.075, 0.07, 0.07, 0.065, 0.065, 0.065};
	public final static Double conductivityTable[] = {113.5, 114.0, 114.5,
			115.5, 115.5, 116.0, 116.5, 117.0, 117.5};

	/**
	 * Opens the download dialog. The View is unused.
	 */
	public void advmode(View view) {
		AppHelper.showDownloadDialog(this);
	}
	
	
	/**
	 * Shared helper for number formatting, preferences, toasts and the manual dialog.
	 */
	public final AppHelper helper = new AppHelper();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_conversione);
		
		// nascondo la tastiera all'avvio
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		voltageInput = (EditText) findViewById(R.id.voltIvalue_conv);
		frequencyInput = (EditText) findViewById(R.id.hertzIvalue_conv);
		
		// recupero eventuali dati su volt e hz da SharedPreferences
		String voltageP = helper.getPreferenceOrDash(this, "volt_conv");
		String frequencyP = AppHelper.getPreferenceOrDash(this, "hertz_conv");
		// A preference that is not stored comes back as "-". The field then keeps its layout text.
		if (!voltageP.equals("-")) {
			voltageInput.setText(voltageP);
		}
		if (!frequencyP.equals("-")) {
			frequencyInput.setText(frequencyP);
		}

		Spinner innerSpinner = (Spinner) findViewById(R.id.caveFspinner);
		String[] innerItems = {"6", "9", "12", "15", "18", "24", "27", "30",
				"32", "36", "42", "45", "48", "54", "60", "72", "84", "90"};
		ArrayAdapter<String> innerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinnermedium, innerItems);		
		innerSpinner.setAdapter(innerAdapter);
		// Index 5 preselects "24". calculate parses the selected text as Ic.
		innerSpinner.setSelection(5);

		Spinner poliSpinner = (Spinner) findViewById(R.id.poliFspinner);
		String[] poliItems = {"2", "4", "6", "8", "10", "12", "14", "16", "18"};
		ArrayAdapter<String> poliAdapter = new ArrayAdapter<String>(this,
				R.layout.spinnermedium, poliItems);		
		poliSpinner.setAdapter(poliAdapter);
		poliSpinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {
    			// Maps the pole position to bcsF_conv. Position 0 (2 poles) gives 35, positions 1
    			// to 6 (4 to 14 poles) give 40, and positions 7 and 8 (16 and 18) give 45. The
    			// field is overwritten on every selection, so a typed value lasts only until the
    			// pole choice changes.
    			public void onItemSelected(AdapterView<?> parent, View view,
    										int pos, long id) {
    				int sceltain = (int) ((Spinner)
    						conversioneActivity.this.findViewById(
    								R.id.poliFspinner)).getSelectedItemPosition();
    				EditText bcs = (EditText) conversioneActivity.this.
    						findViewById(R.id.bcsF_conv);
    				if (sceltain == 0) {
    					bcs.setText("35");
    				} else {
    					if (sceltain < 7) {
    						bcs.setText("40");
    					} else {
    						bcs.setText("45");
    					}
    				}
    			}
   				public void onNothingSelected(AdapterView<?> parent) {
   					// do nothing
   				}
			}
		);
		// Set after the listener is attached, so the 4-pole default reaches it and puts 40 into
		// bcsF_conv.
		poliSpinner.setSelection(1);

		Spinner materialeSpinner = (Spinner) findViewById(R.id.materiale_init);
		String[] materialeItems = getResources().
				getStringArray(R.array.materiale_arr_conv);
		ArrayAdapter<String> materialeAdapter = new ArrayAdapter<String>(this,
				R.layout.spinnermedium, materialeItems);		
		materialeSpinner.setAdapter(materialeAdapter);
		// initialMaterial and finalMaterial hold the two selected materials; they are compared in
		// calculate to apply the material correction.
		materialeSpinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {
    			public void onItemSelected(AdapterView<?> parent, View view,
    										int pos, long id) {
    				conversioneActivity.this.initialMaterial = ((Spinner)
    						conversioneActivity.this.findViewById(
    								R.id.materiale_init)).getSelectedItemPosition();

    			}
   				public void onNothingSelected(AdapterView<?> parent) {
   					// do nothing
   				}
   			}
		);
		// Both material spinners start at position 0, so the material correction in calculate
		// stays off until the two selections differ.
		materialeSpinner.setSelection(0);
		
		Spinner materialeSpinner2 = (Spinner) findViewById(R.id.materiale_final);
		String[] materiale2Items = getResources().
				getStringArray(R.array.materiale_arr_conv);
		ArrayAdapter<String> materiale2Adapter = new ArrayAdapter<String>(this,
				R.layout.spinnermedium, materiale2Items);		
		materialeSpinner2.setAdapter(materiale2Adapter);
		materialeSpinner2.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {
   			public void onItemSelected(AdapterView<?> parent, View view,
										int pos, long id) {
   				// Uses pos directly, which equals the selected position that the other listener
   				// reads from its spinner.
   				conversioneActivity.this.finalMaterial = pos;
   			}
   			public void onNothingSelected(AdapterView<?> parent) {
   				// do nothing
   			}
   			}
		);

		materialeSpinner2.setSelection(0);
	}

	/**
	 * Works in fixed stages: defaults, then the optional winding recalculation and check text,
	 * then the voltage ratio, frequency ratio, ka ratio and material factor. It then shows the
	 * results and saves the voltage and frequency text. Any exception inside the try, such as a
	 * NumberFormatException from a non-numeric field, ends the run with the errGEN_conv toast and
	 * no output.
	 */
	public void calculate(View v) {
		
		double Iamp, Sh, Sp;
		
		double sectionFinal, sarFinal;
		
		// rilevo i valori di input
		String UN1T = ((TextView) findViewById(R.id.sezioneIvalue_conv)).getText().toString();
		String f1T = ((TextView) findViewById(R.id.spireIvalue_conv)).getText().toString();
		String IamT = ((EditText) findViewById(R.id.kaIvalue_conv)).getText().toString();
		String UN22T = voltageInput.getText().toString();
		String f22T = frequencyInput.getText().toString();
		
		// Stops only when voltage, frequency and the initial ka field are all empty. If any one of
		// them is filled, the run continues.
		if (UN22T.equals("") && f22T.equals("") && IamT.equals("")) {
   			Toast.makeText(this, R.string.errVHZ_conv, Toast.LENGTH_LONG).show();
   			voltageInput.requestFocus();
   			
			return;
		}
		
		try {
			// Sh and Sp start from fixed values, and Iamp comes from the ampere field, or 0 when
			// it is blank. They keep these values unless the winding branch below replaces them.
			Sh 				= Double.parseDouble("0.4417");
			Sp				= Double.parseDouble("44");
			String Iaf 		= ((EditText) findViewById(R.id.ampereIvalue_conv)).getText().toString().trim();
			if (!Iaf.equals("")) {
				Iamp 	= Double.parseDouble(Iaf);
			} else {
				Iamp 	= 0.0;
			}
			String Iaf2 	= ((EditText) findViewById(R.id.kaFvalue_conv)).getText().toString();
			String cavef 	= ((Spinner) findViewById(R.id.caveFspinner)).getSelectedItem().toString();
			String polif 	= ((Spinner) findViewById(R.id.poliFspinner)).getSelectedItem().toString();
			int poleIndex= ((Spinner) findViewById(R.id.poliFspinner)).getSelectedItemPosition();
			String DF 		= ((EditText) findViewById(R.id.dF_conv)).getText().toString();
			String cabF 	= ((EditText) findViewById(R.id.lassF_conv)).getText().toString();
			String bcsF 	= ((EditText) findViewById(R.id.bcsF_conv)).getText().toString();
			String sarF 	= ((EditText) findViewById(R.id.voltFvalue_conv)).getText().toString();
			String ncxstrat = ((EditText) findViewById(R.id.spireIvalue_conv)).getText().toString();
			String lar 		= ((EditText) findViewById(R.id.sezioneIvalue_conv)).getText().toString();
			String nc 		= ((EditText) findViewById(R.id.sezbarrFvalue_conv)).getText().toString();
			String lartot 	= ((EditText) findViewById(R.id.sezanelliFvalue_conv)).getText().toString();
			String ngrifratF= ((EditText) findViewById(R.id.ncaverotFvalue_conv)).getText().toString();
			String ncrotF 	= ((EditText) findViewById(R.id.dcFvalue_conv)).getText().toString();
			String renF 	= ((EditText) findViewById(R.id.rendFvalue_conv)).getText().toString();
			String cosphiF 	= ((EditText) findViewById(R.id.cosphiFvalue_conv)).getText().toString();
  			
			((EditText)findViewById(R.id.ris_conv)).setText("");
			
			// The recalculation needs every listed field filled and the checkbox ticked. The rotor
			// fields, efficiency and cos phi stay optional. When it is skipped, the fixed Sh and
			// Sp and the entered current go on to the conversion stages.
			if (Iaf2.equals("") || DF.equals("") || cabF.equals("") ||
					bcsF.equals("") || sarF.equals("") ||
					ncxstrat.equals("") || lar.equals("") ||
					ncrotF.equals("") || !((CheckBox)
							findViewById(R.id.checkBox)).isChecked()) {
				// dati di avvolgimento incompleti: si usano i valori di riferimento
			} else {

			   double ka 	= Double.parseDouble(Iaf2);
			   double Ic 	= Double.parseDouble(cavef);
			   double Nc	= Double.parseDouble(polif);
			   double Ih1 	= Double.parseDouble(ncxstrat);
			   double Is1 	= Double.parseDouble(lar);
			   // D and L are scaled by 1/1000, so 120 becomes 0.12.
			   double D	= Double.parseDouble(DF) / 1000;
			   double L 	= Double.parseDouble(cabF) / 1000;
			   double B 	= Double.parseDouble(bcsF);
			   double S 	= Double.parseDouble(sarF);
			   double dc 	= Double.parseDouble(ncrotF);
			   
			   // Example with 4 poles (index 1) and B = 40: 0.120 / 10 × 1.9 × 40 = 0.912.
			   double osrid = coefficientBTable[poleIndex] / 10.0 * 1.9 * B;
			   
			   // Pole pairs: 4 poles give 2.
			   double coppiePoli = Nc / 2.0;
				
			   // Continuing the example with D = 0.12: 0.912 × 2 / (1.021 × 0.12) ≈ 14.89.
			   double cdece	= osrid * coppiePoli / ((coefficientATable[poleIndex] + 1.0) * D);
			   
			   // nuove spire, nuova sezione e nuova corrente
			   Sp = S * coppiePoli / (conductivityTable[poleIndex] * ka * D * L * cdece) / 
					   (Ic / 3.0);
			   
			   // The product of the two initial fields divided by the new Sp. Iamp then scales
			   // this by the dc field.
			   Sh = Is1 * Ih1 / Sp;
			   
			   Iamp = dc * Sh;
			
			// The check text is built only when both efficiency and cos phi are given. Its
			// placeholders %1, %2 and %3 are replaced below.
			if (!renF.equals("") && !cosphiF.equals("")) {
				String risultato = getString(R.string.verificatxt_conv);

	   			// Efficiency is entered as a percentage, so 85 becomes 0.85, which must fall
	   			// within 0.01 to 1.
	   			double rend = Double.parseDouble(renF) / 100;
	   			
				double cosphi 		= Double.parseDouble(cosphiF);			
	   			if (cosphi < 0.1 ||
	   					cosphi > 1) {
	   				Toast.makeText(this, R.string.err3_cdma,
	   							   Toast.LENGTH_LONG).show();
	   				// This return and the one below leave calculate before the conversion stages.
	   				// The converted values are then not updated and the preferences are not saved.
	   				return;
	   			}
	   			if (rend < 0.01 ||
	   					rend > 1) {
	  				Toast.makeText(this, R.string.err4_cdma,
	  							   Toast.LENGTH_LONG).show();
	  				return;
	   			}
				// potenza
				risultato = risultato.replace("%1", helper.formatNumber(3.0 * Iamp * S * cosphi * rend, 0));
				// %2 and %3 need all three rotor fields. Otherwise both show "-".
				if (!nc.equals("") && 
						!lartot.equals("") &&
						!ngrifratF.equals("")) {
					double sezBarre 	= Double.parseDouble(nc);
					double sezAnelli 	= Double.parseDouble(lartot);
					double caveRotore 	= Double.parseDouble(ngrifratF);
					// corrBarre feeds both values: divided by the bar section for %2, and scaled
					// by rotor slots per pole pair over the ring section for %3.
					double corrBarre = Ic * Sp * Iamp * (ka * 0.94) / Ih1 * cosphi;
					
					risultato = risultato.replace("%2", helper.formatNumber(corrBarre / sezBarre, 2));
					
					double rot 	= caveRotore / coppiePoli * (0.16 * corrBarre) / sezAnelli;
					
					risultato = risultato.replace("%3", helper.formatNumber(rot, 2));
					
				} else {
					risultato = risultato.replace("%2", "-");
					risultato = risultato.replace("%3", "-");
				}

				((EditText)findViewById(R.id.ris_conv)).setText(risultato);
			}
			}
		
			// rilevo i volt (valori fissi)
			String voltageT = voltageInput.getText().toString().trim();
			String voltageF = ((EditText) findViewById(R.id.voltFvalue_conv)).getText().toString().trim();

			// conversione volt
			double voltageInputDouble 	= Double.parseDouble("400");
			double voltageInputFinal 	= Double.parseDouble("230");
		
			// Fixed ratio 400/230: Sh grows and Sp shrinks. For example, the default Sh of 0.4417
			// becomes about 0.7682, and Sp 44 becomes 25.3.
			sectionFinal 	= (Sh * voltageInputDouble) / voltageInputFinal;
			sarFinal 		= (Sp * voltageInputFinal) / voltageInputDouble;
			// Iamp is scaled only when positive, so a blank current stays 0 and its output field
			// is cleared later.
			if (Iamp > 0) {
				Iamp				= (Iamp * voltageInputDouble) / voltageInputFinal;
			}
		
			// conversione hertz (valori fissi)
			String frequencyT = frequencyInput.getText().toString().trim();
			String frequencyF = ((EditText) findViewById(R.id.hertzFvalue_conv)).getText().toString().trim();

			double frequencyInputDouble = Double.parseDouble("50");
			double frequencyInputFinal 	= Double.parseDouble("60");

			// Fixed ratio 60/50, applied the opposite way round. Continuing the defaults, 0.7682
			// becomes about 0.9218 and 25.3 becomes about 21.08. A current of 10 ends at about
			// 20.87 after both stages.
			sectionFinal 	= (sectionFinal * frequencyInputFinal) / frequencyInputDouble;
			sarFinal 		= (sarFinal * frequencyInputDouble) / frequencyInputFinal;
			if (Iamp > 0) {
				Iamp			= (Iamp * frequencyInputFinal) / frequencyInputDouble;
			}
		
			// correzione con i coefficienti ka iniziale e finale
			EditText kHt = (EditText) findViewById(R.id.kaIvalue_conv);
			String riferimento50 = kHt.getText().toString().trim();
			EditText kHf = (EditText) findViewById(R.id.kaFvalue_conv);
			String riferimento60 = kHf.getText().toString().trim();
			// Only when both ka fields are filled is sarFinal multiplied by initial ka over final
			// ka, e.g. 0.95 / 0.9 ≈ 1.056.
			if (!riferimento50.equals("") && 
					!riferimento60.equals("")) {
				double scostamento = (Double.parseDouble(riferimento50)/Double.parseDouble(riferimento60));
				sarFinal = sarFinal * scostamento;
			}
		} catch (Exception e) {
   			Toast.makeText(this, R.string.errGEN_conv, Toast.LENGTH_LONG).show();
   			return;
		}
		
		// correzione della sezione se i due materiali selezionati sono diversi
		if (initialMaterial != finalMaterial) {
			// When the starting material is position 1, the section is divided by the factor. Any
			// other differing pair multiplies it by the factor.
			if (initialMaterial == 1) {		
				sectionFinal = sectionFinal / 1.5953757225433527d;
			} else {
				sectionFinal = sectionFinal * 1.5953757225433527d;
			}
		}

		// visualizzo i risultati
		if (Iamp > 0) {
			TextView ampereFinal = (TextView) findViewById(R.id.ampereFvalue_conv);

			ampereFinal.setText(helper.formatNumber(Iamp, 2));
		} else {
			// No current to convert: the result of an earlier run is cleared.
			((TextView) findViewById(R.id.ampereFvalue_conv)).setText("");
		}

		// The Sp result is shown with 2 decimals and the section with 4.
		TextView sarLarge = (TextView) findViewById(R.id.spireFvalue_conv);

		sarLarge.setText(helper.formatNumber(sarFinal, 2));
		
		TextView sezFin = (TextView) findViewById(R.id.sezioneFvalue_conv);

		sezFin.setText(helper.formatNumber(sectionFinal, 4));
		
		
		AppHelper.hideKeyboard(this);
  
		// Moves focus off the edited input onto tableRow7.
		findViewById(R.id.tableRow7).requestFocus();

		// salvo su SharedPreferences volt e hz
		AppHelper.putPreferenceApply(this, "volt_conv", voltageInput.getText().toString().trim());
		// Both values are saved even when empty. An empty string is not "-", so onCreate then
		// restores an empty field.
		AppHelper.putPreferenceApply(this, "hertz_conv", frequencyInput.getText().toString().trim());
	}

	/**
	 * Shows the help toast for the tapped view, using the _conv suffix.
	 */
	public void help(View v) {
		AppHelper.showHelpToast(this, v, "_conv");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_calcola_conversione_motore, menu);
		return true;
	}
	
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only helpme is handled. Other items go to the superclass.
        if (id == R.id.helpme) {
        	helper.showManualDialogResId(this, R.string.manuale_conversione_motore);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
