/*
 * Robolectric tests go from the start screen through the asynchronous-motor schemes menu to the
 * winding-scheme form, and from there to the screen that draws the scheme. Each test builds a
 * fresh form with form() and submits it with setListFooter, which opens the result screen. Helpers
 * read spinner text, the latest toast, and the URL loaded into the result's web view. Form choices
 * and advanced options persist in shared preferences, so a later form shows what an earlier one
 * left. The assertions cover the phase and link bitmasks, the intent extras, the drawing
 * instructions, the saved PNG and the demo locks.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.WindingDiagramView;
import app.ui.AppHelper;

/** The winding-scheme creator: the form (Main1) and the drawn scheme (Main2), from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class WindingCreatorTest {
    /**
     * FIELDS, KEYS, LOW and HIGH are parallel arrays: entry i gives a dialog field id, its
     * preference key and its inclusive accepted range. For example, entry 0 is the scale field,
     * stored under scalaschema_m1csaa and accepted from 0.3 to 3.
     */
    private static final int[] FIELDS = {R.id.scalaschemaET, R.id.dimensfontET, R.id.grandcavaET, R.id.spesslineamatET, R.id.spesslineagiuntaET};
    private static final String[] KEYS = {"scalaschema_m1csaa", "dimensfont_m1csaa", "grandcava_m1csaa", "spesslineamat_m1csaa", "spesslineagiunta_m1csaa"};
    private static final double[] LOW = {0.3, 20, 10, 5, 1};
    private static final double[] HIGH = {3, 35, 25, 20, 15};

    /**
     * The path is start screen, schemes-menu button, create-scheme button, form; every call starts
     * a new start screen, so stored preferences are the only thing carried between forms.
     */
    private static Main1CreaSchemaAsyActivity form() {
        MainActivityStart start = Launch.start();
        start.oncschemimotori(new View(start));
        schemiAsincroniMenuActivity menu = Launch.next(start, schemiAsincroniMenuActivity.class);
        menu.findViewById(R.id.creaschemiButton).performClick();
        return Launch.next(menu, Main1CreaSchemaAsyActivity.class);
    }

    private static Main2CreaSchemaAsyActivity create(Main1CreaSchemaAsyActivity form) {
        // Passing a dummy view to setListFooter is how the tests submit the form. Later tests show
        // that it shows the progress bar and starts Main2CreaSchemaAsyActivity.
        form.setListFooter(new View(form));
        return Launch.next(form, Main2CreaSchemaAsyActivity.class);
    }

    private static String selected(Main1CreaSchemaAsyActivity f, int id) {
        // Returns the text of the selected entry; if the spinner had no selection, getSelectedItem
        // would return null and toString would throw.
        return ((Spinner) f.findViewById(id)).getSelectedItem().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the background save and returns the url the web view was given. */
    private static String shownUrl(Main2CreaSchemaAsyActivity m2) throws InterruptedException {
        // The save runs in the background, so the loop polls up to 400 times with a 25 ms sleep,
        // about ten seconds, running idle before each check. It returns as soon as the web view
        // has a URL. fail throws, so the final return is never reached.
        for (int i = 0; i < 400; i++) {
            idle();
            String url = shadowOf(m2.webView).getLastLoadedUrl();
            if (url != null) return url;
            Thread.sleep(25);
        }
        fail("the saved scheme was never shown");
        return null;
    }

    private static String r(int colour) {
        // Colours appear in the instruction strings as plain decimal ints, so expected entries are
        // built the same way.
        return String.valueOf(colour);
    }

    private static void collectHelp(View v, List<View> out) {
        // A depth-first walk that adds v itself and every descendant with a content description.
        if (v.getContentDescription() != null) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectHelp(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void formShowsLastChoicesAndKeepsTheDemoLocks() {
        Main1CreaSchemaAsyActivity f = form();
        assertFalse(f.findViewById(R.id.spinner).isEnabled());
        assertEquals("3", selected(f, R.id.spinner));
        assertEquals("24", selected(f, R.id.spinner2));
        assertEquals("2", selected(f, R.id.spinner3));
        assertEquals("", selected(f, R.id.spinner4));
        assertEquals("1", selected(f, R.id.spinner6));
        assertEquals("B", selected(f, R.id.spinner7));
        // disegnaFlags holds one bit per drawn phase (U 2, V 1, W 4), as the next test shows, so 7
        // means all three phases. collegamentoFlags holds one bit per link (U 1, V 2, W 4), so 1
        // means only U.
        assertEquals(7, f.disegnaFlags);
        assertEquals(1, f.collegamentoFlags);
        assertTrue(((CheckBox) f.findViewById(R.id.vpW_CB)).isChecked());
        assertFalse(((CheckBox) f.findViewById(R.id.vcV_CB)).isChecked());

        ((Spinner) f.findViewById(R.id.spinner2)).setSelection(2);
        // Choosing another slot count is undone: the spinner returns to 24 and the demo toast
        // appears.
        idle();
        assertEquals("24", selected(f, R.id.spinner2));
        assertEquals(f.getString(R.string.thisisdemo), toast());
        ((Spinner) f.findViewById(R.id.spinner3)).setSelection(3);
        idle();
        assertEquals("2", selected(f, R.id.spinner3));
        ((Spinner) f.findViewById(R.id.spinner4)).setSelection(3);
        idle();
        // Position 3 of spinner4 is refused: the spinner goes back to the empty entry and the
        // two-speed error toast appears.
        assertEquals("", selected(f, R.id.spinner4));
        assertEquals(f.getString(R.string.errimot2velnondisp_m1csaa), toast());

        // the choices made are shown again next time
        ((Spinner) f.findViewById(R.id.spinner6)).setSelection(1);
        ((Spinner) f.findViewById(R.id.spinner7)).setSelection(0);
        f.findViewById(R.id.vcW_CB).performClick();
        f.setListFooter(new View(f));
        // The visible progress bar shows that the submit went through, and it stored the choices
        // the next form reads.
        assertEquals(View.VISIBLE, f.findViewById(R.id.progressBar).getVisibility());
        Main1CreaSchemaAsyActivity again = form();
        assertEquals("2", selected(again, R.id.spinner6));
        assertEquals("A", selected(again, R.id.spinner7));
        // 5 is the U link bit 1 plus the W link bit 4 that was just ticked.
        assertEquals(5, again.collegamentoFlags);
        assertTrue(((CheckBox) again.findViewById(R.id.vcW_CB)).isChecked());
    }

    @Test
    public void phaseCheckBoxesSetTheirBits() {
        Main1CreaSchemaAsyActivity f = form();
        f.findViewById(R.id.vpV_CB).performClick();
        // Unticking V takes 7 to 5, so V is bit 2. Ticking V again and unticking U gives 6, so U
        // is bit 1. For links, ticking W makes 1 into 5, and unticking U leaves 4.
        assertEquals(5, f.disegnaFlags);
        f.findViewById(R.id.vpV_CB).performClick();
        f.findViewById(R.id.vpU_CB).performClick();
        assertEquals(6, f.disegnaFlags);
        f.findViewById(R.id.vcW_CB).performClick();
        f.findViewById(R.id.vcU_CB).performClick();
        assertEquals(4, f.collegamentoFlags);
    }

    @Test
    public void helpButtonsAndManualShowTheirTexts() {
        Main1CreaSchemaAsyActivity f = form();
        List<View> helps = new ArrayList<>();
        collectHelp(f.findViewById(android.R.id.content), helps);
        assertTrue(helps.size() >= 7);
        for (View v : helps) {
            v.performClick();
            // The string name is built from the description: a description of X needs a resource
            // named helpX_m1csaa. A missing name gives id 0, and getString then throws.
            int id = f.getResources().getIdentifier("help" + v.getContentDescription() + "_m1csaa", "string", f.getPackageName());
            assertEquals(f.getString(id), toast());
        }
        shadowOf(f).clickMenuItem(R.id.helpme);
        // The form's manual is the string named for the Main2 screen.
        assertEquals(f.getString(R.string.manuale_main2creaschemaasyactivity), dialogText());
    }

    @Test
    public void optionsDialogChecksRangesAndStoresTheValues() {
        Main1CreaSchemaAsyActivity f = form();
        shadowOf(f).clickMenuItem(R.id.advopt);
        Dialog d = ShadowDialog.getLatestDialog();
        SwitchCompat sw = d.findViewById(R.id.advoptCB);
        EditText[] fields = new EditText[5];
        for (int i = 0; i < 5; i++) fields[i] = d.findViewById(FIELDS[i]);
        assertFalse(sw.isChecked());
        // With the switch off, the fields hold the defaults 1.3, 33, 14, 8 and 5.
        assertEquals(Arrays.asList("1.3", "33", "14", "8", "5"), texts(fields));
        sw.setChecked(true);
        assertTrue(fields[4].isEnabled());

        // every field just outside its range is refused, nothing is stored and the dialog stays
        for (int i = 0; i < 5; i++) {
            // For each field i, the other fields are set to their lowest valid values and field i
            // goes 0.01 past one bound, so the refusal can only come from field i. For example,
            // the scale is tried at 0.29 and at 3.01.
            for (double bad : new double[]{LOW[i] - 0.01, HIGH[i] + 0.01}) {
                for (int j = 0; j < 5; j++) fields[j].setText(String.valueOf(LOW[j]));
                fields[i].setText(String.valueOf(bad));
                d.findViewById(R.id.okBT).performClick();
                assertEquals(f.getString(R.string.errverdati_dialog_m1csaa), toast());
                assertTrue(d.isShowing());
            }
        }
        // A blank field is refused too. Both the value keys and the advopt flag still read as a
        // dash, so nothing has been stored yet.
        fields[2].setText(" ");
        d.findViewById(R.id.okBT).performClick();
        assertTrue(d.isShowing());
        assertEquals("-", AppHelper.getPreferenceOrDash(f, KEYS[0]));
        assertEquals("-", AppHelper.getPreferenceOrDash(f, "advopt_m1csaa"));

        // the bounds themselves are accepted and stored as typed
        for (int j = 0; j < 5; j++) fields[j].setText(String.valueOf(HIGH[j]));
        // Values exactly at the bounds are accepted. They are stored as String.valueOf(double)
        // text, for example 3.0 and 35.0.
        d.findViewById(R.id.okBT).performClick();
        assertFalse(d.isShowing());
        assertEquals(f.getString(R.string.daticonfermati_dialog_m1csaa), toast());
        assertEquals("+", AppHelper.getPreferenceOrDash(f, "advopt_m1csaa"));
        for (int j = 0; j < 5; j++) assertEquals(String.valueOf(HIGH[j]), AppHelper.getPreferenceOrDash(f, KEYS[j]));

        // reopened: saved values; defaults button; reload-saved button; switch off keeps the values
        shadowOf(f).clickMenuItem(R.id.advopt);
        d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 5; i++) fields[i] = d.findViewById(FIELDS[i]);
        assertTrue(((SwitchCompat) d.findViewById(R.id.advoptCB)).isChecked());
        // The reset button puts the defaults back into the fields. The reload button then brings
        // back the saved values, which are still stored.
        d.findViewById(R.id.resetBT).performClick();
        assertEquals(Arrays.asList("1.3", "33", "14", "8", "5"), texts(fields));
        assertEquals(f.getString(R.string.resetinfo_dialog_m1csaa), toast());
        d.findViewById(R.id.reimpostacampiBT).performClick();
        assertEquals(Arrays.asList("3.0", "35.0", "25.0", "20.0", "15.0"), texts(fields));
        assertEquals(f.getString(R.string.campiresetinfo_dialog_m1csaa), toast());
        ((SwitchCompat) d.findViewById(R.id.advoptCB)).setChecked(false);
        assertFalse(fields[0].isEnabled());
        // With the switch off, the advopt flag reads as a dash again, but the saved scale 3.0
        // stays stored.
        d.findViewById(R.id.okBT).performClick();
        assertEquals("-", AppHelper.getPreferenceOrDash(f, "advopt_m1csaa"));
        assertEquals("3.0", AppHelper.getPreferenceOrDash(f, KEYS[0]));
    }

    private static List<String> texts(EditText[] fields) {
        List<String> out = new ArrayList<>();
        // Collects the current text of each field, in the same order as FIELDS.
        for (EditText e : fields) out.add(e.getText().toString());
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lapSchemeIsComputedDrawnSavedAndShown() throws Exception {
        Main1CreaSchemaAsyActivity f = form();
        f.setListFooter(new View(f));
        // peekNextStartedActivity leaves the intent queued, so Launch.next can still consume it
        // below. Extras use keys prefixed with the package name.
        Intent sent = shadowOf(f).peekNextStartedActivity();
        String p = f.getPackageName();
        // The url extra combines the form's defaults of 3 phases, 2 poles, 24 slots and 1 coil per
        // slot. vfasi carries disegnaFlags (7) and stipocolldblvel carries collegamentoFlags (1).
        assertEquals("3f_2p_24c_1m", sent.getStringExtra(p + ".url"));
        assertEquals("7", sent.getStringExtra(p + ".vfasi"));
        assertEquals("1", sent.getStringExtra(p + ".stipocolldblvel"));
        assertEquals("B", AppHelper.getPreferenceOrDash(f, "tipoavv_asy"));
        Main2CreaSchemaAsyActivity m2 = Launch.next(f, Main2CreaSchemaAsyActivity.class);

        // The groups line fills placeholder *1 and placeholder *2, both 2 here; the concentric
        // test fills 2 and 4.
        String groups = f.getString(R.string.xgruppixmatasse).replace("*1", "2").replace("*2", "2");
        // The info text is a fixed sequence of lines separated by blank lines; any change of order
        // or wording breaks this equality.
        assertEquals("2 " + f.getString(R.string.poli) + "\n\n24 " + f.getString(R.string.ncave) + "\n\n1 " + f.getString(R.string.matcava)
                + "\n\n" + f.getString(R.string.matspiraliembricate) + ": 11\n\n" + f.getString(R.string.matconcentriche) + ": 10-12\n\n"
                + f.getString(R.string.collserie) + "\n\n" + f.getString(R.string.seimorsetti) + "\n\n" + f.getString(R.string.polialternatitipo)
                + " B\n\n" + groups + "\n\n" + f.getString(R.string.collfasistellatriangolo) + "\n\n" + f.getString(R.string.risimprecisi), m2.infoText);
        int[] c = WindingDiagramView.phaseColors, d = WindingDiagramView.darkPhaseColors;
        // The list is compared whole, in order. Coil entries cycle through the phase colours c[0],
        // c[1] and c[2]. Each terminal entry, U to Z, uses the dark colour of its phase.
        assertEquals(Arrays.asList("age,11,2,1,0,0," + r(c[0]), "cc,U,1,2,*i," + r(d[0]), "age,11,2,1,0,4," + r(c[1]), "cc,V,1,2,*i," + r(d[1]),
                "age,11,2,1,0,8," + r(c[2]), "cc,W,1,2,*i," + r(d[2]), "age,11,2,1,0,12," + r(c[0]), "cg,1,2,11,2,23,1," + r(d[0]),
                "cc,X,1,2,*i," + r(d[0]), "age,11,2,1,0,16," + r(c[1]), "cc,Y,1,2,*i," + r(d[1]), "age,11,2,1,0,20," + r(c[2]),
                "cc,Z,1,2,*i," + r(d[2])), m2.schema.instructions);
        assertEquals(24, m2.schema.slotCount);
        assertEquals(1, m2.schema.layers);

        // the diagram is saved as a PNG and that file is shown
        File png = new File(m2.getExternalFilesDirs(null)[0], "temp/schema.png");
        assertEquals("file://" + png.getAbsolutePath(), shownUrl(m2));
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(320, b.getWidth());
        assertEquals(470, b.getHeight());
        int red = 0, green = 0, blue = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int px = b.getPixel(x, y);
                // A pixel counts for a colour only if that channel is above 200 and the other two
                // are below 120. Each phase colour needs more than 50 such pixels among the 320 by
                // 470.
                if (Color.red(px) > 200 && Color.green(px) < 120 && Color.blue(px) < 120) red++;
                if (Color.green(px) > 200 && Color.red(px) < 120 && Color.blue(px) < 120) green++;
                if (Color.blue(px) > 200 && Color.red(px) < 120 && Color.green(px) < 120) blue++;
            }
        assertTrue("coils of U, V and W visible under the watermark", red > 50 && green > 50 && blue > 50);

        // menu: keep the screen on, parallel view, scheme details
        shadowOf(m2).clickMenuItem(R.id.menuscreenlight);
        // The keep-screen-on flag must be set in the window attributes, and the toast must read
        // the schermo_ma2 string followed by OFF.
        assertNotEquals(0, m2.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(m2.getString(R.string.schermo_ma2) + " OFF", toast());
        shadowOf(m2).clickMenuItem(R.id.menuinfoschema);
        assertEquals(m2.infoText, dialogText());
        shadowOf(m2).clickMenuItem(R.id.menuviewparallel);
        // The parallel view is asked for with tiposchema b_2p_p, and the parallel screen built
        // from that intent must not be finishing.
        assertEquals("b_2p_p", shadowOf(m2).peekNextStartedActivity().getStringExtra(p + ".tiposchema"));
        assertFalse(Launch.next(m2, parallelActivity.class).isFinishing());
    }

    @Test
    public void concentricSchemeWithTwoCoilsPerSlotAndAllLinks() throws InterruptedException {
        Main1CreaSchemaAsyActivity f = form();
        ((Spinner) f.findViewById(R.id.spinner6)).setSelection(1);
        f.findViewById(R.id.vcV_CB).performClick();
        f.findViewById(R.id.vcW_CB).performClick();
        Main2CreaSchemaAsyActivity m2 = create(f);

        // startsWith checks only the leading lines. The groups line follows, checked separately
        // with its placeholders filled as 2 and 4.
        assertTrue(m2.infoText.startsWith("2 " + f.getString(R.string.poli) + "\n\n24 " + f.getString(R.string.ncave) + "\n\n2 "
                + f.getString(R.string.matcava) + "\n\n" + f.getString(R.string.matspiraliembricate) + ": 8\n\n"
                + f.getString(R.string.matconcentriche) + ": 5-7-9-11\n\n"));
        assertTrue(m2.infoText.contains(f.getString(R.string.xgruppixmatasse).replace("*1", "2").replace("*2", "4")));
        int[] c = WindingDiagramView.phaseColors, d = WindingDiagramView.darkPhaseColors;
        assertEquals(Arrays.asList("age,8,4,2,0,0," + r(c[0]), "cc,U,2,2,*i," + r(d[0]), "age,8,4,2,0,8," + r(c[1]), "cc,V,2,2,*i," + r(d[1]),
                "age,8,4,2,0,16," + r(c[2]), "cc,W,2,2,*i," + r(d[2]), "age,8,4,2,0,12," + r(c[0]), "cg,2,1,10,1,22,1," + r(d[0]),
                "cc,X,2,2,*i," + r(d[0]), "age,8,4,2,0,20," + r(c[1]), "cg,2,1,18,1,30,3," + r(d[1]), "cc,Y,2,2,*i," + r(d[1]),
                "age,8,4,2,0,28," + r(c[2]), "cg,2,1,26,1,38,5," + r(d[2]), "cc,Z,2,2,*i," + r(d[2])), m2.schema.instructions);
        assertEquals(2, m2.schema.layers);
        assertEquals(2, m2.schema.groupCount);
        // Only the end of the URL is checked: the same temp/schema.png file name.
        assertTrue(shownUrl(m2).endsWith("/temp/schema.png"));
    }

    @Test
    public void unsupportedChoicesEndWithTheirMessages() {
        Main1CreaSchemaAsyActivity f = form();
        ((Spinner) f.findViewById(R.id.spinner7)).setSelection(0);
        // Layout A (spinner7 position 0) is refused: the result screen finishes during creation
        // and shows the version error toast, so nextFinishing is used.
        f.setListFooter(new View(f));
        Main2CreaSchemaAsyActivity m2 = Launch.nextFinishing(f, Main2CreaSchemaAsyActivity.class);
        assertTrue(m2.isFinishing());
        assertEquals(f.getString(R.string.errschemaversnonsupp_m2csaa), toast());

        // nothing to draw: no phase and no link ticked
        ((Spinner) f.findViewById(R.id.spinner7)).setSelection(1);
        // Spinner7 goes back to B so the version error cannot be the cause. The clicks untick the
        // three phases and the only ticked link, U, which leaves both bitmasks at 0.
        for (int id : new int[]{R.id.vpU_CB, R.id.vpV_CB, R.id.vpW_CB, R.id.vcU_CB}) f.findViewById(id).performClick();
        f.setListFooter(new View(f));
        m2 = Launch.nextFinishing(f, Main2CreaSchemaAsyActivity.class);
        assertTrue(m2.isFinishing());
        assertEquals(f.getString(R.string.errschemanonsupp_m2csaa), toast());
    }
}
