package v;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for AndroidX Core's NavUtils.navigateUpTo. */
public final class l_2 {
    public static void b(Activity activity, Intent upIntent) {
        activity.navigateUpTo(upIntent);
    }
}
