/*
 * Drives the calculators part of the app through Robolectric. Each test walks from the start
 * screen to the calculators menu and on to one screen, fills fields, taps views found by their
 * visible text or content description, and then checks result text, toasts, dialogs, stored
 * preferences and started intents. The helpers look views up in an Activity or a Dialog alike, and
 * click and clickDesc follow each tap with Launch.idle before anything is read. Toast checks read
 * only the latest toast, so where the same message could already be showing, a test resets the
 * toast record first. Many expected results are fixed demo answers rather than values derived from
 * what was typed.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.str;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.ui.AppHelper;

/** The calculators menu and its screens, reached from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Calls the start screen's calculators handler directly with a throwaway View, then builds the
     * activity that handler launched; every test path begins here.
     */
    private static calculatorsActivity menu() {
        MainActivityStart start = Launch.start();
        start.onc_calculators(new View(start));
        return Launch.next(start, calculatorsActivity.class);
    }

    /** Taps the menu button with this text and builds the screen it starts. */
    private static <T extends Activity> T open(String button, Class<T> cls) {
        // A new menu is built on every call, so two open calls in one test give two separate
        // screens; the second visit in the three-phase test relies on this to show what the first
        // one stored.
        calculatorsActivity m = menu();
        click(m, button);
        return Launch.next(m, cls);
    }

    /**
     * Searches the whole window from the decor view. The assertion turns a missing view into a
     * failure that names the text, instead of an index error. When several views match, the first
     * in traversal order is the one returned.
     */
    private static View find(Activity a, String text, int flag) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, flag);
        assertFalse("no view " + text, out.isEmpty());
        return out.get(0);
    }

    /** Taps the view showing this text, as the user does. */
    private static void click(Activity a, String text) {
        find(a, text, View.FIND_VIEWS_WITH_TEXT).performClick();
        idle();
    }

    /** Taps the view whose content description is this (help buttons, pictures). */
    private static void clickDesc(Activity a, String desc) {
        find(a, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        idle();
    }

    private static void set(Object owner, int id, String text) {
        ((EditText) view(owner, id)).setText(text);
    }

    /**
     * Dialog and Activity share no findViewById supertype, so the owner's class is checked at run
     * time; anything that is not a Dialog is cast to Activity.
     */
    private static View view(Object owner, int id) {
        return owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
    }

    private static String text(Object owner, int id) {
        return ((TextView) view(owner, id)).getText().toString();
    }

    /**
     * Reads only the most recent toast, so a toast left over from an earlier step looks the same
     * as a new one with the same text.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Calculate refuses what was typed with the invalid-value message and shows no result. */
    private static void refusedAsInvalid(Activity a, int result) {
        // Both checks are needed: the toast proves the refusal, and the empty result proves
        // nothing was computed from the partial input.
        click(a, "Calculate");
        assertEquals(str(R.string.err8_cdma), toast());
        assertEquals("", text(a, result));
    }

    /** Taps every "?" of the screen: each finds its own help text. */
    private static void everyHelpFound(Activity a) {
        // findViewsWithText matches by containment, ignoring case, so any view whose text includes
        // a question mark is tapped as well.
        ArrayList<View> helps = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(helps, "?", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(helps.isEmpty());
        for (View v : helps) {
            v.performClick();
            // The toast is read straight after performClick with no idle, so each help toast must
            // be raised during the click itself; the content description labels the failure.
            assertNotEquals(v.getContentDescription().toString(), "Info not available", toast());
        }
    }

    @Test
    public void menuOpensEveryCalculatorAndItsManual() {
        calculatorsActivity m = menu();
        // Pairs of visible button text and the activity class that button must start.
        Object[][] buttons = {{"Motor rewind conversion", conversioneActivity.class},
                {"Absorbed current", calcolacorrassorbita.class}, {"Cable section", cavoActivity.class},
                {"Wires and parallels table", tabellafiliActivity.class}, {"Motor winding data", calcolaDatiMotore.class},
                {"Single-phase motor capacitor", calcolaCondensatore.class},
                {"Three-phase motor on single phase", calcolaCondTrMono.class}, {"Motor data survey", rilevaDati.class},
                {"Power-factor correction", rifasamentoActivity.class}, {"Pulleys and belt", puleggeActivity.class},
                {"Unit converters", conversionActivity.class}, {"Slot fill factor", riempimentoActivity.class},
                {"Hydraulic calculators", calcolatoriIdrauliciActivity.class}};
        for (Object[] b : buttons) {
            click(m, (String) b[0]);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent of the click just made.
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals((String) b[0], ((Class<?>) b[1]).getName(), next.getComponent().getClassName());
        }
        // The help item is invoked directly with a fake MenuItem that carries only its id.
        m.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_calculators), dialogText());
    }

    @Test
    public void condTrMonoGivesTheDemoCapacitorWhateverIsTyped() {
        calcolaCondTrMono a = open("Three-phase motor on single phase", calcolaCondTrMono.class);
        set(a, R.id.voltET, "400");
        set(a, R.id.wattET, "3000");
        // The typed 400 V and 3000 W are ignored: the demo answers 15 µF, rewrites the voltage
        // field to 230 and stores 230 under volt_cond1.
        click(a, "Calculate");
        assertEquals("15\u03bcF", text(a, R.id.risultato_cond));
        assertEquals("230", text(a, R.id.voltET));
        assertEquals(str(R.string.thisisdemo), toast());
        assertEquals("230", AppHelper.getPreferenceOrDash(a, "volt_cond1"));
        everyHelpFound(a);
        clickDesc(a, "schemasteinmetz");
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the picture name as a string extra keyed by the package name
        // plus ".url". getIdentifier returns 0 for an unknown name, so a non-zero id means a
        // drawable of that name exists.
        String picture = zoom.getStringExtra(a.getPackageName() + ".url");
        assertTrue(a.getResources().getIdentifier(picture, "drawable", a.getPackageName()) != 0);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_calcolacondtrmono), dialogText());
        // the stored voltage comes back on the next visit
        assertEquals("230", text(open("Three-phase motor on single phase", calcolaCondTrMono.class), R.id.voltET));
    }

    @Test
    public void condensatoreDemoResultAbsorbedPowerHelperSliderAndAdvancedMode() {
        calcolaCondensatore a = open("Single-phase motor capacitor", calcolaCondensatore.class);
        // The slider starts at progress 27 with "1.1" in the power field; the same pairing is
        // checked again after moving the slider to 50 and back.
        assertEquals(27, a.potassSeekBar.getProgress());
        assertEquals("1.1", text(a, R.id.potassETcond));
        click(a, "Calculate");
        assertEquals("4\u03bcF", text(a, R.id.risultato_cond));
        assertEquals(str(R.string.thisisdemo), toast());

        // The helper row opens, divides input power by efficiency, writes the result to the power
        // field and hides itself: 0.75 / 75 % gives 1.00.
        click(a, "Absorbed power helper");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tableRow73).getVisibility());
        set(a, R.id.presacondET, "0.75");
        set(a, R.id.rendcondET, "75");
        click(a, "=");
        assertEquals("1.00", text(a, R.id.potassETcond));
        assertEquals(View.GONE, a.findViewById(R.id.tableRow73).getVisibility());
        // out of range: warned, still computed
        set(a, R.id.presacondET, "5");
        set(a, R.id.rendcondET, "80");
        // The handler is called with a null View, so it must not use its argument. 5 / 80 % gives
        // 6.25, which is still written after the range warning.
        a.calcolapotass(null);
        assertEquals(str(R.string.err1_cond), toast());
        assertEquals("6.25", text(a, R.id.potassETcond));

        ((SeekBar) a.findViewById(R.id.potassSBcond)).setProgress(50);
        assertEquals("2.0", text(a, R.id.potassETcond));
        ((SeekBar) a.findViewById(R.id.potassSBcond)).setProgress(27);
        assertEquals("1.1", text(a, R.id.potassETcond));

        everyHelpFound(a);
        click(a, "Advanced mode");
        // Advanced mode only asks whether to download; the question is read from the latest alert
        // dialog.
        assertEquals(str(R.string.doyoudownload), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void absorbedCurrentIsTheDemoValue() {
        calcolacorrassorbita a = open("Absorbed current", calcolacorrassorbita.class);
        set(a, R.id.potenzaET, "10");
        click(a, "Calculate");
        // Whatever power is typed, the demo answers 1.51 A and stores a 230 V supply.
        assertEquals("1.51 Ampere", text(a, R.id.risultato_rm));
        assertEquals(str(R.string.thisisdemo), toast());
        assertEquals("230", AppHelper.getPreferenceOrDash(a, "volt_rm"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_calcolacorrassorbita), dialogText());
    }

    @Test
    public void powerFactorCorrectionSlidersHelperRowAndDemoResult() {
        rifasamentoActivity a = open("Power-factor correction", rifasamentoActivity.class);
        ((SeekBar) a.findViewById(R.id.cosphiiseekBar)).setProgress(85);
        ((SeekBar) a.findViewById(R.id.cosphifseekBar)).setProgress(100);
        assertEquals("0.85", text(a, R.id.cosphii_cr));
        assertEquals("1.0", text(a, R.id.cosphif_cr));
        click(a, "cos \u03c6 helper");
        assertEquals(View.VISIBLE, a.findViewById(R.id.calcolaphii).getVisibility());
        // The result is the demo answer even though both sliders were moved, and the supply stored
        // afterwards is 400 V.
        click(a, "Calculate");
        assertEquals("Reactive power: 22820 var\nApparent power before: 47142 VA\nApparent power after: 34736 VA\n"
                + "Reduction: 26.31 %\nCapacitance: 453 \u00b5F\nCapacitor voltage: 231 V", text(a, R.id.risultato_cr));
        assertEquals(str(R.string.thisisdemo), toast());
        assertEquals("400", AppHelper.getPreferenceOrDash(a, "volt_cr"));
        everyHelpFound(a);
    }

    @Test
    public void cableSectionFromLengthWithTheDemoLine() {
        cavoActivity a = open("Cable section", cavoActivity.class);
        // With no length typed, Calculate only warns with err3_cc.
        click(a, "Calculate");
        assertEquals(str(R.string.err3_cc), toast());
        set(a, R.id.lunghezzaTW_cc, "10");
        click(a, "Calculate");
        // For 10 m, the 4.60 V drop is 2.00 % of 230 V. The calculated 0.32 mm² is shown next to a
        // larger recommended section of 1.5 mm²; at 100 m, 3.23 mm² gives 4.0 mm².
        assertEquals("Line resistance: 0.5290 ohm\n\nVoltage drop: 4.60 volt\n\nVoltage drop: 2.00%\n\n"
                + "Calculated section: 0.32 mmq\n\nRecommended section: 1.5 mmq\n\nRecommended AWG: awg 15",
                text(a, R.id.risultato_cc));
        assertEquals("230", AppHelper.getPreferenceOrDash(a, "volt_cc"));
        set(a, R.id.lunghezzaTW_cc, "100");
        click(a, "Calculate");
        assertTrue(text(a, R.id.risultato_cc).contains("3.23 mmq\n\nRecommended section: 4.0 mmq\n\nRecommended AWG: awg 11"));
        set(a, R.id.cdtTW_cc, "0.5");
        click(a, "Calculate");
        // A 0.5 voltage-drop percentage is refused with err2_cc.
        assertEquals(str(R.string.err2_cc), toast());
        everyHelpFound(a);
    }

    @Test
    public void pulleysSolveSpeedBeltAndArcOrSuggestACentreDistance() {
        puleggeActivity a = open("Pulleys and belt", puleggeActivity.class);
        set(a, R.id.dpET_pec, "100");
        set(a, R.id.DPET_pec, "200");
        set(a, R.id.dprpmET_pec, "1400");
        set(a, R.id.IET_pec, "500");
        click(a, "Calculate");
        assertEquals("700", text(a, R.id.DPrpmET_pec));
        // The figures agree with the open-belt length 2C + π(D+d)/2 + (D−d)²/4C = 1000 + 471.2 + 5
        // ≈ 1476 mm. The arc is 180 − 57.3·100/500 ≈ 169°, and 1400·100/200 gives 700 rpm.
        assertEquals("DP rpm = 700\n\nBelt length: 1476mm\n\nArc of contact: 169\u00b0", text(a, R.id.risultato_pec));
        assertEquals(str(R.string.thisisdemo), toast());

        set(a, R.id.DPrpmET_pec, "");
        set(a, R.id.IET_pec, "");
        click(a, "Calculate");
        // With the centre distance left empty, one is suggested: for 250 mm the belt is 500 +
        // 471.2 + 10 ≈ 981 mm.
        assertEquals("DP rpm = 700\n\nSuggested values:\nCentre distance: 250mm\n\nBelt length: 981mm", text(a, R.id.risultato_pec));

        // arc below 120°: a longer centre distance is proposed
        set(a, R.id.DPET_pec, "400");
        set(a, R.id.DPrpmET_pec, "");
        set(a, R.id.IET_pec, "280");
        click(a, "Calculate");
        // The arc 180 − 57.3·300/280 ≈ 119° falls under 120°, so err4_pec is appended together
        // with 310 mm and its belt 620 + 785.4 + 72.6 ≈ 1478 mm.
        assertTrue(text(a, R.id.risultato_pec).endsWith("Arc of contact: 119\u00b0\n\n" + str(R.string.err4_pec)
                + "Centre distance: 310mm\n\nBelt length: 1478mm"));
        set(a, R.id.IET_pec, "200");
        click(a, "Calculate");
        // A 200 mm centre distance for these pulleys is refused with err3_pec; a driven diameter
        // of 50 is then refused with err2_pec.
        assertEquals(str(R.string.err3_pec), toast());
        set(a, R.id.DPET_pec, "50");
        click(a, "Calculate");
        assertEquals(str(R.string.err2_pec), toast());

        // The reset item empties the inputs and the result, after which Calculate warns with
        // err1_pec.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.resetRicerca));
        assertEquals("", text(a, R.id.dpET_pec) + text(a, R.id.DPET_pec) + text(a, R.id.IET_pec) + text(a, R.id.risultato_pec));
        click(a, "Calculate");
        assertEquals(str(R.string.err1_pec), toast());
        everyHelpFound(a);
        clickDesc(a, "logopulegge");
        // Here the picture extra is the content description name itself.
        assertEquals("logopulegge", shadowOf(a).getNextStartedActivity().getStringExtra(a.getPackageName() + ".url"));
    }

    @Test
    public void pulleysSuggestTheLongerCentreDistanceForAHighReduction() {
        puleggeActivity a = open("Pulleys and belt", puleggeActivity.class);
        set(a, R.id.dpET_pec, "100");
        set(a, R.id.DPET_pec, "500");
        set(a, R.id.dprpmET_pec, "1500");
        click(a, "Calculate");
        // 1500·100/500 gives 300 rpm for the driven pulley.
        assertEquals("300", text(a, R.id.DPrpmET_pec));
        // ratio 1500 / 300 = 5, not under 3: 1.2 * DP
        assertTrue(text(a, R.id.risultato_pec), text(a, R.id.risultato_pec).contains("Centre distance: 600mm"));
    }

    @Test
    public void slotFillFactorAndItsTwoDialogsEndingInTheDemoNotice() {
        riempimentoActivity a = open("Slot fill factor", riempimentoActivity.class);
        click(a, "Calculate");
        assertEquals(str(R.string.err1_sff), toast());
        set(a, R.id.sezcavaET, "120");
        set(a, R.id.sezfiloET, "54");
        click(a, "Calculate");
        // 54 / 120 = 0.45, and the slider shows it as the percentage 45.
        assertEquals("0.45", text(a, R.id.risultato_sff));
        assertEquals(45, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
        assertEquals(str(R.string.thisisdemo), toast());
        set(a, R.id.sezfiloET, "130");
        click(a, "Calculate");
        // A wire area of 130, larger than the 120 slot, is refused with err3_sff.
        assertEquals(str(R.string.err3_sff), toast());

        // The picture described as "0" opens the slot-area dialog, whose img1 choice and
        // tableRow74 start hidden.
        clickDesc(a, "0");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tableRow74).getVisibility());
        for (int id : new int[]{R.id.siET, R.id.bET, R.id.BET, R.id.hET}) set(d, id, "5");
        // The reset makes sure the toast read next comes from the dialog button, not from the
        // earlier error.
        ShadowToast.reset();
        d.findViewById(R.id.calcolaButton).performClick();
        assertEquals(str(R.string.thisisdemo), toast());
        assertFalse(d.isShowing());
        // The demo dialog closes without touching the slot area field, which still shows 120.
        assertEquals("120", text(a, R.id.sezcavaET));

        a.onOptionsItemSelected(new RoboMenuItem(R.id.addSezioni));
        d = ShadowDialog.getLatestDialog();
        // The section-adding dialog opened from the menu offers five parallel choices.
        assertEquals(5, ((Spinner) d.findViewById(R.id.paralleloSP)).getCount());
        set(d, R.id.diametri_sff, "0.5+0.6");
        set(d, R.id.spire_sff, "20");
        set(d, R.id.matcavaET, "0.3");
        ShadowToast.reset();
        d.findViewById(R.id.calcolaButton).performClick();
        assertEquals(str(R.string.thisisdemo), toast());
        assertFalse(d.isShowing());

        a.onOptionsItemSelected(new RoboMenuItem(R.id.resetCampi));
        // The reset item empties both the slot area and the result.
        assertEquals("", text(a, R.id.sezcavaET) + text(a, R.id.risultato_sff));
        everyHelpFound(a);
    }

    @Test
    public void motorDataFromTheDemoMotorWithSlotAreaDialogShareAndCopy() {
        calcolaDatiMotore a = open("Motor winding data", calcolaDatiMotore.class);
        // Opening this screen already shows the demo notice and presets cos φ 0.7.
        assertEquals(str(R.string.thisisdemo), toast());
        assertEquals("0.7", text(a, R.id.cosf_cdma));

        // slot area from the menu: trapezoid, then the rounded-bottom shape
        a.onOptionsItemSelected(new RoboMenuItem(R.id.calcsezcava));
        Dialog d = ShadowDialog.getLatestDialog();
        // Choosing picture img0 reveals the slot-data table. The area computed from it, 24.00, is
        // written into the main screen's field and the dialog closes.
        d.findViewById(R.id.img0).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.daticavaTL).getVisibility());
        set(d, R.id.siET, "1");
        set(d, R.id.bET, "10");
        set(d, R.id.BET, "6");
        set(d, R.id.hET, "5");
        d.findViewById(R.id.calcolaButton).performClick();
        assertEquals("24.00", text(a, R.id.sezionecavaET));
        assertFalse(d.isShowing());
        // A long click on the slot area field reopens the same dialog.
        a.findViewById(R.id.sezionecavaET).performLongClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.img1).performClick();
        set(d, R.id.siET, "1");
        set(d, R.id.bET, "10");
        set(d, R.id.BET, "6");
        set(d, R.id.hET, "5");
        d.findViewById(R.id.calcolaButton).performClick();
        // The rounded-bottom shape also needs h1, so without it err1_sff is shown; with h1 = 3 the
        // area becomes 30.28.
        assertEquals(str(R.string.err1_sff), toast());
        set(d, R.id.h1ET, "3");
        d.findViewById(R.id.calcolaButton).performClick();
        assertEquals("30.28", text(a, R.id.sezionecavaET));

        set(a, R.id.sezionecavaET, "100");
        set(a, R.id.slotfillfactorET, "0.6");
        set(a, R.id.induzTraferrp_cdma, "0.7");
        set(a, R.id.densdicorr, "5");
        set(a, R.id.rend_cdma, "150");
        click(a, "Calculate");
        // An efficiency of 150 is refused with err4_cdma.
        assertEquals(str(R.string.err4_cdma), toast());
        set(a, R.id.rend_cdma, "85");
        set(a, R.id.cosf_cdma, "0.85");
        click(a, "Calculate");
        assertEquals("0.85", text(a, R.id.cosf_cdma));
        assertEquals("0.960", text(a, R.id.coeffKa_cdma));
        String r = text(a, R.id.risultato_cdma);
        // Worked: 4000 W / 0.85 efficiency = 4706 W absorbed, / 0.85 cos φ = 5536 VA, 5536 /
        // (400·√3) = 7.99 A, and 400 / √3 = 231 V.
        assertTrue(r, r.startsWith("\n\nApparent power (VA): 5536\nRated power (W): 4000\nAbsorbed power (W): 4706"
                + "\nPhase voltage (V): 231\nCurrent \u00d7\u221a3 at 50 Hz (A): 13.84\nLine voltage (V): 400"
                + "\nLine current at 50 Hz (A): 7.99\nPole pitch (m): 0.18\nPole pitch (cm): 18.064"));
        assertTrue(r, r.contains("Slots per pole per phase: 3.00\nConductors per slot: 38\nConductors per slot by fill factor: 34"
                + "\nWire section (mm\u00b2): 1.5982\nWire diameter (mm): 1.426\nTable wire diameter (mm): 1.4"
                + "\nLinear current density: 15068(As/m)\n\nWind factor Ka:\n0.960\nL/D ratio: 1.00"));
        assertTrue(r, r.endsWith("Slot angle: 20\u00b0\nElectrical slot angle (\u00b0): 20\nEMF per phase: 224(V)"));
        // This screen stores the line voltage as "400.0", where the other screens store "400".
        assertEquals("400.0", AppHelper.getPreferenceOrDash(a, "volt_cdma"));

        click(a, "Share");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share and Copy both send the same text: the powered-by line, a blank line, then the
        // result unchanged.
        assertEquals(str(R.string.poweredby) + "\n\n" + r, share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, "Copy");
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(str(R.string.poweredby) + "\n\n" + r, cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(str(R.string.copiatoclipboard), toast());
        everyHelpFound(a);

        // the typed cos phi is the one computed with, and kept (the demo's pole reset does not overwrite it)
        ((Spinner) a.findViewById(R.id.ncaveSpinner)).setSelection(9);
        idle();
        set(a, R.id.cosf_cdma, "0.82");
        set(a, R.id.rend_cdma, "84");
        set(a, R.id.induzTraferrp_cdma, "0.65");
        set(a, R.id.densdicorr, "4.5");
        set(a, R.id.sezionecavaET, "80");
        set(a, R.id.slotfillfactorET, "0.5");
        click(a, "Calculate");
        assertEquals("0.82", text(a, R.id.cosf_cdma));
        r = text(a, R.id.risultato_cdma);
        // 4000 / 0.84 / 0.82 = 5807 VA, and 5807 / 400 = 14.52 A for the current ×√3, which shows
        // that the typed 0.82 and 84 % were used.
        assertTrue(r, r.startsWith("\n\nApparent power (VA): 5807\n"));
        assertTrue(r, r.contains("\nCurrent \u00d7\u221a3 at 50 Hz (A): 14.52\n"));
        set(a, R.id.cosf_cdma, "1.5");
        click(a, "Calculate");
        // A cos φ above 1 is refused with err3_cdma.
        assertEquals(str(R.string.err3_cdma), toast());

        // the pole count proposes its usual cos phi
        ((Spinner) a.findViewById(R.id.npoliSpinner)).setSelection(1);
        idle();
        // Choosing the second pole entry writes 0.80 over whatever cos φ was typed.
        assertEquals("0.80", text(a, R.id.cosf_cdma));
    }

    @Test
    public void surveyReportAndEfficiencyOnlyWithAVoltage() {
        rilevaDati a = open("Motor data survey", rilevaDati.class);
        set(a, R.id.VOLTeditText, "400");
        set(a, R.id.AeditText, "10");
        set(a, R.id.COSFIeditText, "0.85");
        set(a, R.id.PReditText, "5000");
        set(a, R.id.SPeditText, "10");
        click(a, "Calculate");
        // Worked: 400·10·√3 = 6928 VA, × 0.85 = 5889 W, 5000 / 5889 = 84.90 %, and 10 A / 7 A/mm²
        // = 1.4286 mm².
        assertEquals("\nApparent power: 6928 (VA)\nActive power: 5889 (watt)\nTorque: 15.92 (Nm)\nEfficiency: 84.90%"
                + "\nTurns per phase: 80\nWire section at 7 A/mm\u00b2: 1.4286 (mm2)", text(a, R.id.RISeditText));
        assertEquals("400", AppHelper.getPreferenceOrDash(a, "volt_vdm"));
        // no voltage: no efficiency line (was "Infinity%")
        set(a, R.id.VOLTeditText, "");
        click(a, "Calculate");
        // Without a voltage, the apparent power, active power and efficiency lines are all
        // dropped; torque, turns and wire section remain.
        assertEquals("\nTorque: 15.92 (Nm)\nTurns per phase: 80\nWire section at 7 A/mm\u00b2: 1.4286 (mm2)", text(a, R.id.RISeditText));
        set(a, R.id.COSFIeditText, "1.2");
        click(a, "Calculate");
        // A cos φ of 1.2 is refused with err1_vdm.
        assertEquals(str(R.string.err1_vdm), toast());
        everyHelpFound(a);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(str(R.string.manuale_rilevaDati), dialogText());
    }

    @Test
    public void surveyDerivesTheFluxDensityThatGivesTheTurns() {
        rilevaDati a = open("Motor data survey", rilevaDati.class);
        set(a, R.id.VOLTeditText, "400");
        set(a, R.id.KAeditText, "0.9");
        set(a, R.id.DIeditText, "150");
        set(a, R.id.LAeditText, "100");
        set(a, R.id.SPeditText, "40");
        click(a, "Calculate");
        // 24 slots, 2 poles: 320 turns; 400 / (113.5 * 0.9 * 0.15 * 0.1 * 320), the inverse of the turns formula
        String r = text(a, R.id.RISeditText);
        // The denominator is 113.5·0.9·0.15·0.1·320 = 490.32, and 400 / 490.32 ≈ 0.8158.
        assertTrue(r, r.contains("\nTurns per phase: 320\nAir-gap flux density: 0.8158 (Wb/m2)"));
    }

    @Test
    public void pressureTankFromTheHydraulicMenu() {
        calcolatoriIdrauliciActivity h = open("Hydraulic calculators", calcolatoriIdrauliciActivity.class);
        click(h, "Pressure tank sizing");
        dimensAutoclaveSanActivity a = Launch.next(h, dimensAutoclaveSanActivity.class);
        click(a, "Calculate");
        // Empty inputs give err1_cidr; a maximum pressure below the minimum gives err4_cidr.
        assertEquals(str(R.string.err1_cidr), toast());
        set(a, R.id.consumomaxET, "120");
        set(a, R.id.pressioneminET, "3");
        set(a, R.id.pressionemaxET, "2");
        set(a, R.id.numavviamentiET, "10");
        click(a, "Calculate");
        assertEquals(str(R.string.err4_cidr), toast());
        set(a, R.id.pressionemaxET, "3"); // max equal to min: refused too (was a division by zero)
        // The previous toast already reads err4_cidr, so without this reset a missing toast would
        // pass unnoticed.
        ShadowToast.reset();
        click(a, "Calculate");
        assertEquals(str(R.string.err4_cidr), toast());
        assertEquals("", text(a, R.id.risultatoET));
        set(a, R.id.pressionemaxET, "5");
        click(a, "Calculate");
        String r = "Membrane tank: 216 litri\n\nAir-cushion tank: 1080 litri\n\nMembrane tank precharge: 2.8 bar\n\n";
        assertEquals(r, text(a, R.id.risultatoET));
        // A valid run both toasts the computed notice and opens the download question.
        assertEquals(str(R.string.calcoloeff_cdma), toast());
        assertEquals(str(R.string.doyoudownload), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(a, "Copy");
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(str(R.string.poweredby) + "\n\n" + r, cb.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, "Share");
        // Share is checked only for carrying some text.
        assertNotNull(shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        everyHelpFound(a);
    }

    @Test
    public void aLoneDecimalPointIsAnInvalidValueInEachCalculator() {
        // Each screen gets a lone "." in one field, with the other values filled where that screen
        // needs them, so the dot is what triggers err8_cdma.
        cavoActivity cable = open("Cable section", cavoActivity.class);
        set(cable, R.id.lunghezzaTW_cc, ".");
        refusedAsInvalid(cable, R.id.risultato_cc);

        puleggeActivity pulleys = open("Pulleys and belt", puleggeActivity.class);
        set(pulleys, R.id.dpET_pec, ".");
        set(pulleys, R.id.DPET_pec, "200");
        set(pulleys, R.id.dprpmET_pec, "1400");
        refusedAsInvalid(pulleys, R.id.risultato_pec);

        rilevaDati survey = open("Motor data survey", rilevaDati.class);
        set(survey, R.id.AeditText, ".");
        refusedAsInvalid(survey, R.id.RISeditText);

        calcolatoriIdrauliciActivity h = open("Hydraulic calculators", calcolatoriIdrauliciActivity.class);
        click(h, "Pressure tank sizing");
        dimensAutoclaveSanActivity tank = Launch.next(h, dimensAutoclaveSanActivity.class);
        set(tank, R.id.consumomaxET, ".");
        set(tank, R.id.pressioneminET, "3");
        set(tank, R.id.pressionemaxET, "5");
        set(tank, R.id.numavviamentiET, "10");
        refusedAsInvalid(tank, R.id.risultatoET);
    }
}
