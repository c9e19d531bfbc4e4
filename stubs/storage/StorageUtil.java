// Stand-in for androidx.core.content.ContextCompat.getExternalFilesDirs (AndroidX core, not on
// Maven Central), under the name the app uses.
package storage;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    public static File[] getStorageDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }
}
