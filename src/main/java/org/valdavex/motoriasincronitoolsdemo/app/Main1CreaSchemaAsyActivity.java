/*
 * Collects the settings for a winding diagram and sends them to Main2CreaSchemaAsyActivity.
 * onCreate fills six spinners and restores earlier choices from preferences. It also rebuilds two
 * 3-bit masks, one per row of U/V/W checkboxes; the checkbox handlers keep the masks in step with
 * the boxes. setListFooter saves the current choices, builds a compact code string and starts the
 * next screen with every value as an extra. The menu opens a help manual or an options dialog
 * whose five fields default from stored preferences. onRestart and onResume hide the progress bar
 * shown by setListFooter.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.listeners.InputTypeToggleListener;
import app.listeners.SchemaConfirmClickListener;
import app.listeners.SchemaDialogClickListener;
import app.listeners.SchemaSpinnerSelectListener;
import app.listeners.SoftKeyboardFocusListener;

import app.ui.AppHelper;

public class Main1CreaSchemaAsyActivity extends AppCompatActivity {

    public final AppHelper helper=new AppHelper();
    /**
     * Set to this at the start of onCreate; the preference calls and the advanced-options dialog
     * read it, so they assume onCreate has already run.
     */
    public Main1CreaSchemaAsyActivity activity;
    /**
     * Bit mask of the vpU/vpV/vpW checkboxes: 1 for U, 2 for V, 4 for W, so values run from 0 to
     * 7.
     */
    public int disegnaFlags;
    /**
     * Same 1/2/4 layout as disegnaFlags, but for the vcU/vcV/vcW checkboxes.
     */
    public int collegamentoFlags;


    /**
     * Linear search returning the index of the first equal entry, or -1; for example {"2","3"}
     * with "3" gives 1, and a null value gives -1.
     */
    public static int indexOfString(String[] array, String value) {
        int index = 0;
        for (String item : array) {
            if (item.equals(value)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Gonfia il menu; Aggiunge elementi nella barra azione se ne è presente uno
        getMenuInflater().inflate(R.menu.menu_main1creaschemaasy, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Maneggia i risultati di l'azione premendone uno sulla barra azione
        switch (item.getItemId()) {
            case R.id.advopt:
                advancedOptions();
                return true;
            case R.id.helpme:
                helper.showManualDialogResId(activity,R.string.manuale_main2creaschemaasyactivity);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the options dialog from preferences, falling back to fixed defaults, and wires its
     * toggle, field focus and three buttons to listeners that receive the fields directly.
     */
    private void advancedOptions() {
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws if the dialog has no window, rather than failing later on a null.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.advanceoptdialog_custom);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        final SwitchCompat toggleOpt = dialog.findViewById(R.id.advoptCB);

        final EditText scalatxt = dialog.findViewById(R.id.scalaschemaET);
        final EditText dimensFont = dialog.findViewById(R.id.dimensfontET);
        final EditText grandcava = dialog.findViewById(R.id.grandcavaET);
        final EditText spesslineamat = dialog.findViewById(R.id.spesslineamatET);
        final EditText spesslineagiunta = dialog.findViewById(R.id.spesslineagiuntaET);

        final TextView scalatxtTV = dialog.findViewById(R.id.scalaschemaTV);
        final TextView dimensFontTV = dialog.findViewById(R.id.dimensfontTV);
        final TextView grandcavaTV = dialog.findViewById(R.id.grandcavaTV);
        final TextView spesslineamatTV = dialog.findViewById(R.id.spesslineamatTV);
        final TextView spesslineagiuntaTV = dialog.findViewById(R.id.spesslineagiuntaTV);

        Button reimpostacampi = dialog.findViewById(R.id.reimpostacampiBT);
        Button reset = dialog.findViewById(R.id.resetBT);
        Button BTok = dialog.findViewById(R.id.okBT);

        // A stored "-" is treated as "no value"; the toggle starts on whenever "advopt_m1csaa"
        // holds anything else.
        boolean advoptenabled=!helper.getPreferenceOrDash(this.activity,"advopt_m1csaa").equals("-");
        String val=helper.getPreferenceOrDash(this.activity,"scalaschema_m1csaa");
        // Defaults apply field by field, so one missing key uses its default (1.3, 33, 14, 8 or 5)
        // while the other fields keep their stored values.
        if (val.equals("-")) val=String.valueOf((float)1.3);
        scalatxt.setText(val);
        val=helper.getPreferenceOrDash(this.activity,"dimensfont_m1csaa");
        if (val.equals("-")) val=String.valueOf(33);
        dimensFont.setText(val);
        val=helper.getPreferenceOrDash(this.activity,"grandcava_m1csaa");
        if (val.equals("-")) val=String.valueOf(14);
        grandcava.setText(val);
        val=helper.getPreferenceOrDash(this.activity,"spesslineamat_m1csaa");
        if (val.equals("-")) val=String.valueOf(8);
        spesslineamat.setText(val);
        val=helper.getPreferenceOrDash(this.activity,"spesslineagiunta_m1csaa");
        if (val.equals("-")) val=String.valueOf(5);
        spesslineagiunta.setText(val);


        toggleOpt.setOnCheckedChangeListener(new InputTypeToggleListener(scalatxt,dimensFont,grandcava,spesslineamat,spesslineagiunta,scalatxtTV,dimensFontTV,grandcavaTV,spesslineamatTV,spesslineagiuntaTV));
        // Each field gets its own listener carrying its position 0 to 4, in the same order as the
        // fields passed to the other listeners.
        scalatxt.setOnFocusChangeListener(new SoftKeyboardFocusListener(this,toggleOpt,scalatxt,0));
        dimensFont.setOnFocusChangeListener(new SoftKeyboardFocusListener(this,toggleOpt,dimensFont,1));
        grandcava.setOnFocusChangeListener(new SoftKeyboardFocusListener(this,toggleOpt,grandcava,2));
        spesslineamat.setOnFocusChangeListener(new SoftKeyboardFocusListener(this,toggleOpt,spesslineamat,3));
        spesslineagiunta.setOnFocusChangeListener(new SoftKeyboardFocusListener(this,toggleOpt,spesslineagiunta,4));


        // Both buttons use SchemaDialogClickListener with the same fields; only the last argument,
        // 0 or 1, tells them apart.
        reimpostacampi.setOnClickListener(new SchemaDialogClickListener(this,scalatxt,dimensFont,grandcava,spesslineamat,spesslineagiunta,0));
        reset.setOnClickListener(new SchemaDialogClickListener(this,scalatxt,dimensFont,grandcava,spesslineamat,spesslineagiunta,1));
        BTok.setOnClickListener(new SchemaConfirmClickListener(this,toggleOpt,scalatxt,dimensFont,grandcava,spesslineamat,spesslineagiunta,dialog));
        // Set only after the listener is attached; setChecked notifies only on a change, so a
        // stored "on" fires InputTypeToggleListener, while "off" keeps the unchecked state and
        // fires nothing.
        toggleOpt.setChecked(advoptenabled);
        dialog.show();
        scalatxt.clearFocus();
    }

    /**
     * Click handler: shows the progress bar, saves every choice as the "last search", builds the
     * code string and opens Main2CreaSchemaAsyActivity, which covers this screen until onRestart
     * or onResume hides the bar again.
     */
    public void setListFooter(View view) {
        final Intent intent;
        final String PACKAGE_NAME=getPackageName();
        View v= this.findViewById(R.id.progressBar);
        v.setVisibility(View.VISIBLE);//mostra la barra di caricamento
        String nfasi;
        String npoli1;
        String npoli2;
        String ncave;
        String nmatc;
        String tipoavv;
        String disegnacb;
        String collegamentocb;
        int dahlanderPosition;

        Spinner nfasispinner = this.findViewById(R.id.spinner);
        // getSelectedItem reads the selected text; onCreate gives every spinner a non-empty
        // adapter, so a selection exists here.
        nfasi = nfasispinner.getSelectedItem().toString();

        Spinner npoli1sp = this.findViewById(R.id.spinner3);
        npoli1 = npoli1sp.getSelectedItem().toString();

        Spinner npoli2sp = this.findViewById(R.id.spinner4);
        npoli2 = npoli2sp.getSelectedItem().toString();

        Spinner ncavesp = this.findViewById(R.id.spinner2);
        ncave = ncavesp.getSelectedItem().toString();

        Spinner nmatcsp = this.findViewById(R.id.spinner6);
        nmatc = nmatcsp.getSelectedItem().toString();

        Spinner tipoavvsp = this.findViewById(R.id.spinner7);
        tipoavv = tipoavvsp.getSelectedItem().toString();

        Spinner dahlndr = this.findViewById(R.id.spinner27);
        // The Dahlander choice is kept as its position, not its label.
        dahlanderPosition = dahlndr.getSelectedItemPosition();

        // ultima ricerca
        helper.putPreferenceApply(this.activity,"nfasi_asy",nfasi);
        helper.putPreferenceApply(this.activity,"npoli1_asy",npoli1);
        helper.putPreferenceApply(this.activity,"npoli2_asy",npoli2);
        helper.putPreferenceApply(this.activity,"ncave_asy",ncave);
        helper.putPreferenceApply(this.activity,"nmatc_asy",nmatc);
        helper.putPreferenceApply(this.activity,"tipoavv_asy",tipoavv);
        disegnacb = String.valueOf(disegnaFlags);
        helper.putPreferenceApply(this.activity,"disegnacb_asy",disegnacb);
        collegamentocb = String.valueOf(collegamentoFlags);
        helper.putPreferenceApply(this.activity,"collegamentocb_asy",collegamentocb);
        // Stored as a position; onCreate reads it back with Integer.parseInt to reselect the
        // spinner.
        helper.putPreferenceApply(this.activity,"dahlanderscheme_asy",String.valueOf(dahlanderPosition));


        //creaa url request genera schema
        String url="";
        String[] nome = new String[3];
        nome[0] = "f";
        nome[1] = "p";
        nome[2] = "c";
        String[] gruppi= new String[3];
        gruppi[0]=nfasi;
        gruppi[1]=npoli1;
        // Index 0 of spinner4 is the empty string, which adds no second pole count; otherwise "e"
        // joins the two counts.
        if (!npoli2.isEmpty()) gruppi[1]+=("e"+npoli2);
        gruppi[2]=ncave;


        // Each group is followed by its letter and "_", then the conductor count and "m"; for
        // example 3, 4, 8, 36, 2 gives "3f_4e8p_36c_2m", and with an empty second pole count it
        // gives "3f_4p_36c_2m".
        for (int i = 0; i < 3; i++) {
            url+=(gruppi[i] + nome[i]+"_");
        }
        url+=(nmatc+"m");

        intent = new Intent(getApplicationContext(),Main2CreaSchemaAsyActivity.class);
        intent.putExtra(PACKAGE_NAME + ".url", url);
        intent.putExtra(PACKAGE_NAME + ".nfasi", nfasi);
        intent.putExtra(PACKAGE_NAME + ".npoli1", npoli1);
        intent.putExtra(PACKAGE_NAME + ".npoli2", npoli2);
        intent.putExtra(PACKAGE_NAME + ".ncave", ncave);
        intent.putExtra(PACKAGE_NAME + ".nmatc", nmatc);
        intent.putExtra(PACKAGE_NAME + ".tipoavv", tipoavv);
        intent.putExtra(PACKAGE_NAME + ".vfasi", String.valueOf(disegnaFlags));
        intent.putExtra(PACKAGE_NAME + ".vcollegamento", String.valueOf(collegamentoFlags));
        // Adding 1 turns positions 0 and 1 into "1" and "2".
        intent.putExtra(PACKAGE_NAME + ".stipocolldblvel", String.valueOf(dahlanderPosition + 1));
        startActivity(intent);
    }

    public void help(View view) {
        helper.showHelpToast(this,view, "_m1csaa");
    }

    /**
     * Click handler for the three vc checkboxes: checking sets that box's bit, and unchecking ANDs
     * with a mask of the other two bits; for example 7 with V unchecked gives 7 & 5 = 5.
     */
    public void onClickCollegamentoCB(View view) {
        // Check if we CheckBox is checked
        switch (view.getId()) {
            case R.id.vcU_CB:
                if (((CheckBox) view).isChecked()) {
                    collegamentoFlags |= 1;
                } else {
                    collegamentoFlags &=6;
                }
                break;
            case R.id.vcV_CB:
                if (((CheckBox) view).isChecked()) {
                    collegamentoFlags |= 2;
                } else {collegamentoFlags &=5;

                }
                break;
            case R.id.vcW_CB:
                if (((CheckBox) view).isChecked()) {
                    collegamentoFlags |= 4;
                } else {collegamentoFlags &=3;

                }
                break;
        }


    }

    /**
     * Same bit handling as onClickCollegamentoCB, applied to disegnaFlags for the vp checkboxes.
     */
    public void onClickDisegnaCB(View view) {
        // Check if we CheckBox is checked
        switch (view.getId()) {
            case R.id.vpU_CB:
                if (((CheckBox) view).isChecked()) {
                    disegnaFlags |= 1;
                } else {disegnaFlags &=6;

                }
                break;
            case R.id.vpV_CB:
                if (((CheckBox) view).isChecked()) {
                    disegnaFlags |= 2;
                } else {disegnaFlags &=5;

                }
                break;
            case R.id.vpW_CB:
                if (((CheckBox) view).isChecked()) {
                    disegnaFlags |= 4;
                } else {disegnaFlags &=3;

                }
                break;
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else, because every preference lookup below goes through
        // this.activity.
        this.activity=this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1_crea_schema_asy);

        Spinner spinner = this.findViewById(R.id.spinner);
        String[] intArray = {"2", "3"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        // The phase spinner is disabled and always shows index 1, "3", whatever is stored.
        spinner.setEnabled(false);
        spinner.setAdapter(adapter);
        String ultimo=helper.getPreferenceOrDash(this.activity,"nfasi_asy");
        int scelta = indexOfString(intArray, ultimo);
        spinner.setSelection(1);

        spinner = this.findViewById(R.id.spinner2);
        intArray =AppHelper.slotCountValues;
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        ultimo=helper.getPreferenceOrDash(this.activity,"ncave_asy");
        scelta = indexOfString(intArray, ultimo);
        // Always starts at index 5, so AppHelper.slotCountValues must hold at least six entries.
        spinner.setSelection(5);
        spinner.setOnItemSelectedListener(new SchemaSpinnerSelectListener(this,0));

        spinner = this.findViewById(R.id.spinner3);
        intArray=AppHelper.poleCountValues;
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        ultimo=helper.getPreferenceOrDash(this.activity,"npoli1_asy");
        scelta = indexOfString(intArray, ultimo);
        // The first pole spinner always starts at its first entry.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new SchemaSpinnerSelectListener(this,1));


        spinner = this.findViewById(R.id.spinner4);
        // Entry 0 is empty so that no second pole count can be chosen; setListFooter relies on
        // that empty string.
        intArray = new String[10];
        intArray[0] = "";
        intArray[1] = "2";
        intArray[2] = "4";
        intArray[3] = "6";
        intArray[4] = "8";
        intArray[5] = "10";
        intArray[6] = "12";
        intArray[7] = "14";
        intArray[8] = "16";
        intArray[9] = "18";
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SchemaSpinnerSelectListener(this,2));

        ultimo=helper.getPreferenceOrDash(this.activity,"npoli2_asy");
        scelta = indexOfString(intArray, ultimo);
        // A missing or unknown stored value falls back to index 0, the empty entry.
        if (scelta<0) scelta=0;
        spinner.setSelection(scelta);

        spinner = this.findViewById(R.id.spinner27);
        intArray = new String[2];
        intArray[0] = "YY/\u0394";
        intArray[1] = "YY/Y";
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        // Integer.parseInt throws NumberFormatException if the stored text is not a number; a
        // negative value is set to 0.
        scelta=Integer.parseInt(helper.getPreference(this.activity,"dahlanderscheme_asy","0"));
        if (scelta<0) scelta=0;
        spinner.setSelection(scelta);


        spinner = this.findViewById(R.id.spinner6);
        intArray=new String[2];
        intArray[0] = "1";
        intArray[1] = "2";
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        ultimo=helper.getPreferenceOrDash(this.activity,"nmatc_asy");
        scelta = indexOfString(intArray, ultimo);
        if (scelta<0) scelta=0;
        spinner.setSelection(scelta);



        spinner = this.findViewById(R.id.spinner7);
        intArray=new String[2];
        intArray[0] = "A";
        intArray[1] = "B";
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlarge, intArray);
        spinner.setAdapter(adapter);
        ultimo=helper.getPreferenceOrDash(this.activity,"tipoavv_asy");
        scelta = indexOfString(intArray, ultimo);
        // When nothing matches, this spinner falls back to index 1, "B".
        if (scelta<0) scelta=1;
        spinner.setSelection(scelta);

        //recupera le fasi da disegnare
        ultimo=helper.getPreferenceOrDash(this.activity,"disegnacb_asy");
        // "-" means the masks were never saved; the first run seeds 7, so all three vp boxes start
        // checked, and 1, so only vcU starts checked.
        if (ultimo.equals("-")){
            helper.putPreferenceApply(this.activity,"disegnacb_asy","7");
            helper.putPreferenceApply(this.activity,"collegamentocb_asy","1");

        }
        // Each checkbox below is checked when its bit (1, 2 or 4) is set; for example 5 checks U
        // and W and leaves V unchecked.
        this.disegnaFlags=Integer.parseInt(helper.getPreference(this.activity,"disegnacb_asy","0"));

        CheckBox chk = this.findViewById(R.id.vpU_CB);
        boolean v1 = ((  disegnaFlags & (1)) == 1);
        chk.setChecked(v1);
        chk = this.findViewById(R.id.vpV_CB);
        v1 = ((  disegnaFlags & (2)) == 2);
        chk.setChecked(v1);
        chk = this.findViewById(R.id.vpW_CB);
        v1 = ((  disegnaFlags & (4)) == 4);
        chk.setChecked(v1);




        this.collegamentoFlags=Integer.parseInt(helper.getPreference(this.activity,"collegamentocb_asy","0"));
        chk = this.findViewById(R.id.vcU_CB);
        v1 = ((  collegamentoFlags & (1)) == 1);
        chk.setChecked(v1);
        chk = this.findViewById(R.id.vcV_CB);
        v1 = ((  collegamentoFlags & (2)) == 2);
        chk.setChecked(v1);
        chk = this.findViewById(R.id.vcW_CB);
        v1 = ((  collegamentoFlags & (4)) == 4);
        chk.setChecked(v1);

    }

    @Override
    public final void onRestart() { super.onRestart(); this.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);    }

    @Override
    public final void onResume() { super.onResume();this.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);   }


}
