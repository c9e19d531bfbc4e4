/*
 * Robolectric tests drive the start screen from its launcher entry through its tool buttons, the
 * download dialog, the options menu and the theme preference. Most tests start a fresh screen with
 * Launch.start and then check the activity it asks for next, the text of the latest dialog, or the
 * night-mode bits of its configuration. The def_theme preference links the tests: a value written
 * directly, or through the settings screen, is read by screens started afterwards, so the order of
 * steps within a test matters. Native graphics mode lets the first test draw the real window into
 * a bitmap.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ui.AppHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    /** The README's start command: the manifest's launcher activity, started, its window saved as a PNG. */
    @Test
    public void launcherStartsAndDrawsItsWindow() throws Exception {
        // The launcher is found through the package manager rather than by class name, so the test
        // follows whatever the manifest declares; exactly one matching activity is required.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the launcher is not a MainActivityStart; setup
        // runs the activity through create, start and resume before the window is drawn.
        Class<?> cls = Class.forName(found.get(0).activityInfo.name);
        MainActivityStart activity = (MainActivityStart) Robolectric.buildActivity(cls.asSubclass(MainActivityStart.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so layout must already have run; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path comes from the screenshot system property, with target/launcher.png as the
        // default; a relative path resolves against the working directory, and mkdirs creates any
        // missing parent folders.
        File png = new File(System.getProperty("screenshot", "target/launcher.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(activity.verified);
        // After start, the stored changelog preference must read 1.0, the same version that
        // appears in the changelog dialog title.
        assertEquals("1.0", AppHelper.getPreferenceOrDash(activity, "changelog"));
    }

    /** The start screen reads def_theme itself: night mode and a dark background, with no visit to the settings. */
    @Test
    public void storedThemeIsAppliedOnStart() {
        // commit writes synchronously, so the value is stored before Launch.start creates the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("def_theme", "1").commit();
        MainActivityStart activity = Launch.start();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(activity));
        android.util.TypedValue background = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // resolveAttribute with resolveRefs true puts the colour itself in data; a luminance below
        // 0.2 counts as a dark background.
        assertTrue("dark background", android.graphics.Color.luminance(background.data) < 0.2f);
    }

    @Test
    public void eachToolButtonOpensItsScreen() {
        // One start screen serves every button; each call is followed by Launch.next with the
        // class that button must open.
        MainActivityStart start = Launch.start();
        View v = new View(start);
        start.onc_ricercamotori(v);
        assertScreen(Launch.next(start, MainActivity3_ricercamot.class));
        start.onc_tenute(v);
        assertScreen(Launch.next(start, MainActivityTenuta.class));
        start.onc_schemielettrici(v);
        assertScreen(Launch.next(start, schemiMenuActivity.class));
        start.onc_calculators(v);
        assertScreen(Launch.next(start, calculatorsActivity.class));
        start.onc_ricercacuscinetti(v);
        assertScreen(Launch.next(start, ricercaCuscinetto.class));
        start.oncschemimotori(v);
        assertScreen(Launch.next(start, schemiAsincroniMenuActivity.class));
        start.oncarchiviomotori(v);
        assertScreen(Launch.next(start, archivioActivity.class));
    }

    private static void assertScreen(android.app.Activity activity) {
        // The content frame must have at least one child, which shows that the opened screen set
        // its layout.
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void downloadDialogYesOpensTheStoreListing() {
        MainActivityStart start = Launch.start();
        start.scaricacompleta(new View(start));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message of the latest alert dialog must be the doyoudownload string before the
        // positive button is pressed.
        assertEquals(start.getString(R.string.doyoudownload), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        Intent store = shadowOf(start).getNextStartedActivity();
        // The store URI uses a fixed package id written in the screen's code, not getPackageName
        // as the rate item's URI does.
        assertEquals(Uri.parse("market://details?id=org.example.motoriasincronitools.app"), store.getData());
    }

    @Test
    public void menuShowsDocumentsAndOpensPages() {
        MainActivityStart start = Launch.start();
        // docs and texts are parallel arrays: the menu item docs[i] must show the string texts[i].
        int[] docs = {R.id.privacy, R.id.termsconditions, R.id.helpme};
        int[] texts = {R.string.privacypolicy_doc, R.string.termsconditions_doc, R.string.manuale_schermatainiziale};
        for (int i = 0; i < docs.length; i++) {
            start.onOptionsItemSelected(new RoboMenuItem(docs[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(start.getString(texts[i]), Launch.dialogText());
            // The close button has to dismiss each document dialog, which the next line checks.
            dialog.findViewById(R.id.esciButton).performClick();
            assertTrue(!dialog.isShowing());
        }
        start.onOptionsItemSelected(new RoboMenuItem(R.id.notedirilascio));
        assertEquals(start.getString(R.string.changelog), Launch.dialogText());
        assertEquals("Changelog v1.0", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        start.onOptionsItemSelected(new RoboMenuItem(R.id.servizioclienti));
        // The customer-service item opens a fixed contact web page; the appgn item further down is
        // checked only for ACTION_VIEW.
        assertEquals("https://www.motortools.example/contatti.php", shadowOf(start).getNextStartedActivity().getDataString());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.votaapp));
        assertEquals("market://details?id=" + start.getPackageName(), shadowOf(start).getNextStartedActivity().getDataString());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.appgn));
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStorePage() {
        MainActivityStart start = Launch.start();
        String page = "https://play.google.com/store/apps/details?id=" + start.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web page intent gets a resolving activity. With checkActivities on, Robolectric
        // throws ActivityNotFoundException for the unresolved store URI, so the rate item must
        // fall back to this page.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.onOptionsItemSelected(new RoboMenuItem(R.id.votaapp));
        assertEquals(page, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsStoreTheChosenThemeForTheNextScreens() {
        MainActivityStart start = Launch.start();
        start.onOptionsItemSelected(new RoboMenuItem(R.id.preferenze));
        ActivityController<settingsActivity> settings =
                Robolectric.buildActivity(settingsActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        assertEquals(3, themeSpinner(settings).getCount());
        // With no def_theme stored, the spinner starts at position 0.
        assertEquals(0, themeSpinner(settings).getSelectedItemPosition());
        // a change of night mode recreates the open screens: each step goes on with the new settings screen
        choose(settings, 2);
        // The mapping shown by these steps: position 2 stores "1" (night), position 1 stores "0"
        // (day), and position 0 stores "-1" (follow the system).
        assertEquals("1", AppHelper.getPreferenceOrDash(settings.get(), "def_theme"));
        assertEquals(2, themeSpinner(settings).getSelectedItemPosition());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(settings.get()));
        // A newly started start screen also comes up in night mode, so the choice reaches screens
        // opened later.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(Launch.start()));
        choose(settings, 1);
        assertEquals("0", AppHelper.getPreferenceOrDash(settings.get(), "def_theme"));
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode(Launch.start()));
        choose(settings, 2);
        choose(settings, 0);
        // The raw preference is read here, with an empty default, instead of through
        // getPreferenceOrDash.
        assertEquals("-1", PreferenceManager.getDefaultSharedPreferences(settings.get()).getString("def_theme", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // In Robolectric, AppCompat writes the night mode into the application's configuration, which
        // a device leaves as the system's: it takes the system's mode back, as on a device
        RuntimeEnvironment.setQualifiers("notnight");
        // The expected value is the system resources' night bits after the qualifiers are reset,
        // not a constant.
        assertEquals(android.content.res.Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK,
                nightMode(Launch.start()));
    }

    private static Spinner themeSpinner(ActivityController<settingsActivity> settings) {
        // The spinner is looked up on settings.get() at every call, so it always comes from the
        // current settings activity.
        return settings.get().findViewById(R.id.temaSP);
    }

    private static void choose(ActivityController<settingsActivity> settings, int position) {
        themeSpinner(settings).setSelection(position);
        Launch.idle();
    }

    private static int nightMode(android.app.Activity activity) {
        // The mask keeps only the night bits of uiMode, so the result is UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
