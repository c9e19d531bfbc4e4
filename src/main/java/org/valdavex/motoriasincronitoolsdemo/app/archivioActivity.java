/*
 * Lists the stored motor records through a cursor from MotorDbAdapter, sorted by the saved
 * "sortby" preference, and shows the row count in an edit field. onCreate opens the database,
 * fetches the cursor, and wires up the sort spinner, row clicks and the context menu. On a first
 * run with an empty list it inserts one sample record and swaps in a fresh cursor. Adding and
 * editing both launch addActivity through the shared launcher, with a requestCode extra of 0 for
 * add and 1 for edit, and results go to ActivityResultHandler. The database helper is closed in
 * onPause and onDestroy and reopened in onResume.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;


import androidx.appcompat.app.AppCompatActivity;

import helpers.ActivityResultHandler;
import helpers.ItemClickHandler;
import helpers.ItemSelectedHandler;
import helpers.MotorDbAdapter;

import java.util.Objects;

import app.listeners.ArchiveCursorAdapter;
import app.listeners.ArchiveDialogListener;
import app.listeners.DeleteRecordListener;
import app.listeners.FilterDialogListener;
import app.listeners.MotorDatabaseHelper;

import app.ui.AppHelper;

public class archivioActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used as the prefix of each intent extra key in this class, e.g.
     * packageName + ".id"; being static, it holds whatever the most recently created instance
     * stored.
     */
    public static String packageName;
    public static Resources resources;
    /**
     * Points at this instance once onCreate runs, and serves as the Context for preferences,
     * toasts and dialogs.
     */
    public archivioActivity activity;
    public Spinner sortSpinner;
    public final AppHelper appHelper = new AppHelper();
    public MotorDbAdapter dbHelper;
    public ArchiveCursorAdapter adapter;
    public ListView listView;
    public EditText rowCountView;
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires; the handler gets code 2 and this activity.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(2, this)
    );
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archivio);
        packageName = getPackageName();
        resources = getResources();
        activity = this;
        // Inizializzazione del Sort dell'archivio
        sortSpinner = (Spinner)findViewById(R.id.sortbySP);
        ArrayAdapter<String> adapter_spinner = new ArrayAdapter<>(activity, R.layout.spinnermedium, resources.getStringArray(R.array.orderby));
        sortSpinner.setAdapter(adapter_spinner);
        // Restores the saved sort choice: the preference holds the spinner position as a string,
        // and the default "0" selects the first entry.
        sortSpinner.setSelection(Integer.parseInt(appHelper.getPreference(activity, "sortby", "0")));
        sortSpinner.setOnItemSelectedListener(new ItemSelectedHandler(3,this));
        listView = findViewById(R.id.listaLV);
        // inizializzazione del contarecord
        rowCountView = findViewById(R.id.ncampiET);
        rowCountView.setBackgroundColor(Color.WHITE);
        dbHelper = new MotorDbAdapter(this);
        dbHelper.open();//apro il db
        // The same sortby position is handed to the adapter before fetchAll, so the first query
        // matches the spinner's selection.
        dbHelper.sortBy = Integer.parseInt(appHelper.getPreference(activity, "sortby", "0"));
        Cursor cursor = dbHelper.fetchAll(activity);
        // The list adapter starts from this cursor; later reloads replace it through changeCursor.
        adapter = new ArchiveCursorAdapter(this,this,cursor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this,2 ));
        // Without this registration, long-pressing a row would never reach onCreateContextMenu.
        registerForContextMenu(listView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Above Android 10 (API 29) the warning toast appears on every start; on older versions it
        // appears only once, after which the alertArchivio preference is set to "1".
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
            appHelper.showToastResId(activity, R.string.warning);
        } else {
            if (appHelper.getPreference(activity, "alertArchivio", "-1").equals("-1")) {
                appHelper.showToastResId(activity, R.string.warning);
                appHelper.putPreferenceApply(activity, "alertArchivio", "1");
            }
        }
        // First-run seed: this runs only while firstAM is unset and the list is empty. The flag is
        // committed synchronously before the insert, so later starts take the else branch.
        if (appHelper.getPreference(activity, "firstAM", "-1").equals("-1") && adapter.getCount() <=0) {
            appHelper.putPreferenceCommit(activity, "firstAM", "1");
            // esempio di inserimento valori nel database
            String csm = getString(R.string.firstmsg);
            // Warning importazione DB demo
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(csm);
            builder.setPositiveButton("OK", new ArchiveDialogListener(this,0));
            builder.create().show();
            dbHelper.open();
            // Inserts one sample motor, with the arguments passed positionally in insertMotor's
            // parameter order.
            dbHelper.insertMotor(
                    125,
                    90,
                    90,
                    "Elettro Motor",
                    "TF90L/4 B5",
                    "3",
                    "4",
                    "230/400",
                    "2.9/1.8",
                    "50",
                    "1.5",
                    36,
                    "s1\n-\n-\n0.89\n79\n\n<AVV>\nfirst\u201d3f_4p_36c_1m\u201d1/10\u201d3x3\u201d1\u201d44\u201d0.75\u201dno note",
                    "3f_4p_36c_1m",
                    "2,30",
                    1.9
            );
            // Re-queries after the insert; otherwise the list would keep the empty cursor fetched
            // above.
            adapter.changeCursor(dbHelper.fetchAll(activity));
        } else {
            appHelper.showDemoToast(activity);
        }
        // Runs last so the count reflects the re-queried cursor when the seed was inserted.
        updateRowCount();

    }


    @Override
    public final void onPause() { //sospendo
        ((MotorDatabaseHelper) dbHelper.openHelper).close();
        super.onPause();
    }
    @Override
    public final void onResume() { //riprendo
        dbHelper.open();
        super.onResume();
    }
    @Override
    public final void onDestroy() { //distruggo
        ((MotorDatabaseHelper) dbHelper.openHelper).close();
        super.onDestroy();
    }

    /**
     * Copies the adapter's row count into the count field; if counting throws for any reason, the
     * field shows "-" instead.
     */
    public final void updateRowCount() {
        try {
            rowCountView.setText(String.valueOf(adapter.getCount()));
        } catch (Exception nfe) {
            rowCountView.setText("-");
        }

    }
    // menu opzioni
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_archivio, menu);
        return true;
    }

    // selezione voce del menu opzioni
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        int requestCode;
        Intent i;
        // Only the add item returns true directly; every other handled item breaks and returns the
        // superclass result.
        switch (id) {
            case R.id.menuadd:
                requestCode=0;
                i = new Intent(activity, addActivity.class);
                // An id of "-1" with requestCode 0 marks a new record, unlike putRowExtras, which
                // sends the real row id with requestCode 1.
                i.putExtra(packageName+".id","-1");

                i.putExtra(packageName+".requestCode", String.valueOf(requestCode));
                launcher.launch(i);
                return true;
            case R.id.menubackup:
                appHelper.showDemoToast(activity);
                break;
            case R.id.menurestore:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.seisicurobkp);
                // The confirm button uses listener code 1 and the cancel button code 2.
                // ArchiveDialogListener is also used with code 0 for the first-run dialog and code
                // 3 for cancelling a delete.
                builder.setPositiveButton(getString(R.string.si), new ArchiveDialogListener(this,1));
                builder.setNegativeButton(getString(R.string.no), new ArchiveDialogListener(this,2));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.menusend:
                appHelper.showDemoToast(activity);
                break;
            case R.id.menusearch: //ricerca
                // Filter dialog: the three buttons share FilterDialogListener with codes 0
                // (annullaBT), 1 (confermaBT) and 2 (resetBT). The nine fields are prefilled from
                // the preferences filter0 to filter8, and are empty when a preference is unset.
                final Dialog d = new Dialog(activity);
                d.setContentView(R.layout.filterdialog);
                d.setCancelable(true);
                d.setCanceledOnTouchOutside(true);
                d.setTitle(getString(R.string.titolo_fr));
                Button esci = d.findViewById(R.id.annullaBT);
                esci.setOnClickListener(new FilterDialogListener(this,d,0));
                Button conferma = d.findViewById(R.id.confermaBT);
                conferma.setOnClickListener(new FilterDialogListener(this,d,1));
                Button reset=d.findViewById(R.id.resetBT);
                reset.setOnClickListener(new FilterDialogListener(this,d,2));
                EditText a=d.findViewById(R.id.esternoET);
                a.setText(appHelper.getPreference(activity,"filter0",""));
                a=d.findViewById(R.id.internoET);
                a.setText(appHelper.getPreference(activity,"filter1",""));
                a=d.findViewById(R.id.lunghezzaET);
                a.setText(appHelper.getPreference(activity,"filter2",""));
                a=d.findViewById(R.id.npoliET);
                a.setText(appHelper.getPreference(activity,"filter3",""));
                a=d.findViewById(R.id.nfasiET);
                a.setText(appHelper.getPreference(activity,"filter4",""));
                a=d.findViewById(R.id.kwET);
                a.setText(appHelper.getPreference(activity,"filter5",""));
                a=d.findViewById(R.id.costruttoreET);
                a.setText(appHelper.getPreference(activity,"filter6",""));
                a=d.findViewById(R.id.tipoET);
                a.setText(appHelper.getPreference(activity,"filter7",""));
                a=d.findViewById(R.id.voltET);
                a.setText(appHelper.getPreference(activity,"filter8",""));
                d.show();
                // requireNonNull makes a missing dialog window throw here instead of failing with
                // a plain null dereference.
                Objects.requireNonNull(d.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                break;
            case R.id.menuaiuto:
                appHelper.showManualDialogResId(activity,R.string.manuale_archivioActivity);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    // apre addActivity con i dati della riga selezionata
    public final void putRowExtras(Cursor cursor, long id) {
        int requestCode;
        Intent i;
        requestCode=1;
        i = new Intent(activity, addActivity.class);
        i.putExtra(packageName+".id", String.valueOf(id));
        i.putExtra(packageName+".esterno",cursor.getString(cursor.getColumnIndexOrThrow("esterno")));
        i.putExtra(packageName+".interno",cursor.getString(cursor.getColumnIndexOrThrow("interno")));
        i.putExtra(packageName+".lunghezza",cursor.getString(cursor.getColumnIndexOrThrow("lunghezza")));
        i.putExtra(packageName+".ditta",cursor.getString(cursor.getColumnIndexOrThrow("ditta")));
        i.putExtra(packageName+".tipo",cursor.getString(cursor.getColumnIndexOrThrow("tipo")));
        i.putExtra(packageName+".nfasi",cursor.getString(cursor.getColumnIndexOrThrow("nfasi")));
        i.putExtra(packageName+".npoli",cursor.getString(cursor.getColumnIndexOrThrow("npoli")));
        i.putExtra(packageName+".volt",cursor.getString(cursor.getColumnIndexOrThrow("volt")));
        i.putExtra(packageName+".ampere",cursor.getString(cursor.getColumnIndexOrThrow("ampere")));
        i.putExtra(packageName+".hertz",cursor.getString(cursor.getColumnIndexOrThrow("hertz")));
        i.putExtra(packageName+".kw",cursor.getString(cursor.getColumnIndexOrThrow("kw")));
        i.putExtra(packageName+".ncave",cursor.getString(cursor.getColumnIndexOrThrow("ncave")));
        i.putExtra(packageName+".dati",cursor.getString(cursor.getColumnIndexOrThrow("dati")));
        i.putExtra(packageName+".schema","");
        i.putExtra(packageName+".ore",cursor.getString(cursor.getColumnIndexOrThrow("ore")));
        i.putExtra(packageName+".rame",cursor.getString(cursor.getColumnIndexOrThrow("rame")));
        i.putExtra(packageName+".requestCode", String.valueOf(requestCode));
        launcher.launch(i);

    }

    // menu contestuale sull'item
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated only for the archive list, the one view registered for context
        // menus in onCreate.
        if (v.getId()==R.id.listaLV) {
            getMenuInflater().inflate(R.menu.context_menu_main, menu);
        }
    }
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Cursor cursor = adapter.getCursor();
        // Moves the adapter's own cursor to the long-pressed row, so both the _id read and
        // putRowExtras use that row; for example, position 3 reads the fourth row.
        cursor.moveToPosition(info.position);
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        int menuid = item.getItemId();
        if (menuid == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getString(R.string.cancellamsg));
            // The record is deleted only on confirmation, through DeleteRecordListener with the
            // row id.
            builder.setPositiveButton(getString(R.string.si), new DeleteRecordListener(this,id));
            builder.setNegativeButton(getString(R.string.no), new ArchiveDialogListener(this,3));
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        } else if (menuid == R.id.viewmodify) {
            putRowExtras(cursor,id);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }



}
