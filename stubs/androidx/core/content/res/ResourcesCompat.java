// Stand-in for androidx.core.content.res.ResourcesCompat (AndroidX core, not on Maven Central):
// getDrawable only, through the platform call.
package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
