/*
 * Shows one volume flow in eighteen units. A litres-per-second value in inputValue is converted to
 * imperial gallons, US gallons, cubic metres, cubic inches and cubic feet per second. Each
 * per-second figure, litres included, is then scaled by 60 and by 3600 for the per-minute and
 * per-hour rows. After the calculation every field is rewritten, with the litre rows at 2 digits
 * and the rest at 5. onCreate binds the fields and gives each a UnitFocusListener with its own
 * index, and click_calcola only moves focus. convertVolumeTime works on the activity's public
 * fields, so inputValue must hold litres per second and host must be set before it runs.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.UnitFocusListener;

import app.ui.AppHelper;

public class conversioneVolumeTime extends AppCompatActivity {
	
	/**
	 * Set to this in onCreate; convertVolumeTime passes host.host to both toast calls, so it must
	 * be assigned before any conversion runs.
	 */
	public conversioneVolumeTime host;
	public final AppHelper utils = new AppHelper();
	public View focusedView = null;
	/**
	 * Last litres-per-second value converted. It is compared as a two-digit formatNumber string so
	 * that a repeated value is skipped.
	 */
	public double lastValue = 0; 
	
	/**
	 * The litres-per-second value that every other figure is derived from.
	 */
	public double inputValue;
	/**
	 * Per-second rows. Litres per second is inputValue itself, so it has no separate value here.
	 */
	public double impGallonsPerSecond, usGallonsPerSecond, cubicMetresPerSecond, cubicInchesPerSecond, cubicFeetPerSecond;
	/**
	 * Per-minute and per-hour rows, each taken from the matching per-second value rather than from
	 * a fresh conversion.
	 */
	public double litresPerMinute, impGallonsPerMinute, usGallonsPerMinute, cubicMetresPerMinute, cubicInchesPerMinute, cubicFeetPerMinute;
	public double litresPerHour, impGallonsPerHour, usGallonsPerHour, cubicMetresPerHour, cubicInchesPerHour, cubicFeetPerHour;
	
	public EditText impGallonsPerSecondEdit, usGallonsPerSecondEdit, cubicMetresPerSecondEdit, cubicInchesPerSecondEdit, cubicFeetPerSecondEdit;
	public EditText litresPerMinuteEdit, impGallonsPerMinuteEdit, usGallonsPerMinuteEdit, cubicMetresPerMinuteEdit, cubicInchesPerMinuteEdit, cubicFeetPerMinuteEdit;
	public EditText litresPerHourEdit, impGallonsPerHourEdit, usGallonsPerHourEdit, cubicMetresPerHourEdit, cubicInchesPerHourEdit, cubicFeetPerHourEdit;
	/**
	 * Declared apart from the rows above, but it is the input field: bound first in onCreate and
	 * given listener index 9.
	 */
	public EditText litresPerSecondEdit;
	
	// Recomputes every flow unit from the litres per second value, unless it is not positive or unchanged
	public static void convertVolumeTime(conversioneVolumeTime host) {
		AppHelper ah= host.utils;
		try {
			// Zero or negative input returns at once. So does input whose two-digit formatNumber
			// string equals that of lastValue, and then none of the 18 fields is touched and no
			// toast is shown.
			if (host.inputValue<=0 || AppHelper.formatNumber(host.inputValue,2).equals(AppHelper.formatNumber(host.lastValue,2))) return;
			// Stored before any field is written, so a failure further on still marks this value
			// as done and it will be skipped next time.
			host.lastValue=host.inputValue;
			// Gallons use divisors (litres per gallon), while cubic inches and cubic feet use
			// multipliers (units per litre). Example with 2 L/s: 0.43994 imperial and 0.52834 US
			// gallons, 0.002 cubic metres, 122.04749 cubic inches and 0.07063 cubic feet per
			// second.
			host.impGallonsPerSecond = host.inputValue / 4.546099;
			host.usGallonsPerSecond = host.inputValue / 3.78541;
			host.cubicMetresPerSecond = host.inputValue / 1000;
			host.cubicInchesPerSecond = host.inputValue * 61.023744;
			host.cubicFeetPerSecond = host.inputValue * 0.035314667;

			// Per-minute values multiply the per-second results by 60, so they must be computed
			// after them; with 2 L/s this gives 120 litres and 7322.85 cubic inches per minute.
			host.litresPerMinute = host.inputValue * 60;
			host.impGallonsPerMinute = host.impGallonsPerSecond * 60;
			host.usGallonsPerMinute = host.usGallonsPerSecond * 60;
			host.cubicMetresPerMinute = host.cubicMetresPerSecond * 60;
			host.cubicInchesPerMinute = host.cubicInchesPerSecond * 60;
			host.cubicFeetPerMinute = host.cubicFeetPerSecond * 60;

			// Per-hour values scale the per-second results by 3600 the same way; 2 L/s gives 7200
			// litres and 439370.96 cubic inches per hour.
			host.litresPerHour = host.inputValue * 3600;
			host.impGallonsPerHour = host.impGallonsPerSecond * 3600;
			host.usGallonsPerHour = host.usGallonsPerSecond * 3600;
			host.cubicMetresPerHour = host.cubicMetresPerSecond * 3600;
			host.cubicInchesPerHour = host.cubicInchesPerSecond * 3600;
			host.cubicFeetPerHour = host.cubicFeetPerSecond * 3600;

			// The three litre rows use 2 digits and every other row uses 5.
			host.litresPerSecondEdit.setText(AppHelper.formatNumber(host.inputValue,2));
			host.impGallonsPerSecondEdit.setText(AppHelper.formatNumber(host.impGallonsPerSecond,5));
			host.usGallonsPerSecondEdit.setText(AppHelper.formatNumber(host.usGallonsPerSecond,5));
			host.cubicMetresPerSecondEdit.setText(AppHelper.formatNumber(host.cubicMetresPerSecond,5));
			host.cubicInchesPerSecondEdit.setText(AppHelper.formatNumber(host.cubicInchesPerSecond,5));
			host.cubicFeetPerSecondEdit.setText(AppHelper.formatNumber(host.cubicFeetPerSecond,5));

			host.litresPerMinuteEdit.setText(AppHelper.formatNumber(host.litresPerMinute,2));
			host.impGallonsPerMinuteEdit.setText(AppHelper.formatNumber(host.impGallonsPerMinute,5));
			host.usGallonsPerMinuteEdit.setText(AppHelper.formatNumber(host.usGallonsPerMinute,5));
			host.cubicMetresPerMinuteEdit.setText(AppHelper.formatNumber(host.cubicMetresPerMinute,5));
			host.cubicInchesPerMinuteEdit.setText(AppHelper.formatNumber(host.cubicInchesPerMinute,5));
			host.cubicFeetPerMinuteEdit.setText(AppHelper.formatNumber(host.cubicFeetPerMinute,5));

			host.litresPerHourEdit.setText(AppHelper.formatNumber(host.litresPerHour,2));
			host.impGallonsPerHourEdit.setText(AppHelper.formatNumber(host.impGallonsPerHour,5));
			host.usGallonsPerHourEdit.setText(AppHelper.formatNumber(host.usGallonsPerHour,5));
			host.cubicMetresPerHourEdit.setText(AppHelper.formatNumber(host.cubicMetresPerHour,5));
			host.cubicInchesPerHourEdit.setText(AppHelper.formatNumber(host.cubicInchesPerHour,5));
			host.cubicFeetPerHourEdit.setText(AppHelper.formatNumber(host.cubicFeetPerHour,5));
			// The success toast appears only after all 18 fields have been written without an
			// exception.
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
		if (focusedView.getId() == R.id.litrisET) {
			impGallonsPerSecondEdit.requestFocus();
		} else {
			// Any other field sends focus to litres per second, and that field hands it to
			// imperial gallons per second, so focus always leaves the field being edited.
			litresPerSecondEdit.requestFocus();
		}
	}
	
	
	public void help(View v){
		utils.showHelpToast(this, v, "_convvolumetempo");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversione_volume_time);
		// Keeps the soft keyboard hidden whenever the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		host=this;

		// The input field is bound first; the remaining seventeen follow row by row: per second,
		// per minute, then per hour.
		litresPerSecondEdit = (EditText)findViewById(R.id.litrisET);
		 impGallonsPerSecondEdit = (EditText)findViewById(R.id.galloneimpsET);
		 usGallonsPerSecondEdit = (EditText)findViewById(R.id.galloneusasET);
		 cubicMetresPerSecondEdit = (EditText)findViewById(R.id.metricubisET);
		 cubicInchesPerSecondEdit = (EditText)findViewById(R.id.pollicecubosET);
		 cubicFeetPerSecondEdit = (EditText)findViewById(R.id.piedecubosET);

		 litresPerMinuteEdit = (EditText)findViewById(R.id.litrimET);
		 impGallonsPerMinuteEdit = (EditText)findViewById(R.id.galloneimpmET);
		 usGallonsPerMinuteEdit = (EditText)findViewById(R.id.galloneusamET);
		 cubicMetresPerMinuteEdit = (EditText)findViewById(R.id.metricubimET);
		 cubicInchesPerMinuteEdit = (EditText)findViewById(R.id.pollicecubomET);
		 cubicFeetPerMinuteEdit = (EditText)findViewById(R.id.piedecubomET);

		 litresPerHourEdit = (EditText)findViewById(R.id.litrihET);
		 impGallonsPerHourEdit = (EditText)findViewById(R.id.galloneimphET);
		 usGallonsPerHourEdit = (EditText)findViewById(R.id.galloneusahET);
		 cubicMetresPerHourEdit = (EditText)findViewById(R.id.metricubihET);
		 cubicInchesPerHourEdit = (EditText)findViewById(R.id.pollicecubohET);
		 cubicFeetPerHourEdit = (EditText)findViewById(R.id.piedecubohET);

		// Indices run from 9 to 17 for the first nine fields and wrap to 0 to 8 for the other
		// nine. Each of 0 to 17 is used exactly once, but an index is not a field's position in
		// this list.
		litresPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,9));
		impGallonsPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,10));
		usGallonsPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,11));
		cubicMetresPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,12));
		cubicInchesPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,13));
		cubicFeetPerSecondEdit.setOnFocusChangeListener(new UnitFocusListener(this,14));
		litresPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,15));
		impGallonsPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,16));
		usGallonsPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,17));
		cubicMetresPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,0));
		cubicInchesPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,1));
		cubicFeetPerMinuteEdit.setOnFocusChangeListener(new UnitFocusListener(this,2));
		litresPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,3));
		impGallonsPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,4));
		usGallonsPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,5));
		cubicMetresPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,6));
		cubicInchesPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,7));
		cubicFeetPerHourEdit.setOnFocusChangeListener(new UnitFocusListener(this,8));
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
			// Opens the flow manual; returning true stops further handling, while other items fall
			// through to AppCompat.
			utils.showManualDialogResId(host,R.string.manuale_conversioneVolumeTime);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
