/*
 * Displays full screen a drawable whose resource name arrives in the intent extra "<package>.url",
 * and hides the system bars shortly after the screen is created. onCreate loads the image and
 * gives a SystemUiHelper the content view, a full-screen flag and two flag sets. It then attaches
 * a SystemUiListener that shares that helper, a ClickListener on the content view and the shared
 * ScreenTouchListener on the dummy button. onPostCreate posts hideRunnable on hideHandler after
 * 100 ms, and the Up item in onOptionsItemSelected returns to the parent activity declared in the
 * manifest.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NavUtils;

import base.ClickListener;

import ui.MainThreadTask;
import ui.ScreenTouchListener;


import app.ui.SystemUiHelper;
import app.ui.SystemUiListener;

public class FullscreenActivity extends Activity {

    /**
     * Queue used only to delay hideRunnable; onPostCreate cancels and reposts on it, so at most
     * one delayed run is pending.
     */
    public final Handler hideHandler = new Handler();
    public final MainThreadTask hideRunnable=new MainThreadTask(12,this);

    /**
     * Helper che nasconde e mostra le barre di sistema
     */
    public SystemUiHelper systemUiHelper;

    public final ScreenTouchListener screenTouchListener = new ScreenTouchListener(1,this);

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);

        Intent intento = getIntent();
        String url= intento.getStringExtra(getPackageName() + ".url");

        ImageView imageView = (ImageView) this.findViewById(R.id.imageView);
        // The extra is used as a drawable resource name in this package; getIdentifier returns 0
        // when no drawable has that name.
        int id = getResources().getIdentifier(url, "drawable", getApplicationContext().getPackageName());
        imageView.setImageResource(id);

		findViewById(R.id.fullscreen_content_controls);
        final View contentView = findViewById(R.id.fullscreen_content);

        systemUiHelper = new SystemUiHelper();
        systemUiHelper.view = contentView;
        systemUiHelper.isFullscreen = true;
		final SystemUiListener visibilityListener = new SystemUiListener(systemUiHelper);
        // restoreVisibility keeps only the two layout flags, so content stays laid out under the
        // bars; hideFlags adds low profile, hidden navigation and full screen on top of them.
        systemUiHelper.restoreVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        systemUiHelper.hideFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        systemUiHelper.watchMask = 3;
        contentView.setOnSystemUiVisibilityChangeListener(visibilityListener);

        contentView.setOnClickListener(
                new ClickListener(4,this));

        findViewById(R.id.dummy_button).setOnTouchListener(screenTouchListener);
	}

	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
                    /*
                     *This ID represents the Home or Up button: navigate up
                     *one level in the application structure.
                     */
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // getParentActivityIntent returns null when the manifest names no parent activity, and
            // this screen treats that as a configuration error.
            if (upIntent == null) {
                throw new IllegalArgumentException("Activity "
                        + this.getClass().getSimpleName()
                        + " does not have a parent activity name specified." +
                        " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> "
                        + " element in your manifest?)");
            }
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Any earlier pending run is removed first, so repeated calls still leave one run, 100 ms
		// after the latest call.
		hideHandler.removeCallbacks(hideRunnable);
		hideHandler.postDelayed(hideRunnable, 100);
	}

    /**
     * ChiudiActivity
     */
    public void exit(View view) {
        finish();
    }
}
