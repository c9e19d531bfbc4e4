package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

/**
 * Menu screen that opens the terminal-board and cam-switch diagram activities. It shares
 * menu_schemi_menu_activity with schemiAsincroniMenuActivity.
 */
public class schemiMenuActivity extends AppCompatActivity {
	public final AppHelper helper = new AppHelper();

	@Override // android.app.Activity
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schemi_menu);
	}

	@Override // android.app.Activity
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_schemi_menu_activity, menu);
		return true;
	}

	@Override // android.app.Activity
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.helpme) {
			helper.showManualDialogResId(this,R.string.manuale_schemi_menu_activity);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onClick_schemimorsettiere(View view) {
		// A new instance is started on every tap, so repeated taps stack copies.
		Intent intent = new Intent(getApplicationContext(), schemielettriciActivity.class);
		startActivity(intent);
	}

	public void onClick_schemicommutatoriacamme(View view) {
		Intent intent = new Intent(getApplicationContext(), schemi_comm_cammeActivity.class);
		startActivity(intent);
	}
}
