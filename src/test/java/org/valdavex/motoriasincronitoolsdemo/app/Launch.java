package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reaches screens the way a user does: from the launcher, one started activity after another; reads what they show. */
public final class Launch {
    /** The manifest's launcher activity, started. */
    public static MainActivityStart start() {
        return Robolectric.buildActivity(MainActivityStart.class).setup().get();
    }

    /** Builds and starts the activity that {@code from} has just asked for, which must be of {@code cls}. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        idle();
        return activity;
    }

    /** Like {@link #next}, for a screen that finishes in onCreate: a device skips the rest of its start. */
    public static <T extends Activity> T nextFinishing(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).create().get();
    }

    /** The Intent that {@code from} has just started, which must be for {@code cls}. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the TextView (or EditText) with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the manual dialog shown last (manualalertdialog_custom's testo). */
    public static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.testo)).getText().toString();
    }

    /** The drawable resource the ImageView with this id shows. */
    public static int shown(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The colour of a view's plain background. */
    public static int background(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }
}
