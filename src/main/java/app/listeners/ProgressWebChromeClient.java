package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.valdavex.motoriasincronitoolsdemo.app.MainActivity2;

import tasks.ProgressCompleteTask;

 /**
  * Drives the two progress bars while the page loads and switches to the web view once progress
  * reaches 100.
  */
 public final class ProgressWebChromeClient extends WebChromeClient {
     public final MainActivity2 activity;

     public ProgressWebChromeClient(MainActivity2 activity) {
         this.activity = activity;
     }
     @Override
     public void onProgressChanged(WebView view, int newProgress) {
         try {
             // The check uses >=, so any value of 100 or more finishes loading.
             if (newProgress >= 100) {
                 activity.webView.stopLoading();
                 activity.progressBarloader.setVisibility(View.GONE);
                 activity.linearwebview.setVisibility(View.VISIBLE);

                 // Each call reaching 100 creates a new single-thread executor and task; the
                 // executor is shut down so its thread ends after the task. The handler is bound
                 // to the main looper so the task can post back to the UI thread.
                 ExecutorService executor = Executors.newSingleThreadExecutor();
                 Handler handler = new Handler(Looper.getMainLooper());
                 executor.execute(new ProgressCompleteTask(this, handler));
                 executor.shutdown();
             } else {
                 activity.progressBar0.setProgress(newProgress);
                 activity.progressBarpb.setProgress(newProgress);
             }
         } catch (Exception e) {
             // Any failure is only logged at debug level, and the views stay as they were.
             Log.d("error in mainactivity2", "in setwebchromeclient");
         }
     }
 }
