/*
 * Searches a tab-separated bearing table loaded from raw resources, filtering rows by three
 * dimension spinners or by a name substring, and lists the matches with their two rpm columns. The
 * two checkboxes choose which resource fills the shared row list dati. readData walks that list
 * and, according to its elab bit flags, refills the spinner value lists, builds the listing text,
 * or both. abilitazioneSpinnerXtra decides for each spinner whether its selection filters rows or
 * its list is refilled from matching rows. The views must be bound in onCreate before readData
 * runs, since readData touches every spinner in either branch.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import app.listeners.BearingSearchCheckListener;
import app.listeners.BearingSearchSpinnerListener;
import app.listeners.FloatStringComparator;

import app.ui.AppHelper;

public class ricercaCuscinetto extends AppCompatActivity
{
        public final AppHelper Hp = new AppHelper();
        public CheckBox usferaCheckBox,dsferaCheckBox;
        /**
         * Copies of the two checkbox states, seeded in onCreate; caricaDataFile and readData read
         * these flags, not the views.
         */
        public boolean usferaChecked,dsferaChecked;
        public EditText listingText;
        public Spinner Dspinner,DspinnerXtra,BspinnerXtra;
        /**
         * Bit mask over MASK_DSPINNER (1), MASK_DXTRASPINNER (2) and MASK_BXTRASPINNER (4). A set
         * bit makes readData use that spinner's selection as a filter. A clear bit makes readData
         * empty that spinner's value list and refill it from the matching rows. Example: value 2
         * filters on D only, while the d and B lists are rebuilt.
         */
        public int abilitazioneSpinnerXtra;
        /**
         * Backing lists for the three spinners; onCreate hands these exact instances to the
         * ArrayAdapters, so readData changes them in place instead of reassigning them.
         */
        public final ArrayList<String> valoriDspinner=new ArrayList<>();
        public final ArrayList<String> valoriDspinnerXtra=new ArrayList<>();
        public final ArrayList<String> valoriBspinnerXtra=new ArrayList<>();
        /**
         * Raw lines of the currently loaded table; caricaDataFile replaces the whole list and
         * readData reads it.
         */
        public ArrayList<String> dati=new ArrayList<>();
        /**
         * Reads the raw resource one line per entry into a new list. A read error is printed and
         * the lines read so far are returned, so a failure yields a partial or empty list rather
         * than an exception. The reader is closed in finally either way.
         */
        public final ArrayList<String> recuperaDatiDaFile(int fileResId) {
                ArrayList<String> dati = new ArrayList<>();
                InputStream inputStream = getResources().openRawResource(fileResId);
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String linea;
                try {
                        while ((linea = in.readLine()) != null) {
                                dati.add(linea);
                        }
                } catch (IOException e) {
                        e.printStackTrace();
                } finally {
                        try {
                                in.close();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
                return dati;
        }
        /**
         * One bit of abilitazioneSpinnerXtra per spinner, in the order d, D, B.
         */
        private final static int MASK_DSPINNER=1,MASK_DXTRASPINNER=2,MASK_BXTRASPINNER=4;
        /**
         * With neither flag set, no branch runs and dati keeps its previous contents; readData
         * then stops at its checkbox error before reading the list.
         */
        public final void caricaDataFile(){
                if (usferaChecked && dsferaChecked)
                        dati=recuperaDatiDaFile(R.raw.cuscdataall);
                else if(usferaChecked)
                        dati=recuperaDatiDaFile(R.raw.cuscdata0);
                else if(dsferaChecked)
                        dati=recuperaDatiDaFile(R.raw.cuscdata1);
        }
        /**
         * Rebuilds all three spinner lists from scratch. Zeroing the mask makes readData treat
         * every spinner as unfiltered. elab 5 (bits 1 and 4) collects values without building a
         * listing and without the length limit. Any exception is logged and the activity is
         * finished, for example a row that fails Float.parseFloat or has fewer than eight fields.
         */
        public final void refrSpinner(){
                try{
                        abilitazioneSpinnerXtra=0;
                        caricaDataFile();
                        //ricerca solo per costruire gli spinner
                        readData(5);
                }catch (Exception e) {
                        Log.e("RC refrspinner error", "" + e.getMessage());
                        finish();
                }
        }

        /**
         * The name box is emptied before refrSpinner so that readData takes the dimension branch,
         * the only one that fills the spinner lists.
         */
        public final void resetRicerca(){
                ((EditText) findViewById(R.id.ricdenom_rc)).setText("");
                listingText.setText("");
                refrSpinner();
        }

        /**
         * elab is a bit set: 1 refills the spinner lists whose mask bit is clear, 2 appends
         * matches to the listing text, and 4 lifts the 4000-character limit. onCreate and
         * refrSpinner pass 5; the search button passes 3.
         */
        public final void readData(int elab){
                // Filter values. 0 means no filter on that dimension; a '-' or blank selection
                // gives 0, and so does a clear mask bit, which leaves these at their initial
                // value.
                float ds=0f,dxs=0f,bxs=0f;
                // Checked before each entry is appended, so the text can run past this by one
                // entry.
                final int maxlen=4000;//4000 chars
                boolean interrompi=false;
                EditText ricercaEditText=findViewById(R.id.ricdenom_rc);
                String[] k;
                float curvar0,curvar1,curvar2;
                String elencoc="";
                String ricerca=h_2.e(ricercaEditText);
                // An empty name box selects the dimension search. Any text switches to the name
                // search, and the dimension branch then adds nothing.
                boolean cn=ricerca.trim().equals("");//casella vuota
                // With no data set chosen, return before any spinner or list is touched.
                if (!usferaChecked && !dsferaChecked){
                        Hp.showToast(this, getString(R.string.errtype_riccusc));
                        return;
                }
                //recupero i valori di riferimento per i riempimenti dallo spinner
                if ((abilitazioneSpinnerXtra&MASK_DSPINNER)!=0) {
                        String s = Dspinner.getSelectedItem().toString().trim();
                        if (s.equals("-") || s.equals(""))
                                ds =0f;
                        else
                                ds =Float.parseFloat(s);
                }else{
                       // Mask bit clear: the list restarts with the '-' entry that stands for any
                       // value, and the loop below appends the distinct d values it finds.
                       valoriDspinner.clear();
                       valoriDspinner.add("-");
                       Dspinner.setSelection(0);
                       Dspinner.setEnabled(true);
                }
                // Same handling for D as for d above.
                if ((abilitazioneSpinnerXtra&MASK_DXTRASPINNER)!=0) {
                        String s = DspinnerXtra.getSelectedItem().toString().trim();
                        if (s.equals("-") || s.equals(""))
                                dxs =0f;
                        else
                                dxs =Float.parseFloat(s);
                }else{
                        valoriDspinnerXtra.clear();
                        valoriDspinnerXtra.add("-");
                        DspinnerXtra.setSelection(0);
                        DspinnerXtra.setEnabled(true);
                }
                // Same handling for B.
                if ((abilitazioneSpinnerXtra&MASK_BXTRASPINNER)!=0) {
                        String s = BspinnerXtra.getSelectedItem().toString().trim();
                        if (s.equals("-") || s.equals(""))
                                bxs =0f;
                        else
                                bxs =Float.parseFloat(s);
                }else{
                       valoriBspinnerXtra.clear();
                        valoriBspinnerXtra.add("-");
                        BspinnerXtra.setSelection(0);
                        BspinnerXtra.setEnabled(true);
                }
                // Each row needs at least eight tab-separated fields, with numeric first three
                // columns; otherwise parseFloat or the k[7] access throws out of readData.
                for (String datoC:dati){
                        k=datoC.split("\t");//0=d 1=D 2=B 5=rpm (ref) 6=rpm (max) 7=denominazione
                        curvar0=Float.parseFloat(k[0]);
                        // The nested checks pass a row only if each dimension equals its filter or
                        // that filter is 0. Example: with ds 10, dxs 0 and bxs 9, row 10/30/9 is
                        // kept and row 10/26/8 is dropped.
                        if (curvar0==ds || ds==0) {
                                curvar1=Float.parseFloat(k[1]);
                                if (curvar1==dxs || dxs==0) {
                                        curvar2=Float.parseFloat(k[2]);
                                        if ((curvar2==bxs || bxs==0) && cn) {
                                                // Without bit 4, the dimension search stops at the
                                                // next match once the listing has reached 4000
                                                // characters, and interrompi triggers a spinner
                                                // rebuild after the loop.
                                                if (elencoc.length()>=maxlen && (elab&4)==0) {
                                                        Hp.showToast(this, getString(R.string.troppi_riccusc));
                                                        interrompi=true;
                                                        break;
                                                }
                                                if ((elab&1)!=0){
                                                        String ttd;
                                                        // Only lists being rebuilt gain values. A field
                                                        // containing a dot is kept as written; otherwise it
                                                        // is rewritten through the int cast, so '10' stays
                                                        // '10' and does not become '10.0'. The contains
                                                        // check keeps each value once.
                                                        if ((abilitazioneSpinnerXtra & MASK_DSPINNER) == 0) {
                                                                if (k[0].contains("."))
                                                                        ttd = k[0];
                                                                else
                                                                        ttd = String.valueOf((int) curvar0);
                                                                if (!valoriDspinner.contains(ttd))
                                                                        valoriDspinner.add(ttd);
                                                        }
                                                        if ((abilitazioneSpinnerXtra & MASK_DXTRASPINNER) == 0) {
                                                                if (k[1].contains("."))
                                                                        ttd = k[1];
                                                                else
                                                                        ttd = String.valueOf((int) curvar1);
                                                                if (!valoriDspinnerXtra.contains(ttd))
                                                                        valoriDspinnerXtra.add(ttd);
                                                        }
                                                        if ((abilitazioneSpinnerXtra & MASK_BXTRASPINNER) == 0) {
                                                                if (k[2].contains("."))
                                                                        ttd = k[2];
                                                                else
                                                                        ttd = String.valueOf((int) curvar2);
                                                                if (!valoriBspinnerXtra.contains(ttd))
                                                                        valoriBspinnerXtra.add(ttd);
                                                        }
                                                }
                                                // Listing entry: the name framed by asterisks, then
                                                // d / D / B, then the two rpm columns, then a blank
                                                // line.
                                                if((elab&2)!=0) {
                                                        elencoc += "\t*** " + k[7];
                                                        elencoc += " ***\n";
                                                        elencoc += k[0] + " / ";
                                                        elencoc += k[1] + " / ";
                                                        elencoc += k[2];
                                                        elencoc += "\nrpm (ref): " + k[5];
                                                        elencoc += "\nrpm (max): " + k[6];
                                                        elencoc += "\n\n";
                                                }
                                        }
                                }
                        }
                        //ricerca per denominazione
                        if (!cn && k[7].contains(ricerca.toLowerCase()) && elencoc.length() < maxlen) {
                                if ((elab & 2) != 0) {
                                        elencoc += "\t*** " + k[7];
                                        elencoc += " ***\n";
                                        elencoc += k[0] + " / ";
                                        elencoc += k[1] + " / ";
                                        elencoc += k[2];
                                        elencoc += "\nrpm (ref): " + k[5];
                                        elencoc += "\nrpm (max): " + k[6];
                                        elencoc += "\n\n";
                                }
                        }
                }
                // Only a non-empty result replaces the listing; when nothing matched, the previous
                // listing stays.
                if (!elencoc.trim().equals("")) {
                        Hp.hideKeyboard(this);
                        Hp.showToast(this, getString(R.string.risultatook_riccusc));
                        listingText.setText(elencoc);
                        listingText.requestFocus();
                }
                // After a truncated search the spinners are rebuilt from scratch. The recursion
                // ends because refrSpinner passes bit 4, and with bit 4 set the limit is never
                // checked.
                if (interrompi)
                        refrSpinner();
                else {//ordina i valori degli spinner
                        // Otherwise the D and B lists are ordered with FloatStringComparator.
                        Collections.sort(valoriDspinnerXtra, new FloatStringComparator(0));
                        Collections.sort(valoriBspinnerXtra, new FloatStringComparator(1));
                }
                // The adapters show these same lists, so they are told of the new contents; in onCreate
                // no adapter is attached yet.
                if ((elab&1)==1) {
                        if (DspinnerXtra.getAdapter()!=null) ((ArrayAdapter<?>) DspinnerXtra.getAdapter()).notifyDataSetChanged();
                        if (Dspinner.getAdapter()!=null) ((ArrayAdapter<?>) Dspinner.getAdapter()).notifyDataSetChanged();
                        if (BspinnerXtra.getAdapter()!=null) ((ArrayAdapter<?>) BspinnerXtra.getAdapter()).notifyDataSetChanged();
                }
        }


        /**
         * Views and checkbox flags are bound first because caricaDataFile and readData depend on
         * them. readData(5) then fills the lists, and only non-empty lists get an adapter and a
         * listener. The lists stay empty only when neither box is checked, since readData then
         * returns before adding '-'.
         */
        @Override
        public final void onCreate(Bundle savedInstanceState){
                abilitazioneSpinnerXtra = 0;
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_ricerca_cuscinetto);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Dspinner = findViewById(R.id.dspinner_rc);//d
                DspinnerXtra = findViewById(R.id.Dspinner_rc);//D
                BspinnerXtra = findViewById(R.id.Bspinner_rc);//B
                // The first checkbox's listener gets index 0, the second's gets 1.
                usferaCheckBox = findViewById(R.id.usfera_checkBox);usferaCheckBox.setOnCheckedChangeListener(new BearingSearchCheckListener(this,0));
                dsferaCheckBox = findViewById(R.id.dsfera_checkBox);dsferaCheckBox.setOnCheckedChangeListener(new BearingSearchCheckListener(this,1));
                usferaChecked=usferaCheckBox.isChecked();
                dsferaChecked=dsferaCheckBox.isChecked();
                listingText=findViewById(R.id.elenco_rc);
                caricaDataFile();
                //ricerca
                readData(5);
                if (valoriDspinner.size()>0) {
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.spinnerlarge, valoriDspinner);
                        Dspinner.setAdapter(adapter1);
                        Dspinner.setSelection(0);
                        // The spinner listeners get index 0 for d, 1 for D and 2 for B, the same
                        // order as the mask bits.
                        Dspinner.setOnItemSelectedListener(new BearingSearchSpinnerListener(this,0));
                }
                if (valoriDspinnerXtra.size()>0) {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.spinnerlarge, valoriDspinnerXtra);
                        DspinnerXtra.setAdapter(adapter2);
                        DspinnerXtra.setSelection(0);
                        DspinnerXtra.setOnItemSelectedListener(new BearingSearchSpinnerListener(this,1));
                }
                if (valoriBspinnerXtra.size()>0) {
                        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, R.layout.spinnerlarge, valoriBspinnerXtra);
                        BspinnerXtra.setAdapter(adapter3);
                        BspinnerXtra.setSelection(0);
                        BspinnerXtra.setOnItemSelectedListener(new BearingSearchSpinnerListener(this,2));
                }
        }

        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
                // Inflate the menu; this adds items to the action bar if it is present.
                getMenuInflater().inflate(R.menu.ricerca_cuscinetto, menu);
                return true;
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                        // Both reset menu entries run the same reset.
                        case R.id.resetRicerca1:
                        case R.id.resetRicerca:{
                                resetRicerca();
                                return true;
                        }
                        case R.id.helpme: {
                                Hp.showManualDialogResId(this, R.string.manuale_ricercacuscinetto);
                                return true;
                        }
                        default: {
                                return super.onOptionsItemSelected(item);
                        }
                }
        }


            /**
             * Opens the store listing through the market: scheme. If no activity handles it,
             * startActivity throws, and the same intent, with NEW_TASK still set, is retried with
             * the https web address.
             */
            public void downloadfullversion(View t){
                // Crea l'intento per il PlayStore
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                        //setta l'uri ad un market://details
                        i.setData(Uri.parse("market://details?id=com.example.bearingfinder"));
                        startActivity(i);
                } catch (Exception e) {
                        //se market:// fallisce setta l'uri ad un https://play. ...
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.bearingfinder"));
                        startActivity(i);
                }
        }
        /**
         * Search button: elab 3 refills the unfiltered spinner lists and builds the listing, with
         * the 4000-character limit in force.
         */
        public void ricercaCusc(View view){
                readData(3);
        }
        /**
         * Starts FullscreenActivity with the image name stored under an extra whose key is the
         * package name followed by '.url'.
         */
        public void pictZoom(View v) {
                String PACKAGE_NAME = getPackageName();
                Intent fullScreenIntent = new Intent(getApplicationContext(),FullscreenActivity.class);
                String image="logoricercacusc";
                fullScreenIntent.putExtra(PACKAGE_NAME + ".url", image);
                startActivity(fullScreenIntent);
        }

        public void help(View view) {Hp.showHelpToast(this, view, "_riccusc");}

}
