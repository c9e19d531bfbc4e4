/*
 * Robolectric tests for the bearing search and the seal lookup, each opened from the launcher
 * through Launch. The bearing tests pick spinner entries by text, type designations and press the
 * search button, then check the narrowed size lists, the abilitazioneSpinnerXtra state, the
 * listing written into the elenco_rc field, the result limit and both resets. The seal tests
 * choose spinner positions and compare the filled fields and the picture with string and drawable
 * resources.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.shown;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.listeners.FloatStringComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BearingSealTest {

    private static ricercaCuscinetto openBearings() {
        MainActivityStart start = Launch.start();
        start.onc_ricercacuscinetti(start.findViewById(android.R.id.content));
        return Launch.next(start, ricercaCuscinetto.class);
    }

    private static MainActivityTenuta openSeals() {
        MainActivityStart start = Launch.start();
        start.onc_tenute(start.findViewById(android.R.id.content));
        return Launch.next(start, MainActivityTenuta.class);
    }

    /** Picks the entry with this text, as a user does in the spinner. */
    private static void pick(Spinner spinner, String value) {
        // When several entries match, the last one wins. Position 0 is refused, so the leading "-"
        // cannot be picked and a value not in the list fails with "no " plus the value.
        int pos = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (spinner.getAdapter().getItem(i).equals(value)) pos = i;
        assertTrue("no " + value, pos > 0);
        spinner.setSelection(pos);
        idle();
    }

    private static String listing(ricercaCuscinetto a) {
        return ((EditText) a.findViewById(R.id.elenco_rc)).getText().toString();
    }

    /**
     * Types the designation, even an empty one, and presses the search button.
     */
    private static void search(ricercaCuscinetto a, String name) {
        ((EditText) a.findViewById(R.id.ricdenom_rc)).setText(name);
        a.findViewById(R.id.buttonConvert).performClick();
        idle();
    }

    @Test
    public void openingListsTheSizesOfTheSingleRowBearings() {
        // On opening, only the single-row type is checked, and each list starts with "-" followed
        // by sizes in ascending numeric order.
        ricercaCuscinetto a = openBearings();
        assertTrue(a.usferaCheckBox.isChecked());
        assertFalse(a.dsferaCheckBox.isChecked());
        assertEquals(Arrays.asList("-", "10", "12", "15"), a.valoriDspinner.subList(0, 4));
        assertEquals(Arrays.asList("-", "19", "22", "26", "28", "28.575"), a.valoriDspinnerXtra.subList(0, 6));
        assertEquals("110", a.valoriDspinnerXtra.get(a.valoriDspinnerXtra.size() - 1));
        assertTrue(a.valoriBspinnerXtra.contains("7.938"));
        assertFalse(a.valoriBspinnerXtra.contains("36")); // 4309 double-row only
        // The spinner shows exactly the backing list.
        assertEquals(a.valoriDspinner.size(), a.Dspinner.getAdapter().getCount());
    }

    @Test
    public void sizeOrderPutsTheDashBeforeEveryNumber() {
        // The dash sorts before every number, and numbers compare by value, so "1.5" comes before
        // "3".
        List<String> sizes = new ArrayList<>(Arrays.asList("3", "-", "1.5"));
        Collections.sort(sizes, new FloatStringComparator(0));
        assertEquals(Arrays.asList("-", "1.5", "3"), sizes);
    }

    @Test
    public void pickingSizesNarrowsTheOtherListsAndTheThirdListsTheBearings() {
        ricercaCuscinetto a = openBearings();
        // Picking outer diameter 52 disables that spinner, sets the state to 2 and narrows the
        // other two lists. The bore list keeps the order in which sizes were found, 25 before 20,
        // not sorted order.
        pick(a.DspinnerXtra, "52");
        assertFalse(a.DspinnerXtra.isEnabled());
        assertEquals(2, a.abilitazioneSpinnerXtra);
        assertEquals(Arrays.asList("-", "25", "20"), a.valoriDspinner);
        assertEquals(Arrays.asList("-", "15"), a.valoriBspinnerXtra);
        pick(a.Dspinner, "20");
        assertEquals(Arrays.asList("-", "15"), a.valoriBspinnerXtra);
        // Once all three sizes are picked the state is 7, and the listing shows each match as a
        // starred name, the three sizes joined by slashes, two speed lines and a blank line.
        pick(a.BspinnerXtra, "15");
        assertEquals(7, a.abilitazioneSpinnerXtra);
        String out = listing(a);
        assertTrue(out.startsWith("\t*** 6304 ***\n20 / 52 / 15\nrpm (ref): 30000\nrpm (max): 19000\n\n"));
        assertTrue(out.contains("*** 6304-2z ***") && out.contains("*** 6304-2rs1 ***"));
        assertFalse(out.contains("6205"));
        // The listing holds only the three 6304 variants.
        assertEquals(a.getString(R.string.risultatook_riccusc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinnersOfferTheNarrowedLists() {
        ricercaCuscinetto a = openBearings();
        pick(a.DspinnerXtra, "52");
        // The counts include the leading "-": two bore sizes plus the dash, one width plus the
        // dash.
        assertEquals(3, a.Dspinner.getCount());
        assertEquals(2, a.BspinnerXtra.getCount());
    }

    @Test
    public void searchButtonListsTheBearingsOfTheSizesPickedSoFar() {
        ricercaCuscinetto a = openBearings();
        pick(a.Dspinner, "45");
        // An empty name searches with only the sizes picked so far.
        search(a, "");
        String out = listing(a);
        for (String n : new String[] {"6009", "6209", "6209-2z", "6309-2rs1", "16009"})
            assertTrue(n, out.contains("*** " + n + " ***"));
        // Each entry starts with "*** ", so the piece count minus one is the number of bearings: 8
        // for bore 45.
        assertEquals(8, out.split("\\*\\*\\* ").length - 1);
    }

    @Test
    public void nameSearchListsDesignationsContainingTheLowercasedQuery() {
        ricercaCuscinetto a = openBearings();
        // Three designations contain "6204".
        search(a, "6204");
        String out = listing(a);
        assertEquals(3, out.split("\\*\\*\\* ").length - 1);
        assertTrue(out.contains("*** 6204-2rs1 ***\n20 / 47 / 14"));
        assertEquals(Arrays.asList("-"), a.valoriDspinner); // as written: a name search does not refill the lists
        // The uppercase query still matches lowercase designations.
        search(a, "2RS1");
        assertTrue(listing(a).contains("*** 608-2rs1 ***"));
        assertFalse(listing(a).contains("*** 6204 ***"));
        search(a, "9999");
        assertTrue(listing(a).contains("2rs1")); // no match keeps the previous listing
    }

    @Test
    public void pickingASizeWithANameTypedDoesNotRecurse() {
        ricercaCuscinetto a = openBearings();
        ((EditText) a.findViewById(R.id.ricdenom_rc)).setText("6204");
        pick(a.Dspinner, "20");
        assertEquals("6204", ((EditText) a.findViewById(R.id.ricdenom_rc)).getText().toString());
        assertFalse(a.Dspinner.isEnabled());
        assertEquals("", listing(a));
    }

    @Test
    public void switchingTypesLoadsTheirFilesAndKeepsOneChecked() {
        ricercaCuscinetto a = openBearings();
        pick(a.Dspinner, "20");
        // With both types checked, the state goes back to 0 and the width list holds both 36 from
        // double-row and 6 from single-row bearings.
        a.dsferaCheckBox.setChecked(true);
        assertEquals(0, a.abilitazioneSpinnerXtra);
        assertTrue(a.valoriBspinnerXtra.contains("36") && a.valoriBspinnerXtra.contains("6"));
        // With only double-row left, the single-row widths 6 and 15 drop out.
        a.usferaCheckBox.setChecked(false);
        List<String> b = a.valoriBspinnerXtra;
        assertTrue(b.contains("36"));
        assertFalse(b.contains("6") || b.contains("15"));
        a.dsferaCheckBox.setChecked(false); // the last checked one: the other comes back
        assertTrue(a.usferaCheckBox.isChecked());
        assertTrue(a.usferaChecked && !a.dsferaChecked);
        assertFalse(a.valoriBspinnerXtra.contains("36"));
        assertTrue(a.valoriDspinner.contains("6"));
    }

    @Test
    public void tooManyResultsGiveTheirMessageAndAReset() {
        ricercaCuscinetto a = openBearings();
        // Bore 20 gives 10 rows, which is within the limit, so no warning appears.
        pick(a.Dspinner, "20"); // 10 rows: within the limit
        search(a, "");
        assertFalse(ShadowToast.showedToast(a.getString(R.string.troppi_riccusc)));
        a.resetRicerca();
        // After resetRicerca, an empty search covers all 107 single-row bearings: it warns, the
        // listing stays under 4100 characters, and the search state is reset to 0 with the bore
        // spinner enabled and its full 18 entries.
        search(a, ""); // all 107 single-row bearings
        assertTrue(ShadowToast.showedToast(a.getString(R.string.troppi_riccusc)));
        assertTrue(listing(a).length() < 4100);
        assertEquals(0, a.abilitazioneSpinnerXtra);
        assertTrue(a.Dspinner.isEnabled());
        assertEquals(18, a.valoriDspinner.size());
    }

    @Test
    public void menuResetClearsTheSearch() {
        ricercaCuscinetto a = openBearings();
        pick(a.DspinnerXtra, "52");
        search(a, "");
        // The reset menu item clears the listing, sets the state to 0, re-enables the
        // outer-diameter spinner at position 0 and restores the full bore list.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.resetRicerca1)));
        assertEquals("", listing(a));
        assertEquals(0, a.abilitazioneSpinnerXtra);
        assertTrue(a.DspinnerXtra.isEnabled());
        assertEquals(0, a.DspinnerXtra.getSelectedItemPosition());
        assertEquals(18, a.valoriDspinner.size());
        ((EditText) a.findViewById(R.id.ricdenom_rc)).setText("6204");
        // The other reset menu item also clears the typed designation.
        shadowOf(a).clickMenuItem(R.id.resetRicerca);
        assertEquals("", ((EditText) a.findViewById(R.id.ricdenom_rc)).getText().toString());
    }

    @Test
    public void logoZoomFullVersionLinkHelpAndManual() {
        ricercaCuscinetto a = openBearings();
        // The logo zoom opens the full-screen viewer with the logo name as its url extra.
        a.pictZoom(null);
        FullscreenActivity f = Launch.next(a, FullscreenActivity.class);
        assertEquals("logoricercacusc", f.getIntent().getStringExtra(a.getPackageName() + ".url"));
        // The full-version link starts an ACTION_VIEW intent with a store URI.
        a.downloadfullversion(null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.bearingfinder", i.getDataString());
        View help = new View(a);
        // help() uses the view's content description to choose the hint, so "foro" shows the bore
        // hint.
        help.setContentDescription("foro");
        a.help(help);
        assertEquals(a.getString(R.string.helpforo_riccusc), ShadowToast.getTextOfLatestToast());
        shadowOf(a).clickMenuItem(R.id.helpme);
        assertEquals(a.getString(R.string.manuale_ricercacuscinetto), dialogText());
    }

    private static String field(MainActivityTenuta a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void choose(MainActivityTenuta a, int pos) {
        ((Spinner) a.findViewById(R.id.spinnerTenuta)).setSelection(pos);
        idle();
    }

    @Test
    public void choosingASealFillsItsFieldsAndPicture() {
        MainActivityTenuta a = openSeals();
        // Before any choice the fields are empty.
        assertEquals("", field(a, R.id.editText));
        // Position 1 fills seven fields and picture tipo1, with both metal-part fields showing
        // molla_g.
        choose(a, 1);
        assertEquals(a.getString(R.string.tenuta_b), field(a, R.id.editText));
        assertEquals(a.getString(R.string.tenuta_q1), field(a, R.id.editText2));
        assertEquals(a.getString(R.string.or_e), field(a, R.id.editText3));
        assertEquals(a.getString(R.string.molla_g), field(a, R.id.editText4));
        assertEquals(a.getString(R.string.molla_g), field(a, R.id.editText5));
        assertEquals("Rubber bellows, single spring", field(a, R.id.editText7));
        assertEquals("Either direction of rotation", field(a, R.id.editText6));
        assertEquals(R.drawable.tipo1, shown(a, R.id.tenutaImgView));
    }

    @Test
    public void sealRecordRules() {
        MainActivityTenuta a = openSeals();
        choose(a, 3); // metal parts "-": no such code; type 3; mounting "h"
        assertEquals("-", field(a, R.id.editText5));
        assertEquals("O-ring mounted, wave spring", field(a, R.id.editText7));
        assertEquals(R.drawable.tipo3, shown(a, R.id.tenutaImgView));
        assertEquals("Left-hand rotation only", field(a, R.id.editText6));
        choose(a, 4); // type "*": undefined picture, no text; mounting "d"
        assertEquals("", field(a, R.id.editText7));
        assertEquals(R.drawable.tipoundefined, shown(a, R.id.tenutaImgView));
        assertEquals("Right-hand rotation only", field(a, R.id.editText6));
        choose(a, 5); // demo: records past the fourth offer the full version, fields unchanged
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertEquals(a.getString(R.string.doyoudownload), shadowOf(d).getMessage().toString());
        assertEquals(a.getString(R.string.tenuta_u1), field(a, R.id.editText));
        // Position 0 clears all seven fields.
        choose(a, 0);
        for (int id : new int[] {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4,
                R.id.editText5, R.id.editText6, R.id.editText7})
            assertEquals("", field(a, id));
    }
}
