package tasks;

import android.os.Handler;

import app.listeners.ProgressWebChromeClient;
import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.MainActivity2;

/**
 * Run once the scheme page has loaded: downloads the info text of MainActivity2.schema in
 * MainActivity2.language and hands it to MainActivity2.infoText on the main thread ("*" when the
 * download failed).
 */
public final class ProgressCompleteTask implements Runnable {
    public final Handler handler;

    public ProgressCompleteTask(ProgressWebChromeClient client, Handler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public void run() {
        // The scheme-data address can be pointed elsewhere with the system property schemadata.url.
        String url = System.getProperty("schemadata.url", "https://www.schemadata.example/datischemi/")
                + MainActivity2.language + "/" + MainActivity2.schema + ".txt";
        String reply = AppHelper.fetchUrlText(url);
        final String text = reply.contains("<err") ? "*" : reply;
        handler.post(() -> MainActivity2.infoText = text);
    }
}
