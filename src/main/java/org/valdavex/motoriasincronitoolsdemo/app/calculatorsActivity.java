/*
 * Acts as the calculators menu. onCreate inflates activity_calculators, and each onClick_ handler
 * builds an explicit intent for one calculator screen and starts it without extras. onClick_cavo
 * is the exception: it first looks for a separately installed cable-calculation app and starts it,
 * or its store page. It falls back to the internal cavoActivity when that app is absent or no
 * store app can handle the link. The action-bar menu has a help item that shows the calculators
 * manual through the shared AppHelper.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class calculatorsActivity extends AppCompatActivity {

	/**
	 * Lives as long as the activity. Only the help menu item uses it, to show the manual dialog.
	 */
	public final AppHelper helper = new AppHelper();

	public calculatorsActivity() {
  	}

	/**
	 * Each onClick_ handler has the public void (View) form Android requires of an onClick method
	 * named in a layout. None of them reads the View.
	 */
	public void onClick_conversione(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversioneActivity.class);
		startActivity(paginasuccessiva);
	}
 	

	public void onClick_corrassorbita(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),calcolacorrassorbita.class);
		startActivity(paginasuccessiva);
	}
 	
	/**
	 * Three outcomes are tried in order. If the external app is missing, the internal calculator
	 * opens. If it is installed, its launch intent starts, or its store page when it has no
	 * launcher. If no store app handles that page, the internal calculator opens.
	 */
	public void onClick_cavo(View v) {
		
		   //  controllare se esiste l'altra app
		PackageManager packageManager = getPackageManager();
		// getPackageInfo throws NameNotFoundException when the package is not installed. The catch
		// returns early, so the code after the try runs only for an installed package.
		try {
			packageManager.getPackageInfo("org.example.calcololineeelettrichebt", PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e1) {
			// cerco di chiamare app interna
			Intent paginasuccessiva = new Intent(getApplicationContext(),cavoActivity.class);
			startActivity(paginasuccessiva); 
			return;

		}
		   Intent cavotemporaneo;
		   
		   // getLaunchIntentForPackage returns null when the installed package declares no
		   // launcher activity, which leads to the store-link branch.
		   cavotemporaneo = getPackageManager().getLaunchIntentForPackage("org.example.calcololineeelettrichebt");
		   if (cavotemporaneo != null) {
				// FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of stacking
				// it on this one.
				cavotemporaneo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   } else {
			   // nessun intent di avvio per l'app, vado su market
			   cavotemporaneo = new Intent("android.intent.action.VIEW");
			   cavotemporaneo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           cavotemporaneo.setData(Uri.parse("market://details?id=org.example.calcololineeelettrichebt"));
		   }

		   try {
			   startActivity(cavotemporaneo);
		   } catch (ActivityNotFoundException e) {
			   // No store app handles the market link: the internal cable calculator opens instead.
			   startActivity(new Intent(getApplicationContext(),cavoActivity.class));
		   }
	}
	
	public void onClick_filieparalleli(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),tabellafiliActivity.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_calcolodati(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),calcolaDatiMotore.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_condensatore(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),calcolaCondensatore.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_condTrMono(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),calcolaCondTrMono.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_rilevadati(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),rilevaDati.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_rifasamento(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),rifasamentoActivity.class);
		startActivity(paginasuccessiva);
	}
	public void onClick_pulegge(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),puleggeActivity.class);
		startActivity(paginasuccessiva);
	}

  	public void onClick_convertitori(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),conversionActivity.class);
		startActivity(paginasuccessiva);
	} 

	public void onClick_riempimento(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),riempimentoActivity.class);
		startActivity(paginasuccessiva);
	}

	public void onClick_calcidraulici(View v) {
		Intent paginasuccessiva = new Intent(getApplicationContext(),calcolatoriIdrauliciActivity.class);
		startActivity(paginasuccessiva);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_calculators);
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.calculators, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only helpme is handled here. Any other id goes to the superclass, and its result is
        // returned.
        if (id == R.id.helpme) {
        	helper.showManualDialogResId(this, R.string.manuale_calculators);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
