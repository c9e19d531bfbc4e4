/*
 * Shows a motor scheme as a remote web page inside a WebView, using the extras of the Intent that
 * started it. onCreate checks the network, reads the page address and pole data, builds schemaCode
 * for the parallel view, then loads the page with the screen width as a parameter. The options
 * menu uses state shared in static fields: schemaCode opens parallelActivity, and infoText picks
 * which message to show. A back press stops the page and drops the webView reference, and
 * onDestroy removes and destroys the view by its id.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ProgressWebChromeClient;

import app.ui.AppHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

public class MainActivity2 extends AppCompatActivity {
    public WebView webView;
    public LinearLayout progressBarloader;
    public ProgressBar progressBar0;
    public ProgressBar progressBarpb;
    /**
     * These values are static, so they outlive a single instance; onCreate resets schemaCode and
     * infoText but only overwrites pageUrl, schema and language on the path that reaches them.
     */
    public static String schema;
    public static String pageUrl;
    public static String schemaCode;
    public static String infoText;
    public static String language;
    public final AppHelper helper = new AppHelper();
    public LinearLayout linearwebview;
    public boolean screenLightOn = false;
    //==============================================
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Cleared first so the menu sees empty values even when onCreate finishes early, for
        // example with no network.
        schemaCode = "";
        infoText = "";
        screenLightOn = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity2);
        //===========
        if (!AppHelper.isNetworkAvailable(MainActivity2.this)) {
            AppHelper.showToastResId(MainActivity2.this, R.string.checkinternetconnection);
            // Finishing here skips all setup, so webView and the progress bars stay null for this
            // instance.
            MainActivity2.this.finish();
        } else {//tutto bene
            progressBarloader = findViewById(R.id.progressLoad);//lo nascondo lo finisco con questo
            linearwebview = findViewById(R.id.linearwebview);//lo mostro questo se tutto va bene
            progressBarloader.setVisibility(View.GONE);
            progressBar0 = findViewById(R.id.progressBar2);
            progressBarpb = findViewById(R.id.progressBar);
            webView = findViewById(R.id.webView);
            final WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            WebView.setWebContentsDebuggingEnabled(true);
            linearwebview.setVisibility(View.INVISIBLE);

            //ricevo i parametri
            final Intent mIntent = getIntent();
            final String packageName = MainActivity2.this.getPackageName();
            // A missing extra reads as "", so the empty check below catches it as well as a blank one.
            pageUrl = Objects.toString(mIntent.getStringExtra(packageName + ".url"), "");
            pageUrl = pageUrl.trim();
            //recupero anche schema usato potrebbe essere "".. non importa, previsto
            String tmp = "" + mIntent.getStringExtra(packageName + ".schema");
            tmp = tmp.trim();
            schema = tmp;
            if (pageUrl.equals("")) {//non so dove andare.. errore
                MainActivity2.this.finish();
                return;
            }
            // A missing poli extra becomes "null", which fails the digit check below and leaves ok
            // false.
            String poli = "" + mIntent.getStringExtra(packageName + ".poli");
            poli = poli.trim();
            boolean ok = true;

            // Only plain digits pass: "4" and "8" give ok true, "12" gives false through the p > 8
            // test, and "" or "-2" fail the pattern.
            if (!poli.matches("\\d+")) {
                ok = false;
            } else {
                // schemaCode is built only when poli is a number and no more than 8.
                final int p = Integer.parseInt(poli);
                if (p > 8) {
                    ok = false;
                }
            }
            if (ok) {
                //poli ammissibili e non sono vuoti
                //in schemaCode creo la stringa per la vista in parallelo
                tmp = "" + mIntent.getStringExtra(packageName + ".tiposchema");
                tmp = tmp.trim();
                // A one-character type with poli "4", such as "a", gives schemaCode "a_4p_p"; a
                // missing extra reads as "null", four characters long, so schemaCode stays empty.
                if (tmp.length() == 1) {
                    schemaCode = tmp + "_" + poli + "p_p";
                }
            }
            //===========
            language = Locale.getDefault().getLanguage();
            // Every language other than English or Italian falls back to "en".
            if ((!language.equals("en"))&&(!language.equals("it"))){
                language ="en";//forzo l' inglese in altre lingue
            }

            //con questa la pagina va benissimo (check)
            //e riesco ad ottenere . da un ppi (se non lo faccio è oltre il bordo laterale destro).
            //per me va perfettamente bene 100
            if (pageUrl.trim().equals("")) {
                Toast.makeText(MainActivity2.this, "Page error!", Toast.LENGTH_LONG).show();
                MainActivity2.this.finish();
            } else {//tutto bene
                // An initial scale of 100 shows the page at its real size without the WebView's
                // own fitting.
                webView.setInitialScale(100);
                progressBarloader.setVisibility(View.VISIBLE);
                // The progress client gets the activity so it can drive the progress views while
                // the page loads.
                webView.setWebChromeClient(new ProgressWebChromeClient(MainActivity2.this));
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                //determino la larghezza dello schermo
                final DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
                // Width in physical pixels, sent as the width query parameter so the server can
                // size the scheme to this screen.
                int w = displaymetrics.widthPixels;

                try {
                    // The page address is URL-encoded as UTF-8, so characters like &, = or spaces
                    // stay inside the url parameter instead of splitting the query.
                    webView.loadUrl("https://www.motor-schemes.example/viewschema_mb32.php?url=" +
                            URLEncoder.encode(pageUrl, "UTF-8") + "&width=" + w);
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        //===========
    }
    //==============================================
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity2, menu);
        return true;
    }
    //==============================================
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        final String packageName =  getPackageName();
        final int i = item.getItemId();
        if (i == R.id.menuscreenlight) {
            //screen_light
            screenLightOn = !screenLightOn;
            if (screenLightOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            item.setIcon((screenLightOn ? R.drawable.ic_lamp_on : R.drawable.ic_lamp_off));
            // With the light just turned on the toast ends in " OFF", and with it turned off it
            // ends in " ON".
            final String suffix = screenLightOn ? " OFF" : " ON";
            helper.showToast(MainActivity2.this, getString(R.string.schermo_ma2) + suffix);
            return true;
        } else if (i == R.id.menuviewparallel) {
            //viewparallel
            if (schemaCode.trim().equals("")) {
                // Without a valid pole count and a one-character type, onCreate left schemaCode
                // empty, so only an error toast is shown.
                helper.showToastResId(MainActivity2.this, R.string.err2_ma2);
            } else {
                final Intent intent1 = new Intent(getApplicationContext(), parallelActivity.class);
                //avvio la nuova activity
                intent1.putExtra(packageName+".tiposchema", schemaCode);
                startActivity(intent1);
            }
            return true;
        } else if (i == R.id.menuinfoschema) {
            //infoschema
            if (infoText.equals("")) {
                Toast.makeText(getApplicationContext(), R.string.inf1_ma2, Toast.LENGTH_LONG).show();
            } else if (infoText.equals("*")) {
                Toast.makeText(getApplicationContext(), R.string.err1_ma2, Toast.LENGTH_LONG).show();
            } else {
                helper.showManualDialog(MainActivity2.this,
                        getString(R.string.dettagli_ma2),
                        infoText
                );
            }
        }
        // True is returned for every item, unknown ones included, so the superclass handler is
        // never reached.
        return true;
    }
    //==============================================
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The keep-screen-on flag is cleared so it cannot stay set after the activity is gone.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The page is released here, also when onBackPressed has already let go of webView.
        final WebView page = findViewById(R.id.webView);
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page.destroy();
        }
        webView = null;
    }
    //==============================================
    @Override
    public final void onBackPressed() {
        // The check is needed because webView stays null when onCreate finished early, such as
        // with no network.
        if (webView != null) {
            try {
                webView.stopLoading();
                // Removing the chrome client stops progress callbacks from reaching the closing
                // activity.
                webView.setWebChromeClient(null);
                webView = null;
            } catch (final Exception ignored) {
            }
        }
        super.onBackPressed();
    }
    //==============================================
}
