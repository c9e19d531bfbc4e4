package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

/**
 * Menu screen that opens the asynchronous-motor diagram activities. It uses the same options menu
 * resource as schemiMenuActivity.
 */
public class schemiAsincroniMenuActivity extends AppCompatActivity {
	public final AppHelper helper = new AppHelper();

	@Override // android.app.Activity
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schemi_asincroni_menu);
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
			helper.showManualDialogResId(this,R.string.manuale_schemi_asincroni_menu_activity);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onClick_creaschemimotoriasincroni(View view) {
		// A new instance is started on every tap, so repeated taps stack copies.
		Intent intent = new Intent(getApplicationContext(), Main1CreaSchemaAsyActivity.class);
		startActivity(intent);
	}

	public void onClick_schemimotoriasincroni(View view) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}
}
