/*
 * Shows engine information for the URL in the intent extra "<package>.url", fetched off the main
 * thread. onCreate picks a language and opens a "Loading..." progress dialog. It then hands the
 * activity, language, URL, a main-looper Handler and the dialog to an InfoDownloadTask, which runs
 * on a single-thread executor.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.InfoDownloadTask;

import app.ui.AppHelper;

public class InfoMotoriActivity extends AppCompatActivity {

	public final AppHelper helper=new AppHelper();

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		String language = Locale.getDefault().getLanguage();
		// Only "en" and "it" pass through; any other locale, for example "de", is sent as "en".
		if (!language.equals("en") && !language.equals("it")) {
            language = "en";
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_motori);

        Intent intento = getIntent();

		String s=getPackageName()+ ".url";
		String url=intento.getStringExtra(s);

		ProgressDialog pd = ProgressDialog.show(this, null, "Loading...");

		//nuovo tread
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Bound to the main looper, so anything posted to it runs on the UI thread, not on the
		// executor thread.
		Handler handler = new Handler(Looper.getMainLooper());

		executor.execute(new InfoDownloadTask(this,language,url,handler,pd));
		// The thread ends once the download has run.
		executor.shutdown();
		//fine nuovo tread

    }


}
