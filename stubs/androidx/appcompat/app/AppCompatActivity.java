package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.d_2;

import compat.ThemeManager;

import contracts.StartForResultContract;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: a plain
 * Activity that puts compat.ThemeManager's night mode into effect and hands activity results to
 * the callbacks given to registerForActivityResult.
 */
public class AppCompatActivity extends Activity {
    private final ArrayList<ActivityResultCallback> resultCallbacks = new ArrayList<>();

    /** Puts the night mode in effect on this screen, also when it was set just before this call. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int night = ThemeManager.getMode() == 2 ? Configuration.UI_MODE_NIGHT_YES
                : ThemeManager.getMode() == 1 ? Configuration.UI_MODE_NIGHT_NO
                : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        Configuration config = getResources().getConfiguration();
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
            Configuration changed = new Configuration(config);
            changed.uiMode = night | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            getResources().updateConfiguration(changed, getResources().getDisplayMetrics());
            getTheme().applyStyle(getApplicationInfo().theme, true);
        }
        super.onCreate(savedInstanceState);
    }

    /** Records the callback under a request code of its own; the launcher starts with that code. */
    public d_2 registerForActivityResult(StartForResultContract contract, ActivityResultCallback callback) {
        resultCallbacks.add(callback);
        return new d_2(this, contract, resultCallbacks.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
