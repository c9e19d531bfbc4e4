package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class MainActivity extends AppCompatActivity {

    public final AppHelper helper = new AppHelper();
    public boolean favoriteRequested = false;
    //==============================================
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        favoriteRequested = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //assegno i valori ai vari spinner:
        //se non riesco a recuperare le impostazioni,
        //seleziono i valori predefiniti

        //nfasi
        final String[] fasivalues = {"2", "3"};//carico le possibilità di scelta 2; 3
        Spinner s = findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, fasivalues);
        s.setAdapter(adapter);
        //se non riesco a recuperare le impostazioni evito il crash e seleziono il primo elemento
        s.setSelection(0);
        String t = helper.getPreferenceOrDash(MainActivity.this,"nfasi_sa");
        int c = indexOf(fasivalues, t);
        //evito crash -1
        if (c < 0) {
            c = 0;
        }
        s.setSelection(c);//seleziono come predefinito il valore memorizzato (se c'è)

        //ncave
        final String[] ncvvalues = AppHelper.slotCountValues;
        s = findViewById(R.id.spinner2);
        adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, ncvvalues);
        s.setAdapter(adapter);
        // Index 5 is the default here, and setListFooter pairs index 5 with "24". The two must
        // stay in step, and slotCountValues needs at least six entries.
        s.setSelection(5);
        t = helper.getPreferenceOrDash(MainActivity.this,"ncave_sa");
        c = indexOf(ncvvalues, t);
        if (c < 0) {c = 5;}
        s.setSelection(c);

        //npoli1 (primo polo)
        final String[] npolivalues = AppHelper.poleCountValues;
        s = findViewById(R.id.spinner3);
        adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, npolivalues);
        s.setAdapter(adapter);
        // Index 1 is the default, and setListFooter pairs it with "4".
        s.setSelection(1);
        t = helper.getPreferenceOrDash(MainActivity.this,"npoli1_sa");
        c = indexOf(npolivalues, t);
        if (c < 0) {c = 1;}
        s.setSelection(c);

        //npoli2 (secondo polo)
        final String[] npoli2values = new String[10];
        npoli2values[0] = "";//vuoto
        // k runs 2,4,…,18 and k/2 maps it to slots 1..9, so the 10-slot array holds "" at 0 and
        // "2".."18" after it.
        for (int k = 2; k <= 18; k = k + 2) {
            npoli2values[k / 2] = Integer.toString(k);
        }
        s = findViewById(R.id.spinner4);
        adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, npoli2values);
        s.setAdapter(adapter);
        t = helper.getPreferenceOrDash(MainActivity.this,"npoli2_sa");
        c = indexOf(npoli2values, t);
        // This has no fallback. When the stored value is missing or unknown, the spinner keeps its
        // default first item, the empty entry.
        if (c >= 0) {
            s.setSelection(c);//seleziono come predefinito il valore memorizzato (se c'è)
        }
        //npoli3 (terzo polo)
        final String[] npoli3values = new String[10];
        npoli3values[0] = "";//vuoto
        for (int k = 2; k <= 18; k = k + 2) {
            npoli3values[k / 2] = Integer.toString(k);
        }
        s = findViewById(R.id.spinner5);
        adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, npoli3values);
        s.setAdapter(adapter);
        t = helper.getPreferenceOrDash(MainActivity.this,"npoli3_sa");
        c = indexOf(npoli3values, t);
        if (c >= 0) {
            s.setSelection(c);//seleziono come predefinito il valore memorizzato (se c'è)
        }

        //ngra
        final String[] ngravalues = new String[]{"1", "2", "1e2"};
        s = findViewById(R.id.spinner6);
        adapter = new ArrayAdapter<>(MainActivity.this, R.layout.spinnerlarge, ngravalues);
        s.setAdapter(adapter);
        s.setSelection(0);
        // The key is "nmatc_sa", which matches the ".nmatc" extra sent for this spinner.
        t = helper.getPreferenceOrDash(MainActivity.this,"nmatc_sa");
        c = indexOf(ngravalues, t);
        if (c < 0) {c = 0;}
        s.setSelection(c);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.helpme://help:
                helper.showManualDialogResId(MainActivity.this, R.string.manuale_mainactivity);
                return true;
            case R.id.menupreferiti://pulsante preferiti:
            case R.id.menupreferiti1:
                // The flag is set before the click so the button's handling can read it.
                // setListFooter sends it and then clears it.
                favoriteRequested = true;
                findViewById(R.id.button).performClick();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    //==============================================

	public static int indexOf(final String[] values, final String item) {
        int i = 0;
		for (final String s : values) {
			// This returns the first match, or -1 when item is absent or null. A null entry in
			// values would throw here.
			if (s.equals(item)) {
				return i;
			}
			i++;
		}
		return -1;
	}
	//==============================================
	//gestione ingresso dei dati e visualizzazione schema motore
	//nella versione demo i valori diversi da quelli consentiti vengono riportati ai predefiniti
	public void setListFooter(final View view) {
        final String packageName = MainActivity.this.getPackageName();
		//salvo le scelte utente
		AppHelper.savePreferences(MainActivity.this);

		//e ci costruisco l'indirizzo che dovrò aprire
		Spinner s = findViewById(R.id.spinner);//n manovelle
		String nfasi = s.getSelectedItem().toString();
		s = findViewById(R.id.spinner3);//npoli 1
		String npoli1 = s.getSelectedItem().toString();
		//---------
		s = findViewById(R.id.spinner4);//npoli 2
		s.getSelectedItem().toString();
		s = findViewById(R.id.spinner5);//npoli 3
		s.getSelectedItem().toString();
		//---------
		s = findViewById(R.id.spinner2);//ncav
		String ncav = s.getSelectedItem().toString();
		s = findViewById(R.id.spinner6);//ngra
		String ngra = s.getSelectedItem().toString();//==========================================

		if (!nfasi.equals("2")) {
			s = findViewById(R.id.spinner);
			s.setSelection(0);
			nfasi = "2";
		}
		if (!ncav.equals("24")) {
			s = findViewById(R.id.spinner2);
            s.setSelection(5);
            ncav = "24";
		}
		if (!npoli1.equals("4")) {
			s = findViewById(R.id.spinner3);
			s.setSelection(1);
			npoli1 = "4";
		}
		//npoli2 e npoli3 restano vuoti
		s = findViewById(R.id.spinner4);
		s.setSelection(0);
		s = findViewById(R.id.spinner5);
		s.setSelection(0);
		if (!ngra.equals("1")) {
			s = findViewById(R.id.spinner6);
			s.setSelection(0);//1
			ngra = "1";
		}
		//============================

		//creo l' indirizzo del motore
		final String nfapoli = nfasi.concat("f") + "_" + npoli1 + "p_" + ncav + "c";
		final String url = nfapoli + "_" + ngra + "m";

        final Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
		intent.putExtra(packageName+".url", url);
		intent.putExtra(packageName+".nfasi", nfasi);
		intent.putExtra(packageName+".npoli1", npoli1);
		// The second and third pole extras are always sent empty, matching the spinners reset
		// above.
		intent.putExtra(packageName+".npoli2", "");
		intent.putExtra(packageName+".npoli3", "");
		intent.putExtra(packageName+".ncave", ncav);
		intent.putExtra(packageName+".nmatc", ngra);
		// This is sent as the text "true" or "false", not as a boolean extra.
		intent.putExtra(packageName+".preferiti", String.valueOf(favoriteRequested));
		startActivity(intent);
		// The flag is cleared so a later plain button press does not count as a favourite request.
		favoriteRequested = false;
	}

	public void creaSchema_click(final View v) {
		AppHelper.openSchemaCreator(MainActivity.this);
	}
}
