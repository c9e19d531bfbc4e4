/*
 * Shows the hydraulic calculators layout and opens dimensAutoclaveSanActivity when
 * onClick_dimensautoclave is called.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class calcolatoriIdrauliciActivity extends AppCompatActivity {

	public calcolatoriIdrauliciActivity() {
		new AppHelper();
  	}

	/**
	 * The application context only names the target class. The launch itself runs from this
	 * activity.
	 */
	public void onClick_dimensautoclave(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),dimensAutoclaveSanActivity.class);
		startActivity(paginasuccessiva);
	}
 	

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_calcolatori_idraulici);
	}

}
