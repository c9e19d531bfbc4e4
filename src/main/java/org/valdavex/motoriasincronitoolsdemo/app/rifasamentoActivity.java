/*
 * Computes power factor correction. From active power in kW, voltage, frequency and an initial and
 * a target cos phi it derives the reactive power to compensate, the apparent power before and
 * after, their percent drop, and a capacitance and capacitor voltage chosen by the spinner
 * position. onCreate restores the last voltage and frequency from preferences and wires two seek
 * bars. calcoloRifasamento validates the fields, fills the result template and writes voltage and
 * frequency back under the same keys.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RifasamentoSeekBarListener;

import app.ui.AppHelper;

public class rifasamentoActivity extends AppCompatActivity
{
        public final AppHelper Hp=new AppHelper();
        public EditText tensioneEditText,hertzEditText;
        public TextView cosphiiTextView,cosphifTextView;
        public SeekBar cosphiiSeekBar,cosphifSeekBar;
        //funzioni################################
        @Override
        public final void onCreate(Bundle savedInstanceState) {
                Resources resources = getResources();
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_rifasamento);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                tensioneEditText = findViewById(R.id.tensionetw_cr);
                hertzEditText = findViewById(R.id.hertztw_cr);
                // A '-' value leaves the field as the layout sets it; these keys are written by
                // calcoloRifasamento after a successful calculation.
                final String savedVolt=Hp.getPreferenceOrDash(this, "volt_cr");
                final String savedHertz=Hp.getPreferenceOrDash(this, "hertz_cr");
                if (!savedVolt.equals("-"))
                        tensioneEditText.setText(savedVolt);
                if (!savedHertz.equals("-"))
                        hertzEditText.setText(savedHertz);
                cosphiiSeekBar = findViewById(R.id.cosphiiseekBar);
                cosphifSeekBar = findViewById(R.id.cosphifseekBar);
                cosphiiTextView = findViewById(R.id.cosphii_cr);
                cosphifTextView = findViewById(R.id.cosphif_cr);
                //listeners
                cosphiiSeekBar.setOnSeekBarChangeListener(new RifasamentoSeekBarListener(this,0));
                cosphifSeekBar.setOnSeekBarChangeListener(new RifasamentoSeekBarListener(this,1));
                String[] rifTypes = resources.getStringArray(R.array.tiporifasamento);
                Spinner rifSpinner= findViewById(R.id.tipoRifspinner);
                ArrayAdapter<String>  rifAdapter= new ArrayAdapter<>(this, R.layout.spinnersmall, rifTypes);
                rifSpinner.setAdapter(rifAdapter);
                // Position 1 is preselected; calcoloRifasamento picks its formula by position, not
                // by text.
                rifSpinner.setSelection(1);
        }
        public void calcoloRifasamento(View v)  {
                double q,st,p1,crt,psv;
                // Used as ω = 2πf in the capacitance formula.
                final double twoPi=6.28318530717958647692528676655901;//"2pi"
                final String risformat;
                String risformat1;
                risformat = getString(R.string.risformat_cr);

                //valori di prova
                tensioneEditText.setText("400");
                hertzEditText.setText("50");((EditText) findViewById(R.id.cosphii_cr)).setText("0.70");((EditText) findViewById(R.id.cosphif_cr)).setText("0.95");((EditText) findViewById(R.id.pattivatw_cr)).setText("33");
                ((Spinner) findViewById(R.id.tipoRifspinner)).setSelection(1);

                final String tensione=h_2.e(tensioneEditText);
                final String hertz=h_2.e(hertzEditText);
                final String cosphii=h_2.e((EditText) findViewById(R.id.cosphii_cr));
                final String cosphif=h_2.e((EditText) findViewById(R.id.cosphif_cr));
                final String pattiva=h_2.e((EditText) findViewById(R.id.pattivatw_cr));
                final int tipoRif =((Spinner) findViewById(R.id.tipoRifspinner)).getSelectedItemPosition();
                // Every field must be non-empty before parsing; only hertz is trimmed for this
                // check.
                if ((cosphii.equals("")) || (cosphif.equals("")) ||
                        (pattiva.equals("")) ||
                        (tensione.equals("")) || (hertz.trim().equals("")))
                        Toast.makeText(getApplicationContext(), getString(R.string.err3_cr), Toast.LENGTH_LONG).show();
                else {
                        double ci=Double.parseDouble(cosphii);
                        double cf=Double.parseDouble(cosphif);
                        double pat=Double.parseDouble(pattiva)*1000;//tramutata in watt
                        double tenz=Double.parseDouble(tensione);
                        double hert=Double.parseDouble(hertz);
                            // The checks run in this order: both cos phi values between 0.1 and 1,
                            // the target strictly above the initial, power at least 1 W (0.001 kW
                            // entered), then voltage and frequency at least 1. The first failing
                            // check shows its message and stops.
                            if((ci<0.1)||(ci>1)){
                                    Toast.makeText(getApplicationContext(), getString(R.string.err4_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            if((cf<0.1)||(cf>1)){
                                    Toast.makeText(getApplicationContext(), getString(R.string.err5_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            if(cf<=ci)  {
                                    Toast.makeText(getApplicationContext(), getString(R.string.err9_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            if(pat<1)  {
                                    Toast.makeText(getApplicationContext(), getString(R.string.err6_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            if(tenz<1)
                            {
                                    Toast.makeText(getApplicationContext(), getString(R.string.err7_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            if(hert<1)
                            {
                                    Toast.makeText(getApplicationContext(), getString(R.string.err8_cr), Toast.LENGTH_LONG).show();
                                    return;
                            }
                            // tan φi − tan φf; the reactive power to compensate is P times this.
                            // Example: 33 kW taken from cos phi 0.70 to 0.95 gives 1.0202 − 0.3287
                            // = 0.6915, so q ≈ 22820 var.
                            st=Math.tan(Math.acos(ci))-Math.tan(Math.acos(cf));
                            q=pat*st;//reactive power (var)
                            // Apparent powers are floored to whole VA: 33000/0.70 gives 47142 and
                            // 33000/0.95 gives 34736.
                            crt=Math.floor(pat/ci);//potenza apparente prima
                            psv=Math.floor(pat/cf);//potenza apparente dopo
                            // Truncated to two decimals: (47142 − 34736)·100/47142 = 26.316…,
                            // which becomes 26.31.
                            p1=Math.floor((crt-psv)*100/crt*100)/100;//percentuale risparmio/recupero
                            double capacita,tensioneCond;
                            // C = q/(V²·ω), scaled by 10^6 to microfarads and floored. Example at
                            // 400 V and 50 Hz: 22820/(160000·314.16)·10^6 ≈ 453.99, giving 453.
                            // Case 1 keeps that capacitance and scales the capacitor voltage by
                            // about 1/√3 (400 V gives 231.0). Case 2 uses 6πf instead of 2πf, so a
                            // third of case 0: 151.
                            switch (tipoRif){
                                    case 0:{
                                                    tensioneCond=Math.floor(tenz*10)/10;
                                                    capacita=Math.floor(q/(tenz*tenz*(hert*twoPi))*1000000);
                                            break;
                                    }
                                    case 1:{
                                                    tensioneCond=Math.floor(0.5777*tenz*10)/10;//circa 1/radice di 3
                                                    capacita=Math.floor(q/(tenz*tenz*(hert*twoPi))*1000000);
                                            break;
                                    }
                                    case 2:{
                                                    tensioneCond=Math.floor(tenz*10)/10;
                                                    capacita=Math.floor(q/(tenz*tenz*(hert*18.84955592153876))*1000000);//6pi
                                            break;
                                    }
                                    default:{
                                            // Any other spinner position yields zeros instead of
                                            // an error.
                                            tensioneCond=0;capacita=0;
                                            break;
                                    }
                            }

                            // The results are truncated to int for the template, so q 22820.16
                            // prints as 22820 and tensioneCond 231.0 as 231.
                            int q1=(int)q,q2=(int)Math.floor(crt),q3=(int)Math.floor(psv);
                            // A placeholder absent from risformat_cr is simply skipped, since
                            // replace finds nothing to change.
                            risformat1 =risformat.replace("%q",String.valueOf(q1)).replace("%paprima",String.valueOf(q2)).
                                    replace("%padopo",String.valueOf(q3)).replace("%risparmio",String.valueOf(p1)).
                                    replace("%cc",String.valueOf((int)capacita)).replace("%vc",String.valueOf((int)tensioneCond));
                            ((TextView) findViewById(R.id.risultato_cr)).setText(risformat1);
                            Hp.showDemoToast(this);
                            // Saved only after a successful calculation, as the raw field text
                            // that onCreate reads back.
                            Hp.putPreferenceApply(this, "volt_cr", tensione);
                            Hp.putPreferenceApply(this, "hertz_cr", hertz);
                }
        }

        //###Calcolo cos phi
        public void calccosphii(View v)  {Hp.hideKeyboard(this);}
        /**
         * GONE becomes VISIBLE; any other state, INVISIBLE included, becomes GONE.
         */
        public void calcLLVisibility(View v) {
                TableLayout table = findViewById(R.id.calcolaphii);
                if (  table.getVisibility()==View.GONE)
                        table.setVisibility(View.VISIBLE);
                else table.setVisibility(View.GONE);
        }
        public void help(View view) {Hp.showHelpToast(this, view, "_cr");}
}
