/*
 * Looks up standard motor dimensions in IEC or NEMA tables and fills a form with them, and runs a
 * small input check for an electrical calculator. onCreate binds the views and calls loadStandard.
 * loadStandard reads the saved standard, points the static table fields at the matching
 * MotorTables arrays and installs the spinner adapters and listeners. updateSelection reads the
 * group and flange spinners and copies the chosen table row into the header labels and the
 * dimension, keyway and code fields, with pole speeds scaled for 50 or 60 Hz. resetFields clears
 * everything while suppressUpdates is true, and any updateSelection call made during that time
 * returns at once.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.h_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.RicercaMotSpinnerListener;
import app.listeners.ModeRadioGroupListener;

import app.ui.AppHelper;
import common.MotorTables;

public class MainActivity3_ricercamot extends AppCompatActivity {
    /**
     * Name of the drawable shown in the image button. It stays empty until updateSelection picks
     * the default flange, and pictZoom does nothing while it is empty. resetFields does not clear
     * it.
     */
    public String imageName;

    public RadioGroup modeGroup;
    public TextView headerLabel1;
    public TextView headerLabel2;
    public TextView headerLabel3;
    public EditText dimField1;
    public EditText dimField2;
    public EditText dimField3;
    public EditText keywayField;
    public EditText codeField;

    /**
     * Starts at 50 in onCreate and goes back to 50 on every resetFields; only changinghz_rm sets
     * any other value.
     */
    public int frequencyHz;

    // standardType=1 => NEMA, altrimenti IEC
    public int standardType;

    /**
     * Lookup tables shared by all instances. loadStandard replaces them with the IEC or NEMA
     * arrays, and they stay null until its table branch runs. updateSelection indexes each table
     * with the group position minus one, so row 0 belongs to spinner position 1.
     */
    public static String[] codes;
    public static String[] keyways;
    public static String[] poleLabels;
    public static String[][] twoColumnDimensions;
    public static String[][] threeColumnDimensions;
    public static String[][] extraDimensions;
    public static String[] standardNames;

    /**
     * While true, updateSelection returns at once. resetFields raises it for its own duration and
     * then restores the previous value.
     */
    public boolean suppressUpdates;
    /**
     * Set to this in onCreate and used as the Context for preferences, colours and toasts.
     */
    public MainActivity3_ricercamot activity;

    public final AppHelper helper = new AppHelper();

    // scala la velocità in base alla frequenza impostata (diversa da 50Hz => *60/50)
    public final int scaleForFrequency(int rpmAt50Hz) {
        // The multiplication happens before the integer division, e.g. 1425 at 60 Hz gives 1425*60
        // = 85500, /50 = 1710, and 2850 gives 3420.
        return (frequencyHz == 50) ? rpmAt50Hz : (rpmAt50Hz * 60 / 50);
    }

    /**
     * Group position 0 means no group and clears the form, while position n selects row n-1 of
     * every table. Flange position 1 fills the two-column A/B dimensions, 2 the P/N/M columns and
     * 3 the extra P/N/M columns. With flange 0 the method first switches to flange 1.
     */
    @SuppressWarnings("ConstantConditions")
    public final void updateSelection() {
        if (suppressUpdates) return;

        int polarity = ((Spinner) findViewById(R.id.spinnerGruppoM)).getSelectedItemPosition();
        Spinner flangeSpinner = (Spinner) findViewById(R.id.spinnerFlangiatura);
        Spinner diameterSpinner = (Spinner) findViewById(R.id.spinnerDiametro);

        // resetFields also moves the flange spinner to 0, so none of the table blocks below run on
        // this path and the index polarity - 1 = -1 is not reached.
        if (polarity == 0) {
            resetFields();
        } else {
            // Costruisce label con velocità calcolate in base alla frequenza scelta
            String s2 = String.valueOf(scaleForFrequency(2850));
            String s4 = String.valueOf(scaleForFrequency(1425));
            String s6 = String.valueOf(scaleForFrequency(950));
            String s8 = String.valueOf(scaleForFrequency(700));

            int idx = polarity - 1;
            // Single-speed tokens must have a leading space, which the replacement drops, e.g. "
            // 4p" becomes "4p (1425 rpm)" at 50 Hz or "4p (1710 rpm)" at 60 Hz. In a dual token
            // like "2/4p" a slash comes before 4p, so only its own replacement matches it, giving
            // "2/4p (2850/1425 rpm)".
            String polLabel = poleLabels[idx]
                    .replace(" 2p", "2p (" + s2 + " rpm)")
                    .replace(" 4p", "4p (" + s4 + " rpm)")
                    .replace(" 6p", "6p (" + s6 + " rpm)")
                    .replace(" 8p", "8p (" + s8 + " rpm)")
                    .replace("2/4p", "2/4p (" + s2 + "/" + s4 + " rpm)")
                    .replace("4/6p", "4/6p (" + s4 + "/" + s6 + " rpm)")
                    .replace("6/8p", "6/8p (" + s6 + "/" + s8 + " rpm)")
                    .replace("4/8p", "4/8p (" + s4 + "/" + s8 + " rpm)")
                    .replace("2/8p", "2/8p (" + s2 + "/" + s8 + " rpm)");
            // The disclaimer string is appended after a blank line below the speed label.
            polLabel = polLabel + "\n\n" + getString(R.string.disclaimer_rm);
            ((EditText) findViewById(R.id.Part_editText)).setText(polLabel);
            ((TextView) findViewById(R.id.cuscstandard_tw)).setText(standardNames[idx]);

            // Flange 0 means none chosen. The default picture motoreb3 is shown and flange 1 is
            // selected, which the check below reads back, so the two-column dimensions are filled
            // in this same call. Otherwise the diameter spinner is moved to the group's position.
            if (flangeSpinner.getSelectedItemPosition() == 0) {
                ((ImageView) findViewById(R.id.esplosoButton)).setImageResource(R.drawable.motoreb3);
                imageName = "motoreb3";
                flangeSpinner.setSelection(1);
            } else {
                // Allinea spinnerDiametro alla selezione di spinnerGruppoM
                diameterSpinner.setSelection(polarity);
            }
        }

        // At most one of these blocks runs for a given flange position, and all three take the
        // keyway and code from the same row. The two-column layout blanks the third field and
        // shows "-" as its header.
        if (flangeSpinner.getSelectedItemPosition() == 1) {
            headerLabel1.setText("A");
            headerLabel2.setText("B");
            headerLabel3.setText("-");
            dimField1.setText(twoColumnDimensions[polarity - 1][0]);
            dimField2.setText(twoColumnDimensions[polarity - 1][1]);
            dimField3.setText("");
            keywayField.setText(keyways[polarity - 1]);
            codeField.setText(codes[polarity - 1]);
        } else if (flangeSpinner.getSelectedItemPosition() == 2) {
            headerLabel1.setText("P");
            headerLabel2.setText("N");
            headerLabel3.setText("M");
            dimField1.setText(threeColumnDimensions[polarity - 1][0]);
            dimField2.setText(threeColumnDimensions[polarity - 1][1]);
            dimField3.setText(threeColumnDimensions[polarity - 1][2]);
            keywayField.setText(keyways[polarity - 1]);
            codeField.setText(codes[polarity - 1]);
        }

        if (flangeSpinner.getSelectedItemPosition() == 3) {
            headerLabel1.setText("P");
            headerLabel2.setText("N");
            headerLabel3.setText("M");
            dimField1.setText(extraDimensions[polarity - 1][0]);
            dimField2.setText(extraDimensions[polarity - 1][1]);
            dimField3.setText(extraDimensions[polarity - 1][2]);
            keywayField.setText(keyways[polarity - 1]);
            codeField.setText(codes[polarity - 1]);
        }

        suppressUpdates = false;
    }

    /**
     * Opens FullscreenActivity with the trimmed imageName as an extra, whose key is built by h_2.g
     * from the package name and ".url". Nothing happens until updateSelection has set a picture
     * name.
     */
    public void pictZoom(View v) {
        String packageName = this.getPackageName();
        if (imageName.equals("")) {
            return;
        }

        Intent newint = new Intent(getApplicationContext(), FullscreenActivity.class);
        newint.putExtra(h_2.g(packageName, ".url"),
                imageName.trim());
        startActivity(newint);
    }

    /**
     * Clears the dimension form and the calculator inputs and restores the calculator defaults
     * 0.87 and 82.5. It moves all four spinners to position 0 and checks radioButton instead of
     * radioButton2, which matches frequencyHz going back to 50. The guard is restored to its saved
     * value rather than set to false, so a caller that had already raised it keeps it raised.
     */
    public final void resetFields() {
        boolean oldSuppress = suppressUpdates;
        suppressUpdates = true;
        ((ImageView) findViewById(R.id.esplosoButton)).setImageResource(android.R.drawable.bottom_bar);
        headerLabel1.setText("-");
        headerLabel2.setText("-");
        headerLabel3.setText("-");
        dimField1.setText("");
        dimField2.setText("");
        dimField3.setText("");
        keywayField.setText("");
        codeField.setText("");
        ((EditText) findViewById(R.id.Part_editText)).setText("");
        ((TextView) findViewById(R.id.cuscstandard_tw)).setText("-");
        ((EditText) findViewById(R.id.potenzaET)).setText("");
        ((EditText) findViewById(R.id.voltET)).setText("");
        ((EditText) findViewById(R.id.fattoreET)).setText("0.87");
        ((EditText) findViewById(R.id.rendimentoET)).setText("82.5");
        ((TextView) findViewById(R.id.risultato_rm)).setText("");

        ((Spinner) findViewById(R.id.spinnerGruppoM)).setSelection(0);
        ((Spinner) findViewById(R.id.spinnerFlangiatura)).setSelection(0);
        ((Spinner) findViewById(R.id.spinnerDiametro)).setSelection(0);
        ((Spinner) findViewById(R.id.MTspinner)).setSelection(0);

        ((RadioButton) findViewById(R.id.radioButton)).setChecked(true);
        ((RadioButton) findViewById(R.id.radioButton2)).setChecked(false);
        suppressUpdates = oldSuppress;
        frequencyHz = 50;
    }

    /**
     * The form is cleared first, so it is cleared even on the early-return paths. If the radio
     * button for the saved standard is not checked yet, the method only checks it and returns,
     * leaving the tables, colour and adapters unchanged. The remaining steps run only when that
     * button was already checked.
     */
    public final void loadStandard() {
        this.resetFields();

        // A stored value of 1 selects NEMA and anything else IEC. Integer.parseInt throws if the
        // stored string is not a number.
        standardType = Integer.parseInt(helper.getPreference(activity, "standardtype", "0"));

        if (standardType != 1) {
            if (!((RadioButton) findViewById(R.id.iecmodeRB)).isChecked()) {
                ((RadioButton) findViewById(R.id.iecmodeRB)).setChecked(true);
                return;
            }
            findViewById(R.id.standardTR).setBackgroundColor(ContextCompat.getColor(activity, R.color.background_iec));
            codes = MotorTables.iecCodes;
            keyways = MotorTables.iecKeyways;
            poleLabels = MotorTables.iecPoleLabels;
            twoColumnDimensions = MotorTables.iecTwoColumnDimensions;
            threeColumnDimensions = MotorTables.iecThreeColumnDimensions;
            extraDimensions = MotorTables.iecExtraDimensions;
            standardNames = MotorTables.iecStandardNames;
        } else {
            if (!((RadioButton) findViewById(R.id.nemamodeRB)).isChecked()) {
                ((RadioButton) findViewById(R.id.nemamodeRB)).setChecked(true);
                return;
            }
            findViewById(R.id.standardTR).setBackgroundColor(ContextCompat.getColor(activity, R.color.background_nema));
            codes = MotorTables.nemaCodes;
            keyways = MotorTables.nemaKeyways;
            poleLabels = MotorTables.nemaPoleLabels;
            twoColumnDimensions = MotorTables.nemaTwoColumnDimensions;
            threeColumnDimensions = MotorTables.nemaThreeColumnDimensions;
            extraDimensions = MotorTables.nemaExtraDimensions;
            standardNames = MotorTables.nemaStandardNames;
        }

        Spinner spinnerGruppoM = (Spinner) findViewById(R.id.spinnerGruppoM);
        // For the three lookup spinners only standardType 0 picks the IEC lists and any other
        // value picks NEMA. Each spinner gets its own listener, tagged 0, 1 or 2.
        spinnerGruppoM.setAdapter(new ArrayAdapter<>(this, R.layout.spinnersmall, (standardType == 0) ? MotorTables.iecGroups : MotorTables.nemaGroups));
        spinnerGruppoM.setOnItemSelectedListener(new RicercaMotSpinnerListener(MainActivity3_ricercamot.this, 0));

        Spinner spinnerFlangiatura = (Spinner) findViewById(R.id.spinnerFlangiatura);
        spinnerFlangiatura.setAdapter(new ArrayAdapter<>(this, R.layout.spinnersmall, (standardType == 0) ? MotorTables.iecFlanges : MotorTables.nemaFlanges));
        spinnerFlangiatura.setOnItemSelectedListener(new RicercaMotSpinnerListener(MainActivity3_ricercamot.this, 1));

        Spinner spinnerDiametro = (Spinner) findViewById(R.id.spinnerDiametro);
        spinnerDiametro.setAdapter(new ArrayAdapter<>(this, R.layout.spinnermedium, (standardType == 0) ? MotorTables.iecDiameters : MotorTables.nemaDiameters));
        spinnerDiametro.setOnItemSelectedListener(new RicercaMotSpinnerListener(MainActivity3_ricercamot.this, 2));

        ((Spinner) findViewById(R.id.MTspinner)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.monofasespinn_rm),
                        getString(R.string.trifasespinn_rm),
                        getString(R.string.ccspinn_rm)}));


        // Seleziona di default i primi elementi degli spinner principali
        ((Spinner) findViewById(R.id.spinnerGruppoM)).setSelection(0);
        ((Spinner) findViewById(R.id.spinnerFlangiatura)).setSelection(0);
        ((Spinner) findViewById(R.id.spinnerDiametro)).setSelection(0);
        ((Spinner) findViewById(R.id.MTspinner)).setSelection(0);
    }

    /**
     * Any empty or non-numeric field shows the invalid-values toast. After parsing, power must be
     * > 0, voltage >= 1, and power factor and efficiency > 0.
     */
    public void calcolaAss(View v) {
        String pot = ((EditText) findViewById(R.id.potenzaET)).getText().toString();
        String tens = ((EditText) findViewById(R.id.voltET)).getText().toString();
        String mtrisc = ((EditText) findViewById(R.id.fattoreET)).getText().toString();
        String rend = ((EditText) findViewById(R.id.rendimentoET)).getText().toString();
        int supplyType = ((Spinner) findViewById(R.id.MTspinner)).getSelectedItemPosition();

        if (!AppHelper.isNumeric(pot) || !AppHelper.isNumeric(tens) || !AppHelper.isNumeric(mtrisc) || !AppHelper.isNumeric(rend)) {
            Toast.makeText(activity, getString(R.string.errvalorinonvalidi_rm), Toast.LENGTH_LONG).show();
        } else {
            double P = Double.parseDouble(pot);
            double V = Double.parseDouble(tens);
            double cosp = Double.parseDouble(mtrisc);
            double msource = Double.parseDouble(rend);
            if ((P <= 0) || (V < 1) || (cosp <= 0) || (msource <= 0)) {
                Toast.makeText(activity, getString(R.string.errvalorinonvalidi_rm), Toast.LENGTH_LONG).show();
            } else {
                // Positions 0 and 1 fall through into case 2, so every listed supply type writes
                // "(pro)" to the result and opens the download dialog. The default case runs only
                // for a position outside 0-2, such as -1 when nothing is selected.
                switch (supplyType) {
                    case 1:
                    case 0:

                    case 2:
                        ((TextView) findViewById(R.id.risultato_rm)).setText("(pro)");
                        AppHelper.showDownloadDialog(activity);

                        break;
                    default:
                        Toast.makeText(activity, getString(R.string.errvalorinonvalidi_rm), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // mostra o nasconde calculatorRow
    public void calcrowVisibility(View v) {
        TableRow calculatorRow = findViewById(R.id.calculatorRow);

        // A row that is INVISIBLE becomes GONE; only a GONE row turns VISIBLE.
        calculatorRow.setVisibility(((calculatorRow.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE));
    }

    // risposta al click per scegliere 50/60Hz
    public void changinghz_rm(View v) {
        // The tapped view's content description holds the frequency as a number, e.g. "50", and
        // Integer.parseInt throws if it holds anything else.
        String cd = v.getContentDescription().toString();
        frequencyHz = Integer.parseInt(cd);

        // The other frequency button is cleared by hand: 50 unchecks radioButton2, and any other
        // value unchecks radioButton.
        int fid = (frequencyHz == 50) ? R.id.radioButton2 : R.id.radioButton;
        ((RadioButton) findViewById(fid)).setChecked(false);
        // Without a group there are no speeds to rescale, and updateSelection would reset the form.
        if (((Spinner) findViewById(R.id.spinnerGruppoM)).getSelectedItemPosition() > 0)
            updateSelection();
    }

    @Override
    public final void onBackPressed() {
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The fields that updateSelection and pictZoom read are set before anything else runs.
        suppressUpdates = false;
        imageName = "";
        frequencyHz = 50;
        activity = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity3_ricercamot);

        // The views have to be bound before loadStandard, because its first step, resetFields,
        // writes to these fields.
        modeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        headerLabel1 = (TextView) findViewById(R.id.textView6);
        headerLabel2 = (TextView) findViewById(R.id.textView7);
        headerLabel3 = (TextView) findViewById(R.id.textView8);
        dimField1 = (EditText) findViewById(R.id.editText);
        dimField2 = (EditText) findViewById(R.id.editText2);
        dimField3 = (EditText) findViewById(R.id.editText3);
        keywayField = (EditText) findViewById(R.id.linguettaET);
        codeField = (EditText) findViewById(R.id.E);

        // The mode listener is registered before loadStandard, so the setChecked call that
        // loadStandard makes on the IEC or NEMA button reaches it.
        modeGroup.setOnCheckedChangeListener(new ModeRadioGroupListener(MainActivity3_ricercamot.this, 0));

        // Crea e setta gli adapter + listener degli spinner
        loadStandard();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity3_ricercamot, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Both reset menu items do the same full reset.
            case R.id.resetCampi:
                resetFields();
                return true;
            case R.id.resetCampi1:
                resetFields();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
