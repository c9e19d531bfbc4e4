/*
 * Groups four converter screens. onCreate inflates activity_conversion, and each handler starts
 * its conversione… activity by explicit intent without extras.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class conversionActivity extends AppCompatActivity {

	/**
	 * The View argument is never read. Each handler only names its target class.
	 */
	public void onClick_convLunghezza(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversioneLungh.class);
		startActivity(paginasuccessiva);
	}

	public void onClick_convPotenza(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversionePotenza.class);
		startActivity(paginasuccessiva);
	}

	public void onClick_convVolume(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversioneVolume.class);
		startActivity(paginasuccessiva);
	}

	public void onClick_convVolumeTime(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversioneVolumeTime.class);
		startActivity(paginasuccessiva);
	}
 	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_conversion);
	}



}
