/*
 * Filters a fixed list of electrical diagram names by phase count, speed and wire count, and lets
 * the user step through the matches. filterSchemas builds a name fragment from the phase radio
 * group, the speed spinner and the wire-count text. It keeps every name in schemaNames that
 * contains that fragment, resets both indices to 0 and shows the first match or a placeholder. The
 * radio group, seek bar, spinners and touch listener are each given this activity. updateSchema,
 * updateArrows and vedidettagli then read matchedSchemas, matchCount and currentIndex, resolving
 * each name to a drawable or string resource of the same name.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.ScreenTouchListener;

import java.util.ArrayList;
import java.util.Locale;

import helpers.StringBuilders;

import widgets.SeekBarHandler;

import app.listeners.ElettriciSpinnerListener;
import app.listeners.ModeRadioGroupListener;

import app.ui.AppHelper;

public class schemielettriciActivity extends AppCompatActivity {

    public schemielettriciActivity self;

    public Resources resources;

    public ImageView schemaView;
    public Spinner typeSpinner;
    public Spinner speedSpinner;

    /**
     * Last index shown by updateSchema; it is compared with currentIndex to pick the animation
     * direction.
     */
    public int previousIndex = 0;
    /**
     * Size of matchedSchemas after the last filter; 0 greys both arrows, hides the details button
     * and makes vedidettagli do nothing.
     */
    public int matchCount = 0;
    public int currentIndex = 0;

    public float scale;

    public TextView wireCountView;

    public final AppHelper helper = new AppHelper();

    /**
     * Names kept by filterSchemas in schemaNames order; it is cleared and refilled on every call,
     * so an index into it holds only until the next filter.
     */
    public final ArrayList matchedSchemas = new ArrayList();

    /**
     * Each name reads schema, then phases (1f or 3f), speed (1v to 3v), a two-digit wire count
     * with f, and a final digit. filterSchemas matches on everything before that digit, and each
     * name is also looked up as a drawable and as a string resource.
     */
    public final String[] schemaNames = new String[]{"schema1f_1v_03f_0", "schema1f_1v_03f_1", "schema1f_1v_04f_0", "schema1f_1v_04f_1", "schema1f_1v_06f_0", "schema1f_1v_06f_1", "schema3f_1v_03f_2", "schema3f_1v_06f_0", "schema3f_1v_06f_1", "schema3f_1v_12f_0", "schema3f_2v_06f_0", "schema3f_2v_06f_1", "schema3f_3v_06f_0"};


    public void vedidettagli(View view) {
        // Returns early when nothing matched, because matchedSchemas.get(currentIndex) would throw
        // on an empty list.
        if (matchCount <= 0)
        {
            return;
        }

        // The details text is the string resource named like the current diagram; if no such
        // resource exists, getIdentifier returns 0 and getString throws.
        helper.showManualDialog(self,getString(R.string.dettaglititolo_sce), resources.getString(resources.getIdentifier((String) matchedSchemas.get(currentIndex), "string", getPackageName())));
    }

    // Mostra lo schema corrente, animando il passaggio se l'indice è cambiato
    public static void updateSchema(schemielettriciActivity schemiElettriciActivity)
    {
        // Example: going from 0 to 1 animates forward and from 1 to 0 backward, while an unchanged
        // index sets the drawable directly; the drawable id is looked up by name on each call.
        if (schemiElettriciActivity.currentIndex != schemiElettriciActivity.previousIndex)
        {
            AppHelper.animateImageSwap(schemiElettriciActivity.self,schemiElettriciActivity.schemaView, schemiElettriciActivity.resources.getIdentifier((String) schemiElettriciActivity.matchedSchemas.get(schemiElettriciActivity.currentIndex), "drawable", schemiElettriciActivity.getPackageName()), schemiElettriciActivity.currentIndex > schemiElettriciActivity.previousIndex);
        }
        else
        {
            schemiElettriciActivity.schemaView.setImageResource(schemiElettriciActivity.resources.getIdentifier((String) schemiElettriciActivity.matchedSchemas.get(schemiElettriciActivity.currentIndex), "drawable", schemiElettriciActivity.getPackageName()));
        }


        // Updated last, because the direction test above needs the old index.
        schemiElettriciActivity.previousIndex = schemiElettriciActivity.currentIndex;
    }

    public final void updateArrows()
    {
        final int activeColor = Color.parseColor("#808080");
        final int inactiveColor = Color.parseColor("#CCCCCC");

        final ImageView fsxIW = (ImageView)findViewById(R.id.fsxIW);
        final ImageView fdxIW = (ImageView)findViewById(R.id.fdxIW);


        // With matchCount 2, index 0 darkens only the right arrow and index 1 only the left;
        // matchCount 0 greys both.
        fsxIW.setBackgroundColor(currentIndex > 0 && matchCount != 0 ? activeColor : inactiveColor);
        fdxIW.setBackgroundColor(currentIndex < matchCount - 1 && matchCount != 0 ? activeColor : inactiveColor);

        final View dettagliBT = findViewById(R.id.dettagliBT);
        // GONE also takes the details button out of the layout while nothing matched.
        dettagliBT.setVisibility(matchCount > 0 ? View.VISIBLE : View.GONE);
    }

    // Seleziona gli schemi che corrispondono a fasi, velocità e numero di fili scelti
    public final void filterSchemas()
    {
        // Both indices go to 0, so a later updateSchema at index 0 sets the image without
        // animating.
        matchedSchemas.clear();
        previousIndex = currentIndex = 0;
        matchCount = 0;

        String nphases = ((RadioGroup)findViewById(R.id.nfasiRG)).getCheckedRadioButtonId() == R.id.monofaseRB ? "1f_" : "3f_";


        // Example: three-phase, speed position 2 and wire text 6 give schema3f_2v_ and then
        // schema3f_2v_06f_. That matches schema3f_2v_06f_0 and schema3f_2v_06f_1, so matchCount
        // becomes 2.
        String token =  StringBuilders.newBuilder("schema".concat(nphases)).append(speedSpinner.getSelectedItemPosition()).append("v_").toString();
        // %02d pads the count to two digits (6 becomes 06, 12 stays 12) and Locale.US keeps ASCII
        // digits; the text must parse as an integer or parseInt throws.
        String wires = String.format(Locale.US, "%s%02df_", token, Integer.parseInt(wireCountView.getText().toString()));

        for (String name : schemaNames)
        {
            if (name.contains(wires))
            {
                matchedSchemas.add(name);
            }
        }

        matchCount = matchedSchemas.size();

        // Runs after matchCount is set, since the arrows and the details button read it.
        updateArrows();

        if (matchCount == 0)
        {
            // Placeholder drawable shown when no name matches.
            schemaView.setImageResource(R.drawable.schema0);
        }
        else
        {
            schemaView.setImageResource(resources.getIdentifier((String) matchedSchemas.get(0), "drawable", getPackageName()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        previousIndex = 0;
        matchCount = 0;
        currentIndex = 0;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemielettrici);

        resources = getResources();

        self = this;

        schemaView = (ImageView)findViewById(R.id.tipologiaIW);
        schemaView.setOnTouchListener(new ScreenTouchListener(3, this));

        ((RadioGroup)findViewById(R.id.nfasiRG)).setOnCheckedChangeListener(new ModeRadioGroupListener(this, 1));

        wireCountView = (TextView)findViewById(R.id.nfiliTW);

        typeSpinner = (Spinner)findViewById(R.id.tipologiaSP);

        ((SeekBar)findViewById(R.id.nfiliSB)).setOnSeekBarChangeListener(new SeekBarHandler(2, this));

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.spinnermedium, resources.getStringArray(R.array.tipologia_sce));
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(0);
        // The same listener class serves both spinners, given 0 here for the type spinner and 1
        // below for the speed spinner.
        typeSpinner.setOnItemSelectedListener(new ElettriciSpinnerListener(this, 0));

        speedSpinner = (Spinner)findViewById(R.id.velocitaSP);

        ArrayAdapter<String> speedAdapter = new ArrayAdapter<>(this, R.layout.spinnermedium, resources.getStringArray(R.array.velocita_sce));
        speedSpinner.setAdapter(speedAdapter);
        speedSpinner.setSelection(0);
        speedSpinner.setOnItemSelectedListener(new ElettriciSpinnerListener(this, 1));

        // Runs last because it reads the speed spinner, the wire-count view and resources, all of
        // which must already be set.
        filterSchemas();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_schemielettrici, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.helpme) {
            helper.showManualDialogResId(self, R.string.manuale_schemielettrici);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
