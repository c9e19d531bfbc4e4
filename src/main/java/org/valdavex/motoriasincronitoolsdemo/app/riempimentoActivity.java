/*
 * Computes a slot fill ratio: the wire section field divided by the slot section field, shown as
 * text with two decimals and as a seek bar position from 0 to 100. Two dialogs help with the
 * inputs. One is opened from the menu and takes diameters, turns and a spinner choice; the other
 * is opened from a slot button and takes slot dimensions. Each hands its fields and its Dialog to
 * a listener class. onCreate must run first, because every handler uses the views and the activity
 * reference it stores.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import app.listeners.CalcDialogListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.LongClickDispatcher;
import app.listeners.SchemaDialogClickListener;

import app.ui.AppHelper;

public class riempimentoActivity extends AppCompatActivity
{
        public static final int NONE = 0;
        public final AppHelper Hp=new AppHelper();
        public Resources resources;
        public EditText sezcavaET;
        public EditText sezcavoET;
        public TextView viewRisSF;
        /**
         * Set to this in onCreate and used as the Context for dialogs, messages and the manual.
         */
        public riempimentoActivity activity;
        //funzioni################################
        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_riempimento);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                resources = getResources();
                activity=this;
                viewRisSF=findViewById(R.id.risultato_sff);
                sezcavaET=findViewById(R.id.sezcavaET);
                sezcavoET=findViewById(R.id.sezfiloET);
                // A long press on the wire section field goes to LongClickDispatcher with index 1.
                sezcavoET.setOnLongClickListener(new LongClickDispatcher(this,1));
        }
        @Override
        public final boolean onCreateOptionsMenu(Menu menu) {
                //Inflate the menu; this adds items to the action bar if it is present.
                getMenuInflater().inflate(R.menu.menu_riempimento, menu);
                return true;
        }
        /**
         * Each handled item runs its action and still falls through to the superclass, whose
         * result is returned.
         */
        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
                // Handle item selection
                switch (item.getItemId()) {
                        // Both reset entries clear the two inputs and the result text; the seek
                        // bar keeps its last position.
                        case R.id.resetCampi1:
                        case R.id.resetCampi:
                                viewRisSF.setText("");
                                sezcavaET.setText("");
                                sezcavoET.setText("");
                                break;
                        case R.id.addSezioni:
                                showSffDialog();
                                break;
                        case R.id.helpme:
                                Hp.showManualDialogResId(activity, R.string.manuale_riempimentoActivity);
                                break;
                        default:
                                break;
                }
                return super.onOptionsItemSelected(item);
        }
        //specialità#######################
        public final void showSffDialog(){
                // Custom Android Dialog
                Spinner spinner4;
                String[] lati4;
                // A new dialog is built on every call. setContentView must precede the
                // findViewById calls, which search only the dialog's own layout.
                final Dialog dialog1 = new Dialog(activity);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(dialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.setContentView(R.layout.calcsezmatdialog_custom);
                dialog1.setCancelable(true);
                dialog1.setCanceledOnTouchOutside (true);
                dialog1.setTitle(getString(R.string.dialogtit2_sff));
                dialog1.show();
                spinner4 = dialog1.findViewById(R.id.paralleloSP);
                // The spinner choices come from the menuparspinner_tfp array, starting at the
                // first entry.
                lati4 = resources.getStringArray(R.array.menuparspinner_tfp);
                ArrayAdapter<String> adapter4  = new ArrayAdapter<>(this, R.layout.spinnermedium, lati4);
                spinner4.setAdapter(adapter4);
                spinner4.setSelection(0);
                final EditText diametriET=dialog1.findViewById(R.id.diametri_sff);
                final EditText spireET=dialog1.findViewById(R.id.spire_sff);
                final EditText matcavaET=dialog1.findViewById(R.id.matcavaET);
                Button dialogButton = dialog1.findViewById(R.id.calcolaButton);
                Button dialogExitButton =dialog1.findViewById(R.id.esciButton);
                // The calculate button's listener receives the three fields, the spinner and the
                // dialog with mode 2; the exit button's listener gets the dialog with mode 1.
                dialogButton.setOnClickListener(new SchemaDialogClickListener(this,diametriET,spireET,matcavaET,spinner4,dialog1,2));
                dialogExitButton.setOnClickListener(new DialogDismissClickListener(dialog1,1));
        }


        public void help(View view) {Hp.showHelpToast(this, view, "_sff");}

        /**
         * Empty text in either field shows err1_sff, and a wire section larger than the slot shows
         * err3_sff. Any parse failure inside the try block shows err2_sff. Example: slot 120 and
         * wire 54 give ratio 0.45 in the result text and 45 as the seek bar progress.
         */
        public void calcola_sff(View view) {
                final String sezc1;
                final String sezfilo1;
                sezc1= sezcavaET.getText().toString();
                sezfilo1= sezcavoET.getText().toString();
                if (
                        (sezc1).equals("") ||
                        (sezfilo1).equals("")
                ) {
                        Hp.showToastResId(activity,R.string.err1_sff);
                } else {
                        double cava;
                        try{
                                cava = Double.parseDouble(sezc1);
                                double filo = Double.parseDouble(sezfilo1);
                                // Equal sections pass this check and give a ratio of 1 and
                                // progress 100.
                                if (filo>cava) {
                                        Hp.showToastResId(activity, R.string.err3_sff);
                                        return;
                                }
                                double ratio = filo / cava;
                                final String Ris = String.valueOf(Hp.formatNumber(ratio, 2));
                                viewRisSF.setText(Ris);
                                SeekBar sb = findViewById(R.id.seekBar);
                                // The percentage is formatted with zero decimals and parsed back,
                                // because setProgress needs an int; if that text is not a plain
                                // integer, parseInt throws into the catch below.
                                String ris2s = Hp.formatNumber(ratio * 100, 0);
                                int ris2 = Integer.parseInt(ris2s);
                                sb.setProgress(ris2);
                                Hp.showDemoToast(activity);
                        }catch (Exception e) {
                                Hp.showToastResId(activity, R.string.err2_sff);
                        }
                }
        }
        //###Sezioni
        public void clickcalcsezcava(View v){
                // Custom Android Dialog
                final Dialog dialog = new Dialog(activity);
                // The clicked view's content description, '0' or '1' in the switch below, selects
                // the slot layout. It must be set, since toString is called on it directly. It is
                // also attached as the calculate button's tag.
                final String idr=v.getContentDescription().toString();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.calcsezcavadialog_custom);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside (true);
                dialog.setTitle(getString(R.string.dialogtit1_sff));
                dialog.show ();
                EditText siET=dialog.findViewById(R.id.siET);
                EditText bET=dialog.findViewById(R.id.bET);
                EditText BET=dialog.findViewById(R.id.BET);
                EditText hET=dialog.findViewById(R.id.hET);
                EditText h1ET=dialog.findViewById(R.id.h1ET);
                Button diag_butt =  dialog.findViewById(R.id.calcolaButton);
                Button dialogExitButton =dialog.findViewById(R.id.esciButton);
                diag_butt.setTag(idr);
                // The calculate listener gets mode 1 and the exit listener mode 0.
                diag_butt.setOnClickListener(new CalcDialogListener(this,siET,bET,BET,hET,h1ET,dialog,1));
                dialogExitButton.setOnClickListener(new DialogDismissClickListener(dialog,0));
                // nasconde gli elementi non pertinenti al tipo di cava
                switch (idr){
                        case "1":{
                                dialog.findViewById(R.id.img0).setVisibility(View.GONE);
                                break;
                        }
                        case "0":{
                                dialog.findViewById(R.id.img1).setVisibility(View.GONE);
                                dialog.findViewById(R.id.tableRow74).setVisibility(View.GONE);
                                break;
                        }
                }
        }
}
