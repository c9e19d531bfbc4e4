/*
 * Drives the motor frame search screen and its full-screen picture viewer, reaching both from the
 * start screen as a user would, through the Launch helpers. Each test builds a fresh search screen
 * with screen(), changes spinners or radio buttons, and runs the main looper with idle() so the
 * selection listeners fire. It then reads the dimensions, bearings, picture and power text that
 * the screen fills in. Default shared preferences persist between screens built in the same test,
 * which is how the NEMA choice is shown to survive a reopen. The viewer tests first choose a
 * frame, because the picture button stays disabled until one is chosen.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.background;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.shown;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Motor frame search (IEC/NEMA) and the full-screen picture viewer, reached from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class FrameSearchTest {
    /**
     * Clicking the start screen's motor-search handler only records a started Intent. Launch.next
     * checks that the Intent names MainActivity3_ricercamot and builds the activity from it, so
     * the screen gets the same extras a real launch would give it.
     */
    private static MainActivity3_ricercamot screen() {
        MainActivityStart start = Launch.start();
        start.onc_ricercamotori(new View(start));
        return Launch.next(start, MainActivity3_ricercamot.class);
    }

    /**
     * Spinner selection callbacks are delivered through the main looper, so idle() must run before
     * any dependent field is read. Without it, the assertions would still see the screen as it was
     * before the change.
     */
    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private static int position(Activity a, int spinnerId) {
        return ((Spinner) a.findViewById(spinnerId)).getSelectedItemPosition();
    }

    /**
     * Joins the three header labels, the three dimension fields separated by slashes, the key
     * field and the E field into one string, so a single assertion covers a whole row. For
     * example, the reset form gives "---" from the headers, "//" from three empty fields, then two
     * trailing spaces for the two empty fields after it.
     */
    private static String dims(Activity a) {
        return text(a, R.id.textView6) + text(a, R.id.textView7) + text(a, R.id.textView8) + " "
                + text(a, R.id.editText) + "/" + text(a, R.id.editText2) + "/" + text(a, R.id.editText3)
                + " " + text(a, R.id.linguettaET) + " " + text(a, R.id.E);
    }

    /**
     * Returns the standard the screen saved to default shared preferences, or null if nothing has
     * been written yet. The tests expect "0" after IEC and "1" after NEMA.
     */
    private static String standardType(Activity a) {
        return PreferenceManager.getDefaultSharedPreferences(a).getString("standardtype", null);
    }

    /**
     * A group is selected first because the picture button starts disabled and pictZoom starts
     * nothing until a frame is chosen.
     */
    private static FullscreenActivity viewer() {
        MainActivity3_ricercamot a = screen();
        select(a, R.id.spinnerGruppoM, 1);
        a.pictZoom(a.findViewById(R.id.esplosoButton));
        return Launch.next(a, FullscreenActivity.class);
    }

    /**
     * Sends one synthetic event at point (5, 5), with the same down time and event time. That is
     * enough for listeners that look only at the action.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    @Test
    public void firstStartIsIecAndGroupFillsRowOfPositionMinusOne() {
        MainActivity3_ricercamot a = screen();
        assertEquals("0", standardType(a));
        assertTrue(((RadioButton) a.findViewById(R.id.iecmodeRB)).isChecked());
        assertEquals(a.getColor(R.color.background_iec), background(a, R.id.standardTR));
        // Group position 0 is not a frame, so the list entries sit one place after the table rows
        // they fill.
        assertEquals("63", ((Spinner) a.findViewById(R.id.spinnerGruppoM)).getItemAtPosition(2));

        select(a, R.id.spinnerGruppoM, 2);
        // row 1 (frame 63): the default mounting B3 is chosen with its picture
        assertEquals(1, position(a, R.id.spinnerFlangiatura));
        assertEquals(2, position(a, R.id.spinnerDiametro));
        assertEquals("AB- 100/80/ 4x4 23", dims(a));
        assertEquals("6201-2Z / 6201-2Z", text(a, R.id.cuscstandard_tw));
        assertEquals(R.drawable.motoreb3, shown(a, R.id.esplosoButton));
        assertEquals("motoreb3", a.imageName);
        // The power text lists only the pole counts this frame has, followed by a blank line and
        // the disclaimer. Frame position 3, used in the frequency test, also has an 8p line.
        assertEquals("2p (2850 rpm): 0.18 - 0.25 kW\n4p (1425 rpm): 0.12 - 0.18 kW\n6p (950 rpm): 0.09 kW\n\n"
                + a.getString(R.string.disclaimer_rm), text(a, R.id.Part_editText));
    }

    @Test
    public void groupsPastTheDemoRangeGiveTheNoticeAndFallBack() {
        MainActivity3_ricercamot a = screen();
        // Position 5 lies past the groups this demo serves. The screen shows the demo toast, moves
        // the spinner back to position 3 and fills that row.
        select(a, R.id.spinnerGruppoM, 5);
        assertEquals(a.getString(R.string.thisisdemo), ShadowToast.getTextOfLatestToast());
        assertEquals(3, position(a, R.id.spinnerGruppoM));
        assertEquals("AB- 112/90/ 5x5 30", dims(a));
    }

    @Test
    public void nemaSwapsListsTablesAndColourAndIsKept() {
        MainActivity3_ricercamot a = screen();
        ((RadioButton) a.findViewById(R.id.nemamodeRB)).performClick();
        idle();
        assertEquals("1", standardType(a));
        assertEquals(a.getColor(R.color.background_nema), background(a, R.id.standardTR));
        Spinner groups = a.findViewById(R.id.spinnerGruppoM);
        assertEquals(14, groups.getCount());
        assertEquals("C-face (FT)", ((Spinner) a.findViewById(R.id.spinnerFlangiatura)).getItemAtPosition(3));
        select(a, R.id.spinnerGruppoM, 3);
        // The same group position 3 now gives a different row than under IEC, which shows that the
        // dimension tables were swapped along with the lists.
        assertEquals("AB- 4.88/3.00/ 3/16 1.88", dims(a));

        // A second screen in the same test reads the stored standard, so it opens in NEMA mode
        // with the NEMA shaft-diameter list.
        MainActivity3_ricercamot again = screen();
        assertTrue(((RadioButton) again.findViewById(R.id.nemamodeRB)).isChecked());
        assertEquals("0.375", ((Spinner) again.findViewById(R.id.spinnerDiametro)).getItemAtPosition(1));
    }

    @Test
    public void mountingSwapsHeadersDimensionsAndPicture() {
        MainActivity3_ricercamot a = screen();
        select(a, R.id.spinnerGruppoM, 1);
        // Mounting position 2 changes the header letters and the dimension columns together, and
        // switches the picture to the B5 drawing.
        select(a, R.id.spinnerFlangiatura, 2);
        assertEquals("PNM 120/80/100 3x3 20", dims(a));
        assertEquals(R.drawable.motoreb5, shown(a, R.id.esplosoButton));
        select(a, R.id.spinnerFlangiatura, 3);
        assertEquals("PNM 80/50/65 3x3 20", dims(a));
        // imageName holds the picture name later handed to the viewer. Mounting position 3 uses
        // motoreb14.
        assertEquals("motoreb14", a.imageName);
        // Returning to position 1 restores the default headers and the shaft values of the same
        // frame row.
        select(a, R.id.spinnerFlangiatura, 1);
        assertEquals("AB- 90/71/ 3x3 20", dims(a));
    }

    @Test
    public void shaftDiameterMovesTheGroup() {
        MainActivity3_ricercamot a = screen();
        // This is the reverse of the group-to-diameter link: choosing diameter position 3 selects
        // group 3 and shows the same row as choosing group 3 directly.
        select(a, R.id.spinnerDiametro, 3);
        assertEquals(3, position(a, R.id.spinnerGruppoM));
        assertEquals("AB- 112/90/ 5x5 30", dims(a));
    }

    @Test
    public void sixtyHertzRescalesEverySpeedAndFiftyRestoresIt() {
        MainActivity3_ricercamot a = screen();
        select(a, R.id.spinnerGruppoM, 3);
        RadioButton hz50 = a.findViewById(R.id.radioButton);
        RadioButton hz60 = a.findViewById(R.id.radioButton2);
        // Every speed is scaled by 60/50 while the kW ranges stay as they are: 2850 rpm becomes
        // 3420, 1425 becomes 1710, 950 becomes 1140 and 700 becomes 840.
        hz60.performClick();
        // The two frequency buttons act as a pair, so clicking one unchecks the other.
        assertFalse(hz50.isChecked());
        String label = text(a, R.id.Part_editText);
        assertTrue(label, label.startsWith("2p (3420 rpm): 0.37 - 0.55 kW\n4p (1710 rpm): 0.25 - 0.37 kW\n"
                + "6p (1140 rpm): 0.18 - 0.25 kW\n8p (840 rpm): 0.09 - 0.12 kW\n\n"));
        // Going back to 50 Hz rebuilds the text with the 50 Hz speeds, including the 700 rpm of
        // the 8p line.
        hz50.performClick();
        assertFalse(hz60.isChecked());
        assertTrue(text(a, R.id.Part_editText).startsWith("2p (2850 rpm)"));
        assertTrue(text(a, R.id.Part_editText).contains("8p (700 rpm)"));
    }

    @Test
    public void calculatorChecksItsValuesAndGivesTheProResult() {
        MainActivity3_ricercamot a = screen();
        View row = a.findViewById(R.id.calculatorRow);
        // The calculator row starts hidden. Each calcrowVisibility call toggles it, and the call
        // at the end hides it again.
        assertEquals(View.GONE, row.getVisibility());
        a.calcrowVisibility(null);
        assertEquals(View.VISIBLE, row.getVisibility());

        String error = a.getString(R.string.errvalorinonvalidi_rm);
        // Each pair is a power and a voltage: an empty power, a zero power, and a power of 5.5
        // with a voltage of 0.5. Every pair must give the same error toast and leave the result
        // empty.
        String[][] bad = {{"", "400"}, {"0", "400"}, {"5.5", "0.5"}};
        for (String[] values : bad) {
            // Clearing the recorded toasts makes each round see only its own toast.
            ShadowToast.reset();
            ((TextView) a.findViewById(R.id.potenzaET)).setText(values[0]);
            ((TextView) a.findViewById(R.id.voltET)).setText(values[1]);
            a.calcolaAss(null);
            assertEquals(values[0] + "/" + values[1], error, ShadowToast.getTextOfLatestToast());
            assertEquals("", text(a, R.id.risultato_rm));
        }
        ((TextView) a.findViewById(R.id.fattoreET)).setText("0");
        ((TextView) a.findViewById(R.id.voltET)).setText("400");
        ShadowToast.reset();
        a.calcolaAss(null);
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.fattoreET)).setText("0.87");
        ShadowToast.reset();
        a.calcolaAss(null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("(pro)", text(a, R.id.risultato_rm));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.doyoudownload), shadowOf(dialog).getMessage().toString());

        a.calcrowVisibility(null);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void aLoneDecimalPointIsAnInvalidValue() {
        MainActivity3_ricercamot a = screen();
        a.calcrowVisibility(null);
        ((TextView) a.findViewById(R.id.potenzaET)).setText(".");
        ((TextView) a.findViewById(R.id.voltET)).setText("400");
        // A lone "." in the power field is refused with the same toast as the other invalid
        // values.
        a.calcolaAss(null);
        assertEquals(a.getString(R.string.errvalorinonvalidi_rm), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.risultato_rm));
    }

    @Test
    public void menuResetClearsTheForm() {
        MainActivity3_ricercamot a = screen();
        select(a, R.id.spinnerGruppoM, 2);
        a.findViewById(R.id.radioButton2).performClick();
        ((TextView) a.findViewById(R.id.fattoreET)).setText("0.5");
        // The reset item must report itself handled. idle() then lets the spinner callbacks
        // triggered by the reset run before the fields are read.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.resetCampi1)));
        idle();
        // The reset puts both spinners back to position 0, empties the row and the power text,
        // restores the 0.87 power factor and goes back to 50 Hz.
        assertEquals(0, position(a, R.id.spinnerGruppoM));
        assertEquals(0, position(a, R.id.spinnerFlangiatura));
        assertEquals("--- //  ", dims(a));
        assertEquals("-", text(a, R.id.cuscstandard_tw));
        assertEquals("", text(a, R.id.Part_editText));
        assertEquals("0.87", text(a, R.id.fattoreET));
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton)).isChecked());
        assertEquals(50, a.frequencyHz);
    }

    @Test
    public void pictureOpensFullScreenByName() {
        MainActivity3_ricercamot a = screen();
        // With no frame chosen, the button is disabled, and even a direct pictZoom call starts no
        // activity.
        assertFalse(a.findViewById(R.id.esplosoButton).isEnabled());
        a.pictZoom(a.findViewById(R.id.esplosoButton));
        assertNull(shadowOf(a).getNextStartedActivity());

        select(a, R.id.spinnerGruppoM, 1);
        select(a, R.id.spinnerFlangiatura, 3);
        a.findViewById(R.id.esplosoButton).performClick();
        Intent intent = shadowOf(a).peekNextStartedActivity();
        // The viewer receives the picture's name, not a resource id, in the package name plus
        // ".url" extra, and turns that name into the drawable itself.
        assertEquals("motoreb14", intent.getStringExtra(a.getPackageName() + ".url"));
        FullscreenActivity f = Launch.next(a, FullscreenActivity.class);
        assertEquals(R.drawable.motoreb14, shown(f, R.id.imageView));
    }

    @Test
    public void barsHideAfterStartAndATapTogglesThem() {
        FullscreenActivity f = viewer();
        View content = f.findViewById(R.id.fullscreen_content);
        // The helper switches between these two system UI values. The test reads them from the
        // helper instead of fixing flag constants.
        int hide = f.systemUiHelper.hideFlags;
        int show = f.systemUiHelper.restoreVisibility;
        // Right after start the bars are still shown. The hide is posted with a delay and runs
        // within 100 ms of looper time.
        assertEquals(show, content.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(hide, content.getSystemUiVisibility());

        // Each tap on the content flips between shown and hidden and sets isFullscreen to match.
        content.performClick();
        assertEquals(show, content.getSystemUiVisibility());
        assertFalse(f.systemUiHelper.isFullscreen);
        content.performClick();
        assertEquals(hide, content.getSystemUiVisibility());
        assertTrue(f.systemUiHelper.isFullscreen);
    }

    @Test
    public void touchingTheControlsDelaysTheHideAndExitCloses() {
        FullscreenActivity f = viewer();
        View content = f.findViewById(R.id.fullscreen_content);
        View button = f.findViewById(R.id.dummy_button);
        // Holding the control down postpones the hide. The bars are still shown after 2 s and are
        // hidden only after a further 1.1 s.
        touch(button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(f.systemUiHelper.restoreVisibility, content.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(f.systemUiHelper.hideFlags, content.getSystemUiVisibility());

        // Releasing the control finishes the viewer.
        touch(button, MotionEvent.ACTION_UP);
        idle();
        assertTrue(f.isFinishing());
    }

    @Test
    public void upGoesToTheStartScreen() {
        FullscreenActivity f = viewer();
        // Robolectric does not carry out navigateUpTo; the parent it is handed is the start screen
        assertTrue(f.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The parent check takes the place of the navigation itself; the handled home item must
        // return true.
        assertEquals(MainActivityStart.class.getName(), f.getParentActivityIntent().getComponent().getClassName());
    }
}
