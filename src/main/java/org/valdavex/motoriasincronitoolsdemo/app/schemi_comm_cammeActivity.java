/*
 * Shows cam-switch wiring diagrams chosen by brand and type from two spinners, with a second image
 * beside each diagram. The brand spinner, the type spinner and the touch listener on the diagram
 * are each given this activity. The state they share lives in its public fields, chiefly
 * currentIndex, previousIndex, itemCount and the two active drawable arrays. After currentIndex
 * changes, updateSchema swaps the diagram, moves the type spinner to match, sets the second image
 * and records previousIndex. updateArrows then colours the two arrow views from currentIndex and
 * itemCount.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import ui.ScreenTouchListener;

import app.listeners.CammeSchemaSpinnerListener;

import app.ui.AppHelper;

public class schemi_comm_cammeActivity extends AppCompatActivity {


    /**
     * Points to this activity once onCreate has run; updateSchema passes it as the context for the
     * image animation, and the help dialog uses it too.
     */
    public schemi_comm_cammeActivity self;

    public Spinner brandSpinner;
    public Spinner typeSpinner;
    public Resources resources;
    public ImageView schemaView;
    public ImageView visualView;

    /**
     * Index shown by the last updateSchema call; comparing it with currentIndex decides whether to
     * animate and in which direction.
     */
    public int previousIndex = 0;
    /**
     * Number of diagrams in the active set; updateArrows treats 0 as no diagrams and greys both
     * arrows.
     */
    public int itemCount = 0;
    /**
     * One position shared by schemaDrawables, visualDrawables and the type spinner, so it must be
     * below the length of all three.
     */
    public int currentIndex = 0;

    public float scale;

    // Brand list
    public final String[] brands = new String[] { "Bremas Ersce", "Giovenzana", "Lovato" };

    // ID degli schemi Bremas
    public final int[] bremasImages = new int[] {
            R.drawable.bremas0,
            R.drawable.bremas1,
            R.drawable.bremas2,
            R.drawable.bremas3,
            R.drawable.bremas4,
            R.drawable.bremas5,
            R.drawable.bremas6,
            R.drawable.bremas7,
            R.drawable.bremas8,
            R.drawable.bremas9,
            R.drawable.bremas10,
            R.drawable.bremas11,
            R.drawable.bremas12,
            R.drawable.bremas13,
            R.drawable.bremas14,
            R.drawable.bremas15,
            R.drawable.bremas16 };

    // Tipologie corrispondenti
    public String[] bremasCodes;

    /**
     * Has 17 entries, as many as bremasImages, so any index valid in one is valid in the other.
     */
    public final int[] interruttoreImages = new int[] {
            R.drawable.interruttore01,
            R.drawable.interruttore01,
            R.drawable.interruttore01,
            R.drawable.interruttore01,
            R.drawable.interruttore01rit,
            R.drawable.interruttore012,
            R.drawable.interruttore012,
            R.drawable.interruttore012,
            R.drawable.interruttore012,
            R.drawable.interruttore012,
            R.drawable.interruttore012rit0,
            R.drawable.interruttore012,
            R.drawable.avviatorest,
            R.drawable.commutatorepoli012inv,
            R.drawable.interruttore01start,
            R.drawable.commutatorepoli012inv,
            R.drawable.interruttore012 };

    // ID degli schemi Giovenzana
    public final int[] giovenzanaImages = new int[] {
            R.drawable.giovenzana0,
            R.drawable.giovenzana1,
            R.drawable.giovenzana2,
            R.drawable.giovenzana3,
            R.drawable.giovenzana4,
            R.drawable.giovenzana5,
            R.drawable.giovenzana14,
            R.drawable.giovenzana6,
            R.drawable.giovenzana7,
            R.drawable.giovenzana8,
            R.drawable.giovenzana9,
            R.drawable.giovenzana10,
            R.drawable.giovenzana11,
            R.drawable.giovenzana12,
            R.drawable.giovenzana13,
            R.drawable.giovenzana15,
            R.drawable.giovenzana16,
            R.drawable.giovenzana17 };


    // Tipologie corrispondenti
    public String[] giovenzanaCodes;


    /**
     * Has 18 entries, as many as giovenzanaImages.
     */
    public final int[] invertitoreImages = new int[] {R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01start, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012rit0,R.drawable.interruttore012, R.drawable.invertitore012start, R.drawable.interruttore012, R.drawable.avviatorest, R.drawable.commutatorepoli012inv };


    // ID degli schemi Lovato
    public final int[] lovatoImages = new int[] {R.drawable.lovato0,R.drawable.lovato1,R.drawable.lovato2,R.drawable.lovato3,R.drawable.lovato4,R.drawable.lovato5,R.drawable.lovato6,R.drawable.lovato7,R.drawable.lovato8,R.drawable.lovato9,R.drawable.lovato10,R.drawable.lovato11,R.drawable.lovato12,R.drawable.lovato13,R.drawable.lovato14,R.drawable.lovato15,R.drawable.lovato16,R.drawable.lovato17,R.drawable.lovato18};


    // Tipologie corrispondenti
    public String[] lovatoCodes;

    // Lista degli schemi attivati
    public int[] schemaDrawables;
    /**
     * updateSchema reads this at the same currentIndex as schemaDrawables, so when it runs both
     * must be non-null and at least currentIndex + 1 long.
     */
    public int[] visualDrawables;

    /**
     * Has 19 entries, as many as lovatoImages.
     */
    public final int[] invertitoreRitImages = new int[] {R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01, R.drawable.interruttore01rit, R.drawable.interruttore01start, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012, R.drawable.interruttore012rit0,R.drawable.interruttore012, R.drawable.invertitore012start, R.drawable.interruttore012, R.drawable.avviatorest, R.drawable.commutatorepoli012inv };



    /**
     * Instance used for the help dialog; the image animation goes through AppHelper's static
     * method instead.
     */
    public final AppHelper helper = new AppHelper();





    // Mostra lo schema corrente, animando il passaggio se l'indice è cambiato
    public static void updateSchema(schemi_comm_cammeActivity schemiCommCammeActivity)
    {
        // Example: moving from 2 to 3 animates with the forward flag true, and from 3 to 2 with it
        // false; with an unchanged index the image is set directly without animation.
        if (schemiCommCammeActivity.currentIndex != schemiCommCammeActivity.previousIndex)
        {
            AppHelper.animateImageSwap(schemiCommCammeActivity.self, schemiCommCammeActivity.schemaView, schemiCommCammeActivity.schemaDrawables[schemiCommCammeActivity.currentIndex], schemiCommCammeActivity.currentIndex > schemiCommCammeActivity.previousIndex);
        }
        else
        {
            schemiCommCammeActivity.schemaView.setImageResource(schemiCommCammeActivity.schemaDrawables[schemiCommCammeActivity.currentIndex]);
        }


        // Recorded only after the swap, because the direction test above needs the old value; the
        // next call compares against this index.
        schemiCommCammeActivity.previousIndex = schemiCommCammeActivity.currentIndex;

        // Keeps the type spinner on the diagram just shown; the index must fit the spinner's
        // current adapter.
        schemiCommCammeActivity.typeSpinner.setSelection(schemiCommCammeActivity.currentIndex);
        schemiCommCammeActivity.visualView.setImageResource(schemiCommCammeActivity.visualDrawables[schemiCommCammeActivity.currentIndex]);
    }

    public final void updateArrows()
    {
        final int activeColor = Color.parseColor("#808080");
        final int inactiveColor = Color.parseColor("#CCCCCC");

        final ImageView fsxIW = (ImageView)findViewById(R.id.fsxIW);
        final ImageView fdxIW = (ImageView)findViewById(R.id.fdxIW);

        // The left arrow is dark when an earlier diagram exists and the right one when a later one
        // does. With itemCount 17, index 0 gives a grey left and a dark right arrow, and index 16
        // gives a dark left and a grey right. An itemCount of 0 greys both.
        fsxIW.setBackgroundColor(currentIndex > 0 && itemCount != 0 ? activeColor : inactiveColor);
        fdxIW.setBackgroundColor(currentIndex < itemCount - 1 && itemCount != 0 ? activeColor : inactiveColor);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Counters are reset on every creation, before the views and listeners that read them are
        // built.
        previousIndex = 0;
        itemCount = 0;
        currentIndex = 0;

        resources = getResources();
        self = this;

        // The three code lists come from string-array resources and are loaded before any spinner
        // needs them.
        bremasCodes = resources.getStringArray(R.array.listacomm_bremas_scac);
        giovenzanaCodes = resources.getStringArray(R.array.listacomm_giovenzana_scac);
        lovatoCodes = resources.getStringArray(R.array.listacomm_lovato_scac);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemi_comm_camme);

        brandSpinner = (Spinner)findViewById(R.id.marcaSP);
        typeSpinner = (Spinner)findViewById(R.id.tipologiaSP);

        schemaView = (ImageView)findViewById(R.id.schemaIW);
        visualView = (ImageView)findViewById(R.id.visualeIW);

        ArrayAdapter<String> brandAdapter = new ArrayAdapter<>(this, R.layout.spinnermedium, brands);
        brandSpinner.setAdapter(brandAdapter);
        brandSpinner.setSelection(0);
        // The same listener class serves both spinners, given 0 here for the brand spinner and 1
        // below for the type spinner.
        brandSpinner.setOnItemSelectedListener(new CammeSchemaSpinnerListener(this, 0));

        // The type list starts with bremasCodes to match brand entry 0, which is selected just
        // above.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.spinnermediumml, bremasCodes);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new CammeSchemaSpinnerListener(this, 1));

        schemaView.setOnTouchListener(new ScreenTouchListener(2, this));
    }




    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_schemi_comm_camme, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.helpme) {
            // The help item opens the manual text in a dialog and returns true to mark the event
            // handled; any other item falls through to the base class.
            helper.showManualDialogResId(self, R.string.manuale_schemi_comm_camme);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
