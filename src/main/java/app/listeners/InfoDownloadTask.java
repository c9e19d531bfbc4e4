package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.InfoMotoriActivity;

/**
 * Downloads the info text for one schema and posts the result through the handler. info stays null
 * until run() has classified the reply.
 */
public final class InfoDownloadTask implements Runnable
{
    public final InfoMotoriActivity activity;
    public final String category;
    public final String schemaName;
    public String info;
    public final Handler handler;
    public final Dialog progressDialog;
    public InfoDownloadTask(InfoMotoriActivity target, String category, String fileName, Handler handler, ProgressDialog dialog)
    {
        this.activity = target;
        this.category = category;
        this.schemaName = fileName;
        this.handler = handler;
        this.progressDialog = dialog;
        this.info = null;
    }

    @Override
    public final void run() {
        AppHelper helper = activity.helper;
        // category and schemaName are inserted into the URL as given, with no escaping. The
        // scheme-data address can be pointed elsewhere with the system property schemadata.url.
        String url = System.getProperty("schemadata.url", "https://www.schemadata.example/datischemi/") + category + "/" + schemaName + ".txt";
        helper.getClass();
        String informations = AppHelper.fetchUrlText(url);

        // "<err" anywhere is checked first, because such a reply may also start with "<".
        if (informations.contains("<err"))
        {
            info = "*** data downloading error ***";
        }
        else if (informations.startsWith("<"))
        {
            // Any other reply starting with "<" is treated as carrying no info text.
            info = ">> No info <<";
        }
        else
        {
            info = informations;
        }
        // the result is handed back through the handler
        // Every branch above sets info before this post, so the posted work finds it non-null.
        handler.post(new ui.MainThreadTask(13, this));
    }
}
