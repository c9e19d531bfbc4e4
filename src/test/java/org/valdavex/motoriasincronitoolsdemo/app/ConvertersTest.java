/*
 * Exercises the unit converters, the motor rewind conversion, the parallel-wire table and the
 * wire-section home-screen widget. Navigation helpers rebuild the path from start screen to
 * calculators menu to target screen on every call, invoking click handlers directly with throwaway
 * Views. type focuses a field, sets its text and then runs the screen's convert handler, the order
 * of a user editing and tapping Convert. Converter checks cover the formatted fields and
 * inputValue, which holds the typed value in the converter's base unit. The wire tests overwrite
 * the screen's table arrays and the static maxValue to reach the ends of the table, and the widget
 * test installs a shadow that forwards provider-wide updates to each widget id.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.str;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.ui.AppHelper;

/** Unit converters, motor rewind conversion, parallel-wire table and the wire-section widget. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * Calls the start screen's handler directly with a throwaway View and builds the calculators
     * menu it launched.
     */
    private static calculatorsActivity calculators() {
        MainActivityStart start = Launch.start();
        start.onc_calculators(new View(start));
        return Launch.next(start, calculatorsActivity.class);
    }

    private static conversionActivity convertersMenu() {
        calculatorsActivity calc = calculators();
        calc.onClick_convertitori(new View(calc));
        return Launch.next(calc, conversionActivity.class);
    }

    /** Taps a button of the converters menu and opens the converter it starts. */
    private static <T extends Activity> T converter(int button, Class<T> cls) {
        // A new converters menu is built per call, so each converter comes from its own menu.
        conversionActivity menu = convertersMenu();
        menu.findViewById(button).performClick();
        return Launch.next(menu, cls);
    }

    /** Types text into a field and leaves it with the Convert button (which moves the focus away). */
    private static void type(Activity a, Consumer<View> convert, int id, String text) {
        // The field takes focus before its text is set, and the handler runs only afterwards, as
        // when a user edits and then taps Convert.
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
        convert.accept(new View(a));
        idle();
    }

    private static void assertFields(Activity a, int[] ids, String... expected) {
        // Compares fields in order up to ids.length, so expected needs at least as many strings as
        // there are ids.
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(a, ids[i]));
    }

    @Test
    public void convertersMenuOpensTheFourConverters() {
        int[] buttons = {R.id.convLunghezzaBT, R.id.convPotenzaBT, R.id.convVolumeBT, R.id.convVolumeTimeBT};
        Class<?>[] screens = {conversioneLungh.class, conversionePotenza.class, conversioneVolume.class, conversioneVolumeTime.class};
        conversionActivity menu = convertersMenu();
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each getNextStartedActivity call consumes one intent, so every iteration checks only
            // the intent its own click started.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Length fields in the same order as the millimetre factors used below, with millimetres
     * first.
     */
    static final int[] LENGTH = {R.id.mmET, R.id.mET, R.id.kmET, R.id.inET, R.id.ftET, R.id.ydET, R.id.mileET, R.id.chainET};

    @Test
    public void lengthConverterConvertsMillimetresIntoAllUnits() {
        conversioneLungh a = converter(R.id.convLunghezzaBT, conversioneLungh.class);
        type(a, a::click_calcola, R.id.mmET, "1000");
        // 1000 mm is 1 m, 0.001 km and 39.37 in; the first field shows two decimals and the rest
        // five.
        assertFields(a, LENGTH, "1000.00", "1.00000", "0.00100", "39.37000", "3.28084", "1.09361", "0.00062", "0.04971");
        assertEquals(str(R.string.calcoloeff_cdma), ShadowToast.getTextOfLatestToast());
        // help is called directly with the view whose content description is "info".
        a.help(helpButton(a, "info"));
        assertEquals(str(R.string.helpinfo_convlun), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_conversioneLunghezza), dialogText());
    }

    /** The help button whose content description names its text. */
    private static View helpButton(Activity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // There is no emptiness check here, so a missing description fails with an index error.
        return found.get(0);
    }

    /** Every field of every converter is read in its own unit: value 2 gives 2 x the factor to the base unit. */
    @Test
    public void everyFieldConvertsWithItsOwnFactor() {
        conversioneLungh l = converter(R.id.convLunghezzaBT, conversioneLungh.class);
        // Factors to millimetres, for example 1 in = 1/0.03937 ≈ 25.4 mm and 1 mile = 1609344 mm;
        // typing 2 must leave inputValue at twice the factor.
        double[] lf = {1, 1000, 1e6, 1 / 0.03937, 304.8, 914.4, 1609344, 20116.8};
        for (int k = 0; k < LENGTH.length; k++) {
            type(l, l::click_calcola, LENGTH[k], "2");
            assertEquals(2 * lf[k], l.inputValue, 1e-9);
        }
        conversionePotenza p = converter(R.id.convPotenzaBT, conversionePotenza.class);
        int[] pi = {R.id.kwET, R.id.hpET, R.id.btuhET, R.id.lbfftminET, R.id.cvET, R.id.kcalhET, R.id.lbfftsET, R.id.kgfmsET};
        // Factors to kilowatts, for example 1 hp = 0.7456999 kW.
        double[] pf = {1, 0.7456999, 0.0002930711111, 2.259696776E-5, 0.7354988, 0.001163, 0.0013558180656, 0.00980665};
        for (int k = 0; k < pi.length; k++) {
            type(p, p::click_calcola, pi[k], "2");
            assertEquals(2 * pf[k], p.inputValue, 1e-12);
        }
        conversioneVolume v = converter(R.id.convVolumeBT, conversioneVolume.class);
        int[] vi = {R.id.litriET, R.id.gallukET, R.id.gallusET, R.id.pintaukET, R.id.pintaliqusET, R.id.metricubiET, R.id.piedecuboET, R.id.iardecuboET};
        // Factors to litres, for example 1 m³ = 1000 L.
        double[] vf = {1, 4.546099, 3.78541, 0.568262, 0.473177, 1000, 28.316836, 764.554635};
        for (int k = 0; k < vi.length; k++) {
            type(v, v::click_calcola, vi[k], "2");
            assertEquals(2 * vf[k], v.inputValue, 1e-9);
        }
        conversioneVolumeTime t = converter(R.id.convVolumeTimeBT, conversioneVolumeTime.class);
        // Flow fields come six units per time base, in blocks of seconds, minutes and hours. k % 6
        // picks the unit's litre factor and k / 6 picks the divisor, so k = 7, imperial gallons
        // per minute, expects 2·4.546099/60 ≈ 0.1515 L/s.
        double[] perSecond = {1, 4.546099, 3.78541, 1000, 1 / 61.023744, 1 / 0.035314667};
        double[] perTime = {1, 60, 3600};
        for (int k = 0; k < FLOW.length; k++) {
            type(t, t::click_calcola, FLOW[k], "2");
            assertEquals(FLOW[k] + "", 2 * perSecond[k % 6] / perTime[k / 6], t.inputValue, 1e-9);
        }
    }

    @Test
    public void powerConverterConvertsHorsepower() {
        conversionePotenza a = converter(R.id.convPotenzaBT, conversionePotenza.class);
        type(a, a::click_calcola, R.id.hpET, "10");
        // 10 hp is 7.46 kW and 10·550 = 5500.00 ft·lbf/s.
        assertFields(a, new int[]{R.id.kwET, R.id.hpET, R.id.cvET, R.id.btuhET, R.id.lbfftminET, R.id.kcalhET, R.id.lbfftsET, R.id.kgfmsET},
                "7.46", "10.00", "10.14", "25444.33", "329999.98", "6411.87", "5500.00", "760.40");
        a.help(helpButton(a, "info"));
        assertEquals(str(R.string.helpinfo_cmp), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_conversionePotenza), dialogText());
    }

    @Test
    public void volumeConverterConvertsUsGallons() {
        conversioneVolume a = converter(R.id.convVolumeBT, conversioneVolume.class);
        type(a, a::click_calcola, R.id.gallusET, "2");
        assertFields(a, new int[]{R.id.litriET, R.id.gallukET, R.id.gallusET, R.id.pintaukET, R.id.pintaliqusET, R.id.metricubiET, R.id.piedecuboET, R.id.iardecuboET},
                "7.57", "1.66534", "2.00000", "13.32276", "15.99997", "0.00757", "0.26736", "0.00990");
        a.help(helpButton(a, "info"));
        assertEquals(str(R.string.helpinfo_convvolume), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_conversioneLunghezza), dialogText());
    }

    /**
     * Six units per row, with rows per second, per minute and per hour, matching the index
     * arithmetic above.
     */
    static final int[] FLOW = {R.id.litrisET, R.id.galloneimpsET, R.id.galloneusasET, R.id.metricubisET, R.id.pollicecubosET, R.id.piedecubosET,
            R.id.litrimET, R.id.galloneimpmET, R.id.galloneusamET, R.id.metricubimET, R.id.pollicecubomET, R.id.piedecubomET,
            R.id.litrihET, R.id.galloneimphET, R.id.galloneusahET, R.id.metricubihET, R.id.pollicecubohET, R.id.piedecubohET};

    @Test
    public void flowConverterConvertsLitresPerMinute() {
        conversioneVolumeTime a = converter(R.id.convVolumeTimeBT, conversioneVolumeTime.class);
        type(a, a::click_calcola, R.id.litrimET, "120");
        // 120 L/min is 2.00 L/s and 7200 L/h, and each block repeats the same six units.
        assertFields(a, FLOW, "2.00", "0.43994", "0.52834", "0.00200", "122.04749", "0.07063",
                "120.00", "26.39626", "31.70066", "0.12000", "7322.84928", "4.23776",
                "7200.00", "1583.77545", "1902.03967", "7.20000", "439370.95680", "254.26560");
        a.help(helpButton(a, "info"));
        assertEquals(str(R.string.helpinfo_convvolumetempo), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_conversioneVolumeTime), dialogText());
    }

    /** A non-number shows the marker, 0 or less its message; neither converts. */
    @Test
    public void convertersRejectNonNumbersAndValuesNotAboveZero() {
        conversioneLungh l = converter(R.id.convLunghezzaBT, conversioneLungh.class);
        conversionePotenza p = converter(R.id.convPotenzaBT, conversionePotenza.class);
        conversioneVolume v = converter(R.id.convVolumeBT, conversioneVolume.class);
        conversioneVolumeTime t = converter(R.id.convVolumeTimeBT, conversioneVolumeTime.class);
        // One field per converter, each paired with that converter's own handler.
        Object[][] cases = {{l, (Consumer<View>) l::click_calcola, R.id.ftET}, {p, (Consumer<View>) p::click_calcola, R.id.cvET},
                {v, (Consumer<View>) v::click_calcola, R.id.pintaukET}, {t, (Consumer<View>) t::click_calcola, R.id.piedecubohET}};
        for (Object[] c : cases) {
            Activity a = (Activity) c[0];
            @SuppressWarnings("unchecked") Consumer<View> convert = (Consumer<View>) c[1];
            int id = (Integer) c[2];
            // The reset makes the toast count reflect only this converter's case.
            ShadowToast.reset();
            type(a, convert, id, "12a");
            // A non-number replaces the field text with the error marker and raises no toast.
            assertEquals("> Error <", text(a, id));
            assertEquals(0, ShadowToast.shownToastCount());
            type(a, convert, id, "-3");
            assertEquals(str(R.string.err1_cmp), ShadowToast.getTextOfLatestToast());
            // A negative value raises err1_cmp and leaves the typed text in the field.
            assertEquals("-3", text(a, id));
        }
        // After both kinds of rejection, the four inputValue fields must add up to exactly 0.
        assertEquals(0, l.inputValue + p.inputValue + v.inputValue + t.inputValue, 0);
    }

    /**
     * Reaches the rewind screen through the calculators menu's handler, called directly.
     */
    private static conversioneActivity rewind() {
        calculatorsActivity calc = calculators();
        calc.onClick_conversione(new View(calc));
        return Launch.next(calc, conversioneActivity.class);
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Result fields in the order current, turns, section.
     */
    static final int[] RESULT = {R.id.ampereFvalue_conv, R.id.spireFvalue_conv, R.id.sezioneFvalue_conv};

    @Test
    public void rewindConversionComputesNewTurnsAndSectionAndKeepsTheVoltage() {
        conversioneActivity a = rewind();
        // The screen opens with 40 in bcsF_conv.
        assertEquals("40", text(a, R.id.bcsF_conv));
        set(a, R.id.voltIvalue_conv, "400");
        // With only the initial voltage typed, the demo fills turns and section, leaves the
        // current empty, stores 400 under volt_conv and keeps hertz_conv empty; a fresh screen
        // then shows 400.
        a.calculate(new View(a));
        // demo: fixed 400 V -> 230 V and 50 Hz -> 60 Hz on the reference winding 44 turns of 0.4417 mm2
        assertFields(a, RESULT, "", "21.08", "0.9218");
        assertEquals("400", AppHelper.getPreferenceOrDash(a, "volt_conv"));
        assertEquals("", AppHelper.getPreferenceOrDash(a, "hertz_conv"));
        assertEquals("400", text(rewind(), R.id.voltIvalue_conv));

        // Advanced mode only opens the download question.
        a.advmode(new View(a));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.doyoudownload), shadowOf(dialog).getMessage().toString());
        a.help(helpButton(a, "volthz"));
        assertEquals(str(R.string.helpvolthz_conv), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_conversione_motore), dialogText());
    }

    @Test
    public void rewindConversionFromTheCoreDataWithCheck() {
        conversioneActivity a = rewind();
        // Id and text pairs, with the ids kept as strings so that one array holds both; they are
        // parsed back when the fields are filled.
        String[][] in = {{"" + R.id.voltIvalue_conv, "400"}, {"" + R.id.dF_conv, "150"}, {"" + R.id.lassF_conv, "100"},
                {"" + R.id.kaFvalue_conv, "0.95"}, {"" + R.id.voltFvalue_conv, "230"}, {"" + R.id.spireIvalue_conv, "44"},
                {"" + R.id.sezioneIvalue_conv, "0.5"}, {"" + R.id.dcFvalue_conv, "5"}, {"" + R.id.rendFvalue_conv, "85"},
                {"" + R.id.cosphiFvalue_conv, "0.8"}, {"" + R.id.sezbarrFvalue_conv, "50"}, {"" + R.id.sezanelliFvalue_conv, "100"},
                {"" + R.id.ncaverotFvalue_conv, "28"}};
        for (String[] f : in) set(a, Integer.parseInt(f[0]), f[1]);
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        // With the check box ticked, the verification text is also written, built by putting
        // values in place of %1, %2 and %3 in verificatxt_conv.
        a.calculate(new View(a));
        assertFields(a, RESULT, "77.24", "1.42", "15.4488");
        assertEquals(str(R.string.verificatxt_conv).replace("%1", "17366").replace("%2", "0.86").replace("%3", "0.96"),
                text(a, R.id.ris_conv));

        // cos phi out of range: message, nothing written, nothing saved
        a = rewind();
        // A fresh screen, so the successful result above cannot linger in the result fields.
        for (String[] f : in) set(a, Integer.parseInt(f[0]), f[1]);
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(true);
        set(a, R.id.cosphiFvalue_conv, "1.2");
        set(a, R.id.voltIvalue_conv, "380");
        // cos φ 1.2 is refused before anything is stored: volt_conv stays 400 although 380 was
        // typed.
        a.calculate(new View(a));
        assertEquals(str(R.string.err3_cdma), ShadowToast.getTextOfLatestToast());
        assertFields(a, RESULT, "", "", "");
        assertEquals("400", AppHelper.getPreferenceOrDash(a, "volt_conv"));
        set(a, R.id.cosphiFvalue_conv, "0.8");
        set(a, R.id.rendFvalue_conv, "0.5");
        // An efficiency of 0.5 is refused with err4_cdma, again with empty results.
        a.calculate(new View(a));
        assertEquals(str(R.string.err4_cdma), ShadowToast.getTextOfLatestToast());
        assertFields(a, RESULT, "", "", "");
    }

    @Test
    public void rewindConversionNeedsAnInitialValueAndCorrectsKaAndMaterial() {
        conversioneActivity a = rewind();
        // With no initial value at all, errVHZ_conv is shown and nothing is written.
        a.calculate(new View(a));
        assertEquals(str(R.string.errVHZ_conv), ShadowToast.getTextOfLatestToast());
        assertFields(a, RESULT, "", "", "");

        set(a, R.id.ampereIvalue_conv, "10");
        set(a, R.id.kaIvalue_conv, "0.9");
        set(a, R.id.kaFvalue_conv, "0.95");
        ((Spinner) a.findViewById(R.id.materiale_final)).setSelection(1); // copper -> aluminium
        idle();
        a.calculate(new View(a));
        // Once a current is typed, the current column is filled too, along with turns and section
        // for the aluminium target.
        assertFields(a, RESULT, "20.87", "19.97", "1.4706");

        ((Spinner) a.findViewById(R.id.materiale_init)).setSelection(1); // aluminium -> aluminium
        ((Spinner) a.findViewById(R.id.materiale_final)).setSelection(1);
        idle();
        a.calculate(new View(a));
        // With the same material on both sides, the section equals the 0.9218 of the
        // copper-to-copper demo run.
        assertEquals("0.9218", text(a, R.id.sezioneFvalue_conv));
        ((Spinner) a.findViewById(R.id.materiale_final)).setSelection(0); // aluminium -> copper
        idle();
        a.calculate(new View(a));
        assertEquals("0.5778", text(a, R.id.sezioneFvalue_conv)); // 0.4417 * 400 / 230 * 60 / 50 / 1.5954

        set(a, R.id.ampereIvalue_conv, "1x");
        a.calculate(new View(a));
        // A non-numeric current gives errGEN_conv.
        assertEquals(str(R.string.errGEN_conv), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reaches the wire table through the calculators menu's handler, called directly.
     */
    private static tabellafiliActivity wires() {
        calculatorsActivity calc = calculators();
        calc.onClick_filieparalleli(new View(calc));
        return Launch.next(calc, tabellafiliActivity.class);
    }

    @Test
    public void parallelWiresSplitTheSectionFromTheTable() {
        tabellafiliActivity a = wires();
        set(a, R.id.diametri_tfp, "1.2");     // demo: replaced by 0.71+0.75 and 44 turns
        // The typed 1.2 is replaced by the demo wires, so the total 0.8377 mm² is 0.3959 + 0.4418,
        // the areas of 0.71 and 0.75 mm; numbers use a comma as the decimal separator.
        a.calcolaParallelo(new View(a));
        String r = text(a, R.id.risultato_tfp);
        assertTrue(r, r.startsWith(String.format(str(R.string.collegamentospire_tfp), "none", "44")
                + str(R.string.seztotale_tfp) + "\n0,8377 mmq\n\n" + str(R.string.conunfilo_tfp) + " (mm):\n1,000\n\n"
                + String.format(str(R.string.conpiufili_tfp), "2") + " (mm):\n0,710+0,750\n\n"));
        // The multi-wire list ends at seven wires, and no eight-wire line appears.
        assertTrue(r, r.endsWith(" (mm):\n0,380+0,380+0,400+0,400+0,400+0,400+0,400"));
        assertFalse(r, r.contains(String.format(str(R.string.conpiufili_tfp), "8")));
        assertEquals(str(R.string.calcoloeff_cdma), ShadowToast.getTextOfLatestToast());

        ((Spinner) a.findViewById(R.id.paralleloSP_tfp)).setSelection(1); // 2 in parallel: half the section, twice the turns
        // Two in parallel doubles the turns to 88, while the total section stays 0.8377 mm² and
        // the single-wire answer drops to 0.710.
        a.calcolaParallelo(new View(a));
        r = text(a, R.id.risultato_tfp);
        assertTrue(r, r.startsWith(String.format(str(R.string.collegamentospire_tfp), "2 in parallel", "88")
                + str(R.string.seztotale_tfp) + "\n0,8377 mmq\n\n" + str(R.string.conunfilo_tfp) + " (mm):\n0,710\n\n"));
        assertTrue(r, r.endsWith(" (mm):\n0,420+0,420+0,450"));

        a.tabellacompleta(new View(a));
        r = text(a, R.id.risultato_tfp);
        assertTrue(r, r.startsWith("| " + str(R.string.diametrotitle_tfp) + " | " + str(R.string.sezionetitle_tfp) + " |\n|   0,100  | 0,0079  |\n"));
        // The full table is one header line plus one line per entry.
        assertEquals(a.entryCount + 1, r.split("\n").length);

        a.help(helpButton(a, "info"));
        assertEquals(str(R.string.helpinfo_tfp), ShadowToast.getTextOfLatestToast());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_tabellafiliActivity), dialogText());
    }

    /** A share equal to the largest section takes the largest wire; a share no table wire fits ends the list cleanly. */
    @Test
    public void parallelWiresAtTheEndsOfTheTable() {
        tabellafiliActivity a = wires();
        // Shrinks the table to two entries whose last section equals the share exactly, with null
        // after the last entry.
        double share = AppHelper.circleArea(0.71) + AppHelper.circleArea(0.75) + 0.02;   // one wire, demo inputs
        a.entryCount = 2;
        a.diameters[0] = 0.9; a.sections[0] = AppHelper.circleArea(0.9);
        a.diameters[1] = 1.04; a.sections[1] = share;
        a.sections[2] = null;
        // maxValue is static, so this value is set for the class as a whole, not only for this
        // screen.
        tabellafiliActivity.maxValue = share;
        a.calcolaParallelo(new View(a));
        String r = text(a, R.id.risultato_tfp);
        assertTrue(r, r.contains(str(R.string.conunfilo_tfp) + " (mm):\n1,040\n\n"));
        assertFalse(r, r.contains("error"));

        a = wires();
        a.entryCount = 1;                                   // one 1.2 mm wire (1.131 mm2): a share of 0.858 mm2 fits none
        a.diameters[0] = 1.2; a.sections[0] = AppHelper.circleArea(1.2);
        a.sections[1] = null;
        tabellafiliActivity.maxValue = a.sections[0];
        // When no table wire fits the share, neither a negative diameter nor a two-wire line may
        // appear.
        a.calcolaParallelo(new View(a));
        r = text(a, R.id.risultato_tfp);
        assertFalse(r, r.contains("-1,000"));
        assertFalse(r, r.contains(String.format(str(R.string.conpiufili_tfp), "2")));
    }

    /** Robolectric's widget manager drops updates addressed to a provider; a home screen shows them on each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every id bound to the provider and updates each, so views sent to a
            // provider reach the shadow's per-id views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ShadowProviderUpdates.class)
    public void wireSectionWidgetPagesThroughTheTableOnEveryTap() {
        Context ctx = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        widgets.setAlwaysRecreateViewsDuringUpdate(true); // the home screen rebuilds the widget from the new views
        // Creates a widget for tabellasezAppWidget and runs its onUpdate once, as a host would
        // when the widget is placed.
        int id = widgets.createWidget(tabellasezAppWidget.class, R.layout.tabellasez_app_widget);
        widgets.getAppWidgetProviderFor(id).onUpdate(ctx, manager, new int[]{id});
        String table = ctx.getString(R.string.tabella_twidg);
        // The table must be longer than two windows, so that paging actually shows different text.
        assertTrue(table.length() > 2 * tabellasezAppWidget.textWindowSize);
        assertEquals(table, widgetText(widgets.getViewFor(id)));

        // onUpdate stored the second window; each tap shows the next one and wraps at the end (532 characters)
        for (int start : new int[]{133, 266, 399, 0, 133}) {
            // The view is fetched again on every tap because views are recreated on each update,
            // so an older view would not show the new text.
            widgets.getViewFor(id).findViewById(R.id.tabellaTW_widg).performClick();
            idle();
            assertEquals(table.substring(start), widgetText(widgets.getViewFor(id)));
        }

        widgets.getViewFor(id).findViewById(R.id.button8).performClick();
        // The started intent is read from the application's shadow, since the tap comes from a
        // widget and not from an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivityStart.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Reads the text the widget currently shows in its table view.
     */
    private static String widgetText(View widget) {
        return ((TextView) widget.findViewById(R.id.tabellaTW_widg)).getText().toString();
    }
}
