/*
 * Shows one image chosen by a name passed in the starting intent, with a caption, or closes at
 * once when no such image exists. onCreate reads the extra keyed by the package name plus
 * ".tiposchema" and looks for a drawable named that value plus "2". When the drawable is found, it
 * adds one entry to each of the TITLES and ICONS lists. The ViewPager adapter and the page
 * listener are created from this activity only after those lists are filled. The upper-cased first
 * letter of the value is shown in a label, and the menu opens a manual dialog.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ParallelActivityRef;
import app.listeners.ParallelListAdapter;

import app.ui.AppHelper;

import java.util.ArrayList;

public class parallelActivity extends AppCompatActivity {

    public parallelActivity self;
    public Resources r;
    /**
     * TITLES and ICONS are index-aligned: entry n of one belongs with entry n of the other.
     */
    public final ArrayList<String> TITLES = new ArrayList<>();
    public final ArrayList<Integer> ICONS = new ArrayList<>();

    public ViewPager viewPager;
    public TextView testoView;
    public final AppHelper helper = new AppHelper();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        r = getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallel);
        self = this;

        Intent in = getIntent();

        String callerPackage = self.getPackageName();
        // If the extra is missing, the concatenation yields the text "null", so the lookup then
        // searches for "null2".
        String type = "" + in.getStringExtra(callerPackage + ".tiposchema");
        type = type.trim();


        int resId;

        // getIdentifier returns 0 when no drawable has that name, so only a positive id adds an
        // entry; the caption is the third item of the testo_pa array.
        resId = getResources().getIdentifier(type + "2", "drawable", callerPackage);
        if (resId > 0) {
            TITLES.add(r.getStringArray(R.array.testo_pa)[2]);
            ICONS.add(resId);
        }

        // With no image the activity finishes and returns before any view is bound.
        if (ICONS.size() <= 0) {
            finish(); //chiudo se non ho immagini da mostrare
            return;
        }



        testoView = findViewById(R.id.testoTW_pa);
        testoView.setText(TITLES.get(0));

        TextView typeTesto=findViewById(R.id.typetesto_pa);
        String typeTestoText=getString(R.string.typetesto_pa);
        // Appends a space and only the first character of the value, upper-cased.
        typeTestoText+=" "+type.substring(0,1).toUpperCase();
        typeTesto.setText(typeTestoText);

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.parallelliVP);


        ParallelListAdapter itemsAdapter = new ParallelListAdapter(this);
        viewPager.setAdapter(itemsAdapter);


        ParallelActivityRef listener = new ParallelActivityRef(this);
        viewPager.addOnPageChangeListener(listener);


        // Runs on every creation of the activity, after the pager is set up.
        helper.openStoreListing(self);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parallel_activity, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.helpme:
                helper.showManualDialogResId(self, R.string.manuale_parallel_activity);
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }
    }


}
