/*
 * Shows one power in eight units: a kilowatt value in inputValue is converted to hp, cv, BTU per
 * hour, lbf-ft per minute and per second, kcal per hour and kgf-m per second. All eight fields are
 * then rewritten with two-digit text. onCreate binds the fields and attaches a
 * PowerFocusDispatcher to each. click_calcola only shifts focus between fields. convertPower works
 * on the activity's public fields, so inputValue must hold the kW value before it runs.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PowerFocusDispatcher;

import app.ui.AppHelper;

public class conversionePotenza extends AppCompatActivity {
	public conversionePotenza host;
	public final AppHelper utils = new AppHelper();
	public View focusedView = null;
	/**
	 * Last kW value converted. It is compared as a two-digit formatNumber string so that a
	 * repeated value is skipped.
	 */
	public double lastValue = 0; 
	
	public double inputValue, hp, cv, btuPerHour, lbfftPerMinute, kcalPerHour, lbfftPerSecond, kgfmPerSecond;
	public EditText kwEdit, hpEdit, cvEdit, btuhEdit, lbfftPerMinEdit, kcalhEdit, lbfftPerSecEdit, kgfmPerSecEdit;
	
	// Recomputes every unit from the kW value, unless it is not positive or unchanged
	public static void convertPower(conversionePotenza host) {
		AppHelper ah = host.utils;
		try {
			// Zero or negative kW returns without touching the fields or showing a toast, as does
			// a value whose two-digit string matches lastValue.
			if (host.inputValue<=0 || AppHelper.formatNumber(host.inputValue,2).equals(AppHelper.formatNumber(host.lastValue,2))) return;
			// Stored before the fields are written, so a failure further on still marks this value
			// as done.
			host.lastValue=host.inputValue;
			// hp and cv divide by AppHelper.kwPerHp and kwPerCv. Each other divisor is the kW in
			// one unit of the target.
			host.hp = host.inputValue / AppHelper.kwPerHp;
			host.cv = host.inputValue / AppHelper.kwPerCv;
			// Example with 1 kW: BTU per hour 3412.14, lbf-ft per minute 44253.73, kcal per hour
			// 859.85, lbf-ft per second 737.56, kgf-m per second 101.97.
			host.btuPerHour = host.inputValue / 0.0002930711111;
			host.lbfftPerMinute = host.inputValue / 0.00002259696776;
			host.kcalPerHour = host.inputValue / 0.001163;
			host.lbfftPerSecond = host.inputValue / 0.0013558180656;
			host.kgfmPerSecond = host.inputValue / 0.00980665;

			// Every field here, input included, is shown with 2 digits; the other converters use 5
			// for derived units.
			host.kwEdit.setText(AppHelper.formatNumber(host.inputValue,2));
			host.hpEdit.setText(AppHelper.formatNumber(host.hp,2));
			host.cvEdit.setText(AppHelper.formatNumber(host.cv,2));
			host.btuhEdit.setText(AppHelper.formatNumber(host.btuPerHour,2));
			host.lbfftPerMinEdit.setText(AppHelper.formatNumber(host.lbfftPerMinute,2));
			host.kcalhEdit.setText(AppHelper.formatNumber(host.kcalPerHour,2));
			host.lbfftPerSecEdit.setText(AppHelper.formatNumber(host.lbfftPerSecond,2));
			host.kgfmPerSecEdit.setText(AppHelper.formatNumber(host.kgfmPerSecond,2));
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
		if (focusedView.getId() == R.id.kwET) {
			hpEdit.requestFocus();
		} else {
			// Any other field sends focus to kW, and the kW field hands it to hp, so focus always
			// leaves the field being edited.
			kwEdit.requestFocus();
		}
	}
	
	
	public void help(View v){
		utils.showHelpToast(this, v, "_cmp");
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversione_potenza);
		// Keeps the soft keyboard hidden whenever the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// host is set before the listeners are attached, since convertPower passes host.host to
		// showToastResId.
		host=this;

		kwEdit = (EditText)findViewById(R.id.kwET);
		hpEdit = (EditText)findViewById(R.id.hpET);
		cvEdit = (EditText)findViewById(R.id.cvET);
		btuhEdit = (EditText)findViewById(R.id.btuhET);
		lbfftPerMinEdit = (EditText)findViewById(R.id.lbfftminET);
		kcalhEdit = (EditText)findViewById(R.id.kcalhET);
		lbfftPerSecEdit = (EditText)findViewById(R.id.lbfftsET);
		kgfmPerSecEdit = (EditText)findViewById(R.id.kgfmsET);

		// The indices do not follow the field list: cvEdit gets 4 and btuhEdit 2, although cv is
		// declared before BTU per hour. Match an index against these lines, not the declarations.
		kwEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,0));
		hpEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,1));
		btuhEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,2));
		lbfftPerMinEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,3));
		cvEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,4));
		kcalhEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,5));
		lbfftPerSecEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,6));
		kgfmPerSecEdit.setOnFocusChangeListener(new PowerFocusDispatcher(this,7));
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_conversione_potenza, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.helpme) {
			// The help item opens the power manual; other items go to the AppCompat handling.
			utils.showManualDialogResId(host,R.string.manuale_conversionePotenza);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
