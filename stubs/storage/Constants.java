// Stand-in for ContextCompat's lock object (AndroidX core, not on Maven Central), under the name
// the app uses.
package storage;

public final class Constants {
    public static final Object lock = new Object();
}
