package contracts;

import android.content.Context;
import android.content.Intent;

/** Stand-in for AndroidX Activity's StartActivityForResult contract: the intent goes out as it is. */
public final class StartForResultContract {
    public Intent createIntent(Context context, Intent input) {
        return input;
    }
}
