// Compile stand-in: ContextCompat's lock object is private to AndroidX Core, so the app's name
// for it stays here.
package storage;

public final class Constants {
    public static final Object lock = new Object();
}
