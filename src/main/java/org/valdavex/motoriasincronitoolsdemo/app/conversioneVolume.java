/*
 * Shows one volume in eight units: a litre value in inputValue is converted to UK and US gallons,
 * UK and US pints, cubic metres, cubic feet and cubic yards, and every field is rewritten.
 * onCreate binds the fields and tags each with a VolumeFocusListener index, from 0 for litres to 7
 * for cubic yards, in the order they are found. click_calcola only moves focus. convertVolume
 * reads and writes the activity's public fields, so inputValue must hold litres and host must be
 * set before it runs.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.VolumeFocusListener;

import app.ui.AppHelper;

public class conversioneVolume extends AppCompatActivity {
	
	/**
	 * Set to this in onCreate; convertVolume passes host.host to both toast calls, so it must be
	 * assigned before any conversion runs.
	 */
	public conversioneVolume host;
	public final AppHelper utils = new AppHelper();
	public View focusedView = null;
	/**
	 * Last litre value converted. It is compared as a two-digit formatNumber string so that a
	 * repeated value is skipped.
	 */
	public double lastValue = 0; 
	
	public double inputValue, ukGallons, usGallons, ukPints, usPints, cubicMetres, cubicFeet, cubicYards;
	public EditText ukGallonsEdit, usGallonsEdit, ukPintsEdit, usPintsEdit, cubicMetresEdit, cubicFeetEdit, cubicYardsEdit, litresEdit;
	
	// Recomputes every unit from the litre value, unless it is not positive or unchanged
	public static void convertVolume(conversioneVolume host) {
		AppHelper ah = host.utils;
		try {
			// Zero or negative input returns at once. So does input whose two-digit formatNumber
			// string equals that of lastValue, and then no field is rewritten and no toast shown.
			if (host.inputValue<=0 || AppHelper.formatNumber(host.inputValue,2).equals(AppHelper.formatNumber(host.lastValue,2))) return;
			// Stored before the fields are written, so if a later step throws, the same value
			// still counts as unchanged next time.
			host.lastValue=host.inputValue;
			// Each divisor is the litres in one unit. Example with 10 L: UK gallons 2.19969, US
			// gallons 2.64172, UK pints 17.5975, US pints 21.1338, cubic metres 0.01, cubic feet
			// 0.353147, cubic yards 0.0130795.
			host.ukGallons = host.inputValue / 4.546099;
			host.usGallons = host.inputValue / 3.78541;
			host.ukPints = host.inputValue / 0.568262;
			host.usPints = host.inputValue / 0.473177;
			host.cubicMetres = host.inputValue / 1000;
			host.cubicFeet = host.inputValue / 28.316836;
			host.cubicYards = host.inputValue / 764.554635;

			// The litre field is rewritten with 2 digits; every derived unit uses 5.
			host.litresEdit.setText(AppHelper.formatNumber(host.inputValue,2));
			host.ukGallonsEdit.setText(AppHelper.formatNumber(host.ukGallons,5));
			host.usGallonsEdit.setText(AppHelper.formatNumber(host.usGallons,5));
			host.ukPintsEdit.setText(AppHelper.formatNumber(host.ukPints,5));
			host.usPintsEdit.setText(AppHelper.formatNumber(host.usPints,5));
			host.cubicMetresEdit.setText(AppHelper.formatNumber(host.cubicMetres,5));
			host.cubicFeetEdit.setText(AppHelper.formatNumber(host.cubicFeet,5));
			host.cubicYardsEdit.setText(AppHelper.formatNumber(host.cubicYards,5)); 
			ah.showToastResId(host.host, R.string.calcoloeff_cdma);
		} catch (Exception e){
			// Any exception raised while computing or writing the fields replaces the success
			// toast with the error toast.
			ah.showToastResId(host.host, R.string.err8_cdma);
		}
	}

	public void click_calcola(View view) {

		if (focusedView==null) return;
		// Moving the focus away from the edited field triggers the conversion
		if (focusedView.getId() == R.id.litriET) {
			ukGallonsEdit.requestFocus();
		} else {
			// Any other field sends focus to litres, and the litre field hands it to UK gallons,
			// so focus always leaves the field being edited.
			litresEdit.requestFocus();
		}
	}
	
	
	public void help(View v){
		utils.showHelpToast(this, v, "_convvolume");
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversione_volume);
		// Keeps the soft keyboard hidden whenever the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		host=this;

		litresEdit = (EditText)findViewById(R.id.litriET);
		ukGallonsEdit = (EditText)findViewById(R.id.gallukET);
		usGallonsEdit = (EditText)findViewById(R.id.gallusET);
		ukPintsEdit = (EditText)findViewById(R.id.pintaukET);
		usPintsEdit = (EditText)findViewById(R.id.pintaliqusET);
		cubicMetresEdit = (EditText)findViewById(R.id.metricubiET);
		cubicFeetEdit = (EditText)findViewById(R.id.piedecuboET);
		cubicYardsEdit = (EditText)findViewById(R.id.iardecuboET);

		// Listeners are attached only after every field is found; the indices 0 to 7 follow the
		// order the fields are bound.
		litresEdit.setOnFocusChangeListener(new VolumeFocusListener(this,0));
		ukGallonsEdit.setOnFocusChangeListener(new VolumeFocusListener(this,1));
		usGallonsEdit.setOnFocusChangeListener(new VolumeFocusListener(this,2));
		ukPintsEdit.setOnFocusChangeListener(new VolumeFocusListener(this,3));
		usPintsEdit.setOnFocusChangeListener(new VolumeFocusListener(this,4));
		cubicMetresEdit.setOnFocusChangeListener(new VolumeFocusListener(this,5));
		cubicFeetEdit.setOnFocusChangeListener(new VolumeFocusListener(this,6));
		cubicYardsEdit.setOnFocusChangeListener(new VolumeFocusListener(this,7));
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_conversione_lungh, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Returning true marks the help item as handled; anything else goes to the AppCompat
		// handling.
		if (id == R.id.helpme) {
			utils.showManualDialogResId(host,R.string.manuale_conversioneLunghezza);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
