/*
 * Shows one length in eight units: a millimetre value held in inputValue is converted to metres,
 * kilometres, inches, feet, yards, miles and chains, and every field is rewritten with the
 * formatted results. onCreate binds the eight fields and gives each a FocusChangeDispatcher with
 * an index from 0 for millimetres to 7 for chains, in the order the fields are found.
 * click_calcola only moves focus. convertLength reads and writes the activity's public fields, so
 * inputValue must hold millimetres and host must point to the activity before it runs.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.FocusChangeDispatcher;

import app.ui.AppHelper;

public class conversioneLungh extends AppCompatActivity {
	/**
	 * Set to this in onCreate; convertLength passes host.host to both toast calls, so it must be
	 * assigned before any conversion runs.
	 */
	public conversioneLungh host;
	public final AppHelper utils = new AppHelper();
	public View focusedView = null;
	/**
	 * Last millimetre value converted. It is compared as a two-digit formatNumber string so that a
	 * repeated value is skipped.
	 */
	public double lastValue = 0; 
	
	public double inputValue, metres, kilometres, inches, feet, yards, miles, chains;
	public EditText millimetresEdit, metresEdit, kilometresEdit, inchesEdit, feetEdit, yardsEdit, milesEdit, chainsEdit;
	
	// Recomputes every unit from the millimetre value, unless it is not positive or unchanged
	public static void convertLength(conversioneLungh host) {
		AppHelper ah = host.utils;
		try {
			// The unchanged test compares formatNumber strings with 2 digits, not the doubles. Two
			// inputs that format the same count as a repeat, and nothing is rewritten or toasted.
			if (host.inputValue<=0 || AppHelper.formatNumber(host.inputValue,2).equals(AppHelper.formatNumber(host.lastValue,2))) return;
			// Stored before any field is written, so if a later step throws, the same value still
			// counts as unchanged on the next call.
			host.lastValue=host.inputValue;
			// Example with 1000 mm: metres 1, kilometres 0.001, inches 39.37, feet 3.28084, yards
			// 1.09361, miles 0.000621371, chains 0.0497097.
			host.metres = host.inputValue / 1000;
			host.kilometres = host.inputValue / 1000000;
			host.inches = 0.03937 * host.inputValue;
			// 304.8, 914.4, 1609344 and 20116.8 are the millimetres in one foot, yard, mile and
			// chain.
			host.feet = host.inputValue / 304.8;
			host.yards = host.inputValue / 914.4;
			host.miles = host.inputValue / 1609344;
			host.chains = host.inputValue / 20116.8;

			// The input field is rewritten with 2 digits, while every derived unit uses 5.
			host.millimetresEdit.setText(AppHelper.formatNumber(host.inputValue,2));
			host.metresEdit.setText(AppHelper.formatNumber(host.metres,5));
			host.kilometresEdit.setText(AppHelper.formatNumber(host.kilometres,5));
			host.inchesEdit.setText(AppHelper.formatNumber(host.inches,5));
			host.feetEdit.setText(AppHelper.formatNumber(host.feet,5));
			host.yardsEdit.setText(AppHelper.formatNumber(host.yards,5));
			host.milesEdit.setText(AppHelper.formatNumber(host.miles,5));
			host.chainsEdit.setText(AppHelper.formatNumber(host.chains,5)); 
			ah.showToastResId(host.host, R.string.calcoloeff_cdma);
		} catch (Exception e){
			// Any exception raised while computing or writing the fields replaces the success
			// toast with the error toast.
			ah.showToastResId(host.host, R.string.err8_cdma);
		}
	}

	public void click_calcola(View view) {

		// With no recorded focused field there is nothing to leave, so the tap does nothing.
		if (focusedView==null) return;
		// Moving the focus away from the edited field triggers the conversion
		if (focusedView.getId() == R.id.mmET) {
			metresEdit.requestFocus();
		} else {
			// Any other field sends focus to millimetres, and the millimetre field hands it to
			// metres. Requesting focus on a view that already holds it causes no focus change.
			millimetresEdit.requestFocus();
		}
	}
	
	
	public void help(View v){
		utils.showHelpToast(this, v, "_convlun");
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversione_lungh);
		// Keeps the soft keyboard hidden whenever the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		host=this;

		millimetresEdit = (EditText)findViewById(R.id.mmET);
		metresEdit = (EditText)findViewById(R.id.mET);
		kilometresEdit = (EditText)findViewById(R.id.kmET);
		inchesEdit = (EditText)findViewById(R.id.inET);
		feetEdit = (EditText)findViewById(R.id.ftET);
		yardsEdit = (EditText)findViewById(R.id.ydET);
		milesEdit = (EditText)findViewById(R.id.mileET);
		chainsEdit = (EditText)findViewById(R.id.chainET);

		// Listeners are attached only after every field is found; the index numbers the fields 0
		// to 7 in the order of the field list.
		millimetresEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,0));
		metresEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,1));
		kilometresEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,2));
		inchesEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,3));
		feetEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,4));
		yardsEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,5));
		milesEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,6));
		chainsEdit.setOnFocusChangeListener(new FocusChangeDispatcher(this,7));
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
		if (id == R.id.helpme) {
			// Opens the length manual; any other item falls through to the AppCompat handling.
			utils.showManualDialogResId(host,R.string.manuale_conversioneLunghezza);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
