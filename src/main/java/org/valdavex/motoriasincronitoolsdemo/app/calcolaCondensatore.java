/*
 * Estimates a motor capacitor in μF from a rated power and pole count chosen by spinners. It also
 * converts a rated output and efficiency into absorbed power, using a table row that can be shown
 * or hidden. calcolapotass fills potassEdit. calcolacondensatore resets both spinners to their
 * first entry and the volt and hertz fields to 230 and 50 before computing, then saves those two
 * values as preferences that onCreate restores. The seek bar starts at 27, with potassEdit at 1.1,
 * and its changes go to SeekBarHandler with code 1.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import widgets.SeekBarHandler;

import app.ui.AppHelper;

public class calcolaCondensatore extends AppCompatActivity {
    public EditText potassEdit, voltEdit, hertzEdit;
    public SeekBar potassSeekBar;
    public final AppHelper appHelper = new AppHelper();

    // potenza assorbita = potenza resa / rendimento
    public void calcolapotass(View view) {
        EditText t,c;
        t=findViewById(R.id.presacondET);
        c=findViewById(R.id.rendcondET);
        String s=t.getText().toString(),
               s2=h_2.e(c);
        double p,tpot,rend;

        // If either field is empty, the converter row is hidden and potassEdit stays unchanged.
        if (s2.equals("") || (s.equals(""))) {
            findViewById(R.id.tableRow73).setVisibility(View.GONE);
            return;
        }
        try {
            p=Double.parseDouble(s);
            rend=Double.parseDouble(s2);

            // A power outside 0.1–4 or an efficiency outside 1–100 only shows a warning; the
            // calculation below still runs.
            if (p<0.100 || p>4.000) {  //errore <0.1 e >4
                Toast.makeText(this, getText(R.string.err1_cond), Toast.LENGTH_LONG).show();
            }
            if (rend<1 || rend>100.0) {  //errore <1 e >100
                Toast.makeText(this, getText(R.string.err2_cond), Toast.LENGTH_LONG).show();
            }

            // Calcolo e scrittura del valore
            tpot = p*1000f; // conversione in potenza
            // Example: 1.5 at efficiency 80 gives 1500 / 0.8 = 1875, then 1875 / 1000 = 1.875,
            // written with 2 decimals.
            tpot = tpot / (rend/100.0f);
            this.potassEdit.setText(appHelper.formatNumber(tpot / 1000.0f,2));
            findViewById(R.id.tableRow73).setVisibility(View.GONE);

        } catch (Exception nfe) { //eccezione su parsedouble
            // Any parse failure shows err8_cdma, and potassEdit still gets focus afterwards.
            Toast.makeText(this, getText(R.string.err8_cdma), Toast.LENGTH_LONG).show();
        }
        this.potassEdit.requestFocus();
    }

    public void advmodecond(View view) {
        appHelper.showDownloadDialog(this);
    }

    public void calcTRVisibilitycond(View view) {
        //potassimetro
        TableRow t= findViewById(R.id.tableRow73);
        // Toggles the converter row between GONE and VISIBLE.
        if (t.getVisibility() == TableRow.GONE) {
            t.setVisibility(TableRow.VISIBLE);
        } else {
            t.setVisibility(TableRow.GONE);
        }
    }

    public void calcolacondensatore(View view) {
        // Percentage tables indexed by the power spinner position: the first is used for position
        // 0 (2 poles) and the second for 4 poles. Each has 14 entries, one per power choice set in
        // onCreate.
        Double[] potenzaResaMonoT3 = new Double[] {40d,40d,48d,44d,44d,57d,48d,60d,67d,68d,70d,80d,80d,81d};
        Double[] potenzaResaTriT3 = new Double[] {48d,58d,58d,53d,53d,59d,65d,68d,70d,70d,72d,74d,76d,77d};
        EditText potenzaResaET, avvolREDET;
        Spinner potenzaResaSP, poliSP;
        TextView t;
        potenzaResaET = findViewById(R.id.spirelavETcond);
        avvolREDET = findViewById(R.id.spireavvETcond);
        potenzaResaSP= findViewById(R.id.potenzaResaSP);
        poliSP= findViewById(R.id.poliSP);
        // Both spinners are reset to position 0 before they are read, so the calculation uses
        // power 0.09, the 2-pole table and fstima 1.9.
        potenzaResaSP.setSelection(0);
        poliSP.setSelection(0);
        voltEdit.setText("230");
        hertzEdit.setText("50");

        String sVltLav= potenzaResaET.getText().toString();
        String sVAvvolRed= avvolREDET.getText().toString();
        String sPotassio= potassEdit.getText().toString();
        String sPotenza= potenzaResaSP.getSelectedItem().toString();
        int sPoli= poliSP.getSelectedItemPosition();
        double fstima , d3, pot, volt, potass, hertz;

        // fattore di stima è la parte "1/x" della formula, x è da 1.9 a 2

        try {

            // fattore di stima è la parte "1/x" quindi 1.7 -> 1/1.7
            // fattore di stima maggiore per il motore 4 poli. perché ?
            fstima = sPoli==0?1.9:2;

            volt = Double.parseDouble("230");
            hertz = Double.parseDouble("50");

            pot = Double.parseDouble(sPotenza); // pot in kW
            // Rejects a non-positive volt or hertz before it reaches the division below.
            if (volt<=0 || hertz <= 0 ) {
                Toast.makeText(this, getText(R.string.err4_cond), Toast.LENGTH_LONG).show();
                return;
            }
            if (sPoli==0) {
                potass = potenzaResaMonoT3[potenzaResaSP.getSelectedItemPosition() ];
            } else {
                potass = potenzaResaTriT3[potenzaResaSP.getSelectedItemPosition() ];
            }

        } catch (Exception nfe) { // caso volt non parsabile in numero
            Toast.makeText(this, getText(R.string.err8_cdma), Toast.LENGTH_LONG).show();
            return;
        }
        // Trace with the reset inputs (pot 0.09, potass 40, volt 230, hertz 50, fstima 1.9): 90 /
        // 0.4 = 225, and 230² × 1.9 × 50 = 5025500. That gives 225 / 5025500 ≈ 4.477e-5, and times
        // 100000 ≈ 4.48 before formatting with 0 decimals.
        d3 = 100000f*((pot*1000.0f/(potass/100.0f))/(volt*volt*fstima*hertz)); // calcolo in monofase
        t=findViewById(R.id.risultato_cond);
        t.setText(String.format("%s\u03BCF",appHelper.formatNumber(d3,0)));
        findViewById(R.id.risultato_cond).requestFocus();
        appHelper.showDemoToast(this);
        // Stored under volt_cond and hertz_cond, the keys onCreate reads back.
        appHelper.putPreferenceApply(this,"volt_cond","230");
        appHelper.putPreferenceApply(this,"hertz_cond","50");

    }

    public void help(View view) {
        appHelper.showHelpToast(this,view,"_cond");
    }
    // fine help
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcola_condensatore);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        voltEdit=findViewById(R.id.editText8);
        hertzEdit=findViewById(R.id.hertzET);
        String sv = appHelper.getPreferenceOrDash(this,"volt_cond");
        String shz= appHelper.getPreferenceOrDash(this,"hertz_cond");
        if (!sv.equals("-")) {
            voltEdit.setText(sv);
        }
        if (!shz.equals("-")) {
            hertzEdit.setText(shz);
        }
        Spinner potenzaResaSP = findViewById(R.id.potenzaResaSP);
        // Power choices aligned index by index with the two 14-entry tables in
        // calcolacondensatore; changing this list means changing both tables as well.
        String[] potenzaResa = new String[]{"0.09","0.12","0.15","0.18","0.25","0.37","0.55","0.75","1.1","1.5","1.85","2.2","3","4"};
        ArrayAdapter<String> adapter_potenzaResa = new ArrayAdapter<>(this,R.layout.spinnermedium, potenzaResa);
        potenzaResaSP.setAdapter(adapter_potenzaResa);
        potenzaResaSP.setSelection(0);
        Spinner poliSP = findViewById(R.id.poliSP);
        // Position 0 means 2 poles and position 1 means 4; calcolacondensatore picks its table and
        // an fstima of 1.9 or 2 from this position.
        String[] stringArrayRPM = new String[]{"2","4"};
        ArrayAdapter<String> adapter_poli = new ArrayAdapter<>(this,R.layout.spinnermedium, stringArrayRPM);
        poliSP.setAdapter(adapter_poli);
        poliSP.setSelection(0);
        // istanzio seekbar e edit del potassimetro
        potassSeekBar = findViewById(R.id.potassSBcond);
        potassEdit = findViewById(R.id.potassETcond);
        // The seek bar starts at 27 and potassEdit at 1.1; later seek bar changes go to
        // SeekBarHandler with code 1.
        potassSeekBar.setProgress(27);
        potassEdit.setText("1.1");
        potassSeekBar.setOnSeekBarChangeListener (
                new SeekBarHandler (1,this) );

    }
    // menu opzioni
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calcola_condensatore, menu);
        return true;
    }

    // selezione voce del menu opzioni
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.helpme) {
            appHelper.showManualDialogResId(this,R.string.manuale_calcolacondensatore);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}// FINE CLASSE
