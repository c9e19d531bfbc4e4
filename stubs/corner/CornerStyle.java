package corner;

import app.shape.CornerShapePath;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class CornerStyle {
    public void getCornerPath(float interpolation, float size, CornerShapePath path) {
    }
}
