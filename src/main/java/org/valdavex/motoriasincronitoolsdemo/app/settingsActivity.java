/*
 * Lets the user pick the app theme from a spinner whose starting entry comes from the saved
 * def_theme preference.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ItemSelectedHandler;

import app.ui.AppHelper;

public class settingsActivity extends AppCompatActivity {
    /**
     * Same object as this, used as the context for reading the preferences.
     */
    public final settingsActivity self = this;
    public final AppHelper helper = new AppHelper();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The saved def_theme text must parse as an integer or parseInt below throws; with nothing
        // saved, the default -1 selects entry 0, and a saved 2 selects entry 3.
        final Spinner themeSpinner = (Spinner)findViewById(R.id.temaSP);
        // Il tema salvato parte da -1, la voce del selettore da 0
        themeSpinner.setSelection(1 + Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(self).getString("def_theme", "-1")));
        themeSpinner.setOnItemSelectedListener(new ItemSelectedHandler(5, this));
    }
}
