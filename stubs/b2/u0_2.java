package b2;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for AndroidX Core's NavUtils.getParentActivityIntent: the manifest's parent, or null. */
public final class u0_2 {
    public static Intent h(Activity activity) {
        return activity.getParentActivityIntent();
    }
}
