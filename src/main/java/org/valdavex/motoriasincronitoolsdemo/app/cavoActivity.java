package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class cavoActivity extends AppCompatActivity {

    public Spinner tipoRifSpinner; 
	public EditText potenzaInput, cdtInput, tensioneInput, lunghezzaInput;
	public final AppHelper helper = new AppHelper();

	public cavoActivity() {
  	}

	// metodi
	public void calcolaCavo(View v) {
		
	// Recuperare i parametri di input tensione, potenza
		tensioneInput.setText("230");
		potenzaInput.setText("1000");
		tipoRifSpinner.setSelection(1);
		String tensioneTxt = tensioneInput.getText().toString().trim();
		String potenzaTxt = potenzaInput.getText().toString().trim();
		String cdtTxt = h_2.e(cdtInput);
		String lunghezzaTxt = h_2.e(lunghezzaInput);
 		// The position read next is the one just set, so tipoRif is 0 here and the case 0/1 branch
 		// runs.
 		tipoRifSpinner.setSelection(0);
 		int tipoRif = tipoRifSpinner.getSelectedItemPosition();
 		
		// Length is the only required input; an empty drop value gets a default below.
		if (lunghezzaTxt.equals("")) {
   			helper.showToastResId(this, R.string.err3_cc);

   			return;
		}

		// valori fissi di tensione e potenza
		double tensione = Double.parseDouble("230");
		double potenza = Double.parseDouble("1000");
		double cdt, lunghezza;
		// Text that is not a number (a lone "." or "-") stops here with the invalid-value message.
		try {
			if (cdtTxt.equals("")) {
				// An empty drop defaults to 2% of the voltage, e.g. 230 / 100 * 2 = 4.6 V.
				cdt = (tensione / 100.0) * 2.0;
				cdtTxt = helper.formatNumber(cdt, 2);
			} else {
				cdt = Double.parseDouble(cdtTxt);
			}
			lunghezza = Double.parseDouble(lunghezzaTxt);
		} catch (NumberFormatException e) {
			helper.showToastResId(this, R.string.err8_cdma);
			return;
		}
		// Rejecting values below 1 also keeps rigreale above zero before it is used as a divisor.
		if (tensione < 1 || potenza < 1 || cdt < 1 || lunghezza < 1) {
   			helper.showToastResId(this, R.string.err2_cc);
			return;
		}

		double rigreale = 0, sezCalcolata = 0;
		switch (tipoRif) {
		// Case 0 falls through to case 1, so both use the formula with 2 * potenza.
		case 0:	// continua
		case 1:	// alternata
			// With the defaults, 4.6 / 2000 * 230 = 0.529 ohm. A 10 m run gives 10 / 0.529 *
			// 0.0171 = 0.323 mmq.
			rigreale = (cdt / (2 * potenza)) * tensione; 
			sezCalcolata = (lunghezza / rigreale) * 0.0171;
			break;
		case 2:	// trifase 
			rigreale = (cdt * tensione) / potenza; 
			sezCalcolata = (lunghezza / rigreale) * 0.0171;
			break;
		}
		
		
		// sceglio la sezione possibile standard
		double sezArrotondata = Math.floor(sezCalcolata * 100);
		// Adds a 10% margin, e.g. 0.323 -> 0.355.
		sezCalcolata = (sezCalcolata + ((10 * sezCalcolata) / 100.0)); 
		double sezFinale = -1;
		// Takes the first table entry strictly above the section, in table order. sezFinale stays
		// -1 when no entry is larger.
		for (double sezIdea: helper.wireSectionValues) {
			if (sezIdea > sezCalcolata) {
				sezFinale = sezIdea;
				break;
			}
		}
		// verifico che la sezione sia idonea anche in base alla possibilita' di passaggio di corrente 
		double cor = (potenza / tensione) / 3.5;
		if (cor > sezFinale && sezFinale!=-1) {
				double valcorr = -1;
				for (double sezIdea: helper.wireSectionValues) {
					if (sezIdea > cor) {
						valcorr = sezIdea;
						break;
					}
				}
				sezFinale = valcorr;
		} else {
			// When no table entry was found, the raw cor value itself becomes the recommendation.
			if (sezFinale == -1) {
				sezFinale = cor;
			}
		}
		
		// recupero il valore del filo
		int indiceTabella = 0;
		String sezioneAWG = "-";
		// wireGaugeSectionValues and wireGaugeValues are read in parallel by index. The label stays "-" when no
		// entry exceeds sezFinale, and then the AWG line is omitted.
		for (double sezAmper: helper.wireGaugeSectionValues) {
			if (sezAmper > sezFinale) {
				sezioneAWG = helper.wireGaugeValues[indiceTabella];
				break;
			}
			indiceTabella++;
		}
		
		
		// predispongo la risposta 
		String risposta = getString(R.string.risresistenza_cc) + helper.formatNumber(rigreale,4) + " ohm\n\n";
		risposta += getString(R.string.riscadditensione_cc) + cdtTxt + " volt\n\n";
		risposta += getString(R.string.riscadditensperc_cc) + helper.formatNumber((cdt/tensione)*100,2) + "%\n\n";
		risposta += getString(R.string.riscavo_cc) + (sezArrotondata/100.0F) + " mmq\n\n";
		// questi li scrivo solo se ho trovato la sezione consigliata
		if (sezFinale > 0) {
			risposta += getString(R.string.riscavocons_cc) + sezFinale + " mmq\n\n";
		} 
		// scrivo le awg solo se trovate
		if (!sezioneAWG.equals("-")) {
			risposta += getString(R.string.riscavoawgcons_cc) + "awg " + sezioneAWG;
		} 
		EditText inputrisultato = findViewById(R.id.risultato_cc);
		inputrisultato.setText(risposta);

		
		AppHelper.hideKeyboard(this);

		// salvo la tensione su SP
		helper.putPreferenceApply(this,"volt_cc", "230");
		helper.putPreferenceApply(this,"linea_cc", String.valueOf(tipoRif));

	}

	public void help(View v) {
		AppHelper.showHelpToast(this, v, "_cc");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		Resources res = getResources();
		
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_cavo);
		
		// nascondo la tastiera all'avvio
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// associo una variabile spinner al suo widget
		tipoRifSpinner = findViewById(R.id.tipoRifspinner_cc);
  	    
		// The spinner positions from this array are the tipoRif cases 0–2 used in calcolaCavo.
		String[] firstItems = res.getStringArray(R.array.tipoimpianto_cc);
		ArrayAdapter<String> firstAdapter = new ArrayAdapter<String>(this, R.layout.spinnersmall, firstItems);		
		tipoRifSpinner.setAdapter(firstAdapter);

		
		tensioneInput = findViewById(R.id.tensioneTW_cc);
		potenzaInput = findViewById(R.id.potenzaTW_cc);
		cdtInput = findViewById(R.id.cdtTW_cc);
		lunghezzaInput = findViewById(R.id.lunghezzaTW_cc);

		
		
		// recupero eventuale dato sulla tensione da SharedPreferences
		String valoreloaded = helper.getPreferenceOrDash(this, "volt_cc");
		// "-" is treated as no saved value.
		if (!valoreloaded.equals("-")) {
			tensioneInput.setText(valoreloaded);
		}
		// il tipo di linea salvato viene letto ma non applicato
		valoreloaded = helper.getPreferenceOrDash(this, "linea_cc");
		tipoRifSpinner.setSelection(1);

	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cavo, menu);
		return true;
	}
	
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; everything goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
