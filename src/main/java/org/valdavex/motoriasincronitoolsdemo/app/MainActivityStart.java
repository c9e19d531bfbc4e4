/*
 * Start screen that applies the saved theme, records the app version and sends taps to the tool
 * screens. onCreate hands the def_theme preference to the helper before super.onCreate, reads
 * versionName from the package manager and then sets verified. While verified is false, the
 * navigation handlers that check it only show a toast. The options menu opens help and policy
 * dialogs, the settings screen, and web or store pages.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppHelper;

public class MainActivityStart extends AppCompatActivity {
    /**
     * Becomes "?" when the package lookup fails, and appears in the changelog dialog title.
     */
    public String versionName;
    public final MainActivityStart activity = this;
    public final AppHelper helper = new AppHelper();
    /**
     * Starts false and becomes true at the end of onCreate, once the version lookup has finished
     * either way.
     */
    public boolean verified;

    public MainActivityStart() {
        verified = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, ahead of any view inflation. "-1" is
        // passed when no theme is stored.
        helper.applyThemeSetting(activity, PreferenceManager.getDefaultSharedPreferences(activity).getString("def_theme", "-1"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_start);
        PackageInfo pinfo;
        try {
            pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            // A failed lookup of the app's own package leaves "?", which the check below treats as
            // unknown and never stores.
            versionName = "?";
        }
        verified = true;

        // Memorizza la versione corrente se diversa da quella salvata
        String vrl = helper.getPreferenceOrDash(activity, "changelog");
        // The stored value is overwritten only when it differs from the known current version.
        // getPreferenceOrDash never returns null: it gives "-" when nothing is stored.
        if (!(vrl).equals(versionName) && !versionName.equals("?")) {
            helper.putPreferenceApply(activity, "changelog",
                    versionName);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        String str;
        Intent it;
        // Item ids not listed here fall through without any action. The method returns true for
        // every item, so super.onOptionsItemSelected is never consulted.
        switch (item.getItemId()) {
            case R.id.privacy:
                helper.showManualDialogResId(activity, R.string.privacypolicy_doc);
                break;
            case R.id.termsconditions:
                helper.showManualDialogResId(activity, R.string.termsconditions_doc);
                break;
            case R.id.helpme:
                helper.showManualDialogResId(activity, R.string.manuale_schermatainiziale);
                break;
            case R.id.notedirilascio:
                str = getString(R.string.changelog);
                // The title joins the fixed prefix with versionName, e.g. "Changelog v?" when the
                // lookup failed.
                helper.showManualDialog(activity, "Changelog v" + versionName, str);
                break;
            case R.id.preferenze:
                startActivity(new Intent(activity, settingsActivity.class));
                break;

            case R.id.servizioclienti:
                it = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.motortools.example/contatti.php"));
                startActivity(it);
                break;
            case R.id.votaapp:
                final String appPackageName = this.getPackageName();
                Intent rintent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme needs an app that handles it. Without one, startActivity
                // throws ActivityNotFoundException and the store's web page is opened instead.
                rintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rintent.setData(Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(rintent);
                } catch (ActivityNotFoundException e) {
                    rintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(rintent);
                }
                break;
            case R.id.appgn:
                it = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(it);
                break;
        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_start, menu);
        return true;
    }

    /**
     * Most handlers below follow one pattern. While verified is false they show a toast with
     * verifica_sm; otherwise they start the target screen using the application context.
     */
    public void onc_ricercamotori(View v) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(),
                    MainActivity3_ricercamot.class));
        }
    }

    public void onc_tenute(View v) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(),
                    MainActivityTenuta.class));
        }
    }

    /**
     * Here the verified branch hands off to helper.openElectricalSchemes instead of starting an
     * activity.
     */
    public void onc_schemielettrici(View v) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            helper.openElectricalSchemes(activity);
        }
    }

    /**
     * The one handler that runs without checking verified.
     */
    public void scaricacompleta(View v) {
        helper.showDownloadDialog(activity);
    }

    public void onc_calculators(View view) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(),
                    calculatorsActivity.class));
        }

    }

    public void onc_ricercacuscinetti(View view) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(),
                    ricercaCuscinetto.class));
        }
    }

    public void oncschemimotori(View view) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(), schemiAsincroniMenuActivity.class));
        }
    }

    public void oncarchiviomotori(View view) {
        if (!verified) {
            helper.showToast(activity, getString(R.string.verifica_sm));
        } else {
            startActivity(new Intent(getApplicationContext(), archivioActivity.class));
        }
    }
}
