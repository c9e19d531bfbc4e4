/*
 * Sizes a pressurised water setup from four typed values (maximum consumption, minimum pressure,
 * maximum pressure and number of starts) and returns two volumes in litres and a pressure in bar.
 * onCreate binds the input and result fields. calcola_click reads those fields, so it must run
 * after onCreate. It validates the values in order, stops at the first failure, then writes the
 * three figures as text into the result field. copy and share read that same result field and do
 * nothing while it is empty, so they act only after a calculation or on text typed there by hand.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class dimensAutoclaveSanActivity extends AppCompatActivity {

    /**
     * The same object as this, set in onCreate; every toast call passes it as the context.
     */
    public dimensAutoclaveSanActivity activityRef;
    public EditText consumoMaxET;
    public EditText pressioneMinET;
    public EditText pressioneMaxET;
    public EditText numAvviamentiET;
    public EditText risultatoET;
    /**
     * Raw field texts from the latest calcola_click, overwritten on each click and read nowhere
     * else in this class.
     */
    public String consumoMaxText, pressioneMinText, pressioneMaxText, numAvviamentiText;
    public final AppHelper helper = new AppHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dimens_autoclave_san);

        // Keeps the soft keyboard hidden when the window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activityRef = this;

        consumoMaxET = findViewById(R.id.consumomaxET);
        pressioneMinET = findViewById(R.id.pressioneminET);
        pressioneMaxET = findViewById(R.id.pressionemaxET);
        numAvviamentiET = findViewById(R.id.numavviamentiET);

        risultatoET = findViewById(R.id.risultatoET);
    }

    public void calcola_click(View view) {
        consumoMaxText = h_2.e(consumoMaxET);
        pressioneMinText = h_2.e(pressioneMinET);
        pressioneMaxText = h_2.e(pressioneMaxET);
        numAvviamentiText = h_2.e(numAvviamentiET);

        // Any empty field stops the calculation with one shared message before any parsing.
        if (consumoMaxText.isEmpty() || pressioneMinText.isEmpty() || pressioneMaxText.isEmpty() || numAvviamentiText.isEmpty()) {
            helper.showToastResId(activityRef, R.string.err1_cidr);
            return;
        }

        double consumo, pressioneMin, pressioneMax, numAvviamenti;

        // Text that is not a number (a lone "." or "-") stops here with the invalid-value message.
        try {
            consumo = Double.parseDouble(consumoMaxText);
            pressioneMin = Double.parseDouble(pressioneMinText);
            pressioneMax = Double.parseDouble(pressioneMaxText);
            numAvviamenti = Double.parseDouble(numAvviamentiText);
        } catch (NumberFormatException e) {
            helper.showToastResId(activityRef, R.string.err8_cdma);
            return;
        }

        // Checks run in field order, only the first failing one is reported, and focus moves to
        // its field. Starts of at least 1 keep the volume divisor non-zero, and a maximum above
        // the minimum keeps the pressure span positive.
        if (consumo <= 1) {
            helper.showToastResId(activityRef, R.string.err2_cidr);
            consumoMaxET.requestFocus();
            return;
        }
        if (pressioneMin < 1) {
            helper.showToastResId(activityRef, R.string.err3_cidr);
            pressioneMinET.requestFocus();
            return;
        }
        if ((pressioneMax < 0) || (pressioneMax <= pressioneMin)) {
            helper.showToastResId(activityRef, R.string.err4_cidr);
            pressioneMaxET.requestFocus();
            return;
        }
        if (numAvviamenti < 1) {
            helper.showToastResId(activityRef, R.string.err5_cidr);
            numAvviamentiET.requestFocus();
            return;
        }

        double volAutoclave, volPressBuffer, volCompensazioni, pressioneAutoclave;
        // Worked example: consumption 60, 10 starts and pressures 2 and 4 give 60 / 10 * 6 = 36,
        // then (4 + 1) / (4 - 2) * 36 = 90 litres, and 90 * 5 = 450 litres.
        volAutoclave = (consumo / numAvviamenti) * 6;
        volPressBuffer = (pressioneMax + 1) / (pressioneMax - pressioneMin) * volAutoclave;
        volCompensazioni = volPressBuffer * 5;

        // A span above 2 uses 65% of the maximum, otherwise the minimum less 0.2: pressures 2 and
        // 4 (span exactly 2) give 1.8 bar, while 2 and 6 give 3.9 bar.
        if ((pressioneMax - pressioneMin) > 2)
            pressioneAutoclave = (pressioneMax * .65);
        else
            pressioneAutoclave = (pressioneMin - .2);

        // The three lines are separated by blank lines, and formatNumber gets 0 digits for the
        // volumes and 1 for the pressure. Any exception while building or showing the result falls
        // back to the invalid-value message.
        try {
            String currentText = "";
            currentText += getString(R.string.vasomembrana_cidr) + helper.formatNumber(volPressBuffer, 0) + " litri\n\n";
            currentText += getString(R.string.vasocuscinodaria_cidr) + helper.formatNumber(volCompensazioni, 0) + " litri\n\n";
            currentText += getString(R.string.vasomembranaprecarica_cidr) + helper.formatNumber(pressioneAutoclave, 1) + " bar\n\n";
            risultatoET.setText(currentText);
            risultatoET.requestFocus();
            helper.showToast(activityRef, getString(R.string.calcoloeff_cdma));
            helper.showDownloadDialog(activityRef);

        } catch (Exception ex) {
            helper.showToastResId(activityRef, R.string.err8_cdma);
        }

    }

    public void help(View v) {
        helper.showHelpToast(this, v, "_cidr");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dimens_sutoclave_san, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Only the help item is handled here; every other item goes to the superclass.
        switch (id) {
            case R.id.helpme:
                helper.showManualDialogResId(activityRef, R.string.manuale_calcola_dimens_autoclave);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void copy(View v) {
        String currentText = risultatoET.getText().toString();

        if (currentText.isEmpty()) {
            return;
        }

        // The copied text is the powered-by string, a blank line, then the result.
        currentText = String.format("%s\n\n%s", getString(R.string.poweredby), currentText);

        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", currentText);

        // The confirmation toast appears only when the clipboard service exists and the clip was
        // set.
        if (clipBoard != null) {
            clipBoard.setPrimaryClip(clip);
            helper.showToastResId(activityRef, R.string.copiatoclipboard);
        }
    }

    public void share(View v) {
        String currentShareText = risultatoET.getText().toString();

        if (currentShareText.isEmpty()) {
            return;
        }

        currentShareText = String.format("%s\n\n%s", getString(R.string.poweredby), currentShareText);

        // Sends the same prefixed text as copy, as text/plain, through a send intent without a
        // chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentShareText);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
