/*
 * Computes how a wire cross-section can be wound as one to twelve parallel wires taken from a
 * fixed wire table, and can also display that table. onCreate parses a comma-separated string
 * resource into the matching diameters and sections arrays, records entryCount and sets maxValue
 * to the last section. It must therefore run before calcolaParallelo or tabellacompleta.
 * calcolaParallelo sums the sections of diameters typed as "a+b", scales that total and the turn
 * count by the two spinner factors, then greedily picks table wires for each wire count. Both
 * handlers write their text into resultView.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.ui.AppHelper;

@SuppressWarnings({"unused", "StatementWithEmptyBody", "UnnecessaryReturnStatement"})
public class tabellafiliActivity extends AppCompatActivity {
    public EditText resultView, nspireInput;
    public TextView diametersView;
    public Spinner partSpinner, parallelSpinner;
    public Resources resources;
    // Largest table section, set in onCreate from the last entry; a per-wire share above it is
    // skipped because no single table wire can carry it.
    public static Double maxValue;
    public String[] tableEntries;
    public int entryCount; // entry count into wiretable
    public final AppHelper helper = new AppHelper();
    // Matches sections index by index: slot k holds the k-th table diameter, and only slots below
    // entryCount are filled.
    public final Double[] diameters = new Double[100];
    public final Double[] sections = new Double[100];
    public static final Double minValue = 0.12; // minimum wire section into wiretable

    /** @noinspection unused*/
    public void calcolaParallelo(View ignoredView) {
        // Click handler; every input error shows a toast and returns early, so resultView stays
        // empty.
        String diamTrim;

        // -- Variables fall into default values.
        resultView.setText("");
        diametersView.setText("0.71+0.75");
        nspireInput.setText("44");

        diamTrim = diametersView.getText().toString().trim();
        // A decimal diameter such as "0.7" needs at least three characters, so shorter text stops
        // here with err1.
        if(diamTrim.length()<3){
            Toast.makeText(this.getApplicationContext(), getString(R.string.err1_tfp), Toast.LENGTH_LONG).show();
            diametersView.requestFocus();
            return;
        }
        // -- Retrieve number of turns
        StringBuilder turnsText = new StringBuilder(h_2.e(nspireInput));
        // An empty turns field counts as 0 turns. Text that is not a whole number shows err2 and
        // computes nothing.
        int  nSpires;
        try {
            nSpires = (0 < turnsText.length()
                    ? Integer.parseInt(turnsText.toString())
                    : 0);
        } catch (NumberFormatException e) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.err2_tfp), Toast.LENGTH_LONG).show();
            return;
        }

        // Commas become dots and a doubled dot is collapsed before splitting on '+'. For example,
        // "0,71+0.75" gives ["0.71", "0.75"], and the total is circleArea(0.71) + circleArea(0.75).
        String[] _currentStr = diamTrim.replace(',', '.').replace("..",".").split("\\+");
        StringBuilder diam_str = new StringBuilder();

        try {
            Double _totalSection = 0d; // total Section
            for (String currentStr : _currentStr) {
                _totalSection += helper.circleArea(Double.valueOf(currentStr));
            }
            partSpinner.setSelection(0);
            int _t = partSpinner.getSelectedItemPosition();
            int _Kdiv = 0; // current parallel factor
            // -- K
            if (_t > 0) {
                // Spinner position p gives factor 2p, so position 2 means 4.
                _Kdiv = _t * 2;
                // Integer division tests that the turns divide evenly: 44 turns with factor 4
                // gives 11*4 = 44 and passes, while 45 gives 11*4 = 44 and shows err4.
                if (nSpires != (nSpires / _Kdiv) * _Kdiv) {
                    Toast.makeText(this.getApplicationContext(), getString(R.string.err4_tfp), Toast.LENGTH_LONG).show();
                    return;
                }
                _totalSection *= _Kdiv; // Section is multiplied by K
                nSpires /= _Kdiv;
            }
            // -- DIV
            _t = parallelSpinner.getSelectedItemPosition();
            int _nS = nSpires;
            if (_t > 0) {
                _Kdiv = _t * 2;
                _totalSection /= _Kdiv; // Section is divided by K
                // Here the turns are multiplied, the opposite of the first factor: 22 turns with
                // factor 2 become 44.
                _nS *= _Kdiv;
                // Dividing back returns nSpires unless the multiplication overflowed int, so err5
                // only appears for very large turn counts.
                if (nSpires != _nS / _Kdiv) {
                    Toast.makeText(this.getApplicationContext(), getString(R.string.err5_tfp), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Section if down to minValue, abort.
            //noinspection ComparatorResultComparison
            if(_totalSection < minValue){
                Toast.makeText(this.getApplicationContext(), getString(R.string.err3_tfp), Toast.LENGTH_LONG).show();
                return;
            }
            diam_str.append(String.format(getString(R.string.collegamentospire_tfp), resources.getStringArray(R.array.menuparspinner_tfp)[parallelSpinner.getSelectedItemPosition()], _nS==0?"-":String.valueOf(_nS)));
            diam_str.append(getString(R.string.seztotale_tfp)).append("\n")
                    .append(String.format(Locale.ITALIAN, "%.04f",(_t>0? _totalSection *_Kdiv : _totalSection))).append(" mmq");
            Double _tSec = Double.valueOf("0.0");
            // The outer loop ends early once a share has been marked -1 or the total is below
            // minValue.
            for(int i=1; !(_totalSection < minValue) && !(_tSec < 0d) && i <= 12; i++){ // i is number of wires
                // A tolerance of 0.02 is added, so wires whose sections sum slightly below the
                // total can still be accepted.
                Double _remSec = _totalSection+0.02; // distributing wire load Section
                for(int j=i; j>0; j--){     // j is the number of wires still to choose
                    _tSec = _remSec / j;    // section of each remaining wire
                    // For an oversized share, nothing is written for this j; the next j divides
                    // the same remainder by one wire fewer.
                    if (_tSec > maxValue) {
                        continue;
                    }
                    // section too small for the table: abort this attempt
                    if (_tSec < minValue) {
                        _tSec = -1d;
                        break;
                    } else {
                        // if 'j' at first loop... building first wire diameter... else add + to divide again.
                        if (j == i) {
                            diam_str.append("\n\n").append((i == 1? getString(R.string.conunfilo_tfp) : String.format(getString(R.string.conpiufili_tfp),String.valueOf(i)))).append(" (mm):\n");
                        }
                        if (j < i) diam_str.append("+");
                        // pick the largest table wire whose section does not exceed the required one
                        int mmc = 0;
                        // The scan relies on sections rising in table order: mmc ends as the count
                        // of entries not larger than the share, capped at entryCount. A share
                        // between sections[2] and sections[3] gives mmc 3, so diameters[2] is
                        // chosen.
                        for (Double t : sections) {
                            if (mmc>=entryCount || t > _tSec) break;
                            mmc++;
                        }
                        // A share below the smallest table section fits no wire: -1 ends this and
                        // every later count.
                        if(mmc == 0){
                            _tSec = -1d;
                            break;
                        }else{
                            _tSec = (mmc > 0) ? diameters[--mmc] : 0d;
                        }
                        //noinspection ComparatorResultComparison
                        _remSec -= helper.circleArea(_tSec);
                        diam_str.append(String.format(Locale.ITALIAN, "%.03f",_tSec));
                    }
                }
            }
            Toast.makeText(this, R.string.calcoloeff_cdma, Toast.LENGTH_LONG).show();
        }catch (Exception ignored){
            Toast.makeText(this.getApplicationContext(), getString(R.string.err2_tfp), Toast.LENGTH_LONG).show();
            diam_str = new StringBuilder("--> error <--");
        }

        resultView.setText(diam_str.toString());
        resultView.requestFocus();
        AppHelper.hideKeyboard(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabellafili);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        resources = getResources();

        // Each comma-separated entry of the resource is one diameter. Entries must rise in order,
        // both for the scan in calcolaParallelo and for maxValue.
        tableEntries = resources.getString(R.string.tabellafili).split(",");
        partSpinner= findViewById(R.id.partparalleloSP_tfp);
        parallelSpinner= findViewById(R.id.paralleloSP_tfp);
        nspireInput = findViewById(R.id.nspire_tfp);
        diametersView = findViewById(R.id.diametri_tfp);
        resultView=findViewById(R.id.risultato_tfp);

        // The arrays hold 100 slots, so a table with more entries throws
        // ArrayIndexOutOfBoundsException in this loop.
        entryCount = 0;
        for(String sw: tableEntries){
            diameters[entryCount] = Double.valueOf(sw);
            sections[entryCount] = helper.circleArea(Double.valueOf(sw));
            entryCount++;
        }

        // The last entry is taken as the largest section.
        maxValue=sections[entryCount-1];
        final String [] __strUtil = resources.getStringArray(R.array.menuparspinner_tfp);
        // Both spinners show the same labels from the resource array, but each gets its own
        // adapter.
        ArrayAdapter<String> _sp2a = new ArrayAdapter<>(this, R.layout.spinnermedium, __strUtil);
        partSpinner.setAdapter(_sp2a); partSpinner.setSelection(0);
        _sp2a = new ArrayAdapter<>(this, R.layout.spinnermedium, __strUtil);
        parallelSpinner.setAdapter(_sp2a); parallelSpinner.setSelection(0);
    }

    /** @noinspection unused*/
    public void help(View ignoredView){ helper.showHelpToast(this, ignoredView,"_tfp"); }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tabellafili, menu);
        return true;
    }

    /** @noinspection ReassignedVariable*/
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The help item opens the manual dialog; every other item falls through to the default
        // handling.
        if (id == R.id.helpme) {
            helper.showManualDialogResId(this, R.string.manuale_tabellafiliActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** @noinspection unused*/
    public void tabellacompleta(View ignoredView) {
        // Builds a pipe-delimited table with one row per entry: diameters at three decimals and
        // sections at four. The Italian locale makes a comma the decimal separator.
        StringBuilder resultStr =
                new StringBuilder(
                        "| "
                        +getString(R.string.diametrotitle_tfp) + " | "
                               +getString(R.string.sezionetitle_tfp)
                        + " |\n"
                );
            for(int i = 0; i < entryCount; i++){
                resultStr.append("|   ")
                            .append(String.format(Locale.ITALIAN, "%.03f",diameters[i]))
                            .append("  | ")
                            .append(String.format(Locale.ITALIAN, "%.04f",sections[i]))
                        .append("  |\n");
            }
        resultView.setText(resultStr.toString());
        resultView.requestFocus();
        AppHelper.hideKeyboard(this);
    }
}
