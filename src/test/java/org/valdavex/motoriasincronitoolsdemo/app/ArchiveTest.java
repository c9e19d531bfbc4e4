/*
 * Robolectric tests that drive the motor archive: opening it, sorting, filtering, adding and
 * editing motors in the editor activity, deleting rows, editing windings, and the menu actions
 * that the demo blocks. Each test starts from Launch.start() and reaches each new screen with
 * Launch.next, so it begins with the first-run archive holding one sample motor and adds its own
 * rows with dbHelper.insertMotor. Editor results reach the archive only through saveAndReturn or
 * an explicit receiveResult, which stand in for the finished editor returning. The helpers read
 * rows from the adapter's cursor by column name and read the row count from the ncampiET field.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.str;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.ui.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    /**
     * The position in this array is the position of the argument in filter and filterCount, so
     * this order fixes which dialog field each value fills.
     */
    private static final int[] FILTER_FIELDS = {R.id.esternoET, R.id.internoET, R.id.lunghezzaET, R.id.npoliET,
            R.id.nfasiET, R.id.kwET, R.id.costruttoreET, R.id.tipoET, R.id.voltET};

    /**
     * A null view is enough for oncarchiviomotori here; the archive is whatever activity the
     * launcher starts next.
     */
    private static archivioActivity openArchive() {
        MainActivityStart start = Launch.start();
        start.oncarchiviomotori(null);
        return Launch.next(start, archivioActivity.class);
    }

    /**
     * Moves the adapter's own cursor, so pos is the row's place in the current sort and filter; an
     * unknown column name throws rather than returning null.
     */
    private static String col(archivioActivity a, int pos, String column) {
        Cursor c = a.adapter.getCursor();
        c.moveToPosition(pos);
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the activity's own handled flag; the RoboMenuItem carries only the id.
     */
    private static boolean menu(Activity activity, int id) {
        return activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /** A context menu item as the long-pressed list row hands it over. */
    private static RoboMenuItem contextItem(int id, int position) {
        // Only the row position is filled in: the target view is null and the id is 0.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    /** Saves the editor and hands its result to the archive, the way the finished editor returns. */
    private static void saveAndReturn(archivioActivity a, addActivity ed) {
        // Confirming must be handled and must finish the editor before its result is passed on;
        // receiveResult then hands the editor's launch intent, result code and data back to the
        // archive, and idle() runs before callers read the list.
        assertTrue(menu(ed, R.id.confermaBT));
        assertTrue(ed.isFinishing());
        shadowOf(a).receiveResult(ed.getIntent(), shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
        idle();
    }

    private static void addMotor(archivioActivity a, int est, int inter, String ditta, String nfasi, String npoli, String volt, String kw) {
        // Every motor added here has length 100 and type "T". The filter test counts on this:
        // length 100 matches the two added rows, and "T" matches those two plus the sample.
        a.dbHelper.insertMotor(est, inter, 100, ditta, "T", nfasi, npoli, volt, "1", "50", kw, 24, "", "", "1.0", 1);
    }

    /**
     * Only the first values.length fields are written, and the rest keep what the dialog opened
     * with, which is the stored filter; more than nine values would run past FILTER_FIELDS.
     */
    private static Dialog filter(archivioActivity a, String... values) {
        menu(a, R.id.menusearch);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < values.length; i++) ((EditText) d.findViewById(FILTER_FIELDS[i])).setText(values[i]);
        return d;
    }

    /**
     * Pads to nine values so that every field is overwritten and no earlier stored filter leaks
     * into this count. For example, ("125") becomes "125" followed by eight empty strings. The
     * dialog must close on confirm, and the count is parsed from ncampiET.
     */
    private static int filterCount(archivioActivity a, String... values) {
        // copyOf pads with nulls; the loop replaces them with empty strings before any setText.
        String[] all = java.util.Arrays.copyOf(values, 9);
        for (int i = values.length; i < 9; i++) all[i] = "";
        Dialog d = filter(a, all);
        d.findViewById(R.id.confermaBT).performClick();
        assertFalse(d.isShowing());
        return Integer.parseInt(text(a, R.id.ncampiET));
    }

    @Test
    public void archiveOpensWithSampleMotorOnFirstRunThenDemoNotice() {
        // The first opening shows the sample motor, the first-run dialog and the warning toast.
        archivioActivity a = openArchive();
        assertEquals("1", text(a, R.id.ncampiET));
        assertEquals("Elettro Motor", col(a, 0, "ditta"));
        assertEquals(str(R.string.firstmsg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(str(R.string.warning), ShadowToast.getTextOfLatestToast());
        a.finish();

        // The second opening still has one row, so the sample motor is not inserted again, and the
        // demo notice replaces the warning.
        archivioActivity again = openArchive();
        assertEquals("1", text(again, R.id.ncampiET));
        assertEquals(str(R.string.thisisdemo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortSpinnerRequeriesInChosenOrderAndKeepsIt() {
        archivioActivity a = openArchive();
        addMotor(a, 200, 150, "Beta", "3", "2", "400", "4");
        addMotor(a, 125, 80, "alfa", "2", "6", "230", "15");
        // Sorting by maker ignores case: "alfa" comes before "Beta", which a plain binary compare
        // would place first since uppercase letters sort lower.
        a.sortSpinner.setSelection(6); // maker
        idle();
        assertEquals("alfa", col(a, 0, "ditta"));
        assertEquals("Beta", col(a, 1, "ditta"));
        assertEquals("3", text(a, R.id.ncampiET));
        // The chosen spinner position is stored as text under "sortby".
        assertEquals("6", AppHelper.getPreference(a, "sortby", "0"));
        // In outer-diameter order the sample motor comes between the 125 and the 200 rows.
        a.sortSpinner.setSelection(0); // outer, inner, length
        idle();
        assertEquals("alfa", col(a, 0, "ditta"));
        assertEquals("Elettro Motor", col(a, 1, "ditta"));
        a.sortSpinner.setSelection(5); // kW as a number: 1.5, 4, 15 (as text "15" would come second)
        idle();
        assertEquals("Beta", col(a, 1, "ditta"));
        assertEquals("alfa", col(a, 2, "ditta"));
        a.sortSpinner.setSelection(1); // inner diameter
        idle();
        a.finish();

        // Reopening restores position 1 from the stored preference and queries in that order at
        // once.
        archivioActivity again = openArchive();
        assertEquals(1, again.sortSpinner.getSelectedItemPosition());
        assertEquals("alfa", col(again, 0, "ditta"));
        assertEquals("Beta", col(again, 2, "ditta"));
    }

    @Test
    public void filterMatchesEachColumnAndEmptyFilterShowsAll() {
        archivioActivity a = openArchive();
        addMotor(a, 200, 150, "Beta", "3", "2", "400", "4");
        addMotor(a, 125, 80, "O'Brien", "2", "6", "230", "0.75");
        // Two rows have outer diameter 125, the sample and "alfa", and the value is stored as
        // "filter0".
        assertEquals(2, filterCount(a, "125"));
        assertEquals("125", AppHelper.getPreference(a, "filter0", ""));
        // Adding 4 poles to the 125 filter leaves only the sample, since "alfa" has 6.
        assertEquals(1, filterCount(a, "125", "", "", "4"));
        assertEquals(1, filterCount(a, "", "80"));
        assertEquals(2, filterCount(a, "", "", "100"));
        assertEquals(1, filterCount(a, "", "", "", "", "2"));
        // Only the sample has 1.5 kW; "1.50" on the next line matches it too.
        assertEquals(1, filterCount(a, "", "", "", "", "", "1.5"));
        assertEquals(1, filterCount(a, "", "", "", "", "", "1.50")); // kW compared as a number, as sorted
        // A lowercase query finds the sample motor's maker.
        assertEquals(1, filterCount(a, "", "", "", "", "", "", "elettro"));
        // A maker containing an apostrophe is matched like any other value.
        assertEquals(1, filterCount(a, "", "", "", "", "", "", "o'brien"));
        assertEquals(3, filterCount(a, "", "", "", "", "", "", "", "T"));
        assertEquals(2, filterCount(a, "", "", "", "", "", "", "", "", "400"));
        // All nine fields empty means no filter, so all three rows show.
        assertEquals(3, filterCount(a, "", "", "", "", "", "", "", "", ""));

        // the dialog opens with the stored filter; reset clears fields and keys, the list stays
        filterCount(a, "200");
        // Opening with no values leaves the fields as stored, so "200" from the call above is
        // shown.
        Dialog d = filter(a);
        assertEquals("200", ((EditText) d.findViewById(R.id.esternoET)).getText().toString());
        d.findViewById(R.id.resetBT).performClick();
        assertTrue(d.isShowing());
        assertEquals("", ((EditText) d.findViewById(R.id.esternoET)).getText().toString());
        assertEquals("", AppHelper.getPreference(a, "filter0", "x"));
        assertEquals(null, a.dbHelper.filterArgs);
        assertEquals(str(R.string.filtroazz), ShadowToast.getTextOfLatestToast());
        // The count is still the one row that matched "200".
        assertEquals("1", text(a, R.id.ncampiET));
        d.findViewById(R.id.annullaBT).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void addMotorRunsTheFourChecksInOrderThenInsertsIt() {
        // The add menu opens an editor with an empty maker, 3 phases, 24 slots and the winding
        // list hidden.
        archivioActivity a = openArchive();
        menu(a, R.id.menuadd);
        addActivity ed = Launch.next(a, addActivity.class);
        assertEquals("", text(ed, R.id.costruttoreET));
        assertEquals("3", ed.nfasiSP.getSelectedItem());
        assertEquals("24", ed.ncaveSP.getSelectedItem());
        assertEquals(View.GONE, ed.listView.getVisibility());

        // Confirming with the fields as opened fails the first check.
        menu(ed, R.id.confermaBT);
        // The four checks run in this order, each toast naming the first one that fails: empty
        // fields, cos phi above 1, efficiency above 100, then outer diameter 90 smaller than inner
        // 125.
        assertEquals(str(R.string.errvoid_aa), ShadowToast.getTextOfLatestToast());
        set(ed, R.id.cosphiET, "1.2");
        menu(ed, R.id.confermaBT);
        assertEquals(str(R.string.errcosphi_aa), ShadowToast.getTextOfLatestToast());
        set(ed, R.id.cosphiET, "0.8");
        set(ed, R.id.rendimentoET, "101");
        menu(ed, R.id.confermaBT);
        assertEquals(str(R.string.errrendimento_aa), ShadowToast.getTextOfLatestToast());
        set(ed, R.id.rendimentoET, "85");
        set(ed, R.id.esternoET, "90");
        set(ed, R.id.internoET, "125");
        menu(ed, R.id.confermaBT);
        assertEquals(str(R.string.erresterinter_aa), ShadowToast.getTextOfLatestToast());
        // A failed check keeps the editor open.
        assertFalse(ed.isFinishing());

        // a cancelled editor stores nothing
        shadowOf(a).receiveResult(ed.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("1", text(a, R.id.ncampiET));

        set(ed, R.id.esternoET, "160");
        set(ed, R.id.internoET, "100");
        set(ed, R.id.costruttoreET, "Nuova");
        // Spinner position 9 holds 36 slots, as the ncave column shows below.
        ed.ncaveSP.setSelection(9);
        saveAndReturn(a, ed);
        assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
        assertEquals("2", text(a, R.id.ncampiET));
        // The new row sorts second because the outer-diameter sort puts 160 after the sample.
        assertEquals("Nuova", col(a, 1, "ditta"));
        assertEquals("36", col(a, 1, "ncave"));
        // No hours or minutes were entered, so the stored time is "0.0".
        assertEquals("0.0", col(a, 1, "ore"));
    }

    @Test
    public void itemClickOpensFilledEditorAndSaveUpdatesThatRow() {
        archivioActivity a = openArchive();
        // A row click opens the editor filled from that row, windings included, with the list
        // visible.
        a.listView.performItemClick(null, 0, a.adapter.getItemId(0));
        addActivity ed = Launch.next(a, addActivity.class);
        assertEquals("Elettro Motor", text(ed, R.id.costruttoreET));
        assertEquals("TF90L/4 B5", text(ed, R.id.tipoET));
        assertEquals("3", ed.nfasiSP.getSelectedItem());
        assertEquals("36", ed.ncaveSP.getSelectedItem());
        assertEquals("2", text(ed, R.id.oreET));
        assertEquals("30", text(ed, R.id.minET));
        assertEquals("0.89", text(ed, R.id.cosphiET));
        assertEquals("79", text(ed, R.id.rendimentoET));
        assertEquals(1, ed.adapter.getCount());
        assertEquals("1/10", ed.adapter.items.get(0).passo);
        assertEquals(View.VISIBLE, ed.listView.getVisibility());

        set(ed, R.id.costruttoreET, "Elettro Nuovo");
        set(ed, R.id.minET, "5");
        // Saving an opened row updates it in place: the count stays 1.
        saveAndReturn(a, ed);
        assertEquals("1", text(a, R.id.ncampiET));
        assertEquals("Elettro Nuovo", col(a, 0, "ditta"));
        // Hours 2 and minutes 5 are stored as "2.5" and read back below as "05", so the digits
        // after the dot are minutes, not a fraction of an hour.
        assertEquals("2.5", col(a, 0, "ore"));
        assertEquals("3f_4p_36c_1m", col(a, 0, "schema"));

        // the context menu's view/modify opens the same row; minutes "5" come back as "05"
        assertTrue(a.onContextItemSelected(contextItem(R.id.viewmodify, 0)));
        addActivity again = Launch.next(a, addActivity.class);
        assertEquals("Elettro Nuovo", text(again, R.id.costruttoreET));
        assertEquals("2", text(again, R.id.oreET));
        assertEquals("05", text(again, R.id.minET));
        assertEquals(1, again.adapter.getCount());
    }

    @Test
    public void deleteFromContextMenuRemovesRowAfterConfirmation() {
        archivioActivity a = openArchive();
        assertTrue(a.onContextItemSelected(contextItem(R.id.delete, 0)));
        // Deleting asks first; only the positive button removes the row and shows the confirmation
        // toast.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.cancellamsg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", text(a, R.id.ncampiET));
        assertEquals(str(R.string.cancellatamsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void windingsShowAddEditCopyDeleteAndComeBackFromDati() {
        archivioActivity a = openArchive();
        a.listView.performItemClick(null, 0, a.adapter.getItemId(0));
        addActivity ed = Launch.next(a, addActivity.class);

        // frecciaTR hides the winding list and frecciaIW shows it again.
        ed.clickserv(ed.findViewById(R.id.frecciaTR));
        assertEquals(View.GONE, ed.listView.getVisibility());
        ed.clickserv(ed.findViewById(R.id.frecciaIW));
        assertEquals(View.VISIBLE, ed.listView.getVisibility());

        // The add-winding dialog stores its fields as a new row; the line break in the note
        // becomes a space.
        ed.clickserv(ed.findViewById(R.id.aggiungiIW));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tipologiaET)).setText("second");
        ((EditText) d.findViewById(R.id.passoET)).setText("1/8");
        ((EditText) d.findViewById(R.id.noteavvET)).setText("two\nlines");
        d.findViewById(R.id.confermaBT).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, ed.listView.getCount());
        assertEquals("two lines", ed.adapter.items.get(1).note);

        // row buttons: copy row 1, edit the copy, delete row 0
        ed.adapter.getView(1, null, ed.listView).findViewById(R.id.copiaavvBT).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("1/8", ((EditText) d.findViewById(R.id.passoET)).getText().toString());
        d.findViewById(R.id.confermaBT).performClick();
        assertEquals(3, ed.adapter.getCount());
        // Editing the copy changes only that row; the original second row keeps "second".
        ed.adapter.getView(2, null, ed.listView).findViewById(R.id.modificaavvBT).performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.tipologiaET)).setText("third");
        ((EditText) d.findViewById(R.id.noteavvET)).setText("a\nb");
        d.findViewById(R.id.confermaBT).performClick();
        assertEquals("third", ed.adapter.items.get(2).tipologia);
        assertEquals("a b", ed.adapter.items.get(2).note);
        // Removing row 0 shifts the others up, and a toast confirms it.
        ed.adapter.getView(0, null, ed.listView).findViewById(R.id.cancellaavvBT).performClick();
        assertEquals(2, ed.adapter.getCount());
        assertEquals(str(R.string.confermacanc_aa), ShadowToast.getTextOfLatestToast());

        set(ed, R.id.noteET, "motor note\nsecond line");
        // The motor note's line break is also stored as a space.
        saveAndReturn(a, ed);

        a.listView.performItemClick(null, 0, a.adapter.getItemId(0));
        addActivity again = Launch.next(a, addActivity.class);
        assertEquals("motor note second line", text(again, R.id.noteET));
        assertEquals(2, again.adapter.getCount());
        // After reopening, the windings come back in the same order, with the deleted first row
        // gone.
        assertEquals("second", again.adapter.items.get(0).tipologia);
        assertEquals("1/8", again.adapter.items.get(0).passo);
        assertEquals("two lines", again.adapter.items.get(0).note);
        assertEquals("third", again.adapter.items.get(1).tipologia);
    }

    @Test
    public void editAndCopyOfAWindingKeepItsScheme() {
        archivioActivity a = openArchive();
        a.listView.performItemClick(null, 0, a.adapter.getItemId(0));
        addActivity ed = Launch.next(a, addActivity.class);
        // Changing the turns count and then copying the row must carry the row's scheme over to
        // both the edited row and the copy.
        ed.adapter.getView(0, null, ed.listView).findViewById(R.id.modificaavvBT).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.spireET)).setText("45");
        d.findViewById(R.id.confermaBT).performClick();
        ed.adapter.getView(0, null, ed.listView).findViewById(R.id.copiaavvBT).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confermaBT).performClick();
        assertEquals("45", ed.adapter.items.get(0).spire);
        assertEquals("3f_4p_36c_1m", ed.adapter.items.get(0).schema);
        assertEquals("3f_4p_36c_1m", ed.adapter.items.get(1).schema);
    }

    @Test
    public void shortDatiFillsOnlyTheFieldsItHas() {
        // Builds the editor's intent by hand, with each extra keyed by the package name plus a
        // suffix.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), addActivity.class);
        i.putExtra(pkg + ".id", "3");
        i.putExtra(pkg + ".requestCode", "1");
        i.putExtra(pkg + ".ncave", "36");
        i.putExtra(pkg + ".nfasi", "3");
        // The dati block has only six lines; the editor must still open, take the slot count from
        // its own extra, and leave servizioET and the winding list empty.
        i.putExtra(pkg + ".dati", "s1\nc1\nc2\n0.8\n80\nnote");
        addActivity ed = org.robolectric.Robolectric.buildActivity(addActivity.class, i).setup().get();
        assertEquals("36", ed.ncaveSP.getSelectedItem());
        assertEquals("", text(ed, R.id.servizioET));
        assertEquals(0, ed.adapter.getCount());
    }

    @Test
    public void backupRestoreSendDemoHelpManualAndCamera() {
        archivioActivity a = openArchive();
        // Each reset clears earlier toasts, so the demo notice checked next must come from this
        // menu action.
        ShadowToast.reset();
        menu(a, R.id.menubackup);
        assertEquals(str(R.string.thisisdemo), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(a, R.id.menusend);
        assertEquals(str(R.string.thisisdemo), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(a, R.id.menurestore);
        // Restore asks first; the demo notice comes only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(str(R.string.thisisdemo), ShadowToast.getTextOfLatestToast());
        menu(a, R.id.menuaiuto);
        assertEquals(str(R.string.manuale_archivioActivity), dialogText());

        menu(a, R.id.menuadd);
        addActivity ed = Launch.next(a, addActivity.class);
        menu(ed, R.id.cameraBT);
        // The camera menu starts an intent with the still-image camera action.
        Intent camera = shadowOf(ed).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
        // no camera app: the user is told so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(ed, R.id.cameraBT);
        assertEquals(str(R.string.nocamera), ShadowToast.getTextOfLatestToast());
    }
}
