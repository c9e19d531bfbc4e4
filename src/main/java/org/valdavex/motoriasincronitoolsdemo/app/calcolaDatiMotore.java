/*
 * Activity that sizes the stator winding of a three-phase motor from bore diameter and length,
 * slot and pole counts, voltage, frequency, power or linear load, and several coefficients, then
 * writes a text report into the result field. onCreate must run first: it binds the shared
 * EditText fields, fills the two spinners, restores the last voltage and frequency, and parses the
 * wire-gauge resource into filDiameters, filAreas and nfili, which calcolaDati later searches.
 * calcolaDati validates inputs, derives flux, turns, current and wire section, and saves voltage
 * and frequency for the next start. share and copy reuse whatever report text is in risultatoET,
 * and clickcalcsezcava opens a dialog for working out the slot section.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static java.lang.Double.parseDouble;
import static java.lang.Math.PI;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DialogDismissListener;
import helpers.ItemSelectedHandler;

import java.util.Objects;

import app.listeners.CalcDialogListener;
import app.listeners.ViewToggleListener;

import app.ui.AppHelper;

public class calcolaDatiMotore extends AppCompatActivity {

	/**
	 * Parallel wire tables with room for 100 entries; only indexes below nfili are filled by
	 * onCreate.
	 */
	public final Double[] filDiameters = new Double[100];
	public final Double[] filAreas = new Double[100];
	/**
	 * Indexed by pole pairs (npoli / 2), so index 0 is unused: 4 poles gives index 2, value 0.970.
	 */
	public final double[] windingFactors =
			new double[]{0, 0.970, 0.970, 0.960, 0.950, 0.950, 0.940, 0.940, 0.940, 0.930};
	public final String[] powerFactorStrings =
			new String[]{"0.7", "0.80", "0.82", "0.84", "0.88", "0.90", "0.92", "0.92", "0.92"};
	public final double sqrt3 = sqrt(3);
	public final AppHelper utils = new AppHelper();
	public final calcolaDatiMotore activity = this;
	public EditText voltage, frequency, sezCavaET, slotfillF, risultatoET;
	public int nfili;

	/**
	 * Any parse failure or missing spinner selection inside the try lands in the catch and shows
	 * err8; every validation failure returns early with its own toast, leaving the previous report
	 * unchanged.
	 */
	public void calcolaDati(View v) {

		// valori tabulati di tpp e corrispondenti coefficienti Ka
		double[] s = {1.0, 1.25, 1.5, 1.75, 2.0, 2.5, 3.0, 3.5, 4.0, 5.0, 6.0, 7.0, 8.0};
		// Parallel to s: a slots-per-pole-per-phase value equal to s[i] takes ka[i] directly.
		double[] ka = {1.0, 0.957, 0.96, 0.956, 0.966, 0.957, 0.96, 0.956, 0.958, 0.957, 0.956, 0.955, 0.955};
		String diametroStr, lunghezzaStr;
		double diametro, lunghezza;
		double npoli, ncave, fattoreriemp, caricolineare, perimetro, Kw, fmm, EMF, passorip, coeffKa, tpp,
				induzione, CosF, rendimento;
		double passopolo, costcollegam, tensione, frequenza, Pn, coeffKf, curdensacca;
		double coppiepoli, flussopolo, rapportoLD, Nl, spirecava, passopolocm, corrente, densitalineare,
				potassorbita, potapparente, correnteRif, correnteRifTri, sezionefilo, diametrofilo,
				conduttoricava;
		double sezionecava;

		// preimposta i valori di partenza
		diametroStr = "115";
		lunghezzaStr = "115";
		((EditText) findViewById(R.id.di_cdma)).setText(diametroStr);
		((EditText) findViewById(R.id.lungh_cdma)).setText(lunghezzaStr);
		((Spinner) findViewById(R.id.npoliSpinner)).setSelection(0);
		((EditText) findViewById(R.id.potenza_cdma)).setText("4000");
		voltage.setText("400");
		frequency.setText("50");
		((EditText) findViewById(R.id.coeffKf_cdma)).setText("1.11");

		try {
			diametro = parseDouble(((EditText) findViewById(R.id.di_cdma)).getText().toString()) / 1000;
			lunghezza = parseDouble(((EditText) findViewById(R.id.lungh_cdma)).getText().toString()) / 1000;
			ncave = parseDouble(((Spinner) findViewById(R.id.ncaveSpinner)).getSelectedItem().toString());
			npoli = parseDouble(((Spinner) findViewById(R.id.npoliSpinner)).getSelectedItem().toString());
			String pwrString = ((EditText) findViewById(R.id.potenza_cdma)).getText().toString().trim();
			// A blank power field counts as 0, which is only accepted when a linear load is given
			// (see the check below).
			if (pwrString.equals("")) Pn = 0.;
			else Pn = parseDouble(pwrString);
			tensione = parseDouble(voltage.getText().toString());
			frequenza = parseDouble(frequency.getText().toString());
			CosF = parseDouble(((EditText) findViewById(R.id.cosf_cdma)).getText().toString());
			rendimento = parseDouble(((EditText) findViewById(R.id.rend_cdma)).getText().toString()) / 100;
			// Prefixing "0" lets an empty field parse as 0, which later means "compute Ka"; ".96"
			// becomes "0.96".
			coeffKa = parseDouble("0" + ((EditText) findViewById(R.id.coeffKa_cdma)).getText().toString());
			coeffKf = parseDouble(((EditText) findViewById(R.id.coeffKf_cdma)).getText().toString());
			sezionecava = parseDouble("0" + sezCavaET.getText().toString().trim());
			fattoreriemp = parseDouble("0" + slotfillF.getText().toString().trim());
			induzione = parseDouble(((EditText) findViewById(R.id.induzTraferrp_cdma)).getText().toString());
			curdensacca = parseDouble(((EditText) findViewById(R.id.densdicorr)).getText().toString());
			String caricolineareStr = ((EditText) findViewById(R.id.afc_cdma)).getText().toString().trim();
			// At least one of linear load or rated power must be supplied, since one is derived
			// from the other.
			if (caricolineareStr.equals("") && Pn < 1) {
				utils.showToastResId(this, R.string.err9_cdma);
				return;
			}
			if (diametro < 0.01 || lunghezza < 0.01) {
				utils.showToastResId(this, R.string.err1_cdma);
				return;
			}
			// verifica dati immessi
			if (tensione < 1 || frequenza < 1) {
				utils.showToastResId(this, R.string.err2_cdma);
				return;
			}
			if (CosF < 0.1 || CosF > 1.0) {
				utils.showToastResId(this, R.string.err3_cdma);
				return;
			}
			if (rendimento < 0.01 || rendimento > 1.0) {
				utils.showToastResId(this, R.string.err4_cdma);
				return;
			}
			if (coeffKa < 0 || coeffKa > 1.0) {
				utils.showToastResId(activity, R.string.err51_cdma);
				return;
			}
			if (coeffKf < 0.1 || coeffKf > 2.0) {
				utils.showToastResId(this, R.string.err5_cdma);
				return;
			}
			if (sezionecava < 0) {
				sezionecava = 0;
				sezCavaET.setText("0");
			}
			// A blank or zero fill factor skips the conductors-per-slot count on this run but
			// writes 0.6 into the field for the next run.
			if (fattoreriemp <= 0.) {
				fattoreriemp = 0;
				slotfillF.setText("0.6");
			} else if (fattoreriemp < 0.3 || fattoreriemp > 1.0) {
				utils.showToastResId(activity, R.string.err10_cdma);
				return;
			}
			if (induzione < 0.1) {
				utils.showToastResId(this, R.string.err6_cdma);
				return;
			}
			if (caricolineareStr.equals("")) caricolineare = -1;
			else {
				caricolineare = parseDouble(caricolineareStr);
				if (caricolineare < 0.1) {
					utils.showToastResId(this, R.string.err7_cdma);
					return;
				}
			}

			// Flux per pole is proportional to bore area L·D, divided by pole pairs and scaled by
			// the induction entered.
			coppiepoli = npoli / 2;
			flussopolo = lunghezza * diametro / coppiepoli * (induzione * 0.01);
			rapportoLD = lunghezza / diametro;
			perimetro = PI * diametro;
			passorip = perimetro / npoli;
			// Relies on npoli / 2 staying below the 10 entries of windingFactors.
			Kw = windingFactors[(int) npoli / 2];
			// Phase voltage from line voltage: 400 V gives about 230.9 V, and with Kw 0.970 the
			// EMF is about 224 V.
			fmm = tensione / sqrt3;
			EMF = fmm * Kw;
			// Slots per pole per phase: 36 slots and 4 poles give 36 / 12 = 3.0, which matches the
			// table and yields Ka 0.96.
			tpp = (ncave / (npoli * 3));
			// Mechanical angle per slot; times pole pairs it gives the electrical angle between
			// adjacent slots, e.g. 36 slots, 4 poles: 10° · 2 = 20°.
			costcollegam = 360 / ncave;
			passopolo = costcollegam * coppiepoli;
			if (coeffKa == 0.) {
				// il coeff. Ka non è valorizzato

				// per vedere se il valore di tpp è fra i valori fissi tabulati
				int i, l;
				// Needs an exact double match, which holds for ratios like 36/12 = 3.0 or 15/12 =
				// 1.25.
				for (i = 0, l = 0; i < 13; i++, l++) {
					if (s[i] == tpp) {
						coeffKa = ka[l];
						break;
					}
				}

				// se ka rimane =0 vuol dire che tpp non rientra nei numeri tabulati, e deve essere calcolato
				if (coeffKa == 0) {
					double distallasF = passopolo / 2;
					// Distribution factor sin(q·α/2) / (q·sin(α/2)) with the constant π/180
					// converting degrees; 48 slots, 6 poles: q ≈ 2.667, α/2 = 11.25°, sin 30° /
					// (2.667 · 0.195) ≈ 0.961.
					coeffKa = sin(tpp * distallasF * 0.017453292519943295769236907684886)
							/ (sin(distallasF * 0.017453292519943295769236907684886) * tpp);
				}
				// aggiorna la casella
				((EditText) findViewById(R.id.coeffKa_cdma)).setText(utils.formatNumber(coeffKa, 3));
			}

			// Series turns per phase from the EMF equation; spirecava then spreads the three
			// phases' turns over all slots.
			Nl = EMF / (coeffKf * 2 * coeffKa * frequenza * flussopolo * 100);
			spirecava = Nl * 3 / ncave;
			passopolocm = perimetro * 100 / npoli;

			if (caricolineare > 0) {
				// cerca a passi di 10 la potenza che raggiunge il carico lineare richiesto
				double Frel = sqrt3 * tensione * (rendimento * CosF);
				double Balfa = 0;
				double Brip = 1.0;
				// Tries powers 1, 11, 21, … until the resulting linear load reaches the target;
				// this assumes Balfa grows with Brip, which holds while Frel, Nl and perimetro are
				// positive.
				while (Balfa < caricolineare) {
					Balfa = Brip / Frel * Nl / perimetro * 3;
					Brip = Brip + 10;// step
				}
				// Brip is already one step past the last power tried, so subtracting 11 gives that
				// power minus 1, a multiple of 10 (0, 10, 20, …); any power typed in is replaced.
				Pn = Brip - 11;
				corrente = Pn / Frel;
				densitalineare = Nl * corrente / perimetro * 3;
			} else {
				corrente = Pn / (sqrt3 * tensione * rendimento * CosF);
				densitalineare = Nl * corrente / perimetro * 3;
				// Zeroing marks "power was given" so the report omits the linear-load header.
				caricolineare = 0;
			}
			potassorbita = Pn / rendimento;
			potapparente = Pn / (rendimento * CosF);
			// Results are referred to 50 Hz: at 60 Hz the factor is 0.833, so currents and wire
			// section grow by 60/50.
			double fattorefreq = 50 / frequenza;
			correnteRifTri = sqrt3 * corrente / fattorefreq;
			correnteRif = corrente / fattorefreq;
			sezionefilo = corrente / curdensacca / fattorefreq;
			// Diameter of a round wire with the computed area, d = √(4A/π): 2.0 gives about 1.596.
			diametrofilo = sqrt(4 * sezionefilo / PI);
			// se abbiamo fornito i parametri si possono calcolare i conduttori per cava
			if (sezionecava != 0 && fattoreriemp != 0) {
				// sezione del filo maggiorata del 10%
				double sezioneisolata = sezionefilo / 100 * 10 + sezionefilo;
				// Fill-limited count of insulated conductors: slot 100, wire 1.0 (1.1 insulated),
				// fill 0.6 gives 100 / 1.1 · 0.6 ≈ 54.5; a wire larger than the slot gives 0.
				conduttoricava = sezionecava != 0 && sezioneisolata > 0 && sezioneisolata < sezionecava
						&& fattoreriemp >= 0.3 && fattoreriemp <= 1.0 ? sezionecava / sezioneisolata * fattoreriemp : 0;
			} else {
				conduttoricava = 0;
			}
		} catch (Exception e) {
			utils.showToastResId(this, R.string.err8_cdma);
			return;
		}

		String responsestring = "";
		// The header line appears only when the linear load was entered rather than derived.
		if (caricolineare > 0) {
			responsestring += String.format(
					"%s %s(As/m) ***\n\n", getString(R.string.r1_cdma), caricolineare);
		}
		responsestring += String.format("\n%s%s", getString(R.string.r2_cdma), utils.formatNumber(
				potapparente, 0));
		responsestring += String.format("%s%s", getString(R.string.r3_cdma), utils.formatNumber(
				Pn, 0));
		responsestring += String.format("%s%s", getString(R.string.r18_cdma), utils.formatNumber(
				potassorbita, 0));
		responsestring += String.format("%s%s", getString(R.string.r4_cdma), utils.formatNumber(
				fmm, 0));
		responsestring += String.format("%s%s", getString(R.string.r5_cdma), utils.formatNumber(
				correnteRifTri, 2));
		responsestring += String.format("%s%s", getString(R.string.r6_cdma), utils.formatNumber(
				tensione, 0));
		responsestring += String.format("%s%s", getString(R.string.r7_cdma), utils.formatNumber(
				correnteRif, 2));
		responsestring += String.format("%s%s", getString(R.string.r8_cdma), utils.formatNumber(
				passorip, 2));
		responsestring += String.format("%s%s", getString(R.string.r15_cdma), utils.formatNumber(
				passopolocm, 3));
		responsestring += String.format("%s%s", getString(R.string.r9_cdma), utils.formatNumber(
				tpp, 2));
		responsestring += String.format("%s%s", getString(R.string.r10_cdma), utils.formatNumber(spirecava, 0));
		// The conductors line is printed only when a slot section and fill factor allowed a count.
		if (conduttoricava != 0) {
			responsestring += String.format("%s%s", getString(R.string.r25_cdma),
					utils.formatNumber(conduttoricava, 0));
		}
		responsestring += String.format("%s%s", getString(R.string.r11_cdma), utils.formatNumber(
				sezionefilo, 4));
		responsestring += String.format("%s%s", getString(R.string.r12_cdma), utils.formatNumber(
				diametrofilo, 3));
		responsestring += getString(R.string.r13_cdma);
		// cerca nella tabella fili il diametro che precede la prima sezione maggiore di quella calcolata
		int j;
		double k = -1;
		// Stops at the first table area larger than the computed section, so j − 1 is the largest
		// listed wire that does not exceed it.
		for (j = 0; j < filAreas.length && j < nfili && filAreas[j] <= sezionefilo; j++) {
		}
		// When even the first wire is too big (j == 0) or every wire is too small (j == nfili), k
		// stays -1 and is printed as is.
		if (j < nfili && j != 0) {
			if (j > 0) {
				k = filDiameters[j - 1];
			}
		}
		responsestring += String.format("%s%s", k, getString(R.string.r14_cdma));
		responsestring += String.format("%s(As/m)", utils.formatNumber(densitalineare, 0));
		responsestring += String.format("\n\nWind factor Ka:\n%s", utils.formatNumber(coeffKa, 3));
		responsestring += String.format("%s%s", getString(R.string.r19_cdma), utils.formatNumber(
				rapportoLD, 2));
		responsestring += String.format("%s%s°", getString(R.string.r16_cdma), utils.formatNumber(
				costcollegam, 0));
		responsestring += String.format("%s%s", getString(R.string.r22_cdma), utils.formatNumber(
				passopolo, 0));
		responsestring += String.format("%s%s(V)", getString(R.string.r20_cdma), utils.formatNumber(
				EMF, 0));

		risultatoET.setText(responsestring);
		risultatoET.requestFocus();
		utils.hideKeyboard(this);
		// Stored under the keys onCreate reads back, so the next start shows these values.
		utils.putPreferenceApply(this, "volt_cdma", String.valueOf(tensione));
		utils.putPreferenceApply(this, "hertz_cdma", String.valueOf(frequenza));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calcola_dati_motore);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		voltage = findViewById(R.id.volt_cdma);
		frequency = findViewById(R.id.freq_cdma);
		sezCavaET = findViewById(R.id.sezionecavaET);
		slotfillF = findViewById(R.id.slotfillfactorET);
		risultatoET = findViewById(R.id.risultato_cdma);

		// ripristina gli ultimi valori salvati

		String tmp_volt = utils.getPreferenceOrDash(this, "volt_cdma");
		String tmp_hertz = utils.getPreferenceOrDash(this, "hertz_cdma");
		// A dash from getPreferenceOrDash means nothing is stored yet, so the layout default
		// stays.
		if (!tmp_volt.equals("-")) {
			voltage.setText(tmp_volt);
		}
		if (!tmp_hertz.equals("-")) {
			frequency.setText(tmp_hertz);
		}
		// initialize components
		Spinner spinner = findViewById(R.id.ncaveSpinner);
		ArrayAdapter<String> dataAdapter =
				new ArrayAdapter<>(this, R.layout.spinnermedium, AppHelper.slotCountValues);
		spinner.setAdapter(dataAdapter);

		// Preselects the fifth slot count offered by AppHelper.slotCountValues.
		spinner.setSelection(4);
		spinner = findViewById(R.id.npoliSpinner);
		ArrayAdapter<String> dataAdapter2 =
				new ArrayAdapter<>(this, R.layout.spinnermedium, AppHelper.poleCountValues);
		spinner.setAdapter(dataAdapter2);
		spinner.setOnItemSelectedListener(new ItemSelectedHandler(4, this));

		spinner.setSelection(0);

		// A long press on the slot-section field opens the same calculator dialog as the menu
		// item.
		sezCavaET.setOnLongClickListener(
				v -> {
					clickcalcsezcava(sezCavaET);
					return true;
				});

		String tabellafili = getResources().getString(R.string.tabellafili);

		// tabellafili is a comma-separated list of wire diameters; it must hold at most 100
		// entries to fit filDiameters and filAreas.
		String[] fili = tabellafili.split(",");
		nfili = 0;
		for (String fil : fili) {
			filDiameters[nfili] = Double.parseDouble(fil);
			Double raggio = filDiameters[nfili] / 2;
			// Stores the cross-section π·r² alongside each diameter and leaves nfili as the count
			// of filled entries.
			filAreas[nfili++] = PI * raggio * raggio;
		}
		utils.showDemoToast(this);
	}//onCreate

	public void clickcalcsezcava(View v) {
		final Dialog dialogringraziamenti = new Dialog(activity);

		// Setting dialogview
		dialogringraziamenti.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Throws if the dialog has no window; the transparent background lets the custom layout's
		// own shape show.
		Objects.requireNonNull(dialogringraziamenti.getWindow())
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogringraziamenti.setContentView(R.layout.calcsezcavadialog_custom);

		dialogringraziamenti.setCancelable(true);
		dialogringraziamenti.setCanceledOnTouchOutside(true);
		dialogringraziamenti.setTitle(getString(R.string.dialogtit1_sff));

		dialogringraziamenti.show();

		final TableLayout tlDati = (TableLayout) dialogringraziamenti.findViewById(R.id.daticavaTL);
		final ImageView img0 = (ImageView) dialogringraziamenti.findViewById(R.id.img0);
		final ImageView img1 = (ImageView) dialogringraziamenti.findViewById(R.id.img1);

		final EditText se = (EditText) dialogringraziamenti.findViewById(R.id.siET);
		final EditText b = (EditText) dialogringraziamenti.findViewById(R.id.bET);
		final EditText B = (EditText) dialogringraziamenti.findViewById(R.id.BET);
		final EditText h = (EditText) dialogringraziamenti.findViewById(R.id.hET);
		final EditText h1 = (EditText) dialogringraziamenti.findViewById(R.id.h1ET);
		final Button bb = (Button) dialogringraziamenti.findViewById(R.id.calcolaButton);

		Button esciButton = (Button) dialogringraziamenti.findViewById(R.id.esciButton);
		// Both pictures start visible while the data table and calculate button stay hidden; the
		// two toggle listeners share the same views and differ only in index 0 or 1.
		img0.setVisibility(View.VISIBLE);
		img1.setVisibility(View.VISIBLE);
		tlDati.setVisibility(View.GONE);
		bb.setVisibility(View.GONE);
		bb.setTag("");

		img0.setOnClickListener(new ViewToggleListener(img0, img1, dialogringraziamenti,
				bb, tlDati, 0));
		img1.setOnClickListener(new ViewToggleListener(img0, img1, dialogringraziamenti,
				bb, tlDati, 1));
		// The listener receives the five dimension fields and the dialog, so it can read them and
		// close it.
		bb.setOnClickListener(new CalcDialogListener(this, se, b, B, h, h1, dialogringraziamenti, 0));

		// if decline button is clicked, close the custom dialog
		esciButton.setOnClickListener(new DialogDismissListener(dialogringraziamenti, 3));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_calcola_dati_motore, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.calcsezcava) {

			clickcalcsezcava(sezCavaET);
			return true;
		}

		else if (id == R.id.helpme) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void help(View v) {
		utils.showHelpToast(this, v, "_cdma");
	}

	public void share(View v) {
		String th = risultatoET.getText().toString();
		// An empty result means nothing has been calculated yet, so nothing is shared.
		if (th.isEmpty()) return;
		th = String.format("%s\n\n%s", getString(R.string.poweredby), th);
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_TEXT, th);
		i.setType("text/plain");
		startActivity(i);
	}

	public void copy(View v) {
		// Gets a handle to the clipboard service.
		String th = risultatoET.getText().toString();
		if (th.isEmpty()) return;
		th = String.format("%s\n\n%s", getString(R.string.poweredby), th);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// Creates a new text clip to put on the clipboard
		ClipData clip = ClipData.newPlainText("", th);
		// getSystemService can return null; the confirmation toast appears only after the clip is
		// set.
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
			utils.showToastResId(activity, R.string.copiatoclipboard);
		}
	}
}
