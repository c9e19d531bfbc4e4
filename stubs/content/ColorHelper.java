package content;

import android.content.Context;

/** Stand-in for AndroidX Core's ContextCompat.getColor: the colour of a resource id. */
public final class ColorHelper {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
