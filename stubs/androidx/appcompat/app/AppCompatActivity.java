package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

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

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int night = ThemeManager.getMode() == 2 ? Configuration.UI_MODE_NIGHT_YES
                : ThemeManager.getMode() == 1 ? Configuration.UI_MODE_NIGHT_NO : 0;
        if (night != 0) {
            Configuration override = new Configuration();
            override.uiMode = night | (base.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            applyOverrideConfiguration(override);
        }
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
