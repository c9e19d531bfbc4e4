package app.shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/** Compile stand-in for a library fragment that no job of the app reaches; it only has to build. */
public class CornerShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float angle;
    public final ArrayList<Object> operations = new ArrayList<>();

    public void reset(float startY, float startAngle, float sweep) {
        operations.clear();
    }

    public void lineTo(float x, float y) {
        endX = x;
        endY = y;
    }

    public void addToPath(Matrix transform, Path path) {
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
