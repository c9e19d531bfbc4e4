/*
 * A Runnable that is posted and then dispatched by index. It casts its target to the type that
 * index needs, and any other index does nothing. Each case touches views, so it has to run on the
 * main thread. Case 12 hides the system bars and sets isFullscreen, the flag that ClickListener
 * index 4 reads to restore them. Case 13 closes the download progress dialog and then shows the
 * downloaded info text. Case 14 treats an empty errorMessage as a successful save and opens the
 * saved file in the WebView; otherwise it logs the message and shows it in a toast.
 */
package ui;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.listeners.InfoDownloadTask;
import app.listeners.ViewBitmapSaveTask;
import app.ui.AppHelper;

import org.valdavex.motoriasincronitoolsdemo.app.FullscreenActivity;
import org.valdavex.motoriasincronitoolsdemo.app.R;

/**
 * The app's posted tasks, one per index: 12 hides the full-screen viewer's bars, 13 shows the
 * downloaded info text, 14 shows the saved diagram picture.
 */
public final class MainThreadTask implements Runnable {
    public final int index;
    public final Object target;

    public MainThreadTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        switch (index) {
            case 12: {
                // hide the bars
                FullscreenActivity activity = (FullscreenActivity) target;
                activity.systemUiHelper.view.setSystemUiVisibility(activity.systemUiHelper.hideFlags);
                // Without this flag the next tap would hide the bars again instead of restoring
                // restoreVisibility.
                activity.systemUiHelper.isFullscreen = true;
                break;
            }

            case 13: {
                InfoDownloadTask task = (InfoDownloadTask) target;
                // The dialog is closed first so the text is not left behind it.
                task.progressDialog.dismiss();
                TextView infoView = task.activity.findViewById(R.id.infoTW);
                infoView.setText(task.info);
                break;
            }

            case 14: {
                // show the saved diagram picture, or tell why it could not be saved
                ViewBitmapSaveTask task = (ViewBitmapSaveTask) target;
                // An empty message marks success; any text means the save failed and explains why.
                if (task.errorMessage.isEmpty()) {
                    WebView webView = task.activity.webView;
                    WebSettings settings = webView.getSettings();
                    settings.setAllowFileAccess(true);
                    settings.setBuiltInZoomControls(true);
                    // Together with overview mode this opens the picture zoomed out to the screen
                    // width, and the zoom controls then let the user enlarge it.
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    webView.loadUrl("file://" + task.outputFile.getAbsolutePath());
                } else {
                    Log.e("M2CSAA error", task.errorMessage);
                    AppHelper.showToast(task.activity, task.activity.getString(R.string.errsalvaschema_m2csaa) + " (" + task.errorMessage + ")");
                }
                break;
            }

            default:
                break;
        }
    }
}
