/*
 * Walks the asynchronous-motor scheme path from the start screen through the menu, the search
 * form, the result list, the scheme page, the info screen and the parallel view. Before each test,
 * a local HTTP server is started over a temporary folder that holds a single English scheme text,
 * and the schemadata.url system property points the downloads at it, so they run for real over
 * loopback. The helper methods chain Launch.next, so each screen is built from the Intent its
 * predecessor started. Background downloads are awaited with await(), which sleeps and drains the
 * main looper until the result shows.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.background;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.shown;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.text;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.ui.AppHelper;
import schemadata.SchemeDataServer;

/** Motor scheme search and viewer: start screen -> asynchronous-motor menu -> search -> scheme page. */
@RunWith(RobolectricTestRunner.class)
public class SchemeSearchTest {
    /**
     * Intent extras are keyed by this name plus a suffix such as ".url", ".ncave" or ".preferiti".
     */
    private static final String PKG = "org.valdavex.motoriasincronitoolsdemo.app";
    /**
     * This is the only scheme text the server holds, and the screens show it back with a newline
     * added. Schemes that have no file, such as the second and third in the list, give the
     * download error.
     */
    private static final String INFO = "Scheme 2f_4p_24c_1m(2): 2 phases, 24 slots, 4 poles.";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The text is written as en/<scheme name>.txt, which is the path the downloads must reach
        // for the tests to see INFO.
        File folder = Files.createTempDirectory("schemadata").toFile();
        new File(folder, "en").mkdir();
        Files.write(new File(folder, "en/2f_4p_24c_1m(2).txt").toPath(), INFO.getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, and the actual port is read back from the
        // server's address for the URL.
        server = SchemeDataServer.start(folder, 0);
        System.setProperty("schemadata.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Clearing the property and stopping the server with no delay keeps one test's server from
        // being seen by the next.
        System.clearProperty("schemadata.url");
        server.stop(0);
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the background download has reported back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s in all, running queued looper tasks each time
        // so that a result posted back to the main thread gets applied. The final assert fails the
        // test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static schemiAsincroniMenuActivity menu() {
        MainActivityStart start = Launch.start();
        // As on the start screen in Launch.start, the handler only records an Intent, which
        // Launch.next checks and builds.
        start.oncschemimotori(new View(start));
        return Launch.next(start, schemiAsincroniMenuActivity.class);
    }

    private static MainActivity form() {
        schemiAsincroniMenuActivity menu = menu();
        menu.findViewById(R.id.schemimotoriButton).performClick();
        return Launch.next(menu, MainActivity.class);
    }

    private static SearchActivity search(boolean favourites) {
        MainActivity form = form();
        // The favourites search is started from the options menu and the normal search from the
        // form's button; either way, Launch.next checks that SearchActivity was started.
        if (favourites) {
            form.onOptionsItemSelected(new RoboMenuItem(R.id.menupreferiti));
        } else {
            form.findViewById(R.id.button).performClick();
        }
        return Launch.next(form, SearchActivity.class);
    }

    private static MainActivity2 scheme() {
        SearchActivity search = search(false);
        // iw1 is the picture of the first result, and clicking it starts the scheme page.
        search.findViewById(R.id.iw1).performClick();
        return Launch.next(search, MainActivity2.class);
    }

    private static String selected(Activity a, int spinnerId) {
        return ((Spinner) a.findViewById(spinnerId)).getSelectedItem().toString();
    }

    private static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, connectivity checks report no network for the rest of the
        // test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void menuOpensCreatorSearchAndHelp() {
        schemiAsincroniMenuActivity menu = menu();
        menu.findViewById(R.id.creaschemiButton).performClick();
        // The creator screen is checked only through its Intent and is never built.
        assertEquals(Main1CreaSchemaAsyActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(menu.getString(R.string.manuale_schemi_asincroni_menu_activity), dialogText());
        menu.findViewById(R.id.schemimotoriButton).performClick();
        Launch.next(menu, MainActivity.class);
    }

    @Test
    public void formShowsLastChoicesSavesThemAndAppliesTheDemoReset() {
        String[] keys = {"nfasi_sa", "ncave_sa", "npoli1_sa", "npoli2_sa", "npoli3_sa", "nmatc_sa"};
        String[] chosen = {"3", "36", "8", "4", "6", "2"};
        // The values are stored before the form is built, so its six spinners open on them.
        for (int i = 0; i < keys.length; i++) AppHelper.putPreferenceApply(ctx(), keys[i], chosen[i]);
        MainActivity form = form();
        int[] spinners = {R.id.spinner, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5, R.id.spinner6};
        for (int i = 0; i < spinners.length; i++) assertEquals(chosen[i], selected(form, spinners[i]));

        form.findViewById(R.id.button).performClick();
        // the choices are kept as made, the screen and the search go back to the demo values
        for (int i = 0; i < keys.length; i++) {
            assertEquals(chosen[i], PreferenceManager.getDefaultSharedPreferences(ctx()).getString(keys[i], null));
        }
        // These are the demo values: 2, 24 and 4 for the first three spinners, empty second and
        // third pole fields, and 1 for the last.
        String[] demo = {"2", "24", "4", "", "", "1"};
        for (int i = 0; i < spinners.length; i++) assertEquals(demo[i], selected(form, spinners[i]));
        Intent intent = shadowOf(form).getNextStartedActivity();
        // The search's scheme name is built from the demo values, so phases 2, poles 4, slots 24
        // and 1 give "2f_4p_24c_1m". The other fields travel as strings, and a normal search
        // carries "false".
        assertEquals("2f_4p_24c_1m", intent.getStringExtra(PKG + ".url"));
        assertEquals("24", intent.getStringExtra(PKG + ".ncave"));
        assertEquals("", intent.getStringExtra(PKG + ".npoli2"));
        assertEquals("false", intent.getStringExtra(PKG + ".preferiti"));

        // The second favourites item starts a search carrying "true", yet favoriteRequested stays
        // false.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menupreferiti1));
        assertEquals("true", shadowOf(form).getNextStartedActivity().getStringExtra(PKG + ".preferiti"));
        assertFalse(form.favoriteRequested);
        form.creaSchema_click(null);
        assertEquals(Main1CreaSchemaAsyActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        form.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(form.getString(R.string.manuale_mainactivity), dialogText());
    }

    @Test
    public void searchListsTheSevenDemoSchemesAndTogglesTheStrip() {
        SearchActivity search = search(false);
        for (int i = 1; i <= 7; i++) {
            // The tab ids are looked up by name, from schemaTab1 to schemaTab7, and all seven must
            // be visible.
            assertEquals(View.VISIBLE, search.findViewById(search.getResources().getIdentifier("schemaTab" + i, "id", PKG)).getVisibility());
        }
        assertEquals("Scheme ID 2", text(search, R.id.tv2));
        assertEquals(R.drawable.rimg2f_4p_24c_1m2, shown(search, R.id.iw1));
        assertEquals(View.GONE, search.findViewById(R.id.otherhorizontalScrollView).getVisibility());

        // The same item toggles the suggestion strip each time and stores its state as "true" or
        // "false" under otherscheme_sa.
        RoboMenuItem strip = new RoboMenuItem(R.id.otherscheme);
        search.onOptionsItemSelected(strip);
        assertEquals(View.VISIBLE, search.findViewById(R.id.otherhorizontalScrollView).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.suggerimentiLL).getVisibility());
        assertEquals("true", AppHelper.getPreferenceOrDash(search, "otherscheme_sa"));
        search.onOptionsItemSelected(strip);
        assertEquals(View.GONE, search.findViewById(R.id.otherhorizontalScrollView).getVisibility());
        assertEquals("false", AppHelper.getPreferenceOrDash(search, "otherscheme_sa"));

        search.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        assertEquals(search.getString(R.string.manuale_SearchActivity), dialogText());
    }

    @Test
    public void favouritesAreAddedRemovedAndLimitedToSeven() {
        // Seven names, each followed by a comma, fill the favourites up to the limit. The first
        // listed scheme is among them; the seventh, 2f_4p_24c_1m.jpg, is not.
        String seven = "2f_4p_24c_1m(2).jpg,2f_4p_24c_1m(3).jpg,2f_4p_24c_1m(4).jpg,2f_4p_24c_1m(5).jpg,"
                + "2f_4p_24c_1m(6).jpg,2f_4p_24c_1m(7).jpg,2f_4p_36c_1m.jpg,";
        AppHelper.putPreferenceApply(ctx(), "schemipreferiti", seven);
        SearchActivity search = search(false);
        ImageView star1 = search.findViewById(R.id.star1), star7 = search.findViewById(R.id.star7);
        assertEquals(android.R.drawable.star_big_on, shown(search, R.id.star1));
        assertEquals(android.R.drawable.star_big_off, shown(search, R.id.star7));
        // an eighth favourite is refused and nothing is saved
        search.gestStelle(star7);
        assertEquals(search.getString(R.string.err1_sme), ShadowToast.getTextOfLatestToast());
        assertEquals(seven, AppHelper.getPreferenceOrDash(search, "schemipreferiti"));
        // Removing the first favourite drops its name together with its comma and turns its star
        // off, which frees a place.
        search.gestStelle(star1);
        assertEquals(search.getString(R.string.sub_schema), ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.star_big_off, shown(search, R.id.star1));
        // The add now succeeds, and the name is appended at the end, so the stored list keeps the
        // order of adding.
        search.gestStelle(star7);
        assertEquals(search.getString(R.string.add_schema), ShadowToast.getTextOfLatestToast());
        assertEquals(seven.replace("2f_4p_24c_1m(2).jpg,", "") + "2f_4p_24c_1m.jpg,",
                AppHelper.getPreferenceOrDash(search, "schemipreferiti"));
    }

    @Test
    public void favouritesModeListsOnlyFavouritesOrSaysThereAreNone() {
        // With no favourites stored, the search shows err2_sme and finishes during its start.
        SearchActivity empty = search(true);
        assertEquals(empty.getString(R.string.err2_sme), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        AppHelper.putPreferenceApply(ctx(), "schemipreferiti", "2f_4p_24c_1m(5).jpg,2f_4p_36c_1m.jpg,");
        SearchActivity favourites = search(true);
        // Favourites mode gives the list layout its own background colour.
        assertEquals(0xffa8af64, background(favourites, R.id.LL));
        // Two favourites leave only the first two tabs visible, and selectedSchemes holds them at
        // indices 1 and 2 in stored order.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.schemaTab2).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.schemaTab3).getVisibility());
        assertEquals("2f_4p_24c_1m(5).jpg", favourites.selectedSchemes[1]);
        assertEquals("2f_4p_36c_1m.jpg", favourites.selectedSchemes[2]);
    }

    @Test
    public void noResultDialogClosesTheList() {
        // A favourite that matches none of the demo schemes brings up the no-result dialog. Its
        // neutral button finishes the list once the looper has run.
        AppHelper.putPreferenceApply(ctx(), "schemipreferiti", "3f_6p_54c_2m.jpg,");
        SearchActivity search = search(true);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(search.getString(R.string.no_result_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void suggestedSchemeOpensInTheViewer() {
        // a search with twice the slots and poles of a demo scheme suggests the demo schemes
        Intent intent = new Intent(ctx(), SearchActivity.class)
                .putExtra(PKG + ".url", "2f_4p_12c_1m").putExtra(PKG + ".ncave", "48")
                .putExtra(PKG + ".npoli1", "8").putExtra(PKG + ".npoli2", "").putExtra(PKG + ".npoli3", "")
                .putExtra(PKG + ".preferiti", "false");
        // The activity is built straight from this Intent rather than through the form, with a
        // name not in the demo, 48 slots and 8 poles.
        SearchActivity search = org.robolectric.Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        LinearLayout strip = search.findViewById(R.id.extraLayout);
        // The strip holds seven suggestions, while selectedSchemes[1] keeps the searched name with
        // ".jpg" added.
        assertEquals(7, strip.getChildCount());
        assertEquals("2f_4p_12c_1m.jpg", search.selectedSchemes[1]);
        // The first suggestion opens the scheme page for the first demo scheme, whose name is
        // passed without an extension in the ".schema" extra.
        strip.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals("2f_4p_24c_1m(2)", open.getStringExtra(PKG + ".schema"));
    }

    @Test
    public void infoScreenShowsTheDownloadedTextOrTheError() throws Exception {
        SearchActivity search = search(false);
        search.findViewById(R.id.info1).performClick();
        InfoMotoriActivity info = Launch.next(search, InfoMotoriActivity.class);
        // A progress dialog is shown while the text is loading.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        TextView text = info.findViewById(R.id.infoTW);
        // The text arrives from a background download. When it lands, a newline is added and the
        // loading dialog is dismissed.
        await(() -> text.getText().length() > 0);
        assertEquals(INFO + "\n", text.getText().toString());
        assertFalse(loading.isShowing());

        // The second scheme has no file on the server, so its info screen shows the error text
        // instead.
        search.findViewById(R.id.info2).performClick();
        InfoMotoriActivity missing = Launch.next(search, InfoMotoriActivity.class);
        TextView error = missing.findViewById(R.id.infoTW);
        await(() -> error.getText().length() > 0);
        assertEquals("*** data downloading error ***", error.getText().toString());
    }

    @Test
    public void schemePageLoadsThenItsDetailsAreFetched() throws Exception {
        MainActivity2 page = scheme();
        WebView web = page.findViewById(R.id.webView);
        // The parentheses in the scheme name are percent-encoded as %28 and %29, and the screen
        // width in pixels is passed along.
        assertEquals("https://www.motor-schemes.example/viewschema_mb32.php?url=2f_4p_24c_1m%282%29.jpg&width="
                + page.getResources().getDisplayMetrics().widthPixels, shadowOf(web).getLastLoadedUrl());
        // Until loading completes, the progress area shows, the web view container stays
        // invisible, and asking for info gives inf1_ma2.
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressLoad).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.linearwebview).getVisibility());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menuinfoschema));
        assertEquals(page.getString(R.string.inf1_ma2), ShadowToast.getTextOfLatestToast());

        // Progress is fed in by hand through the WebChromeClient, and both progress bars follow
        // the value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, page.progressBar0.getProgress());
        assertEquals(40, page.progressBarpb.getProgress());
        // At 100 the loading area goes and the page shows. The details download then stores its
        // text in the static MainActivity2.infoText, which is shared by every instance.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressLoad).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearwebview).getVisibility());
        await(() -> !MainActivity2.infoText.isEmpty());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menuinfoschema));
        assertEquals(INFO + "\n", dialogText());

        RoboMenuItem lamp = new RoboMenuItem(R.id.menuscreenlight);
        // The lamp item sets FLAG_KEEP_SCREEN_ON on the window and shows the toast asserted below.
        page.onOptionsItemSelected(lamp);
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(page.getString(R.string.schermo_ma2) + " OFF", ShadowToast.getTextOfLatestToast());
        // demo schemes carry no one-letter type, so the parallel view is not offered
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menuviewparallel));
        // The refusal shows err2_ma2 and starts no activity.
        assertEquals(page.getString(R.string.err2_ma2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openedSchemeCarriesItsTypeAndPoles() {
        SearchActivity search = search(false);
        search.findViewById(R.id.iw1).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        // The list passes the ".tiposchema" and ".poli" extras as strings, "bb" and "4" for the
        // first demo scheme.
        assertEquals("bb", open.getStringExtra(PKG + ".tiposchema"));
        assertEquals("4", open.getStringExtra(PKG + ".poli"));
    }

    @Test
    public void schemeDetailsDownloadErrorAndNoNetwork() throws Exception {
        SearchActivity search = search(false);
        // The third scheme has no file on the server, so infoText becomes "*" and asking for info
        // gives err1_ma2.
        search.findViewById(R.id.iw3).performClick();
        MainActivity2 page = Launch.next(search, MainActivity2.class);
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        await(() -> !MainActivity2.infoText.isEmpty());
        assertEquals("*", MainActivity2.infoText);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.menuinfoschema));
        assertEquals(page.getString(R.string.err1_ma2), ShadowToast.getTextOfLatestToast());

        // without a network the list refuses to open a scheme, and a scheme page closes at once
        noNetwork();
        // Offline, the click only shows the connection toast and starts no activity.
        search.findViewById(R.id.iw1).performClick();
        assertEquals(search.getString(R.string.checkinternetconnection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // A scheme page built straight from an Intent while offline finishes during its start.
        Intent intent = new Intent(ctx(), MainActivity2.class).putExtra(PKG + ".url", "2f_4p_24c_1m.jpg");
        MainActivity2 closed = org.robolectric.Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void parallelViewShowsThePictureAndOpensTheStore() {
        // the demo's searched schemes carry no type: the parallel view comes from the winding creator's scheme
        schemiAsincroniMenuActivity menu = menu();
        menu.findViewById(R.id.creaschemiButton).performClick();
        Main1CreaSchemaAsyActivity creator = Launch.next(menu, Main1CreaSchemaAsyActivity.class);
        // setListFooter starts the second creator screen, and the parallel-view menu item there
        // starts parallelActivity.
        creator.setListFooter(new View(creator));
        Main2CreaSchemaAsyActivity created = Launch.next(creator, Main2CreaSchemaAsyActivity.class);
        shadowOf(created).clickMenuItem(R.id.menuviewparallel);
        parallelActivity parallel = Launch.next(created, parallelActivity.class);
        // The parallel screen shows the text and type B of the created scheme, and the first page
        // of its pager holds the matching drawable.
        assertEquals("Two parallel paths", text(parallel, R.id.testoTW_pa));
        assertEquals(parallel.getString(R.string.typetesto_pa) + " B", text(parallel, R.id.typetesto_pa));
        ViewPager pager = parallel.findViewById(R.id.parallelliVP);
        ImageView page = (ImageView) pager.getChildAt(0);
        assertEquals(R.drawable.b_2p_p2, shadowOf(page.getDrawable()).getCreatedFromResId());
        // The parallel screen has also started a store Intent, which is read here as the next
        // recorded start.
        assertEquals("market://details?id=org.example.motoriasincronitools.app",
                shadowOf(parallel).getNextStartedActivity().getDataString());
        parallel.onOptionsItemSelected(new RoboMenuItem(R.id.helpme));
        // Help on this screen opens the manual dialog with its own manual text.
        assertEquals(parallel.getString(R.string.manuale_parallel_activity), dialogText());
    }
}
