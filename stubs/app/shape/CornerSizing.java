package app.shape;

import android.graphics.RectF;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public interface CornerSizing {
    float getCornerSize(RectF bounds);
}
