package androidx.activity.result;

/** Stand-in for AndroidX Activity's ActivityResultCallback. */
public interface ActivityResultCallback {
    void onActivityResult(ActivityResult result);
}
